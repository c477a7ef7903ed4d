/*
 * Holds a board's current page, page count and user, plus a loading status for the whole document
 * and one for each page. getIsReady combines the two to decide whether a page can take data.
 */
package com.calsazo.livemeeting.sdk.domain.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 白板详情 Mo
 */

public class ABCWBDetailMo {
    public String wbID;
    public int curPage;
    public int pageCount;
    public String uid;

    public static final int LOADING = 0;
    public static final int COMPLET = 1;

    // 文档状态 是否能接收数据
    public volatile int docStatus = COMPLET;
    //每一个页的状态表
    public Map<Integer, Integer> lineStatus = new HashMap<>();

    public ABCWBDetailMo(String wbID, int curPage, int pageCount, String uid) {
        this.curPage = curPage;
        this.pageCount = pageCount;
        this.wbID = wbID;
        this.uid = uid;
    }

    /**
     * A page with no status yet is first recorded as COMPLET, so unknown pages count as ready; a
     * page is ready only when neither the document nor the page is LOADING.
     */
    public boolean getIsReady(int pageIndex) {
        Integer integer = lineStatus.get(pageIndex);
        if(integer==null){
            lineStatus.put(pageIndex, COMPLET);
        }
        return docStatus != LOADING && lineStatus.get(pageIndex) != LOADING;
    }

    @Override
    public String toString() {
        return String.format("wb_id:%1s\tcurpage:%2d\tpageCount:%3d\tuid:%4s", wbID, curPage, pageCount, uid);
    }
}
