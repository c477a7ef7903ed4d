/*
 * Lets the stored user search for students by ID number or phone number and open a result's
 * profile. onCreate reads the saved UID and token, then wires the input box so typing shows a
 * search row echoing the text. The keyboard search action or a tap on that row sends the trimmed
 * text with the credentials through HttpMethods. The subscriber shows loading, stores the returned
 * list for the adapter on flag "0", shows the no-result layout or the server message on flag "1",
 * and returns to login on flag "2". The clear button empties both the input and the list.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetStudForSearchResponse;
import com.ld.xhbstu.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AddFriendActivity extends MyActivity {

    @Bind(R.id.et_ss_friend)
    EditText etSsFriend;
    @Bind(R.id.rl_clean)
    RelativeLayout rlClean;
    @Bind(R.id.rl_addfr_qx)
    RelativeLayout rlAddfrQx;
    @Bind(R.id.tv_ss_num)
    TextView tvSsNum;
    @Bind(R.id.ll_ss)
    LinearLayout llSs;
    @Bind(R.id.lv_ss_friends)
    ListView lvSsFriends;
    @Bind(R.id.rl_null)
    RelativeLayout rlNull;
    @Bind(R.id.activity_add_friend)
    RelativeLayout activityAddFriend;
    private RelativeLayout addFriendActivity;

    /**
     * uid and token are read once in onCreate and sent with every search request.
     */
    private String uid;
    private String token;
    private PopupWindow noUserPopupWindow;
    /**
     * Stays null until the first flag "0" reply. It is then replaced by the response's list, which
     * the adapter and the row-click handler both index by position.
     */
    private List<GetStudForSearchResponse.ListsBean> friendsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);

        // "UID" is the same key that goLoginActivity blanks when the server asks for a new login.
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");

        // Only registers listeners here; no request is sent until the user searches.
        searchStudent();

    }

    private void searchStudent() {

        etSsFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. Returning false for any other
                // action leaves the default keyboard behaviour in place.
                switch (actionId) {
                    //搜索按钮类型
                    case EditorInfo.IME_ACTION_SEARCH:
                        String typedText = v.getText().toString().trim();
                        //去掉content中的空格,防止用户误输入空格,一定要用返回值接收,否则去掉空格失败
                        String searchText = etSsFriend.getText().toString().trim();
                        Log.d("br1414", "搜索内容：" + typedText);
                        Log.d("br1414", "搜索内容11111：" + searchText);
                        // Input such as "   " trims to empty, so a toast is shown instead of
                        // sending a request.
                        if (!TextUtils.isEmpty(searchText)) {
                            getStudForSearch("1", "1", uid, token, searchText);
                        } else {
                            Toast.makeText(AddFriendActivity.this, "ID号/手机号不能为空！", Toast.LENGTH_SHORT).show();
                        }
                        // Returns true for empty input too, so the search action is consumed
                        // either way.
                        return true;
                }
                return false;
            }
        });

        etSsFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit hides the no-result layout left over from a previous search.
                rlNull.setVisibility(View.GONE);

                // For example, typing "12" shows the row reading "12", and deleting every
                // character hides the row again.
                if (TextUtils.isEmpty(s)) {
                    llSs.setVisibility(View.GONE);
                } else {
                    llSs.setVisibility(View.VISIBLE);
                    //将输入框需要查询的内容准确传出，而不是传出此时textView中保存的内容，否则总会慢一步。
                    tvSsNum.setText(s);
                }
            }
        });
    }

    @OnClick({R.id.rl_clean, R.id.rl_addfr_qx, R.id.ll_ss})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_ss:
                //去掉content中的空格,防止用户误输入空格,一定要用返回值接收,否则去掉空格失败
                String searchText = etSsFriend.getText().toString().trim();
                // Whitespace-only input still shows the row but trims to empty here, so a tap
                // sends nothing and shows no toast.
                if (!TextUtils.isEmpty(searchText)) {
                    getStudForSearch("1", "1", uid, token, searchText);
                }
                break;
            // Setting the text to "" also fires afterTextChanged, which hides the search row and
            // the no-result layout.
            case R.id.rl_clean:
                //点击搜索框中的"X",清空输入框内容
                etSsFriend.setText("");
                //搜索好友listview中item也被清空
                if (friendsList != null && !friendsList.isEmpty()) {
                    // The adapter reads friendsList directly, so clearing it in place and
                    // notifying empties the ListView without a new request.
                    friendsList.clear();
                    friendsListAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.rl_addfr_qx:
                finish();
                break;

        }
    }

    //搜索好友listview中的适配器
    private BaseAdapter friendsListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Returns 0 while friendsList is null, so the list can show before any search has
            // returned.
            return friendsList == null ? 0 : friendsList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are not used for lookups; the click handler indexes
            // friendsList itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // Reuses a recycled row when one is given. The three child views are still looked up
            // by id on every call.
            if (convertView == null) {
                view = View.inflate(AddFriendActivity.this, R.layout.item_friend, null);
            } else {
                view = convertView;
            }

            CircleImageView civ_friend_tx = (CircleImageView) view.findViewById(R.id.civ_friend_tx);
            TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            TextView tv_user_id = (TextView) view.findViewById(R.id.tv_user_id);

            // Glide loads the logo address into the circular image asynchronously and ties the
            // request to that view, so a recycled row shows the newest entry's logo.
            Glide.with(AddFriendActivity.this).
                    load(friendsList.get(position).getLogo()).
                    into(civ_friend_tx);

            tv_user_name.setText(friendsList.get(position).getNickName());
            // For example, an IDForDF of 1024 is shown as "ID:1024".
            tv_user_id.setText("ID:" + friendsList.get(position).getIDForDF());

            // A tap on any row opens UserMessageActivity. The tapped position picks the
            // friendsList entry, which is serialized with Gson and passed under "UserMessage".
            lvSsFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //携带好友信息
                    Intent intent = new Intent(AddFriendActivity.this, UserMessageActivity.class);
                    intent.putExtra("UserMessage", new Gson().toJson(friendsList.get(position)));
                    startActivity(intent);
                }
            });
            return view;
        }
    };

    /**
     * Both callers pass "1" for s and t. The five values are sent as request options under exactly
     * these keys, and the reply arrives through the subscriber below.
     */
    private void getStudForSearch(String s, String t, String uid, String Token, String key) {

        Map<String, String> options = new HashMap<>();
        options.put("s", s);
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("key", key);

        Subscriber<GetStudForSearchResponse> subscriber = new Subscriber<GetStudForSearchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request emits anything, so loading is shown first. It is
                // hidden again in onCompleted or onError, whichever ends the call.
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(AddFriendActivity.this, e);
            }

            @Override
            public void onNext(GetStudForSearchResponse getStudForSearchResponse) {

                String getStudForSearchFlag = getStudForSearchResponse.getFlag();
                String getStudForSearchDesc = getStudForSearchResponse.getDesc();

                // The flag is compared as a string. Any value other than "0", "1" or "2" changes
                // nothing on screen.
                if ("0".equals(getStudForSearchFlag)) {

                    friendsList = getStudForSearchResponse.getLists();
                    // Setting the adapter again on each success redraws the list from the new
                    // friendsList.
                    lvSsFriends.setAdapter(friendsListAdapter);

                } else if ("1".equals(getStudForSearchFlag)) {

                    //说明搜索出来没数据
                    if ("暂无相关搜索结果".equals(getStudForSearchDesc)) {
                        // Only an exact match of this description counts as an empty result; any
                        // other flag "1" text is treated as an error and shown in a toast.
                        rlNull.setVisibility(View.VISIBLE);
                    } else {
                        //其他错误：没有搜索结果布局隐藏，弹出错误信息
                        rlNull.setVisibility(View.GONE);
                        Toast.makeText(AddFriendActivity.this, getStudForSearchDesc, Toast.LENGTH_SHORT).show();
                    }
                } else if ("2".equals(getStudForSearchFlag)) {
                    // Flag "2" shows the server's message, then sends the user to log in again.
                    Toast.makeText(AddFriendActivity.this, getStudForSearchDesc, Toast.LENGTH_SHORT).show();
                    //重新登录
                    goLoginActivity();
                }
            }
        };

        HttpMethods.getInstance().getStudForSearch(subscriber, options);
    }

    private void goLoginActivity() {

        //先清除之前的UID
        Utils.putValue(this, "UID", "");
        // Only UID is blanked before LoginActivity opens; TOKEN stays stored. finish removes this
        // screen so Back does not return to it.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


}
