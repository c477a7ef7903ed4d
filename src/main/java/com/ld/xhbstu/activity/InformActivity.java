/*
 * Shows a paged list of applications in a swipeable RecyclerView and lets the user agree to one or
 * delete it. onCreate reads the saved uid, token and t, requests page 1, and wires up the list,
 * its load-more listener, its swipe menu and the adapter callbacks. getApplyLists and
 * setFlagForAddedTech each send a parameter map through HttpMethods. Their subscribers then change
 * myApplyList and refresh the adapter. A reply flag of "2" clears the stored UID and opens
 * LoginActivity. applyPosition must be set before each setFlagForAddedTech call, because that call
 * reads the row from it.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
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

public class InformActivity extends MyActivity {


    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_inform_back)
    RelativeLayout rlInformBack;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.activity_inform)
    LinearLayout activityInform;
    /**
     * Holds the root layout found in OnItemTX, which serves as the anchor for the logo popup.
     */
    private LinearLayout informActivity;
    private String uid;
    private String token;
    /**
     * Page last requested. Starts at 1, grows in onLoadMore and steps back when that request fails.
     */
    private int p = 1;
    /**
     * Page size, used only to turn the server's total count into a page count.
     */
    private final int mCount = 15;
    /**
     * The adapter is built on this same list object, so rows added or removed here appear after
     * notifyDataSetChanged.
     */
    private List<GetApplyListsResponse.ListsBean> myApplyList;
    private ApplyRVAdapter applyRVAdapter;
    /**
     * Row that the next setFlagForAddedTech request is made for. It is set right before each
     * request and read when that request is built.
     */
    private int applyPosition;
    private RelativeLayout teaClassroomActivity;
    private Intent intent;
    private RequestManager glideRequest;
    /**
     * setFlagForAddedTech's parameter t shadows this field, so that subscriber's checks read the
     * action code passed in, not this stored value.
     */
    private String t;
    /**
     * Total page count from the last successful list reply. It stays 0 until then, so a load-more
     * before the first reply just ends loading.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        // The list must exist before the adapter is built on it and before any reply tries to
        // append to it.
        myApplyList = new ArrayList<>();
        //设置"FragmentTag"为"Inform"
        Utils.putValue(InformActivity.this, "FragmentTag", "Inform");
        //获取申请列表
        getApplyLists(uid, token, p + "");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        // Adds the library's load-more footer; reaching it calls loadMoreListener.onLoadMore.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        ycl.setSwipeMenuCreator(mSwipeMenuCreator);
        ycl.setSwipeMenuCreator(mSwipeMenuCreator);
        ycl.setSwipeMenuItemClickListener(mMenuItemClickListener);
        applyRVAdapter = new ApplyRVAdapter(this, myApplyList);
        ycl.setAdapter(applyRVAdapter);
        applyRVAdapter.setOnApplyItemActionListener(new OnApplyItemActionListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnItemAgreeApply(int mPosition) {
                // Stored first because setFlagForAddedTech takes its row from applyPosition, not
                // from its ID argument.
                applyPosition = mPosition;
                String applyID = String.valueOf(myApplyList.get(mPosition).getID());
                String n = myApplyList.get(mPosition).getN();
                // Action "1" means agree, so on success the subscriber sets the row's flag to 1
                // and keeps the row.
                setFlagForAddedTech(uid, applyID, token, "1", n);
            }

            @Override
            public void OnItemTX(final int mPosition) {
                // Inflated with no parent; the PopupWindow below gives it full-screen MATCH_PARENT
                // size.
                View showTxPop = getLayoutInflater().inflate(R.layout.pop_show_tx, null);
                final PopupWindow txPopupWindow = new PopupWindow(showTxPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                txPopupWindow.setTouchable(true);
                txPopupWindow.setFocusable(true);
                // A background drawable is set so that touches outside the content and the back
                // key can dismiss the popup.
                txPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                txPopupWindow.setOutsideTouchable(true);
                informActivity = (LinearLayout) findViewById(R.id.activity_inform);
                txPopupWindow.showAtLocation(informActivity, Gravity.CENTER, 0, 0);
                RelativeLayout rlShowTx = (RelativeLayout) showTxPop.findViewById(R.id.rl_show_tx);
                ImageView ivShowTx = (ImageView) showTxPop.findViewById(R.id.iv_show_tx);
                // Tapping the popup's root layout closes it.
                rlShowTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txPopupWindow.dismiss();
                    }
                });
                String logo = myApplyList.get(mPosition).getLogo();
                // TextUtils.isEmpty covers both null and "", so a missing logo leaves the image
                // view as inflated.
                if (!TextUtils.isEmpty(logo)) {
                    Glide.with(InformActivity.this).load(logo).into(ivShowTx);
                }
            }
        });

    }


    @OnClick(R.id.rl_inform_back)
    public void onClick() {
        // The intent is only attached to the result; it is not started. The caller receives result
        // code 2 when this activity finishes.
        intent = new Intent(this, StuClassroomActivity.class);
        setResult(2, intent);
        finish();
    }

    //处理申请（同意或删除）
    private void setFlagForAddedTech(String uid, String ID, String Token, String t, String n) {
        // Sends the row's id and n with the action code t. t "1" agrees and t "3" deletes,
        // matching the branches in onNext.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("ID", ID);
        options.put("Token", Token);
        options.put("t", t);
        options.put("n", n);
        // The row object is captured now, not its index. A delete then removes the same item
        // through remove(Object), even if rows were appended before the reply arrives.
        final GetApplyListsResponse.ListsBean applyItem = myApplyList.get(applyPosition);
        Subscriber<SetFlagForAddedTechResponse> subscriber = new Subscriber<SetFlagForAddedTechResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failed request the list is left as it was and only a toast is shown.
                Toast.makeText(InformActivity.this, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SetFlagForAddedTechResponse setFlagForAddedTechResponse) {
                String setFlagForAddedTechFlag = setFlagForAddedTechResponse.getFlag();
                String setFlagForAddedTechDesc = setFlagForAddedTechResponse.getDesc();
                //得到的是'0'代表操作成功
                if ("0".equals(setFlagForAddedTechFlag)) {
                    //1代表同意申请
                    if ("1".equals(t)) {
                        // Only the row's flag changes; the adapter's full refresh redraws it with
                        // the agreed state.
                        applyItem.setFlag(1);
                        applyRVAdapter.notifyDataSetChanged();
                    } else if ("3".equals(t)) {
                        //3代表删除申请
                        myApplyList.remove(applyItem);
                        applyRVAdapter.notifyDataSetChanged();
                    }
                } else if ("2".equals(setFlagForAddedTechFlag)) {
                    //得到的是"2"时跳转至登录页面
                    goLoginActivity();
                }
                // The server's desc is shown for every flag, including after goLoginActivity has
                // finished this activity.
                Toast.makeText(InformActivity.this, setFlagForAddedTechDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().setFlagForAddedTech(subscriber, options);
    }

    //获取申请列表
    private void getApplyLists(String uid, String Token, String p) {
        // The page number p is sent as a string, which is why callers pass p + "".
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("p", p);
        //观察者
        Subscriber<GetApplyListsResponse> subscriber = new Subscriber<GetApplyListsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Steps p back so that the next load-more asks again for the page that failed.
                // Page 1 is never undone, which keeps p at least 1.
                if (InformActivity.this.p > 1) {
                    InformActivity.this.p--;
                }
                // Reports not empty and more to come, so the footer stays and a later scroll
                // retries.
                ycl.loadMoreFinish(false, true);
                Toast.makeText(InformActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(GetApplyListsResponse getApplyListsResponse) {
                String getApplyListsFlag = getApplyListsResponse.getFlag();
                String getApplyListsDesc = getApplyListsResponse.getDesc();
                //得到的是'0'代表有返回数据
                if ("0".equals(getApplyListsFlag)) {
                    List<GetApplyListsResponse.ListsBean> applYList = getApplyListsResponse.getLists();
                    int i = Integer.parseInt(getApplyListsResponse.getCount());
                    // Rounds up to whole pages. For example, a count of 31 with 15 per page gives
                    // (31 + 14) / 15 = 3 pages, and a count of 0 gives 0.
                    mPage = (i + mCount - 1) / mCount;
                    // Appends rather than replaces, so each page adds to the rows loaded before
                    // it.
                    myApplyList.addAll(applYList);
                    applyRVAdapter.notifyDataSetChanged();
                    // Each successful page reports more to come; onLoadMore decides when to stop
                    // by comparing p with mPage.
                    ycl.loadMoreFinish(false, true);
                    Log.d("br", getApplyListsDesc);
                } else if ("2".equals(getApplyListsFlag)) {
                    //得到的是"2"时跳转至登录页面
                    Toast.makeText(InformActivity.this, getApplyListsDesc, Toast.LENGTH_SHORT).show();
                    goLoginActivity();
                }
            }
        };
        HttpMethods.getInstance().getApplyLists(subscriber, options);
    }

    /**
     * Empties the stored UID, opens LoginActivity and finishes this activity. Both request
     * subscribers call it when they get a reply flag of "2".
     */
    private void goLoginActivity() {
        //清除用户的UID
        Utils.putValue(this, "UID", "");
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 监听加载更多。
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Fetches the next page only while p is below mPage. With mPage 3, pages 2 and 3 are
            // requested, and the next call reports empty with no more, which ends loading.
            if (p < mPage) {
                p++;
                getApplyLists(uid, token, p + "");
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };
    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // Every row gets a single right-side delete item, as wide as the dimen_80 resource and
            // as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(InformActivity.this);
            deleteItem.setBackground(R.color.ff4343).setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };
    /**
     * Item的Menu点击。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // Set before the request because setFlagForAddedTech reads the row from applyPosition.
            applyPosition = adapterPosition;
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            String listsBeanID = String.valueOf(myApplyList.get(applyPosition).getID());
            String n = myApplyList.get(applyPosition).getN();
            // A tap on the menu sends action "3", a delete, for the row at the tapped adapter
            // position.
            setFlagForAddedTech(uid, listsBeanID, token, "3", n);

        }
    };
}
