/*
 * Sends an add request for the user given by the "UserID" extra, together with a message typed on
 * this screen. onCreate binds the views and reads UID and TOKEN through Utils. onClick handles the
 * three bound views: cancel finishes, clean empties the text field and send passes the trimmed
 * text to addedFriend. addedFriend posts the request and shows the server's desc as a toast.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.AddedFriendResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FriendVerifyActivity extends MyActivity {
    @Bind(R.id.tv_verify_qx)
    TextView tvVerifyQx;
    @Bind(R.id.tv_verify_send)
    TextView tvVerifySend;
    @Bind(R.id.et_verify_text)
    EditText etVerifyText;
    @Bind(R.id.rl_clean)
    RelativeLayout rlClean;
    @Bind(R.id.activity_friend_verify)
    LinearLayout activityFriendVerify;
    private String uid;
    private String token;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_verify);
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        // getStringExtra gives null when the launching intent has no "UserID"; the value is passed
        // on unchanged as StudID.
        userID = getIntent().getStringExtra("UserID");

        Log.d("BR8877887","userID是多少"+userID);
    }


    @OnClick({R.id.tv_verify_qx, R.id.tv_verify_send, R.id.rl_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_qx:
                finish();
                break;
            case R.id.rl_clean:
                etVerifyText.setText("");
                break;
            case R.id.tv_verify_send:
                // Only surrounding spaces are trimmed; an empty message is still sent.
                String verifyText = etVerifyText.getText().toString().trim();
                addedFriend(uid,token,userID,verifyText);
                break;
        }
    }

    //添加好友
    private void addedFriend(String uid,String Token,String StudID,String msg){
        // Request keys are "uid", "Token", "StudID" and "msg"; showLoading and hideLoading bracket
        // the call through the subscriber callbacks.
        Map<String, String> options = new HashMap<>();
        options.put("uid",uid);
        options.put("Token",Token);
        options.put("StudID",StudID);
        options.put("msg",msg);
        Subscriber<AddedFriendResponse> subscriber = new Subscriber<AddedFriendResponse>() {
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
                Utils.onErrorToast(FriendVerifyActivity.this, e);
            }

            @Override
            public void onNext(AddedFriendResponse addedFriendResponse) {
                String addedFriendFlag = addedFriendResponse.getFlag();
                String addedFriendDesc = addedFriendResponse.getDesc();
                // Flag "0" leaves the screen open with only the toast below; flag "2" clears the
                // stored UID, opens LoginActivity and finishes this screen. Every flag shows desc.
                if("0".equals(addedFriendFlag)){

                }else if("2".equals(addedFriendFlag)) {
                    Utils.putValue(FriendVerifyActivity.this, "UID", "");
                    Intent intent = new Intent(FriendVerifyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(FriendVerifyActivity.this, addedFriendDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().AddedFriend(subscriber,options);
    }
}
