/*
 * Lists system messages one page at a time and opens a message in SystemInfoDetailFragment.
 * onCreateView requests page 1 with t set to "0", then sets up the recycler with a default
 * load-more footer and an adapter over systemInfoList. Each successful response appends to that
 * list and sets mPage. The load-more listener requests page p + 1 while p is below mPage. The
 * counter p is shared by the request, the error handler, the listener and onDestroyView.
 */
package com.ld.xhbstu.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.ld.xhbstu.adapter.OnSystemInfoItemActionListener;
import com.ld.xhbstu.adapter.SystemInfoRVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetSysMsg0Response;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class SystemInfoFragment extends BaseFragment{

    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;

    private SystemInfoRVAdapter systemInfoRVAdapter;
    /**
     * p is the page most recently requested and starts at 1. mPage is the page total from the
     * latest successful response; it stays 0 until a response arrives.
     */
    private int p = 1;
    private int mPage;
    private String uid;
    private String token;
    private List<GetSysMsg0Response.ListsBean> systemInfoList;
    /**
     * Holds the latest request's subscriber so that onDestroyView can unsubscribe it.
     */
    private Subscriber<GetSysMsg0Response> sysMsgSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_system_info, container, false);
        ButterKnife.bind(this,view);

        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");

        systemInfoList = new ArrayList<>();

        getSysMsg0(uid,token,"0",""+p);//获取系统消息信息

        //设置ycl
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore(); // 使用默认的LoadMoreView
        ycl.setLoadMoreListener(loadMoreListener);//设置加载更多监听

        //--设置adapter,并且处理点击事件-----------------------------------------------------------
        systemInfoRVAdapter = new SystemInfoRVAdapter(getActivity(), systemInfoList);
        ycl.setAdapter(systemInfoRVAdapter);
        systemInfoRVAdapter.setOnSystemInfoItemActionListener(new OnSystemInfoItemActionListener() {

            // Created on the first click and reused on later clicks, so each click adds this same
            // instance.
            private SystemInfoDetailFragment systemInfoDetailFragment;

            @Override
            public void OnItemClick(int position) {
                String pUrl = systemInfoList.get(position).getPUrl();
                String infoTitle = systemInfoList.get(position).getTitle();
                String infoTime = systemInfoList.get(position).getCreateTime();
                // SystemInfoDetailFragment.onCreateView reads these keys, so they must be stored
                // before the transaction below creates its view.
                Utils.putValue(getActivity(), "PUrl", pUrl);
                Utils.putValue(getActivity(), "InfoTitle", infoTitle);
                Utils.putValue(getActivity(), "InfoTime", infoTime);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction =  fm.beginTransaction();
                if (systemInfoDetailFragment == null) {
                    systemInfoDetailFragment = new SystemInfoDetailFragment();
                }
                // The detail fragment is added into the host layout's fl_tea_classroom container,
                // not put in place of this list.
                transaction.add(R.id.fl_tea_classroom, systemInfoDetailFragment);
                transaction.commit();
            }
        });

        return view;
    }

    //获取系统消息
    private void getSysMsg0(String uid, String Token, String t, String p) {
        Map<String,String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        options.put("p", p);

        // onStart runs before the request goes out and shows the loading indicator; onCompleted
        // and onError both hide it.
        Subscriber<GetSysMsg0Response> subscriber = new Subscriber<GetSysMsg0Response>(){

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
                if (SystemInfoFragment.this.p > 1) {
                    SystemInfoFragment.this.p = SystemInfoFragment.this.p - 1;
                }
                if (ycl != null) {
                    ycl.loadMoreFinish(false, true);
                }

                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetSysMsg0Response getSysMsg0Response){
                String getSysMsg0Flag = getSysMsg0Response.getFlag();
                String getSysMsg0Desc = getSysMsg0Response.getDesc();
                // Flag "0" means success: the page is appended and the footer is told more may
                // follow. Flag "2" ends the session. Any other flag leaves the list and the footer
                // as they are.
                if("0".equals(getSysMsg0Flag)){

                    List<GetSysMsg0Response.ListsBean> listsBeen = getSysMsg0Response.getLists();
                    String count = getSysMsg0Response.getCount();
                    // parseInt needs count to be a numeric string. The division below is a ceiling
                    // division over pages of 15 items.
                    int sysCount = Integer.parseInt(count);
                    // For example, a count of 32 gives (32+14)/15 = 3, and a count of 30 gives 2.
                    mPage = (sysCount+14)/15;
                    systemInfoList.addAll(listsBeen);
                    systemInfoRVAdapter.notifyDataSetChanged();
                    ycl.loadMoreFinish(false,true);
                }else if ("2".equals(getSysMsg0Flag)) {
                    Toast.makeText(getActivity(), getSysMsg0Desc, Toast.LENGTH_SHORT).show();
                    // Setting UID to an empty string before finishing the host activity leaves
                    // LoginActivity with no stored user id.
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        sysMsgSubscriber = subscriber;
        HttpMethods.getInstance().getSysMsg0(subscriber, options);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late response from reaching views that unbind is about to null. p
        // is reset so that a recreated view starts again at page 1.
        if (sysMsgSubscriber != null) {
            sysMsgSubscriber.unsubscribe();
            sysMsgSubscriber = null;
            hideLoading();
        }
        ButterKnife.unbind(this);
        p = 1;
    }

    /**
     * The recycler calls this when the user scrolls to the end. With a count of 20, mPage is 2.
     * The first call raises p from 1 to 2 and requests page 2. The next call finds p equal to
     * mPage and tells the footer there is no more data.
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (p < mPage) {
                p++;
                getSysMsg0(uid,token,"0",""+p);
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };
}
