/*
 * Shows a paged list from getBBCLists in a swipe-menu RecyclerView. onCreate reads the stored UID,
 * TOKEN and roomID, requests page 1 and binds an adapter over myBBCList. Each successful response
 * appends its items to that list. The load-more listener then asks for following pages until p
 * reaches the page count derived from the response count. A response with flag "2" clears the
 * stored UID and sends the user to LoginActivity. The latest subscriber is kept so onDestroy can
 * unsubscribe it.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.BBCRVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetBBCListsResponse;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class BBCActivity extends MyActivity {
    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_bbc_back)
    RelativeLayout rlBbcBack;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.rl_ts)
    RelativeLayout rlTs;
    @Bind(R.id.activity_bbc)
    LinearLayout activityBbc;
    private String uid;
    private String t;
    private String token;
    private String roomID;
    /**
     * Total page count, at 15 items per page, taken from the last successful response; it stays 0
     * until one arrives, so load-more does nothing before then.
     */
    private int mPage;
    private List<GetBBCListsResponse.ListsBean> myBBCList;
    private Intent intent;
    private BBCRVAdapter bbcrvAdapter;
    /**
     * One-based page number sent with each request; it starts at page 1.
     */
    private int p = 1;
    private Subscriber<GetBBCListsResponse> mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbc);
        ButterKnife.bind(this);

        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        roomID = Utils.getValue(this, "roomID");
        // Stores "0" under NewsFlag each time this screen opens.
        Utils.putValue(this, "NewsFlag", "0");

        myBBCList = new ArrayList<>();
        getBBCLists(uid,token,roomID,p+"");

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        bbcrvAdapter = new BBCRVAdapter(this, myBBCList);
        ycl.setAdapter(bbcrvAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }
        p = 1;
    }

    @OnClick(R.id.rl_bbc_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Puts the four values in the request map under the keys uid, Token, roomID and p, then hands
     * the map to HttpMethods with a new subscriber.
     */
    private void getBBCLists(String uid,String Token,String roomID,String p) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);
        Subscriber<GetBBCListsResponse> subscriber = new Subscriber<GetBBCListsResponse>() {
            // 刚开始调用该方法
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(BBCActivity.this, e);
                // Only a failed load-more page (p > 1) is rolled back, so the next load-more asks
                // for the same page again; a failed first page leaves p at 1.
                if (BBCActivity.this.p > 1) {
                    BBCActivity.this.p--;
                    ycl.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onNext(GetBBCListsResponse getBBCListsResponse) {
                String getBBCListsFlag = getBBCListsResponse.getFlag();
                String getBBCListsDesc = getBBCListsResponse.getDesc();
                String getBBCListsCount = getBBCListsResponse.getCount();
                // Flag "0" is success; a count of "0" shows the rlTs view, and any other count
                // hides it.
                if ("0".equals(getBBCListsFlag)) {
                    if ("0".equals(getBBCListsCount)) {
                        rlTs.setVisibility(View.VISIBLE);
                    } else {
                        rlTs.setVisibility(View.GONE);
                    }
                    List<GetBBCListsResponse.ListsBean> bbcLists = getBBCListsResponse.getLists();
                    // count must be numeric text here, because a null or non-numeric value throws
                    // NumberFormatException. Example: count 32 gives mPage = (32 + 14) / 15 = 3.
                    int bbcCount = Integer.parseInt(getBBCListsResponse.getCount());
                    mPage = (bbcCount + 14) / 15;

                    // Items are appended, not replaced, so pages build up in request order and the
                    // adapter is told the whole set changed.
                    myBBCList.addAll(bbcLists);
                    bbcrvAdapter.notifyDataSetChanged();
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getBBCListsFlag)) {
                    Toast.makeText(BBCActivity.this, getBBCListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(BBCActivity.this, "UID", "");
                    Intent intent = new Intent(BBCActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Only the most recent subscriber is kept, so onDestroy unsubscribes just the last request
        // made.
        mSubscriber = subscriber;
        HttpMethods.getInstance().getBBCLists(subscriber, options);
    }

    /**
     * 加载更多的监听事件
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // p is raised before the request, so it holds the last page asked for, and is lowered
            // again if that request fails. When p reaches mPage, loading more stops.
            if (p < mPage) {//如果没有加载到最后一页，继续加载
                p++;
                getBBCLists(uid, token, roomID, p + "");
            } else {
                // With p already at mPage, the list is told there is no more data to load.
                ycl.loadMoreFinish(true, false);
            }

        }
    };
}
