/*
 * A JSON request for one board's document, sent under the user's id.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * 请求白板文档 (JSON): answered by WB_MULTI_SYNC_DOC_RESPONSE (the document, if any) and WB_MULTI_SYNC_DOC_END_RESPONSE.
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_DOC_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_SYNC_DOC_REQUEST extends ABCSystemRoomActionModel {
    /**
     * The user who asks.
     */
    public String userid;
    /**
     * The board whose document is wanted; the end response echoes it back.
     */
    public String whiteboardid;
}
