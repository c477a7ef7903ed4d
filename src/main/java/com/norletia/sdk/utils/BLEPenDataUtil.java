/*
 * isPenData classifies a packet from its first four bytes; for a point packet, getPointList then
 * decodes the pen state and the three 16-bit fields of the full array into one PointObject.
 */
package com.norletia.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙笔数据包：10 字节，0-1 为包头 0xA5 0x5A，2 为包类型（0x01 坐标包，其他类型跳过），
 * 3 为笔尖状态（0x11 落笔，0x10 悬浮），4-5 为 x，6-7 为 y，8-9 为压感，均为小端
 */
public class BLEPenDataUtil {

    private static final byte HEAD_0 = (byte) 0xA5;
    private static final byte HEAD_1 = 0x5A;
    private static final byte TYPE_POINT = 0x01;
    private static final byte STATE_ROUTE = 0x11;
    private static final byte STATE_HOVER = 0x10;

    /**
     * @return 1 坐标包，2 需要跳过的包，0 不是包头
     */
    public static int isPenData(byte b0, byte b1, byte b2, byte b3) {
        if (b0 != HEAD_0 || b1 != HEAD_1) {
            return 0;
        }
        // A valid head with any other type or state gives 2, so the caller can skip that packet.
        return b2 == TYPE_POINT && (b3 == STATE_ROUTE || b3 == STATE_HOVER) ? 1 : 2;
    }

    public static List<PointObject> getPointList(byte[] data) {
        List<PointObject> points = new ArrayList<>();
        PointObject point = new PointObject();
        // Expects a full packet that isPenData rated 1; any state other than the writing one, not
        // just hover, gives isRoute false.
        point.isRoute = data[3] == STATE_ROUTE;
        point.originalX = toInt(data, 4);
        point.originalY = toInt(data, 6);
        point.pressure = toInt(data, 8);
        points.add(point);
        return points;
    }

    private static int toInt(byte[] data, int index) {
        // Little-endian 16-bit read: the bytes 0x34 then 0x12 give 0x1234, which is 4660. Masking
        // with 0xFF stops sign extension, so the result is always 0 to 65535.
        return (data[index] & 0xFF) | (data[index + 1] & 0xFF) << 8;
    }
}
