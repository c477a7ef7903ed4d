/*
 * Receives pen points with their event type, pressure and page, plus a separate touch-up reset.
 */
package com.norletia.sdk.pen.listener;

import com.norletia.sdk.pen.PenEventType;

/**
 * 笔迹数据监听
 */
public interface IPenDataListener extends IPenBaseListener {

    void onDataSet(PenEventType penEventType, float x, float y, float press, int page);

    /**
     * 笔离开书写区域
     */
    void onResetTouchUp(int x, int y);
}
