/*
 * Decodes pen notification packets into DevicePoint objects, handling only packets whose first
 * byte equals EMR. last_type keeps the previous raw state, so WRITE and HOVER transitions become
 * DOWN, MOVE, UP or HOVER. It also converts between bytes and hex strings and builds three-byte
 * command arrays.
 */
package com.norletia.pen.plugin.bridgepen;

import java.nio.ByteBuffer;

public class ParseData {


    public static final int EMR = 2; //电磁笔
    public static final int HOVER = 0x10;
    public static final int WRITE = 0x11;



    /**
     * Raw state of the previous decoded packet; it starts as HOVER so the first WRITE packet
     * becomes DOWN.
     */
    public int last_type;

    public ParseData() {
        last_type = HOVER;
    }

    /**
     * 解析数据接口，仅处理电磁笔数据
     * @param src 数据
     * @param len 数据长度
     */
    public DevicePoint parseData(byte[] src, int len) {
        DevicePoint forResult = null;

        //数据检测
        if (src == null || len <= 0) {
            return null;
        }

        //确定是什么数据
        int cmd = src[0] & 0xff;

        // Any other first byte gives null.
        if (cmd == EMR) {
            forResult = parseEmrData(src, len);
        }
        return forResult;

    }
    /**
     * Each byte becomes two lowercase hex digits with zero padding, so 0x0A gives "0a". Null or
     * empty input gives null.
     */
    public String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 字符串转换为byte
     * @param hex 字符串
     */
    public static byte[] hexStringToByte(String hex) {
        // Each pair of characters makes one byte, high nibble first, so "3a" gives 0x3a; an odd
        // trailing character is ignored.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        return (byte) "0123456789abcdef".indexOf(c);
    }


    /**
     * 双字节转short
     */
    public short byteToShortHL(byte[] b, int index) {
        // Little-endian: b[index]=0x10 and b[index+1]=0x27 give 0x2710 = 10000. The short cast
        // makes values from 0x8000 upward negative, so 0xFF 0xFF gives -1.
        return (short) (((int) b[index + 1] << 8) & 0xFF00 | ((int) b[index] & 0x00FF));
    }

    /**
     * 解析笔迹
     */
    private DevicePoint parseEmrData(byte[] src, int len) {
        DevicePoint forResult = null;
        // Packets shorter than 8 bytes give null. Byte 1 is the raw state, and bytes 2-3, 4-5 and
        // 6-7 hold x, y and pressure.
        if (len >= 8) {
            forResult = new DevicePoint();
            int type = src[1] & 0xff;
            int x = byteToShortHL(src, 2);
            int y = byteToShortHL(src, 4);
            int press = byteToShortHL(src, 6);
            forResult.x = x;
            forResult.y = y;
            forResult.press = press;

            // WRITE after WRITE is MOVE, WRITE after HOVER is DOWN, HOVER after WRITE is UP and
            // any other HOVER is HOVER. Every other case leaves type 0, yet last_type is still
            // updated.
            if (type == WRITE) {
                if (last_type == WRITE) {
                    forResult.type = DeviceType.MOVE;
                } else if (last_type == HOVER){
                    forResult.type = DeviceType.DOWN;
                }
            } else if (type == HOVER) {
                if (last_type == WRITE) {
                    forResult.type = DeviceType.UP;
                } else {
                    forResult.type = DeviceType.HOVER;
                }
            }
            last_type = type;
        }
        return forResult;
    }

    public void disconnected() {
        // 0x3 is neither HOVER nor WRITE, so a following WRITE packet gets no type and a following
        // HOVER packet becomes HOVER.
        last_type = 0x3;
    }


    /**
     * 打开数据流
     */
    public byte[] getOpenDataByte(){
        byte[] commandB = hexStringToByte("F8");
        byte[] pageB = hexStringToByte("01");
        byte[] id = hexStringToByte("FF");
        // Joins the three one-byte arrays in order into a three-byte array.
        ByteBuffer bb = ByteBuffer.allocate(commandB.length + pageB.length + id.length);
        bb.put(commandB);
        bb.put(pageB);
        bb.put(id);
        return bb.array();
    }

    /**
     * 发送密码
     */
    public byte[] getPinCode(){
        byte[] commandB = hexStringToByte("F3");
        byte[] pageB = hexStringToByte("01");
        byte[] id = hexStringToByte("FF");
        // Built the same way as getOpenDataByte, with a different first byte.
        ByteBuffer bb = ByteBuffer.allocate(commandB.length + pageB.length + id.length);
        bb.put(commandB);
        bb.put(pageB);
        bb.put(id);
        return bb.array();
    }

}
