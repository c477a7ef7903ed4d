/*
 * Shows one classroom to a student and routes taps from it. When the view is created, room ids,
 * name, marker flags and the live-SDK token are read from stored preferences and the header and
 * unread markers are filled. Profile data is then requested asynchronously for later use. Taps
 * either switch the host StuClassroomActivity to another fragment, open a popup to rename or
 * delete the room, or start live entry: the SDK token is set, comingAVLive asks the server, and
 * only a "0" reply leads through goLive to startLiveActivity. Every server reply follows one flag
 * scheme: "0" means success, "2" clears the stored UID and returns to LoginActivity, and other
 * values usually show the server's text.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.abc.live.ABCLiveUIHelp;
import com.norletia.open.api.model.RoomMo;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LiveActivity;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.MeetingActivity;
import com.ld.xhbstu.activity.PlayActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.ComingAVLiveResponse;
import com.ld.xhbstu.response.DelRoomResponse;
import com.ld.xhbstu.response.EditedRoomResponse;
import com.ld.xhbstu.response.GetABCRoomIDResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.SavedABCUserIdResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ClassRoomDetailFragment extends BaseFragment {
    /**
     * Set by the binder in onCreateView and nulled again in onDestroyView; valid only while the
     * view exists.
     */
    @Bind(R.id.rl_back6)
    RelativeLayout rlBack6;
    @Bind(R.id.tv_classroom_iddf)
    TextView tvClassroomIddf;
    @Bind(R.id.tv_classroom_name)
    TextView tvClassroomName;
    @Bind(R.id.rl_xl11)
    RelativeLayout rlXl11;
    @Bind(R.id.iv_notice)
    ImageView ivNotice;
    @Bind(R.id.rl_bbc)
    RelativeLayout rlBbc;
    @Bind(R.id.iv_talk)
    ImageView ivTalk;
    @Bind(R.id.iv_talk_point)
    ImageView ivTalkPoint;
    @Bind(R.id.rl_talk)
    RelativeLayout rlTalk;
    @Bind(R.id.iv_replay)
    ImageView ivReplay;
    @Bind(R.id.rl_replay)
    RelativeLayout rlReplay;
    @Bind(R.id.iv_aljx)
    ImageView ivAljx;
    @Bind(R.id.rl_aljx)
    RelativeLayout rlAljx;
    @Bind(R.id.iv_live)
    ImageView ivLive;
    @Bind(R.id.tv_live)
    TextView tvLive;
    @Bind(R.id.rl_live)
    RelativeLayout rlLive;
    @Bind(R.id.iv_bbc_point)
    ImageView ivBbcPoint;
    @Bind(R.id.iv_weike_point)
    ImageView ivWeikePoint;
    /**
     * Read from preferences in onCreateView and sent as request parameters with every server call.
     */
    private String uid;
    private String token;
    private String t;
    private String roomID;
    private String roomFlag;
    /**
     * Shown in the header, and used by goLive as both the live room's id and its name.
     */
    private String roomIDDF;
    private String roomIDABC;
    private String getIDForDF;
    private String abcRoomID;
    private PopupWindow searchStuPop;
    private RelativeLayout stuClassroomActivity;
    private RelativeLayout rlApplyAdd;
    /**
     * Each of these flags shows its marker only when it equals "1"; see showPoint.
     */
    private String newsFlag;
    private String qaFlag;
    private String recFlag;
    private String avFlag;
    private String abcFlag;
    /**
     * Handed to ABCLiveSDK.initToken before each live-entry request.
     */
    private String abcToken;
    /**
     * Kept in a field, not a local, because editedRoom's success callback must dismiss this popup
     * after the request returns.
     */
    private PopupWindow xgbzPopupWindow;
    /**
     * Kept in a field so delRoom's success callback can close the confirmation dialog.
     */
    private BaseDialog baseDialog;
    private String roomName;
    private RelativeLayout rlStuData;
    private EditText etStuId;
    private TextView tvStuId;
    private TextView tvStuName;
    private Button btSearch;
    private ImageView ivSearchBack;
    private boolean isMine = false;
    private TextView tvApplyTs;
    private String abcRoomName;
    private CircleImageView civTx;
    private String bluetoothPen;
    private ImageView ivReset;
    private ABCLiveUIHelp abcLiveUIHelp;
    /**
     * goLive resets this to 1, which selects the viewer branch in startLiveActivity; 2 selects the
     * broadcaster branch.
     */
    private int roleType = 1;
    /**
     * Turns role 1 into role 5 in the viewer branch of startLiveActivity.
     */
    private boolean isManager = false;
    /**
     * These four are filled only by getMyInfo's success reply. Until that asynchronous reply
     * arrives they are null, and goLive passes whatever they hold.
     */
    private String userID;
    private String nickName;
    private String logo;
    private String account;
    private ABCLiveUIHelp uiHelp;
    private RoomMo roomMo;
    /**
     * Mapped to roomMo.isRecord: true gives 1, false gives 2.
     */
    private boolean isRecording = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classroom_detail, container, false);
        // Binding has to come before any use of the @Bind fields below, or they would still be
        // null.
        ButterKnife.bind(this, view);
        // Each value comes from the preference keys written elsewhere in the app; a missing key
        // yields whatever Utils.getValue returns for it.
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        roomID = Utils.getValue(getActivity(), "roomID");
        roomFlag = Utils.getValue(getActivity(), "roomFlag");
        roomIDDF = Utils.getValue(getActivity(), "roomIDDF");
        roomName = Utils.getValue(getActivity(), "roomName");
        roomIDABC = Utils.getValue(getActivity(), "ABCRoomID");
        newsFlag = Utils.getValue(getActivity(), "NewsFlag");
        qaFlag = Utils.getValue(getActivity(), "QAFlag");
        recFlag = Utils.getValue(getActivity(), "RecFlag");
        avFlag = Utils.getValue(getActivity(), "AVFlag");
        abcFlag = Utils.getValue(getActivity(), "ABCFlag");
        abcToken = Utils.getValue(getActivity(), "ABCTOKEN");
        Utils.putValue(getActivity(), "FragmentTag", "");
        tvClassroomIddf.setText(roomIDDF);
        // Fake bold is applied through the TextPaint, so no bold font resource is needed.
        TextPaint tp = tvClassroomIddf.getPaint();
        tp.setFakeBoldText(true);
        // An empty name is shown as is. Otherwise it is wrapped in full-width parentheses, e.g.
        // "A" becomes "（A）", and only then made bold.
        if (TextUtils.isEmpty(roomName)) {
            tvClassroomName.setText(roomName);
        } else {
            tvClassroomName.setText("（" + roomName + "）");
            TextPaint tp1 = tvClassroomName.getPaint();
            tp1.setFakeBoldText(true);
        }
        if ("1".equals(qaFlag)) {
            ivTalkPoint.setVisibility(View.VISIBLE);
        } else {
            ivTalkPoint.setVisibility(View.GONE);
        }
        // showPoint sets all three markers, including the talk marker just set above, so the
        // result matches the stored flags either way.
        showPoint();
        // The request returns at once; the profile fields are filled later in the subscriber,
        // after the view has been returned.
        getMyInfo(uid, token, t);
        return view;

    }

    /**
     * A marker is visible only when its flag is exactly "1"; null, empty or any other value hides
     * it.
     */
    private void showPoint() {
        if ("1".equals(newsFlag)) {
            ivBbcPoint.setVisibility(View.VISIBLE);
        } else {
            ivBbcPoint.setVisibility(View.GONE);
        }
        if ("1".equals(qaFlag)) {
            ivTalkPoint.setVisibility(View.VISIBLE);
        } else {
            ivTalkPoint.setVisibility(View.GONE);
        }
        if ("1".equals(recFlag)) {
            ivWeikePoint.setVisibility(View.VISIBLE);
        } else {
            ivWeikePoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every @Bind field is null, so later code must not touch those views.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.rl_talk, R.id.rl_bbc, R.id.rl_back6, R.id.rl_xl11, R.id.rl_aljx, R.id.rl_live, R.id.rl_replay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_talk:
                ((StuClassroomActivity) getActivity()).setQAFragment();
                break;
            case R.id.rl_bbc:
                ((StuClassroomActivity) getActivity()).setBBCFragment();
                break;
            case R.id.rl_back6:
                ((StuClassroomActivity) getActivity()).setClassroomFragment();
                break;
            case R.id.rl_xl11:
                showXLPop();
                break;
            case R.id.rl_aljx:
                ((StuClassroomActivity) getActivity()).setWeiKeListFragment();
                break;
            case R.id.rl_live:
                //直播
                if (TextUtils.isEmpty(roomName)) {
                    abcRoomName = roomIDDF;
                } else {
                    String myRoomName = "（" + roomName + "）";
                    abcRoomName = roomIDDF + myRoomName;
                }
                Utils.putValue(getActivity(), "ABCRoomName", abcRoomName);
                // The SDK token is set before the server request, so it is already in place when a
                // "0" reply leads to goLive.
                ABCLiveSDK.getInstance(getActivity()).initToken(abcToken);
                // The live screen opens only from this call's success branch, never directly from
                // the tap.
                comingAVLive(uid, roomID, token);
                break;
            default:
                break;
        }
    }

    /**
     * 进入直播
     */
    private void goLive() {
        // With roleType 1 and live_type 2, startLiveActivity takes the viewer branch and opens the
        // interactive MeetingActivity, with camera and mic on by default.
        roleType = 1;
        uiHelp = ABCLiveUIHelp.init().setUserID(userID).setUserName(nickName).setIsManager(isManager).setDefaultOpenCamera(true).setDefaultOpenMic(true);
        roomMo = new RoomMo();
        roomMo.room_id = roomIDDF;
        roomMo.name = roomIDDF;
        roomMo.live_type = 2;
        startLiveActivity(uiHelp, roomMo);
    }

    public void startLiveActivity(ABCLiveUIHelp uiHelp, RoomMo roomMo) {
        // Reassigns the parameter, so only this call's builder is affected.
        uiHelp = uiHelp.setIsShowGuide(false);
        uiHelp.setIsManager(isManager);
        roomMo.isRecord = isRecording ? 1 : 2;

        uiHelp.setUserIconDefault(R.drawable.abc_default_icon);
        uiHelp.setUserAvatarUrl(logo);

        // Start is 10 s ahead and end 120 min ahead of now, e.g. now = 1,000,000 ms gives start
        // 1,010,000 and end 1,000,000 + 7,200,000 = 8,200,000.
        long currentTime = System.currentTimeMillis();
        long backTime = currentTime + 10 * 1000;
        long endTime = currentTime + 120 * 60 * 1000;

        uiHelp.setEndTime(endTime);
        uiHelp.setStartTime(backTime);

        // Role 2 opens LiveActivity for live_type 1 and MeetingActivity otherwise. Any other role
        // is set to 5 or 1 by isManager and opens PlayActivity for live_type 1, MeetingActivity
        // otherwise.
        if (roleType != 2) {
            if (roomMo.live_type == 1) {
                uiHelp.setRoleType(isManager ? 5 : 1);
                uiHelp.startPlayLivingActivity(getActivity(), roomMo, PlayActivity.class);
            } else {
                uiHelp.setRoleType(isManager ? 5 : 1);
                uiHelp.startInteractiveLiveActivity(getActivity(), roomMo, MeetingActivity.class);
            }
        } else {
            if (roomMo.live_type == 1) {
                uiHelp.setRoleType(2);
                uiHelp.startLivingActivity(getActivity(), roomMo, LiveActivity.class);
            } else {
                uiHelp.setRoleType(2);
                uiHelp.startInteractiveLiveActivity(getActivity(), roomMo, MeetingActivity.class);
            }
        }
    }

    private void goLive1() {

    }

    private void getRoom() {
    }


    /**
     * Shows a full-screen menu popup with a rename entry and a delete entry, each of which opens
     * its own popup or dialog and closes this menu.
     */
    private void showXLPop() {
        View xlPop = getActivity().getLayoutInflater().inflate(R.layout.pop_classroom_xl, null);
        // The fourth argument makes the window focusable, so it takes key and touch input ahead of
        // the activity beneath it.
        final PopupWindow classRoomXlPop = new PopupWindow(xlPop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        classRoomXlPop.setTouchable(true);
        classRoomXlPop.setFocusable(true);
        // A background drawable, here fully transparent, is needed for outside touches and back to
        // dismiss a PopupWindow.
        classRoomXlPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        classRoomXlPop.setOutsideTouchable(true);

        // The anchor is looked up in the host activity's layout. This local hides the field of the
        // same name, which stays unset.
        RelativeLayout stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        classRoomXlPop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        RelativeLayout rlXGBZ = (RelativeLayout) xlPop.findViewById(R.id.rl_xgbz);
        RelativeLayout rlSCJS = (RelativeLayout) xlPop.findViewById(R.id.rl_scjs);
        //点击空白关掉pop
        RelativeLayout rlClassroomXG = (RelativeLayout) xlPop.findViewById(R.id.rl_classroom_xg);
        rlClassroomXG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classRoomXlPop.dismiss();
            }
        });
        //修改备注pop
        rlXGBZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View xgbzPop = getActivity().getLayoutInflater().inflate(R.layout.pop_xgbz, null);
                xgbzPopupWindow = new PopupWindow(xgbzPop, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                xgbzPopupWindow.setTouchable(true);
                xgbzPopupWindow.setFocusable(true);
                xgbzPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                xgbzPopupWindow.setOutsideTouchable(true);

                RelativeLayout stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
                xgbzPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
                // The menu is dismissed only after the rename popup is shown, so the screen does
                // not flash back to the fragment in between.
                classRoomXlPop.dismiss();
                ImageView view = (ImageView) xgbzPop.findViewById(R.id.iv_backxgbz);
                final EditText etClassName = (EditText) xgbzPop.findViewById(R.id.et_class_name);
                Button btChange = (Button) xgbzPop.findViewById(R.id.bt_change);
                RelativeLayout rlBackXGBZ = (RelativeLayout) xgbzPop.findViewById(R.id.rl_backxgbz);
                TextView tvXGBZ1 = (TextView) xgbzPop.findViewById(R.id.tv_xgbz);
                TextPaint tp = tvXGBZ1.getPaint();
                tp.setFakeBoldText(true);
                // The current name is only a hint, so the field starts empty and must be retyped
                // in full.
                if (TextUtils.isEmpty(roomName)) {
                    etClassName.setHint("添加教室备注方便管理（选填）");
                } else {
                    etClassName.setHint(roomName);
                }
                /**
                 * 关闭pop
                 */
                rlBackXGBZ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xgbzPopupWindow.dismiss();
                    }
                });
                /**
                 * 点击提交
                 */
                btChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed and may be empty. An empty name is sent as is, and
                        // on success the header shows no name.
                        String classRoomName = etClassName.getText().toString().trim();
                        // The literal "0" is sent as the t parameter here, not the stored field t.
                        editedRoom("0", uid, roomID, token, classRoomName);
                    }
                });
            }
        });
        /**
         * 删除教室
         */
        //提示pop
        rlSCJS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous subclass styles the dialog's tv_ts title bold when BaseDialog
                // calls findViewById.
                baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {

                    @Override
                    public void findViewById() {
                        TextView tvBody = (TextView) findViewById(R.id.tv_body);
                        TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                        TextPaint tp = tvTs.getPaint();
                        tp.setFakeBoldText(true);
                    }
                };
                baseDialog.show();
                classRoomXlPop.dismiss();
                baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                    @Override
                    public void onCancelClick() {
                        baseDialog.dismiss();
                    }
                });
                baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The dialog stays open while the request runs; only delRoom's success
                        // branch closes it.
                        delRoom(uid, roomID, token);
                    }
                });
            }
        });
    }

    /**
     * 获取三品直播间ID
     *
     * @param uid
     * @param Token
     * @param roomID
     */
    private void getABCRoomID(String uid, String Token, String roomID) {
        // On "0" with a non-empty id, roomIDABC is replaced and getRoom runs. On "2" the UID is
        // cleared and login opens. Any other flag shows the server's text. Network errors are
        // ignored.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        Subscriber<GetABCRoomIDResponse> subscriber = new Subscriber<GetABCRoomIDResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final GetABCRoomIDResponse getABCRoomIDResponse) {
                String getABCRoomIDFlag = getABCRoomIDResponse.getFlag();
                String getABCRoomIDDesc = getABCRoomIDResponse.getDesc();
                if ("0".equals(getABCRoomIDFlag)) {
                    String abcRoomID = getABCRoomIDResponse.getABCRoomID();
                    if (!TextUtils.isEmpty(abcRoomID)) {
                        roomIDABC = abcRoomID;
                        getRoom();
                    }
                } else if ("2".equals(getABCRoomIDFlag)) {
                    Toast.makeText(getActivity(), getABCRoomIDDesc, Toast.LENGTH_SHORT).show();
                    xgbzPopupWindow.dismiss();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), getABCRoomIDDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().getABCRoomID(subscriber, options);
    }

    /**
     * 保存三品直播用户ID
     *
     * @param uid
     * @param Token
     * @param ABCUserId
     */
    private void savedABCUserId(String uid, String Token, String ABCUserId) {
        // Only a "0" reply is logged and a "2" reply logs out; other flags and network errors
        // produce nothing.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("ABCUserId", ABCUserId);
        Subscriber<SavedABCUserIdResponse> subscriber = new Subscriber<SavedABCUserIdResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final SavedABCUserIdResponse savedABCUserIdResponse) {
                String savedABCUserIdFlag = savedABCUserIdResponse.getFlag();
                String savedABCUserIdDesc = savedABCUserIdResponse.getDesc();
                if ("0".equals(savedABCUserIdFlag)) {
                    Log.d("br-=-=-=-=-=", "UserID保存成功");
                } else if ("2".equals(savedABCUserIdFlag)) {
                    Toast.makeText(getActivity(), savedABCUserIdDesc, Toast.LENGTH_SHORT).show();
                    xgbzPopupWindow.dismiss();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().savedABCUserId(subscriber, options);
    }

    /**
     * 请求进入直播
     *
     * @param uid
     * @param roomID
     * @param Token
     */
    private void comingAVLive(String uid, String roomID, String Token) {
        // The loading indicator appears in the subscriber's onStart, before the request goes out,
        // and is hidden on both completion and error.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", Token);
        Subscriber<ComingAVLiveResponse> subscriber = new Subscriber<ComingAVLiveResponse>() {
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
            public void onNext(final ComingAVLiveResponse comingAVLiveResponse) {
                String comingAVLiveFlag = comingAVLiveResponse.getFlag();
                String comingAVLiveDesc = comingAVLiveResponse.getDesc();
                if ("0".equals(comingAVLiveFlag)) {
                    goLive();
                } else if ("2".equals(comingAVLiveFlag)) {
                    Toast.makeText(getActivity(), comingAVLiveDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if ("1".equals(comingAVLiveFlag)) {
                    Toast.makeText(getActivity(), comingAVLiveDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().comingAVLive(subscriber, options);
    }

    /**
     * 编辑教室
     *
     * @param t
     * @param uid
     * @param roomID
     * @param Token
     * @param roomName
     */
    private void editedRoom(String t, String uid, String roomID, String Token, final String roomName) {
        // roomName is final so the anonymous subscriber can read it; it also hides the field,
        // hence the qualified assignment on success.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", Token);
        options.put("roomName", roomName);
        Subscriber<EditedRoomResponse> subscriber = new Subscriber<EditedRoomResponse>() {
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
            public void onNext(final EditedRoomResponse editedRoomResponse) {
                String editedRoomFlag = editedRoomResponse.getFlag();
                String editedRoomDesc = editedRoomResponse.getDesc();
                if ("0".equals(editedRoomFlag)) {
                    xgbzPopupWindow.dismiss();
                    ClassRoomDetailFragment.this.roomName = roomName;
                    // The name is persisted as well, so a recreated view reads the new name in
                    // onCreateView.
                    Utils.putValue(getActivity(), "roomName", roomName);
                    if (TextUtils.isEmpty(roomName)) {
                        tvClassroomName.setText(roomName);
                    } else {
                        tvClassroomName.setText("（" + roomName + "）");
                    }
                    Toast.makeText(getActivity(), editedRoomDesc, Toast.LENGTH_SHORT).show();
                } else if ("2".equals(editedRoomFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().editedRoom(subscriber, options);
    }

    /**
     * 删除教室
     *
     * @param uid
     * @param roomID
     * @param Token
     */
    private void delRoom(String uid, String roomID, String Token) {
        // Success closes the dialog, shows the server's text and switches the host to the same
        // fragment the back button opens.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", Token);
        Subscriber<DelRoomResponse> subscriber = new Subscriber<DelRoomResponse>() {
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
            public void onNext(final DelRoomResponse delRoomResponse) {
                String delRoomFlag = delRoomResponse.getFlag();
                String delRoomDesc = delRoomResponse.getDesc();
                if ("0".equals(delRoomFlag)) {
                    baseDialog.dismiss();
                    Toast.makeText(getActivity(), delRoomDesc, Toast.LENGTH_SHORT).show();
                    ((StuClassroomActivity) getActivity()).setClassroomFragment();
                } else if ("2".equals(delRoomFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().delRoom(subscriber, options);
    }

    /**
     * 获取我的信息
     *
     * @param uid
     * @param Token
     * @param t
     */
    private void getMyInfo(String uid, String Token, String t) {
        // Runs without a loading indicator. It fills userID, nickName, logo and account, which
        // goLive and startLiveActivity read later.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(final GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                if ("0".equals(getMyInfoFlag)) {
                    userID = getMyInfoResponse.getUserID();
                    nickName = getMyInfoResponse.getNickName();
                    logo = getMyInfoResponse.getLogo();
                    account = getMyInfoResponse.getAccount();
                } else if ("2".equals(getMyInfoFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Toast.makeText(getActivity(), getMyInfoDesc, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

}
