// Stand-in for com.yanzhenjie.loading.LoadingView (com.yanzhenjie:loading is not served), the
// spinner that recyclerview-swipe's load-more footer shows: three coloured dots turning.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xff888888, 0xffaaaaaa, 0xffcccccc};
    private int step;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int r1, int r2, int r3) {
        colors = new int[]{r1, r2, r3};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[(i + step) % 3]);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * 3 * r, getHeight() / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE) {
            step++;
            postInvalidateDelayed(200);
        }
    }
}
