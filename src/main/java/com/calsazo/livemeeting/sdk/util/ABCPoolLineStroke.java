package com.calsazo.livemeeting.sdk.util;

import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

/**
 * 绘制笔迹: the points of the segment being drawn, with its colour, width and owner.
 */
public class ABCPoolLineStroke {
    public int color;
    public float width;
    public String uid;
    private final ArrayList<WbProto3.WLTouchPoint> points = new ArrayList<>();

    public ABCPoolLineStroke(int color, float width, String uid) {
        this.color = color;
        this.width = width;
        this.uid = uid;
    }

    public void init() {
        points.clear();
    }

    public void addPoint(WbProto3.WLTouchPoint point) {
        points.add(point);
    }
}
