package com.calsazo.livemeeting.sdk.domain;

/**
 * 白板连接回调: the whiteboard socket got its connect response, first time or after a reconnect.
 */
public interface WBConnectListener {
    void onConnect();

    void onReconnect();
}
