/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.TXLivePlayer, native only): no stream cloud here.
 * A started play reports to its listener, on the main thread, that the stream begins (2004).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * startPlay sets the playing flag and posts the begin event to the main looper, and stopPlay
 * clears that flag, so a stop that comes before the post runs drops the event.
 */
public class TXLivePlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public int startPlay(String url, int type) {
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playing) {
                    listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
