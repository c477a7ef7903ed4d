/*
 * Turns incoming room signalling models into bus events and keeps a local user cache in step with
 * them. onResponse picks a handler by the model's runtime type. Handlers look up the users a
 * message names in the UserCache built by the constructor, set status fields on the users they
 * find, and send an event through ABCEventUtil. When a named user is not in the cache, most
 * handlers pass the event code and ids to the callback's requester instead of sending the event.
 * selfUid, set at construction or by setSelfUid, decides which messages concern the local user.
 */
package com.norletia.core.control;

import android.text.TextUtils;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.define.StreamType;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCAnswerEvent;
import com.norletia.core.event.bus.event.ABCHostRoomStatusEvent;
import com.norletia.core.event.bus.event.ABCImMessageEvent;
import com.norletia.core.event.bus.event.ABCRoomEvent;
import com.norletia.core.event.bus.event.ABCStreamEvent;
import com.norletia.core.event.bus.event.ABCUserEvent;
import com.norletia.core.event.bus.event.AskEvent;
import com.norletia.core.event.bus.status.ABCStreamStatus;
import com.norletia.core.event.bus.status.ABCUserStatus;
import com.norletia.core.event.room.resp.AccreditSpeakerResponse;
import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.ApplySpeakerResponse;
import com.norletia.core.event.room.resp.ApproveSpeakResponse;
import com.norletia.core.event.room.resp.CloseRoomResponse;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.FinishMeetingResponse;
import com.norletia.core.event.room.resp.ForbidChatResponse;
import com.norletia.core.event.room.resp.ForbidSpeakResponse;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.GetOnlineUsersResp;
import com.norletia.core.event.room.resp.GetStreamListResponse;
import com.norletia.core.event.room.resp.HandUserStatusChange;
import com.norletia.core.event.room.resp.InviteSpeakResponse;
import com.norletia.core.event.room.resp.KickedOutExResponse;
import com.norletia.core.event.room.resp.KickedOutResponse;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;
import com.norletia.core.event.room.resp.UserJoinListResponseModel;
import com.norletia.core.event.room.resp.UserLeaveResponse;
import com.norletia.core.listener.OnResponseEvent;
import com.norletia.core.listener.RoomActionCallback;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.model.ImMsgMo;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import java.util.ArrayList;

import org.norletia.common.util.util.ALog;

/**
 * 直播间返回事件处理
 */
public class RoomEventResponseHandler implements OnResponseEvent {
    private static final String LOG_TAG = "ABCRoomEventRespEvent";
    /**
     * Compared against uid fields to route messages about this client or to skip them.
     */
    private String selfUid;
    private String roomId;
    private RoomActionCallback callback;
    /**
     * Filled from login, join, online-list and hand-status messages, and trimmed when a leave
     * message carries an id list. Handlers set ustatus or forbidChatStatus on users returned from
     * it before sending them in events.
     */
    private UserCache userStore;

    public UserCache getUserStore() {
        return userStore;
    }

    /**
     * The cache starts empty, so a new handler knows no users until login, join or list messages
     * arrive.
     */
    public RoomEventResponseHandler(RoomActionCallback callback, String userId, String roomId) {
        this.callback = callback;
        this.selfUid = userId;
        this.roomId = roomId;
        this.userStore = new UserCache();
    }

