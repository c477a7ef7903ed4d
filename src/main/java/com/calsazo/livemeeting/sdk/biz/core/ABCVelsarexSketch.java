package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 云阅专用绘制层: the sketch of the Velsarex device, whose pen writes only inside its input
 * rectangle (screen pixels); pen points outside it are dropped.
 */
public class ABCVelsarexSketch extends ABCSketch {
    private Rect cinRect;

    public ABCVelsarexSketch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCinRect(Rect cinRect) {
        this.cinRect = cinRect;
    }

    @Override
    public void onTouchDown(float x, float y, float pressure, boolean isStylus, int strokeId) {
        if (isStylus && cinRect != null && !cinRect.contains((int) x, (int) y))
            return;
        super.onTouchDown(x, y, pressure, isStylus, strokeId);
    }

    @Override
    public void onTouchMove(float x, float y, float pressure, boolean isStylus, int timeStamp) {
        if (isStylus && cinRect != null && !cinRect.contains((int) x, (int) y))
            return;
        super.onTouchMove(x, y, pressure, isStylus, timeStamp);
    }
}
