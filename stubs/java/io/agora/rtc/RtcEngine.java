/*
 * Stand-in for Agora RTC (io.agora.rtc.RtcEngine, native only): no media cloud here. It accepts the
 * calls and reports to its handler what the cloud would: joining a channel succeeds, a started
 * preview gives a first local frame.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private boolean previewing;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Context and app id are ignored and no native engine loads, unlike Agora, which loads its
     * library here.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static void destroy() {
    }

    /**
     * Reports success at once with the uid given, even 0, unlike Agora, which assigns a uid for 0
     * and reports that one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        if (!previewing && handler != null) {
            handler.onFirstLocalVideoFrame(640, 480, 0);
        }
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
        return 0;
    }
}
