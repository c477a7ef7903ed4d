/*
 * Receives the drawing canvas's new width w and height h.
 */
package com.calsazo.livemeeting.sdk.biz.core;

/**
 * 画布尺寸变化回调.
 */
public interface OnViewSizeChangedListener {
    void onViewSizeChanged(int w, int h);
}
