package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * 白板登录 (JSON): the live type, the token and the role of the user.
 */
@ABCSystemActionTag(actionName = "WB_CONNECT_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_CONNECT_REQUEST extends ABCSystemRoomActionModel {
    public int liveType;
    public String t;
    public int roleType;
}
