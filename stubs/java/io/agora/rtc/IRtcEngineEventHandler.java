/*
 * Stand-in for Agora RTC (io.agora.rtc, native only): the engine's callback base, with the
 * callbacks that the project's worker thread hands on.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
