/*
 * Login screen that checks the typed phone number or ID and the password, sends them to the login
 * service, and on success stores the returned account values and opens the classroom screen.
 * onCreate binds the views, reads two stored values and attaches focus listeners that recolour
 * each field's icon and underline. onClick either validates the input and calls login, or moves to
 * another screen. login builds the request map and a subscriber whose callbacks drive the loading
 * indicator, the stored values and the navigation.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.Login0Response;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.LoadingHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 登入
 */

public class LoginActivity extends MyActivity {

    private LoadingHandler _loadingHandler;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.et_pho_login)
    EditText etPhoLogin;
    @Bind(R.id.v_pho_login)
    View vPhoLogin;
    @Bind(R.id.iv_password)
    ImageView ivPassword;
    @Bind(R.id.et_enter_key)
    EditText etEnterKey;
    @Bind(R.id.v_key)
    View vKey;
    @Bind(R.id.tv_wjmm)
    TextView tvWjmm;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.tv_to_signin)
    TextView tvToSignin;
    @Bind(R.id.tv_go)
    TextView tvGo;
    @Bind(R.id.activity_login)
    LinearLayout activityLogin;
    boolean isRem;
    //登入类型
    private String t = "0";
    /**
     * Read from storage in onCreate, then replaced by the trimmed input on each login tap; onNext
     * saves this field, so the stored number is whatever was typed last.
     */
    private String phoneNum;
    private Intent intent;

    /**
     * Stored ISCHECK value, read once in onCreate; only "1" makes a successful login also store
     * PHONENUM.
     */
    private String isCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView and come before the listeners below, which use the
        // bound fields and would find them null otherwise.
        ButterKnife.bind(this);
        //是否记住了数剧
        isCheck = Utils.getValue(this, "ISCHECK");
        //所记住的手机号
        phoneNum = Utils.getValue(this, "PHONENUM");

        // When focused, the phone field shows the phone icon with a cl_f0520b underline; on losing
        // focus it switches to phoneonck and cl_e8eef3. The password field below follows the same
        // pattern.
        etPhoLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ivPhone.setImageResource(R.drawable.phone);
                    vPhoLogin.setBackgroundResource(R.color.cl_f0520b);
                } else {
                    ivPhone.setImageResource(R.drawable.phoneonck);
                    vPhoLogin.setBackgroundResource(R.color.cl_e8eef3);
                }
            }
        });

        etEnterKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ivPassword.setImageResource(R.drawable.password1ck);
                    vKey.setBackgroundResource(R.color.cl_f0520b);
                } else {
                    ivPassword.setImageResource(R.drawable.password1);
                    vKey.setBackgroundResource(R.color.cl_e8eef3);
                }
            }
        });
    }


    @OnClick({R.id.tv_wjmm, R.id.bt_login, R.id.tv_to_signin, R.id.tv_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wjmm://忘记密码
                // Forgot password and the register link both open SignInActivity and differ only
                // in the SignInTitle value stored first ("1" here, "2" there); this screen is
                // finished so back does not return to it.
                Utils.putValue(this, "SignInTitle", "1");
                intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_login://登入
                // Both inputs are trimmed, so surrounding spaces count neither toward the length
                // nor as content.
                phoneNum = etPhoLogin.getText().toString().trim();
                String pwd = etEnterKey.getText().toString().trim();
                //登陆判断
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Accepted identifiers have exactly 11 characters or 6 to 10 characters, and
                    // both branches apply the same password rule; "12345" (5 characters) or a
                    // 12-character entry gets the error toast, while an 8-character ID goes on to
                    // the password check.
                    if (phoneNum.toCharArray().length == 11) {
                        if (!TextUtils.isEmpty(pwd)) {
                            // The password must be non-empty and at least 6 characters: "abc12"
                            // gets the at-least-6 toast, and "abc123" is sent.
                            if (pwd.toCharArray().length >= 6) {
                                login(t, phoneNum, pwd);
                            } else {
                                Toast.makeText(this, "密码至少为6位!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (phoneNum.toCharArray().length >= 6 && phoneNum.toCharArray().length <= 10) {
                        if (!TextUtils.isEmpty(pwd)) {
                            if (pwd.toCharArray().length >= 6) {
                                login(t, phoneNum, pwd);
                            } else {
                                Toast.makeText(this, "密码至少为6位!", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的手机号或ID号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号或ID号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_to_signin://免费注册
                Utils.putValue(this, "SignInTitle", "2");
                intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_go://随便看看
                intent = new Intent(this, StuClassroomActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    /**
     * 搭建登失数剧网络访问
     *
     * @param t
     * @param phone
     * @param pwd
     */
    private void login(String t, final String phone, String pwd) {
        // The request carries the login type, the phone or ID and the password under the keys t,
        // phone and pwd.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("phone", phone);
        options.put("pwd", pwd);
        Subscriber<Login0Response> subscriber = new Subscriber<Login0Response>() {
            @Override
            public void onStart() {
                super.onStart();
                // showLoading here is paired with hideLoading in onCompleted and onError, so the
                // indicator is cleared however the request ends.
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(LoginActivity.this, e);
            }

            @Override
            public void onNext(Login0Response login0Response) {
                String loginFlag = login0Response.getFlag();
                String loginDesc = login0Response.getDesc();
                String abcToken = login0Response.getABCToken();

                // Only a flag of "0" stores UID, TOKEN, ABCTOKEN and the login type and then opens
                // the classroom; any other flag leaves the user here with just the description
                // toast.
                if (loginFlag.equals("0")) {
                    String uid = login0Response.getUID();
                    String token = login0Response.getToken();

                    //存储用户UID和token等信息
                    Utils.putValue(LoginActivity.this, "UID", uid);
                    Utils.putValue(LoginActivity.this, "TOKEN", token);
                    Utils.putValue(LoginActivity.this, "ABCTOKEN", abcToken);
                    Utils.putValue(LoginActivity.this, "t", t);

                    Log.d("用户UID值为---------", uid);
                    Log.d("abctoken", "用户登录ABCTOKEN值为---------");

                    if ("1".equals(isCheck)) {
                        //已经选择了“记住密码”
                        Utils.putValue(LoginActivity.this, "PHONENUM", phoneNum);
                    }


                    //进入个人教室界面
                    intent = new Intent(LoginActivity.this, StuClassroomActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's description is shown for every reply, including a successful one,
                // after that one has already finished the screen.
                Toast.makeText(LoginActivity.this, loginDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().login(subscriber, options);
    }

}
