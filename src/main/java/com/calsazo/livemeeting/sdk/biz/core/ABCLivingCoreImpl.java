/*
 * Adapts one media role to ABCLivingInterface: the constructor creates either a camera push
 * manager (userType 2) or a video play manager (any other value), so only one of them is ever
 * non-null. Almost every method forwards to whichever manager exists, and methods meant only for
 * pushing or only for playing do nothing in the other role. As the push manager's RTMP sender
 * listener, it turns connection events into numeric status codes for the OnPushStatusListener.
 * When connected, it polls link quality on the main thread once per second. On a disconnect or
 * publish failure it stops pushing and schedules a restart 2000 ms later. release stops both
 * scheduled tasks and nulls the handler, which the callbacks check before posting again.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.manager.ABCPlayVideoManager;
import com.calsazo.livemeeting.sdk.biz.core.tx.ABCTXPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

import org.norletia.common.util.util.ALog;

public class ABCLivingCoreImpl implements ABCLivingInterface, RtmpSender.OnSenderListener{
    ABCIPushCameraManager pushCameraManager;
    private ABCPlayVideoManager playVideoManager;
    private ABCLiveCloudVideo.OnPushStatusListener pushStatusListener;

    /**
     * Bound to the main looper, so both tasks below and the listener calls they make run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps the push manager's getSpaceTime reading to a network status: above 1500 gives 5, above
     * 800 gives 4, anything else gives 3. These are the same codes that onNetBusy, onNetBad and
     * onNetGood send. For example, a reading of 1200 reports 4. The task then reposts itself after
     * 1000 ms, so it keeps running until a disconnect, a failure or release removes it.
     */
    Runnable connectedCheckTask = new Runnable() {
        @Override
        public void run() {
            if(pushCameraManager != null){
                long spaceTime = pushCameraManager.getSpaceTime();
                if(spaceTime > 1500){
                    if (pushStatusListener != null) {
                        pushStatusListener.onNetStatus(5);
                    }
                }else if(spaceTime > 800){
                    if (pushStatusListener != null) {
                        pushStatusListener.onNetStatus(4);
                    }
                }else{
                    if (pushStatusListener != null) {
                        pushStatusListener.onNetStatus(3);
                    }
                }

                // Removing any pending copy before reposting keeps at most one check queued.
                mainHandler.removeCallbacks(connectedCheckTask);
                mainHandler.postDelayed(connectedCheckTask, 1000);
            }


        }
    };

    /**
     * Posted 2000 ms after a disconnect or publish failure. It asks the push manager to restart
     * the stream, and a successful restart leads back to onConnected.
     */
    Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if(pushCameraManager != null){
                pushCameraManager.reStartPush();
            }
        }
    };
    public ABCLivingCoreImpl(Context context, int userType) {

        // Only userType 2 pushes; every other value, including 0 and negative values, builds a
        // player instead.
        if (userType == 2) {
            pushCameraManager = new ABCTXPushCameraManager(context);
            // Registers this object for the sender callbacks below, which drive the monitoring and
            // reconnect tasks.
            pushCameraManager.setRtmpSenderListener(this);
        } else {
            playVideoManager = new ABCPlayVideoManager(context);
        }

    }

    @Override
    public void playVideo(FrameLayout previewView, final int virClass) {

        if (playVideoManager != null) {
            playVideoManager.setPreview(previewView);
            playVideoManager.startAndPlay();

        }
    }

    @Override
    public void closeVideoStream(final FrameLayout previewView, final int virClass) {


        // A pusher closes its camera here, while a player stops playback with the flag set to
        // true.
        if (pushCameraManager != null) {
            pushCameraManager.closeCamera();
        } else if (playVideoManager != null) {
            playVideoManager.stopPlay(true);

        }
    }

    @Override
    public void playAudio(int virClass) {

    }

    @Override
    public void setCameraListener(ABCDeviceListener listener) {
        if (pushCameraManager != null) {
            pushCameraManager.setCameraListener(listener);
        }
    }

    @Override
    public void setAddress(String pushStreamId, String streamId) { //给出流地址
        if (playVideoManager != null) {
            playVideoManager.setPlayUrl(streamId);
            ALog.e("rtmp play" + streamId);
        } else if (pushCameraManager != null) {
            ALog.e("rtmp push" + streamId);
            pushCameraManager.setLivingUrl(pushStreamId);
        }
    }

    @Override
    public void setPreView(FrameLayout previewView) {
        if (playVideoManager != null) {
            ALog.e("playVideoManager setPreView");
            playVideoManager.setPreview(previewView);
        } else if (pushCameraManager != null) {
            ALog.e("pushVideoManager setPreView");
            pushCameraManager.setPreview(previewView);
        }

    }

    @Override
    public void startLiving() {
        if (playVideoManager != null) {
            playVideoManager.startAndPlay();
        } else if (pushCameraManager != null) {
            pushCameraManager.startLive();
        }


    }

    @Override
    public void pause() {
        if (pushCameraManager != null) {
            pushCameraManager.pause();
        } else if (playVideoManager != null) {
            playVideoManager.pausePlay();
        }

    }

    @Override
    public void resume() {
        if (pushCameraManager != null) {
            pushCameraManager.resume();
        } else if (playVideoManager != null) {
            playVideoManager.resumePlay();
        }
    }

    @Override
    public void switchCamera() {
        if (pushCameraManager != null) {
            pushCameraManager.switchCamera();
        }
    }

    @Override
    public void setOpenMic(boolean isOpenMic) {
        if (pushCameraManager != null) {
            pushCameraManager.setOpenMic(isOpenMic);
        }

    }

    @Override
    public void enableDefaultBeautyEffect(boolean enable) {
        if (pushCameraManager != null) {
            pushCameraManager.enableDefaultBeautyEffect(enable);
        }
    }

    @Override
    public boolean getIsBeauty() {
        // A player never has beauty on, so it always reports false.
        if (pushCameraManager != null) {
            return pushCameraManager.getIsBeauty();
        } else {
            return false;
        }
    }

    @Override
    public void closeCamera() {
        if (pushCameraManager != null) {
            pushCameraManager.closeCamera();
        }

    }

    @Override
    public void openCamera() {
        if (pushCameraManager != null) {
            pushCameraManager.openCamera();
        }

    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (pushCameraManager != null) {
            pushCameraManager.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    @Override
    public void stopPreview() {
        if (pushCameraManager != null) {
            pushCameraManager.stopPreview();
        }
    }

    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {
        if (pushCameraManager != null) {
            pushCameraManager.setCameraOrientation(orientation);
        }
    }

    @Override
    public void setCameraFacing(CameraConfiguration.Facing facing) {
        if (pushCameraManager != null) {
            pushCameraManager.setCameraFacing(facing);
        }
    }

    @Override
    public void setResolutionType(ResolutionType resolutionType) {
        if (pushCameraManager != null) {
            pushCameraManager.setResolutionType(resolutionType);
        }
    }

    @Override
    public void release() {
        // After this the handler is null, and onConnected, onDisConnected and onPublishFail skip
        // scheduling. A sender callback that arrives late therefore cannot restart the checks or
        // the reconnect. The method itself guards against a second call.
        if (mainHandler !=null){
            mainHandler.removeCallbacks(reconnectTask);
            mainHandler.removeCallbacks(connectedCheckTask);

            mainHandler.removeCallbacks(null);
            mainHandler = null;
        }
        if (pushCameraManager != null) {
            pushCameraManager.release();
        } else if (playVideoManager != null) {
            playVideoManager.release();
        }

    }

    @Override
    public void setLivingStatusListener(ABCCameraLivingView.LivingStartListener listener) {
        if (pushCameraManager != null) {
            pushCameraManager.setLivingStartListener(listener);
        }

    }

    @Override
    public void setPlayLivingListener(ABCPlayLivingListener listener) {
        if (playVideoManager != null) {
            playVideoManager.setOnABCPlayListener(listener);
        }
    }

    @Override
    public void startPlay() {
        if (playVideoManager != null) {
            playVideoManager.startAndPlay();
        }
    }

    @Override
    public void stopPlay() {
        if (playVideoManager != null) {
            playVideoManager.stopPlay();
        }
    }

    @Override
    public void setPushStatusListener(ABCLiveCloudVideo.OnPushStatusListener pushStatusListener) {
        this.pushStatusListener = pushStatusListener;
    }

    @Override
    public void setCloseCameraImg(Bitmap image) {
        // Has no null check, so this is meant to be called only in the push role.
        pushCameraManager.setCloseCameraImg(image);

    }

    @Override
    public void setPlayOrientation(int orientation) {
        if (playVideoManager != null) {
            playVideoManager.setPlayOrientation(orientation);
        }
    }

    @Override
    public void setPauseFlag(int pauseFlag) {
        // Like setCloseCameraImg, this assumes the push manager exists.
        pushCameraManager.setPauseFlag(pauseFlag);

    }

    @Override
    public void removePreview() {
        if (pushCameraManager != null) {
            pushCameraManager.removePreview();
        }else {
            playVideoManager.removePreview();
        }
    }

    /**
     * Status 1 means connecting. The net statuses used in this class are 1, 3, 4 and 5.
     */
    @Override
    public void onConnecting() {
        if (pushStatusListener != null) {
            pushStatusListener.onNetStatus(1);
        }
    }

    @Override
    public void onConnected() {

        //每秒检测一次收到包间隔时间
        if(pushCameraManager != null && mainHandler != null){
            // The first quality check runs one second after connecting. A reconnect still pending
            // from an earlier drop is cancelled, because the link is back.
            mainHandler.postDelayed(connectedCheckTask,1000);
            mainHandler.removeCallbacks(reconnectTask);
        }

        if (pushStatusListener != null) {
            // Push status 0 means connected; the disconnect and failure paths report 1.
            pushStatusListener.onPushStatus(0);
        }

    }

    @Override
    public void onDisConnected() {

        // Reports the worst net status (5) straight away, before the reconnect is scheduled.
        if (pushStatusListener != null) {
            pushStatusListener.onNetStatus(5);
        }

        if(pushCameraManager != null && mainHandler != null){
            // The steps run in order: the quality polling is stopped so it cannot report on a dead
            // link, the push is stopped, and any earlier reconnect is removed before a new one is
            // posted, so only one restart is ever pending.
            mainHandler.removeCallbacks(connectedCheckTask);
            pushCameraManager.stopPush();
            mainHandler.removeCallbacks(reconnectTask);
            mainHandler.postDelayed(reconnectTask,2000);
        }

        if (pushStatusListener != null) {
            pushStatusListener.onPushStatus(1);
        }

    }

    @Override
    public void onPublishFail() {
        // Handled like a disconnect but without the net-status update: stop polling, stop pushing,
        // and retry once after 2000 ms.
        if(pushCameraManager != null && mainHandler != null){
            mainHandler.removeCallbacks(connectedCheckTask);
            pushCameraManager.stopPush();
            mainHandler.removeCallbacks(reconnectTask);
            mainHandler.postDelayed(reconnectTask,2000);
        }

        if (pushStatusListener != null) {
            pushStatusListener.onPushStatus(1);
        }

    }

    @Override
    public void onNetGood() {
        if (pushStatusListener != null) {
            pushStatusListener.onNetStatus(3);
        }

    }

    @Override
    public void onNetBad() {
        if (pushStatusListener != null) {
            pushStatusListener.onNetStatus(4);
        }

    }

    @Override
    public void onNetBusy() {
        if (pushStatusListener != null) {
            pushStatusListener.onNetStatus(5);
        }

    }
}
