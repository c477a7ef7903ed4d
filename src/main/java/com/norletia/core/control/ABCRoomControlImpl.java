/*
 * Runs one client's room session over a RoomSocket. connectToRoom stores the params and, on the
 * first call only, builds the socket and its RoomEventResponseHandler. It then refreshes the user
 * info and asks the API server for stream info with a StreamInfoCallback. connectToWb starts the
 * whiteboard drive once an adapter, wbHost and params are all set. The action methods forward to
 * socketClient, most of them filling in the current uid from roomParams, so they need
 * connectToRoom first. close tears down the whiteboard and the socket and nulls the socket, so a
 * later connectToRoom builds new ones.
 */
package com.norletia.core.control;

import android.content.Context;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.model.StreamMo;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.RoomActionCallback;
import com.norletia.core.listener.pub.ABCSocketClientListener;
import com.norletia.core.listener.pub.WhiteBoardAdapter;
import com.norletia.core.socket.BaseSocket;
import com.norletia.core.socket.RoomSocket;

import io.socket.client.IO;

/**
 * Joins a room: gets the room's addresses from the open API, connects the room socket (StreamInfoCallback),
 * connects the whiteboard through the adapter once logged in, and sends every room action through
 * the room socket.
 */
public class ABCRoomControlImpl implements ABCSocketClientListener, RoomActionCallback, RoomActionCallback.Requester {

    Context context;
    RoomSocket socketClient;
    String signalHost;
    /**
     * connectToWb does nothing while this is null; nothing in this class assigns it.
     */
    String wbHost;
    /**
     * Copied from the params on each connectToRoom.
     */
    int isRecord;

    private boolean autoUpMic;
    /**
     * Set by bindSocketOptions and handed to the whiteboard connect; null until then.
     */
    private IO.Options options;
    private ABCRoomParams roomParams;
    /**
     * Created together with the socket; changeUser needs it, and getUserCache returns null until
     * it exists.
     */
    private RoomEventResponseHandler responseHandler;
    private WhiteBoardAdapter whiteBoardAdapter;

    /**
     * @param autoUpMic a host (role 2) goes on the mic as soon as logged in
     */
    public ABCRoomControlImpl(Context context, boolean autoUpMic) {
        this.context = context;
        this.autoUpMic = autoUpMic;
    }

    @Override
    public void connectToRoom(ABCRoomParams roomParams) {
        this.roomParams = roomParams;
        this.isRecord = roomParams.isRecord;
        // Later calls keep the existing socket, so its uid, token, rid, liveType and record flag
        // stay those of the first call; only the user info below is refreshed.
        if (socketClient == null) {
            responseHandler = new RoomEventResponseHandler(this, roomParams.uid, roomParams.rid);
            socketClient = new RoomSocket(roomParams.uid, getToken(), roomParams.rid, roomParams.liveType, roomParams.isRecord, responseHandler);
            // 互动课才有举手上麦
            socketClient.setIsInteractive(roomParams.liveType == 2);
        }
        socketClient.setUserInfo(roomParams.name, roomParams.avatar, roomParams.useExt);
        // The room id is also the media channel name. The role goes to the socket as its connect type.
        ABCLiveSDK.getInstance(context).getApiServer().getStreamsAndAgoraInfo(roomParams.rid, roomParams.rid,
                new StreamInfoCallback(this, roomParams.roleType));
    }

    /**
     * Read from the API server on each call rather than kept.
     */
    private String getToken() {
        return ABCLiveSDK.getInstance(context).getApiServer().getToken();
    }

    @Override
    public boolean isConnected() {
        return socketClient != null && socketClient.isConnected();
    }

    @Override
    public void connectToWb() {
        // If any of the three is missing, the call does nothing.
        if (whiteBoardAdapter != null && wbHost != null && roomParams != null) {
            whiteBoardAdapter.initWhiteBoardAdapter(getToken(), roomParams.uid, roomParams.rid, roomParams.liveType, roomParams.roleType);
            BaseSocket drive = whiteBoardAdapter.getWhiteBoardDrive();
            // A null drive skips the connect.
            if (drive != null) {
                drive.connect(wbHost, roomParams.roleType, options);
            }
        }
    }

    @Override
    public void disConnectionWB() {
        if (whiteBoardAdapter != null && whiteBoardAdapter.getWhiteBoardDrive() != null) {
            whiteBoardAdapter.getWhiteBoardDrive().close();
        }
    }

    @Override
    public void changeUser(ABCRoomParams params) {
        this.roomParams = params;
        // The handler's uid changes first, and the login goes out last, after the socket already
        // carries the new uid and user info.
        responseHandler.setSelfUid(params.uid);
        socketClient.setUid(params.uid);
        socketClient.setUserInfo(params.name, params.avatar, params.useExt);
        login(params);
    }

    @Override
    public UserCache getUserCache() {
        return responseHandler != null ? responseHandler.getUserStore() : null;
    }

    @Override
    public void login(ABCRoomParams roomParams) {
        socketClient.login(roomParams.rid, roomParams.uid, roomParams.roleType, roomParams.liveType, roomParams.isRecord);
    }

