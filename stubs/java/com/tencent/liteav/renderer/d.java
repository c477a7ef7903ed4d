/*
 * Stand-in for Tencent LiteAV's video surface (com.tencent.liteav.renderer.d, an internal of one
 * SDK build that ABCTXCameraLivingView names): a GL surface view.
 */
package com.tencent.liteav.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class d extends GLSurfaceView {
    public d(Context context) {
        super(context);
    }
}
