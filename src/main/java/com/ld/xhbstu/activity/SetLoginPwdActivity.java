/*
 * Screen where a logged-in user sets a login password. The stored UID and TOKEN are read once in
 * onCreate. Confirm checks that both entries are at least six characters and equal, then sends
 * t="0", uid, Token and npwd. Flag "0" or "2" in the reply leads to LoginActivity, and "2" also
 * clears the stored UID. Back always opens AccountSafeActivity.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/**
 *  设置登录密码
 */
public class SetLoginPwdActivity extends Activity {
     @Bind(R.id.iv_set_loginpwd_back)
    ImageView ivSetLoginpwdBack;
    @Bind(R.id.et_enterpwd)
    EditText etEnterpwd;
    @Bind(R.id.et_enterpwd_agen)
    EditText etEnterpwdAgen;
     @Bind(R.id.bt_setpwd_qr)
    Button btSetpwdQr;
    @Bind(R.id.activity_set_login_pwd)
    RelativeLayout activitySetLoginPwd;
    @Bind(R.id.rl_loginpwd_back)
    RelativeLayout rlLoginpwdBack;
     @Bind(R.id.tv_szdlmm)
    TextView tvSzdlmm;
    /**
     * Reused by both navigation paths. The token-expired branch uses its own local intent instead.
     */
    private Intent intent;
     /**
      * uid and token are read once in onCreate, so a value saved while this screen is open is not
      * picked up.
      */
     private String uid;
     private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_pwd);
        ButterKnife.bind(this);

        uid=Utils.getValue(this,"UID");  //不管有值没值都赋上
        token=Utils.getValue(this,"TOKEN");
        tvSzdlmm.getPaint().setFakeBoldText(true);   //加粗
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rl_loginpwd_back,  R.id.bt_setpwd_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_loginpwd_back:  //返回
                // Back starts a new AccountSafeActivity and finishes this one, instead of
                // returning to whatever screen came before it.
                intent = new Intent(SetLoginPwdActivity.this, AccountSafeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_setpwd_qr:  //确定
                String enterPwd=etEnterpwd.getText().toString().trim();
                String enterPwdAgen=etEnterpwdAgen.getText().toString().trim();
                // Both entries are trimmed before checking. An empty or short entry shows the same
                // message whichever field it is in. "abcdef" and "abcdeg" pass both length checks,
                // then fail the equality check.
                if(TextUtils.isEmpty(enterPwd)||enterPwd.toCharArray().length<6){  //密码
                     Toast.makeText(SetLoginPwdActivity.this,"密码不能低于6位数",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(enterPwdAgen)||enterPwdAgen.toCharArray().length<6){  //确定密码
                    Toast.makeText(SetLoginPwdActivity.this,"密码不能低于6位数",Toast.LENGTH_SHORT).show();
                }else if(!enterPwd.equals(enterPwdAgen)){
                    Toast.makeText(SetLoginPwdActivity.this,"密码输入不一致",Toast.LENGTH_SHORT).show();
                }else {
                    // By this point both entries are equal, so sending the second one is the same
                    // as sending the first.
                    setLoginPWD("0",uid,token,enterPwdAgen);
                }
                break;
        }
    }

    //设置登录密码
    private void setLoginPWD(String t,String uid,String Token,String npwd){
        // The keys are the request parameter names; "Token" uses a capital T.
        Map<String,String> options=new HashMap<>();
        options.put("t",t);
        options.put("uid",uid);
        options.put("Token",Token);
        options.put("npwd",npwd);

        // No loading overlay is shown and onCompleted is empty, so the screen gives no feedback
        // until the reply arrives.
        Subscriber<SetLoginPWDResponse> subscriber=new Subscriber<SetLoginPWDResponse>() {
            @Override
            public void onCompleted() {

            }

            // A failed request shows a message and leaves the screen unchanged.
            @Override
            public void onError(Throwable e) {
                Toast.makeText(SetLoginPwdActivity.this,"设置密码失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SetLoginPWDResponse setLoginPWDResponse) {
                String setLoginPWDFlag=setLoginPWDResponse.getFlag();
                String setLoginPWDDesc=setLoginPWDResponse.getDesc();  //提示信息
                // Flag "0" opens login. Flag "2" clears the stored UID, keeps TOKEN, and also
                // opens login. Any other flag stays on this screen.
                if("0".equals(setLoginPWDFlag)){
                   //跳转登陆页面
                   intent=new Intent(SetLoginPwdActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else if("2".equals(setLoginPWDFlag)){  //Token失效
                    Utils.putValue(SetLoginPwdActivity.this,"UID","");  //清除uid
                    //跳转登陆
                     Intent intent=new Intent(SetLoginPwdActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's description is shown for every flag, including after navigation has
                // started.
                Toast.makeText(SetLoginPwdActivity.this,setLoginPWDDesc,Toast.LENGTH_SHORT).show();
            }
        };

        HttpMethods.getInstance().setLoginPWD(subscriber,options);
    }
}
