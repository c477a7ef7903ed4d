/*
 * Stand-in for Tencent LiteAV's log view (com.tencent.rtmp.ui.a, an internal of one SDK build that
 * ABCTXCameraLivingView names): a text view that shows the log when asked.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class a extends TextView {
    private boolean disabled;

    public a(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void a(boolean show) {
        setVisibility(show && !disabled ? VISIBLE : GONE);
    }

    public void b(boolean disable) {
        disabled = disable;
    }

    public void a() {
        setText("");
    }

    public void a(Bundle liveInfo, Bundle playInfo, int id) {
        setText(String.valueOf(liveInfo != null ? liveInfo : playInfo));
    }
}
