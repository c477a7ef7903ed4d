/*
 * Like the broadcast request, it carries an action name and data, plus an int tUid. It extends
 * ABCRoomActionRequest and is built only through its three-argument constructor.
 */
package com.norletia.core.event.room.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;

@ABCSystemActionTag(actionName = "ExtraToUserRequest", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class ExtraToUserRequest extends ABCRoomActionRequest {
    public String actionName;
    public int tUid;
    public String data;

    public ExtraToUserRequest(String actionName, int tUid, String data) {
        this.actionName = actionName;
        this.tUid = tUid;
        this.data = data;
    }
}
