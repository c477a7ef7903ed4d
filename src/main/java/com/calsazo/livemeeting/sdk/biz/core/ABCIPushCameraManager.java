/*
 * Declares the camera and live-stream push operations: setup with a token and channel, listeners,
 * preview, start, stop, pause and resume of the push, camera switching, muting and beauty, and
 * camera and resolution settings. Every method is abstract except two defaults. getSpaceTime
 * reports no lag unless overridden, and reStartPush is built from stopPush followed by startPush.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

/**
 * 推流管理: the camera and the push of a live stream.
 */
public interface ABCIPushCameraManager {
    void init(String token);

    void joinChannle(String channel, String token, String userId);

    void setRtmpSenderListener(RtmpSender.OnSenderListener listener);

    void setCameraListener(ABCDeviceListener listener);

    void setLivingStartListener(ABCCameraLivingView.LivingStartListener listener);

    void setLivingUrl(String url);

    void setPreview(FrameLayout preview);

    void startLive();

    void startPush();

    void stopPush();

    void pause();

    void resume();

    void switchCamera();

    void setOpenMic(boolean open);

    void muteCamera(boolean mute);

    void enableDefaultBeautyEffect(boolean enable);

    boolean getIsBeauty();

    void openCamera();

    void closeCamera();

    void stopPreview();

    void removePreview();

    void release();

    void setCloseCameraImg(Bitmap bitmap);

    void setPauseFlag(int flag);

    void setZOrderMediaOverlay(boolean overlay);

    void setCameraOrientation(CameraConfiguration.Orientation orientation);

    void setCameraFacing(CameraConfiguration.Facing facing);

    void setResolutionType(ResolutionType resolutionType);

    /**
     * Milliseconds the push lags behind; 0 when the pusher reports none.
     */
    default long getSpaceTime() {
        // Implementations that do not override this always report zero lag.
        return 0;
    }

    default void reStartPush() {
        // Restarts by stopping first, so an implementation must allow startPush again after
        // stopPush.
        stopPush();
        startPush();
    }
}