    /**
     * The instanceof chain is an if-else, so the first matching type wins and later branches are
     * not tried for that model.
     */
    @Override
    public void onResponse(ABCSystemRoomActionModel model) {
        ALog.dTag(LOG_TAG, "接受到 信令消息 开始解析" + model);
        if (model instanceof LoginResponseModel) {
            handleLogin((LoginResponseModel) model);
        } else if (model instanceof GetStreamListResponse) {
            handleStreamList(((GetStreamListResponse) model).streams);
        } else if (model instanceof ApplySpeakerResponse) {
            handleApplySpeaker((ApplySpeakerResponse) model);
        } else if (model instanceof AccreditSpeakerResponse) {
            handleAccreditSpeaker((AccreditSpeakerResponse) model);
        } else if (model instanceof SpeakerStreamNotify) {
            handleSpeakerStream((SpeakerStreamNotify) model);
        } else if (model instanceof UserLeaveResponse) {
            // A leave message carries either a batch of ids or a single user. The id list takes
            // precedence, and in that case no host status event is sent.
            UserLeaveResponse from = (UserLeaveResponse) model;
            if (from.ids != null) {
                userStore.removeUsers(from.ids);
            }
            if (from.ids != null) {
                ABCEventUtil.sendEvent(ABCUserEvent.obtainUserLeave(from.ids, from.onlineCount));
            } else if (from.userMo != null) {
                // 用户退出 发生角色变化 通知给外界回调
                if (from.userMo.roleType == ABCUserMo.HOST_TYPE) {
                    // A host leaving is reported with status 0 before the generic leave event.
                    // handleUserJoin sends the same event with 1 when a host joins.
                    ABCEventUtil.sendEvent(ABCHostRoomStatusEvent.obtainHostStatusChange(from.userMo, 0));
                }
                ABCEventUtil.sendEvent(ABCUserEvent.obtainUserLeave(from.userMo, from.onlineCount));
            }
        } else if (model instanceof SendMsgResponse) {
            handleSendMsg((SendMsgResponse) model);
        } else if (model instanceof KickedOutResponse) {
            handleKickedOut((KickedOutResponse) model);
        } else if (model instanceof KickedOutExResponse) {
            KickedOutExResponse resp = (KickedOutExResponse) model;
            // Only result 1 produces a kick notice; other results send nothing.
            if (resp.result == 1) {
                notifyKickedOut(resp.fuid, resp.tuid);
            }
        } else if (model instanceof FinishMeetingResponse) {
            handleFinishMeeting((FinishMeetingResponse) model);
        } else if (model instanceof CloseRoomResponse) {
            handleCloseRoom();
        } else if (model instanceof ForbidChatResponse) {
            ForbidChatResponse resp = (ForbidChatResponse) model;
            // Status 1 maps to isForbid false and any other value to true. handleForbidChat then
            // picks code 10 or 11; for example, status 0 gives true and code 11.
            if (resp.status == 1) {
                handleForbidChat(resp.fuid, resp.tuid, false);
            } else {
                handleForbidChat(resp.fuid, resp.tuid, true);
            }
        } else if (model instanceof ForbidSpeakResponse) {
            ForbidSpeakResponse resp = (ForbidSpeakResponse) model;
            // Same mapping as chat: status 1 gives code 12, and any other value gives 13 in
            // handleForbidSpeak.
            if (resp.status == 1) {
                handleForbidSpeak(resp.fuid, resp.tuid, false);
            } else {
                handleForbidSpeak(resp.fuid, resp.tuid, true);
            }
        } else if (model instanceof InviteSpeakResponse) {
            InviteSpeakResponse resp = (InviteSpeakResponse) model;
            // Status is passed through unchanged to the invite event.
            handleInviteSpeak(resp.fuid, resp.tuid, resp.status);
        } else if (model instanceof ApproveSpeakResponse) {
            ApproveSpeakResponse resp = (ApproveSpeakResponse) model;
            // The reverse of the forbid branches: status 1 means approved (code 7), and anything
            // else means not approved (code 8).
            if (resp.status != 1) {
                handleApproveSpeak(resp.fuid, resp.tuid, false);
            } else {
                handleApproveSpeak(resp.fuid, resp.tuid, true);
            }
        } else if (model instanceof DispatchQuestionCardRsp) {
            handleDispatchQuestionCard((DispatchQuestionCardRsp) model);
        } else if (model instanceof NewQuestionCard) {
            handleNewQuestionCard((NewQuestionCard) model);
        } else if (model instanceof AnswerQuestionRsp) {
            handleAnswerQuestion((AnswerQuestionRsp) model);
        } else if (model instanceof AnswerQuestionNotify) {
            handleAnswerQuestionNotify((AnswerQuestionNotify) model);
        } else if (model instanceof GetAnswerStatsRsp) {
            handleAnswerStats((GetAnswerStatsRsp) model);
        } else if (model instanceof StopAnswerRsp) {
            handleStopAnswer((StopAnswerRsp) model);
        } else if (model instanceof StopAnswerNotify) {
            handleStopAnswerNotify((StopAnswerNotify) model);
        } else if (model instanceof UserJoinListResponseModel) {
            UserJoinListResponseModel resp = (UserJoinListResponseModel) model;
            handleUserJoin(resp);
        } else if (model instanceof GetOnlineUsersResp) {
            handleOnlineUsers((GetOnlineUsersResp) model);
        } else if (model instanceof HandUserStatusChange) {
            // The users are cached first, so the cache already holds them when the event with tag
            // 5 goes out.
            userStore.putUsers(((HandUserStatusChange) model).userMos);
            ABCEventUtil.sendEvent(ABCUserEvent.obtainGetUserResp(5, ((HandUserStatusChange) model).userMos));
        } else {
            // 其余信令交给问答事件处理
            ABCEventUtil.sendEvent(new AskEvent(model));
        }
    }

