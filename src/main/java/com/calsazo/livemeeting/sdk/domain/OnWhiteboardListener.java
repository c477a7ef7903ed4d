/*
 * Declares each callback from the whiteboard session to its display: setup with the watched and
 * own boards, share, watch and page changes, the end of a page or document sync, each kind of
 * received content, and parse failures, which arrive as an Exception argument instead of being
 * thrown.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.List;

/**
 * 白板会话回调: what the whiteboard session reports to the board that shows it.
 */
public interface OnWhiteboardListener {
    /**
     * The only member that returns a value: a yes or no for one board id.
     */
    boolean canCallBack(String wbID);

    void onInitWb(ABCWBDetailMo watchWB, ABCWBDetailMo mineWB);

    void onShareChange(ABCWBDetailMo detailMo, boolean isInit);

    void onShareStop(ABCWBDetailMo detailMo);

    void onWatchChange(ABCWBDetailMo changeWbDetail);

    void onWBPageChange(ABCWBDetailMo abcwbDetailMo);

    /**
     * A synced page arrives as ABCWBBaseData items, the base type carrying only page, board and
     * user, along with the board id and page index it belongs to.
     */
    void onWhiteboardSyncEnd(String wbID, int pageindex, List<ABCWBBaseData> wb);

    void onProcessWBDocEnd(String wbID, ABCPdfData pdfData);

    void onWbImageData(ABCImageData imageData);

    void onWbPdfLoad(ABCPdfData pdfData);

    void onWbSegmentData(ABCSegmentData segmentData);

    void onWbCMDLoad(ABCCMDData abccmdData);

    void onWBLaserData(ABCLaserData data);

    void onParseError(Exception e);
}
