package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import java.util.List;

/**
 * Response model tagged ABC_ROOM_SYSTEM and RESP that holds tag and extTag under the same names as
 * GetOnlineUsersReq, ABCUserMo entries in userList, and one more ABCUserMo in fUserMo, which is
 * null when absent.
 */
@ABCSystemActionTag(actionName = "GetOnlineUsersResp", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class GetOnlineUsersResp extends ABCSystemRoomActionModel {
    public int tag;
    public int extTag;
    public List<ABCUserMo> userList;
    public ABCUserMo fUserMo;
}
