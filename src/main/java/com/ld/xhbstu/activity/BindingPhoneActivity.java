/*
 * Screen for binding a phone number and password to the logged-in account. onCreate binds the
 * views, reads the stored UID and TOKEN, and creates a countdown timer on the get-code text.
 * Tapping get-code checks the phone number, requests a verification code and starts the timer. A
 * network error or a failure flag resets the timer. Tapping confirm checks phone, code and
 * password, then sends the binding request. Its flag either opens StuClassroomActivity or clears
 * the stored UID and returns to LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ld.xhbstu.response.BandingACResponse;
import com.ld.xhbstu.response.GetVerifyCodeResponse;
import com.ld.xhbstu.utils.MyCountDownTimer;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BindingPhoneActivity extends Activity {

    /**
     * Assigned only when the binding succeeds, just before that activity is started.
     */
    private Intent intent;
    /**
     * Read once in onCreate and sent unchanged with every binding request, as is token.
     */
    private String uid;
    private String token;
    /**
     * Created in onCreate and cancelled in onDestroy. The verify-code callbacks also reset it.
     */
    private MyCountDownTimer myCountDownTimer;

    @Bind(R.id.iv_bindingphone_back)
    ImageView ivBindingphoneBack;
    @Bind(R.id.rl_bindingphone_back)
    RelativeLayout rlBindingphoneBack;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @Bind(R.id.et_binding_phone)
    EditText etBindingPhone;
    @Bind(R.id.v_phone)
    View vPhone;
    @Bind(R.id.et_binding_password)
    EditText etBindingPassword;
    @Bind(R.id.v_pw)
    View vPw;
    @Bind(R.id.et_binding_code)
    EditText etBindingCode;
    @Bind(R.id.v_code)
    View vCode;
    @Bind(R.id.tv_binding_get_code)
    TextView tvBindingGetCode;
    @Bind(R.id.v_get_code)
    View vGetCode;
    @Bind(R.id.bt_binding_qr)
    Button btBindingQr;
    @Bind(R.id.activity_binding_phone)
    RelativeLayout activityBindingPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.bind(this);

        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");

        // 60000 ms total with a 1000 ms interval gives sixty ticks. The get-code TextView is
        // handed to the timer.
        myCountDownTimer = new MyCountDownTimer(tvBindingGetCode, 60000, 1000);

        // setFakeBoldText makes the paint draw the title text bold without changing its typeface.
        tvBindPhone.getPaint().setFakeBoldText(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from running on after the screen is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.rl_bindingphone_back, R.id.tv_binding_get_code, R.id.bt_binding_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bindingphone_back:
                // Back starts StuClassroomActivity explicitly and finishes this screen, rather
                // than just popping it.
                Intent intent1 = new Intent(this, StuClassroomActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_binding_get_code:
                String phoneNum = etBindingPhone.getText().toString().trim();
                // An empty entry is rejected before Utils.isMobileNO is consulted, and both cases
                // get the same toast.
                if (!TextUtils.isEmpty(phoneNum) && Utils.isMobileNO(phoneNum)) {
                    Log.d("手机号码", phoneNum);
                    getVerifyCode(phoneNum);
                    // The timer starts as soon as the request is sent, not when the reply arrives.
                    // The callbacks in getVerifyCode undo it on error or flag "1".
                    myCountDownTimer.start();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_binding_qr:
                String phone = etBindingPhone.getText().toString().trim();
                String code = etBindingCode.getText().toString().trim();
                String pwd = etBindingPassword.getText().toString().trim();
                // Checks run in order: phone, then code, then password. Only the first failing one
                // is reported.
                if (!TextUtils.isEmpty(phone) && Utils.isMobileNO(phone)) {
                    if (!TextUtils.isEmpty(code)) {
                        if (!TextUtils.isEmpty(pwd)) {
                            // Length is counted after trim, so surrounding spaces do not count.
                            // For example, "abc12" has 5 characters and is rejected, while
                            // "abc123" passes.
                            if (pwd.toCharArray().length >= 6) {
                                // The first argument is always "0" here. uid and token come from
                                // the values read in onCreate.
                                bandingAC("0", uid, token, phone, code, pwd);
                            } else {
                                Toast.makeText(this, "密码至少为6位!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请设置密码!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the six values into a form map under the keys the server reads, then passes it to
     * HttpMethods with a subscriber that acts on the reply's flag.
     */
    private void bandingAC(String t, String uid, String Token, String phone, String vCode, String pwd) {
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("phone", phone);
        options.put("vCode", vCode);
        options.put("pwd", pwd);
        Subscriber<BandingACResponse> subscriber = new Subscriber<BandingACResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BindingPhoneActivity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BandingACResponse bandingACResponse) {
                String bandingACFlag = bandingACResponse.getFlag();
                String bandingACDesc = bandingACResponse.getDesc();
                // Flag "0" means bound and goes to the classroom screen. Flag "2" wipes the stored
                // UID and sends the user to log in. Any other flag keeps the user here.
                if ("0".equals(bandingACFlag)) {
                    intent = new Intent(BindingPhoneActivity.this, StuClassroomActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(bandingACFlag)) {
                    Utils.putValue(BindingPhoneActivity.this, "UID", "");
                    Intent intent1 = new Intent(BindingPhoneActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    finish();
                }
                // The server's description is shown for every flag, including after finish() has
                // been called.
                Toast.makeText(BindingPhoneActivity.this, bandingACDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().bandingAC(subscriber, options);

    }

    /**
     * Sends only the phone number. The reply is handled only to reset the timer and show the
     * server's message.
     */
    private void getVerifyCode(String phone) {

        Map<String, String> options = new HashMap<>();
        options.put("phone", phone);
        Subscriber<GetVerifyCodeResponse> subscriber = new Subscriber<GetVerifyCodeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Calling onFinish right after cancel resets the timer's view at once instead of
                // waiting for the sixty seconds to run out.
                myCountDownTimer.cancel();
                myCountDownTimer.onFinish();
                Toast.makeText(BindingPhoneActivity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(GetVerifyCodeResponse getVerifyCodeResponse) {
                String verifyCodeFlag = getVerifyCodeResponse.getFlag();
                String verifyCodeDesc = getVerifyCodeResponse.getDesc();
                // Flag "1" is treated as a failure and gets the same timer reset as a network
                // error. Other flags leave the countdown running.
                if ("1".equals(verifyCodeFlag)) {
                    myCountDownTimer.cancel();
                    myCountDownTimer.onFinish();
                }
                Toast.makeText(BindingPhoneActivity.this, verifyCodeDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().getVerifyCode(subscriber, options);
    }
}
