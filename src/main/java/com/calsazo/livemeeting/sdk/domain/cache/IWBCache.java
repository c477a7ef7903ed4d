/*
 * Declares a cache generic in its element type. Page data is keyed by board id and page number,
 * while documents and board details are keyed by board id alone. The single-argument put takes no
 * key at all, and both status setters take plain ints.
 */
package com.calsazo.livemeeting.sdk.domain.cache;

import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.List;

/**
 * 白板缓存: the data of each board page, each board's document and each board's detail.
 */
public interface IWBCache<T> {
    boolean hasCache(String wbID, int pageNo);

    List<T> get(String wbID, int pageNo);

    void put(String wbId, int pageNo, List<T> whiteBoardDataMos);

    void put(T dataMo);

    void resetData(String wbID);

    void cleanData(String wbID, int pageNo);

    void cleanAll();

    void removeData(String wbID);

    ABCPdfData getPDFData(String wbID);

    void newCache(String wbID, int pageIndex);

    void addWBDetailData(ABCWBDetailMo mo);

    ABCWBDetailMo getWBDetailData(String wbId);

    void removeWBDetailData(String wbID);

    void setPageDataStatus(String wbid, int pageIndex, int status);

    void setPageDocStatus(String wbid, int status);

    boolean hasCachePDF(String wbid);

    void newCachePDF(String wbid);
}
