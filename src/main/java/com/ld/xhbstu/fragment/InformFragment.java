/*
 * Shows the server's paged apply list in a swipe-menu recycler view and lets the user agree to or
 * delete rows. Page p is fetched by getApplyLists, first from onCreateView and then from the
 * load-more listener. Each reply is appended to myApplyList, which the adapter shares, and mPage
 * is worked out from the total count. The agree button and the swipe delete item both record
 * applyPosition and call setFlagForAddedTech with action "1" or "3"; a successful reply sets the
 * row's flag or removes the row. A flag "2" reply from either request clears the stored UID and
 * opens LoginActivity.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.adapter.ApplyRVAdapter;
import com.ld.xhbstu.adapter.OnApplyItemActionListener;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetApplyListsResponse;
import com.ld.xhbstu.response.SetFlagForAddedTechResponse;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 消息
 */

public class InformFragment extends BaseFragment {

    /**
     * InformFragment$$ViewBinder fills this during ButterKnife.bind and nulls it in unbind, so
     * late network callbacks check it for null before use.
     */
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;


    private ApplyRVAdapter applyRVAdapter;
    /**
     * Row targeted by the agree or delete request. setFlagForAddedTech reads this field when the
     * request is sent, so the reply changes the row that was clicked.
     */
    private int applyPosition;
    /**
     * The adapter holds this same list object, so every addAll or remove here is followed by
     * notifyDataSetChanged to show it.
     */
    private List<GetApplyListsResponse.ListsBean> myApplyList;
    /**
     * Read from stored values in onCreateView and sent with every request.
     */
    private String uid;
    private String token;
    private String t;
    private RequestManager glideRequest;
    private RelativeLayout stuClassroomActivity;
    /**
     * Page count from the server total, 15 rows per page: a count of 30 gives 2, 31 gives 3, and
     * 14 gives 1.
     */
    private int mPage;
    private Intent intent;

