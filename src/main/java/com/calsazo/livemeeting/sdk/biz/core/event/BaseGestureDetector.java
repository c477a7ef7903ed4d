/*
 * Tracks one gesture for subclasses. onTouchEvent strips the pointer index from each action and
 * sends the event to handleStartEvent while inProgress is false, and to handleInProgressEvent once
 * a subclass sets it. updateStateByEvent copies the new event and measures the time and pressure
 * against prevEvent, so a subclass must set prevEvent first. reset recycles both copies and ends
 * the gesture.
 */
package com.calsazo.livemeeting.sdk.biz.core.event;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 手势识别基类: keeps the previous and current event of a gesture, the time between them and
 * their pressure, and hands each event to the start or the in-progress handler.
 */
public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * Always returns true, so the view keeps delivering the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits: ACTION_POINTER_DOWN for the second pointer is
        // 0x0105, and 0x0105 & 0xFF gives 5.
        final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        if (!inProgress) {
            handleStartEvent(actionCode, event);
        } else {
            handleInProgressEvent(actionCode, event);
        }
        return true;
    }

    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    /**
     * prevEvent must be non-null here, or the time and pressure reads throw.
     */
    protected void updateStateByEvent(MotionEvent event) {
        if (currEvent != null) {
            // The old copy came from MotionEvent.obtain, so it is returned to the pool before
            // being replaced.
            currEvent.recycle();
        }
        // A copy is kept because the framework may reuse the passed event after dispatch.
        currEvent = MotionEvent.obtain(event);
        // In milliseconds, e.g. 1016 - 1000 = 16.
        timeDelta = event.getEventTime() - prevEvent.getEventTime();
        // Each pressure is read at its event's action index, the pointer that caused the action.
        currPressure = event.getPressure(event.getActionIndex());
        prevPressure = prevEvent.getPressure(prevEvent.getActionIndex());
    }

    /**
     * Recycles the copies and nulls them, so a later updateStateByEvent will not reuse a recycled
     * event.
     */
    protected void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }
}
