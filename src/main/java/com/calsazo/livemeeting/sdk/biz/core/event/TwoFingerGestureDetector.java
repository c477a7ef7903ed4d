/*
 * Base for two-finger detectors. On each update it stores the vector from finger 0 to finger 1,
 * both for the previous snapshot and for the current event, so subclasses can derive angles from
 * them. Span lengths are computed on first request and cached until the next update. An edge test
 * built from the display size and the system's scaled edge slop lets subclasses hold back a
 * gesture that begins near the screen border. prevEvent and context come from BaseGestureDetector,
 * and both events must carry at least two pointers.
 */
package com.calsazo.livemeeting.sdk.biz.core.event;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {

    /**
     * Pixels from each screen side within which a touch counts as near the edge, taken from
     * ViewConfiguration and already scaled for density.
     */
    private final float edgeSlop;

    protected float prevDeltaX;
    protected float prevDeltaY;
    protected float currDeltaX;
    protected float currDeltaY;
    private float currentSpanCache;
    private float previousSpanCache;
    private float maxX;
    private float maxY;

    public TwoFingerGestureDetector(Context context) {
        super(context);

        ViewConfiguration config = ViewConfiguration.get(context);
        edgeSlop = config.getScaledEdgeSlop();
    }

    @Override
    protected void updateStateByEvent(MotionEvent event) {
        super.updateStateByEvent(event);

        final MotionEvent prev = super.prevEvent;

        // -1 marks both caches stale; a computed span is a square root and never negative, so -1
        // cannot be a real cached value.
        currentSpanCache = -1;
        previousSpanCache = -1;

        //更新x，y坐标
        final float prevFingerDiffX = prev.getX(1) - prev.getX(0);
        final float prevFingerDiffY = prev.getY(1) - prev.getY(0);
        final float currFingerDiffX = event.getX(1) - event.getX(0);
        final float currFingerDiffY = event.getY(1) - event.getY(0);
        this.prevDeltaX = prevFingerDiffX;
        this.prevDeltaY = prevFingerDiffY;
        this.currDeltaX = currFingerDiffX;
        this.currDeltaY = currFingerDiffY;
    }

    public float getCurrentSpan() {
        if (this.currentSpanCache == -1) {
            final float cx = this.currDeltaX;
            final float cy = this.currDeltaY;
            // Example: deltas (3,4) give a span of 5, which later calls return until the next
            // update.
            this.currentSpanCache = (float) Math.sqrt(cx * cx + cy * cy);
        }
        return currentSpanCache;
    }

    public float getPreviousSpan() {
        if (this.previousSpanCache == -1) {
            final float px = this.prevDeltaX;
            final float py = this.prevDeltaY;
            this.previousSpanCache = (float) Math.sqrt(px * px + py * py);
        }
        return previousSpanCache;
    }

    @Override
    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    @Override
    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    protected static float getAdjustedX(MotionEvent event, int i) {
        // The offset between raw and view coordinates is taken from the primary pointer and added
        // to pointer i's local x to approximate its screen x. A missing pointer yields 0, which
        // isNearEdge treats as near the edge whenever edgeSlop is positive.
        final float offset = event.getRawX() - event.getX();
        return i < event.getPointerCount() ? offset + event.getX(i) : 0;
    }

    protected static float getAdjustedY(MotionEvent event, int i) {
        final float offset = event.getRawY() - event.getY();
        return i < event.getPointerCount() ? offset + event.getY(i) : 0;
    }

    protected boolean isNearEdge(MotionEvent event) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The bounds are recomputed on every call, so a change in display size is picked up.
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;

        final float minX = edgeSlop;
        final float minY = edgeSlop;
        final float maxX = this.maxX;
        final float maxY = this.maxY;

        // The raw position belongs to the first pointer; touchX and touchY estimate the second
        // pointer's screen position.
        final float rawTouchX = event.getRawX();
        final float rawTouchY = event.getRawY();
        final float touchX = getAdjustedX(event, 1);
        final float touchY = getAdjustedY(event, 1);

        //检测手指边界
        boolean touchNearEdge = rawTouchX < minX || rawTouchY < minY
                || rawTouchX > maxX || rawTouchY > maxY;
        boolean secondNearEdge = touchX < minX || touchY < minY
                || touchX > maxX || touchY > maxY;

        if (touchNearEdge && secondNearEdge) {
            return true;
        }
        if (touchNearEdge) {
            return true;
        }
        if (secondNearEdge) {
            return true;
        }
        return false;
    }
}
