package com.calsazo.livemeeting.sdk.util;

import com.wbkit.proto.WbProto3;

import java.security.MessageDigest;

/**
 * 白板工具: touch points, Bezier segments and cache folder names.
 */
public class ABCUtils {

    /**
     * The cache folder of a document: the MD5 of its address, so each document renders into its
     * own folder.
     */
    public static String getCacheDirFromPath(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(path.hashCode());
        }
    }

    public static WbProto3.WLTouchPoint getPointByXY(float x, float y, float pressure, int timestamp) {
        return WbProto3.WLTouchPoint.newBuilder().setX(x).setY(y).setPressure(pressure).setTimestamp(timestamp).build();
    }

    public static WbProto3.WLTouchPoint getMidPoint(WbProto3.WLTouchPoint a, WbProto3.WLTouchPoint b) {
        return WbProto3.WLTouchPoint.newBuilder()
                .setX((a.getX() + b.getX()) / 2)
                .setY((a.getY() + b.getY()) / 2)
                .setPressure((a.getPressure() + b.getPressure()) / 2)
                .setTimestamp(b.getTimestamp())
                .build();
    }

    /**
     * A cubic segment from points[0] to points[3] with points[1] and points[2] as its handles. A
     * transparent colour is the eraser, which clears what it crosses.
     */
    public static WbProto3.WLBezierSegment getSegmentFromPoints(WbProto3.WLTouchPoint[] points, int color, float width,
                                                               WbProto3.WLBezierSegment.Type position,
                                                               WbProto3.WLBezierSegment.PenType penType) {
        return WbProto3.WLBezierSegment.newBuilder()
                .setStart(points[0])
                .setOutHandle(points[1])
                .setInHandle(points[2])
                .setEnd(points[3])
                .setColor(color)
                .setSize(width)
                .setPosition(position)
                .setPenType(penType)
                .setBlendMode(color == 0 ? WbProto3.WLBezierSegment.BlendMode.CLEAR : WbProto3.WLBezierSegment.BlendMode.NORMAL)
                .setTimestamp(points[3].getTimestamp())
                .build();
    }
}
