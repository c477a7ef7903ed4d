/*
 * A room-socket JSON request that changes which board the user watches.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * 切换观看的白板 (room socket, JSON).
 */
@ABCSystemActionTag(actionName = "SWICTH_WBSHARE_REQUEST", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.REQ)
public class SWICTH_WBSHARE_REQUEST extends ABCSystemRoomActionModel {
    /**
     * The id of the board to watch.
     */
    public String wb_id;
}