    /**
     * The join event uses model.ids and onlineCount even when userMo is null, so it is sent for
     * every join message. A joining host first gets a host status event with 1.
     */
    private void handleUserJoin(UserJoinListResponseModel model) {
        if (model.userMo != null) {
            if (model.userMo.roleType == ABCUserMo.HOST_TYPE) {
                ABCEventUtil.sendEvent(ABCHostRoomStatusEvent.obtainHostStatusChange(model.userMo, 1));
            }
            userStore.putUser(model.userMo);
        }
        ABCEventUtil.sendEvent(ABCUserEvent.obtainUserJoin(model.ids, model.onlineCount));
    }

    /**
     * Hands the event code and ids to the requester's requestUsers. Handlers call it when a cached
     * user is missing, and handleLogin calls it with code 21 for the speaker ids. It does nothing
     * when callback or its requester is null.
     */
    private void forwardErrorArray(int evenTyope, String[] ids) {
        if (callback != null && callback.getRequester() != null) {
            callback.getRequester().requestUsers(evenTyope, ids);
        }
    }


    /**
     * Two-id form, used when the fuid or tuid user is missing from the cache. It has the same null
     * guard as forwardErrorArray.
     */
    private void forwardError(int evenTyope, String fuid, String tuid) {
        if (callback != null && callback.getRequester() != null) {
            callback.getRequester().requestUserPair(evenTyope, fuid, tuid);
        }
    }

    /**
     * putAllForTag receives the cache, tag and list first. User-status tags then send either a
     * single-user response built from fUserMo and only the first list entry, or the whole list
     * when fUserMo is null. Stream-status tags send a stream event for the first user only. A null
     * userList drops the message. An empty list with fUserMo still caches fUserMo but sends
     * nothing. A tag matching neither check is only passed to putAllForTag.
     */
    private void handleOnlineUsers(GetOnlineUsersResp model) {
        if (model.userList != null) {
            ABCUserEvent.putAllForTag(userStore, model.tag, model.userList);
            if (ABCUserStatus.isUserStatus(model.tag)) {
                if (model.fUserMo != null) {
                    userStore.putUser(model.fUserMo);
                    if (model.userList.size() > 0) {
                        ABCEventUtil.sendEvent(ABCUserEvent.obtainOptFUserResp(model.tag, model.extTag, model.userList.get(0), model.fUserMo));
                    }
                } else {
                    // 列表数据
                    ABCEventUtil.sendEvent(ABCUserEvent.obtainGetUserResp(model.tag, model.userList));
                }

            } else if (ABCStreamStatus.isStreamStatus(model.tag)) {
                // stream_data
                if (model.userList.size() > 0) {
                    ABCEventUtil.sendEvent(ABCStreamEvent.obtain(model.tag, model.userList.get(0)));
                }
            }
        }
    }

    /**
     * A new value affects only later routing in the apply-speaker, stream, speaker-stream and kick
     * handlers.
     */
    public void setSelfUid(String selfUid) {
        this.selfUid = selfUid;
    }

    /**
     * On result 1, the steps run in this order: speaker ids are forwarded with code 21, the
     * requester is told of the login for roomId, role type 2 triggers requestUpMic when auto
     * up-mic is on, the login event is sent, and the logged-in user is cached. Any other result
     * sends ABCRoomEvent(-1), and an exception from building or sending that event is swallowed.
     */
    public void handleLogin(LoginResponseModel responseModel) {
        if (responseModel.result == 1) {
            if (responseModel.getSpeakUserIds() != null && responseModel.getSpeakUserIds().length > 0) {
                forwardErrorArray(21, responseModel.getSpeakUserIds());
            }
            if (callback.getRequester() != null) {
                callback.getRequester().onLoggedIn(roomId);
            }
            // 上麦
            if (callback.isAutoUpMic()) {
                // Only role type 2 triggers the automatic mic request; other roles stay off mic
                // even with auto up-mic on.
                if (responseModel.getRoleType() == 2) {
                    callback.requestUpMic();
                }
            }

            if (!TextUtils.isEmpty(responseModel.getVideoType())) {
                String[] array = responseModel.getVideoType().split(":");
                if (array != null && array.length == 3) {
                    String videoTypeValue = array[2];
                }
            }

            ABCEventUtil.sendEvent(ABCUserEvent.obtainLoginSuccess(responseModel));
            userStore.putUser(responseModel.getUserMo());
        } else {
            try {
                ABCEventUtil.sendEvent(new ABCRoomEvent(-1));
            } catch (Exception e) {
            }

        }
    }

