/*
 * Runs the room protocol as JSON messages over the socket. Each outgoing request method fills a
 * request model and passes it to sendSystemAction, which finds the model's tag in
 * ABCRoomConfig.systemActionModels, stamps the room and user ids, serialises the model with Gson
 * and emits it under the tag's action name. Incoming messages are bound in registered() from the
 * same tag table, and dispatchReceivedAction turns extension responses into registered extension
 * models for ABCLiveSDK.actionReceiveListener. The instance registers with ABCEventBus in its
 * constructor, so other code can send system or extension actions by posting events instead of
 * holding the socket. onConnection sends the login request.
 */
package com.norletia.core.socket;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCExtRoomActionModel;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.norletia.core.action.ABCRoomConfig;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.bus.ThreadMode;
import com.norletia.core.event.bus.event.ABCSendSystemEvent;
import com.norletia.core.event.room.req.AccreditSpeakerRequest;
import com.norletia.core.event.room.req.AnswerQuestionReq;
import com.norletia.core.event.room.req.ApplySpeakerRequest;
import com.norletia.core.event.room.req.ApproveSpeakRequest;
import com.norletia.core.event.room.req.DispatchQuestionCardReq;
import com.norletia.core.event.room.req.ExtraBroadcastedRequest;
import com.norletia.core.event.room.req.ExtraToUserRequest;
import com.norletia.core.event.room.req.FinishMeetingRequest;
import com.norletia.core.event.room.req.ForbidChatRequest;
import com.norletia.core.event.room.req.ForbidSpeakRequest;
import com.norletia.core.event.room.req.GetAnswerStatsReq;
import com.norletia.core.event.room.req.GetAttendeeListRequest;
import com.norletia.core.event.room.req.GetKeyFramesRequest;
import com.norletia.core.event.room.req.GetOnlineUsersReq;
import com.norletia.core.event.room.req.GetStreamListRequest;
import com.norletia.core.event.room.req.InviteSpeakRequest;
import com.norletia.core.event.room.req.KickedOutExRequest;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.core.event.room.req.SendMsgRequest;
import com.norletia.core.event.room.req.StartRecordReq;
import com.norletia.core.event.room.req.StopAnswerReq;
import com.norletia.core.event.room.req.StopRecordReq;
import com.norletia.core.event.room.resp.ExtraBroadcastResponse;
import com.norletia.core.event.room.resp.ExtraToUserResponse;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.listener.OnResponseEvent;
import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import java.util.HashMap;
import java.util.Map;

import org.norletia.common.util.util.ALog;

/**
 * desc  : 包含所有房间基础的互动
 */
public class RoomSocket extends BaseSocket {


    // 是否正在录制
    private int isRecord;

    /**
     * Set by setUserInfo and read only by login, so setUserInfo must run before the connection
     * opens if the login request is to carry them.
     */
    private String userName;
    private String avatarUrl;
    private String userExt;

    /**
     * Holds the last ops value sent for each streamId; entries are added in
     * sendSpeakerStreamNotify and are not removed anywhere in this class.
     */
    private Map<String, Integer> streamFlags = new HashMap<>();

    public RoomSocket(String uid, String token, String rid, int liveType, int isRecord, OnResponseEvent onResponseEvent) {
        super(uid, token, rid, liveType, onResponseEvent);

        this.isRecord = isRecord;
        // Registering makes the @Subscribe methods below receive events; BaseSocket.close
        // unregisters the instance.
        ABCEventBus.getDefault().register(this);
    }

    public void setUserInfo(String userName, String avatarUrl, String userExt) {
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.userExt = userExt;
    }

    @Override
    public int getSocketType() {
        // Returns a constant and reads no fields, so it works when BaseSocket's constructor calls
        // it.
        return 0;
    }

    @Override
    public void onConnection(Object... args) {
        // Login reuses the room, user, role, live type and record flag stored on this socket.
        this.login(mRid, mUid, mRoleType, mLiveType, isRecord);
    }


