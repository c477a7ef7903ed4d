/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.TXLivePushConfig): the push settings, which the
 * stand-in pusher takes and does not use.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void enableNearestIP(boolean enable) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setTouchFocus(boolean enable) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setFrontCamera(boolean front) {
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
    }
}
