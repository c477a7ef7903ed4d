/*
 * Shows the user's profile summary and classroom list, and lets the user add, rename, remove or
 * enter a classroom. onCreate reads the saved login values, sends the profile and list requests,
 * and connects the swipe-menu list's row actions to popups, a confirm dialog and network calls.
 * Each request fills a map of form fields and passes an RxJava Subscriber to HttpMethods, whose
 * onNext branches on the reply's flag, where "0" is the success path. Successful add, rename and
 * remove all re-fetch the list, which replaces myClassroomsList and the adapter. Row identifiers
 * saved on a tap are read later when the enter-room reply arrives.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.bumptech.glide.RequestManager;
import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.OnItemActionListener;
import com.ld.xhbstu.adapter.RVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.AddedRoomResponse;
import com.ld.xhbstu.response.ComingRoomResponse;
import com.ld.xhbstu.response.DelRoomResponse;
import com.ld.xhbstu.response.EditedRoomResponse;
import com.ld.xhbstu.response.GetMyClassroomsResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.SubmitBdPushIDResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.ld.xhbstu.view.LeftSwipeMenuRecyclerView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ClassRoomActivity extends Activity {

    /**
     * mUid and token are loaded once in onCreate and sent as "uid" and "Token" with every request
     * this screen makes.
     */
    private String mUid;
    private String t;
    private String token;
    @Bind(R.id.v_showpop)
    View vShowpop;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_sum_times)
    TextView tvSumTimes;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.ll_gold)
    LinearLayout llGold;
    @Bind(R.id.rl_gogold)
    RelativeLayout rlGogold;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.rl_more)
    RelativeLayout rlMore;
    @Bind(R.id.iv_tx3)
    ImageView ivTx3;
    @Bind(R.id.v_class5)
    View vClass5;
    @Bind(R.id.im_add3)
    ImageView imAdd3;
    @Bind(R.id.rl_add3)
    RelativeLayout rlAdd3;
    @Bind(R.id.rv_classroom_list)
    LeftSwipeMenuRecyclerView rvClassroomList;
    @Bind(R.id.rl_ts)
    RelativeLayout rlTs;
    private RequestManager glideRequest;
    private List list;
    /**
     * Holds the rows from the last successful list reply and is null until that reply arrives.
     * Item callbacks look rows up by adapter position. Those positions match only because the
     * adapter is built from this same list object.
     */
    private List<GetMyClassroomsResponse.ListsBean> myClassroomsList;
    private RVAdapter adapter;
    private Intent intent;
    @Bind(R.id.activity_class_room)
    RelativeLayout activityClassRoom;
    @Bind(R.id.tv_my_classroom)
    TextView tvMyClassroom;
    private LayoutInflater inflater;
    /**
     * Holds the most recent remove-confirm dialog. delRoom's reply dismisses whatever this field
     * refers to when the reply arrives.
     */
    private BaseDialog baseDialog;
    /**
     * roomIDItem, roomNameItem, roomIDDFItem and roomIDABC are written only by a row tap. They are
     * read afterwards by comingRoom's reply handler and by the password popup, so they describe
     * the last row tapped.
     */
    private String roomIDItem;
    private String roomNameItem;
    private List<GetMyClassroomsResponse.ListsBean> classroomsList;
    private String roomIDDFItem;
    private String roomIDABC;
    private String pwdFlag;
    /**
     * Holds the most recent rename popup. editedRoom's reply dismisses this field, not the popup
     * that sent the request.
     */
    private PopupWindow xgbzPopupWindow;
    private Button btRed;
    /**
     * Holds the most recent add-classroom popup, which addedRoom's success reply dismisses.
     */
    private PopupWindow acrpop;
    private EditText etClassRoomNum;
    private ImageView ivBack5;
    @Bind(R.id.rl_tz)
    RelativeLayout rlTz;
    private PopupWindow gcrpop;
    private Button btBlue;
    private EditText etClassRoomPassWord;
    private ImageView ivGoClassRoomback;
    @Bind(R.id.bt_xxs)
    Button btXxs;
    private PopupWindow cppop;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_room);
        // Must follow setContentView, because binding looks the ids up in the content view that
        // was just inflated.
        ButterKnife.bind(this);
        glideRequest = Glide.with(this);
        // These values are read through Utils under the keys "UID", "TOKEN" and "t" and kept in
        // fields, so the requests below and all later requests reuse them.
        mUid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        String time = Utils.getValue(this, "TIME");
        Utils.getValue(this, "roomID");
        String registrationID = Utils.getValue(this, "RegistrationID");
        Log.d("br", "这样可以吗----" + time);
        // Fake bold thickens the title's glyphs without needing a bold typeface.
        tvMyClassroom.getPaint().setFakeBoldText(true);
        classroomsList = new ArrayList<>();
        //获取用户基本个人信息
        getMyInfo(mUid, token, t);
        //获取用户的教室列表
        getMyClassrooms(mUid, token);
        //绑定设备
        if (!TextUtils.isEmpty(registrationID)) {
            //提交百度推送ID
            submitBdPushID(mUid, token, registrationID);
        }
        //recyclerview
        rvClassroomList.setLayoutManager(new LinearLayoutManager(this));
        // The list reports row actions by adapter position. A row tap enters the room, OnItemXGBZ
        // opens a popup that edits the room's name, OnItemSCJS asks for confirmation and removes
        // the room, and OnItemJRKT has an empty body.
        rvClassroomList.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void OnItemClick(int position) {
                // The row's identifiers go into fields before the request is sent. comingRoom's
                // reply saves these fields, not values from the response, as the current room. A
                // second tap before the first reply therefore overwrites what the first reply will
                // save.
                roomIDItem = myClassroomsList.get(position).getRoomID();
                roomIDDFItem = myClassroomsList.get(position).getRoomIDDF();
                roomNameItem = myClassroomsList.get(position).getRoomName();
                roomIDABC = myClassroomsList.get(position).getABCRoomID();
                //进入教室
                comingRoom(mUid, token, roomIDItem);
            }

            @Override
            public void OnItemXGBZ(final int position) {
                // A new inflater, view and PopupWindow are created on every open, and the field
                // then points at the newest popup.
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View xgbzPop = inflater.inflate(R.layout.pop_xgbz, null);
                // MATCH_PARENT in both directions makes the popup cover the screen, and
                // showAsDropDown places it below vShowpop.
                xgbzPopupWindow = new PopupWindow(xgbzPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                xgbzPopupWindow.setTouchable(true);// 设置popupwindow可点击
                xgbzPopupWindow.setFocusable(true);// 设置popupwindow获取焦点
                xgbzPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 必须将popupwindow的背景设置为透明色 ， back键才能起作用
                /* 设置点击空白处是否消失 */
                xgbzPopupWindow.setOutsideTouchable(true);
                xgbzPopupWindow.showAsDropDown(vShowpop);
                ImageView ivBacxgbz = (ImageView) xgbzPop.findViewById(R.id.iv_backxgbz);
                final EditText etClassName = (EditText) xgbzPop.findViewById(R.id.et_class_name);
                Button btChange = (Button) xgbzPop.findViewById(R.id.bt_change);
                RelativeLayout rlBackXGBZ = (RelativeLayout) xgbzPop.findViewById(R.id.rl_backxgbz);
                TextView tvXGBZ = (TextView) xgbzPop.findViewById(R.id.tv_xgbz);
                TextPaint tp = tvXGBZ.getPaint();
                tp.setFakeBoldText(true);
                // The name and id are read once when the popup opens and captured as finals for
                // the button listener, so a later list refresh does not change which room is
                // edited.
                final String roomname = myClassroomsList.get(position).getRoomName();
                final String roomID = myClassroomsList.get(position).getRoomID();
                // The current name is shown only as a hint, not as text. Tapping change without
                // typing therefore sends an empty roomName. For example, a row named "Math" with
                // nothing typed sends roomName "".
                if (TextUtils.isEmpty(roomname)) {
                    etClassName.setHint("添加教室备注方便管理（选填）");
                } else {
                    etClassName.setHint(roomname);
                }
                rlBackXGBZ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        xgbzPopupWindow.dismiss();
                    }
                });
                btChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trimmed input is sent with "0" as the first argument of editedRoom. The
                        // popup stays open until the reply arrives.
                        String className = etClassName.getText().toString().trim();
                        //修改教室备注
                        editedRoom("0", mUid, roomID, className, token);
                    }
                });
            }

            @Override
            public void OnItemJRKT(int position) {
            }

            @Override
            public void OnItemSCJS(final int position) {
                // Builds a new confirm dialog from dialog_base on every request and keeps it in
                // baseDialog, so the delRoom reply can dismiss it.
                baseDialog = new BaseDialog(ClassRoomActivity.this
                        , R.layout.dialog_base) {
                    @Override
                    public void findViewById() {
                        TextView tvBody = (TextView) findViewById(R.id.tv_body);
                        TextView tvts = (TextView) findViewById(R.id.tv_ts);
                        TextPaint tp = tvts.getPaint();
                        tp.setFakeBoldText(true);
                    }
                };
                baseDialog.show();
                baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancel only closes the dialog and sends nothing.
                        baseDialog.dismiss();
                    }
                });
                baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The room id is looked up by position when confirm is tapped, not when
                        // the dialog opens. It is read from whatever myClassroomsList holds at
                        // that moment.
                        String roomID = myClassroomsList.get(position).getRoomID();
                        //移除教室
                        delRoom(mUid, roomID, token);

                    }
                });
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rl_gogold, R.id.rl_more, R.id.rl_add3, R.id.rl_tz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gogold:
                // The "STARTGOLD" key is stored as "1" before MemberPayActivity starts. In the
                // same way, "START" is stored before UserDataActivity starts.
                Utils.putValue(this, "STARTGOLD", "1");
                intent = new Intent(ClassRoomActivity.this, MemberPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_more:
                Utils.putValue(ClassRoomActivity.this, "START", "1");
                intent = new Intent(ClassRoomActivity.this, UserDataActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_add3:
                // Adding a classroom stays on this screen and only opens a popup.
                showAddClassRoomPopupWindow();
                break;
            case R.id.rl_tz:
                intent = new Intent(ClassRoomActivity.this, ApplyActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 加密教室弹出密码输入框
     */
    private void showGoClassRoomPopupWindow() {
        // Builds the password popup for the room in roomIDDFItem, so a row must have been tapped
        // first. The remember choice and the saved password use per-room keys formed by
        // concatenation. For example, roomIDDF "1001" gives "1001check" and "1001pwd".
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View goClassRoomPop = inflater.inflate(R.layout.pop_classroom_password, null);
        gcrpop = new PopupWindow(goClassRoomPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gcrpop.setTouchable(true);// 设置popupwindow可点击
        gcrpop.setFocusable(true);// 设置popupwindow获取焦点
        gcrpop.setBackgroundDrawable(new ColorDrawable(0x00000000));// 必须将popupwindow的背景设置为透明色 ， back键才能起作用
        /* 设置点击空白处是否消失 */
        gcrpop.setOutsideTouchable(true);
        // The popup covers the screen and is anchored below vClass5.
        gcrpop.showAsDropDown(vClass5);
        ivGoClassRoomback = (ImageView) goClassRoomPop.findViewById(R.id.iv_goclassroom_back);
        etClassRoomPassWord = (EditText) goClassRoomPop.findViewById(R.id.et_classroom_password);
        btBlue = (Button) goClassRoomPop.findViewById(R.id.bt_blue);
        RelativeLayout rlGoClassRoomBack = (RelativeLayout) goClassRoomPop.findViewById(R.id.rl_goclassroom_back);
        final ImageView ivCheckPwd = (ImageView) goClassRoomPop.findViewById(R.id.iv_check_pwd);
        final ImageView ivOnCheckPwd = (ImageView) goClassRoomPop.findViewById(R.id.iv_oncheck_pwd);
        TextView tvGoClassroom = (TextView) goClassRoomPop.findViewById(R.id.tv_go_classroom);
        TextPaint tp = tvGoClassroom.getPaint();
        tp.setFakeBoldText(true);
        // A stored "0" means the user chose not to remember the password. Any other value,
        // including nothing stored, shows the checked icon and may prefill the field.
        String isCheck = Utils.getValue(this, roomIDDFItem + "check");
        if ("0".equals(isCheck)) {
            ivCheckPwd.setVisibility(View.GONE);
            ivOnCheckPwd.setVisibility(View.VISIBLE);
        } else {
            ivCheckPwd.setVisibility(View.VISIBLE);
            ivOnCheckPwd.setVisibility(View.GONE);
            String remeberPwd = Utils.getValue(this, roomIDDFItem + "pwd");
            if (TextUtils.isEmpty(remeberPwd)) {
                etClassRoomPassWord.setHint("输入教室密码");
            } else {
                // A saved password is placed both as the hint and as the text, so the field starts
                // filled in.
                etClassRoomPassWord.setHint(remeberPwd);
                etClassRoomPassWord.setText(remeberPwd);
            }
        }
        //不记住密码
        ivCheckPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCheckPwd.setVisibility(View.GONE);
                ivOnCheckPwd.setVisibility(View.VISIBLE);
                // Each toggle swaps the two icons and writes the choice at once, so it persists
                // even if the popup is closed without submitting.
                Utils.putValue(ClassRoomActivity.this, roomIDDFItem + "check", "0");
            }
        });
        //记住密码
        ivOnCheckPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCheckPwd.setVisibility(View.VISIBLE);
                ivOnCheckPwd.setVisibility(View.GONE);
                Utils.putValue(ClassRoomActivity.this, roomIDDFItem + "check", "1");
            }
        });
        //返回
        rlGoClassRoomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gcrpop.dismiss();
            }
        });
        //密码为空时提示
        btBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is trimmed first, so input made only of spaces counts as empty and
                // shows the toast.
                String classRoomPWD = etClassRoomPassWord.getText().toString().trim();
                if (TextUtils.isEmpty(classRoomPWD)) {
                    Toast.makeText(ClassRoomActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 添加教室弹出框
     */
    private void showAddClassRoomPopupWindow() {
        // Built fresh on every tap of rl_add3, and the field points at the newest popup.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addClassRoomPop = inflater.inflate(R.layout.pop_add_classroom, null);
        acrpop = new PopupWindow(addClassRoomPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        acrpop.setTouchable(true);// 设置popupwindow可点击
        acrpop.setFocusable(true);// 设置popupwindow获取焦点
        acrpop.setBackgroundDrawable(new ColorDrawable(0x00000000));// 必须将popupwindow的背景设置为透明色 ， back键才能起作用
        /* 设置点击空白处是否消失 */
        acrpop.setOutsideTouchable(true);
        // Anchored below vClass5 and covers the screen, like the password popup.
        acrpop.showAsDropDown(vClass5);
        TextView tvAddClassRoom = (TextView) addClassRoomPop.findViewById(R.id.tv_add_classroom);
        etClassRoomNum = (EditText) addClassRoomPop.findViewById(R.id.et_classroom_num);
        ivBack5 = (ImageView) addClassRoomPop.findViewById(R.id.iv_back5);
        btRed = (Button) addClassRoomPop.findViewById(R.id.bt_red);
        RelativeLayout rlBack5 = (RelativeLayout) addClassRoomPop.findViewById(R.id.rl_back5);

        TextPaint tp = tvAddClassRoom.getPaint();
        tp.setFakeBoldText(true);
        //返回
        rlBack5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acrpop.dismiss();
            }
        });
        //添加教室
        btRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed classroom number must be non-empty before addedRoom is called with
                // "0" as its last argument. Otherwise a toast asks for the number.
                String roomIDDF = etClassRoomNum.getText().toString().trim();
                if (!TextUtils.isEmpty(roomIDDF)) {
                    addedRoom(mUid, roomIDDF, token, "0");
                } else {
                    Toast.makeText(ClassRoomActivity.this, "请输入教室号！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交百度推送ID
     */
    private void submitBdPushID(String mUid, String token, String registrationID) {
        // Sends the push registration id under "channelId". The reply's desc is only logged on
        // success, and errors and other flags have no effect.
        Map<String, String> options = new HashMap<>();
        options.put("uid", mUid);
        options.put("Token", token);
        options.put("channelId", registrationID);
        Subscriber<SubmitBdPushIDResponse> submitBdPushIDResponseSubscriber = new Subscriber<SubmitBdPushIDResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SubmitBdPushIDResponse submitBdPushIDResponse) {
                String flag = submitBdPushIDResponse.getFlag();
                String desc = submitBdPushIDResponse.getDesc();
                if ("0".equals(flag)) {
                    Log.d("br", desc);
                }
            }
        };
        HttpMethods.getInstance().submitBdPushID(submitBdPushIDResponseSubscriber, options);
    }

    /**
     * 添加教室
     */
    private void addedRoom(String mUid, String roomIDDF, String token, String t) {
        // The parameters mUid, token and t hide the fields of the same names. Only the reply
        // handler refers to the fields explicitly, with ClassRoomActivity.this.
        Map<String, String> options = new HashMap<>();
        options.put("uid", mUid);
        options.put("roomIDDF", roomIDDF);
        options.put("Token", token);
        options.put("t", t);
        Subscriber<AddedRoomResponse> addedRoomResponseSubscriber = new Subscriber<AddedRoomResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AddedRoomResponse addedRoomResponse) {
                String flag = addedRoomResponse.getFlag();
                String desc = addedRoomResponse.getDesc();
                if ("0".equals(flag)) {
                    // Success closes the popup and reloads the list. On other flags the popup
                    // stays open so the user can correct the number.
                    acrpop.dismiss();
                    //获取新的教室列表信息
                    getMyClassrooms(ClassRoomActivity.this.mUid, ClassRoomActivity.this.token);
                }
                // The server's desc is shown for every reply, including failures.
                Toast.makeText(ClassRoomActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().addedRoom(addedRoomResponseSubscriber, options);
    }

    /**
     * 修改教室备注
     */
    private void editedRoom(String t, String uid, String roomID, String className, String token) {
        // Sends the new name as "roomName" for the room in roomID.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("roomName", className);
        options.put("Token", token);
        Subscriber<EditedRoomResponse> editedRoomResponseSubscriber = new Subscriber<EditedRoomResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EditedRoomResponse editedRoomResponse) {
                String flag = editedRoomResponse.getFlag();
                String desc = editedRoomResponse.getDesc();
                if ("0".equals(flag)) {
                    // Success closes the newest rename popup and reloads the list, so the edited
                    // name appears.
                    xgbzPopupWindow.dismiss();
                    //获取新的教室列表信息
                    getMyClassrooms(ClassRoomActivity.this.mUid, ClassRoomActivity.this.token);
                } else if ("2".equals(flag)) {
                    // Flag "2" stores an empty UID, opens LoginActivity and closes this screen,
                    // after first dismissing the popup.
                    xgbzPopupWindow.dismiss();
                    Utils.putValue(ClassRoomActivity.this, "UID", "");
                    Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(ClassRoomActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().editedRoom(editedRoomResponseSubscriber, options);
    }

    /**
     * 移除教室
     */
    private void delRoom(String uid, String roomID, String token) {
        // Removes the room in roomID for this user and handles the reply like editedRoom, but
        // dismisses baseDialog instead of a popup.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", token);
        Subscriber<DelRoomResponse> delRoomResponseSubscriber = new Subscriber<DelRoomResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DelRoomResponse delRoomResponse) {
                String flag = delRoomResponse.getFlag();
                String desc = delRoomResponse.getDesc();
                if ("0".equals(flag)) {
                    // On success the list is reloaded. The empty-list hint rlTs may then appear if
                    // the count drops to "0".
                    baseDialog.dismiss();
                    //获取新的教室列表信息
                    getMyClassrooms(ClassRoomActivity.this.mUid, ClassRoomActivity.this.token);
                } else if ("2".equals(flag)) {
                    baseDialog.dismiss();
                    Utils.putValue(ClassRoomActivity.this, "UID", "");
                    Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(ClassRoomActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().delRoom(delRoomResponseSubscriber, options);
    }

    /**
     * 获取用户基本个人信息
     */
    private void getMyInfo(String uid, String token, String t) {
        // Fills the header with the user id, nickname, account and study time, and shows the
        // message-count badge when needed.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> getMyInfoResponseSubscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a ConnectException produces a toast, and any other error is ignored.
                if (e instanceof ConnectException) {
                    Toast.makeText(ClassRoomActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String flag = getMyInfoResponse.getFlag();
                String desc = getMyInfoResponse.getDesc();
                if ("0".equals(flag)) {
                    String userID = getMyInfoResponse.getUserID();
                    tvId.setText("ID:" + userID);
                    // The user id is also saved under "USERID".
                    Utils.putValue(ClassRoomActivity.this, "USERID", userID);
                    String nickName = getMyInfoResponse.getNickName();
                    tvName.setText(nickName);
                    String logo = getMyInfoResponse.getLogo();
                    Log.d("br", logo);
                    if (!TextUtils.isEmpty(logo)) {
                    }
                    String account = getMyInfoResponse.getAccount();
                    tvGold.setText(account);
                    // sumTimes is parsed as a whole number of minutes and split into hours and
                    // minutes. For example, "135" gives 135 / 60 = 2 and 135 % 60 = 15, so the
                    // text reads "02小时15分". A value that is not numeric makes Long.parseLong
                    // throw.
                    String time = getMyInfoResponse.getSumTimes();
                    long mi = Long.parseLong(time);
                    String useTime = String.format("%02d小时%02d分", mi / 60, mi % 60);
                    tvSumTimes.setText("累计学习时间" + useTime);
                    String msgCount = getMyInfoResponse.getMsgCount();
                    // The badge is shown only for a count that is non-empty and not "0". This
                    // handler never hides it, so otherwise it keeps its layout state.
                    if (!TextUtils.isEmpty(msgCount) && !"0".equals(msgCount)) {
                        btXxs.setVisibility(View.VISIBLE);
                        btXxs.setText(msgCount);
                    }
                } else if ("2".equals(flag)) {
                    // Flag "2" shows desc, clears the stored UID and goes back to login. Other
                    // failure flags leave the header unchanged and show nothing.
                    Toast.makeText(ClassRoomActivity.this, desc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(ClassRoomActivity.this, "UID", "");
                    Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(getMyInfoResponseSubscriber, options);
    }

    /**
     * 获取用户的教室列表
     */
    private void getMyClassrooms(String uid, String token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", token);
        Subscriber<GetMyClassroomsResponse> getMyClassroomsResponseSubscriber = new Subscriber<GetMyClassroomsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetMyClassroomsResponse getMyClassroomsResponse) {
                String flag = getMyClassroomsResponse.getFlag();
                String count = getMyClassroomsResponse.getCount();
                if ("0".equals(flag)) {
                    // The empty-list hint rlTs follows the reply's count string, not the size of
                    // the returned list.
                    if ("0".equals(count)) {
                        rlTs.setVisibility(View.VISIBLE);
                    } else {
                        rlTs.setVisibility(View.GONE);
                    }
                    // Each success replaces the list and builds a new adapter. The positions that
                    // item callbacks use always refer to the latest reply.
                    myClassroomsList = getMyClassroomsResponse.getLists();
                    adapter = new RVAdapter(ClassRoomActivity.this, myClassroomsList);
                    rvClassroomList.setAdapter(adapter);
                }
            }
        };
        HttpMethods.getInstance().getMyClassrooms(getMyClassroomsResponseSubscriber, options);
    }

    /**
     * 进入教室接口
     */
    private void comingRoom(String uid, String token, String roomID) {
        // Asks the server whether the tapped room can be entered. Only a "0" reply moves on to
        // ClassRoomDetailActivity.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", token);
        options.put("roomID", roomID);
        Subscriber<ComingRoomResponse> comingRoomResponseSubscriber = new Subscriber<ComingRoomResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ConnectException) {
                    Toast.makeText(ClassRoomActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(ComingRoomResponse comingRoomResponse) {
                String flag = comingRoomResponse.getFlag();
                String desc = comingRoomResponse.getDesc();
                // On success, the tapped row's fields and the five feature flags from the reply
                // are saved under fixed keys, and then ClassRoomDetailActivity starts. That screen
                // gets the current room from these saved values, not from intent extras.
                if ("0".equals(flag)) {
                    String newsFlag = comingRoomResponse.getNewsFlag();
                    String qaFlag = comingRoomResponse.getQaFlag();
                    String recFlag = comingRoomResponse.getRecFlag();
                    String avFlag = comingRoomResponse.getAvFlag();
                    String abcFlag = comingRoomResponse.getAbcFlag();
                    Utils.putValue(ClassRoomActivity.this, "roomID", roomIDItem);
                    Utils.putValue(ClassRoomActivity.this, "roomName", roomNameItem);
                    Utils.putValue(ClassRoomActivity.this, "roomIDDF", roomIDDFItem);
                    Utils.putValue(ClassRoomActivity.this, "ABCRoomID", roomIDABC);
                    Utils.putValue(ClassRoomActivity.this, "NewsFlag", newsFlag);
                    Utils.putValue(ClassRoomActivity.this, "QAFlag", qaFlag);
                    Utils.putValue(ClassRoomActivity.this, "RecFlag", recFlag);
                    Utils.putValue(ClassRoomActivity.this, "AVFlag", avFlag);
                    Utils.putValue(ClassRoomActivity.this, "ABCFlag", abcFlag);
                    intent = new Intent(ClassRoomActivity.this, ClassRoomDetailActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(flag)) {
                    Utils.putValue(ClassRoomActivity.this, "UID", "");
                    Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // desc is shown as a toast for every flag, including after finish() has been
                // called in the two branches above.
                Toast.makeText(ClassRoomActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().comingRoom(comingRoomResponseSubscriber, options);
    }


}
