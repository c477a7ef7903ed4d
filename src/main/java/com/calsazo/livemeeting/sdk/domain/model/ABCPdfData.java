/*
 * PDF document attached to a board, with its URI and total page count; the cache stores one per
 * board ID.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * PDF 数据
 */

public class ABCPdfData  extends ABCWBBaseData {

    public String uri;
    public int totalPage; // 总页数


    public ABCPdfData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }


}