    /**
     * The local user's own streams are skipped entirely. Every other stream with role type 2 or
     * type DESKTOP counts toward mainSpeakCount. Each non-audio stream sends event 993 for its
     * cached user, or requests that uid with 993. If nothing counted, including a null or empty
     * list, ABCStreamEvent(-1) is sent. Example: one remote stream with roleType 1 and type AUDIO
     * gives a count of 0 and no 993 event, so -1 is sent.
     */
    public void handleStreamList(ArrayList<StreamMo> streams) {
        int mainSpeakCount = 0;
        boolean isHaveVideo = false;
        if (streams != null && streams.size() > 0) {
            for (StreamMo stream : streams) {
                int stype = stream.type;
                int roleType = stream.roleType;
                if (!TextUtils.equals(stream.uid, selfUid)) {
                    if (roleType == 2 || stype == StreamType.DESKTOP.value()) {
                        mainSpeakCount++;
                    }
                    if (stype != StreamType.AUDIO.value()) {
                        isHaveVideo = true;
                        com.norletia.open.api.model.ABCUserMo useMo = userStore.getUser(stream.uid);
                        if (useMo != null) {
                            ABCEventUtil.sendEvent(ABCStreamEvent.obtain(993, useMo));
                        } else {
                            forwardErrorArray(993, new String[]{stream.uid});
                        }
                    }
                }
            }
        }
        if (mainSpeakCount == 0) {//没有老师在上课
            ABCEventUtil.sendEvent(new ABCStreamEvent(-1));
        }

    }

    /**
     * Messages about the local user go to handleApplySpeakerRequest, which ignores users not in
     * the cache. Others go to handleApplySpeakerResult, which requests missing users instead.
     */
    public void handleApplySpeaker(ApplySpeakerResponse model) {
        if (TextUtils.equals(selfUid, model.uid)) {
            handleApplySpeakerRequest(model);
        } else {
            handleApplySpeakerResult(model);
        }
    }

