/*
 * Shows a paged list of system notices fetched from the server and opens a notice's detail screen
 * when one is tapped. onCreate reads the stored UID and TOKEN, requests page 1 and gives the
 * adapter the same systemInfoList that each successful response appends to. The load-more listener
 * advances the page counter p until it reaches the page total mPage, which is computed from the
 * server's count, and a failed request steps p back. A response flag of "2" clears the stored UID
 * and sends the user to the login screen.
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
import com.ld.xhbstu.adapter.OnSystemInfoItemActionListener;
import com.ld.xhbstu.adapter.SystemInfoRVAdapter;
import com.ld.xhbstu.fragment.SystemInfoDetailFragment;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetSysMsg0Response;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 公告
 */
public class SystemInfoActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_systeminfo_back)
    RelativeLayout rlSysteminfoBack;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.iv_zwxx)
    ImageView ivZwxx;
    @Bind(R.id.activity_system_info)
    LinearLayout activitySystemInfo;
    /**
     * Read once in onCreate from stored values and reused for every page request.
     */
    private String uid;
    private String token;
    /**
     * Shared with the adapter by reference, so appending here and notifying the adapter is enough
     * to show new rows; nothing in this class clears it.
     */
    private List<GetSysMsg0Response.ListsBean> systemInfoList;
    private SystemInfoRVAdapter systemInfoRVAdapter;
    /**
     * p is the last page requested and starts at 1. mPage is the page total from the latest
     * successful response and stays 0 until then, so a load-more before the first answer ends
     * paging.
     */
    private int p = 1;
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        ButterKnife.bind(this);
        //把数据拿出来
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        //初始化
        systemInfoList = new ArrayList<>();
        //请求数据
        getSysMsg0(uid, token, "0", "" + p);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(SystemInfoActivity.this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        // The library's default footer is used, and the loadMoreFinish calls below update its
        // state.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        systemInfoRVAdapter = new SystemInfoRVAdapter(SystemInfoActivity.this, systemInfoList);
        ycl.setAdapter(systemInfoRVAdapter);
        systemInfoRVAdapter.setOnSystemInfoItemActionListener(new OnSystemInfoItemActionListener() {
            private SystemInfoDetailFragment systemInfoDetailFragment;

            // position indexes systemInfoList directly, which lines up with the adapter's rows
            // because both use the same list.
            @Override
            public void OnItemClick(int position) {
                //1、把PUrl传到Activity
                String pUrl = systemInfoList.get(position).getPUrl();
                String infoTitle = systemInfoList.get(position).getTitle();
                String infoTime = systemInfoList.get(position).getCreateTime();
                // The detail screen reads the link from stored values under "PUrl" rather than
                // from Intent extras, so these key names must match there.
                Utils.putValue(SystemInfoActivity.this, "PUrl", pUrl);
                Utils.putValue(SystemInfoActivity.this, "InfoTitle", infoTitle);
                Utils.putValue(SystemInfoActivity.this, "InfoTime", infoTime);
                //跳转到详情
                Intent intent = new Intent(SystemInfoActivity.this, SystemInfoDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    //加载更多
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Example: with mPage 3, loads at p=1 and p=2 request pages 2 and 3. At p=3 the footer
            // is finished as having no more data.
            if (p < mPage) {
                p++;
                getSysMsg0(uid, token, "0", "" + p);
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };

    /**
     * The parameter p shadows the field, which is why the callback writes
     * SystemInfoActivity.this.p; the string is the page actually sent.
     */
    private void getSysMsg0(String uid, String Token, String t, String p) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        options.put("p", p);
        Subscriber<GetSysMsg0Response> subscriber = new Subscriber<GetSysMsg0Response>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The page that failed is requested again on the next load-more.
                if (SystemInfoActivity.this.p > 1) {
                    SystemInfoActivity.this.p--;
                }
                // Leaves the footer in a state that allows more loading, so the user can retry the
                // page.
                ycl.loadMoreFinish(false, true);
                Utils.onErrorToast(SystemInfoActivity.this, e);
            }

            @Override
            public void onNext(GetSysMsg0Response getSysMsg0Response) {
                //获取JsonObject数据
                String getSysMsg0Flag = getSysMsg0Response.getFlag();
                String getSysMsg0Desc = getSysMsg0Response.getDesc();
                String getSysMsg0Count = getSysMsg0Response.getCount();
                // Flag "0" means success. Any flag other than "0" or "2" drops the response
                // without changing the screen.
                if ("0".equals(getSysMsg0Flag)) {
                    // A count of "0" shows the empty-state image, and any other count hides it.
                    if ("0".equals(getSysMsg0Count)) {
                        ivZwxx.setVisibility(View.VISIBLE);
                    } else {
                        ivZwxx.setVisibility(View.GONE);
                    }
                    List<GetSysMsg0Response.ListsBean> listsBeen = getSysMsg0Response.getLists();
                    //求总页数
                    int sysCount = Integer.parseInt(getSysMsg0Response.getCount());
                    // Assumes 15 rows per page, so a count of 31 gives (31 + 14) / 15 = 3 pages.
                    // parseInt throws if the count is not numeric.
                    mPage = (sysCount + 14) / 15;
                    // Appends rather than replaces, so each page extends the rows already shown.
                    systemInfoList.addAll(listsBeen);
                    systemInfoRVAdapter.notifyDataSetChanged();
                    // Reports more data even on the last page. The next load-more then ends paging
                    // through the p < mPage check.
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getSysMsg0Flag)) {
                    Toast.makeText(SystemInfoActivity.this, getSysMsg0Desc, Toast.LENGTH_SHORT).show();
                    // Clearing UID logs the user out locally, and finish removes this screen so it
                    // is not left under the login screen.
                    Utils.putValue(SystemInfoActivity.this, "UID", "");
                    Intent intent = new Intent(SystemInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getSysMsg0(subscriber, options);
    }

    @OnClick(R.id.rl_systeminfo_back)
    public void onClick() {
        finish();
    }
}
