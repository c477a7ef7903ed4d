/*
 * Stand-in for Agora's old live API (io.agora.live.LiveEngine, native only): joining a channel
 * reports success to the handler; the media calls go to the RtcEngine stand-in.
 */
package io.agora.live;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;

public class LiveEngine {
    private final LiveEngineHandler handler;
    private final RtcEngine rtcEngine;

    private LiveEngine(Context context, String appId, LiveEngineHandler handler) {
        this.handler = handler;
        this.rtcEngine = RtcEngine.create(context, appId, null);
    }

    public static LiveEngine createLiveEngine(Context context, String appId, LiveEngineHandler handler) {
        return new LiveEngine(context, appId, handler);
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public int joinChannel(String channel, String token, LiveChannelConfig config, int uid) {
        if (handler != null) {
            handler.onJoinChannel(channel, uid, 0);
        }
        return 0;
    }

    public int startPreview(SurfaceView view, int renderMode) {
        return rtcEngine.startPreview();
    }
}
