/*
 * Serves as both the register screen and the reset-password screen, chosen by the stored
 * "SignInTitle" value ("1" reset, "2" register). The user types a phone number, an SMS code and a
 * password. Tapping get-code checks the phone, calls getVerifyCode and starts a countdown on the
 * get-code label. The submit button checks all three fields and then calls resetPWD or reg. Each
 * request goes through HttpMethods with an RxJava Subscriber. A reply flag of "0" saves the
 * returned UID and token values and moves to StuClassroomActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ld.xhbstu.response.GetVerifyCodeResponse;
import com.ld.xhbstu.response.RegResponse;
import com.ld.xhbstu.response.ResetPWDResponse;
import com.ld.xhbstu.utils.LocationUtils;
import com.ld.xhbstu.utils.MyCountDownTimer;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.LoadingHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class SignInActivity extends MyActivity {
    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_signin_back)
    RelativeLayout rlSigninBack;
    @Bind(R.id.tv_signin)
    TextView tvSignin;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.v_phone)
    View vPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.v_code)
    View vCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.v_pw)
    View vPw;
    @Bind(R.id.bt_signin)
    Button btSignin;
    @Bind(R.id.activity_sign_in)
    LinearLayout activitySignIn;
    private String phoneNum;
    private String verifyCode;
    private String passWord;
    /**
     * Created once in onCreate and reused for every code request. getVerifyCode's callbacks stop
     * it early, and onDestroy cancels it.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Mode read from storage. Any value other than "1" or "2" leaves the title from the layout and
     * makes submit send nothing after its checks pass.
     */
    private String signIn;
    private LoadingHandler _loadingHandler;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        signIn = Utils.getValue(this, "SignInTitle");
        // Starts the city lookup early so that LocationUtils.cityName may already be filled by the
        // time the user registers. reg falls back to an empty city if it is not.
        LocationUtils.getCNBylocation(SignInActivity.this);//获取当前城市信息
        // Bound to tvGetCode, with 60000 ms in total and a 1000 ms step.
        myCountDownTimer = new MyCountDownTimer(tvGetCode, 60000, 1000);
        if ("1".equals(signIn)) {
            tvSignin.setText("重置密码");
        } else if ("2".equals(signIn)) {
            tvSignin.setText("注册");
        }
        // Each field's underline switches to the highlight color while the field has focus, and
        // back to the idle color when focus leaves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  //获取焦点
                    vPhone.setBackgroundResource(R.color.cl_0285fc);
                } else {  //失去焦点
                    vPhone.setBackgroundResource(R.color.cl_e8eef3);
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  //获取焦点
                    vCode.setBackgroundResource(R.color.cl_0285fc);
                } else {  //失去焦点
                    vCode.setBackgroundResource(R.color.cl_e8eef3);
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  //获取焦点
                    vPw.setBackgroundResource(R.color.cl_0285fc);
                } else {  //失去焦点
                    vPw.setBackgroundResource(R.color.cl_e8eef3);
                }
            }
        });
    }

    @OnClick({R.id.rl_signin_back, R.id.tv_login, R.id.tv_get_code, R.id.bt_signin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_signin_back:
                // The back row and the login link act the same way: both open LoginActivity and
                // finish this screen.
                intent = new Intent(SignInActivity.this, LoginActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.tv_login:
                intent = new Intent(SignInActivity.this, LoginActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.tv_get_code:
                phoneNum = etPhone.getText().toString().trim();
                // After trimming, the number must be non-empty and exactly 11 characters long. A
                // 10-digit entry such as "1380013800" gets a toast and no request.
                if (TextUtils.isEmpty(phoneNum) || !(phoneNum.toCharArray().length == 11)) {
                    Toast.makeText(SignInActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("手机号码", phoneNum);
                getVerifyCode(phoneNum);
                // The countdown starts as soon as the request is sent, not on reply. A "1" flag in
                // the reply or a network error stops it early.
                myCountDownTimer.start();
                break;
            case R.id.bt_signin:
                // Submit checks phone, code and password in that order and stops at the first
                // failure. Unlike the get-code branch, the phone here only has to be non-empty.
                phoneNum = etPhone.getText().toString().trim();
                verifyCode = etCode.getText().toString().trim();
                passWord = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(SignInActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(SignInActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(SignInActivity.this, "请设置密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length is counted after trimming, so "12345" is rejected and "123456" passes.
                if (passWord.toCharArray().length < 6) {
                    Toast.makeText(SignInActivity.this, "密码不能低于6位数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mode decides the request. Reset always sends t as "0".
                if ("1".equals(signIn)) {
                    resetPWD("0", phoneNum, verifyCode, passWord);
                } else if ("2".equals(signIn)) {
                    // TextUtils.isEmpty is true for both null and "", so an unknown city is sent
                    // as an empty string rather than null.
                    if (TextUtils.isEmpty(LocationUtils.cityName)) {
                        reg("", phoneNum, passWord, verifyCode);
                    } else {
                        reg(LocationUtils.cityName, phoneNum, passWord, verifyCode);
                    }
                }
                break;
        }
    }

    /**
     * The parameter order is city, phone, password, code, which differs from resetPWD's phone,
     * code, password, so callers must keep the positions straight. The four map entries become the
     * options passed to HttpMethods.reg.
     */
    private void reg(String city, String phone, String pwd, String vCode) {
        Map<String, String> options = new HashMap<>();
        options.put("city", city);
        options.put("phone", phone);
        options.put("pwd", pwd);
        options.put("vCode", vCode);
        // onStart shows the loading view before the request runs, and both onCompleted and onError
        // hide it, so it clears whether the call ends normally or fails.
        Subscriber<RegResponse> subscriber = new Subscriber<RegResponse>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(SignInActivity.this, e);
            }

            @Override
            public void onNext(RegResponse regResponse) {
                String regflag = regResponse.getFlag();
                String regdesc = regResponse.getDesc();
                Log.d("br", regflag);
                // Flag "0" is success. The UID, TOKEN and ABCTOKEN values, plus t set to "0", are
                // saved before StuClassroomActivity starts and this screen finishes.
                if ("0".equals(regflag)) {
                    String uid = regResponse.getUID();
                    String token = regResponse.getToken();
                    String abcToken = regResponse.getABCToken();
                    Utils.putValue(SignInActivity.this, "UID", uid);
                    Utils.putValue(SignInActivity.this, "TOKEN", token);
                    Utils.putValue(SignInActivity.this, "ABCTOKEN", abcToken);
                    Utils.putValue(SignInActivity.this, "t", "0");
                    Log.d("br", uid);
                    Intent intent = new Intent(SignInActivity.this, StuClassroomActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's description is shown in a toast for every reply, whether it
                // succeeded or failed.
                Toast.makeText(SignInActivity.this, regdesc, Toast.LENGTH_SHORT).show();
            }
        };

        HttpMethods.getInstance().reg(subscriber, options);
    }

    private void getVerifyCode(String phone) {
        Map<String, String> options = new HashMap<>();
        options.put("phone", phone);
        // This request shows no loading view; the countdown already running on the label is the
        // only feedback while waiting.
        Subscriber<GetVerifyCodeResponse> subscriber = new Subscriber<GetVerifyCodeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // cancel stops further ticks, and calling onFinish directly runs the timer's
                // finish handling at once instead of waiting out the full 60000 ms.
                myCountDownTimer.cancel();
                myCountDownTimer.onFinish();
                Utils.onErrorToast(SignInActivity.this, e);
            }

            @Override
            public void onNext(GetVerifyCodeResponse getVerifyCodeResponse) {
                String verifyCodeFlag = getVerifyCodeResponse.getFlag();
                String verifyCodeDesc = getVerifyCodeResponse.getDesc();
                // Only flag "1" resets the countdown early; with any other flag it keeps running.
                // The description is shown in every case.
                if ("1".equals(verifyCodeFlag)) {
                    myCountDownTimer.cancel();
                    myCountDownTimer.onFinish();
                }
                Toast.makeText(SignInActivity.this, verifyCodeDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().getVerifyCode(subscriber, options);
    }

    /**
     * The code is sent under the lowercase key "vcode", while reg uses "vCode".
     */
    private void resetPWD(String t, String phone, String vcode, String pwd) {
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("phone", phone);
        options.put("vcode", vcode);
        options.put("pwd", pwd);
        Subscriber<ResetPWDResponse> subscriber = new Subscriber<ResetPWDResponse>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(SignInActivity.this, e);
            }

            @Override
            public void onNext(ResetPWDResponse resetPWDResponse) {
                String resetPWDFlag = resetPWDResponse.getFlag();
                String resetPWDDesc = resetPWDResponse.getDesc();
                // On success, UID, TOKEN and t are saved (without ABCTOKEN, unlike reg) and the
                // classroom screen opens. Only a failure shows the server's description.
                if ("0".equals(resetPWDFlag)) {
                    String uid = resetPWDResponse.getUID();
                    String token = resetPWDResponse.getToken();
                    Utils.putValue(SignInActivity.this, "UID", uid);
                    Utils.putValue(SignInActivity.this, "TOKEN", token);
                    Utils.putValue(SignInActivity.this, "t", "0");
                    intent = new Intent(SignInActivity.this, StuClassroomActivity.class);
                    startActivity(intent);
                    SignInActivity.this.finish();
                } else {
                    Toast.makeText(SignInActivity.this, resetPWDDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().resetPWD(subscriber, options);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the timer from going on ticking against tvGetCode after this
        // screen is destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }
}
