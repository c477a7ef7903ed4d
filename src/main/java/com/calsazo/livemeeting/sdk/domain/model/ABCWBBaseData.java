package com.calsazo.livemeeting.sdk.domain.model;

/**
 * 白板数据基类: the page, board and user a piece of whiteboard data belongs to.
 */
public class ABCWBBaseData {
    public int pageNo;
    public String wbID;
    public String uid;

    public ABCWBBaseData(int pageNo, String wbID, String uid) {
        this.pageNo = pageNo;
        this.wbID = wbID;
        this.uid = uid;
    }
}
