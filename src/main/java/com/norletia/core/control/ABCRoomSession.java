/*
 * Wraps a room control object behind a session that application code drives. connect() lazily
 * creates the control with Socket.IO options and joins the room described by roomParams, and
 * outgoing requests (chat, mic, question cards, recording, user lists) are forwarded to that
 * control. Results come back as bus events: the @Subscribe handlers receive them on the main
 * thread and translate them into calls on whichever listeners are registered, and each listener is
 * checked for null first. Login success (user event action 0) is the pivot: it builds the per-user
 * stream ids, flushes stream announcements queued before it and opens the whiteboard connection.
 * The nested Build collects params and listeners, then builds and connects in one step, and
 * release() closes the control and unbinds from the bus.
 */
package com.norletia.core.control;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.core.bus.ThreadMode;
import com.norletia.core.define.StreamType;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.ABCRoomSocketErrorCode;
import com.norletia.core.event.bus.event.ABCAddressEvent;
import com.norletia.core.event.bus.event.ABCAnswerEvent;
import com.norletia.core.event.bus.event.ABCConnectEvent;
import com.norletia.core.event.bus.event.ABCHostRoomStatusEvent;
import com.norletia.core.event.bus.event.ABCImMessageEvent;
import com.norletia.core.event.bus.event.ABCInterCoreEvent;
import com.norletia.core.event.bus.event.ABCRoomEvent;
import com.norletia.core.event.bus.event.ABCStreamEvent;
import com.norletia.core.event.bus.event.ABCUserEvent;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCICloudVideo;
import com.norletia.core.listener.pub.ABCICoreManagerCallBack;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCSocketClientListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.core.listener.pub.WhiteBoardAdapter;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.socket.client.IO;

import org.norletia.common.util.util.ALog;

public class ABCRoomSession implements ABCICoreManagerCallBack {

    /**
     * Passed to the control and to ABCLiveSDK.getInstance when the push URL is built; the builder
     * supplies the application context.
     */
    private Context mContext;
    /**
     * Copied from roomParams.uid by connect(); used in the stream ids and as the sender in
     * sendFinishMeeting.
     */
    private String userId;
    /**
     * Both stream descriptors stay null until login success runs initStreams(); the notify methods
     * treat a null videoStream as not yet logged in.
     */
    private StreamMo videoStream;
    private StreamMo audioStream;
    /**
     * Stream types whose speaker announcement arrived before login. onUserEvent replays them in
     * order and clears the list, and sendDownStreamNotify removes a type that is stopped before
     * then. Duplicates are kept, so a type queued twice is announced twice.
     */
    private final List<Integer> pendingSpeakerStreams = new ArrayList<>();
    private int roleType;

    /**
     * Created on the first connect(). Methods that call it without a null check (login,
     * changeUser, recording, question cards, accreditSpeak, user info, stop answer) require
     * connect() to have run.
     */
    private ABCSocketClientListener control;

    private ABCLiveMsgListener msgListener;
    private ABCLiveUserListener userListener;
    private ABCLivingStatusListener statusListener;
    private ABCLiveQAListener qaListener;
    private WhiteBoardAdapter whiteBoardAdapter;
    private ABCConnectListener connectListener;
    private ABCStreamListener streamListener;
    /**
     * Media engine; setCloudVideo registers this session as its callback, so its stream start and
     * stop reports come back through the notify methods below.
     */
    private ABCICloudVideo cloudVideo;
    /**
     * Required: build() throws without it, and connect(), initStreams(), login() and the push URL
     * all read from it.
     */
    private ABCRoomParams roomParams;


    /**
     * Delegates to the control's cache, or returns null before connect() has created the control.
     */
    public UserCache getUserCache(){
        return control!=null?control.getUserCache():null;
    }