    /**
     * Current page, starting at 1. onLoadMore raises it before requesting, onError lowers it again
     * after a failed page, and onDestroyView resets it.
     */
    private int p = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_inform, container, false);
        ButterKnife.bind(this, view);
        // Read before the first request below, which sends them.
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        myApplyList = new ArrayList<>();
        // Marks this fragment as current in stored values; onDestroyView sets the value back to an
        // empty string.
        Utils.putValue(getActivity(), "FragmentTag", "Inform");
        getApplyLists(uid, token, p + "");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        // The library's load-more footer calls loadMoreListener when the list is scrolled to its
        // end.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        ycl.setSwipeMenuCreator(mSwipeMenuCreator);
        //  初始化SwipeMenuCreater

        ycl.setSwipeMenuCreator(mSwipeMenuCreator);

        //  右侧item的单击事件的监听
        ycl.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Built over myApplyList itself, not a copy, so later list changes reach the adapter.
        applyRVAdapter = new ApplyRVAdapter(getActivity(), myApplyList);
        ycl.setAdapter(applyRVAdapter);
        applyRVAdapter.setOnApplyItemActionListener(new OnApplyItemActionListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnItemAgreeApply(int mPosition) {
                // Kept in a field; setFlagForAddedTech takes this row when it sends the request.
                applyPosition = mPosition;
                // The row's ID and n go with action "1"; the success handler then sets this row's
                // flag to 1.
                String applyID = String.valueOf(myApplyList.get(mPosition).getID());
                String n = myApplyList.get(mPosition).getN();
                setFlagForAddedTech(uid, applyID, token, "1", n);
            }

            // Shows the row's logo in a full-screen popup.
            @Override
            public void OnItemTX(final int mPosition) {
                //  获取弹窗视图
                View showTxPop = getActivity().getLayoutInflater().inflate(R.layout.pop_show_tx, null);
                //  创建弹窗
                final PopupWindow txPopupWindow = new PopupWindow(showTxPop,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                txPopupWindow.setTouchable(true);
                txPopupWindow.setFocusable(true);
                // A background drawable is set so the outside-touch setting can dismiss the popup.
                txPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                txPopupWindow.setOutsideTouchable(true);
                // The host activity must contain a RelativeLayout with this id; both the cast and
                // the popup anchor depend on it.
                stuClassroomActivity = (RelativeLayout) getActivity().findViewById(
                        R.id.activity_stu_classroom);
                txPopupWindow
                        .showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

                //  找到弹窗内的控件
                RelativeLayout rlShowTx = (RelativeLayout) showTxPop.findViewById(R.id.rl_show_tx);
                ImageView ivShowTx = (ImageView) showTxPop.findViewById(R.id.iv_show_tx);
                // A tap anywhere on the popup's root layout closes it.
                rlShowTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txPopupWindow.dismiss();
                    }
                });

                String logo = myApplyList.get(mPosition).getLogo();
                // With a null or empty logo nothing is loaded, and the image view keeps its layout
                // default.
                if (!TextUtils.isEmpty(logo)) {

                    Glide.with(getActivity()).load(logo).into(ivShowTx);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        Utils.putValue(getActivity(), "FragmentTag", "");
        // The next onCreateView creates a new, empty list, so paging starts again from page 1.
        p = 1;
    }

    /**
     * 设置是否为好友接口
     *
     * @param uid
     * @param ID
     * @param Token
     */
    private void setFlagForAddedTech(String uid, String ID,
                                     String Token, final String t, String n) {
        // Sends one row action: t "1" agrees and t "3" deletes. The reply handler reads t again to
        // decide how to change the list.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("ID", ID);
        options.put("Token", Token);
        options.put("t", t);
        options.put("n", n);
        // The row object is captured now, so the reply updates this object even if applyPosition
        // changes before the reply arrives.
        final GetApplyListsResponse.ListsBean applyItem = myApplyList.get(applyPosition);
        Subscriber<SetFlagForAddedTechResponse> subscriber = new Subscriber<SetFlagForAddedTechResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(SetFlagForAddedTechResponse setFlagForAddedTechResponse) {
                String setFlagForAddedTechFlag = setFlagForAddedTechResponse.getFlag();
                String setFlagForAddedTechDesc = setFlagForAddedTechResponse.getDesc();
                // Flag "0" applies the action locally. Flag "2" logs the user out. Any other flag
                // only shows the description below.
                if ("0".equals(setFlagForAddedTechFlag)) {
                    if ("1".equals(t)) {
                        applyItem.setFlag(1);
                        //  及时刷新applyRVAdapter
                        applyRVAdapter.notifyDataSetChanged();
                    } else if ("3".equals(t)) {
                        // Removes by object equality, so the captured row goes even if rows before
                        // it have shifted.
                        myApplyList.remove(applyItem);
                        applyRVAdapter.notifyDataSetChanged();
                    }
                } else if ("2".equals(setFlagForAddedTechFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                // Runs for every reply, including the logout case after finish has been called.
                Toast.makeText(getActivity(), setFlagForAddedTechDesc, Toast.LENGTH_SHORT).show();

            }
        };
        HttpMethods.getInstance().setFlagForAddedTech(subscriber, options);
    }

    /**
     * 获取申请列表接口
     *
     * @param uid
     * @param Token
     */
    private void getApplyLists(String uid, String Token, String p) {
        // The page number is sent as a string, for example "2".
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("p", p);
        Subscriber<GetApplyListsResponse> subscriber = new Subscriber<GetApplyListsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator from BaseFragment is shown here and hidden in either
                // onCompleted or onError.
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
                // Steps back so the next load-more asks for the same page. If fetching page 3
                // fails, p goes from 3 to 2, and the next scroll requests 3 again. Page 1 stays at
                // 1.
                if (InformFragment.this.p > 1) {
                    InformFragment.this.p--;
                }
                if (ycl != null) {
                    // dataEmpty=false and hasMore=true leave the footer ready for another attempt.
                    ycl.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onNext(GetApplyListsResponse getApplyListsResponse) {
                String getApplyListsFlag = getApplyListsResponse.getFlag();
                String getApplyListsDesc = getApplyListsResponse.getDesc();
                if ("0".equals(getApplyListsFlag)) {
                    List<GetApplyListsResponse.ListsBean> applYList = getApplyListsResponse.getLists();
                    // The count is the total across all pages, not the size of this page.
                    int applyCount = Integer.parseInt(getApplyListsResponse.getCount());
                    mPage = (applyCount + 14) / 15;
                    myApplyList.addAll(applYList);
                    //  及时刷新applyRVAdapter
                    applyRVAdapter.notifyDataSetChanged();
                    if (ycl != null) {
                        // Always reports more data here; onLoadMore compares p with mPage and
                        // reports the end itself.
                        ycl.loadMoreFinish(false,true);
                    }
                    Log.d("br", getApplyListsDesc);

                } else if ("2".equals(getApplyListsFlag)) {
                    Toast.makeText(getActivity(), getApplyListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().getApplyLists(subscriber, options);
    }

    /**
     * Gives each row one red "删除" item on the right side, 80dp-dimension wide and as tall as the
     * row, whatever the view type.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_80);

            //  右侧添加一个菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.ff4343)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the delete request is sent.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            // Stored for setFlagForAddedTech, whose reply removes this row on success.
            applyPosition = adapterPosition;
            int menuPosition = menuBridge.getPosition();

            String applyID = String.valueOf(myApplyList.get(applyPosition).getID());
            String n = myApplyList.get(applyPosition).getN();
            // Action "3": on a successful reply the captured row is removed from the list.
            setFlagForAddedTech(uid, applyID, token, "3", n);
        }
    };

    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // For example, with mPage 3 and p 1, scrolling requests page 2 and then page 3. At p 3
            // no request is sent and the footer shows the end. A count of 0 gives mPage 0, so the
            // end is reported at once.
            if (p < mPage) {
                p++;
                getApplyLists(uid, token, p + "");
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };
}
