/*
 * A drawing surface that extends the base sketch with its own move handling. Each move is accepted
 * only in the matching gesture state. It is then converted to page coordinates for recording and
 * turned into a smoothed quadratic path on screen. Two overloads do the same work: one takes raw
 * coordinates and pressure, the form the controller's mouse methods call, and the other takes a
 * MotionEvent.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.util.BitmapUtil;

public class ABCSketch extends ABCBaseSketch {
    /**
     * Last raw position seen by onTouchDown and the coordinate overload of onTouchMove, updated on
     * every move whatever the distance threshold decides.
     */
    private float lastX2 = 0;
    private float lastY2 = 0;

    public ABCSketch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTouchDown(float x, float y, float pressure, boolean isStylus, int strokeId) {
        super.onTouchDown(x,y,pressure,isStylus,strokeId);
        lastX2 = x;
        lastY2 = y;
    }

    @Override
    public void onTouchMove(float x, float y, float pressure, boolean isStylus, int timeStamp) {
        // A negative gestureState blocks all drawing; otherwise stylus input needs state 1 and
        // finger input needs state 0.
        if (!controller.isEnabled() || gestureState < 0)
            return;

        if (isStylus && gestureState != 1)
            return;
        if (!isStylus && gestureState != 0)
            return;

        float tempx;
        float tempy;
        // Stylus coordinates are used as given. Finger coordinates first go through the
        // controller's inverse matrix to undo the view transform. Both are then turned into dip
        // and divided by scale, giving the coordinates stored by addTouchPoint.
        if (isStylus) {
            tempx = BitmapUtil.px2dip(getContext(), x) / controller.scale;
            tempy = BitmapUtil.px2dip(getContext(), y) / controller.scale;
        } else {
            rawPoint[0] = x;
            rawPoint[1] = y;
            controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
            tempx = BitmapUtil.px2dip(getContext(), mappedPoint[0]) / controller.scale;
            tempy = BitmapUtil.px2dip(getContext(), mappedPoint[1]) / controller.scale;
        }
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 4 px on both axes add nothing, and lastX/lastY stay where they are, so small
        // steps pile up until one axis reaches 4.
        if (dx >= 4 || dy >= 4) {

            // The curve runs from the previous point to the midpoint, with the previous point as
            // control. For example, moving from (10,10) to (20,10) ends the curve at (15,10).
            float cx = (lastX + x) * 0.5f;
            float cy = (lastY + y) * 0.5f;
            strokePath.quadTo(lastX, lastY, cx, cy);
            pathPoints.add(new PointF(cx, cy));

            addTouchPoint(tempx, tempy, pressure, isStylus, timeStamp);

            lastX = x;
            lastY = y;
        }

        // Redraws on every accepted move, even when no segment was added.
        drawView(null);

        lastX2 = x;
        lastY2 = y;
    }

    @Override
    public void onTouchMove(MotionEvent event, boolean isStylus, int mTimeStamp) {
        if (!controller.isEnabled() || gestureState < 0)
            return;

        if (isStylus && gestureState != 1)
            return;
        if (!isStylus && gestureState != 0)
            return;

        float tempx;
        float tempy;
        if (isStylus) {
            tempx = BitmapUtil.px2dip(getContext(), event.getX()) / controller.scale;
            tempy = BitmapUtil.px2dip(getContext(), event.getY()) / controller.scale;
        } else {
            rawPoint[0] = event.getX();
            rawPoint[1] = event.getY();
            controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
            tempx = BitmapUtil.px2dip(getContext(), mappedPoint[0]) / controller.scale;
            tempy = BitmapUtil.px2dip(getContext(), mappedPoint[1]) / controller.scale;
        }

        // Same 4 px threshold and midpoint smoothing as the other overload, measured on the
        // event's raw coordinates; this form does not update lastX2/lastY2.
        float dx = Math.abs(event.getX() - lastX);
        float dy = Math.abs(event.getY() - lastY);
        if (dx >= 4 || dy >= 4) {

            float cx = (lastX + event.getX()) * 0.5f;
            float cy = (lastY + event.getY()) * 0.5f;
            strokePath.quadTo(lastX, lastY, cx, cy);
            pathPoints.add(new PointF(cx, cy));

            addTouchPoint(tempx, tempy, event.getPressure(), isStylus, mTimeStamp);

            lastX = event.getX();
            lastY = event.getY();
        }

        drawView(null);
    }

}
