/*
 * Shows a friend's or classroom student's profile and the classrooms listed for that person, and
 * lets the user set a remark name or start a time-limited small class with them. onCreate reads
 * session values and intent extras, parses the passed JSON as a Friend or ClassroomStudent
 * according to the saved FriendsMessageTag, then setData fills the header and requests the
 * classroom list. Each network call builds a parameter map and hands an RxJava Subscriber to
 * HttpMethods; a reply flag of 0 is handled as success and 2 sends the user to LoginActivity.
 * getMyInfo fills userID, nickName and logo, which the class path needs: a successful
 * invitedToTClass initialises the live SDK and calls goLive, which builds the room and passes it
 * to startLiveActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.abc.live.ABCLiveUIHelp;
import com.norletia.open.api.model.RoomMo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.bean.ClassroomStudent;
import com.ld.xhbstu.bean.Friend;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.EditedInfoResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.GetRoomsForFrdResponse;
import com.ld.xhbstu.response.InvitedToTClassResponse;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.ld.xhbstu.utils.Utils;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class FriendsMessageActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_friend_message_back)
    RelativeLayout rlFriendMessageBack;
    @Bind(R.id.iv_friend_tx)
    CircleImageView ivFriendTx;
    @Bind(R.id.tv_friend_name)
    TextView tvFriendName;
    @Bind(R.id.tv_friend_id)
    TextView tvFriendId;
    @Bind(R.id.tv_friend_bz)
    TextView tvFriendBz;
    @Bind(R.id.lv_fri_classroom)
    ListView lvFriClassroom;
    @Bind(R.id.bt_xkt)
    Button btXkt;
    @Bind(R.id.activity_friends_message)
    LinearLayout activityFriendsMessage;
    private String token;
    private String uid;
    private String friendNickName;
    private Friend friend;
    /**
     * Written by getMyInfo's reply with the user's own logo. startLiveActivity sends whatever it
     * holds at that moment as the user avatar.
     */
    private String logo;
    private String friendLogo;
    private String friendId;
    private String friendName;
    private String abcToken;
    /**
     * Session value read in onCreate and sent as the t parameter of getMyInfo.
     */
    private String t;
    private PopupWindow cnpop;
    private LinearLayout friendsMessageActivity;
    private String newNickName;
    /**
     * Null until GetRoomsForFrd answers with flag 0; the adapter treats null as zero rows.
     */
    private List<GetRoomsForFrdResponse.ListsBean> classroomList;
    private String limitedTC;
    private String friendIDForDF;
    /**
     * Saved tag, MyFriends or Students, that chooses how the intent JSON is parsed and which list
     * the back row returns to; any other value leaves the friend fields null.
     */
    private String friendsMessageTag;
    private String getStudForSearchFlag;
    /**
     * Room id from a successful invite reply; goLive uses it as both room id and room name.
     */
    private String abcRoomID;
    /**
     * Sent as inviteID when the class button is pressed.
     */
    private int friendUID;
    /**
     * Parsed from the LimitedTC extra; labels the class button and sets the live class end time.
     */
    private long limitedMinutes;

    /**
     * Starts at 1; goLive sets it to 2, which picks the role-2 branches in startLiveActivity.
     */
    private int roleType = 1;
    /**
     * Null until getMyInfo succeeds; the class button checks it before inviting anyone.
     */
    private String userID;
    private boolean isManager = false;
    private String nickName;
    /**
     * Turned into roomMo.isRecord: 1 when true, 2 when false.
     */
    private boolean isRecording = false;
    private ABCLiveUIHelp uiHelp;
    private RoomMo roomMo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_message);
        ButterKnife.bind(this);

        //读值
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        abcToken = Utils.getValue(this, "ABCTOKEN");
        t = Utils.getValue(this, "t");
        friendsMessageTag = Utils.getValue(this, "FriendsMessageTag");

        // Runs before the intent is parsed; the reply comes back asynchronously and fills userID,
        // nickName and logo for the class button.
        getMyInfo(uid, token, t);
        Intent friendIntent = getIntent();
        String friendMessage = friendIntent.getStringExtra("FriendMessage");
        String limitedTCExtra = friendIntent.getStringExtra("LimitedTC");
        // LimitedTC must be a decimal string; a missing or non-numeric extra makes parseLong throw
        // here, before any view is filled.
        limitedMinutes = Long.parseLong(limitedTCExtra);
        Log.d("br78987", "limitedTC:" + limitedMinutes);
        btXkt.setText(limitedMinutes + "分钟免费小课堂");
        // Both shapes fill the same five fields from the same FriendMessage extra; only the getter
        // for the name differs.
        if ("MyFriends".equals(friendsMessageTag)) {
            friend = new Gson().fromJson(friendMessage, Friend.class);
            friendNickName = friend.getName();
            friendIDForDF = friend.getIDForDF();
            friendLogo = friend.getLogo();
            // The numeric ID is kept as text because it is sent as frdID when saving a remark
            // name.
            friendId = friend.getID() + "";
            friendUID = friend.getUID();
        } else if ("Students".equals(friendsMessageTag)) {
            ClassroomStudent classroomStudent = new Gson().fromJson(friendMessage, ClassroomStudent.class);
            friendNickName = classroomStudent.getNickName();
            friendIDForDF = classroomStudent.getIDForDF();
            friendLogo = classroomStudent.getLogo();
            friendId = classroomStudent.getID() + "";
            friendUID = classroomStudent.getUID();
        }
        //存值
        Utils.putValue(this, "LimitedTC1", limitedMinutes + "");

        // Must run after the tag branch has filled friendNickName, friendIDForDF and friendLogo.
        setData();
    }

    /**
     * Fills name, displayed ID and avatar, then requests classrooms using friendIDForDF, not
     * friendId, as frdID.
     */
    private void setData() {
        Log.d("br78987", "friendNickName:" + friendNickName);
        Log.d("br78987", "friendIDForDF:" + friendIDForDF);
        tvFriendName.setText(friendNickName);
        tvFriendId.setText("ID:" + friendIDForDF);
        // Glide loads the avatar URL asynchronously into the circular image.
        Glide.with(this).load(friendLogo).into(ivFriendTx);
        getRoomsForFrd(uid, token, friendIDForDF);
    }

    /**
     * Opens a full-screen popup for entering a remark name, with the current name shown only as a
     * hint.
     */
    private void showChangeNamePop() {
        View chanmeNamePop = getLayoutInflater().inflate(R.layout.pop_changename, null);
        cnpop = new PopupWindow(chanmeNamePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //popupwindow必须设置焦点
        cnpop.setTouchable(true);
        cnpop.setFocusable(true);
        //popupwindow背景色透明,解决返回键失效问题
        cnpop.setBackgroundDrawable(new ColorDrawable(0));
        //popupwindow外部可点击,在外部点击时dismiss
        cnpop.setOutsideTouchable(true);
        // The popup is anchored on the root layout and centred on it; offsets 0, 0 keep it exactly
        // centred.
        friendsMessageActivity = (LinearLayout) findViewById(R.id.activity_friends_message);
        cnpop.showAtLocation(friendsMessageActivity, Gravity.CENTER, 0, 0);

        ImageView ivBackUser = (ImageView) chanmeNamePop.findViewById(R.id.iv_backuser);
        final EditText etName = (EditText) chanmeNamePop.findViewById(R.id.et_name);
        TextView tvXGNC = (TextView) chanmeNamePop.findViewById(R.id.tv_change_name);
        Button btChange = (Button) chanmeNamePop.findViewById(R.id.bt_change);

        etName.setHint(friendNickName);
        tvXGNC.setText("设置备注");

        TextPaint tp = tvXGNC.getPaint();
        tp.setFakeBoldText(true);

        ivBackUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnpop.dismiss();
            }
        });
        // Trimmed input must be non-empty: empty input shows a toast and leaves the popup open.
        // Otherwise editedInfo sends t value 3 with friendId, and the popup is closed only by the
        // reply handler.
        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newNickName = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(newNickName)) {
                    editedInfo("3", uid, token, newNickName, friendId);
                } else {
                    Toast.makeText(FriendsMessageActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Receives clicks from the three views the ViewBinder wires up and tells them apart by view
     * id.
     */
    @OnClick({R.id.rl_friend_message_back, R.id.bt_xkt, R.id.tv_friend_bz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_friend_message_back:
                // Back opens the list screen that matches the tag and finishes this one; with any
                // other tag the tap does nothing.
                if ("MyFriends".equals(friendsMessageTag)) {
                    Intent intent = new Intent(this, MyFriendsActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("Students".equals(friendsMessageTag)) {
                    Intent intent = new Intent(this, StudentsActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_friend_bz:
                showChangeNamePop();
                break;
            case R.id.bt_xkt:
                // The invite needs userID from getMyInfo. A tap before it arrives only requests it
                // again, so the user has to tap a second time.
                if (userID == null) {
                    getMyInfo(uid, token, t);
                    break;
                }
                invitedToTClass(uid, token, friendUID + "");
                break;
        }
    }

    /**
     * Binds classroomList rows into item_classrooms views, reusing convertView when the list
     * supplies one and looking the child views up again on every call.
     */
    private BaseAdapter friendsListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {

            // The null check lets the adapter report zero rows until a list is stored.
            return classroomList == null ? 0 : classroomList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (convertView == null) {
                view = View.inflate(FriendsMessageActivity.this, R.layout.item_classrooms, null);
            }
            TextView tvJGName;
            TextView tvClassRoomNum;
            TextView tvIsGk;
            TextView tvStuNum;
            TextView tvNj;
            TextView tvKm;
            TextView tvName;

            tvJGName = (TextView) view.findViewById(R.id.tv_jg_name);
            tvClassRoomNum = (TextView) view.findViewById(R.id.tv_classroom_num);
            tvIsGk = (TextView) view.findViewById(R.id.tv_isgk);
            tvStuNum = (TextView) view.findViewById(R.id.tv_stunum);
            tvNj = (TextView) view.findViewById(R.id.tv_nj);
            tvKm = (TextView) view.findViewById(R.id.tv_km);
            tvName = (TextView) view.findViewById(R.id.tv_name);

            // All values come from the row at this position; the list is set before the adapter is
            // attached, so it is non-null here.
            String roomIDDF = classroomList.get(position).getRoomIDDF();
            String roomName = classroomList.get(position).getRoomName();
            int studentNum = classroomList.get(position).getStuCount();
            String jgName = classroomList.get(position).getSchoolName();
            String grade = classroomList.get(position).getGrade();
            String subject = classroomList.get(position).getSubject();
            int rPublic = classroomList.get(position).getRPublic();
            classroomList.get(position).getHwCount();

            tvClassRoomNum.setText(roomIDDF);
            tvStuNum.setText(studentNum + "人");
            tvNj.setText("年级：" + grade);
            tvKm.setText("科目：" + subject);
            // An empty school name hides the label instead of showing a blank line.
            if (TextUtils.isEmpty(jgName)) {
                tvJGName.setVisibility(View.GONE);
            } else {
                tvJGName.setVisibility(View.VISIBLE);
                tvJGName.setText(jgName);
            }
            // rPublic 0 hides the public marker and 1 shows it.
            if (rPublic == 0) {
                tvIsGk.setVisibility(View.GONE);
            } else if (rPublic == 1) {
                tvIsGk.setVisibility(View.VISIBLE);
            }

            // An empty room name shows a placeholder text instead of nothing.
            if (TextUtils.isEmpty(roomName)) {
                tvName.setText("暂无备注");
            } else {
                tvName.setText(roomName);
            }
            return view;
        }
    };

    /**
     * Shows the loading indicator in onStart and hides it on completion or error, so each request
     * is wrapped by one show/hide pair.
     */
    private void getRoomsForFrd(String uid, String Token, String frdID) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("frdID", frdID);
        Subscriber<GetRoomsForFrdResponse> subscriber = new Subscriber<GetRoomsForFrdResponse>() {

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
                Utils.onErrorToast(FriendsMessageActivity.this, e);
            }

            @Override
            public void onNext(GetRoomsForFrdResponse getRoomsForFrdResponse) {
                String getRoomsForFrdFlag = getRoomsForFrdResponse.getFlag();
                String getRoomsForFrdDesc = getRoomsForFrdResponse.getDesc();
                if ("0".equals(getRoomsForFrdFlag)) {
                    // The adapter is attached only after the list is stored, so the ListView's
                    // first getCount call already sees the rows.
                    classroomList = getRoomsForFrdResponse.getLists();
                    //设置适配器
                    lvFriClassroom.setAdapter(friendsListAdapter);
                } else if ("2".equals(getRoomsForFrdFlag)) {
                    // Flag 2 opens login first and then shows the reply's description; any other
                    // non-zero flag only shows it.
                    goLoginActivity();
                    Toast.makeText(FriendsMessageActivity.this, getRoomsForFrdDesc, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FriendsMessageActivity.this, getRoomsForFrdDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().GetRoomsForFrd(subscriber, options);
    }

    /**
     * 以老师身份邀请好友上小课堂
     */

    private void invitedToTClass(String uid, String Token, String inviteID) {

        // friendUID is passed in as text and sent as inviteID, together with the session uid and
        // token.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("inviteID", inviteID);
        Subscriber<InvitedToTClassResponse> subscriber = new Subscriber<InvitedToTClassResponse>() {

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
                Utils.onErrorToast(FriendsMessageActivity.this, e);
            }

            @Override
            public void onNext(InvitedToTClassResponse invitedToTClassResponse) {
                String invitedToTClassFlag = invitedToTClassResponse.getFlag();
                String invitedToTClassDesc = invitedToTClassResponse.getDesc();
                // On success the steps run in order: default camera on, room id stored, SDK given
                // the saved token, the ISXKT value cleared and ISXKTTEA set, then goLive, which
                // reads abcRoomID.
                if ("0".equals(invitedToTClassFlag)) {
                    Log.d("br11", "进入小课堂");
                    SharePreferencesUtil.getInstance(FriendsMessageActivity.this).setDefaultOpenCamera(true);
                    Log.d("br", "abcToken set: " + !TextUtils.isEmpty(abcToken));
                    abcRoomID = invitedToTClassResponse.getIDForDF();
                    ABCLiveSDK.getInstance(FriendsMessageActivity.this).initToken(abcToken);
                    Utils.putValue(FriendsMessageActivity.this, "ISXKT", "");
                    Utils.putValue(FriendsMessageActivity.this, "ISXKTTEA", "ISXKTTEA");
                    goLive();
                } else if ("2".equals(invitedToTClassFlag)) {
                    goLoginActivity();
                }
                // The description toast appears for every flag, including after the live screen or
                // login has been started.
                Toast.makeText(FriendsMessageActivity.this, invitedToTClassDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().invitedToTClass(subscriber, options);
    }

    /**
     * 编辑信息
     */
    private void editedInfo(String t, String uid, String Token, final String nickName, final String frdID) {
        // The nickName and frdID are final so the reply handler can show the submitted name.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("nickName", nickName);
        options.put("frdID", frdID);
        Subscriber<EditedInfoResponse> subscriber = new Subscriber<EditedInfoResponse>() {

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
                Utils.onErrorToast(FriendsMessageActivity.this, e);
            }

            @Override
            public void onNext(EditedInfoResponse editedInfoResponse) {
                String editedInfoFlag = editedInfoResponse.getFlag();
                String editedInfoDesc = editedInfoResponse.getDesc();
                Toast.makeText(FriendsMessageActivity.this, editedInfoDesc, Toast.LENGTH_SHORT).show();
                // Flag 0 shows the submitted name, not one from the reply, and closes the popup;
                // flag 2 closes it and logs out; other flags leave the popup open after the toast.
                if ("0".equals(editedInfoFlag)) {
                    tvFriendName.setText(nickName);
                    cnpop.dismiss();
                } else if ("2".equals(editedInfoFlag)) {
                    cnpop.dismiss();
                    goLoginActivity();

                }
            }
        };
        HttpMethods.getInstance().editedInfo(subscriber, options);
    }

    /**
     * Clears the saved UID to an empty string, opens login and finishes this screen so back does
     * not return here.
     */
    private void goLoginActivity() {
        Utils.putValue(FriendsMessageActivity.this, "UID", "");
        Intent intent = new Intent(FriendsMessageActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * No loading indicator is shown. Errors are reported with a message, and userID and nickName
     * then stay null.
     */
    public void getMyInfo(String uid, final String Token, String t) {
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
                // A ConnectException gets a fixed network message; every other error goes to the
                // shared error toast.
                if (e instanceof ConnectException) {
                    Toast.makeText(FriendsMessageActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.onErrorToast(FriendsMessageActivity.this, e);
                }
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // Only flag 0 stores the user fields; flag 2 logs out as goLoginActivity does, and
                // other flags change nothing.
                if ("0".equals(getMyInfoFlag)) {
                    userID = getMyInfoResponse.getUserID();
                    nickName = getMyInfoResponse.getNickName();
                    logo = getMyInfoResponse.getLogo();
                } else if ("2".equals(getMyInfoFlag)) {
                    Toast.makeText(FriendsMessageActivity.this, getMyInfoDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(FriendsMessageActivity.this, "UID", "");
                    Intent intent = new Intent(FriendsMessageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

    /**
     * Uses the userID and nickName that getMyInfo stored, with camera and microphone on by
     * default; the click path has already made sure userID is set.
     */
    private void goLive() {
        roleType = 2;
        int liveType = 2;
        uiHelp = ABCLiveUIHelp.init()
                .setUserID(userID)
                .setUserName(nickName)
                .setIsManager(isManager)
                .setDefaultOpenCamera(true)
                .setDefaultOpenMic(true);
        // live_type 2 set here, with roleType 2, decides which start call startLiveActivity makes.
        roomMo = new RoomMo();
        roomMo.room_id = abcRoomID;
        roomMo.name = abcRoomID;
        roomMo.live_type = liveType;
        startLiveActivity(uiHelp, roomMo);
    }

    /**
     * Applies the shared settings: no guide, manager flag, recording flag, default icon, the
     * user's logo and the time window. Then it picks one of four start calls by roleType and
     * live_type.
     */
    public void startLiveActivity(ABCLiveUIHelp uiHelp, RoomMo roomMo) {
        uiHelp = uiHelp.setIsShowGuide(false);
        uiHelp.setIsManager(isManager);
        roomMo.isRecord = isRecording ? 1 : 2;
        uiHelp.setUserIconDefault(R.drawable.abc_default_icon);
        uiHelp.setUserAvatarUrl(logo);
        // The class ends limitedMinutes minutes from now. For example, 30 minutes becomes 30 * 60 *
        // 1000 = 1,800,000 ms.
        uiHelp.setEndTime(System.currentTimeMillis() + limitedMinutes * 60 * 1000);
        // The start time is 10 seconds ahead: 10 * 1000 = 10,000 ms after the current time.
        uiHelp.setStartTime(System.currentTimeMillis() + 10 * 1000);
        // A call from goLive (roleType 2, live_type 2) reaches the last branch, role 2 in
        // XHBTeaLiveActivity. A roleType other than 2 uses role 5 when isManager is true,
        // otherwise 1.
        if (roleType != 2) {
            if (roomMo.live_type == 1) {
                uiHelp.setRoleType(isManager ? 5 : 1);
                uiHelp.startPlayLivingActivity(this, roomMo, PlayActivity.class);
            } else {
                uiHelp.setRoleType(isManager ? 5 : 1);
                uiHelp.startStuInteractiveLiveActivity(this, roomMo, XHBTeaLiveActivity.class);
            }
        } else {
            if (roomMo.live_type == 1) {
                uiHelp.setRoleType(2);
                uiHelp.startLivingActivity(this, roomMo, DemoLivingActivity.class);
            } else {
                uiHelp.setRoleType(2);
                uiHelp.startStuInteractiveLiveActivity(this, roomMo, XHBTeaLiveActivity.class);
            }
        }
    }
}
