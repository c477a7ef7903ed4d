/*
 * A JSON end-of-sync message for one page, naming the board and the page.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * The page sync of a board page is over (JSON).
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_PAGE_END_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_PAGE_END_RESPONSE extends ABCSystemRoomActionModel {
    /**
     * Both fields go unchanged into the PAGE_SYNC_END event built by ABCWhiteBoardDataEvent.
     */
    public String whiteboardid;
    public int pageindex;
}
