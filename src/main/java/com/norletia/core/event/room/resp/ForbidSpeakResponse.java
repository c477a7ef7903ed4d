package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * Response model tagged ABC_ROOM_SYSTEM and RESP with fuid, tuid and an int status; its fields
 * match ForbidChatResponse, and only the tag's action name sets the two apart.
 */
@ABCSystemActionTag(actionName = "ForbidSpeakResponse", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class ForbidSpeakResponse extends ABCSystemRoomActionModel {
    public String fuid;
    public String tuid;
    public int status;
}