    private void sendSystemAction(ABCSystemRoomActionModel actionModel) {
        // The request is dropped without a log when there is no socket or the model's class has no
        // registered system tag.
        if (mSocket != null && gson != null && ABCRoomConfig.systemActionModels.containsKey(actionModel.getClass())) {
            ABCSystemActionTag tag = ABCRoomConfig.systemActionModels.get(actionModel.getClass());
            // Any value a caller left in the model's base rid and uid fields is replaced by this
            // socket's room and user ids.
            actionModel.rid = mRid;
            actionModel.uid = mUid;
            String msg = gson.toJson(actionModel);

            // Only tags of type ABC_ROOM_SYSTEM whose method is REQ or ALL are emitted; a
            // RESP-only tag is serialised but not sent. The server's acknowledgement goes to
            // EmitAckListener.
            if (tag != null && tag.type() == ABCActionType.ABC_ROOM_SYSTEM && (tag.method() == ABCMethodType.REQ || tag.method() == ABCMethodType.ALL)) {
                mSocket.emit(tag.actionName(), msg, new EmitAckListener(RoomSocket.this));
            }
        }
    }


    @Override
    public void registered() {
        // A tag whose method is ALL is both sent by sendSystemAction and listened for here. RESP
        // and ALL tags get a SystemActionListener when their type is ABC_ROOM_SYSTEM and an
        // ExpandActionListener when it is EXPAND; all other tags are skipped. mSocket must already
        // exist, which connect guarantees.
        for (Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> entry : ABCRoomConfig.systemActionModels.entrySet()) {
            if (entry != null) {
                if (entry.getValue().type() == ABCActionType.ABC_ROOM_SYSTEM && (entry.getValue().method() == ABCMethodType.RESP || entry.getValue().method() == ABCMethodType.ALL)) {
                    //注册默认支持的接受String的事件
                    mSocket.on(entry.getValue().actionName(), new SystemActionListener(RoomSocket.this, entry));
                } else if (entry.getValue().type() == ABCActionType.EXPAND && (entry.getValue().method() == ABCMethodType.RESP || entry.getValue().method() == ABCMethodType.ALL)) {
                    mSocket.on(entry.getValue().actionName(), new ExpandActionListener(RoomSocket.this, entry));
                }
            }
        }
    }


    //授权指令(有Ack)
    public void accreditSpeaker(String optId, String receiveId, int opt) {
        // Dropped silently unless setIsInteractive(true) has been called.
        if (!isInteractive)
            return;

        AccreditSpeakerRequest request = new AccreditSpeakerRequest();
        request.accUid = optId;
        request.optUid = receiveId;
        request.type = opt;
        sendSystemAction(request);

    }

    /**
     * 主播上麦状态更新，状态未变化时不重复发送
     */
    public void sendSpeakerStreamNotify(String uid, String streamId, int type, int ops) {

        //存放流的状态
        Integer opsFlag = streamFlags.get(streamId);
        // Example: the first call for stream s1 with ops 1 sends and stores 1; a repeat with ops 1
        // returns here; a later call with ops 0 sends and stores 0.
        if (opsFlag != null && opsFlag == ops) {
            return;
        }

        // The flag is stored before sending, so a notify that sendSystemAction drops, for example
        // when there is no socket, still counts as sent and is not retried by an identical call.
        streamFlags.put(streamId, ops);

        SpeakerStreamNotify notify = new SpeakerStreamNotify();
        notify.uid = uid;
        notify.streamId = streamId;
        notify.type = type;
        notify.flag = ops;
        notify.roleType = mRoleType;
        notify.connType = 1;

        sendSystemAction(notify);
    }


    // 老师获取学生推流的关键真
    @Deprecated
    public void getKeyFrames(String fConnect, String tConnect, String streamId, int type) {
        if (!isInteractive)
            return;

        GetKeyFramesRequest request = new GetKeyFramesRequest();
        request.fuid = fConnect;
        request.tuid = tConnect;
        request.streamId = streamId;
        request.type = type;
        sendSystemAction(request);

    }

