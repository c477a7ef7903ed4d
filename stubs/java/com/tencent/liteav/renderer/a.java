/*
 * Stand-in for Tencent LiteAV's focus indicator (com.tencent.liteav.renderer.a, an internal of one
 * SDK build that ABCTXCameraLivingView names): a view placed over the touched focus area.
 */
package com.tencent.liteav.renderer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class a extends View {
    public a(Context context) {
        super(context);
    }

    public void a(int left, int top, int size) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
