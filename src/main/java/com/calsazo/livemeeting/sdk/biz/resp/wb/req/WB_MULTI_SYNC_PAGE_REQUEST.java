/*
 * A JSON request for stored page commands, sent under the user's id with a list of pages.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;

import java.util.List;

/**
 * 请求白板页 (JSON): answered by WB_MULTI_SYNC_PAGE_RESPONSE (the stored commands of each page
 * asked for) and WB_MULTI_SYNC_PAGE_END_RESPONSE.
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_PAGE_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_SYNC_PAGE_REQUEST extends ABCSystemRoomActionModel {
    public String userid;
    /**
     * One entry per page wanted, each with its own board and page.
     */
    public List<DestUsers> destUsers;

    /**
     * Names destUId, the page index and the board, so one request can cover pages of several
     * boards.
     */
    public static class DestUsers {
        public String destUId;
        public int pageIndex;
        public String whiteboardid;
    }
}
