/*
 * Defines the drawing layer's input calls (touch down, move and up, and pen hover) and its drawing
 * calls onto a Canvas. ABCVelsarexSketch overrides the down and move calls to filter stylus points
 * before they reach the base sketch.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;

/**
 * 绘制层: the drawing layer's input (touch, pen hover) and drawing calls.
 */
public interface IABCSketch {
    void hover(float x, float y);

    void clearGesture();

    void restorePage();

    void drawPhotoImage(ABCBitmapTexture e, Canvas canvas);

    void resetTouchUp(int x, int y);

    void setIsShowPenIcon(boolean isShow);

    void setIsShowLaserIcon(boolean isShow);

    void drawSegmentNow(ABCSegmentData segment, float scale, Canvas canvas);

    /**
     * The last boolean is named isPenDown here, but ABCVelsarexSketch's override names it isStylus
     * and uses it to decide filtering.
     */
    void onTouchDown(float x, float y, float pressure, boolean isPenDown, int timeStamp);

    void onTouchMove(float x, float y, float pressure, boolean isStylus, int timeStamp);

    /**
     * Takes the whole MotionEvent rather than a single point.
     */
    void onTouchMove(MotionEvent event, boolean isStylus, int timeStamp);

    /**
     * Unlike down and move, also receives a touchSource.
     */
    void onTouchUp(float x, float y, float pressure, boolean isPenDown, int timeStamp, int touchSource);

    void release();
}
