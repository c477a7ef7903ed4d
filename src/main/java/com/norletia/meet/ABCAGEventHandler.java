package com.norletia.meet;

/**
 * RTC 事件回调: what the RTC engine reports about the channel, its users and their video.
 */
public interface ABCAGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onVideoPlay(int uid);

    void onError(int error);

    void onUserJoin(int uid, int elapsed);

    void onWarning(int warn);

    void onLastmileQuality(int quality);

    void onUserMuteVideo(int uid, boolean muted);
}
