/*
 * A request for a custom action named by actionName with a data string. Unlike most requests here,
 * it extends ABCRoomActionRequest and has only a two-argument constructor.
 */
package com.norletia.core.event.room.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;

@ABCSystemActionTag(actionName = "ExtraBroadcastedRequest", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class ExtraBroadcastedRequest extends ABCRoomActionRequest {
    public String actionName;
    public String data;

    public ExtraBroadcastedRequest(String actionName, String data) {
        this.actionName = actionName;
        this.data = data;
    }
}
