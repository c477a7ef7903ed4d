/*
 * Shows the signed-in user's profile header and a paged, swipeable list of requests to join a
 * class, where each request can be agreed to or deleted. onCreate binds the views, reads uid,
 * token and t from stored values, and starts a profile request and a request for the first page.
 * It then wires up the list's load-more, its swipe menu and the adapter callbacks. Each list reply
 * appends to myApplyList, the same list the adapter shows, and sets mPage, which decides whether
 * load-more asks for page p + 1. Agree and delete both set applyPosition and then call
 * setFlagForAddedTech. A reply flag of "2" from either the list or the handling request clears the
 * stored UID and opens the login screen.
 */
package com.ld.xhbstu.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.ApplyRVAdapter;
import com.ld.xhbstu.adapter.OnApplyItemActionListener;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetApplyListsResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.SetFlagForAddedTechResponse;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import rx.Subscriber;

//申请加入班级
public class ApplyActivity extends Activity {

    @Bind(R.id.v_showpop)
    View vShowpop;
    /**
     * Read once in onCreate from stored values and sent with each request. Only getMyInfo receives
     * this t; in setFlagForAddedTech a parameter named t hides it.
     */
    private String uid, token, t;
    private RequestManager glideRequest;
    /**
     * Reused by each branch of onClick to start the next screen.
     */
    private Intent intent;
    @Bind(R.id.tv_name)
    TextView tvName;                              //昵称
    @Bind(R.id.tv_id)
    TextView tvId;                                    //用户ID
    @Bind(R.id.tv_sum_times)
    TextView tvSumTimes;                     //累计学习时间
    @Bind(R.id.tv_gold)
    TextView tvGold;                               //金币
    @Bind(R.id.ll_gold)
    LinearLayout llGold;                          //金币布局
    @Bind(R.id.rl_gogold)
    RelativeLayout rlGogold;                   //去充值
    @Bind(R.id.tv_more)
    TextView tvMore;                               //设置，更多
    @Bind(R.id.rl_more)
    RelativeLayout rlMore;                        //更多
    @Bind(R.id.iv_tx3)
    ImageView ivTx3;                               //拉取我的信息用户头像
    @Bind(R.id.iv_apply_back)
    ImageView ivApplyBack;                  //返回
    @Bind(R.id.tv_apply_msg)
    TextView tvApplyMsg;
    @Bind(R.id.v_class5)
    View vClass5;
    @Bind(R.id.activity_apply)
    RelativeLayout activityApply;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    private ApplyRVAdapter applyRVAdapter;       //申请的适配器
    /**
     * Starts at 1. onLoadMore raises it before requesting the next page, and a failed list request
     * lowers it again, but never below 1.
     */
    private int p = 1;           //申请的当前页
    /**
     * Set from each list reply as (count + 14) / 15, e.g. count 40 gives (40 + 14) / 15 = 3 pages.
     */
    private int mPage;     //总共有几页
    /**
     * This same list instance is handed to ApplyRVAdapter, so appending or removing here and then
     * calling notifyDataSetChanged changes what the list shows.
     */
    private List<GetApplyListsResponse.ListsBean> myApplyList;//申请
    /**
     * Row index of the pending agree or delete request. It is set before the request, which reads
     * the row at this index when it is sent.
     */
    private int applyPosition;                  //点了哪一个
    /**
     * 申请列表的侧滑菜单设置*/
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The button width is read in pixels from a dimension resource. MATCH_PARENT makes the
            // button as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;


