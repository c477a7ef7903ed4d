/*
 * Forwards two gestures from an Android GestureDetector to the board's WBEvent: a fling, with its
 * velocities, and a confirmed single tap, as onClick.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.wb.WBEvent;

/**
 * 白板手势: hands a fling and a single tap on the board to the WBEvent.
 */
public class ABCWBControllerListener extends GestureDetector.SimpleOnGestureListener {
    private final ABCWBController controller;
    private final WBEvent wbEvent;

    public ABCWBControllerListener(ABCWBController controller, WBEvent wbEvent) {
        this.controller = controller;
        this.wbEvent = wbEvent;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no WBEvent the fling is still reported as handled.
        if (wbEvent != null) wbEvent.onFling(velocityX, velocityY);
        // Returning true tells the GestureDetector the fling was consumed.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only after it has ruled out a double tap, so a double tap
        // never reaches onClick.
        if (wbEvent != null) wbEvent.onClick();
        return true;
    }
}
