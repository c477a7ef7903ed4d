/*
 * Stand-in for Agora's old live API (io.agora.live.LiveEngineHandler): the engine callbacks.
 */
package io.agora.live;

public abstract class LiveEngineHandler {
    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onJoinChannel(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    public void onRejoinChannel(String channel, int uid, int elapsed) {
    }

    public void onReportLiveStats(LiveStats stats) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRequestToken() {
    }
}
