package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * The shared board changed (room socket, JSON); uid is the user who shares.
 */
@ABCSystemActionTag(actionName = "WHITEBOARD_SHARE_NOTIFY", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class WHITEBOARD_SHARE_NOTIFY extends ABCSystemRoomActionModel {
    public String wb_id;
    public int currpage;
    public int totalpage;
}
