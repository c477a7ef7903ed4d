/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.TXLivePusher, native only): no camera and no push
 * cloud here. It accepts the calls and reports to its listener, on the main thread, what the SDK
 * would: a started preview opens the camera (1003), a started push connects (1001) and begins
 * pushing (1002).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Each event is posted to the main looper and goes to whichever listener is set when it runs, so
 * startPusher sends connect, then push-begin, in that order; a null preview view reports nothing.
 */
public class TXLivePusher {
    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public boolean setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        return true;
    }

    public int startPusher(String url) {
        report(PUSH_EVT_CONNECT_SUCC);
        report(PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        if (view != null) {
            report(PUSH_EVT_OPEN_CAMERA_SUCC);
        }
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void stopScreenCapture() {
    }

    public void switchCamera() {
    }

    public void setMute(boolean mute) {
    }

    public boolean playBGM(String path) {
        return true;
    }

    public boolean pauseBGM() {
        return true;
    }

    public boolean resumeBGM() {
        return true;
    }

    public boolean stopBGM() {
        return true;
    }

    public boolean setBeautyFilter(int style, int beauty, int white, int ruddy) {
        return true;
    }

    public void setChinLevel(int level) {
    }

    public void setNoseSlimLevel(int level) {
    }

    public void setFaceShortLevel(int level) {
    }

    public void setFaceSlimLevel(int level) {
    }

    public void setFaceVLevel(int level) {
    }

    public void setExposureCompensation(float value) {
    }

    public void setFilter(Bitmap bitmap) {
    }

    private void report(final int event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, new android.os.Bundle());
                }
            }
        });
    }
}
