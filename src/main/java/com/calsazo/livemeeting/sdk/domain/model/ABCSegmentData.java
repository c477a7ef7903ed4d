/*
 * One Bezier stroke segment on a whiteboard page: start and end points with outgoing and incoming
 * control handles, plus timestamp, pen type, color, size, blend mode and a protobuf segment type
 * stored as position.
 */
package com.calsazo.livemeeting.sdk.domain.model;

import com.wbkit.proto.WbProto3;

/**
 * 线段数据
 */

public class ABCSegmentData extends ABCWBBaseData {

    public long timestamp = 0;
    public WbProto3.WLBezierSegment.Type position;
    public WbProto3.WLBezierSegment.PenType penType;
    public int color = 0;
    public float size = 0;
    public int blendMode = 0;

    public WbProto3.WLTouchPoint start;
    public WbProto3.WLTouchPoint outHandle;
    public WbProto3.WLTouchPoint inHandle;
    public WbProto3.WLTouchPoint end;


    public ABCSegmentData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
