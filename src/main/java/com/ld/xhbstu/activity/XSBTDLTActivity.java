/*
 * A chat screen that loads messages page by page from the server into a pull-to-refresh list and
 * sends new messages from a chat input bar. onCreate reads stored credentials, sets up the input
 * bar and list, and requests page 1. Each pull-down asks getChats for the next page while p is
 * below mPage. Each fetched page is reversed and inserted at the top of ltList, and a sent message
 * is appended at the bottom only after the server accepts it. The page counter p is shared by the
 * refresh listener and the getChats callbacks, which roll it back on failure; flag "2" in either
 * response sends the user to login.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.menu.Menu;
import cn.jiguang.imui.chatinput.menu.MenuManager;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetChatsResponse;
import com.ld.xhbstu.response.SubmitChatsResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.MyChatView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;

public class XSBTDLTActivity extends Activity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_xsbtdlt_back)
    RelativeLayout rlXsbtdltBack;
    @Bind(R.id.lv_xsbtdlt)
    PullToRefreshListView lvXsbtdlt;
    @Bind(R.id.chat_input)
    ChatInputView chatInput;
    @Bind(R.id.activity_xsbtdlt)
    MyChatView activityXsbtdlt;
    /**
     * uid and token come from Utils storage in onCreate and are sent with every chat request.
     */
    private String uid;
    private String token;
    private String userNickName;
    private String userLogo;//用户昵称和头像
    /**
     * Derived from the server's total count at 20 per page, so 45 messages give 3. It stays 0
     * until a page loads, so a pull before then only shows the no-more toast.
     */
    private int mPage;//总页数
    /**
     * Backing list for the adapter: older pages are inserted at index 0 and sent messages are
     * appended at the end.
     */
    private ArrayList<GetChatsResponse.ListsBean> ltList;//交流动态列表
    /**
     * The ListView inside the pull-to-refresh widget, used to set transcript mode and to scroll
     * after a page loads.
     */
    private ListView listView;
    /**
     * Last page number requested. It starts at 1, is raised before a fetch, and is lowered again
     * when that fetch fails.
     */
    int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xsbtdlt);
        ButterKnife.bind(this);
        //初始化数据
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        userNickName = Utils.getValue(this, "UserNickName");
        userLogo = Utils.getValue(this, "UserLogo");
        ltList = new ArrayList<>();

        //改造输入框
        chatInput.getMenuItemContainer().setVisibility(View.GONE);
        MenuManager menuManager = chatInput.getMenuManager();
        menuManager.setMenu(Menu.newBuilder().customize(true).setRight("send").build());
        // Blank input is ignored. The message is not shown until submitChats gets flag "0" back.
        chatInput.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("sdsddd", "xdafafafafafaf");
                String msg = chatInput.getInputView().getText().toString();//获取输入框中的内容
                if (!TextUtils.isEmpty(msg)){
                    submitChats(uid,token,msg);//提交聊天内容
                }
            }
        });


        lvXsbtdlt.setOnRefreshListener(lvWatchTimeRefresh);
        lvXsbtdlt.setAdapter(xsbtsltAdapter);
        listView = lvXsbtdlt.getRefreshableView();
        // The page number goes to the server as a string, so page 1 is sent as "1".
        getChats(uid, token, p + "");

    }

    /**
     * Each pull-down resets the labels and stamps the current time as the last update. If mPage is
     * 3 and p is 2, p becomes 3 and page 3 is fetched; once p reaches 3, the next pull only shows
     * a toast and stops the spinner at once.
     */
    private PullToRefreshBase.OnRefreshListener2 lvWatchTimeRefresh = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("TAG", "onPullDownToRefresh");
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            ILoadingLayout startLabels = lvXsbtdlt.getLoadingLayoutProxy(true, false);
            startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
            startLabels.setRefreshingLabel("正在刷新");// 刷新时
            startLabels.setReleaseLabel("松开开始刷新...");// 松开后，显示的提示
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (p < mPage) {
                p++;
                getChats(uid, token, p + "");
            } else {
                Toast.makeText(XSBTDLTActivity.this, "没有更多啦！", Toast.LENGTH_SHORT).show();
                lvXsbtdlt.onRefreshComplete();
            }

        }

        // Pull-up does nothing; getChats sets the mode only to PULL_FROM_START or DISABLED.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }
    };

    /**
     * Rows come straight from ltList by position in getView; getItem and getItemId give no row
     * data.
     */
    private BaseAdapter xsbtsltAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ltList == null ? 0 : ltList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the child views are looked up again on every call.
            if (convertView == null) {
                convertView = View.inflate(XSBTDLTActivity.this, R.layout.item_xsbtdlt, null);
            }
            CircleImageView ivXsbtdltTx = (CircleImageView) convertView.findViewById(R.id.iv_xsbtdlt_tx);
            TextView tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            TextView tvItemTime = (TextView) convertView.findViewById(R.id.tv_item_time);
            TextView tvItemText = (TextView) convertView.findViewById(R.id.tv_item_text);
            String txLogo = ltList.get(position).getLogo();
            String nickName = ltList.get(position).getNK();
            String message = ltList.get(position).getMsg();
            String createTime = ltList.get(position).getCreatetime();

            // The avatar is loaded only when the logo is non-empty.
            // Otherwise the avatar from an earlier row is cleared.
            if (!TextUtils.isEmpty(txLogo)) {
                Glide.with(XSBTDLTActivity.this)
                        .load(txLogo)
                        .into(ivXsbtdltTx);
            } else {
                Glide.with(XSBTDLTActivity.this)
                        .load((String) null)
                        .into(ivXsbtdltTx);
            }
            tvItemName.setText(nickName);
            tvItemText.setText(message);
            tvItemTime.setText(createTime);

            return convertView;
        }
    };

    private ArrayList<GetChatsResponse.ListsBean> ltLists = new ArrayList<>();//交流动态列表

    /**
     * Bound to the back container by the view binder; it closes the screen.
     */
    @OnClick(R.id.rl_xsbtdlt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        p = 1;
    }

    //提交交流动态数据
    private void submitChats(final String uid, final String Token, final String msg) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("msg", msg);
        Subscriber<SubmitChatsResponse> subscriber = new Subscriber<SubmitChatsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the input text is kept, so the user can press send again.
                Toast.makeText(XSBTDLTActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SubmitChatsResponse submitChatsResponse) {
                String submitChatsFlag = submitChatsResponse.getFlag();
                String submitChatsDesc = submitChatsResponse.getDesc();
                Log.d("sssss", "submitChatsFlag" + submitChatsFlag);
                if ("0".equals(submitChatsFlag)) {
                    // Same "yyyy-MM-dd HH:mm:ss" pattern in the device's default locale, matching
                    // the text shown in the time column.
                    String creatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    GetChatsResponse.ListsBean sendMsg = new GetChatsResponse.ListsBean(uid, userNickName, userLogo, msg, creatTime);
                    ltList.add(sendMsg);
                    xsbtsltAdapter.notifyDataSetChanged();
                    chatInput.getInputView().setText("");
                } else if ("2".equals(submitChatsFlag)) {
                    goLoginActivity();
                }
                Toast.makeText(XSBTDLTActivity.this, submitChatsDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().submitChats(subscriber, options);

    }

    //获取交流动态数据
    private void getChats(final String uid, final String Token, final String p) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("p", p);
        Subscriber<GetChatsResponse> subscriber = new Subscriber<GetChatsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {
                // The counter is rolled back so the same page is asked for again on the next pull:
                // a failed page 3 leaves p at 2. Page 1 is never rolled back, so p cannot drop
                // below 1.
                lvXsbtdlt.onRefreshComplete();
                if (!"1".equals(p)) XSBTDLTActivity.this.p--;
            }

            @Override
            public void onNext(GetChatsResponse getChatsResponse) {
                String getChatsFlag = getChatsResponse.getFlag();
                String getChatsDesc = getChatsResponse.getDesc();
                if ("0".equals(getChatsFlag)) {
                    List<GetChatsResponse.ListsBean> Lists = getChatsResponse.getLists();
                    int chatCount = Integer.parseInt(getChatsResponse.getCount());
                    // Rounds up: a count of 40 gives 2 pages, 41 gives 3, and 0 gives 0.
                    if (chatCount % 20 == 0) {
                        mPage = chatCount / 20;
                    } else {
                        mPage = chatCount / 20 + 1;
                    }
                    // Collections.reverse changes the response's own list, then the whole page is
                    // placed above the rows already loaded.
                    Collections.reverse(Lists);
                    ltList.addAll(0, Lists);
                    xsbtsltAdapter.notifyDataSetChanged();
                    lvXsbtdlt.onRefreshComplete();
                    // On page 1, ALWAYS_SCROLL keeps the list at the bottom whenever data changes,
                    // including sent messages. Later pages switch to NORMAL so the view is not
                    // pulled away from the top. They then scroll to Lists.size() - 1, the last row
                    // of the block just inserted.
                    if ("1".equals(p)) {
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    } else {
                        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                        listView.smoothScrollToPosition(Lists.size() - 1);
                        Log.d("44444444", "dadddadadad======" + p);
                    }
                    Log.d("44444444", "dadddadadad======" + p);
                    // When the page just loaded is the last one, pulling is turned off. With mPage
                    // 1 this happens right after the first load. With mPage 0, pulling stays on
                    // and the next pull shows the no-more toast.
                    int ispage = Integer.parseInt(p);
                    if (ispage == mPage) {
                        lvXsbtdlt.setMode(PullToRefreshBase.Mode.DISABLED); //禁用刷新
                    } else lvXsbtdlt.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else if ("2".equals(getChatsFlag)) {
                    Toast.makeText(XSBTDLTActivity.this, getChatsDesc, Toast.LENGTH_SHORT).show();
                    goLoginActivity();
                } else {
                    lvXsbtdlt.onRefreshComplete();
                    if (!"1".equals(p)) XSBTDLTActivity.this.p--;
                }

            }
        };
        HttpMethods.getInstance().GetChats(subscriber, options);
    }

    //从新开始登录
    private void goLoginActivity() {
        Utils.putValue(this, "UID", "");
        Intent intent = new Intent(XSBTDLTActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
