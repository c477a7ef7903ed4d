/*
 * Shows which sign-in methods (phone, weixin, qq) are bound to the stored user account and lets
 * the user unbind them. On view creation it reads uid, token and the user id from stored values,
 * then calls getACState, whose reply fills the three flag fields and the row texts. Until that
 * reply arrives the flags are null, and clicks on the phone, weixin and qq rows do nothing. A row
 * click opens a full-screen popup; its unbind action opens a BaseDialog held in baseDialog, and
 * the dialog's confirm calls unBound with a type code. A successful unbind reloads the state
 * through getACState, while a reply flag of "2" from either request clears the stored UID and
 * sends the user to LoginActivity.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.BindingPhoneActivity;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetACStateResponse;
import com.ld.xhbstu.response.UnBoundResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 描述:绑定的账号
 */

public class BindonAccountFragment extends Fragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_bbc_back)
    RelativeLayout rlBbcBack;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_user_name_weixin)
    TextView tvUserNameWeixin;
    @Bind(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @Bind(R.id.tv_user_name_qq)
    TextView tvUserNameQq;
    @Bind(R.id.rl_qq)
    RelativeLayout rlQq;
    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    /**
     * Read from stored values in onCreateView and passed to both getACState and unBound; uid and
     * token are not changed after that.
     */
    private String uid;
    private String userID;
    private String token;
    private String t;
    /**
     * Binding state from the last successful getACState reply. Each is null before any reply, "0"
     * when the method is not bound, and otherwise the text shown in its row. The bind methods and
     * dialog checks read these values, so they reflect the server state only as of that reply.
     */
    private String phoneFlag;
    private String wxFlag;
    private String qqFlag;
    private Intent intent;
    /**
     * Root layout of the host activity, looked up each time a popup opens and used as the anchor
     * for showAtLocation. The popups therefore need the host to contain
     * R.id.activity_stu_classroom.
     */
    private RelativeLayout stuClassroomActivity;
    /**
     * Most recently created unbind dialog; unBound's reply handler dismisses whichever dialog this
     * field holds at that moment.
     */
    private BaseDialog baseDialog;
    private String pwdFlag;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bingon_account, container, false);
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        userID = Utils.getValue(getActivity(), "USERID");
        tvTitle.getPaint().setFakeBoldText(true);
        tvUserId.setText("ID:" + userID);
        // The request is asynchronous, so the view is returned before the flags are set; they are
        // filled later in getACState's onNext.
        getACState(uid, token);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is why getACState's onNext checks
        // tvUserPhone before writing to the rows.
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks from the four rows wired by the view binder and dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.rl_bbc_back, R.id.rl_phone, R.id.rl_weixin, R.id.rl_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            // The cast assumes the host activity is a StuClassroomActivity; control is handed back
            // to it through setSettingsFragment.
            case R.id.rl_bbc_back:
                ((StuClassroomActivity) getActivity()).setSettingsFragment();
                break;
            case R.id.rl_phone:
                bindPhone();
                break;
            case R.id.rl_weixin:
                bindWeiXin();
                break;
            case R.id.rl_qq:
                bindQQ();
                break;
            default:
                break;
        }
    }

    /**
     * Handles a qq row click. An empty flag means no state has loaded yet, and "0" means qq is not
     * bound; this method does nothing in either case. Otherwise a popup offers to unbind qq.
     */
    private void bindQQ() {
        if (TextUtils.isEmpty(qqFlag)) {
            return;
        } else {
            if ("0".equals(qqFlag)) {
                return;
            } else {
                View bandingPhonePop = getActivity().getLayoutInflater().inflate(R.layout.pop_banding_qq, null);
                // MATCH_PARENT in both directions makes the popup cover the whole window. Together
                // with focusable and outside-touchable, the transparent background lets touches
                // outside its content dismiss it.
                final PopupWindow jbqqpop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                jbqqpop.setTouchable(true);
                jbqqpop.setFocusable(true);
                jbqqpop.setBackgroundDrawable(new ColorDrawable(0x00000000));
                jbqqpop.setOutsideTouchable(true);
                stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
                jbqqpop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
                RelativeLayout rlBandingQq = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_qq);
                TextView tvJCBDQq = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_qq);
                // 关闭弹窗
                rlBandingQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbqqpop.dismiss();
                    }
                });
                // 解除绑定
                tvJCBDQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's findViewById hook fills in the body text. If phone and
                        // weixin are both unbound, qq is the last bound method: the body then says
                        // only ID login will remain, and the confirm button is hidden, leaving
                        // cancel as the only action.
                        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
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
                        // The popup closes once the dialog is showing, so cancelling the dialog
                        // returns to the account screen rather than to the popup.
                        jbqqpop.dismiss();
                        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                            @Override
                            public void onCancelClick() {
                                baseDialog.dismiss();
                            }
                        });
                        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Type code "2" selects qq in the unbind request; bindWeiXin uses
                                // "1" and bindPhone uses "0".
                                unBound("2", uid, token);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Same flow as bindQQ, but for the weixin row, with its own popup layout, last-method check
     * and type code.
     */
    private void bindWeiXin() {
        if (TextUtils.isEmpty(wxFlag)) {
            return;
        } else {
            if ("0".equals(wxFlag)) {
                return;
            } else {
                View bandingPhonePop = getActivity().getLayoutInflater().inflate(R.layout.pop_banding_wx, null);
                final PopupWindow jbWxpop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                jbWxpop.setTouchable(true);
                jbWxpop.setFocusable(true);
                jbWxpop.setBackgroundDrawable(new ColorDrawable(0x00000000));
                jbWxpop.setOutsideTouchable(true);
                stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
                jbWxpop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
                RelativeLayout rlBandingWx = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_wx);
                TextView tvJCBDWx = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_wx);
                // 关闭弹窗
                rlBandingWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbWxpop.dismiss();
                    }
                });
                // 解除绑定
                tvJCBDWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
                            @Override
                            public void findViewById() {
                                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                                RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_confirm);
                                tvTs.getPaint().setFakeBoldText(true);
                                // Here the last-method check looks at phone and qq, the two
                                // methods other than weixin.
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

    /**
     * Unlike the other rows, an unbound phone ("0") starts BindingPhoneActivity and finishes the
     * host activity, leaving this screen entirely. A bound phone gets the same popup-and-dialog
     * unbind flow as the other rows.
     */
    private void bindPhone() {
        if (TextUtils.isEmpty(phoneFlag)) {
            return;
        } else {
            if ("0".equals(phoneFlag)) {
                intent = new Intent(getActivity(), BindingPhoneActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                View bandingPhonePop = getActivity().getLayoutInflater().inflate(R.layout.pop_banding_phone, null);
                final PopupWindow jbPhonepop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                jbPhonepop.setTouchable(true);
                jbPhonepop.setFocusable(true);
                jbPhonepop.setBackgroundDrawable(new ColorDrawable(0x00000000));
                jbPhonepop.setOutsideTouchable(true);
                stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
                jbPhonepop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
                RelativeLayout rlBandingPhone = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_phone);
                TextView tvJCBDPhone = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_phone);
                // 关闭弹窗
                rlBandingPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbPhonepop.dismiss();
                    }
                });
                // 解除绑定
                tvJCBDPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
                            @Override
                            public void findViewById() {
                                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                                RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_confirm);
                                tvTs.getPaint().setFakeBoldText(true);
                                // Removing the phone while weixin and qq are both unbound is
                                // refused. The body says at least one binding must remain, and the
                                // confirm button is hidden.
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
     * Sends the unbind request for method type t ("0" phone, "1" weixin, "2" qq) and handles the
     * reply. The map keys t, uid and Token are the parameter names handed to HttpMethods.
     */
    private void unBound(String t, final String uid, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<UnBoundResponse> subscriber = new Subscriber<UnBoundResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The reply can arrive after the fragment is detached, when getActivity returns
                // null. Both handlers check for this before using the activity.
                if (getActivity() != null) {
                    Utils.onErrorToast(getActivity(), e);
                }
            }

            @Override
            public void onNext(UnBoundResponse unBoundResponse) {
                if (getActivity() == null) {
                    return;
                }
                String unBoundFlag = unBoundResponse.getFlag();
                String unBoundDesc = unBoundResponse.getDesc();
                // Reply flag "0" means the unbind succeeded: the dialog closes and the state is
                // fetched again, which rewrites the flags and row texts. uid here is this call's
                // argument and token is the field, but the callers pass the same field values.
                if ("0".equals(unBoundFlag)) {
                    baseDialog.dismiss();
                    getACState(uid, token);
                } else if ("2".equals(unBoundFlag)) {
                    baseDialog.dismiss();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                // The reply's desc is shown for every flag. For flags other than "0" and "2", the
                // dialog stays open.
                Toast.makeText(getActivity(), unBoundDesc, Toast.LENGTH_SHORT).show();


            }
        };
        HttpMethods.getInstance().unBound(subscriber, options);
    }

    /**
     * Fetches the binding state and copies it into the flag fields and row texts. It is called
     * from onCreateView and again after each successful unbind.
     */
    private void getACState(final String uid, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<GetACStateResponse> subscriber = new Subscriber<GetACStateResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    Utils.onErrorToast(getActivity(), e);
                }
            }

            @Override
            public void onNext(GetACStateResponse getACStateResponse) {
                // tvUserPhone is null once ButterKnife.unbind has run in onDestroyView, so a reply
                // that arrives after the view is gone is dropped.
                if (getActivity() == null || tvUserPhone == null) {
                    return;
                }
                String getACStateFlag = getACStateResponse.getFlag();
                // Only flag "0" updates the state. Any value other than "0" and "2" leaves the
                // previous flags in place, so a failed first load keeps them null and the three
                // bind rows inactive.
                if ("0".equals(getACStateFlag)) {
                    pwdFlag = getACStateResponse.getPwdFlag();
                    phoneFlag = getACStateResponse.getPhoneFlag();
                    wxFlag = getACStateResponse.getWxFlag();
                    qqFlag = getACStateResponse.getQqFlag();
                    // A flag of "0" shows 未绑定 (not bound) in the row; any other value is displayed
                    // as the row text itself.
                    if ("0".equals(phoneFlag)) {
                        tvUserPhone.setText("未绑定");
                    } else {
                        tvUserPhone.setText(phoneFlag);
                    }
                    if ("0".equals(wxFlag)) {
                        tvUserNameWeixin.setText("未绑定");
                    } else {
                        tvUserNameWeixin.setText(wxFlag);
                    }
                    if ("0".equals(qqFlag)) {
                        tvUserNameQq.setText("未绑定");
                    } else {
                        tvUserNameQq.setText(qqFlag);
                    }
                } else if ("2".equals(getACStateFlag)) {
                    // UID is cleared before LoginActivity starts, and the host activity is
                    // finished so the user cannot return to this screen.
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        // HttpMethods performs the request with this subscriber; the handlers above run when its
        // reply or error arrives.
        HttpMethods.getInstance().getACState(subscriber, options);

    }
}
