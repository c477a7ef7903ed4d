/*
 * Declares the calls of a live-class stream client, in a pushing role and a playing role. The
 * pushing side is given a preview with setPreView, addresses with setAddress, and camera,
 * resolution and microphone settings, then is started with startLiving. The playing side is driven
 * by startPlay and stopPlay, and by playVideo and playAudio for one virClass. Progress is reported
 * through three listeners: LivingStartListener, ABCPlayLivingListener and OnPushStatusListener.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

/**
 * 直播核心: pushing (the host) or playing (the others) a live class's stream.
 */
public interface ABCLivingInterface {
    /**
     * Shows the stream of virClass in the given FrameLayout; closeVideoStream takes the same view
     * and virClass pair.
     */
    void playVideo(FrameLayout previewView, int virClass);

    void closeVideoStream(FrameLayout previewView, int virClass);

    void playAudio(int virClass);

    void setCameraListener(ABCDeviceListener listener);

    void setAddress(String pushStreamId, String streamId);

    void setPreView(FrameLayout previewView);

    void startLiving();

    void pause();

    void resume();

    void switchCamera();

    void setOpenMic(boolean isOpenMic);

    void enableDefaultBeautyEffect(boolean enable);

    boolean getIsBeauty();

    void closeCamera();

    void openCamera();

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void stopPreview();

    /**
     * Takes one of the two CameraConfiguration values, LANDSCAPE or PORTRAIT.
     */
    void setCameraOrientation(CameraConfiguration.Orientation orientation);

    void setCameraFacing(CameraConfiguration.Facing facing);

    /**
     * Takes STANDARD, HEIGHT or SUPER from ResolutionType.
     */
    void setResolutionType(ResolutionType resolutionType);

    void release();

    void setLivingStatusListener(ABCCameraLivingView.LivingStartListener listener);

    void setPlayLivingListener(ABCPlayLivingListener listener);

    void startPlay();

    void stopPlay();

    void setPushStatusListener(ABCLiveCloudVideo.OnPushStatusListener pushStatusListener);

    void setCloseCameraImg(Bitmap image);

    void setPlayOrientation(int orientation);

    void setPauseFlag(int pauseFlag);

    void removePreview();
}
