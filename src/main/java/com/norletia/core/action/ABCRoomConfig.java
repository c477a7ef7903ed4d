/*
 * Keeps two static lookup tables from message class to annotation tag. initABCSystemAction fills
 * systemActionModels by reading the ABCSystemActionTag of each class in ROOM_ACTIONS. The request
 * classes come first, then the response and notify classes. Lookups made before that call find
 * nothing. extActionModels has the same shape for custom action classes and ABCExtActionTag, but
 * nothing in this class adds to it. Both are ConcurrentHashMaps, so threads can read and write
 * them without extra locking.
 */
package com.norletia.core.action;

import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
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
import com.norletia.core.event.room.resp.AccreditSpeakerResponse;
import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.ApplySpeakerResponse;
import com.norletia.core.event.room.resp.ApproveSpeakResponse;
import com.norletia.core.event.room.resp.CloseRoomResponse;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.ExtraBroadcastResponse;
import com.norletia.core.event.room.resp.ExtraToUserResponse;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message classes the sockets send and receive, each with its tag, and the custom actions.
 */
public class ABCRoomConfig {

    /**
     * Public, static and not final, so any code can reassign or change it; each entry maps a
     * message class to its tag.
     */
    public static Map<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> systemActionModels = new ConcurrentHashMap<>();

    /**
     * Keyed by custom action class; this class only declares it and never fills it.
     */
    public static Map<Class<? extends ABCExtRoomActionModel>, ABCExtActionTag> extActionModels = new ConcurrentHashMap<>();

    /**
     * A raw Class array, so the compiler does not check that each entry extends
     * ABCSystemRoomActionModel. Every entry must carry an ABCSystemActionTag that is visible at
     * run time, or the registration below fails.
     */
    private static final Class[] ROOM_ACTIONS = {
            AccreditSpeakerRequest.class, AnswerQuestionReq.class, ApplySpeakerRequest.class, ApproveSpeakRequest.class,
            DispatchQuestionCardReq.class, ExtraBroadcastedRequest.class, ExtraToUserRequest.class, FinishMeetingRequest.class,
            ForbidChatRequest.class, ForbidSpeakRequest.class, GetAnswerStatsReq.class, GetAttendeeListRequest.class,
            GetKeyFramesRequest.class, GetOnlineUsersReq.class, GetStreamListRequest.class, InviteSpeakRequest.class,
            KickedOutExRequest.class, LoginRequest.class, SendMsgRequest.class, StartRecordReq.class, StopAnswerReq.class,
            StopRecordReq.class,
            AccreditSpeakerResponse.class, AnswerQuestionNotify.class, AnswerQuestionRsp.class, ApplySpeakerResponse.class,
            ApproveSpeakResponse.class, CloseRoomResponse.class, DispatchQuestionCardRsp.class, ExtraBroadcastResponse.class,
            ExtraToUserResponse.class, FinishMeetingResponse.class, ForbidChatResponse.class, ForbidSpeakResponse.class,
            GetAnswerStatsRsp.class, GetOnlineUsersResp.class, GetStreamListResponse.class, HandUserStatusChange.class,
            InviteSpeakResponse.class, KickedOutExResponse.class, KickedOutResponse.class, LoginResponseModel.class,
            NewQuestionCard.class, SendMsgResponse.class, SpeakerStreamNotify.class, StopAnswerNotify.class,
            StopAnswerRsp.class, UserJoinListResponseModel.class, UserLeaveResponse.class
    };

    /**
     * Needed because raw Class values go into a map whose keys are typed as bounded classes.
     */
    @SuppressWarnings("unchecked")
    public static void initABCSystemAction() {
        // Calling this again puts the same keys again, replacing each entry with the tag read
        // anew.
        for (Class clazz : ROOM_ACTIONS) {
            // getAnnotation returns null for an untagged class, and ConcurrentHashMap rejects null
            // values with NullPointerException. That would stop the loop and leave the later
            // classes unregistered.
            systemActionModels.put(clazz, (ABCSystemActionTag) clazz.getAnnotation(ABCSystemActionTag.class));
        }
    }
}
