/*
 * A room-socket JSON request to share a board.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * 分享白板 (room socket, JSON); "0" stops sharing.
 */
@ABCSystemActionTag(actionName = "WHITEBOARD_SHARE_REQUEST", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class WHITEBOARD_SHARE_REQUEST extends ABCSystemRoomActionModel {
    /**
     * The id of the board to share, or "0" to stop sharing.
     */
    public String wb_id;
}
