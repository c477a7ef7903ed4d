/*
 * Screen for changing the login password. onCreate binds the views, loads the stored UID and
 * TOKEN, and bolds the title. onClick either goes back to AccountSafeActivity, opens
 * ResetPassWordActivity for a forgotten password, or checks both inputs and sends a change
 * request. The request goes through HttpMethods with a subscriber whose onNext chooses where to go
 * from the reply flag.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.SetLoginPWDResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class EditedLoginPwdActivity extends Activity {

    @Bind(R.id.iv_edited_loginpwd_back)
    ImageView ivEditedLoginpwdBack;
    @Bind(R.id.rl_edited_loginpwd_back)
    RelativeLayout rlEditedLoginpwdBack;
    @Bind(R.id.et_enter_oldpwd)
    EditText etEnterOldpwd;
    @Bind(R.id.tv_edited_wjmm)
    TextView tvEditedWjmm;
    @Bind(R.id.et_enter_newpwd)
    EditText etEnterNewpwd;
    @Bind(R.id.bt_editedpwd_qr)
    Button btEditedpwdQr;
    @Bind(R.id.activity_edited_login_pwd)
    RelativeLayout activityEditedLoginPwd;
    @Bind(R.id.tv_edited_loginpwd)
    TextView tvEditedLoginpwd;
    private Intent intent;
    /**
     * Read once in onCreate and sent with every change request, so a value saved after this screen
     * opens is not picked up.
     */
    private String uid;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edited_login_pwd);
        ButterKnife.bind(this);

        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");


        // Fake bold draws the title bold through its TextPaint.
        TextPaint tp1 = tvEditedLoginpwd.getPaint();
        tp1.setFakeBoldText(true);
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.rl_edited_loginpwd_back, R.id.tv_edited_wjmm, R.id.bt_editedpwd_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_edited_loginpwd_back:
                intent = new Intent(this, AccountSafeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_edited_wjmm:
                intent = new Intent(this, ResetPassWordActivity.class);
                Bundle bundle = new Bundle();
                // The "STARTPWD" extra, set to "2", is how ResetPassWordActivity learns it was
                // opened from here.
                bundle.putString("STARTPWD", "2");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

                break;
            case R.id.bt_editedpwd_qr:
                // Trimming comes first, so spaces around a password do not count toward the length
                // check below.
                String oldPwd = etEnterOldpwd.getText().toString().trim();
                String newPwd = etEnterNewpwd.getText().toString().trim();

                // The old password is checked first, so when both are too short only its message
                // shows. For example, "12345 " trims to five characters and is rejected.
                if (TextUtils.isEmpty(oldPwd) || oldPwd.toCharArray().length < 6) {
                    Toast.makeText(this, "原密码不应低于6位数", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPwd) || newPwd.toCharArray().length < 6) {
                    Toast.makeText(this, "新密码不能低于6位数", Toast.LENGTH_SHORT).show();
                } else {
                    // The request is sent only when both trimmed passwords have at least six
                    // characters.
                    setLoginPWD("1", uid, token, newPwd, oldPwd);
                }
                break;
        }
    }

    //修改登录密码
    private void setLoginPWD(String t, String uid, String Token, String npwd, String opwd) {
        // The key names, including the capital in "Token", are passed exactly as written and
        // become the request's options.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("npwd", npwd);
        options.put("opwd", opwd);

        Subscriber<SetLoginPWDResponse> subscriber = new Subscriber<SetLoginPWDResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows the same retry message and the screen stays open.
                Toast.makeText(EditedLoginPwdActivity.this, "修改密码失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SetLoginPWDResponse setLoginPWDResponse) {
                // Flag "0" goes to LoginActivity. Flag "2" first clears the stored UID and then
                // does the same. Any other flag keeps this screen open.
                String setLoginPWDFlag = setLoginPWDResponse.getFlag();
                String setLoginPWDDesc = setLoginPWDResponse.getDesc();

                if ("0".equals(setLoginPWDFlag)) {
                    intent = new Intent(EditedLoginPwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(setLoginPWDFlag)) {
                    Utils.putValue(EditedLoginPwdActivity.this, "UID", "");
                    Intent intent = new Intent(EditedLoginPwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's description is shown for every flag, including after finish has
                // been called.
                Toast.makeText(EditedLoginPwdActivity.this, setLoginPWDDesc, Toast.LENGTH_SHORT).show();
            }
        };

        // The reply arrives through the subscriber above. onNext acts on it; onError shows a toast.
        HttpMethods.getInstance().setLoginPWD(subscriber, options);
    }
}