    /**
     * Type 1 sets ustatus 2 and uses code 20 when invite is true, or 3 otherwise. Type 0 sets
     * ustatus 0 with code 4, and other types do nothing. Example: type 1, invite false and accUid
     * not cached leads to requestUsers(3, [accUid]).
     */
    public void handleAccreditSpeaker(AccreditSpeakerResponse model) {
        com.norletia.open.api.model.ABCUserMo userMo = userStore.getUser(model.accUid);
        boolean accCacnel = model.invite;
        if (model.type == 1) {
            if (userMo == null) {
                forwardErrorArray(accCacnel ? 20 : 3, new String[]{model.accUid});
            } else {
                userMo.ustatus = 2;
                ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(userMo, accCacnel ? 20 : 3));
            }
        } else if (model.type == 0) {
            if (userMo == null) {
                forwardErrorArray(4, new String[]{model.accUid});
            } else {
                userMo.ustatus = 0;
                ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(userMo, 4));
            }
        }

    }

    /**
     * Flag 0 with AUDIO gives code 992, and flag 0 with VIDEO gives 994. Any other flag gives 991
     * with AUDIO, or 993 with any of the listed desktop or video types. Combinations left at -1,
     * such as flag 0 with DESKTOP, send nothing.
     */
    public void handleSpeakerStream(SpeakerStreamNotify model) {
        com.norletia.open.api.model.ABCUserMo user = userStore.getUser(model.uid);
        int eventType = -1;
        // Stream changes of the local user are not reported.
        if (TextUtils.equals(model.uid, selfUid)) {
            return;
        }
        if (model.flag == 0) {// 流退出
            if (model.type == StreamType.AUDIO.value()) {
                eventType = 992;
            } else if (model.type == StreamType.VIDEO.value()) {
                eventType = 994;
            }
        } else {// 流添加
            if (model.type == StreamType.AUDIO.value()) {
                eventType = 991;
            } else if (model.type == StreamType.AUDIO_DESKTOP.value()
                    || model.type == StreamType.VIDEO.value()
                    || model.type == StreamType.VIDEO_DESKTOP.value()
                    || model.type == StreamType.DESKTOP.value()
                    || model.type == StreamType.AUDIO_VIDEO_DESKTOP.value()) {
                eventType = 993;
            }
        }
        if (eventType != -1) {
            if (user != null) {
                ABCEventUtil.sendEvent(ABCStreamEvent.obtain(eventType, user));
            } else {
                forwardErrorArray(eventType, new String[]{model.uid});
            }
        }

    }


    /**
     * Each message with result 1 is copied into a new ImMsgMo and sent as its own
     * ABCImMessageEvent with type 1. Null entries and other results are skipped without stopping
     * the loop.
     */
    public void handleSendMsg(SendMsgResponse responseModel) {
        if (responseModel.msgs != null) {
            for (SendMsgResponse.MsgModel model : responseModel.msgs) {
                if (model != null && model.result == 1) {
                    ImMsgMo imMsgModel = new ImMsgMo();
                    imMsgModel.uid = model.fuid;
                    imMsgModel.name = model.userName;
                    imMsgModel.msgValue = model.msg;
                    imMsgModel.iconUrl = model.avatar;
                    imMsgModel.msgTime = model.time;
                    ABCEventUtil.sendEvent(new ABCImMessageEvent(1, imMsgModel));
                }
            }
        }
    }

    /**
     * A kick aimed at the local user is reported as a login from another device; kicks for other
     * users send nothing here.
     */
    public void handleKickedOut(KickedOutResponse model) {
        if (TextUtils.equals(model.tuid, selfUid)) {
            ABCEventUtil.sendEvent(ABCUserEvent.obtainLoginOtherDevice());
        }
    }

    /**
     * Sends fuid and tuid as given, with no cache lookup and no self check.
     */
    public void notifyKickedOut(String fuid, String tuid) {
        ABCEventUtil.sendEvent(ABCUserEvent.obtainKickedOut(fuid, tuid));
    }

    /**
     * A fuid equal to "-1" sends code -3, the same code handleCloseRoom uses. Any other fuid, null
     * included, sends -2 with the fuid. The catch logs the fuid if building or sending the event
     * throws.
     */
    public void handleFinishMeeting(FinishMeetingResponse model) {
        try {
            if (!TextUtils.equals(model.fuid, "-1")) {
                ABCEventUtil.sendEvent(new ABCRoomEvent(-2, model.fuid));
            } else {
                ABCEventUtil.sendEvent(new ABCRoomEvent(-3, model.fuid));
            }
        } catch (Exception e) {
            ALog.e("room", "finish meeting userId userId 不合法" + model.fuid);
        }
    }

    public void handleCloseRoom() {
        ABCEventUtil.sendEvent(new ABCRoomEvent(-3));
    }

    /**
     * Both users must be cached. Then the tuid user's forbidChatStatus becomes 0 when forbidding
     * or 1 when lifting, and a passive status event with 11 or 10 is sent. If either user is
     * missing, forwardError requests both ids with the same code.
     */
    public void handleForbidChat(String fuid, String tuid, boolean isForbid) {
        com.norletia.open.api.model.ABCUserMo userMoF = userStore.getUser(fuid);
        com.norletia.open.api.model.ABCUserMo userMoT = userStore.getUser(tuid);
        int type = isForbid ? 11 : 10;
        if (userMoF != null && userMoT != null) {
            userMoT.forbidChatStatus = isForbid ? 0 : 1;
            ABCEventUtil.sendEvent(ABCUserEvent.obtainUserPassiveStatusChange(type, userMoT,
                    userMoF));
        } else {
            forwardError(type, fuid, tuid);
        }
    }

    /**
     * Same shape as handleForbidChat, with codes 13 and 12, but no cached field is changed.
     */
    public void handleForbidSpeak(String fuid, String tuid, boolean isForbid) {
        com.norletia.open.api.model.ABCUserMo userMoF = userStore.getUser(fuid);
        com.norletia.open.api.model.ABCUserMo userMoT = userStore.getUser(tuid);
        int type = isForbid ? 13 : 12;
        if (userMoF != null && userMoT != null) {
            ABCEventUtil.sendEvent(ABCUserEvent.obtainUserPassiveStatusChange(type, userMoT,
                    userMoF));
        } else {
            forwardError(type, fuid, tuid);
        }
    }


    /**
     * The fallback request uses code 6 whatever the status is.
     */
    public void handleInviteSpeak(String fuid, String tuid, int status) {
        ABCUserMo userMoF = userStore.getUser(fuid);
        ABCUserMo userMoT = userStore.getUser(tuid);

        if (userMoF != null && userMoT != null) {
            ABCEventUtil.sendEvent(ABCUserEvent.obtainInviteSpeak(userMoT,
                    userMoF, status));
        } else {
            forwardError(6, fuid, tuid);
        }
    }

    /**
     * Code 7 for approve and 8 otherwise, used both for the event and for the missing-user
     * request.
     */
    public void handleApproveSpeak(String fuid, String tuid, boolean isApprove) {
        com.norletia.open.api.model.ABCUserMo userMoF = userStore.getUser(fuid);
        com.norletia.open.api.model.ABCUserMo userMoT = userStore.getUser(tuid);
        int typeInt = isApprove ? 7
                : 8;
        if (userMoF != null && userMoT != null) {
            ABCEventUtil.sendEvent(ABCUserEvent.obtainAppRoveSpeak(typeInt,
                    userMoT, userMoF));
        } else {
            forwardError(typeInt, fuid, tuid);
        }
    }


    /**
     * Each answer handler wraps its response in ABCAnswerEvent with a fixed code: dispatch 1, new
     * card 2, answer 3, answer notify 4. A null response sends nothing.
     */
    public void handleDispatchQuestionCard(DispatchQuestionCardRsp rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(1, rsp));
        }
    }

    public void handleNewQuestionCard(NewQuestionCard rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(2, rsp));
        }
    }

    public void handleAnswerQuestion(AnswerQuestionRsp rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(3, rsp));
        }
    }

    public void handleAnswerQuestionNotify(AnswerQuestionNotify rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(4, rsp));
        }
    }


    /**
     * Stats use code 7, stop uses 6 and stop notify uses 5, so the codes do not follow the order
     * of the methods.
     */
    public void handleAnswerStats(GetAnswerStatsRsp rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(7, rsp));
        }
    }

    public void handleStopAnswer(StopAnswerRsp rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(6, rsp));
        }
    }

    public void handleStopAnswerNotify(StopAnswerNotify rsp) {
        if (rsp != null) {
            ABCEventUtil.sendEvent(new ABCAnswerEvent(5, rsp));
        }
    }


    /**
     * A local user missing from the cache is dropped without a request. Type 1 leads to grant
     * handling, type 0 to revoke handling, and other types do nothing.
     */
    private void handleApplySpeakerRequest(ApplySpeakerResponse model) {
        com.norletia.open.api.model.ABCUserMo userMoF = userStore.getUser(model.uid);
        if (userMoF != null) {
            // 处理对自己的申请发言的操作
            if (model.type == 1) {
                onSpeakerGranted(model, userMoF);
            } else if (model.type == 0) {
                onSpeakerRevoked(model, userMoF);
            }
        }

    }

    /**
     * Acts only on result 1: ustatus 0 and code 4, the same pair used for type 0 elsewhere in this
     * class.
     */
    private void onSpeakerRevoked(ApplySpeakerResponse model, ABCUserMo userMoF) {
        if (model.result == 1) {
            userMoF.ustatus = 0;
            ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(userMoF, 4));
        }
    }

    /**
     * Acts only on result 1 and sets ustatus 1 with code 5.
     */
    private void onSpeakerGranted(ApplySpeakerResponse model, ABCUserMo userMoF) {
        if (model.result == 1) {
            // 收到授权上麦之后
            userMoF.ustatus = 1;
            ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(userMoF, 5));
        }
    }

    /**
     * Any nonzero result is accepted here, while the local-user path needs exactly 1. Type 0 gives
     * ustatus 0 with code 4, and type 1 gives ustatus 1 with code 5. A missing user is requested
     * with the same code.
     */
    private void handleApplySpeakerResult(ApplySpeakerResponse model) {
        if (model.result != 0) {
            com.norletia.open.api.model.ABCUserMo userMo = userStore.getUser(model.uid);
            if (model.type == 0) {
                if (userMo != null) {
                    userMo.ustatus = 0;
                    ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(userMo, 4));
                } else {
                    forwardErrorArray(4, new String[]{model.uid});
                }

            } else if (model.type == 1) {
                if (userMo != null) {
                    userMo.ustatus = 1;
                    ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(userMo, 5));
                } else {
                    forwardErrorArray(5, new String[]{model.uid});
                }

            }
        }
    }
}
