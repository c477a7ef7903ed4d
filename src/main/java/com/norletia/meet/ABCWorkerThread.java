/*
 * Confines every engine call to one looper thread. start() runs run(), which builds the Handler
 * and the RtcEngine and then opens the latch. Each public channel method wraps its engine call in
 * a Runnable posted to that Handler, so the calls run in posting order and the caller never
 * blocks. Callers must call start() and then waitForReady() before any posting method, because
 * handler is null until run() sets it. The engine reports to the single EngineEventHandler, which
 * passes each callback on to its registered listeners.
 */
package com.norletia.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * RTC 工作线程: owns the RTC engine of one app id on its own looper thread, runs the channel calls
 * there and hands the engine's callbacks to every added ABCAGEventHandler.
 */
public class ABCWorkerThread extends Thread {
    private final Context context;
    private final String appId;
    private final EngineEventHandler engineEventHandler = new EngineEventHandler();
    /**
     * Opened once run() has created the handler and the engine; waitForReady blocks on it.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Set on this thread in run() and null before then; other threads read this and rtcEngine
     * after waitForReady, whose latch await makes the writes visible to them.
     */
    private Handler handler;
    private RtcEngine rtcEngine;

    public ABCWorkerThread(Context context, String appId) {
        // getApplicationContext keeps the engine and this long-lived thread from holding on to an
        // activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        // The engine gets engineEventHandler here, so listeners added to it later still receive
        // every callback.
        rtcEngine = RtcEngine.create(context, appId, engineEventHandler);
        // Counted down only after handler and rtcEngine are set, so a waiter never sees them null.
        ready.countDown();
        // Blocks, running posted runnables, until exit() quits the looper; nothing after this line
        // runs before then.
        Looper.loop();
    }

    public void waitForReady() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns early, in which case handler may still be
            // null.
            Thread.currentThread().interrupt();
        }
    }

    public EngineEventHandler eventHandler() {
        return engineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void joinChannel(final String channel, final String token, final int uid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The empty string is passed as the engine's optional info argument.
                rtcEngine.joinChannel(token, channel, "", uid);
            }
        });
    }

    /**
     * Sets the client role and the video size ("640x360") and frame rate of the engine.
     */
    public void configEngine(final int cRole, final String dimension, final String fps) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                rtcEngine.setClientRole(cRole);
                // For "640x360", split gives ["640", "360"], so width 640 and height 360, and an
                // fps of "15" gives 15. A malformed size or rate throws here on the looper thread,
                // not in the caller.
                String[] size = dimension.split("x");
                rtcEngine.setVideoProfile(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()),
                        Integer.parseInt(fps.trim()), 0);
            }
        });
    }

    public void preview(final boolean start, final SurfaceView view, final int uid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    // The canvas binds the given view and uid to the local video; hidden mode
                    // fills the view and crops any overflow.
                    rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    rtcEngine.startPreview();
                } else {
                    rtcEngine.stopPreview();
                }
            }
        });
    }

    public void leaveChannel(final String channel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                rtcEngine.leaveChannel();
            }
        });
    }

    /**
     * Ends the looper once the calls already posted have run.
     */
    public void exit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than run directly, so every call queued before exit() still runs
                // first; posts made after the looper quits are dropped.
                Looper.myLooper().quit();
            }
        });
    }

    /**
     * The engine's callbacks, handed to every added handler.
     */
    public static class EngineEventHandler extends IRtcEngineEventHandler {
        /**
         * Iteration works on a snapshot, so a listener added or removed during a dispatch does not
         * change that dispatch; adding one listener twice makes it receive each callback twice.
         */
        private final CopyOnWriteArrayList<ABCAGEventHandler> handlers = new CopyOnWriteArrayList<>();

        public void addEventHandler(ABCAGEventHandler handler) {
            handlers.add(handler);
        }

        public void removeEventHandler(ABCAGEventHandler handler) {
            handlers.remove(handler);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (ABCAGEventHandler h : handlers) h.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The engine's onUserJoined is forwarded under the name onUserJoin.
            for (ABCAGEventHandler h : handlers) h.onUserJoin(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (ABCAGEventHandler h : handlers) h.onUserOffline(uid, reason);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            for (ABCAGEventHandler h : handlers) h.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // Each listener gets the decode report and then onVideoPlay for the same uid before
            // the next listener is called.
            for (ABCAGEventHandler h : handlers) {
                h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                h.onVideoPlay(uid);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (ABCAGEventHandler h : handlers) h.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (ABCAGEventHandler h : handlers) h.onLastmileQuality(quality);
        }

        @Override
        public void onWarning(int warn) {
            for (ABCAGEventHandler h : handlers) h.onWarning(warn);
        }

        @Override
        public void onError(int err) {
            for (ABCAGEventHandler h : handlers) h.onError(err);
        }
    }
}
