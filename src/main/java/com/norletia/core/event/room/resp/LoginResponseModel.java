package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;

/**
 * Login response model tagged ABC_ROOM_SYSTEM and RESP; its fields are public, and every one
 * except result also has a plain getter; absent keys leave the array, strings and userMo null and
 * the numbers 0.
 */
@ABCSystemActionTag(actionName = "LoginResponseModel", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class LoginResponseModel extends ABCSystemRoomActionModel {
    /**
     * The only field without a getter, so callers read it directly.
     */
    public int result;
    public String[] speakUserIds;
    public int roleType;
    public String videoType;
    public ABCUserMo userMo;
    /**
     * A long here, while UserJoinListResponseModel and UserLeaveResponse hold an int onlineCount.
     */
    public long userCount;

    public String[] getSpeakUserIds() {
        return speakUserIds;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getVideoType() {
        return videoType;
    }

    public ABCUserMo getUserMo() {
        return userMo;
    }

    public long getUserCount() {
        return userCount;
    }
}