    /**
     * The adapter is stored in this session's whiteBoardAdapter field and goes straight to
     * control. connect() applies that stored one.
     */
    public void changeWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
        this.whiteBoardAdapter = whiteBoardAdapter;
        if (control != null) {
            control.setWhiteBoardAdapter(whiteBoardAdapter);
            // Connects the whiteboard right away, unlike setWhiteBoardAdapter, which only stores
            // the adapter for the next connect().
            control.connectToWb();
        }
    }

    /**
     * Acts only when an adapter is stored, and clears it so that a later connect() does not attach
     * it again.
     */
    public void disConnectWb() {
        if (whiteBoardAdapter != null) {
            control.disConnectionWB();
            this.whiteBoardAdapter = null;
        }
    }

    /**
     * Bus events are still received afterwards but are dropped by the null checks; the whiteboard
     * adapter and the media engine are left in place.
     */
    public void removeAllListener() {
        this.msgListener = null;
        this.userListener = null;
        this.statusListener = null;
        this.qaListener = null;
        this.connectListener = null;
        this.streamListener = null;
    }


    /**
     * The engine's callback is cleared before the engine is released, so it no longer holds this
     * session. Unbinding from the bus last stops all handlers from receiving further events.
     */
    public void release() {
        if (cloudVideo != null) {
            cloudVideo.registeredCallBack(null);
            cloudVideo.release();
            this.cloudVideo = null;
        }

        if (control != null) {
            control.close();
        }


        ABCEventUtil.unBind(this);
    }


    /**
     * Registers this session as the engine's callback unless the engine is null.
     */
    void setCloudVideo(ABCICloudVideo iCloudVideo) {
        this.cloudVideo = iCloudVideo;
        if (this.cloudVideo != null) {
            this.cloudVideo.registeredCallBack(this);
        }
    }


    public void setImMsgListener(ABCLiveMsgListener imMsgListener) {
        this.msgListener = imMsgListener;
    }

    public void setLiveUserListener(ABCLiveUserListener liveUserListener) {
        this.userListener = liveUserListener;
    }

    public void setLiveStatusListener(ABCLivingStatusListener liveStatusListener) {
        this.statusListener = liveStatusListener;
    }

    public void setAbcLiveQAListener(ABCLiveQAListener abcLiveQAListener) {
        this.qaListener = abcLiveQAListener;
    }

    public void setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
        this.whiteBoardAdapter = whiteBoardAdapter;
    }

    public void setAbcConnectListener(ABCConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setAbcStreamListener(ABCStreamListener streamListener) {
        this.streamListener = streamListener;
    }

    public ABCRoomSession(Context mContext) {
        this.mContext = mContext;
        // From here until release() unbinds, the @Subscribe handlers receive bus events.
        ABCEventUtil.bind(this);
    }


    /**
     * Stream ids take the form rid_uid_V0 and rid_uid_A0. For example, rid r1 and uid u7 give
     * r1_u7_V0 and r1_u7_A0. This needs connect() to have set userId first.
     */
    private void initStreams() {
        videoStream = new StreamMo();
        videoStream.streamId = roomParams.rid + "_" + userId + "_V0";
        videoStream.type = StreamType.VIDEO.value();
        videoStream.roleType = roleType;
        videoStream.uid = userId;

        audioStream = new StreamMo();
        audioStream.streamId = roomParams.rid + "_" + userId + "_A0";
        audioStream.type = StreamType.AUDIO.value();
        audioStream.roleType = roleType;
        audioStream.uid = userId;
    }

    /**
     * Sends roomParams as they are at call time, so params replaced through setAbcRoomParams apply
     * here.
     */
    public void login() {
        control.login(roomParams);
    }


    public void changeUser() {
        control.changeUser(roomParams);
    }

    public void sendStartRecord(String meetID,String token){
        control.sendStartRecord(meetID,token);
    }

    public void sendStopRecord(String meetID,String token){
        control.sendStopRecord(meetID,token);
    }

    private void initControl() {
        // Socket.IO options: forceNew false lets the client reuse an existing manager for the same
        // host.
        this.control = new ABCRoomControlImpl(mContext, true);
        IO.Options options = new IO.Options();
        options.forceNew = false;
        options.reconnection = true;  //是否断开重连
        control.bindSocketOptions(options);
    }


    /**
     * Hands the app id and token from the stream-info response to the media engine; the event is
     * dropped if no engine is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgorageEvent(ABCInterCoreEvent event) {
        if (cloudVideo != null)
            cloudVideo.onInitICloudVideoToken(event.appid, event.token);
    }

    /**
     * Each action code selects one payload field of the event and the matching listener method.
     * For example, action 2 carries newQuestionCard for processNewCard. Unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerEvent(ABCAnswerEvent event) {
        if (qaListener != null) {
            switch (event.action) {
                case 3:
                    qaListener.processAnswerQuestionRsp(event.answerQuestionRsp);
                    break;

                case 2:
                    qaListener.processNewCard(event.newQuestionCard);
                    break;

                case 7:
                    qaListener.processGetAnswerResp(event.answerStats);
                    break;

                case 1:
                    qaListener.processDispatchCardRsp(event.dispatchQuestionCardRsp);
                    break;

                case 4:
                    qaListener.processAnswerNotify(event.answerQuestionNotify);
                    break;

                case 5:
                    qaListener.processStopAnswerNotify(event.stopAnswerNotify);
                    break;

                case 6:
                    qaListener.processStopAnswerRsp(event.stopAnswerRsp);
                    break;
            }
        }
    }

    /**
     * Actions 0 and 3 both report success, 2 a timeout with reconnection under way, and -1 a
     * failure; the event's type is passed through unchanged. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onABCConnectEvent(ABCConnectEvent abcConnectEvent) {
        if (connectListener != null) {
            switch (abcConnectEvent.action) {
                case 0:
                    connectListener.onConnectSuccess(abcConnectEvent.type);
                    break;
                case 2:
                    ALog.w("连接通道超时 重新连接中...");
                    connectListener.onReConnectIng(abcConnectEvent.type);
                    break;
                case -1:
                    ALog.w("连接失败");
                    connectListener.onConnectError(abcConnectEvent.type);
                    break;
                case 3:
                    connectListener.onConnectSuccess(abcConnectEvent.type);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ABCImMessageEvent messageEvent) {
        if (msgListener != null) {
            this.msgListener.onImMsgRec(messageEvent.msgMo);
        }

    }

    /**
     * Action -2 is reported as status code 3001, -3 as room closed and -1 as error 10401; other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(ABCRoomEvent roomEvent) {
        if (statusListener != null) {
            switch (roomEvent.action) {
                //状态变化
                case -2:
                    statusListener.onStatusChange(3001);
                    break;
                //房间状态关闭
                case -3:
                    statusListener.onRoomClose();
                    break;
                case -1:
                    statusListener.onError(10401, "", "join room fail");
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostStatusEvent(ABCHostRoomStatusEvent event){
        if (statusListener != null) {
            statusListener.onHostStatusChange(event.userMo,event.status);
        }
    }



    /**
     * Action -1 is reported as error 10403 to the status listener, independent of the user
     * listener. The login side effects for action 0 run before the user listener switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ABCUserEvent event) {
        if (event.action == -1) {
            ALog.e("异地登录 \t" + event.userId);
            if (statusListener != null)
                statusListener.onError(10403);
        }
        if (event.action == 0) {
            // Stream ids and the whiteboard connection are set up here, whether or not a user
            // listener is registered.
            initStreams();
            // The replay runs after initStreams(), so each call sends at once instead of appending
            // to the list being iterated; clearing afterwards empties the queue.
            for (int streamType : pendingSpeakerStreams) sendSpeakerStreamNotify(streamType);
            pendingSpeakerStreams.clear();
            control.connectToWb();
        }
        if (userListener != null) {
            switch (event.action) {
                case 0: {
                    // The login response's user count is narrowed to int with a cast.
                    userListener.onLoginSuccess(event.loginResp.getUserMo());
                    userListener.onRoomUserNums((int) event.loginResp.getUserCount());
                    break;
                }

                case -2: {
                    userListener.onKickedOutUser(event.fid, event.userId, -2);
                    break;
                }

                case 1: {
                    // Joined ids are resolved through the user cache, and ids not found there are
                    // skipped. The count is reported either way.
                    if (event.userIdList != null) {
                        for (String uid : event.userIdList) {
                            ABCUserMo userMo = getUserCache().getUser(uid);
                            if (userMo != null)
                                userListener.onUsersJoin(userMo);
                        }
                    }
                    userListener.onRoomUserNums(event.userCount);
                    break;
                }

                case 2: {

                    // A list of ids reports each id with leave reason 1. Without a list, only a
                    // departing manager is reported, with reason 5, so other single departures
                    // produce just the count update.
                    if (event.ids != null) {
                        for (String uid : event.ids) {
                            userListener.onUserLeave(uid, 1);
                        }
                    } else {
                        if (event.userMo != null && event.userMo.roleType == ABCUserMo.MANAGER_TYPE) {
                            if (userListener != null)
                                userListener.onUserLeave(event.userMo.uid, 5);
                        }
                    }

                    userListener.onRoomUserNums(event.userCount);
                    break;
                }

                case 3:
                case 17:
                case 20:
                // These actions pass the action code itself as the status. A user list takes
                // precedence over a single user.
                case 21: {
                    if (event.userMos != null) {
                        for (ABCUserMo userMo : event.userMos) {
                            userListener.onUserStatusChange(userMo, event.action);
                        }
                    } else {
                        if(event.userMo!=null)
                        userListener.onUserStatusChange(event.userMo, event.action);
                    }
                    break;
                }

                case 4: {
                    if (event.userMo != null) {
                        // An initiator whose uid differs from the user's means someone else took
                        // the user off the mic, which goes to onUserPassive; a missing or
                        // identical initiator counts as the user's own change.
                        if (event.fUserMo != null && !TextUtils.equals(event.fUserMo.uid, event.userMo.uid)) {
                            ALog.d(String.format("%s\t用户被%s\t踢下麦", event.userMo.uid, event.fUserMo.uid));
                            userListener.onUserPassive(event.fUserMo, event.userMo, event.action);
                        } else {
                            ALog.d("用户主动下麦:\t" + event.userId + " event.invite" + event.invite);
                            userListener.onUserStatusChange(event.userMo, event.action);
                        }
                    }
                    break;
                }

                case 5: {
                    // map each user's ustatus to a status-change action (1 -> 18, 0 -> 19); a
                    // hand-up answer carries one user, a status list several
                    List<ABCUserMo> userMos = event.userMo != null ? Collections.singletonList(event.userMo) : event.userMos;
                    if (userMos != null) {
                        for (ABCUserMo userMo : userMos) {
                            // A ustatus other than 0 or 1 produces no callback.
                            if (userMo.ustatus == 1) {
                                userListener.onUserStatusChange(userMo, 18);
                            } else if (userMo.ustatus == 0) {
                                userListener.onUserStatusChange(userMo, 19);
                            }
                        }
                    }
                    break;
                }

                case 6:
                case 7:
                case 8:
                case 10:
                case 11:
                case 12:
                case 13:
                    // The initiator and the target user are passed as the event carries them,
                    // together with the action code.
                    userListener.onUserPassive(event.fUserMo, event.userMo, event.action);
                    break;

                case 265:
                    // 265 is the code that getUsersInfoForIds sends with its request; event.what
                    // is given to the listener along with the user list.
                    userListener.onUsersInfo(event.what, event.userMos);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressResp(ABCAddressEvent event) {
        // Only action 1 is handled, and only when a media engine is set. A push host that already
        // has a query string is used as is. Otherwise roomId, the API token and the record flag
        // are appended: host H with rid r1, token T and record 0 becomes
        // H?roomId=r1&token=T&isrecord=0.
        if (event.action == 1) {
            if (cloudVideo != null) {
                String url = event.rtmpPushAddress.host;
                String playUrl = event.rtmpPlayAddress.host;
                if (!url.contains("?"))
                    url = String.format("%1$s?roomId=%2$s&token=%3$s&isrecord=%4$d", event.rtmpPushAddress.host, roomParams.rid, ABCLiveSDK.getInstance(mContext).getApiServer().getToken(),event.isRecord);
                ALog.d("rtmp_url", "RTMP pushUrl URL==> \t" + url, "playUrl" + playUrl);
                cloudVideo.setAddress(url, playUrl);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamEvent(ABCStreamEvent event) {
        // Audio join and close (991/992) also start or stop playback in the media engine before
        // the listener is notified; video join and close (993/994) only notify. -1 calls
        // onStreamNoting.
        switch (event.action) {
            case 993:
                if (streamListener != null)
                    streamListener.onVideoStreamJoin(event.userMo);
                break;

            case 994:


                if (streamListener != null)
                    streamListener.onVideoStreamClose(event.userMo);
                break;
            case 991:
                if (cloudVideo != null)
                    cloudVideo.playAudioStream(event.userMo);
                if (streamListener != null)
                    streamListener.onAudioStreamJoin(event.userMo);
                break;
            case 992:
                if (cloudVideo != null)
                    cloudVideo.closeAudioStream(event.userMo);
                if (streamListener != null)
                    streamListener.onAudioStreamClose(event.userMo);
                break;
            case -1:
                if (streamListener != null)
                    streamListener.onStreamNoting();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ABCRoomSocketErrorCode errorCode) {
        if (statusListener != null)
            statusListener.onError(errorCode != null ? errorCode.code : -10000);
    }


    public void sendFinishMeeting() {
        if (control != null) {
            // Sends with this session's userId, which stays null until connect() has run.
            control.sendFinishMeeting(userId);
        }
    }

    public void sendGetRoomUserList() {
        if (control != null) {
            control.sendGetUserList();
        }
    }

    public void reConnectAll() {
        if (control != null) {
            control.reConnectAll();
        }
    }

    public void sendApproveSpeakReq(String uid, int type) {
        if (control != null) {
            control.sendApproveSpeakReq(uid, type);
        }
    }

    public void sendEnableChat(boolean isChat, String fromID) {
        if (control != null) {
            control.sendEnableChat(isChat, fromID);
        }
    }

    public void sendEnableSpeak(boolean isSpeak, String fromID) {
        if (control != null) {
            control.sendEnableSpeak(isSpeak, fromID);
        }
    }

    public void sendInviteReqUser(String uid) {
        if (control != null) {
            control.sendInviteReqUser(uid);
        }
    }

    public void sendKitOutUser(String fid, String toId) {
        if (control != null) {
            control.sendKickedOutUser(fid, toId);
        }
    }

    public void sendDispathQuestionCardReq(int cardId, int dispatchType, String uid) {
        control.sendDispathQuestionCardReq(cardId, dispatchType, uid);
    }

    public void sendStudentAnswer(int cardId, String content, int questionType) {
        control.sendStudentAnswer(cardId, content, questionType);
    }

    public void accreditSpeak(String uid, boolean passSpeak) {
        if (passSpeak) {
            control.acceptUpMic(uid);
        } else {
            control.acceptDownMic(uid);
        }
    }

    /**
     * Creates the control only once and reuses it on later calls, while a stored whiteboard
     * adapter is applied again each time. userId is refreshed from roomParams before joining, so
     * the stream ids built at the next login use the current uid.
     */
    public void connect() {
        if (control == null) {
            initControl();
        }

        if (whiteBoardAdapter != null) {
            control.setWhiteBoardAdapter(whiteBoardAdapter);
        }

        this.userId = roomParams.uid;
        control.connectToRoom(this.roomParams);
    }

    public void requestSpeak(boolean request) {
       if (control != null){

           if (request){
               control.requestUpMic();
           }else{
               control.requestDownMic();
           }
       }
    }

    public void sendMessage(String content) {
        // Null or empty content is dropped before it reaches the control.
        if (!TextUtils.isEmpty(content)){
            if (control!=null){
                control.sendMsg(content);
            }
        }

    }

    public void getUsersInfoForIds(int what,String uids){
        // A null or empty uids string sends nothing.
        if (!TextUtils.isEmpty(uids)){
            control.getUserInfo(265,what,uids);
        }
    }

    public void sendStopAnswer(){
        control.sendStopAnswer();
    }

    public void sendDatiDetailReq(){
        control.sendDatiDetailReq();
    }

    @Override
    public void sendDownStreamNotify(int streamType) {
        // Nothing is sent until login success has created the stream ids; before that, a pending
        // announcement of this stream is dropped. Any type other than video is treated as audio.
        if (videoStream == null) {
            // removeAll drops every queued copy of this type, so a type queued twice is fully
            // cancelled.
            pendingSpeakerStreams.removeAll(Collections.singleton(streamType));
        }
        if (streamType ==StreamType.VIDEO.value() ){
            if (videoStream!=null){
                control.sendDownStreamNotify(videoStream.streamId,streamType);
            }
        }else{
            if (audioStream!=null){
                control.sendDownStreamNotify(audioStream.streamId,streamType);
            }
        }

    }

    @Override
    public void sendSpeakerStreamNotify(int streamType) {
        // The stream ids come from initStreams() at login; a stream started before that is
        // announced then.
        if (videoStream == null) {
            pendingSpeakerStreams.add(streamType);
            return;
        }
        if (streamType ==StreamType.VIDEO.value() ){
            control.sendSpeakerStreamNotify(videoStream.streamId,streamType);
        }else{
            control.sendSpeakerStreamNotify(audioStream.streamId,streamType);
        }
    }

    /**
     * Takes effect for the next connect(), login() or changeUser(); stream ids that are already
     * built keep the old rid.
     */
    public void setAbcRoomParams(ABCRoomParams roomParams) {
        this.roomParams = roomParams;
    }

    /**
     * Gathers params and listeners in a registry and applies them all to a fresh session in
     * build().
     */
    public static class Build {

        private ListenerRegistry registry;

        public Build() {
            this.registry = new ListenerRegistry();
        }

        public Build setRoomParams(ABCRoomParams roomParams) {
            this.registry.roomParams = roomParams;
            return this;
        }

        public Build setImMsgListener(ABCLiveMsgListener imMsgListener) {
            this.registry.msgListener = imMsgListener;
            return this;
        }

        public Build setUserListener(ABCLiveUserListener userListener) {
            this.registry.userListener = userListener;
            return this;
        }

        public Build setLiveStatusListener(ABCLivingStatusListener livingStatusListener) {
            this.registry.statusListener = livingStatusListener;
            return this;
        }

        public Build setLiveQAListener(ABCLiveQAListener qaListener) {
            this.registry.qaListener = qaListener;
            return this;
        }


        public Build setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
            this.registry.whiteBoardAdapter = whiteBoardAdapter;
            return this;
        }

        public Build setStreamListener(ABCStreamListener streamListener) {
            this.registry.streamListener = streamListener;
            return this;
        }

        public Build setCloudeView(ABCICloudVideo cloudVideo) {
            this.registry.cloudVideo = cloudVideo;
            return this;
        }

        public Build setABCConnectListener(ABCConnectListener abcConnectListener) {
            this.registry.connectListener = abcConnectListener;
            return this;
        }

        public ABCRoomSession build(Context context) {
            // The session is given the application context rather than the caller's.
            ABCRoomSession session = new ABCRoomSession(context.getApplicationContext());

            this.registry.applyListeners(session);

            // The params reach the session only through the registry, so this check runs after the
            // registry is applied; without them, build() throws before any connection starts.
            if (session.roomParams == null) {
                throw new RuntimeException("RoomParams 缺失 请设置 setRoomParams (please must set setRoomParams)");
            }

            // The returned session is already joining the room; login() is a separate call.
            session.connect();

            return session;
        }

    }


}
