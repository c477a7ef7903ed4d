/*
 * Shows another user's profile, received as JSON, and lets the viewer start a friend request.
 * onCreate reads the "UserMessage" string extra, parses it with Gson into a UserMessage and calls
 * setData. setData copies the name, id, phone and avatar link into fields and views. The
 * add-friend button passes the stored id to FriendVerifyActivity, so setData must run before
 * clicks are handled.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.bean.UserMessage;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户信息的页面
 */
public class UserMessageActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_user_message_back)
    RelativeLayout rlUserMessageBack;
    @Bind(R.id.iv_mine_tx)
    CircleImageView ivMineTx;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    @Bind(R.id.tv_user_bz)
    TextView tvUserBz;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.bt_add_friend)
    Button btAddFriend;
    @Bind(R.id.activity_user_message)
    LinearLayout activityUserMessage;
    /**
     * The following fields are filled by setData, and userIDDF is also read later by the
     * add-friend click.
     */
    private UserMessage stu;
    private String nickName;
    private String userIDDF;
    private String userPhone;
    private String userLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ButterKnife.bind(this);
        //获取数据
        String userMessage = getIntent().getStringExtra("UserMessage");
        //解析数据
        stu = new Gson().fromJson(userMessage, UserMessage.class);
        Log.d("br8998778", "nickName:77777777777" + nickName);
        //设置数据
        setData();
    }

    private void setData() {
        nickName = stu.getNickName();
        userIDDF = stu.getIDForDF();
        userLogo = stu.getLogo();
        userPhone = stu.getPhone();
        //设置数据
        tvUserName.setText(nickName);
        // Example: an id of 42 shows as "ID:42", and a null id shows as "ID:null".
        tvUserId.setText("ID:" + userIDDF);
        tvUserPhone.setText(userPhone);
        // Glide loads the avatar from userLogo asynchronously and ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(userLogo).into(ivMineTx);
    }

    @OnClick({R.id.rl_user_message_back, R.id.bt_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_message_back:
                //销毁界面
                finish();
                break;
            case R.id.bt_add_friend:
                //添加该用户为好友
                Intent intent = new Intent(UserMessageActivity.this, FriendVerifyActivity.class);
                // The receiving screen gets the user's id under the "UserID" extra key.
                intent.putExtra("UserID", userIDDF);
                startActivity(intent);
                break;
        }
    }
}
