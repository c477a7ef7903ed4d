/*
 * Declares what the audio and video engine of an interactive class must offer: engine setup,
 * joining and leaving a channel, local preview and capture, remote video views, muting of local
 * and remote streams, audio routing and release.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.view.SurfaceView;

import com.norletia.core.listener.pub.ABCDeviceListener;

/**
 * 互动核心: the audio and video of an interactive class.
 */
public interface ABCInteractiveCore {
    void muteLocalAudioStream(boolean state);

    void setSoundMethod(int i);

    void switchCamera();

    void muteLocalVideoStream(boolean state);

    void startPreview();

    void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    void configEngine(int cRole, String dimension, String fps);

    void joinChannel(String channelId, String token, String uid);

    void stopPreview();

    void preview(boolean start, SurfaceView view, int uid);

    void setupRemoteVideo(SurfaceView remoteView, String uid);

    void leaveChannel(String msg);

    void setupLocalVideo(SurfaceView surfaceView);

    void release();

    /**
     * Remote mutes are keyed by the user id string, the same form joinChannel takes.
     */
    void muteRemoteAudioStream(String uid, boolean mute);

    void muteRemoteVideoStream(String uid, boolean mute);

    void setCameraListener(ABCDeviceListener cameraListener);

    void sendAuth(String channelId, String cameraToken, String uid);

    void enableWebSdkInteroperability(boolean enabled);
}
