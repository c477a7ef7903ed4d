/*
 * Stream notice tagged ABC_ROOM_SYSTEM with method ALL, unlike the REQ or RESP tags elsewhere,
 * carrying streamId and four ints: type, flag, roleType and connType.
 */
package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

@ABCSystemActionTag(actionName = "SpeakerStreamNotify", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.ALL)
public class SpeakerStreamNotify extends ABCSystemRoomActionModel {
    public String streamId;
    public int type;
    public int flag;
    public int roleType;
    public int connType;
}
