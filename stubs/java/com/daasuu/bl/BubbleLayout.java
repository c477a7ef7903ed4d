// Stand-in for BubbleLayout (com.daasuu.bl, not served by any registry): a FrameLayout drawn as a
// rounded speech bubble with its arrow on top.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Colour, arrow size and arrow side are fixed here; the real BubbleLayout reads them from its XML
 * attributes.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrow;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrow = 8 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xffffffff);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrow, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = new RectF(0, arrow, getWidth(), getHeight());
        canvas.drawRoundRect(box, arrow, arrow, paint);
        Path tip = new Path();
        tip.moveTo(2 * arrow, arrow);
        tip.lineTo(3 * arrow, 0);
        tip.lineTo(4 * arrow, arrow);
        tip.close();
        canvas.drawPath(tip, paint);
    }
}
