/*
 * Shows a paged list of system messages in a swipe-menu RecyclerView, fetching one page per
 * request. onCreateView requests page 1 and wires the list, adapter and load-more listener. Each
 * later load-more asks for page p+1 while p is below mPage. One subscriber per request, built in
 * getSysMsg1, appends rows to the shared czjlList, steps p back on failure, or sends the user to
 * login on flag "2".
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
import com.ld.xhbstu.adapter.CZJLRVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetSysMsg1Response;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 系统通知的Fragment
 */

public class CZJLFragment extends BaseFragment {

    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;

    /**
     * Read from stored settings in onCreateView; uid and token go out with every page request.
     */
    private String uid;
    private String token;
    private String t;
    /**
     * Rows of every page loaded so far, shared with the adapter, so appending here and notifying
     * the adapter is how a new page appears.
     */
    private List<GetSysMsg1Response.ListsBean> czjlList;
    private CZJLRVAdapter czjlRVAdapter;
    /**
     * Total page count, recomputed from each successful response; p never moves past it.
     */
    private int mPage;
    /**
     * Holds only the latest request's subscriber, since each page request overwrites it;
     * onDestroyView cancels through it.
     */
    private Subscriber<GetSysMsg1Response> sysMsgSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_czjl, container, false);
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");

        // Must exist before any response arrives, because onNext appends into it.
        czjlList = new ArrayList<>();
        getSysMsg1(uid, token, "1", p + "");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        czjlRVAdapter = new CZJLRVAdapter(getActivity(), czjlList);
        ycl.setAdapter(czjlRVAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unsubscribing, onCompleted and onError no longer run, so the loading indicator is
        // hidden here instead.
        if (sysMsgSubscriber != null && !sysMsgSubscriber.isUnsubscribed()) {
            sysMsgSubscriber.unsubscribe();
            hideLoading();
        }
        ButterKnife.unbind(this);
        // A recreated view gets a fresh empty list, so paging restarts from page 1 to match it.
        p = 1;
    }

    private int p = 1;//页数
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener =
            new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Example: count 40 gives mPage 3, so the first two load-mores fetch pages 2
                    // and 3, and the third ends paging with loadMoreFinish(true, false).
                    if (p < mPage) {
                        p++;
                        getSysMsg1(uid, token, "1", p + "");
                    } else {
                        ycl.loadMoreFinish(true, false);
                    }
                }
            };

    private void getSysMsg1(String uid, String Token, String t, String p) {

        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        options.put("p", p);

        Subscriber<GetSysMsg1Response> subscriber = new Subscriber<GetSysMsg1Response>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the request is subscribed, before any result arrives.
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
                if (CZJLFragment.this.p > 1) {
                    CZJLFragment.this.p = CZJLFragment.this.p - 1;
                }
                if (ycl != null) {
                    ycl.loadMoreFinish(false, true);
                }
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetSysMsg1Response getSysMsg1Response) {
                String getSysMsg1Flag = getSysMsg1Response.getFlag();
                String getSysMsg1Desc = getSysMsg1Response.getDesc();
                // ycl is null once the view is unbound, so a late response is dropped. Flags other
                // than "0" and "2" leave the list and the load-more footer unchanged.
                if ("0".equals(getSysMsg1Flag) && ycl != null) {
                    List<GetSysMsg1Response.ListsBean> listsBeen = getSysMsg1Response.getLists();
                    // count arrives as a string; parseInt throws if it is not a number.
                    int sysCount = Integer.parseInt(getSysMsg1Response.getCount());
                    // Assumes 15 items per page: count 29 gives 2 pages, count 30 gives 2, count 0
                    // gives 1.
                    mPage = Math.max(1, (sysCount + 14) / 15);
                    czjlList.addAll(listsBeen);
                    czjlRVAdapter.notifyDataSetChanged();
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getSysMsg1Flag)) {
                    Toast.makeText(getActivity(), getSysMsg1Desc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        sysMsgSubscriber = subscriber;
        HttpMethods.getInstance().getSysMsg1(subscriber, options);
    }
}
