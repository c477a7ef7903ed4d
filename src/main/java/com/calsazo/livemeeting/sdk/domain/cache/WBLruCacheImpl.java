/*
 * Keeps whiteboard data in memory: a list of drawing items for each page, one PDF record per
 * board, and one detail record per board. Page lists live in an Android LruCache under keys built
 * by cacheKey, so the least recently used pages are evicted past the limit. PDF and detail records
 * sit in plain maps that never evict. Page lists are shared, mutable objects: put and newCache
 * create them, later puts append to them, and the clean and reset methods empty them in place
 * instead of removing the entries.
 */
package com.calsazo.livemeeting.sdk.domain.cache;

import android.util.LruCache;

import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.norletia.common.util.util.ALog;

/**
 * 白板缓存  移除最近最少使用的白板
 */

public class WBLruCacheImpl implements IWBCache<ABCWBBaseData> {
    private static final String TAG = "WBLruCacheImpl";

    /**
     * Entry limit for pageCache; LruCache's default sizeOf counts each page list as one, so up to
     * 5120 pages stay cached however many items each holds.
     */
    public static final int MAX_SIZE = 5120;

    private LruCache<String, List<ABCWBBaseData>> pageCache;
    private Map<String, ABCPdfData> pdfCache;
    private Map<String, ABCWBDetailMo> wbDetailCache;

    public WBLruCacheImpl() {
        pageCache = new LruCache<String, List<ABCWBBaseData>>(MAX_SIZE);
        pdfCache = new LinkedHashMap<String, ABCPdfData>();
        wbDetailCache = new LinkedHashMap<String, ABCWBDetailMo>();
    }


    /**
     * Every read and write path builds its key here, so keys always match; for example board "wb"
     * page 3 gives "wb: 3" and page 12 gives "wb:12", because %2d pads to width two.
     */
    private String cacheKey(String wbID, int pageNo) {
        return String.format("%1s:%2d", wbID, pageNo);
    }

    @Override
    public boolean hasCache(String wbID, int pageNo) {
        return false;
    }

    @Override
    public List<ABCWBBaseData> get(String wbID, int pageNo) {
        return pageCache.get(cacheKey(wbID, pageNo));
    }

    @Override
    public void put(String wbId, int pageNo, List<ABCWBBaseData> whiteBoardDataMos) {
        pageCache.put(cacheKey(wbId, pageNo), whiteBoardDataMos);
    }

    @Override
    public void put(ABCWBBaseData dataMo) {
        // A PDF replaces any earlier PDF of the same board, since pdfCache is keyed by board ID
        // alone and the item's pageNo is ignored.
        if (dataMo instanceof ABCPdfData) {
            pdfCache.put(dataMo.wbID, (ABCPdfData) dataMo);
        } else {
            // Other items are appended to their page's list; a missing list is created and stored
            // before the add, so the item lands in the instance the cache holds.
            List<ABCWBBaseData> whiteBoardDataMos = pageCache.get(cacheKey(dataMo.wbID, dataMo.pageNo));
            if (whiteBoardDataMos == null) {
                whiteBoardDataMos = new ArrayList<ABCWBBaseData>();
                pageCache.put(cacheKey(dataMo.wbID, dataMo.pageNo), whiteBoardDataMos);
            }
            whiteBoardDataMos.add(dataMo);
        }
    }

    @Override
    public void resetData(String wbID) {
        // Without a detail record the page count is unknown and no page list is touched; only the
        // PDF is dropped.
        ABCWBDetailMo wbDetailData = getWBDetailData(wbID);
        if (wbDetailData != null) {
            // Pages are taken as numbered 0 to pageCount-1; their lists are emptied but the cache
            // entries stay.
            for (int i = 0; i < wbDetailData.pageCount; i++) {
                List<ABCWBBaseData> abcwbBaseData = pageCache.get(cacheKey(wbID, i));
                if(abcwbBaseData!=null){
                    abcwbBaseData.clear();
                }
            }
        }
        pdfCache.remove(wbID);
    }

    @Override
    public void cleanData(String wbID, int pageNo) {
        List<ABCWBBaseData> abcwbBaseData = pageCache.get(cacheKey(wbID, pageNo));
        if(abcwbBaseData!=null){
            abcwbBaseData.clear();
        }
    }

    @Override
    public void cleanAll() {
        ALog.d(TAG,"cleanAll");
        // Detail records in wbDetailCache are kept.
        pageCache.evictAll();
        pdfCache.clear();
    }

    @Override
    public void removeData(String wbID) {
        ALog.d(TAG,"removeData"+wbID);
        // Same effect as resetData; the board's detail record is not removed.
        resetData(wbID);
    }

    @Override
    public ABCPdfData getPDFData(String wbID) {
        return pdfCache.get(wbID);
    }

    @Override
    public void newCache(String wbID, int pageIndex) {
        List<ABCWBBaseData> abcwbBaseData = pageCache.get(cacheKey(wbID, pageIndex));
        // An existing list keeps its items, so repeated calls do not lose data.
        if(abcwbBaseData==null){
            abcwbBaseData = new ArrayList<ABCWBBaseData>();
            pageCache.put(cacheKey(wbID,pageIndex),abcwbBaseData);
        }
    }

    @Override
    public void addWBDetailData(ABCWBDetailMo mo) {
        wbDetailCache.put(mo.wbID,mo);
        ALog.d("WBDetailData"," addWBDetailData wbID",mo.wbID);
    }

    @Override
    public ABCWBDetailMo getWBDetailData(String wbId) {
        return wbDetailCache.get(wbId);
    }

    @Override
    public void removeWBDetailData(String wbID) {
        ALog.d("WBDetailData","removeWBDetailData  wbID",wbID);
        wbDetailCache.remove(wbID);
    }

    @Override
    public void setPageDataStatus(String wbid, int pageIndex, int status) {
        ABCWBDetailMo abcwbDetailMo = wbDetailCache.get(wbid);
        // Status is recorded only for boards with a detail record; otherwise the call only logs.
        if(abcwbDetailMo!=null){
            abcwbDetailMo.lineStatus.put(pageIndex,status);
        }
        else {
            ALog.e("setPageDataStatus error pageMoMap 中没有此白板数据",wbid);
        }
    }


    @Override
    public void setPageDocStatus(String wbid, int status) {
        ABCWBDetailMo abcwbDetailMo = wbDetailCache.get(wbid);
        if(abcwbDetailMo!=null){
            abcwbDetailMo.docStatus =status;
        }
        else {
            ALog.e("setPageDocStatus error pageMoMap ",wbid);
        }
    }

    @Override
    public boolean hasCachePDF(String wbid) {
        return pdfCache.containsKey(wbid);
    }

    @Override
    public void newCachePDF(String wbid) {

        // Maps the board to null, so hasCachePDF returns true while getPDFData still returns null
        // until a real PDF is put.
        pdfCache.put(wbid,null);
    }

}
