package com.calsazo.livemeeting.sdk.biz.core;

/**
 * 播放回调: the played stream ended, is loading, or plays.
 */
public interface ABCPlayLivingListener {
    void onPlayEnd();

    void onVideoLoading();

    void onVideoPlay();
}
