package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * Response model tagged EXPAND and RESP, shaped like ExtraBroadcastResponse: an inner actionName
 * and a raw data string, both null when absent.
 */
@ABCSystemActionTag(actionName = "ExtraToUserResponse", type = ABCActionType.EXPAND, method = ABCMethodType.RESP)
public class ExtraToUserResponse extends ABCSystemRoomActionModel {
    public String actionName;
    public String data;
}
