/*
 * Shows the signed-in user's profile on the mine tab. onCreateView reads the stored UID, TOKEN and
 * t values and starts one profile request. Its subscriber fills the name, ID and room count, loads
 * the avatar and QR images, and caches USERID and SysMsg. onClick sends taps on the bound views to
 * other activities and asks for a login first on some of them when uid is empty. The QR popup
 * reuses the nickName, userID, logo and qrPic fields that the response fills. onDestroyView
 * cancels a pending request before the views are unbound.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.InstructionsActivity;
import com.ld.xhbstu.activity.KeFuActivity;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.MyFavoritesActivity;
import com.ld.xhbstu.activity.SettingsActivity;
import com.ld.xhbstu.activity.UserDataActivity;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rx.Subscriber;

/**
 * @作用：底部导航我的 Fragment
 **/
public class MineFragment extends BaseFragment {

    /**
     * Ten views bound by ButterKnife in onCreateView and set to null in onDestroyView; they are
     * only usable between those two calls.
     */
    @Bind(R.id.tv_mine_name)
    TextView tvMineName;
    @Bind(R.id.tv_mine_id)
    TextView tvMineId;
    @Bind(R.id.tv_mine_msg)
    TextView tvMineMsg;
    @Bind(R.id.ll_userdata)
    LinearLayout llUserdata;
    @Bind(R.id.iv_mine_tx)
    CircleImageView ivMineTx;
    @Bind(R.id.rl_kflx)
    RelativeLayout rlKflx;
    @Bind(R.id.rl_sysm)
    RelativeLayout rlSysm;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.iv_mine_ewm)
    ImageView ivMineEwm;
    @Bind(R.id.rl_wdsc)
    RelativeLayout rlWdsc;
    /**
     * Read once per view creation; an empty or missing value counts as signed out for the taps
     * that require login.
     */
    private String uid;
    private String token;
    private String t;
    /**
     * Shared by every navigation branch and by the login prompt; each use overwrites it just
     * before startActivity.
     */
    private Intent intent;
    /**
     * qrPic, logo, nickName and userID stay null until a successful profile response fills them.
     * showEWMPop reads whatever they hold at tap time.
     */
    private String qrPic;
    private String logo;
    private String nickName;
    private String userID;
    /**
     * Looked up in the host activity each time the popup opens and used only as the popup's
     * anchor.
     */
    private RelativeLayout stuClassroomActivity;
    private PopupWindow userDataPopup;
    private BaseDialog baseDialog;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Subscriber<GetMyInfoResponse> myInfoSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, container, false);
        // Views must be bound before getMyInfo runs, because its response handler writes straight
        // into tvMineId, tvMineName and tvMineMsg.
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        // A new profile request goes out every time the view is recreated, using the values read
        // just above.
        getMyInfo(uid, token, t);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unsubscribing, onCompleted and onError no longer arrive, so hideLoading is called
        // here instead. This happens before unbind, so no late response writes to released views.
        if (myInfoSubscriber != null && !myInfoSubscriber.isUnsubscribed()) {
            myInfoSubscriber.unsubscribe();
            hideLoading();
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_mine_tx, R.id.iv_mine_ewm, R.id.rl_wdsc, R.id.rl_kflx, R.id.rl_sysm, R.id.rl_setting, R.id.ll_userdata})
    public void onClick(View view) {
        // Three targets (ll_userdata, iv_mine_tx, rl_wdsc) need a non-empty uid and show the login
        // prompt otherwise. iv_mine_ewm, rl_kflx, rl_sysm and rl_setting do not check it.
        switch (view.getId()) {
            case R.id.ll_userdata: //点击跳转UserDataActivity
                if (TextUtils.isEmpty(uid)) {
                    showTsDialog();
                } else {
                    intent = new Intent(getActivity(), UserDataActivity.class);
                    startActivity(intent);
                    // The host activity is finished after UserDataActivity starts, so pressing
                    // back there does not return to it.
                    getActivity().finish();
                }
                break;
            case R.id.iv_mine_tx: //点击跳转UserDataActivity
                if (TextUtils.isEmpty(uid)) {
                    showTsDialog();
                } else {
                    intent = new Intent(getActivity(), UserDataActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case R.id.iv_mine_ewm: //弹出个人二维码
                showEWMPop();
                break;
            case R.id.rl_wdsc: //跳转至我的收藏
                if (TextUtils.isEmpty(uid)) {
                    showTsDialog();
                } else {
                    intent = new Intent(getActivity(), MyFavoritesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_kflx: //跳转至客服
                intent = new Intent(getActivity(), KeFuActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_sysm: //跳转至使用说明
                intent = new Intent(getActivity(), InstructionsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting: //跳转至设置
                intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                // Settings also replaces the host activity, unlike rl_kflx and rl_sysm, which
                // leave it on the back stack.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Login prompt shown when uid is empty. Cancel only dismisses it; confirm dismisses it, opens
     * LoginActivity and finishes the host. The dialog is held in baseDialog so both listeners can
     * dismiss it.
     */
    private void showTsDialog() {
        // The overridden findViewById hook puts the login text and a bold title into the shared
        // dialog_base layout.
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
                //加粗字体
                tvTs.getPaint().setFakeBoldText(true);
                tvBody.setText("请先登录后再操作。");
                tvConfirm.setText("登录");
            }
        };
        baseDialog.show();
        //点击取消
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        //点击确定
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
                //跳转登录
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * 弹出个人二维码弹出框
     */
    private void showEWMPop() {
        //加载弹出框的布局
        View userDataPop = getActivity().getLayoutInflater().inflate(
                R.layout.pop_user_data, null);
        // A new full-screen popup is built on every tap and replaces the previous userDataPopup
        // reference.
        userDataPopup = new PopupWindow(userDataPop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 使其可触摸
        userDataPopup.setTouchable(true);
        // 设置此参数获得焦点
        userDataPopup.setFocusable(true);
        //透明背景
        userDataPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置点击窗体外边窗体消失
        userDataPopup.setOutsideTouchable(true);
        //查找父布局
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        //在stuClassroomActivity中间显示
        userDataPopup.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

        CircleImageView userTx = (CircleImageView) userDataPop.findViewById(R.id.civ_user_tx);
        TextView tvUserName = (TextView) userDataPop.findViewById(R.id.tv_user_name);
        TextView tvUserID = (TextView) userDataPop.findViewById(R.id.tv_user_id);
        ImageView ivUserEWM = (ImageView) userDataPop.findViewById(R.id.iv_user_ewm);
        RelativeLayout rlPopUserData = (RelativeLayout) userDataPop.findViewById(R.id.rl_pop_user_data);
        // Before the profile has loaded, nickName and userID are null and these texts stay blank.
        tvUserName.setText(nickName);
        tvUserID.setText(userID);
        Log.d("br", String.valueOf(logo));
        // Glide is skipped for an empty or null URL, so the image view keeps its current content.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(getActivity()).load(logo).into(userTx);
        }
        if (!TextUtils.isEmpty(qrPic)) {
            Glide.with(getActivity()).load(qrPic).into(ivUserEWM);
        }
        //点击PopupWindow消失
        rlPopUserData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userDataPopup.dismiss();
            }
        });
    }

    /**
     * 获取个人数据
     */
    private void getMyInfo(String uid, String Token, String t) {
        // Request parameters keyed uid, Token and t; a null value from storage goes into the map
        // as is.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        // onStart shows the loading indicator before the call. onCompleted and onError each hide
        // it, and errors are reported through Utils.onErrorToast.
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // Flag "0" fills the screen and caches USERID and SysMsg. Flag "2" shows the
                // server's desc, clears UID and sends the user to LoginActivity. Any other flag
                // changes nothing on screen.
                if ("0".equals(getMyInfoFlag)) {
                    userID = getMyInfoResponse.getUserID();
                    tvMineId.setText("ID:" + userID);
                    Utils.putValue(getActivity(), "USERID", userID);
                    nickName = getMyInfoResponse.getNickName();
                    tvMineName.setText(nickName);
                    logo = getMyInfoResponse.getLogo();
                    getMyInfoResponse.getMsgCount();
                    getMyInfoResponse.getAccount();
                    String sysMsg = getMyInfoResponse.getSysMsg();
                    Utils.putValue(getActivity(), "SysMsg", sysMsg);
                    String sumTimes = getMyInfoResponse.getSumTimes();
                    long sumTime = Long.parseLong(sumTimes) * 60L * 1000L - TimeZone.getDefault().getRawOffset();
                    SimpleDateFormat formatter = new SimpleDateFormat("HH小时mm分");
                    formatter.format(sumTime);
                    String classrooms = getMyInfoResponse.getRooms();
                    // For rooms "3" the label reads 教室3间.
                    tvMineMsg.setText("教室" + classrooms + "间");
                    qrPic = getMyInfoResponse.getQRPic();
                    Log.d("br", String.valueOf(logo));
                    // The avatar and QR load into the header views here, and showEWMPop later
                    // reuses the same URLs.
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(getActivity()).load(logo).into(ivMineTx);
                    }
                    if (!TextUtils.isEmpty(qrPic)) {
                        Glide.with(getActivity()).load(qrPic).into(ivMineEwm);
                    }
                } else if ("2".equals(getMyInfoFlag)) {
                    Toast.makeText(getActivity(), getMyInfoDesc, Toast.LENGTH_SHORT).show();
                    // Clearing UID makes later login-gated taps show the prompt.
                    Utils.putValue(getActivity(), "UID", "");
                    //开始登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        // Assigned before the request starts, so cancelling in onDestroyView covers the whole
        // call.
        myInfoSubscriber = subscriber;
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }
}
