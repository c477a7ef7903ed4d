package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * Empty response model tagged ABC_ROOM_SYSTEM and RESP; it is the argument type of
 * ABCLiveQAListener.processAnswerQuestionRsp.
 */
@ABCSystemActionTag(actionName = "AnswerQuestionRsp", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class AnswerQuestionRsp extends ABCSystemRoomActionModel {
}
