/*
 * Screen for resetting a password with a phone number, an SMS verification code and a new
 * password. The "STARTPWD" extra selects the mode: "1" returns to login on back and, on success,
 * stores the returned UID and token and opens the student classroom; "2" returns to
 * EditedLoginPwdActivity on back and sends the stored UID and token with the request. onClick
 * validates input and starts a request; the request's Rx Subscriber shows the loading overlay,
 * handles the server flag and navigates. The countdown timer is created in onCreate, started when
 * a code is requested, reset on failure and cancelled in onDestroy.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ld.xhbstu.response.GetVerifyCodeResponse;
import com.ld.xhbstu.response.ResetPWD1Response;
import com.ld.xhbstu.response.ResetPWDResponse;
import com.ld.xhbstu.utils.MyCountDownTimer;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.LoadingHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 重置密码
 */
public class ResetPassWordActivity extends Activity {
    /**
     * Created in onCreate with the get-code text view, a 60000 ms span and 1000 ms ticks, so a
     * full run has 60 ticks.
     */
    private MyCountDownTimer myCountDownTimer;
    private Intent intent;
    /**
     * Mode from the "STARTPWD" extra. With any value other than "1" or "2", back and confirm do
     * nothing after validation.
     */
    private String startPwd;
    /**
     * uid and token are read from storage only in mode "2" and stay null otherwise.
     */
    private String uid;
    private String token;
    /**
     * Written by onClick from the trimmed input fields. They hold the values from the most recent
     * click.
     */
    private String phoneNum;
    private String pwd;
    private String verifyCode;
    @Bind(R.id.iv_reset_back)
    ImageView ivResetBack;
    @Bind(R.id.et_reset_phone)
    EditText etResetPhone;
    @Bind(R.id.v_phone)
    View vPhone;
    @Bind(R.id.bt_qr)
    Button btQr;
    @Bind(R.id.et_reset_password)
    EditText etResetPassword;
    @Bind(R.id.v_pw)
    View vPw;
    @Bind(R.id.et_reset_code)
    EditText etResetCode;
    @Bind(R.id.v_code)
    View vCode;
    @Bind(R.id.tv_reset_get_code)
    TextView tvResetGetCode;
    @Bind(R.id.v_get_code)
    View vGetCode;
    @Bind(R.id.activity_reset_pass_word)
    RelativeLayout activityResetPassWord;
    @Bind(R.id.tv_czmm)
    TextView tvCzmm;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingHandler _loadingHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        ButterKnife.bind(this);

        // Requires the starting intent to carry extras; an intent with no extras makes getExtras()
        // return null, and this line throws.
        startPwd = getIntent().getExtras().getString("STARTPWD");
        tvCzmm.getPaint().setFakeBoldText(true);  //加粗

