/*
 * Tagged request model (ABC_ROOM_SYSTEM, REQ) for online users; userIds is one String rather than
 * a list, and tag and extTag reappear under the same names on GetOnlineUsersResp.
 */
package com.norletia.core.event.room.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

@ABCSystemActionTag(actionName = "GetOnlineUsersReq", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class GetOnlineUsersReq extends ABCSystemRoomActionModel {
    public int tag;
    public int extTag;
    public String userIds;
    public String fid;
}
