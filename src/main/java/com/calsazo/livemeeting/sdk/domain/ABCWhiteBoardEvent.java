/*
 * Holds one whiteboard event in public, mutable fields whose meaning depends on action. Sync-end
 * events fill the board id and page. A connect response carries only the response object and
 * leaves wbID null and pageIndex 0.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;

/**
 * 白板事件 (on the bus): 3 a page sync ended, 5 a document sync ended, 6 the connect response.
 */
public class ABCWhiteBoardEvent {
    public static final int PAGE_SYNC_END = 3;
    public static final int DOC_SYNC_END = 5;
    public static final int CONNECT_RESPONSE = 6;

    public int action;
    public String wbID;
    public int pageIndex;
    public WB_CONNECT_RESPONSE wb_connect_response;

    /**
     * action is stored as given and is not checked against the three constants;
     * wb_connect_response stays null here.
     */
    public ABCWhiteBoardEvent(int action, String wbID, int pageIndex) {
        this.action = action;
        this.wbID = wbID;
        this.pageIndex = pageIndex;
    }

    public ABCWhiteBoardEvent(WB_CONNECT_RESPONSE response) {
        this.action = CONNECT_RESPONSE;
        this.wb_connect_response = response;
    }
}