    // 老师结束课程
    public void finishMeeting(String fuid) {
        FinishMeetingRequest req = new FinishMeetingRequest();
        req.uid = fuid;
        sendSystemAction(req);
    }


    // 老师踢人继续课程
    public void kickOutUser(String fuid, String tuid) {
        KickedOutExRequest req = new KickedOutExRequest();
        req.fuid = fuid;
        req.tuid = tuid;
        sendSystemAction(req);
    }


    public void ignoreRequest(int tid, int fid, int tuid, int fuid) {
    }


    // 发送消息通知
    public void sendMsg(String fuid, String content) {

        SendMsgRequest req = new SendMsgRequest();
        req.fuid = fuid;
        req.msg = content;
        sendSystemAction(req);
    }

    // 申请发言，管理权限
    public void applySpeaker(String uid, int status) {
        if (!isInteractive)
            return;

        ApplySpeakerRequest request = new ApplySpeakerRequest();
        request.uid = uid;
        request.type = status;
        sendSystemAction(request);
    }


    // 获取房间流列表
    public void getStreamList(String rid) {
        GetStreamListRequest req = new GetStreamListRequest();
        req.rid = rid;
        sendSystemAction(req);
    }

    // 获取参与人员列表
    public void getAttendeeList(String rid) {
        GetAttendeeListRequest req = new GetAttendeeListRequest();
        req.rid = rid;
        sendSystemAction(req);
    }

    // 登陆调用
    public void login(String rid, String uid, int roleType, int liveType, int isRecord) {
        // Because the token and the user name, avatar and extension fields come from this
        // instance, setToken and setUserInfo must be called before this method.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.rid = rid;
        loginRequest.uid = uid;
        loginRequest.t = this.token;
        loginRequest.uname = this.userName;
        loginRequest.userExt = this.userExt;
        loginRequest.avatarUrl = this.avatarUrl;
        loginRequest.roleType = roleType;
        loginRequest.device = 2;
        loginRequest.wbseq = 0;
        loginRequest.liveType = liveType;

        loginRequest.isrecord = isRecord;

        ALog.e("sendLoginRequest", "rid " + rid + " uid " + uid + " isRecord " + isRecord);
        sendSystemAction(loginRequest);
    }

    /**
     *
     *  发送开始录制包
     * @param rid
     * @param uid
     */
    public void startRecord(String rid , String uid){
        StartRecordReq startRecordReq = new StartRecordReq();
        startRecordReq.rid = rid;
        startRecordReq.uid = uid;
        sendSystemAction(startRecordReq);
    }


    /**
     *
     * 发送停止录制包
     * @param rid
     * @param uid
     */
    public void stopRecord(String rid , String uid){
        StopRecordReq stopRecordReq = new StopRecordReq();
        stopRecordReq.rid = rid;
        stopRecordReq.uid = uid;
        sendSystemAction(stopRecordReq);
    }



    public void reset() {

    }

    @Override
    public void release() {
        // Only the response callback is cleared; the socket stays open and the event-bus
        // registration stays in place until close() runs.
        this.mOnResponseEvent = null;
    }


    /**
     * 授权/关闭发言权限
     */
    public void approveSpeak(String fuid, int status) {
        ApproveSpeakRequest req = new ApproveSpeakRequest();
        // The sender is always this socket's own user. String.valueOf turns a null id into the
        // text "null" instead of throwing.
        req.fuid = String.valueOf(mUid);
        req.tuid = String.valueOf(fuid);
        req.status = status;
        sendSystemAction(req);
    }

    /**
     * 禁言
     */
    public void forbidChat(boolean enableChat, String tuid) {
        ForbidChatRequest req = new ForbidChatRequest();
        req.fuid = String.valueOf(mUid);
        req.tuid = String.valueOf(tuid);
        // Enabled maps to status 0 and disabled to status 1; forbidSpeak uses the same mapping.
        req.status = enableChat ? 0 : 1;
        sendSystemAction(req);
    }

