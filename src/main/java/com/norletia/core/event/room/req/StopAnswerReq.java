/*
 * Declares the stop-answer request as an empty ABCSystemRoomActionModel subclass tagged
 * StopAnswerReq, ABC_ROOM_SYSTEM and REQ, adding no fields.
 */
package com.norletia.core.event.room.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

@ABCSystemActionTag(actionName = "StopAnswerReq", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class StopAnswerReq extends ABCSystemRoomActionModel {
}
