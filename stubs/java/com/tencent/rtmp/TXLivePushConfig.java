/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.TXLivePushConfig): the push settings, kept as set.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public boolean nearestIP;
    public int pauseFlag;
    public Bitmap pauseImg;
    public boolean autoAdjustBitrate = true;
    public int videoBitrate;
    public boolean touchFocus = true;
    public int connectRetryCount;
    public int hardwareAcceleration;
    public int homeOrientation = 1;
    public boolean frontCamera = true;
    public Bitmap watermark;

    public void enableNearestIP(boolean enable) {
        nearestIP = enable;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setTouchFocus(boolean enable) {
        touchFocus = enable;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        watermark = bitmap;
    }
}
