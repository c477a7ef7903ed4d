/*
 * Declares, without implementation, the operations a room socket client offers to the rest of the
 * program. They cover connection set-up and teardown driven by ABCRoomParams or socket.io
 * IO.Options, outgoing room commands addressed by user and stream ids, and accessors for a
 * UserCache and an audio StreamMo.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.control.UserCache;
import com.norletia.core.event.mo.ABCRoomParams;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import io.socket.client.IO;

public interface ABCSocketClientListener {

    boolean isConnected();

    void connectToWb();

    void connectToRoom(ABCRoomParams roomParams);

    void changeUser(ABCRoomParams params);

    UserCache getUserCache();

    void login(ABCRoomParams roomParams);

    void disConnectionWB();

    void close();

    /**
     * Takes socket.io client options, such as reconnection and timeout settings, to use for the
     * connection.
     */
    void bindSocketOptions(IO.Options options);

    void requestUpMic();

    void requestDownMic();

    void sendDownStreamNotify(String streamId, int type);

    void sendSpeakerStreamNotify(String streamId, int type);

    void sendKickedOutUser(String uid, String tUid);

    void reConnectAll();

    void sendEnableSpeak(boolean isEnable, String uid);

    void sendEnableChat(boolean isEnable, String uid);

    void sendDatiDetailReq();

    void sendInviteReqUser(String tUid);

    /**
     * Unlike the other methods, which take String user ids, this one takes numeric ids together
     * with a token.
     */
    void getUserInfo(int openId, int uid, String token);

    void acceptUpMic(String uid);

    void acceptDownMic(String uid);

    void sendFinishMeeting(String fuid);

    void sendGetUserList();

    void setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter);

    void sendMsg(String msg);

    StreamMo getAudioStream();

    void sendApproveSpeakReq(String uId, int type);

    void sendStartRecord(String rid, String uId);

    void sendStopRecord(String rid, String uId);

    void sendStudentAnswer(int qId, String selectedAnswers, int seq);

    void sendStopAnswer();


    void sendDispathQuestionCardReq(int qId, int limitTimer, String ignoreAnswer);
}
