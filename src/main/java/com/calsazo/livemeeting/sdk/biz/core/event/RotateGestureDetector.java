/*
 * Recognises a two-finger rotation using the finger vectors that TwoFingerGestureDetector keeps
 * for the previous snapshot and the current event. A second finger going down resets state and,
 * unless a finger is near the screen edge, asks the listener through onRotateBegin whether to
 * start. While the gesture is in progress, moves with steady pressure are reported through
 * onRotate, and the listener's answer decides whether the previous snapshot moves forward. A
 * pointer going up or a cancel ends the gesture with onRotateEnd and a reset.
 */
package com.calsazo.livemeeting.sdk.biz.core.event;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerGestureDetector {

    private final OnRotateGestureListener listener;
    /**
     * True while the start is held back because a finger was near the edge, not while rotation is
     * running; inProgress marks the running gesture.
     */
    private boolean rotating;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleStartEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                reset();
                // A copy is kept because the passed event may be reused; it is recycled when
                // replaced in handleInProgressEvent.
                prevEvent = MotionEvent.obtain(event);

                timeDelta = 0;
                updateStateByEvent(event);

                // Don't begin rotating while a finger is near the screen edge
                rotating = isNearEdge(event);
                if (!rotating) {
                    super.inProgress = listener.onRotateBegin(this);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A start that was held back is retried on every move and begins as soon as no
                // finger is near the edge.
                if (rotating) {
                    if (isNearEdge(event)) {
                        return;
                    }

                    rotating = false;
                    super.inProgress = listener.onRotateBegin(this);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (rotating) {
                    return;
                }
            }
        }
    }

    @Override
    protected void handleInProgressEvent(int actionCode, MotionEvent event) {

        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_UP:
                updateStateByEvent(event);
                if (!rotating) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!rotating) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE: {
                updateStateByEvent(event);

                // Only accept the event if our relative pressure is within
                // a certain limit. This can help filter shaky data as a
                // finger is lifted.
                if (currPressure / prevPressure > 0.67f) {
                    // Returning true makes the next delta measured from this event; returning
                    // false lets the angle keep growing from the older snapshot.
                    final boolean updatePrevious = listener.onRotate(this);
                    if (updatePrevious) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void reset() {
        super.reset();
        rotating = false;
    }

    /**
     * 返回旋转的角度
     */
    public float getRotationDegreesDelta() {
        // Previous angle minus current angle, in degrees. With y pointing down, prev (1,0) at 0°
        // and curr (0,1) at 90° give -90. Because atan2 returns values in the range -180° to 180°,
        // moving across the 180° line gives a value near ±360; e.g. 179° to -179° gives 358.
        double diffRadians = Math.atan2(super.prevDeltaY, super.prevDeltaX) - Math.atan2(super.currDeltaY, super.currDeltaX);
        return (float) (diffRadians * 180 / Math.PI);
    }

    /**
     * onRotateBegin returns true so the gesture starts, while onRotate returns false so prevEvent
     * stays at the start event and each delta is the total turn since the gesture began.
     */
    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }

    /**
     * onRotateBegin's result becomes inProgress, and onRotate's result decides whether prevEvent
     * advances.
     */
    public static interface OnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector);

        public boolean onRotateBegin(RotateGestureDetector detector);

        public void onRotateEnd(RotateGestureDetector detector);
    }
}
