package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import java.util.List;

/**
 * Response model tagged ABC_ROOM_SYSTEM and RESP that carries ABCUserMo entries in userMos; a
 * message without that key leaves the list null rather than empty.
 */
@ABCSystemActionTag(actionName = "HandUserStatusChange", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class HandUserStatusChange extends ABCSystemRoomActionModel {
    public List<ABCUserMo> userMos;
}
