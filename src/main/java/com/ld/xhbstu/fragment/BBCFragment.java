/*
 * Shows the BBC list for the stored roomID one page at a time. onCreateView requests page 1 and
 * wires the recycler view to an adapter that shares the list myBBCList. Each successful response
 * appends its items to that list, recomputes the page total mPage from the server count, and
 * refreshes the adapter. The load-more listener asks for the next page while p is below mPage and
 * otherwise reports the end. p is shared between the listener and the request callbacks: it is
 * raised before a request and lowered again if that request fails.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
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

/**
 * BBC页面
 */
public class BBCFragment extends BaseFragment {

    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.rl_ts)
    RelativeLayout rlTs;

    private BBCRVAdapter bbcrvAdapter;
    private Intent intent;
    /**
     * Stays 0 until the first successful response, so a load-more before then finds p (1) not
     * below mPage and reports the end of the list.
     */
    private int mPage;
    private String uid;
    private String token;
    private String roomID;
    private List<GetBBCListsResponse.ListsBean> myBBCList;
    /**
     * The page currently requested; it starts at 1 and is reset in onDestroyView.
     */
    private int p = 1;
    private String t;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bbc, container, false);
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        roomID = Utils.getValue(getActivity(), "roomID");
        // Stores "0" under the NewsFlag key each time the view is created.
        Utils.putValue(getActivity(), "NewsFlag", "0");
        // A fresh list for each view creation, so pages from an earlier view are not shown again.
        myBBCList = new ArrayList<>();
        getBBCLists(uid, token, roomID, "" + p);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        // The adapter holds the same list object that onNext appends to, so notifyDataSetChanged
        // alone is enough to show new items.
        bbcrvAdapter = new BBCRVAdapter(getActivity(), myBBCList);
        ycl.setAdapter(bbcrvAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The fragment object can outlive its view, so p returns to 1 to match the new empty list
        // that the next onCreateView builds.
        p = 1;
    }

    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // With mPage 3: at p 1 or 2 the next page is requested; at p 3 the else branch tells
            // the recycler view that no more pages remain.
            if (p < mPage) {
                p = p + 1;
                getBBCLists(uid, token, roomID, "" + p);
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };

    /**
     * 获取BBC列表
     */
    private void getBBCLists(String uid, String Token, String roomID, String p) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);
        Subscriber<GetBBCListsResponse> subscriber = new Subscriber<GetBBCListsResponse>() {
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
                Utils.onErrorToast(getActivity(), e);
                // After a failed load of page 2 or later, p is stepped back so the next load-more
                // asks for the same page again; a failure on page 1 leaves p at 1.
                if (BBCFragment.this.p > 1) {
                    BBCFragment.this.p = BBCFragment.this.p - 1;
                    // The view may already be unbound when a late error arrives.
                    if (ycl != null) {
                        ycl.loadMoreFinish(false, true);
                    }
                }
            }

            @Override
            public void onNext(GetBBCListsResponse getBBCListsResponse) {
                String getBBCListsFlag = getBBCListsResponse.getFlag();
                String getBBCListsDesc = getBBCListsResponse.getDesc();
                String getBBCListsCount = getBBCListsResponse.getCount();
                if ("0".equals(getBBCListsFlag)) {
                    // The request is never cancelled in onDestroyView, so a response can arrive
                    // after unbinding; this return then skips all list and view updates.
                    if (rlTs == null || ycl == null) {
                        return;
                    }
                    // A total count of "0" makes the rlTs layout visible; any other count hides
                    // it.
                    if ("0".equals(getBBCListsCount)) {
                        rlTs.setVisibility(View.VISIBLE);
                    } else {
                        rlTs.setVisibility(View.GONE);
                    }
                    List<GetBBCListsResponse.ListsBean> bbcLists = getBBCListsResponse.getLists();
                    int bbcCount = Integer.parseInt(getBBCListsResponse.getCount());
                    // Fifteen items per page: a count of 31 gives (31 + 14) / 15 = 3 pages, 30
                    // gives 2. The count must be numeric or parseInt throws.
                    mPage = (bbcCount + 14) / 15;
                    // Items are appended in arrival order, so every page loaded so far stays in
                    // the list.
                    myBBCList.addAll(bbcLists);
                    bbcrvAdapter.notifyDataSetChanged();
                    // Ends the load-more state while leaving loading possible; the listener
                    // decides against mPage whether another page exists.
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getBBCListsFlag)) {
                    Toast.makeText(getActivity(), getBBCListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        // Page numbers reach HttpMethods as strings in the p option, alongside uid, Token and
        // roomID.
        HttpMethods.getInstance().getBBCLists(subscriber, options);
    }
}
