/*
 * Adapts Agora's live engine to the camera push manager interface. init builds a LiveEngine and a
 * LivePublisher bound to it, passing the two handler objects declared below. Channel joins,
 * preview and the audio/video toggles then go to the engine's RtcEngine, while startLive hands the
 * stored push URL to the publisher and publishes. Every engine- or publisher-backed method first
 * checks its reference for null, so those calls do nothing until init has run and again after
 * release clears both references. Expected order: init, then joinChannle and setPreview, and
 * setLivingUrl before startLive.
 */
package com.calsazo.livemeeting.sdk.biz.core.agora;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCIPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

import io.agora.live.LiveChannelConfig;
import io.agora.live.LiveEngine;
import io.agora.live.LiveEngineHandler;
import io.agora.live.LivePublisher;
import io.agora.live.LivePublisherHandler;
import io.agora.live.LiveStats;
import io.agora.rtc.RtcEngine;

public class AgoraPusher implements ABCIPushCameraManager {

    private Context context;
    private String appId;
    private String appKey;
    /**
     * Push address from setLivingUrl; startLive publishes only when this is non-empty.
     */
    private String livingUrl;
    /**
     * Stored even when engine is null, but a renderer view is added to it only if init has already
     * run.
     */
    private FrameLayout previewContainer;

    /**
     * Created by init and set back to null by release; joinChannle, setPreview and every media
     * toggle return without effect while it is null.
     */
    private LiveEngine engine;
    /**
     * Bound to engine in init; startLive and setResolutionType skip their work while it is null.
     */
    private LivePublisher publisher;

    private ABCDeviceListener cameraListener;
    private RtmpSender.OnSenderListener senderListener;

    public AgoraPusher(Context context, String appId, String appKey) {
        this.context = context;
        this.appId=appId;
        this.appKey=appKey;
    }

    @Override
    public void init(String token) {
        // engineHandler and publisherHandler are field initializers, so both already exist by the
        // time init runs and can be passed here.
        engine = LiveEngine.createLiveEngine(context, token, engineHandler);
        publisher = new LivePublisher(engine, publisherHandler);
    }

    @Override
    public void joinChannle(String channle, String token,String userId) {
        if (engine != null) {
            // The channel config turns video on, and the string userId is turned into the numeric
            // uid the engine takes by stringToInt.
            LiveChannelConfig config = new LiveChannelConfig();
            config.videoEnabled = true;
            engine.joinChannel(channle, token, config, stringToInt(userId));
        }
    }

    /**
     * Masking the widened hash to its low 32 bits and casting back leaves the bits unchanged, so
     * the result equals inString.hashCode() and may be negative; e.g. "a" gives 97. A null input
     * throws NullPointerException.
     */
    public int stringToInt(String inString) {
        int result = 0;
        result = (int) ((long) inString.hashCode() & 0x0FFFFFFFFL);
        return result;
    }

    @Override
    public void setRtmpSenderListener(RtmpSender.OnSenderListener senderListener) {
        this.senderListener = senderListener;
    }

    @Override
    public void stopPush() {

    }

    @Override
    public void pause() {
        if (engine != null) {
            // Audio and video are both disabled on the RtcEngine; resume enables the same two, so
            // the pair toggles the whole local media path together.
            engine.getRtcEngine().disableAudio();
            engine.getRtcEngine().disableVideo();
        }
    }

    @Override
    public void resume() {
        if (engine != null) {
            engine.getRtcEngine().enableAudio();
            engine.getRtcEngine().enableVideo();
        }
    }

    @Override
    public void setCloseCameraImg(Bitmap bitmap) {

    }

    @Override
    public void closeCamera() {

    }

    @Override
    public void switchCamera() {
        if (engine != null) {
            engine.getRtcEngine().switchCamera();
        }
    }

    /**
     * 是否打开麦克风
     */
    @Override
    public void setOpenMic(boolean flag) {
        if (engine != null) {
            // The engine's mute flag has the opposite sense, so flag true unmutes local audio and
            // false mutes it.
            engine.getRtcEngine().muteLocalAudioStream(!flag);
        }
    }

    /**
     * 是否开启摄像头画面
     */
    @Override
    public void muteCamera(boolean flag) {
        if (engine != null) {
            // Inverted for the same reason as setOpenMic: flag true shows the local camera stream
            // and false mutes it.
            engine.getRtcEngine().muteLocalVideoStream(!flag);
        }
    }

