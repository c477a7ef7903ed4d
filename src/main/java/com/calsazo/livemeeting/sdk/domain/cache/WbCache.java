/*
 * Implements IWBCache with the raw type and holds nothing: every query answers false or null and
 * every mutating method does nothing. Callers therefore see an always-empty cache and must handle
 * null from get, getPDFData and getWBDetailData.
 */
package com.calsazo.livemeeting.sdk.domain.cache;

import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.List;

/**
 * 缓存不用管是否按照页排序
 * 缓存不用管是否重复
 */

public class WbCache implements IWBCache {


    @Override
    public boolean hasCache(String wbID, int pageNo) {
        return false;
    }

    @Override
    public List get(String wbID, int pageNo) {
        // Always null, not an empty list, so callers that iterate the result must check for null
        // first.
        return null;
    }

    @Override
    public void put(String wbId, int pageNo, List whiteBoardDataMos) {
    }

    @Override
    public void put(Object dataMo) {

    }

    @Override
    public void resetData(String wbID) {

    }

    @Override
    public void cleanData(String wbID, int pageNo) {

    }


    @Override
    public void cleanAll() {

    }

    @Override
    public void removeData(String wbID) {

    }

    @Override
    public ABCPdfData getPDFData(String wbID) {
        return null;
    }

    @Override
    public void newCache(String wbID, int pageIndex) {

    }

    @Override
    public void addWBDetailData(ABCWBDetailMo mo) {

    }

    @Override
    public ABCWBDetailMo getWBDetailData(String wbId) {
        return null;
    }

    @Override
    public void removeWBDetailData(String wbID) {

    }

    @Override
    public void setPageDataStatus(String wbid, int pageindex, int status) {

    }

    @Override
    public void setPageDocStatus(String wbid, int status) {

    }

    @Override
    public boolean hasCachePDF(String wbid) {
        return false;
    }

    @Override
    public void newCachePDF(String wbid) {

    }


}