    /**
     * 禁讲
     */
    public void forbidSpeak(boolean enableSpeak, String tuid) {
        ForbidSpeakRequest req = new ForbidSpeakRequest();
        req.fuid = String.valueOf(mUid);
        req.tuid = String.valueOf(tuid);
        req.status = enableSpeak ? 0 : 1;
        sendSystemAction(req);
    }

    /**
     * 邀请发言
     */
    public void inviteSpeak(String tuid) {
        InviteSpeakRequest req = new InviteSpeakRequest();
        req.fuid = String.valueOf(mUid);
        req.tuid = String.valueOf(tuid);
        sendSystemAction(req);
    }


    /**
     * The socket reference is kept, so isConnected reports false and connect() can reopen it.
     * Unlike close, this does not unregister from the event bus.
     */
    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.close();
        }
    }


    public void setUid(String uid) {
        // Later requests carry the new id, because sendSystemAction stamps mUid on every model.
        this.mUid = uid;
    }


    /**
     * 老师发题
     */
    public void dispatchQuestionCard(String fuid, String tuid, int questionId, int limitTime, String mutableAnswerCount) {
        DispatchQuestionCardReq req = new DispatchQuestionCardReq();
        req.type = questionId;
        req.selectcount = limitTime;
        req.answers = mutableAnswerCount;
        sendSystemAction(req);
    }


    /**
     * 学生答题
     */
    public void answerQuestion(int questionId, String answers, int seq) {
        AnswerQuestionReq req = new AnswerQuestionReq();
        req.answers = answers;
        req.seq = seq;
        sendSystemAction(req);
    }


    /**
     * 主动停止答题
     */
    public void stopAnswer() {
        // The request carries only the room and user ids that sendSystemAction stamps on it.
        StopAnswerReq req = new StopAnswerReq();
        sendSystemAction(req);
    }


    /**
     * 获取答题结果
     */
    public void getAnswerStats() {
        GetAnswerStatsReq req = new GetAnswerStatsReq();
        sendSystemAction(req);
    }


    /**
     * 收到扩展动作指令
     */
    public void dispatchReceivedAction(ABCSystemRoomActionModel actionModel) {
        // When no receive listener is set the response is dropped without a log; only a missing
        // socket is logged.
        if (mSocket != null) {
            if (ABCLiveSDK.actionReceiveListener != null) {
                if (actionModel instanceof ExtraBroadcastResponse) {
                    ExtraBroadcastResponse resp = (ExtraBroadcastResponse) actionModel;
                    String actionName = resp.actionName;
                    for (Map.Entry<Class<? extends ABCExtRoomActionModel>, ABCExtActionTag> entry : ABCRoomConfig.extActionModels.entrySet()) {
                        // Every registered extension class whose tag name matches is decoded and
                        // delivered, so two classes sharing an action name both fire; if no name
                        // matches, nothing is delivered.
                        if (entry.getValue().actionName().equals(actionName)) {
                            try {
                                Object data = gson.fromJson(resp.data, entry.getKey());
                                ABCLiveSDK.actionReceiveListener.onRoomReceiveAction(entry.getValue().actionName(), (ABCExtRoomActionModel) data);
                            } catch (Exception e) {
                                // A decode failure is logged for that class and the loop continues
                                // with the remaining entries.
                                ALog.e("%1$s Deserialization error\t%2$s", entry.getKey(), e.getMessage());
                            }
                        }
                    }
                } else if (actionModel instanceof ExtraToUserResponse) {
                    ExtraToUserResponse resp = (ExtraToUserResponse) actionModel;
                    String actionName = resp.actionName;
                    for (Map.Entry<Class<? extends ABCExtRoomActionModel>, ABCExtActionTag> entry : ABCRoomConfig.extActionModels.entrySet()) {
                        if (entry.getValue().actionName().equals(actionName)) {
                            try {
                                Object data = gson.fromJson(resp.data, entry.getKey());
                                ABCLiveSDK.actionReceiveListener.onToUserReceiveAction(entry.getValue().actionName(), (ABCExtRoomActionModel) data);
                            } catch (Exception e) {
                                ALog.e("%1$s Deserialization error\t%2$s", entry.getKey(), e.getMessage());
                            }
                        }
                    }
                }
            }

        } else {
            ALog.e("room is not connect");
        }
    }


    /**
     * BACKGROUND mode runs the emit on an event-bus thread rather than the poster's, so posting
     * does not block the caller.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSendSystemEvent(ABCSendSystemEvent event) {
        if (event != null && event.model != null) {
            sendSystemAction(event.model);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSendExtAction(ABCExtRoomActionModel model) {
        if (model != null) {
            if (ABCRoomConfig.extActionModels.containsKey(model.getClass())) {
                ABCExtActionTag tag = ABCRoomConfig.extActionModels.get(model.getClass());
                if (ABCLiveSDK.actionSendListener != null) {
                    // Whatever model the send listener returns replaces the original and is the
                    // one serialised and sent.
                    model = ABCLiveSDK.actionSendListener.onSendReady(model);
                }
                // A tUid of -1 broadcasts to the whole room; any other value addresses that single
                // user.
                if (model.tUid != -1) {
                    //指定发送
                    ExtraToUserRequest req = new ExtraToUserRequest(tag.actionName(), model.tUid,
                            gson.toJson(model));
                    emitActionRequest(req, model);
                } else {
                    //全体广播
                    ExtraBroadcastedRequest req = new ExtraBroadcastedRequest(tag.actionName(),
                            gson.toJson(model));
                    emitActionRequest(req, model);
                }


            } else {
                ALog.e(String.format("please regsterAction %1$s", model.getClass().getSimpleName()));
            }
        } else {
            ALog.e("ABCExtRoomActionModel is empty");
        }
    }

    private void emitActionRequest(ABCRoomActionRequest req, ABCExtRoomActionModel resp) {

        ABCSystemActionTag abcSystemActionTag = ABCRoomConfig.systemActionModels.get(ExtraBroadcastedRequest.class);
        // Both request kinds are emitted under the action name registered for
        // ExtraBroadcastedRequest, and the acknowledgement goes to ExtActionAckListener together
        // with the model that was sent.
        mSocket.emit(abcSystemActionTag.actionName(), gson.toJson(req), new ExtActionAckListener(RoomSocket.this, resp));

    }

    // 查询在线人员列表
    public void getOnlineUsers(int tag, int onlineTag, String info) {
        GetOnlineUsersReq req = new GetOnlineUsersReq();
        req.tag = tag;
        req.extTag = onlineTag;
        req.userIds = info;
        sendSystemAction(req);
    }

    // 查询在线人员列表 ; tag 为 21 时排除自己
    public void getOnlineUsersByList(int tag, String[] userIds) {
        // A null or empty array sends nothing.
        if (userIds != null && userIds.length > 0) {
            boolean excludeMe = false;
            if (tag == 21) {
                excludeMe = true;
            }
            String users = joinUserIds(excludeMe, userIds);

            GetOnlineUsersReq req = new GetOnlineUsersReq();
            req.tag = tag;
            req.userIds = users;
            sendSystemAction(req);
        }
    }

    // 查询在线人员列表 ; 指定特定Id
    public void getOnlineUsersByFid(int tag, String uid, String fid) {
        GetOnlineUsersReq req = new GetOnlineUsersReq();
        req.tag = tag;
        req.userIds = uid;
        req.fid = fid;
        sendSystemAction(req);
    }

    /**
     * Example: with mUid "7" and ids ["3","7","9"], filterMine true gives "3,9" and false gives
     * "3,7,9". The first flag keeps a comma from leading the result even when the first element is
     * skipped.
     */
    public String joinUserIds(boolean filterMine, String[] userIds) {
        StringBuffer strBuffer = new StringBuffer();
        boolean first = true;
        for (int i = 0; i < userIds.length; i++) {
            if (userIds[i].equals(mUid) && filterMine)
                continue;
            if (!first) {
                strBuffer.append(",");
            }
            strBuffer.append(userIds[i]);
            first = false;
        }
        return strBuffer.toString();
    }


}
