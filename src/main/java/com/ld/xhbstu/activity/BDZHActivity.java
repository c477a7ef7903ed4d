/*
 * Shows which phone, wx and qq bindings the logged-in account has, and lets the user remove one.
 * onCreate reads uid, token and user id from stored values and calls getACState. Its response
 * fills the phone/wx/qq flag fields and row texts, and those flags decide what every later tap
 * does. Tapping a bound row opens a full-screen popup; its unbind text opens a BaseDialog whose
 * confirm calls unBound with a type code. A successful unbind reloads the state through
 * getACState, and either request answering flag "2" clears the stored UID and sends the user to
 * LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetACStateResponse;
import com.ld.xhbstu.response.UnBoundResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BDZHActivity extends MyActivity {

    /**
     * Views assigned by the generated BDZHActivity$$ViewBinder during ButterKnife.bind. They must
     * stay non-private so the binder can set them directly.
     */
    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_bdzh_back)
    RelativeLayout rlBdzhBack;
    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    @Bind(R.id.rl_user_id)
    RelativeLayout rlUserId;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.rl_wx)
    RelativeLayout rlWx;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.rl_qq)
    RelativeLayout rlQq;
    @Bind(R.id.activity_bdzh)
    LinearLayout activityBdzh;
    private Intent intent;
    private String userID;
    private String uid;
    private String token;
    private String t;
    /**
     * Copied from the last successful getACState response and null until then. "0" means not
     * bound, and any other value is shown as the bound account text.
     */
    private String pwdFlag;
    private String phoneFlag;
    private String wxFlag;
    private String qqFlag;
    private RelativeLayout teaClassroomActivity;
    private LinearLayout bdzhActivity;
    /**
     * The most recent confirm dialog, shared by all three unbind paths. unBound's callbacks
     * dismiss it through this field, so it must be assigned before unBound runs.
     */
    private BaseDialog baseDialog;
    /**
     * Kept only so onDestroy can unsubscribe the latest unbind request. Each unBound call
     * overwrites it.
     */
    private Subscriber<UnBoundResponse> unBoundSubscriber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdzh);
        // Must follow setContentView, because the binder looks the views up in the layout that
        // call inflated.
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        userID = Utils.getValue(this, "USERID");

        tvUserId.setText("ID:" + userID);
        // The state loads asynchronously; until the response arrives all flags are null and the
        // three bind rows do nothing.
        getACState(uid, token);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending unbind response from dismissing dialogs, showing toasts or
        // starting activities after the screen is destroyed.
        if (unBoundSubscriber != null) {
            unBoundSubscriber.unsubscribe();
        }
        super.onDestroy();
    }


    @OnClick({R.id.rl_bdzh_back, R.id.rl_phone, R.id.rl_wx, R.id.rl_qq})
    public void onClick(View view) {
        // Back starts SettingsActivity afresh and finishes this screen, instead of returning
        // through the back stack.
        switch (view.getId()) {
            case R.id.rl_bdzh_back:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_phone:
                bindPhone();
                break;

            case R.id.rl_wx:
                bindWeiXin();
                break;

            case R.id.rl_qq:
                bindQQ();
                break;
            default:
                break;
        }
    }

    private void bindQQ() {
        // Nothing happens while qqFlag is null or empty (state not loaded or the request failed)
        // or is "0" (not bound). Only a bound qq opens the unbind popup.
        if (TextUtils.isEmpty(qqFlag)) {

        } else {
            if ("0".equals(qqFlag)) {

            } else {
                View bandingPhonePop = getLayoutInflater().inflate(R.layout.pop_banding_qq, null);
                // The popup covers the whole window. Its own outer layout acts as the tap-to-close
                // area.
                final PopupWindow jbqqpop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                jbqqpop.setTouchable(true);
                jbqqpop.setFocusable(true);

                // The transparent background is set because a PopupWindow without a background
                // ignores outside touches and the back key on older Android versions.
                jbqqpop.setBackgroundDrawable(new ColorDrawable(0));
                jbqqpop.setOutsideTouchable(true);
                // Looked up again only as the anchor for showAtLocation; it is the same root view
                // held in activityBdzh.
                bdzhActivity = (LinearLayout) findViewById(R.id.activity_bdzh);
                jbqqpop.showAtLocation(bdzhActivity, Gravity.CENTER, 0, 0);

                RelativeLayout rlBandingQq = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_qq);
                TextView tvJCBDQq = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_qq);
                // Tapping the popup's outer area closes it without unbinding.
                rlBandingQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbqqpop.dismiss();
                    }
                });

                tvJCBDQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog text depends on the other two bindings. With wx and phone
                        // both "0", the body warns that after unbinding only the ID can be used to
                        // log in, and the confirm button is hidden, so the user can only cancel.
                        // Otherwise it asks for confirmation.
                        baseDialog = new BaseDialog(BDZHActivity.this, R.layout.dialog_base) {
                            @Override
                            public void findViewById() {
                                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                                RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_confirm);
                                tvTs.getPaint().setFakeBoldText(true);
                                if ("0".equals(wxFlag) && "0".equals(phoneFlag)) {
                                    tvBody.setText("解除绑定后只能通过ID号登录");
                                    rlConfirm.setVisibility(View.GONE);
                                } else {
                                    tvBody.setText("是否确认解除绑定");
                                }
                            }
                        };
                        baseDialog.show();
                        jbqqpop.dismiss();
                        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                            @Override
                            public void onCancelClick() {
                                baseDialog.dismiss();
                            }
                        });
                        // Confirm does not dismiss the dialog itself; unBound's callbacks do, once
                        // the server answers.
                        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Type code "2" selects qq in the unbind request; the wx path
                                // sends "1" and the phone path "0".
                                unBound("2", uid, token);
                            }
                        });
                    }
                });
            }
        }
    }

    private void bindWeiXin() {
        // Same flow as bindQQ with the wx popup layout. Here confirm is hidden when phone and qq
        // are both "0", and confirm sends type code "1".
        if (TextUtils.isEmpty(wxFlag)) {

        } else {
            if ("0".equals(wxFlag)) {

            } else {
                View bandingPhonePop = getLayoutInflater().inflate(R.layout.pop_banding_wx, null);
                final PopupWindow jbWxpop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                jbWxpop.setTouchable(true);
                jbWxpop.setFocusable(true);

                jbWxpop.setBackgroundDrawable(new ColorDrawable(0));
                jbWxpop.setOutsideTouchable(true);
                bdzhActivity = (LinearLayout) findViewById(R.id.activity_bdzh);
                jbWxpop.showAtLocation(bdzhActivity, Gravity.CENTER, 0, 0);

                RelativeLayout rlBandingWx = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_wx);
                TextView tvJCBDWx = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_wx);
                rlBandingWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbWxpop.dismiss();
                    }
                });

                tvJCBDWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog = new BaseDialog(BDZHActivity.this, R.layout.dialog_base) {
                            @Override
                            public void findViewById() {
                                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                                RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_confirm);
                                tvTs.getPaint().setFakeBoldText(true);
                                if ("0".equals(phoneFlag) && "0".equals(qqFlag)) {
                                    tvBody.setText("解除绑定后只能通过ID号登录");
                                    rlConfirm.setVisibility(View.GONE);
                                } else {
                                    tvBody.setText("是否确认解除绑定");
                                }
                            }
                        };
                        baseDialog.show();
                        jbWxpop.dismiss();
                        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                            @Override
                            public void onCancelClick() {
                                baseDialog.dismiss();
                            }
                        });
                        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                            @Override
                            public void onConfirmClick() {
                                unBound("1", uid, token);
                            }
                        });
                    }
                });
            }
        }
    }

    private void bindPhone() {
        // Same flow as bindQQ with the phone popup layout. When wx and qq are both "0", the body
        // says at least one binding method must be kept and confirm is hidden. Confirm sends type
        // code "0".
        if (TextUtils.isEmpty(phoneFlag)) {

        } else {
            if ("0".equals(phoneFlag)) {

            } else {
                View bandingPhonePop = getLayoutInflater().inflate(R.layout.pop_banding_phone, null);
                final PopupWindow jbPhonepop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                jbPhonepop.setTouchable(true);
                jbPhonepop.setFocusable(true);

                jbPhonepop.setBackgroundDrawable(new ColorDrawable(0));
                jbPhonepop.setOutsideTouchable(true);
                bdzhActivity = (LinearLayout) findViewById(R.id.activity_bdzh);
                jbPhonepop.showAtLocation(bdzhActivity, Gravity.CENTER, 0, 0);

                RelativeLayout rlBandingPhone = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_phone);
                TextView tvJCBDPhone = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_phone);
                rlBandingPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbPhonepop.dismiss();
                    }
                });

                tvJCBDPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog = new BaseDialog(BDZHActivity.this, R.layout.dialog_base) {
                            @Override
                            public void findViewById() {
                                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                                RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_confirm);
                                tvTs.getPaint().setFakeBoldText(true);
                                if ("0".equals(wxFlag) && "0".equals(qqFlag)) {
                                    tvBody.setText("至少要保留一个绑定方式");
                                    rlConfirm.setVisibility(View.GONE);
                                } else {
                                    tvBody.setText("是否确认解除绑定");
                                }
                            }
                        };
                        baseDialog.show();
                        jbPhonepop.dismiss();
                        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                            @Override
                            public void onCancelClick() {
                                baseDialog.dismiss();
                            }
                        });
                        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                            @Override
                            public void onConfirmClick() {
                                unBound("0", uid, token);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sends the type code as "t" together with uid and "Token". The parameter t shadows the field
     * t, which this request does not use.
     */
    private void unBound(String t, final String uid, String token) {
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", token);
        Subscriber<UnBoundResponse> subscriber = new Subscriber<UnBoundResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a transport error the dialog closes and a retry toast appears, and the flags
                // and row texts stay as they were.
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
                Toast.makeText(BDZHActivity.this, "解除绑定失败，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onNext(UnBoundResponse unBoundResponse) {
                String unBoundFlag = unBoundResponse.getFlag();
                String unBoundDesc = unBoundResponse.getDesc();
                // Flag "0" means the unbind succeeded, so getACState refetches the flags and
                // redraws the rows. It passes the field token, which holds the same value as the
                // argument in every call shown.
                if ("0".equals(unBoundFlag)) {
                    baseDialog.dismiss();
                    getACState(uid, BDZHActivity.this.token);
                } else if ("2".equals(unBoundFlag)) {
                    baseDialog.dismiss();
                    Utils.putValue(BDZHActivity.this, "UID", "");
                    Intent intent = new Intent(BDZHActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's description is toasted for every flag, including flags other than
                // "0" and "2", where the dialog is left showing.
                Toast.makeText(BDZHActivity.this, unBoundDesc, Toast.LENGTH_SHORT)
                        .show();

            }
        };
        // Stored before the request starts so onDestroy can cancel it even if no response has
        // arrived.
        unBoundSubscriber = subscriber;
        HttpMethods.getInstance().unBound(subscriber, options);
    }

    /**
     * Only flag "0" replaces the four flags. An error or any flag other than "0" and "2" leaves
     * the previous flags, and so the behaviour of the bind rows, unchanged.
     */
    private void getACState(String uid, String token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", token);
        Subscriber<GetACStateResponse> subscriber = new Subscriber<GetACStateResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BDZHActivity.this, "获取绑定状态失败，请检查网络", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onNext(GetACStateResponse getACStateResponse) {
                String getACStateFlag = getACStateResponse.getFlag();
                if ("0".equals(getACStateFlag)) {
                    pwdFlag = getACStateResponse.getPwdFlag();
                    phoneFlag = getACStateResponse.getPhoneFlag();
                    wxFlag = getACStateResponse.getWxFlag();
                    qqFlag = getACStateResponse.getQqFlag();
                    // For example, phoneFlag "0" shows the not-bound label, while any other
                    // phoneFlag value is written into the row as is.
                    if ("0".equals(phoneFlag)) {
                        tvPhone.setText("未绑定");
                    } else {
                        tvPhone.setText(phoneFlag);
                    }
                    if ("0".equals(wxFlag)) {
                        tvWx.setText("未绑定");
                    } else {
                        tvWx.setText(wxFlag);
                    }
                    if ("0".equals(qqFlag)) {
                        tvQq.setText("未绑定");
                    } else {
                        tvQq.setText(qqFlag);
                    }

                } else if ("2".equals(getACStateFlag)) {
                    // Clearing UID ends the stored session before the login screen opens, and
                    // finish removes this screen so back cannot return to it.
                    Utils.putValue(BDZHActivity.this, "UID", "");
                    Intent intent = new Intent(BDZHActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getACState(subscriber, options);
    }
}
