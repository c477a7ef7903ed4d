package com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp;

/**
 * RTMP 发送: the state of the connection that carries a pushed stream.
 */
public class RtmpSender {
    public interface OnSenderListener {
        void onConnecting();

        void onConnected();

        void onDisConnected();

        void onPublishFail();

        void onNetGood();

        void onNetBad();

        void onNetBusy();
    }
}
