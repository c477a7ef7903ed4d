/*
 * Wraps an RTC engine owned by a worker thread behind the interactive-core interface. init, which
 * sendAuth also reaches, stops any earlier worker, starts a new one with the token, waits for it
 * and registers a fresh event handler. Every other call first checks that the worker or its engine
 * exists and otherwise does nothing. Engine callbacks are reposted to the main looper, where they
 * become calls on the interactive listener, the camera listener or the SDK singleton. String uids
 * become engine int uids through stringToInt, and joinChannel stores the local uid that
 * setupLocalVideo later reads.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.Toast;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.norletia.interactive.live.R;
import com.norletia.meet.ABCAGEventHandler;
import com.norletia.meet.ABCWorkerThread;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.norletia.common.util.util.ALog;

public class ABCRtcInteractiveCore implements ABCInteractiveCore {

    /**
     * Read and cleared under this object's monitor through getWorkerThread and deInitWorkerThread;
     * null before init and after release.
     */
    private ABCWorkerThread workerThread;

    /**
     * Bound to the main looper, so runnables given to postData run on the UI thread whichever
     * thread fires the engine callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;


    /**
     * Set by joinChannel and read by setupLocalVideo, so setupLocalVideo needs joinChannel to have
     * run first.
     */
    private String localUid;

    private ABCAGEventHandler eventHandler;

    private ABCDeviceListener cameraListener;

    private ABCRtcInteractiveListener listener;

    public ABCRtcInteractiveCore(Context context, ABCRtcInteractiveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Order matters here. The old worker is stopped and joined first, so only one exists at a
     * time. eventHandler() is used only after start and waitForReady have returned. A new handler
     * object is created on each call and registered on the new worker.
     */
    public void init(String token) {
        deInitWorkerThread();
        workerThread = new ABCWorkerThread(context, token);
        workerThread.start();
        workerThread.waitForReady();
        eventHandler = createEventHandler();
        workerThread.eventHandler().addEventHandler(eventHandler);
    }

    /**
     * Returns null both before init and after release, which is why each caller checks it before
     * use.
     */
    private RtcEngine getRtcEngine2() {
        return getWorkerThread() != null ? getWorkerThread().getRtcEngine() : null;
    }

    public interface ABCRtcInteractiveListener {
        void onTokenExpired();

        void onError();

        void onJoinRoomSuccess();
    }

    public synchronized ABCWorkerThread getWorkerThread() {
        return workerThread;
    }

    /**
     * exit asks the worker to stop, and join blocks the caller until its thread ends. An interrupt
     * is swallowed and the field is still cleared, so later calls see no worker.
     */
    public synchronized void deInitWorkerThread() {
        if (workerThread != null) {
            workerThread.exit();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                // Ignore E
            }
            workerThread = null;
        }
    }

    @Override
    public void muteLocalAudioStream(boolean state) {
        if (getRtcEngine2() != null) {
            getRtcEngine2().muteLocalAudioStream(state);
        }
    }

    @Override
    public void setSoundMethod(int i) {
        //Not Need Action
    }

    @Override
    public void switchCamera() {
        // On the TV build the camera is not switched; a short toast is shown instead.
        if (!ABCLiveSDK.IS_TV_SHOW) {
            if (getRtcEngine2() != null) {
                getRtcEngine2().switchCamera();
            }
        } else {
            Toast.makeText(context, R.string.abc_deivce_camera_can_not_switch, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void muteLocalVideoStream(boolean state) {
        // Muting also turns local video capture off, and unmuting turns it back on, because
        // enableLocalVideo receives the opposite flag.
        if (getRtcEngine2() != null) {
            getRtcEngine2().muteLocalVideoStream(state);
            getRtcEngine2().enableLocalVideo(!state);
        }
    }

    @Override
    public void startPreview() {
        if (getRtcEngine2() != null) {
            getRtcEngine2().startPreview();
        }
    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (getRtcEngine2() != null) {
            getRtcEngine2().setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }
    }

    @Override
    public void configEngine(int cRole, String dimension, String fps) {
        if (getWorkerThread() != null) {
            getWorkerThread().configEngine(cRole,dimension,fps);
        }
    }

    @Override
    public void joinChannel(String channelId, String token, String uid) {
        this.localUid = uid;
        if (getWorkerThread() != null) {
            // The engine takes an int uid, so the string uid goes through stringToInt; the same
            // string always yields the same int.
            getWorkerThread().joinChannel(channelId, token, stringToInt(uid));
        }
    }

    @Override
    public void stopPreview() {
        if (getRtcEngine2() != null) {
            getRtcEngine2().stopPreview();
        }
    }

    @Override
    public void preview(boolean start, SurfaceView view, int uid) {
        if (getWorkerThread() != null) {
            getWorkerThread().preview(start, view, uid);
        }
    }

    @Override
    public void setupRemoteVideo(SurfaceView remoteView, String uid) {
        if (getRtcEngine2() != null) {
            // The remote uid goes through the same stringToInt mapping that joinChannel uses, and
            // the view is drawn in hidden render mode.
            getRtcEngine2().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, stringToInt(uid)));
        }
    }

    @Override
    public void leaveChannel(String msg) {
        // On the TV build the camera is switched once before the worker leaves the channel.
        if (ABCLiveSDK.IS_TV_SHOW && getRtcEngine2() != null) {
            getRtcEngine2().switchCamera();
        }
        if (getWorkerThread() != null) {
            getWorkerThread().leaveChannel(msg);
        }
    }

    public void removeEventHandler(ABCAGEventHandler abcagEventHandler) {
        if (getWorkerThread() != null) {
            getWorkerThread().eventHandler().removeEventHandler(abcagEventHandler);
        }
    }

    @Override
    public void setupLocalVideo(SurfaceView surfaceView) {
        // Only the worker is checked here; the local view is bound to the uid that joinChannel
        // stored in localUid.
        if (getWorkerThread() != null) {
            getRtcEngine2().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN,
                    stringToInt(localUid)));
        }
    }

    @Override
    public void release() {
        // The worker is stopped and cameraListener is dropped, but listener is kept, so a later
        // init can still report to it.
        deInitWorkerThread();
        cameraListener = null;
    }

    public void postData(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean mute) {
        if (getWorkerThread() != null) {
            getRtcEngine2().muteRemoteAudioStream(stringToInt(uid), mute);
        }
    }

    @Override
    public void muteRemoteVideoStream(String uid, boolean mute) {
        if (getWorkerThread() != null) {
            getRtcEngine2().muteRemoteVideoStream(stringToInt(uid), mute);
        }
    }


    @Override
    public void setCameraListener(ABCDeviceListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * channelId and uid are not read; the camera token only restarts the worker through init, and
     * the channel must still be joined separately.
     */
    @Override
    public void sendAuth(String channelId, String cameraToken, String uid) {
        init(cameraToken);
    }

    @Override
    public void enableWebSdkInteroperability(boolean enabled) {
        if(getWorkerThread() != null){
            // Reads the engine straight from the worker rather than through getRtcEngine2.
            getWorkerThread().getRtcEngine().enableWebSdkInteroperability(enabled);
        }
    }

    private ABCAGEventHandler createEventHandler() {
        return new ABCAGEventHandler() {

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                ALog.d("onJoinChannelSuccess" + channel + " uid" + uid + " elapsed"  + elapsed);
                // Logged on the engine's thread; the listener is then called on the main thread
                // through postData.
                postData(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onJoinRoomSuccess();
                        }
                    }
                });
            }

            @Override
            public void onUserOffline(int uid, int reason) {

            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                // The first local frame is reported to the camera listener as a successful camera
                // open.
                postData(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraListener != null) {
                            cameraListener.onOpenCameraSuccess();
                        }
                    }
                });
            }

            @Override
            public void onVideoPlay(int uid) {

            }

            @Override
            public void onError(int error) {
                ALog.e("rtc error" + error);
                // Dispatch runs on the main thread, with error captured from the callback
                // parameter. Codes not listed below are only logged.
                postData(new Runnable() {
                    @Override
                    public void run() {
                        switch (error) {
                            // Code 103 is passed to the SDK singleton through
                            // sendLoginOtherDevice.
                            case 103:
                                ALog.e("异地登录 rtc");
                                ABCLiveSDK.getInstance(context).sendLoginOtherDevice();
                                break;
                            case 109:
                                // token 过期
                                if (listener != null) {
                                    listener.onTokenExpired();
                                }
                                break;
                            // These three engine codes share one path and report 2002 to
                            // openAudioFail; code 1003 below reports 2001 to onOpenCameraFail.
                            case 1002:
                            case 1011:
                            case 1012:
                                ALog.e("开启录音失败");
                                if (cameraListener != null) {
                                    cameraListener.openAudioFail(2002);
                                }
                                break;
                            case 1003:
                                ALog.e("开启相机失败 无权限");
                                if (cameraListener != null) {
                                    cameraListener.onOpenCameraFail(2001);
                                }
                                break;

                        }
                    }
                });
            }

            @Override
            public void onUserJoin(int uid, int elapsed) {

            }

            @Override
            public void onWarning(int warn) {

            }

            @Override
            public void onLastmileQuality(int quality) {

            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {

            }
        };
    }

    /**
     * Masks the hash to an unsigned long and casts it back, so the result equals s.hashCode(); for
     * example "1" gives 49. A null string throws NullPointerException.
     */
    public int stringToInt(String s) {
        return (int) (s.hashCode() & 0xffffffffL);
    }
}
