package com.calsazo.livemeeting.sdk.util;

import android.graphics.Paint;

/**
 * 绘制画笔: a paint for drawing one segment, set up for round strokes.
 */
public class ABCPoolPaint extends Paint {

    public static ABCPoolPaint obtain() {
        ABCPoolPaint paint = new ABCPoolPaint();
        paint.init();
        return paint;
    }

    public void init() {
        reset();
        setAntiAlias(true);
        setDither(true);
        setStyle(Style.STROKE);
        setStrokeJoin(Join.ROUND);
        setStrokeCap(Cap.ROUND);
    }
}
