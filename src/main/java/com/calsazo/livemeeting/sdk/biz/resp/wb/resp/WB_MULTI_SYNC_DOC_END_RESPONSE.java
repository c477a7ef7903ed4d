/*
 * A JSON end-of-sync message for one board's document, carrying only the board id.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * The document sync of a board is over (JSON).
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_DOC_END_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_DOC_END_RESPONSE extends ABCSystemRoomActionModel {
    /**
     * ABCWhiteBoardDataEvent puts it in a DOC_SYNC_END event, with page 0.
     */
    public String whiteboardid;
}
