package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 白板触摸层: holds the layers and hands the touches on the board to the controller (a first
 * down starts a stroke, moves extend it, the last up or a second finger ends it) and to its
 * gesture detector.
 */
public class ABCControlView extends RelativeLayout {
    private ABCWBController controller;

    public ABCControlView(Context context) {
        super(context);
    }

    public ABCControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWBController(ABCWBController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null) {
            return super.onTouchEvent(event);
        }
        controller.getEventGestureDetector().onTouchEvent(event);
        boolean isStylus = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
        int time = (int) controller.getGapRecTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controller.onTouchDown(event.getX(), event.getY(), event.getPressure(), isStylus, time);
                break;
            case MotionEvent.ACTION_MOVE:
                controller.onTouchMove(event, isStylus, time);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                controller.onTouchUp(event.getX(), event.getY(), event.getPressure(), isStylus, time,
                        ABCWBController.DOUBLE_FINGER_DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                controller.onTouchUp(event.getX(), event.getY(), event.getPressure(), isStylus, time,
                        ABCWBController.SINGLE_FINGER_UP);
                break;
        }
        return true;
    }
}