    /**
     * 是否使用默认美颜效果
     */
    @Override
    public void enableDefaultBeautyEffect(boolean beauty) {
        // TODO: 添加美颜效果
        if (engine != null) {
        }
    }

    /**
     * 是否已经开启了美颜效果
     */
    @Override
    public boolean getIsBeauty() {
        return false;
    }

    /**
     * 打开摄像头
     */
    @Override
    public void openCamera() {
        if (engine != null) {
            // Enabling video and then unmuting the local stream undoes both a pause and a
            // muteCamera(false).
            engine.getRtcEngine().enableVideo();
            engine.getRtcEngine().muteLocalVideoStream(false);
        }
    }

    /**
     * 设置摄像头，音频的异常回调事件
     */
    @Override
    public void setCameraListener(ABCDeviceListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * 设置推流的地址
     */
    @Override
    public void setLivingUrl(String livingUrl) {
        this.livingUrl = livingUrl;
    }

    @Override
    public void setLivingStartListener(ABCCameraLivingView.LivingStartListener startListener) {

    }

    @Override
    public void setPauseFlag(int isOpen) {

    }

    /**
     * 设置屏幕的显示的位置
     */
    @Override
    public void setPreview(FrameLayout container) {
        this.previewContainer = container;
        // Without an engine only the container is stored and no preview starts, so setPreview has
        // to be called again after init for a picture to appear.
        if(engine!=null) {
            // The renderer view is attached to the container before it is passed to startPreview.
            SurfaceView rendererView = createRendererView();
            previewContainer.addView(rendererView);
            engine.startPreview(rendererView, 1);
        }
    }

    /**
     * 开始直播
     */
    @Override
    public void startLive() {
        // Both a publisher and a non-empty URL are required; the URL is registered with the
        // publisher before publish() is called.
        if (publisher != null && !TextUtils.isEmpty(livingUrl)) {
            publisher.addStreamUrl(livingUrl , false);
            publisher.publish();
        }
    }

    /**
     * 隐藏预览界面
     */
    @Override
    public void removePreview() {

    }

    /**
     * 停止预览界面
     */
    @Override
    public void stopPreview() {
        if (engine != null) {
            engine.getRtcEngine().stopPreview();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        if (engine != null) {
            // The channel is left before the static RtcEngine.destroy(); the references are then
            // cleared so every guarded method becomes a no-op and a second release does nothing.
            engine.getRtcEngine().leaveChannel();
            RtcEngine.destroy();
            engine = null;
            publisher = null;
        }
    }

    /**
     * 开启推流
     */
    @Override
    public void startPush() {

    }

    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {

    }

    @Override
    public void setCameraFacing(CameraConfiguration.Facing cameraFacing) {

    }

    /**
     * 这只是视频的分辨率
     */
    @Override
    public void setResolutionType(ResolutionType resolutionType) {
        if (publisher != null) {
            switch (resolutionType) {
                default:
                    break;
            }
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {
    }


    /**
     * Handler given to the LivePublisher in init for stream URL publish, unpublish, transcoding
     * and injection callbacks.
     */
    private LivePublisherHandler publisherHandler = new LivePublisherHandler() {

        @Override
        public void onStreamUrlPublished(String s) {

        }

        @Override
        public void onPublishStreamUrlFailed(String s, int i) {

        }

        @Override
        public void onStreamUrlUnpublished(String url) {

        }

        @Override
        public void onPublisherTranscodingUpdated(LivePublisher publisher) {

        }

        public void publishingRequestReceived(int uid) {

        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {

        }
    };

    /**
     * Handler given to LiveEngine.createLiveEngine in init for warnings, errors, channel
     * join/leave, connection and stats callbacks.
     */
    private LiveEngineHandler engineHandler = new LiveEngineHandler() {
        @Override
        public void onWarning(int warn) {

        }

        @Override
        public void onError(int err) {

        }

        @Override
        public void onJoinChannel(String channel, int uid, int elapsed) {

        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onRejoinChannel(String channel, int uid, int elapsed) {

        }

        @Override
        public void onReportLiveStats(LiveStats stats) {

        }

        @Override
        public void onConnectionInterrupted() {

        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

        }

        @Override
        public void onRequestToken() {

        }

        public void publishingRequestAnswered(int uid, boolean accepted, int reason) {

        }

        public void unpublishingRequestReceived(int uid) {

        }
    };

    public SurfaceView createRendererView() {
        // The view is created from the application context of the context given to the
        // constructor.
        SurfaceView surface = RtcEngine.CreateRendererView(context.getApplicationContext());
        return surface;
    }

}
