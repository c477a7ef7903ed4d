/*
 * Base screen of a live room: onCreate reads the launch extras written by ABCLiveUIHelp, builds
 * the layout, adds the whiteboard fragment and binds the smart pen. Only when the fragment reports
 * onFragmentCreated does it ask the subclass for its ABCLiveCloudVideo and build the
 * ABCRoomSession, registering itself as every listener. Session callbacks then drive the member
 * list, chat, hand-raise button and closing of the screen. The member list lives in users, filled
 * page by page after login and kept current by join, leave, status and kick events. Pen strokes go
 * straight to the whiteboard; onDestroy unbinds the pen and releases the session.
 */
package com.abc.live.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.R;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveCloudVideo;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.ABCWhiteboardFragment;
import com.calsazo.livemeeting.sdk.model.ImMsgMo;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.norletia.core.control.ABCRoomSession;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.model.ABCUserMo;
import com.norletia.open.api.model.RoomMo;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.pdf.PDFPlugin;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的公共部分: 白板, 房间会话(登录, 聊天, 举手, 成员列表, 退出) 和智能笔.
 * 子类只决定音视频的方式 (RTC 互动, TX 推流, TX 播放).
 */
public abstract class ABCBaseLiveActivity extends Activity implements ABCLiveUserListener, ABCLivingStatusListener,
        ABCLiveMsgListener, ABCLiveQAListener, ABCStreamListener, ABCConnectListener, WBInterface, View.OnClickListener {

    /**
     * Page size for online-user requests; a page that comes back with 50 or more entries means
     * another page may follow.
     */
    public static final int USER_PAGE_SIZE = 50;

    /**
     * The room and user fields are filled once in onCreate from the launch Intent and read by
     * subclasses when they build their video.
     */
    protected RoomMo roomMo;
    protected String userId;
    protected String userName;
    protected String avatarUrl;
    protected int roleType;
    protected boolean openCamera;
    protected boolean openMic;

    protected ABCWhiteboardFragment whiteboardFragment;
    protected ABCRoomSession roomSession;
    protected ABCLiveCloudVideo cloudVideo;
    protected FrameLayout videoLayout;

    /**
     * Holds at most one entry per uid, which putUser keeps; order is arrival order, with an
     * updated user moved to the end.
     */
    protected final List<ABCUserMo> users = new ArrayList<ABCUserMo>();
    /**
     * Local hand-raised state: flipped by the button and overwritten whenever the server reports
     * this user's own status.
     */
    private boolean handUp;

    private TextView tvUsers;
    private TextView tvUserNums;
    private TextView tvChat;
    private EditText etMsg;
    private Button btnHand;

    /**
     * 房间关闭(-3: 后台关闭)
     */
    public abstract void onRemoteDoCloseLive();

    public abstract void onShareViewClick(RoomMo roomMo);

    /**
     * 课程结束(房间被主播关闭)
     */
    protected abstract void onMeetingFinish();

    /**
     * 本界面的音视频
     */
    protected abstract ABCLiveCloudVideo createCloudVideo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_live_activity);
        Intent intent = getIntent();
        // The ROOM extra is required: roomMo.name and roomMo.live_type are read below without a
        // null check.
        roomMo = intent.getParcelableExtra(ABCLiveUIHelp.ROOM);
        userId = intent.getStringExtra(ABCLiveUIHelp.USER_ID);
        userName = intent.getStringExtra(ABCLiveUIHelp.USER_NAME);
        avatarUrl = intent.getStringExtra(ABCLiveUIHelp.AVATAR_URL);
        // Role defaults to 1 when the launcher never called setRoleType.
        roleType = intent.getIntExtra(ABCLiveUIHelp.ROLE_TYPE, 1);
        openCamera = intent.getBooleanExtra(ABCLiveUIHelp.OPEN_CAMERA, false);
        openMic = intent.getBooleanExtra(ABCLiveUIHelp.OPEN_MIC, false);

        // Registered before the whiteboard fragment is added, since the whiteboard builds the
        // registered PDF plugin class.
        ABCLiveSDK.getInstance(this).registerPDFPlugin(PDFPlugin.class);

        videoLayout = (FrameLayout) findViewById(R.id.abc_live_video);
        tvUsers = (TextView) findViewById(R.id.abc_live_users);
        tvUserNums = (TextView) findViewById(R.id.abc_live_user_nums);
        tvChat = (TextView) findViewById(R.id.abc_live_chat);
        etMsg = (EditText) findViewById(R.id.abc_live_msg);
        btnHand = (Button) findViewById(R.id.abc_live_hand);
        ((TextView) findViewById(R.id.abc_live_title)).setText(roomMo.name);
        findViewById(R.id.abc_live_exit).setOnClickListener(this);
        findViewById(R.id.abc_live_send).setOnClickListener(this);
        findViewById(R.id.abc_live_share).setOnClickListener(this);
        btnHand.setOnClickListener(this);
        // 举手只在互动课堂, 老师不需要举手
        btnHand.setVisibility(roleType == ABCUserMo.HOST_TYPE || roomMo.live_type != 2 ? View.GONE : View.VISIBLE);

        // 直播间横屏 (清单), SDK 的白板页是横向的 1920x1080
        whiteboardFragment = ABCWhiteboardFragment.getInstance(roleType, 1920, 1080, this);
        // The fragment later calls onFragmentCreated, and only then is the room session started.
        getFragmentManager().beginTransaction().add(R.id.abc_live_wb, whiteboardFragment).commit();

        // The pen is bound and both listeners added here; onDestroy removes them in the reverse
        // order.
        PenSDK.getInstance().bind(this);
        PenSDK.getInstance().addOnPenListener(penDataListener);
        PenSDK.getInstance().addOnPenListener(penRegionListener);
    }

    /**
     * 白板加载完成后进入房间
     */
    @Override
    public void onFragmentCreated() {
        // Guards against a second onFragmentCreated building a second video and session.
        if (roomSession != null) {
            return;
        }
        // The video must exist before the build, because the session receives it through
        // setCloudeView.
        cloudVideo = createCloudVideo();
        ABCRoomParams params = new ABCRoomParams(userId, roomMo.room_id, roleType, roomMo.live_type,
                userName, avatarUrl, "", roomMo.isRecord);
        roomSession = new ABCRoomSession.Build()
                .setRoomParams(params)
                .setUserListener(this)
                .setLiveStatusListener(this)
                .setImMsgListener(this)
                .setLiveQAListener(this)
                .setStreamListener(this)
                .setABCConnectListener(this)
                .setWhiteBoardAdapter(whiteboardFragment)
                .setCloudeView(cloudVideo)
                .build(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.abc_live_send) {
            String msg = etMsg.getText().toString();
            // Sending is ignored before the session exists or when the text is empty; the input is
            // cleared only after a send.
            if (roomSession != null && !TextUtils.isEmpty(msg)) {
                roomSession.sendMessage(msg);
                etMsg.setText("");
            }
        } else if (id == R.id.abc_live_hand) {
            if (roomSession != null) {
                // The button flips the local state and its label at once; a later status event
                // from the server can set it back.
                handUp = !handUp;
                roomSession.requestSpeak(handUp);
                btnHand.setText(handUp ? R.string.abc_live_hand_down : R.string.abc_live_hand_up);
            }
        } else if (id == R.id.abc_live_share) {
            onShareViewClick(roomMo);
        } else if (id == R.id.abc_live_exit) {
            leave();
        }
    }

    /**
     * 老师离开即下课
     */
    protected void leave() {
        // Only the host ends the class for everyone; any other role just closes its own screen.
        // Subclasses may run extra steps before this.
        if (roomSession != null && roleType == ABCUserMo.HOST_TYPE) {
            roomSession.sendFinishMeeting();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        PenSDK.getInstance().removeListener(penDataListener);
        PenSDK.getInstance().removeListener(penRegionListener);
        PenSDK.getInstance().unBind(this);
        if (roomSession != null) {
            // Listeners are removed before release, and the field is cleared so the null checks in
            // onClick and leave treat the room as gone.
            roomSession.removeAllListener();
            roomSession.release();
            roomSession = null;
        }
        super.onDestroy();
    }

    /**
     * 在线成员的一页 (offset 为页码, 从 1 开始)
     */
    public void onUserListData(int offset, List<ABCUserMo> objects) {
        // Merges one page into users and redraws. A positive offset marks a page fetched by
        // requestUserList; onUsersInfo passes 0, so pushed lists never start paging. Example: page
        // 1 returns 50 users, so page 2 is requested; page 2 returns 12, so paging stops.
        if (objects != null) {
            for (ABCUserMo userMo : objects) {
                putUser(userMo);
            }
        }
        showUsers();
        if (offset > 0 && objects != null && objects.size() >= USER_PAGE_SIZE) {
            requestUserList(offset + 1);
        }
    }

    private void requestUserList(final int pageNo) {
        ABCLiveSDK.getInstance(this).getApiServer().getOnLineUser(roomMo.room_id, pageNo, USER_PAGE_SIZE,
                new ABCCallBack<OnlineUserListResp>() {
                    @Override
                    public void onSuccess(OnlineUserListResp resp) {
                        // Results that arrive after the screen has begun finishing are dropped.
                        if (!isFinishing()) {
                            // A missing data or list is passed on as null, which redraws the list
                            // but requests no further page.
                            onUserListData(pageNo, resp.data != null ? resp.data.list : null);
                        }
                    }

                    @Override
                    public void onError(int errcode, String msg) {
                        // Errors show a toast only when the SDK flag is on and a message exists;
                        // either way paging stops at the failed page.
                        if (ABCLiveSDK.IS_SHOW_API_FAIL && !TextUtils.isEmpty(msg)) {
                            ABCLiveSDK.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Null users are ignored. Removing by uid before adding replaces any earlier entry, so one
     * user never appears twice.
     */
    private void putUser(ABCUserMo userMo) {
        if (userMo == null) {
            return;
        }
        removeUser(userMo.uid);
        users.add(userMo);
    }

    private void removeUser(String uid) {
        // Walks backwards so a removal does not shift the next index being checked; every entry
        // with that uid goes, not just the first.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(users.get(i).uid, uid)) {
                users.remove(i);
            }
        }
    }

    /**
     * Rebuilds the whole member text on each change: one line per user, the host marked with an
     * asterisk and a raised hand labelled.
     */
    private void showUsers() {
        StringBuilder sb = new StringBuilder();
        for (ABCUserMo userMo : users) {
            sb.append(userMo.uname);
            if (userMo.roleType == ABCUserMo.HOST_TYPE) {
                sb.append(" *");
            }
            if (userMo.ustatus == ABCUserMo.HAND_UP) {
                sb.append(" (").append(getString(R.string.abc_live_hand_up)).append(')');
            }
            sb.append('\n');
        }
        tvUsers.setText(sb.toString());
    }

    // ---------- ABCLiveUserListener ----------

    @Override
    public void onLoginSuccess(ABCUserMo userMo) {
        // The own user is shown first, then the full list is fetched starting from page 1.
        putUser(userMo);
        showUsers();
        requestUserList(1);
    }

    @Override
    public void onRoomUserNums(int nums) {
        // The count comes from the server and is shown apart from users, so it can differ from the
        // number of listed entries.
        tvUserNums.setText(getString(R.string.abc_live_user_nums, nums));
    }

    @Override
    public void onKickedOutUser(String fid, String uid, int type) {
        // Being kicked closes this screen; anyone else being kicked is only dropped from the list.
        if (TextUtils.equals(uid, userId)) {
            Toast.makeText(this, R.string.abc_live_kicked_out, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            removeUser(uid);
            showUsers();
        }
    }

    @Override
    public void onUsersJoin(ABCUserMo userMo) {
        putUser(userMo);
        showUsers();
    }

    @Override
    public void onUserLeave(String uid, int type) {
        removeUser(uid);
        showUsers();
    }

    @Override
    public void onUserStatusChange(ABCUserMo userMo, int status) {
        // When the status concerns this user, the local hand state and the button label follow the
        // server.
        if (TextUtils.equals(userMo.uid, userId)) {
            handUp = userMo.ustatus == ABCUserMo.HAND_UP;
            btnHand.setText(handUp ? R.string.abc_live_hand_down : R.string.abc_live_hand_up);
        }
        putUser(userMo);
        showUsers();
    }

    @Override
    public void onUserPassive(ABCUserMo fromUser, ABCUserMo toUser, int status) {
        // Prefers the target user and falls back to the sender when there is no target.
        onUserStatusChange(toUser != null ? toUser : fromUser, status);
    }

    @Override
    public void onUsersInfo(int what, List<ABCUserMo> userMos) {
        // Offset 0 merges the list without starting page requests.
        onUserListData(0, userMos);
    }

    // ---------- ABCLivingStatusListener ----------

    @Override
    public void onStatusChange(int status) {
        // 3001: 房间被主播关闭, 即下课
        if (status == 3001) {
            // The subclass hook runs before finish, while the screen is still alive.
            onMeetingFinish();
            finish();
        }
    }

    @Override
    public void onRoomClose() {
        // The subclass is told before the screen closes.
        onRemoteDoCloseLive();
        finish();
    }

    @Override
    public void onError(int code) {
        // 10403: 异地登录
        if (code == 10403) {
            // Any other code reaching this overload is ignored and the screen stays open.
            Toast.makeText(this, R.string.abc_live_login_other, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onError(int code, String msg, String detail) {
        // 10401: 加入房间失败
        Toast.makeText(this, R.string.abc_live_join_fail, Toast.LENGTH_SHORT).show();
        // Every error reported through this overload closes the screen, whatever the code.
        finish();
    }

    @Override
    public void onHostStatusChange(ABCUserMo userMo, int status) {
        // Status 1 adds or refreshes the host; any other value removes them by uid. A null user
        // with status 1 is skipped by putUser.
        if (status == 1) {
            putUser(userMo);
        } else if (userMo != null) {
            removeUser(userMo.uid);
        }
        showUsers();
    }

    // ---------- ABCLiveMsgListener ----------

    @Override
    public void onImMsgRec(ImMsgMo msgMo) {
        // Each message is appended as "name: text" on its own line; earlier lines are kept.
        tvChat.append(msgMo.name + ": " + msgMo.msgValue + "\n");
    }

    // ---------- ABCLiveQAListener (答题卡不在本界面) ----------

    @Override
    public void processAnswerQuestionRsp(AnswerQuestionRsp rsp) {
    }

    @Override
    public void processNewCard(NewQuestionCard card) {
    }

    @Override
    public void processGetAnswerResp(GetAnswerStatsRsp rsp) {
    }

    @Override
    public void processDispatchCardRsp(DispatchQuestionCardRsp rsp) {
    }

    @Override
    public void processAnswerNotify(AnswerQuestionNotify notify) {
    }

    @Override
    public void processStopAnswerNotify(StopAnswerNotify notify) {
    }

    @Override
    public void processStopAnswerRsp(StopAnswerRsp rsp) {
    }

    // ---------- ABCStreamListener ----------

    @Override
    public void onVideoStreamJoin(ABCUserMo userMo) {
    }

    @Override
    public void onVideoStreamClose(ABCUserMo userMo) {
    }

    @Override
    public void onAudioStreamJoin(ABCUserMo userMo) {
    }

    @Override
    public void onAudioStreamClose(ABCUserMo userMo) {
    }

    @Override
    public void onStreamNoting() {
    }

    // ---------- ABCConnectListener ----------

    @Override
    public void onConnectSuccess(int type) {
    }

    @Override
    public void onReConnectIng(int type) {
    }

    @Override
    public void onConnectError(int type) {
        // Only a toast; the screen stays open on a connect error.
        Toast.makeText(this, R.string.abc_live_connect_error, Toast.LENGTH_SHORT).show();
    }

    // ---------- WBInterface ----------

    @Override
    public void onLog(int type, String msg, String... params) {
    }

    @Override
    public void onPageChanged(int type, int curPage, int pageCount, int extra) {
    }

    @Override
    public void onPageTxt(int currentPage, int totalPage) {
    }

    @Override
    public void onScreenShot(String path) {
    }

    @Override
    public void onWBUnShared(String wbId) {
    }

    @Override
    public void onWatchChange(String wbId) {
    }

    @Override
    public void onWbShared(String wbId, boolean isInit) {
    }

    // ---------- 智能笔 → 白板 ----------

    private final IPenDataListener penDataListener = new IPenDataListener() {
        @Override
        public void onDataSet(PenEventType type, float x, float y, float press, int page) {
            // Pen down, move and up become a whiteboard stroke with pressure; hover only moves the
            // pointer; any other event type is ignored.
            switch (type) {
                case PEN_DOWN:
                    whiteboardFragment.doMouseDown(x, y, press);
                    break;
                case PEN_MOVE:
                    whiteboardFragment.doMouseDragged(x, y, press);
                    break;
                case PEN_UP:
                    whiteboardFragment.doMouseUp(x, y, press);
                    break;
                case PEN_HOVER:
                    whiteboardFragment.doHangDraw(x, y);
                    break;
            }
        }

        @Override
        public void onResetTouchUp(int x, int y) {
            whiteboardFragment.resetTouchUp(x, y);
        }
    };

    private final IPenRegionListener penRegionListener = new IPenRegionListener() {
        @Override
        public void setPenRegion(float left, float top, float right, float bottom) {
            whiteboardFragment.setPenRegion(left, top, right, bottom);
        }
    };
}
