/*
 * A JSON connect result giving a current page and a page total, plus the ids and page positions of
 * the shared board and the watched board.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * 白板登录结果 (a JSON object): the shared and watched boards and the pages of each.
 */
@ABCSystemActionTag(actionName = "WB_CONNECT_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_CONNECT_RESPONSE extends ABCSystemRoomActionModel {
    /**
     * Page position not tied to the shared or the user board.
     */
    public int currpage;
    public int totalpages;
    /**
     * The two ids may differ when the user watches a board other than the shared one.
     */
    public String shared_whiteboard_id;
    public String watched_whiteboaed_id;
    public int shared_wb_currpage;
    public int shared_wb_totalpages;
    /**
     * The page position of the user's own board.
     */
    public int user_wb_currpage;
    public int user_wb_totalpages;
}