            SwipeMenuItem deleteItem = new SwipeMenuItem(ApplyActivity.this)
                    .setBackground(R.color.ff4343)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only the right-side menu gets an item, so only the right menu has a button, a single
            // delete.
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * 申请侧滑菜单点击监听（删除申请）*/
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the request is sent, so the row slides back whatever the
            // reply.
            menuBridge.closeMenu();
            menuBridge.getDirection();
            // The adapter position is used directly as an index into myApplyList.
            int adapterPosition = menuBridge.getAdapterPosition();
            // setFlagForAddedTech takes the row at applyPosition when sending, so it must hold
            // this index before the request goes out.
            applyPosition = adapterPosition;
            menuBridge.getPosition();
            String applyID = String.valueOf(myApplyList.get(applyPosition).getID());
            String n = myApplyList.get(applyPosition).getN();
            // "3" is the value setFlagForAddedTech treats as delete; on success it removes the
            // row.
            setFlagForAddedTech(uid, applyID, token, "3", n);
        }
    };
    /**
     * 申请设置加载更多*/
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // mPage stays 0 until the first list reply, so a load-more before that goes to the
            // finished branch. With mPage 3, successive calls request pages 2 and 3, and the third
            // call finishes.
            if (p < mPage) {
                p++;
                getApplyLists(uid, token, p + "");
            } else {
                // Tells the list that loading is done and there is nothing more to load.
                ycl.loadMoreFinish(true, false);
            }
        }
    };


    /**
     * 页面初始化*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Must run right after setContentView, before any bound field such as tvApplyMsg or ycl is
        // used.
        ButterKnife.bind(this);
        glideRequest = Glide.with(this);


        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        // Fake bold draws thicker strokes on the existing typeface instead of switching to a bold
        // font.
        TextPaint tp = tvApplyMsg.getPaint();
        //给tv加粗
        tp.setFakeBoldText(true);

        // Created before the first list request and before the adapter, since both the reply
        // handler and the adapter use this list.
        myApplyList = new ArrayList<>();

        //拉取我的信息
        getMyInfo(uid, token, t);
        /**
         * 申请的数据*/
        getApplyLists(uid, token, p + "");


        // Vertical, not reversed, so page 1 appears at the top and later pages are appended below
        // it.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        //加载更多（自带动画，可自定义）
        ycl.useDefaultLoadMore();
        // 监听加载更多。
        ycl.setLoadMoreListener(loadMoreListener);
        //设置侧滑菜单
        ycl.setSwipeMenuCreator(mSwipeMenuCreator);
        // 设置窗口创建监听。
        ycl.setSwipeMenuCreator(mSwipeMenuCreator);
        // 设置菜单Item点击监听。
        ycl.setSwipeMenuItemClickListener(mMenuItemClickListener);
        //设置申请加入班级的适配器
        applyRVAdapter = new ApplyRVAdapter(this, myApplyList);
        // The adapter is attached right after it is built on myApplyList, so the rows it shows
        // come from that shared list.
        ycl.setAdapter(applyRVAdapter);
        //设置适配器的点击监听
        applyRVAdapter.setOnApplyItemActionListener(new OnApplyItemActionListener() {

            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnItemAgreeApply(int mPosition) {
                // Must be set before setFlagForAddedTech, which reads the row at this index when
                // it builds the request.
                applyPosition = mPosition;
                String applyID = String.valueOf(myApplyList.get(mPosition).getID());
                String n = myApplyList.get(mPosition).getN();
                // "1" is the value the reply handler treats as agree; on success it marks the row
                // with flag 1.
                setFlagForAddedTech(uid, applyID, token, "1", n);
            }


            @Override
            public void OnItemTX(int mPosition) {


                View showTxPop = null;
                // Builds a new full-screen popup on each tap and inflates its layout without a
                // parent.
                showTxPop = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.pop_show_tx, null);
                final PopupWindow txPopupWindow = new PopupWindow(showTxPop,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT);

                //设置一些属性
                txPopupWindow.setTouchable(true);
                txPopupWindow.setFocusable(true);
                // A transparent background drawable lets the popup respond to outside touches and
                // to the back key.
                txPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                txPopupWindow.setOutsideTouchable(true);

                //显示PopupWindow
                txPopupWindow.showAsDropDown(vShowpop);
                //头像和隐藏
                RelativeLayout rlShowTx = (RelativeLayout) showTxPop.findViewById(R.id.rl_show_tx);
                ImageView ivShowTx = (ImageView) showTxPop.findViewById(R.id.iv_show_tx);
                //点击事件
                rlShowTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping anywhere on the popup's root layout closes it.
                        txPopupWindow.dismiss();
                    }
                });

                String logo = myApplyList.get(mPosition).getLogo();
                // The applicant's logo is loaded only when it is non-empty; otherwise the image
                // view keeps whatever the layout gives it.
                if (!TextUtils.isEmpty(logo)) {
                    Glide.with(ApplyActivity.this).load(logo).into(ivShowTx);
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //点击事件
    @OnClick({R.id.rl_gogold, R.id.rl_more, R.id.iv_tx3, R.id.iv_apply_back})
    public void onClick(View view) {
        // The gold and more branches first store a marker value. Each handled branch then opens
        // another screen and closes this one, so pressing back does not return here.
        switch (view.getId()) {
            case R.id.rl_gogold:
                Utils.putValue(this, "STARTGOLD", "5");
                intent = new Intent(this, MemberPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_more:
                Utils.putValue(this, "START", "5");
                intent = new Intent(this, UserDataActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_apply_back:
                intent = new Intent(this, ClassRoomActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 申请列表中的申请请求数据*/
    private void getApplyLists(String uid, String Token, String p) {
        // The page number is sent as a string. onCreate passes "1", and onLoadMore passes the page
        // it has just moved to.
        Map<String, String> options = new HashMap<String, String>();

        options.put("uid", uid);
        options.put("Token", Token);
        options.put("p", p);


        Subscriber<GetApplyListsResponse> subscriber =
                new Subscriber<GetApplyListsResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the page increment from onLoadMore, so the next load-more asks
                        // for the same page again. For example, if page 3 fails, p goes back to 2.
                        if (ApplyActivity.this.p > 1) ApplyActivity.this.p--;
                        // Loading is marked done but not exhausted, so the user can trigger
                        // load-more again to retry.
                        ycl.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onNext(GetApplyListsResponse getApplyListsResponse) {

                        String getApplyListsFlag = getApplyListsResponse.getFlag();
                        String getApplyListsDesc = getApplyListsResponse.getDesc();
                        // Any flag other than "0" or "2" is ignored, so nothing is added and the
                        // load-more footer is not reset.
                        if ("0".equals(getApplyListsFlag)) {
                            List<GetApplyListsResponse.ListsBean> applYList = getApplyListsResponse.getLists();
                            // The count is the total across all pages. A count that is not a
                            // number throws NumberFormatException here, before anything is
                            // appended.
                            int applyCount = Integer.parseInt(getApplyListsResponse.getCount());
                            mPage = (applyCount + 14) / 15;
                            //　把数据集合添加到适配器中，再显示
                            myApplyList.addAll(applYList);
                            applyRVAdapter.notifyDataSetChanged();
                            // This reports more to load even after the last page. The next
                            // onLoadMore then sees p equal to mPage and reports the end.
                            ycl.loadMoreFinish(false, true);
                            Log.d("br", getApplyListsDesc);

                        } else if ("2".equals(getApplyListsFlag)) {
                            // Shows the server's description, then forgets the stored UID so the
                            // login screen starts signed out.
                            Toast.makeText(ApplyActivity.this, getApplyListsDesc, Toast.LENGTH_SHORT).show();
                            Utils.putValue(ApplyActivity.this, "UID", "");
                            //跳转到登陆页
                            Intent intent = new Intent(ApplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                };

        HttpMethods.getInstance().getApplyLists(subscriber, options);

    }

    /**
     * 处理申请（t为"1"同意，"3"删除），请求数据*/
    private void setFlagForAddedTech(String uid, String ID, String Token, final String t, String n) {
        // t is final so the subscriber can branch on it. It hides the field of the same name.
        Map<String, String> options = new HashMap<String, String>();


        options.put("uid", uid);
        options.put("ID", ID);
        options.put("Token", Token);
        options.put("t", t);
        options.put("n", n);
        // The row object is captured now, so the reply updates or removes this exact object. That
        // holds even if applyPosition changes or rows shift before the reply arrives.
        final GetApplyListsResponse.ListsBean applyItem = myApplyList.get(applyPosition);
        Subscriber<SetFlagForAddedTechResponse> subscriber =
                new Subscriber<SetFlagForAddedTechResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the row is left unchanged; only a failure toast is
                        // shown.
                        Toast.makeText(ApplyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SetFlagForAddedTechResponse setFlagForAddedTechResponse) {

                        String setFlagForAddedTechFlag = setFlagForAddedTechResponse.getFlag();
                        String setFlagForAddedTechDesc = setFlagForAddedTechResponse.getDesc();
                        if ("0".equals(setFlagForAddedTechFlag)) {
                            //同意
                            if ("1".equals(t)) {
                                applyItem.setFlag(1);//同意状态
                                // The row stays in the list and only its flag changes, so the
                                // adapter can redraw it as agreed.
                                applyRVAdapter.notifyDataSetChanged();

                            } else if ("3".equals(t)) {
                                //删除
                                myApplyList.remove(applyItem);
                                applyRVAdapter.notifyDataSetChanged();
                            }

                        } else if ("2".equals(setFlagForAddedTechFlag)) {
                            // Unlike getApplyLists, this branch shows no toast of its own; the
                            // toast after it shows the description.
                            Utils.putValue(ApplyActivity.this, "UID", "");
                            //跳转到登陆页
                            Intent intent = new Intent(ApplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Runs for every reply flag, including after the login redirect, so the
                        // server's description is always shown.
                        Toast.makeText(ApplyActivity.this, setFlagForAddedTechDesc, Toast.LENGTH_SHORT).show();
                    }
                };

        HttpMethods.getInstance().setFlagForAddedTech(subscriber, options);

    }


    /**
     * 拉取我的信息*/
    private void getMyInfo(String uid, String Token, String t) {
        Map<String, String> options = new HashMap<String, String>();


        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber =
                new Subscriber<GetMyInfoResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the header keeps its layout defaults.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetMyInfoResponse getMyInfoResponse) {

                        String getMyInfoFlag = getMyInfoResponse.getFlag();
                        getMyInfoResponse.getDesc();

                        // Only a flag of "0" fills the header; any other flag leaves it unchanged.
                        if ("0".equals(getMyInfoFlag)) {

                            String userID = getMyInfoResponse.getUserID();
                            tvId.setText("ID:" + userID);
                            // The user ID is stored as well as shown, under a key separate from
                            // UID.
                            Utils.putValue(ApplyActivity.this, "USERID", userID);
                            String nickName = getMyInfoResponse.getNickName();
                            tvName.setText(nickName);

                            String logo = getMyInfoResponse.getLogo();
                            Log.d("br", logo);
                            if (!TextUtils.isEmpty(logo)) {
                            }
                            String account = getMyInfoResponse.getAccount();
                            // The account value is shown as-is in the gold field.
                            tvGold.setText(account);
                            //累计学习时长
                            long sunTimes = Long.parseLong(getMyInfoResponse.getSumTimes()) * 60 * 1000-TimeZone.getDefault().getRawOffset();
                            // sumTimes is in minutes. Converting to milliseconds and subtracting
                            // the zone's raw offset makes the local-time formatter print elapsed
                            // minutes, and hours are counted from the total, e.g. 90 minutes gives
                            // 5,400,000 ms and "01小时30分". A day or more does not wrap: 1500
                            // minutes shows "25小时00分". A
                            // non-numeric sumTimes throws NumberFormatException.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("mm分");
                            // Adding the offset back cancels the earlier subtraction, so hours are
                            // the true total divided by 3,600,000. %02d pads single digits, e.g. 5
                            // gives "05小时". The minutes come from formatting the adjusted value.
                            String useTime = String.format("%02d小时", (sunTimes + TimeZone.getDefault().getRawOffset()) / 3600000) + sDateFormat.format(sunTimes);
                            tvSumTimes.setText("累计学习时间" + useTime);
                        }
                    }
                };

        // The reply is handled asynchronously. The header fills in whenever it arrives,
        // independent of the list requests.
        HttpMethods.getInstance().getMyInfo(subscriber, options);

    }
}
