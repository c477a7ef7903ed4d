/*
 * Tagged login request (ABC_ROOM_SYSTEM, REQ) with the strings t, uname, userExt and avatarUrl and
 * the ints roleType, device, wbseq, liveType and isrecord; unset strings stay null and unset ints
 * stay 0.
 */
package com.norletia.core.event.room.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

@ABCSystemActionTag(actionName = "LoginRequest", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class LoginRequest extends ABCSystemRoomActionModel {
    public String t;
    public String uname;
    public String userExt;
    public String avatarUrl;
    public int roleType;
    public int device;
    public int wbseq;
    public int liveType;
    public int isrecord;
}