    @Override
    public void close() {
        // The whiteboard closes even when the room socket is already gone.
        disConnectionWB();
        if (socketClient != null) {
            socketClient.close();
            socketClient.release();
            // Once this is null, isConnected returns false and the forwarding methods throw
            // NullPointerException until connectToRoom runs again.
            socketClient = null;
        }
    }

    @Override
    public void bindSocketOptions(IO.Options options) {
        this.options = options;
    }

    @Override
    public void requestUpMic() {
        // Type 1 asks to go on the mic; requestDownMic sends 0.
        socketClient.applySpeaker(roomParams.uid, 1);
    }

    @Override
    public void requestDownMic() {
        socketClient.applySpeaker(roomParams.uid, 0);
    }

    @Override
    public void sendDownStreamNotify(String streamId, int type) {
        // The last argument, 0 here and 1 in sendSpeakerStreamNotify, is the only difference
        // between the two.
        socketClient.sendSpeakerStreamNotify(roomParams.uid, streamId, type, 0);
    }

    @Override
    public void sendSpeakerStreamNotify(String streamId, int type) {
        socketClient.sendSpeakerStreamNotify(roomParams.uid, streamId, type, 1);
    }

    @Override
    public void sendKickedOutUser(String uid, String tUid) {
        socketClient.kickOutUser(uid, tUid);
    }

    @Override
    public void reConnectAll() {
        if (socketClient != null) {
            // Each side reconnects only if it exists, and the whiteboard uses its no-argument
            // connect.
            socketClient.connect();
        }
        if (whiteBoardAdapter != null && whiteBoardAdapter.getWhiteBoardDrive() != null) {
            whiteBoardAdapter.getWhiteBoardDrive().connect();
        }
    }

    @Override
    public void sendEnableSpeak(boolean isEnable, String uid) {
        socketClient.forbidSpeak(isEnable, uid);
    }

    @Override
    public void sendEnableChat(boolean isEnable, String uid) {
        socketClient.forbidChat(isEnable, uid);
    }

    @Override
    public void sendDatiDetailReq() {
        socketClient.getAnswerStats();
    }

    @Override
    public void sendInviteReqUser(String tUid) {
        socketClient.inviteSpeak(tUid);
    }

    @Override
    public void getUserInfo(int openId, int uid, String token) {
        socketClient.getOnlineUsers(openId, uid, token);
    }

    /**
     * The user whose mic changes goes first: the room answers with it as accUid.
     */
    @Override
    public void acceptUpMic(String uid) {
        // The current user goes second; acceptDownMic differs only by type 0.
        socketClient.accreditSpeaker(uid, roomParams.uid, 1);
    }

    @Override
    public void acceptDownMic(String uid) {
        socketClient.accreditSpeaker(uid, roomParams.uid, 0);
    }

    @Override
    public void sendFinishMeeting(String fuid) {
        socketClient.finishMeeting(fuid);
    }

    @Override
    public void sendGetUserList() {
        socketClient.getAttendeeList(roomParams.rid);
    }

    @Override
    public void setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
        this.whiteBoardAdapter = whiteBoardAdapter;
    }

    @Override
    public void sendMsg(String msg) {
        socketClient.sendMsg(roomParams.uid, msg);
    }

    /**
     * The session holds the stream ids, not the control.
     */
    @Override
    public StreamMo getAudioStream() {
        // Always null.
        return null;
    }

    @Override
    public void sendApproveSpeakReq(String uId, int type) {
        socketClient.approveSpeak(uId, type);
    }

    @Override
    public void sendStartRecord(String rid, String uId) {
        socketClient.startRecord(rid, uId);
    }

    @Override
    public void sendStopRecord(String rid, String uId) {
        socketClient.stopRecord(rid, uId);
    }

    @Override
    public void sendStudentAnswer(int qId, String selectedAnswers, int seq) {
        socketClient.answerQuestion(qId, selectedAnswers, seq);
    }

    @Override
    public void sendStopAnswer() {
        socketClient.stopAnswer();
    }

    @Override
    public void sendDispathQuestionCardReq(int qId, int limitTimer, String ignoreAnswer) {
        // The second argument is always null here.
        socketClient.dispatchQuestionCard(roomParams.uid, null, qId, limitTimer, ignoreAnswer);
    }

    @Override
    public Requester getRequester() {
        // The control is its own Requester.
        return this;
    }

    @Override
    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    @Override
    public void requestUsers(int eventType, String[] uids) {
        socketClient.getOnlineUsersByList(eventType, uids);
    }

    @Override
    public void requestUserPair(int eventType, String fuid, String tuid) {
        // tuid is passed before fuid, the reverse of this method's parameter order.
        socketClient.getOnlineUsersByFid(eventType, tuid, fuid);
    }

    /**
     * Once logged in, the streams already in the room are asked for.
     */
    @Override
    public void onLoggedIn(String roomId) {
        socketClient.getStreamList(roomId);
    }
}
