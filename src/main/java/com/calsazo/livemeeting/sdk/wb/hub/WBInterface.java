package com.calsazo.livemeeting.sdk.wb.hub;

/**
 * 白板对外回调: what the whiteboard fragment reports to the screen that holds it.
 */
public interface WBInterface {
    void onFragmentCreated();

    void onLog(int type, String msg, String... params);

    void onPageChanged(int type, int curPage, int pageCount, int extra);

    void onPageTxt(int currentPage, int totalPage);

    void onScreenShot(String path);

    void onWBUnShared(String wbId);

    void onWatchChange(String wbId);

    void onWbShared(String wbId, boolean isInit);
}
