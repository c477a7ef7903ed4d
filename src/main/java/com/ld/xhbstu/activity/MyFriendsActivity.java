/*
 * Shows the stored user's friends in two lists filled by one request: the first group of the
 * response goes to ycl, and the second, sorted and searchable by letter, goes to listview with
 * swipe-to-delete. onCreate reads the stored UID and TOKEN, starts getMyFriends and gives ycl an
 * adapter over jgFriList. A successful response fills jgFriList and calls addListdatas, which
 * builds friends and listview's adapter. A swipe-menu tap stores the row in myFriendsPosition and
 * opens a confirm dialog whose confirm button calls DelData, and DelData's success handler removes
 * that same row. A flag of 2 from either request clears the stored UID and opens LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.JGFriendsRVAdapter;
import com.ld.xhbstu.adapter.MyFriendsRVAdapter;
import com.ld.xhbstu.adapter.OnMessageItemActionListener;
import com.ld.xhbstu.adapter.OnMyFriendsItemActionListener;
import com.ld.xhbstu.bean.Friend;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.DelDataResponse;
import com.ld.xhbstu.response.GetMyFriendsResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.ld.xhbstu.view.QuickIndexBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyFriendsActivity extends MyActivity {
    @Bind(R.id.rl_myfr_back)
    RelativeLayout rlMyfrBack;
    @Bind(R.id.rl_myfr_add)
    RelativeLayout rlMyfrAdd;
    @Bind(R.id.et_ss)
    EditText etSs;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.listview)
    SwipeMenuRecyclerView listview;
    @Bind(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @Bind(R.id.activity_my_friends)
    LinearLayout activityMyFriends;
    @Bind(R.id.civ_friend_tx)
    CircleImageView civFriendTx;
    @Bind(R.id.tv_xsbtd)
    TextView tvXsbtd;
    @Bind(R.id.ll_xsbtd)
    LinearLayout llXsbtd;
    /**
     * Read from storage in onCreate and sent as uid and Token with both requests.
     */
    private String uid;
    private String token;

    private JGFriendsRVAdapter jgFriendsRVAdapter;
    private MyFriendsRVAdapter myFriendsRVAdapter;
    /**
     * The same list instance is handed to jgFriendsRVAdapter, so entries added here show in ycl
     * once notifyDataSetChanged runs.
     */
    private List<GetMyFriendsResponse.ListsBeanX.ListsBean> jgFriList;
    private List<GetMyFriendsResponse.ListsBeanX.ListsBean> grFriendsList;
    /**
     * Rows of listview, built from grFriendsList in addListdatas; index i here is adapter row i,
     * which the swipe menu, DelData and the index bar all rely on.
     */
    private ArrayList<Friend> friends;
    private BaseDialog baseDialog;
    /**
     * Row picked in the swipe menu; DelData's success handler removes this index, so it must still
     * point at the same friend when the response arrives.
     */
    private int myFriendsPosition;
    /**
     * Taken from a successful friends response and forwarded to FriendsMessageActivity as the
     * LimitedTC extra.
     */
    private String limitedTC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        ButterKnife.bind(this);

       uid= Utils.getValue(this,"UID");
        token = Utils.getValue(this, "TOKEN");
        jgFriList=new ArrayList<>();

        friends = new ArrayList<>();
        // This is the only call of getMyFriends; jgFriList and friends are only appended to, so a
        // second call would add every friend again.
        getMyFriends(uid,token,"1");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(layoutManager);
         jgFriendsRVAdapter = new JGFriendsRVAdapter(this, jgFriList);
        ycl.setAdapter(jgFriendsRVAdapter);

        LinearLayoutManager    layoutManager1 = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager1);

        // listview's adapter is attached only in addListdatas after the response, but its swipe
        // menu and menu clicks are set up here.
        listview.setSwipeMenuCreator(mSwipeMenuCreator);
        listview.setSwipeMenuItemClickListener(mMenuItemClickListener);

        initListener();
    }

    private void initListener() {
        jgFriendsRVAdapter.setOnMessageItemActionListener(new OnMessageItemActionListener() {
            @Override
            public void OnItemGoinApply(int mPosition) {
            }
        });

    }
    /**
     * A new dialog is built on each call and kept in baseDialog so DelData's success handler can
     * dismiss it; stuID is the friend's ID and is sent as objID.
     */
    private void showDelFriendDialog(String stuID) {
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView view = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                tvTs.getPaint().setFakeBoldText(true);
            }
        };
        baseDialog.show();
        //点击取消按钮事件
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {

                // The dialog stays open while the request runs; it is dismissed only on a success
                // flag, and t is sent as 3 for this request.
                DelData(uid,token,stuID,"3");
            }
        });
    }

    @OnClick({R.id.rl_myfr_back, R.id.rl_myfr_add, R.id.ll_xsbtd})
    public void onClick(View view) {
        // Called by the ViewBinder's listeners for the three bound views; any other ID matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.rl_myfr_back:
                finish();
                break;
            case R.id.rl_myfr_add: {
                Intent intent = new Intent(this, AddFriendActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_xsbtd: {
                Intent intent = new Intent(this, XSBTDActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // Each row gets one right-side delete item, dimen_80 wide and as tall as the row;
            // position is not used, so every row has the same menu.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_80);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyFriendsActivity.this)
                    .setBackground(R.color.ff4343)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    // 菜单点击监听。
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            myFriendsPosition = adapterPosition;
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The adapter position indexes friends directly because the adapter was built over
            // that list; getID returns the ID string set in addListdatas.
            String del_objId = friends.get(myFriendsPosition).getID();
            showDelFriendDialog(del_objId);
        }
    };
    /**
     * Sends uid, Token, objID and t as the request options; the loading indicator is shown on
     * start and hidden on completion or error.
     */
    private void DelData(String uid,String Token,String objID,String t) {
        Map<String, String> options = new HashMap<>();
        options.put("uid",uid);
        options.put("Token", Token);
        options.put("objID", objID);
        options.put("t", t);
        Subscriber<DelDataResponse> subscriber = new Subscriber<DelDataResponse>() {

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
                Utils.onErrorToast(MyFriendsActivity.this, e);
            }

            @Override
            public void onNext(DelDataResponse delDataResponse) {
                String delDataFlag = delDataResponse.getFlag();
                String delDataDesc = delDataResponse.getDesc();
                //0成功，2登录过期，登录过期后需要跳转到登录界面
                if ("0".equals(delDataFlag)) {
                    // On success the row leaves both friends and the adapter, and
                    // notifyItemRangeChanged rebinds friends.size() rows from that index so later
                    // rows get their new positions. For example, deleting index 2 of 5 leaves 4
                    // friends and rebinds from index 2.
                    baseDialog.dismiss();
                    friends.remove(myFriendsPosition);
                    myFriendsRVAdapter.notifyItemRemoved(myFriendsPosition);
                    myFriendsRVAdapter.notifyItemRangeChanged(myFriendsPosition, friends.size());
                } else if ("2".equals(delDataFlag)) {
                    // Same handling as goLoginActivity: the stored UID is cleared before opening
                    // the login screen.
                    Utils.putValue(MyFriendsActivity.this, "UID", "");
                    Intent intent = new Intent(MyFriendsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's desc is toasted for every flag, success included.
                Toast.makeText(MyFriendsActivity.this, delDataDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().DelData(subscriber, options);
    }

    /**
     * Fetches both friend groups with "s". Errors are shown as a toast and no loading indicator is
     * shown.
     */
    private void getMyFriends(String uid,String Token,String s) {
        Map<String, String> options = new HashMap<>();
        options.put("uid",uid);
        options.put("Token", Token);
        options.put("s", s );
        Subscriber<GetMyFriendsResponse> subscriber = new Subscriber<GetMyFriendsResponse>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(MyFriendsActivity.this, e);
            }

            @Override
            public void onNext(GetMyFriendsResponse getMyFriendsResponse) {
                String getMyFriendsFlag = getMyFriendsResponse.getFlag();
                String getMyFriendsDesc = getMyFriendsResponse.getDesc();
                //0成功，2登录过期，登录过期后需要跳转到登录界面
                if ("0".equals(getMyFriendsFlag)) {
                    // The response must carry at least two groups: index 0 feeds ycl and index 1
                    // feeds listview.
                    limitedTC = getMyFriendsResponse.getLimitedTC();
                    List<GetMyFriendsResponse.ListsBeanX.ListsBean> jgFriendsList = getMyFriendsResponse.getLists().get(0).getLists();
                    grFriendsList = getMyFriendsResponse.getLists().get(1).getLists();
                    jgFriList.addAll(jgFriendsList);
                    jgFriendsRVAdapter.notifyDataSetChanged();
                    addListdatas();
                } else if ("2".equals(getMyFriendsFlag)) {
                    goLoginActivity();
                    // Unlike DelData, desc is toasted only on flag 2; other non-zero flags change
                    // nothing.
                    Toast.makeText(MyFriendsActivity.this, getMyFriendsDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().GetMyFriends(subscriber, options);
    }
    /**
     * Builds friends from grFriendsList, sorts it, and attaches a new adapter plus item and
     * index-bar listeners; grFriendsList must already hold a successful response's second group.
     */
    public void addListdatas() {
        //显示的数据源集合
        for(int i=0;i<grFriendsList.size();i++){

            // Each Friend takes the nickname, IDForDF, logo, UID, FirstA, a fixed 0 and the ID
            // turned into a string.
            friends.add(new Friend(grFriendsList.get(i).getNickName(),grFriendsList.get(i).getIDForDF(),grFriendsList.get(i).getLogo()
                    ,grFriendsList.get(i).getUID(),grFriendsList.get(i).getFirstA(),0,grFriendsList.get(i).getID()+""));
        }
        Collections.sort(friends);  //通过compareto（）方法来排序的
       myFriendsRVAdapter = new MyFriendsRVAdapter(this, friends);
        listview.setAdapter(myFriendsRVAdapter);




        // A tap stores MyFriends under FriendsMessageTag, passes the tapped friend as JSON and
        // limitedTC to FriendsMessageActivity, then finishes this screen.
        myFriendsRVAdapter.setOnMyFriendsItemActionListener(new OnMyFriendsItemActionListener() {
            @Override
            public void OnItemClick(int position) {
                Utils.putValue(MyFriendsActivity.this, "FriendsMessageTag", "MyFriends");
                Intent intent = new Intent(MyFriendsActivity.this, FriendsMessageActivity.class);
                Gson gson = new Gson();
                String friendMessage = gson.toJson(friends.get(position));
                intent.putExtra("FriendMessage", friendMessage);
                intent.putExtra("LimitedTC", limitedTC);//FriendsMessageActivity得到limitedTC这个数据

                startActivity(intent);
                finish();
            }
        });


        //设置滑动监听
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                //根据letter，从集合中，查找到第一个首字母等于letter的p，滚动到该位置
                for (int i = 0; i < friends.size(); i++) {
                    // Scans in list order and scrolls to the first friend whose pinYin starts with
                    // the touched letter. With pinYin initials A, B, B and letter B it scrolls to
                    // row 1, and with no match nothing scrolls. Every pinYin must be non-empty for
                    // charAt(0).
                    Friend p = friends.get(i);
                    String l = p.pinYin.charAt(0) + "";
                    if (l.equals(letter)) {
                        listview.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Clears the stored UID, opens LoginActivity and finishes this screen so back navigation does
     * not return to it.
     */
    private void goLoginActivity() {
        Utils.putValue(this, "UID", "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
