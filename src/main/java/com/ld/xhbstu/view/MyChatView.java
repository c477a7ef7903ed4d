package com.ld.xhbstu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of the chat screen.
 */
public class MyChatView extends RelativeLayout {

    public MyChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
