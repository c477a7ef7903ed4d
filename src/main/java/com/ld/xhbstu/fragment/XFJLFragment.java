/*
 * Lists the records returned by getSysMsg2 one page at a time, always requesting with t fixed at
 * "2" rather than the stored t. onCreateView asks for page 1, then sets up the recycler, the
 * load-more footer and an adapter over xfjlList. Each successful response appends its items and
 * sets mPage. The load-more listener asks for page p + 1 while p is below mPage. The counter p is
 * shared by the request, its error handler and the listener; onDestroyView cancels the pending
 * request and resets p.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.adapter.XFJLRVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetSysMsg2Response;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class XFJLFragment extends BaseFragment {

    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;

    private XFJLRVAdapter xfjlRVAdapter;
    private String uid;
    private String token;
    private String t;
    /**
     * p is the page last requested and starts at 1. mPage is 0 before the first successful
     * response and at least 1 after it.
     */
    private int p = 1;
    private int mPage;
    private List<GetSysMsg2Response.ListsBean> xfjlList;
    private Subscriber<GetSysMsg2Response> sysMsgSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xfjl, container, false);
        ButterKnife.bind(this, view);

        //初始化
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");

        // Created before the first request, because onNext appends into it and the adapter below
        // shares the same list.
        xfjlList = new ArrayList<>();

        getSysMsg2(uid,token,"2",""+p);//获取系统消息信息

        //设置ycl
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore(); // 使用默认的LoadMoreView
        ycl.setLoadMoreListener(loadMoreListener);//设置加载更多监听

        //--设置adapter------------------------------------------------------------------------
        xfjlRVAdapter = new XFJLRVAdapter(getActivity(), xfjlList);
        ycl.setAdapter(xfjlRVAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isUnsubscribed check skips a subscriber that is already unsubscribed. Unsubscribing
        // keeps a late response away from the views that unbind nulls next. p goes back to 1 for
        // the next view.
        if (sysMsgSubscriber != null && !sysMsgSubscriber.isUnsubscribed()) {
            sysMsgSubscriber.unsubscribe();
            hideLoading();
        }
        ButterKnife.unbind(this);
        p = 1;
    }

    //获取学分记录
    private void getSysMsg2(String uid, String Token, String t, String p) {
        Map<String,String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        options.put("p", p);

        // onStart shows the loading indicator before the request goes out; onCompleted and onError
        // each hide it.
        Subscriber<GetSysMsg2Response> subscriber = new Subscriber<GetSysMsg2Response>(){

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
                // The page that failed is requested again on the next load-more.
                if (XFJLFragment.this.p > 1) {
                    XFJLFragment.this.p = XFJLFragment.this.p - 1;
                }
                if (ycl != null) {
                    ycl.loadMoreFinish(false, true);
                }

                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetSysMsg2Response getSysMsg2Response){
                String getSysMsg2Flag = getSysMsg2Response.getFlag();
                String getSysMsg2Desc = getSysMsg2Response.getDesc();
                // A success is applied only while ycl is still bound, so a response that arrives
                // after unbind is dropped. Flag "2" clears UID and opens LoginActivity; any other
                // flag changes nothing.
                if("0".equals(getSysMsg2Flag) && ycl != null){
                    List<GetSysMsg2Response.ListsBean> listsBeen = getSysMsg2Response.getLists();
                    String count = getSysMsg2Response.getCount();
                    // parseInt requires count to be a numeric string. Each page holds 15 items.
                    int sysCount = Integer.parseInt(count);
                    // For example, a count of 47 gives mPage = 4, a count of 30 gives 2 and a count
                    // of 0 gives 1.
                    mPage = Math.max(1, (sysCount+14)/15);
                    xfjlList.addAll(listsBeen);
                    xfjlRVAdapter.notifyDataSetChanged();
                    ycl.loadMoreFinish(false,true);
                }else if ("2".equals(getSysMsg2Flag)) {
                    Toast.makeText(getActivity(), getSysMsg2Desc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        sysMsgSubscriber = subscriber;
        HttpMethods.getInstance().getSysMsg2(subscriber, options);
    }

    /**
     * With mPage at 4, three calls raise p to 2, 3 and 4, and each sends a request. The fourth
     * call finds p equal to mPage and tells the footer there is no more data. Because of the
     * Math.max floor, an empty result stops on the first call.
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (p < mPage) {
                p = p + 1;
                getSysMsg2(uid,token,"2",""+p);
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };
}