        // Mode "2" sends the credentials already saved on the device; mode "1" sends none.
        if ("2".equals(startPwd)) {
            uid = Utils.getValue(this, "UID");
            token = Utils.getValue(this, "TOKEN");
        }
        //验证码倒数计时
        myCountDownTimer = new MyCountDownTimer(tvResetGetCode, 60000L, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the text view after the activity is
        // destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    //显示loading
    public void showLoading() {
        if (_loadingHandler == null) {
            _loadingHandler = new LoadingHandler(ResetPassWordActivity.this);
        }
        _loadingHandler.showLoading();
    }

    //隐藏loading
    public void hideLoading() {
        // The null check makes hideLoading safe to call before any showLoading, for example when a
        // request fails at once.
        if (_loadingHandler != null) {
            _loadingHandler.hideLoading();
        }
    }

    @OnClick({R.id.iv_reset_back, R.id.bt_qr, R.id.tv_reset_get_code})
    public void onClick(View view) {
        // The three cases match the three ids that the view binder connects to this method.
        switch (view.getId()) {
            case R.id.iv_reset_back:  //导航条返回
                // Each mode finishes this screen after starting the next one, so back does not
                // return here.
                if ("1".equals(startPwd)) {
                    intent = new Intent(ResetPassWordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(startPwd)) {
                    intent = new Intent(ResetPassWordActivity.this, EditedLoginPwdActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bt_qr:  //确定
                phoneNum = etResetPhone.getText().toString().trim();
                pwd = etResetPassword.getText().toString().trim();
                verifyCode = etResetCode.getText().toString().trim();
                // Logs the phone number under the tag "br".
                Log.d("br", phoneNum);
                // The checks run in order: phone, then code, then password, then length. The first
                // failing check shows its toast and no request is sent. Length is counted after
                // trimming, so "  abcde " counts as 5 characters and is rejected.
                if (TextUtils.isEmpty(phoneNum) || !Utils.isMobileNO(phoneNum)) {  //手机号码
                    Toast.makeText(ResetPassWordActivity.this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verifyCode)) {  //验证码
                    Toast.makeText(ResetPassWordActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {  //密码
                    Toast.makeText(ResetPassWordActivity.this, "请设置密码!", Toast.LENGTH_SHORT).show();
                } else if (pwd.toCharArray().length < 6) {
                    Toast.makeText(ResetPassWordActivity.this, "密码至少为6位!", Toast.LENGTH_SHORT).show();
                } else {
                    // Mode "1" sends t="0" without credentials; mode "2" sends t="1" with the uid
                    // and token loaded in onCreate.
                    if ("1".equals(startPwd)) {
                        //t,phone,vcode,pwd
                        resetPWD("0", phoneNum, verifyCode, pwd);
                    } else if ("2".equals(startPwd)) {
                        resetPWD1("1", uid, token, phoneNum, verifyCode, pwd);
                    }
                }
                break;
            case R.id.tv_reset_get_code:  //获取验证码
                phoneNum = etResetPhone.getText().toString().trim();
                // Requesting a code checks only the phone number; the code and password fields are
                // ignored here.
                if (TextUtils.isEmpty(phoneNum) || !Utils.isMobileNO(phoneNum)) {
                    Toast.makeText(ResetPassWordActivity.this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("手机号码", phoneNum);
                    getVerifyCode(phoneNum);
                    // The countdown starts before any reply arrives. A flag "1" reply or a
                    // network error stops it again.
                    myCountDownTimer.start();
                }
                break;
        }
    }

    //重置密码
    private void resetPWD(String t, String phone, String vcode, String pwd) {
        // The map keys are the request parameter names passed to HttpMethods.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("phone", phone);
        options.put("vcode", vcode);
        options.put("pwd", pwd);

        // onStart runs before the request is sent and shows the overlay. onCompleted and onError
        // both hide it, so it closes on every outcome.
        Subscriber<ResetPWDResponse> subscriber = new Subscriber<ResetPWDResponse>() {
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
                Utils.onErrorToast(ResetPassWordActivity.this, e);
            }

            @Override
            public void onNext(ResetPWDResponse resetPWDResponse) {
                String resetPWDFlag = resetPWDResponse.getFlag();
                String resetPWDDesc = resetPWDResponse.getDesc();  //提示信息

                // Any flag other than "0" keeps the user on this screen and shows the server's
                // description.
                if ("0".equals(resetPWDFlag)) {  //重置成功
                    //用户信息
                    String uid = resetPWDResponse.getUID();
                    String token = resetPWDResponse.getToken();
                    //保存
                    Utils.putValue(ResetPassWordActivity.this, "UID", uid);
                    Utils.putValue(ResetPassWordActivity.this, "TOKEN", token);
                    // Stores "t" as "0" next to the returned UID and TOKEN, replacing any saved
                    // session.
                    Utils.putValue(ResetPassWordActivity.this, "t", "0");
                    //跳转学生课堂
                    intent = new Intent(ResetPassWordActivity.this, StuClassroomActivity.class);
                    startActivity(intent);
                    finish();
                } else {  //重置失败
                    Toast.makeText(ResetPassWordActivity.this, resetPWDDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpMethods.getInstance().resetPWD(subscriber, options);
    }

    //登陆重置密码
    private void resetPWD1(String t, String uid, String Token, String phone, String vcode, String pwd) {
        // This request sends the token under the key "Token" with a capital T, along with uid.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("phone", phone);
        options.put("vcode", vcode);
        options.put("pwd", pwd);

        Subscriber<ResetPWD1Response> subscriber = new Subscriber<ResetPWD1Response>() {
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
                Utils.onErrorToast(ResetPassWordActivity.this, e);
            }

            @Override
            public void onNext(ResetPWD1Response resetPWD1Response) {
                String resetPWD1Flag = resetPWD1Response.getFlag();
                String resetPWD1Desc = resetPWD1Response.getDesc();  //提示信息
                // Flag "0" sends the user to login. Flag "2" also goes to login after clearing the
                // stored UID. Any other flag stays on this screen.
                if ("0".equals(resetPWD1Flag)) {
                    intent = new Intent(ResetPassWordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(resetPWD1Flag)) {  //Token失效
                    // Clears only the UID; the stored TOKEN is left unchanged.
                    Utils.putValue(ResetPassWordActivity.this, "UID", "");  //清除uid
                    //跳转登陆
                    Intent intent = new Intent(ResetPassWordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The description is shown for every flag, including success, so the user sees the
                // server's message after the navigation starts.
                Toast.makeText(ResetPassWordActivity.this, resetPWD1Desc, Toast.LENGTH_SHORT).show();
            }
        };

        HttpMethods.getInstance().resetPWD1(subscriber, options);
    }

    //获取验证码(找回密码)
    private void getVerifyCode(String phone) {
        Map<String, String> options = new HashMap<>();
        options.put("phone", phone);

        // This request shows no loading overlay; the running countdown is the only feedback.
        Subscriber<GetVerifyCodeResponse> subscriber = new Subscriber<GetVerifyCodeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // cancel stops further ticks, and calling onFinish directly runs the timer's end
                // handling at once instead of after the remaining seconds.
                myCountDownTimer.cancel();
                myCountDownTimer.onFinish();
                Utils.onErrorToast(ResetPassWordActivity.this, e);
            }

            @Override
            public void onNext(GetVerifyCodeResponse getVerifyCodeResponse) {
                String verifyCodeFlag = getVerifyCodeResponse.getFlag();
                String verifyCodeDesc = getVerifyCodeResponse.getDesc();
                // Only flag "1" resets the countdown; any other flag lets it keep running. The
                // description is shown in both cases.
                if ("1".equals(verifyCodeFlag)) {
                    myCountDownTimer.cancel();
                    myCountDownTimer.onFinish();
                }
                Toast.makeText(ResetPassWordActivity.this, verifyCodeDesc, Toast.LENGTH_SHORT).show();
            }
        };

        HttpMethods.getInstance().getVerifyCode(subscriber, options);
    }
}
