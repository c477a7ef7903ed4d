/*
 * One whiteboard stroke: it stores its colour, width and ordered segments, and keeps a bounding
 * box that grows as each segment is added.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.RectF;

import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

/**
 * 笔迹: one stroke, the segments it is drawn from, its colour and width.
 */
public class ABCLineStroke extends ABCElement {
    private int color;
    private float lineWidth;
    private ArrayList<ABCSegmentData> segments = new ArrayList<>();
    /**
     * Covers the first segment's start point and the out handle, in handle and end point of every
     * segment added since the last clear.
     */
    private RectF boundingBox = new RectF();

    public ABCLineStroke(int color, float lineWidth, String uid) {
        super(uid);
        this.color = color;
        this.lineWidth = lineWidth;
    }

    public void addSegment(ABCSegmentData segment) {
        // A fresh RectF sits at (0,0,0,0), and union would stretch it to the origin, so the first
        // segment seeds the box at its own start. Example: start (10,20), with handles and end at
        // (30,5), gives left 10, top 5, right 30, bottom 20.
        if (segments.isEmpty()) {
            boundingBox.set(segment.start.getX(), segment.start.getY(), segment.start.getX(), segment.start.getY());
        }
        for (WbProto3.WLTouchPoint p : new WbProto3.WLTouchPoint[]{segment.outHandle, segment.inHandle, segment.end}) {
            boundingBox.union(p.getX(), p.getY());
        }
        segments.add(segment);
    }

    public void clearAllSegments() {
        segments.clear();
        // The box is emptied too, so the next addSegment seeds it again from its start point.
        boundingBox.setEmpty();
    }

    /**
     * Returns the stroke's own RectF, which later addSegment calls keep changing.
     */
    public RectF getBoundingBox() {
        return boundingBox;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Returns the live list; segments added through it instead of addSegment leave the bounding
     * box unchanged.
     */
    public ArrayList<ABCSegmentData> getSegments() {
        return segments;
    }
}
