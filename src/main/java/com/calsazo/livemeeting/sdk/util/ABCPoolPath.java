package com.calsazo.livemeeting.sdk.util;

import android.graphics.Path;

/**
 * 绘制路径: a path for drawing one segment.
 */
public class ABCPoolPath extends Path {

    public static ABCPoolPath obtain() {
        return new ABCPoolPath();
    }

    public void init() {
        reset();
    }
}
