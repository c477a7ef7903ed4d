/*
 * Start screen that decides where the user goes. It reads the installed version code and the
 * stored UID. With no network it opens the classroom screen at once when a UID exists; otherwise
 * it asks the version service. The version reply either shows an update dialog or repeats the UID
 * check. Without a UID the screen stays, offering login, register and add-classroom actions. A
 * local broadcast receiver is registered in onCreate and unregistered in onDestroy, which also
 * unsubscribes the pending version request.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.receiver.ExampleUtil;
import android.support.v4.content.LocalBroadcastManager;
import com.ld.xhbstu.response.GetSysVersionResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.utils.VersionUtils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class MainActivity extends Activity {
    @Bind(R.id.rl_login)
    RelativeLayout rlLogin;
    @Bind(R.id.rl_signin)
    RelativeLayout rlSignin;
    @Bind(R.id.iv_tx0)
    ImageView ivTx0;
    @Bind(R.id.tv_classroom_list)
    TextView tvClassroomList;
    @Bind(R.id.im_add)
    ImageView imAdd;
    @Bind(R.id.rl_ts)
    RelativeLayout rlTs;
    @Bind(R.id.rl_classroom_list)
    RelativeLayout rlClassroomList;
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.v_showpop)
    View vShowpop;


    private BaseDialog baseDialog;

    private Intent intent;

    /**
     * Read once in onCreate: an empty value keeps the user on this screen in every path, and a
     * non-empty one sends them to StuClassroomActivity unless the update dialog is shown.
     */
    private String uid;

    private MessageReceiver mMessageReceiver;
    private Subscriber<GetSysVersionResponse> versionSubscriber;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private PopupWindow upDataPopupWindow;
    private LayoutInflater inflater;
    private PackageInfo packageInfo;
    private int versionCode;
    private String vreURL;
    private String saveAPKPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //是否加粗
        tvClassroomList.getPaint().setFakeBoldText(true);
        //获取版本号
        getVersionCode();
        uid = Utils.getValue(this, "UID");
        //记录应用状态
        Utils.putValue(this, "APPNum", "1");

        // The receiver is registered before any branch can finish the activity, and onDestroy
        // unregisters it on every path.
        registerMessageReceiver();

        // Offline with a stored UID: skip this screen and open the classroom directly. Offline
        // without one the screen stays. Online, the version check decides.
        if (!VersionUtils.checkNetwork(this)) {
            //网络不好的情况下
            if (TextUtils.isEmpty(uid)) {

            } else {
                Intent intent = new Intent(this, StuClassroomActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // The version code read just above is sent as a string; if the package lookup failed,
            // it stays at 0.
            getSysVersion("1", String.valueOf(versionCode));
        }
    }


    /**
     * 提示版本更新dialog
     * @param url
     */
    private void showVersionDialog(final String url) {
        // The overridden no-argument findViewById sets a bold title and the body text on views of
        // dialog_base.
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {

            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                tvTs.getPaint().setFakeBoldText(true);
                tvTs.setText("版本升级");
                tvBody.setText("检测到新版本，是否更新!");
            }
        };

        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                // Cancelling only dismisses the dialog and leaves the user on this screen, even
                // when a UID is stored.
                baseDialog.dismiss();
            }
        });

        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();

                // Confirming opens the update URL with ACTION_VIEW in whatever app handles it,
                // then finishes this screen.
                Uri vurl = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, vurl);
                startActivity(intent);
                finish();
            }
        });
        // Requested before show, so the dialog window is created without a title bar.
        baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baseDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (versionSubscriber != null) {
            // Unsubscribing keeps a reply that arrives after destruction from starting
            // StuClassroomActivity or showing the dialog on a finished activity.
            versionSubscriber.unsubscribe();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.rl_login, R.id.rl_signin, R.id.iv_tx0, R.id.rl_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login:
                //登入
                intent = new Intent(this, LoginActivity.class);
                // Each navigation finishes this screen so back does not return to it; the register
                // path first stores SignInTitle "2", as the login screen's register link does.
                startActivity(intent);
                finish();
                break;
            case R.id.rl_signin:
                //注册
                Utils.putValue(this, "SignInTitle", "2");
                intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_tx0:
                //头像
                break;
            case R.id.rl_add:
                //添加教室
                Toast.makeText(this, "请先登录后再添加教室", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 获得软件版本号
     */
    private void getVersionCode() {
        //获取packagemanager的实例
        PackageManager pm = getPackageManager();
        //通过安装包管理者获得当前包的安装包的所有信息（因为包含有版本号等信息）
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            //返回版本号
            versionCode = packageInfo.versionCode;
            Log.d("版本号", "versionCode" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * 版本号请求更新
     *
     * @param vt
     * @param sc
     */
    private void getSysVersion(String vt, String sc) {
        // vt is sent as "1" and sc as the installed version code, under those keys.
        Map<String, String> options = new HashMap<>();
        options.put("vt", vt);
        options.put("sc", sc);
        Subscriber<GetSysVersionResponse> subscriber = new Subscriber<GetSysVersionResponse>() {
            @Override
            public void onCompleted() {

            }

            // A failed request is ignored, so the user stays on this screen whether or not a UID
            // is stored.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetSysVersionResponse getSysVersionResponse) {
                String getSysVersionFlag = getSysVersionResponse.getFlag();
                getSysVersionResponse.getDesc();

                // With flag "0", the reply's Ver is parsed as an integer and compared with the
                // installed code: installed 3 against Ver "5" shows the dialog, while Ver "3" or
                // "2" falls through to the UID check. Any other flag goes straight to the UID
                // check.
                if ("0".equals(getSysVersionFlag)) {
                    vreURL = getSysVersionResponse.getURL();
                    //判断最新版本号和应用中的版本号
                    int vre = Integer.parseInt(getSysVersionResponse.getVer());
                    if (versionCode < vre) {
                        //调用更新信息弹窗
                        showVersionDialog(vreURL);
                    } else {
                        if (TextUtils.isEmpty(uid)) {
                        } else {
                            Intent intent = new Intent(MainActivity.this, StuClassroomActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(uid)) {

                    } else {
                        Intent intent = new Intent(MainActivity.this, StuClassroomActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        // Kept before the request starts, so onDestroy can unsubscribe it.
        versionSubscriber = subscriber;
        HttpMethods.getInstance().getSysVersion(subscriber, options);
    }


    /**
     * 推送信息
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts sent through LocalBroadcastManager in this process with
        // MESSAGE_RECEIVED_ACTION reach this receiver.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // For message "hi" the text is "message : hi\n", and an "extras : ..." line is
                // added when ExampleUtil.isEmpty is false for extras; any exception raised here is
                // caught and dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message" + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras" + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
    }

}
