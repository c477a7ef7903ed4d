/*
 * Drives local camera preview and RTMP publishing through an ABCCameraLivingView that sends via an
 * RtmpSender. Setters only record listeners, facing, orientation, resolution, overlay mode and
 * beauty choice. openCamera then builds the view once, inside the container given to setPreview,
 * from a sender, packer, camera and video configurations, and an effect. startLive needs both a
 * URL and the sender created with the view. Without them it sets pendingLive, which setLivingUrl
 * and the next openCamera retry. The living flag gates pause, resume and stopPush, and closeCamera
 * detaches the view but keeps it, so the next openCamera re-attaches the same instance.
 */
package com.calsazo.livemeeting.sdk.biz.core.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCIPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.configuration.VideoConfiguration;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.packer.rtmp.RtmpPacker;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.BeautyEffect;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.Effect;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.NullEffect;

import org.norletia.common.util.util.ALog;

/**
 * des: 推流+本地视频显示的管理
 * file： ABCPushCameraManager
 */

public class ABCPushCameraManager implements ABCIPushCameraManager {
    private final static String TAG = "ABCPushCameraManager";
    private FrameLayout previewLayout;
    private ABCCameraLivingView livingView;
    private String livingUrl;
    /**
     * Read only when the view is built, so changing it afterwards does not affect an existing
     * view.
     */
    private boolean zOrderOverlay = true;
    private RtmpSender rtmpSender;
    private Effect effect;
    /**
     * True from the connect in startLive until stopPush or release. Because living is set only
     * after livingView is used in startLive, livingView is non-null whenever this is true.
     */
    private boolean living = false;
    /**
     * Set whenever startLive returns early; setLivingUrl and initLivingView call startLive again
     * while it is set.
     */
    private boolean pendingLive = false;
    private CameraConfiguration.Facing facing = CameraConfiguration.Facing.FRONT;
    private CameraConfiguration.Orientation orientation = CameraConfiguration.Orientation.LANDSCAPE;
    private ABCDeviceListener cameraListener;
    private ABCCameraLivingView.LivingStartListener livingStartListener;
    private RtmpSender.OnSenderListener senderListener;
    boolean beautyEnabled = false;
    private boolean autoPush = false;
    /**
     * One-shot request set by resumePublish and cleared by the next initLivingView, whether or not
     * startLive then succeeds.
     */
    private boolean pendingPublish = false;
    /**
     * Applied to a newly built view. setOpenMic updates it only while a view exists, so a mic
     * choice made before openCamera is not kept.
     */
    private boolean audioMuted = true;
    /**
     * True means the first preview starts with the camera unmuted: muteCamera receives false.
     */
    private boolean cameraMuteDefault = true;

    /**
     * Fixed size handed to the sender; the video configuration gets its size from resolution
     * instead.
     */
    private int width = 640;
    private int height = 480;

    /**
     * Used for the video configuration when the view is built, and pushed to the view again at
     * each startLive.
     */
    private ResolutionType resolution = ResolutionType.STANDARD;

    @Override
    public void setLivingStartListener(ABCCameraLivingView.LivingStartListener livingStartListener) {
        this.livingStartListener = livingStartListener;

    }

    @Override
    public void setRtmpSenderListener(RtmpSender.OnSenderListener listener) {
        this.senderListener = listener;
    }

    @Override
    public void setCameraListener(ABCDeviceListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public void init(String config) {

    }

    @Override
    public void joinChannle(String ak, String uid, String sign) {
    }

    public void setAutoPush(boolean autoPush) {
        this.autoPush = autoPush;
    }

    /**
     * Acts only while publishing; without a live session the preview is left as it is.
     */
    @Override
    public void pause() {
        if (livingView != null && living) {
            livingView.pause();
        }
    }

    @Override
    public void resume() {
        if (livingView != null && living) {
            livingView.resume();
        }
    }

    /**
     * Safe to call repeatedly: after the first call living is false, so the view is not stopped
     * twice.
     */
    @Override
    public void stopPush() {
        if (living) {
            livingView.stop();
            living = false;
        }
    }

    /**
     * The stored facing is toggled even without a view, so a view built later starts on the side
     * chosen here.
     */
    @Override
    public void switchCamera() {
        if (facing == CameraConfiguration.Facing.FRONT) {
            facing = CameraConfiguration.Facing.BACK;
        } else {
            facing = CameraConfiguration.Facing.FRONT;
        }
        if (livingView != null) {
            livingView.switchCamera();
        }
    }

    /**
     * Without a view, neither audioMuted nor the view changes.
     */
    @Override
    public void setOpenMic(boolean isOpen) {
        if (livingView != null) {
            audioMuted = !isOpen;
            livingView.muteAudio(audioMuted);
        }
    }

    @Override
    public void muteCamera(boolean isMute) {
        if (livingView != null) {
            livingView.muteCamera(isMute);
        }
    }

    /**
     * The flag is always stored. A fresh effect is built and applied only when a view exists;
     * otherwise initLivingView picks the flag up.
     */
    @Override
    public void enableDefaultBeautyEffect(boolean isEnable) {
        beautyEnabled = isEnable;
        if (livingView != null) {
            if (isEnable) {
                effect = new BeautyEffect(livingView.getContext());
            } else {
                effect = new NullEffect(livingView.getContext());
            }
            livingView.setEffect(effect);
        }
    }

    /**
     * Empties the container and remembers it, but adds nothing; openCamera builds and attaches the
     * view.
     */
    @Override
    public void setPreview(FrameLayout mPreview) {
        mPreview.removeAllViews();
        this.previewLayout = mPreview;
    }

    /**
     * Does nothing until setPreview has supplied a container. The first call builds everything,
     * and later calls reuse the existing view and sender.
     */
    private void initLivingView() {
        if (previewLayout == null) {
            return;
        }
        if (livingView == null) {
            rtmpSender = new RtmpSender();
            rtmpSender.setVideoParams(width, height);
            // The sender and the packer are given the same audio parameters, 44100 Hz plus the
            // same two settings.
            rtmpSender.setAudioParams(44100, 16, false);
            rtmpSender.setSenderListener(senderListener);

            RtmpPacker packer = new RtmpPacker();
            int aFormat = 16;
            packer.initAudioParams(44100, aFormat, false);
            CameraConfiguration.Builder builder2 = new CameraConfiguration.Builder();
            builder2.setOrientation(orientation).setFacing(facing);
            VideoConfiguration.Builder builderV = new VideoConfiguration.Builder();

            builderV.setSize(resolution);
            builderV.setBps(800, 1600);
            VideoConfiguration configuration1 = builderV.build();
            CameraConfiguration cameraConfiguration = builder2.build();

            if (beautyEnabled) {
                effect = new BeautyEffect(previewLayout.getContext());
            } else {
                effect = new NullEffect(previewLayout.getContext());
            }

            livingView = new ABCCameraLivingView.Build()
                    .setCameraConfiguration(cameraConfiguration)
                    .setCameraListener(cameraListener)
                    .setPacker(packer).setLivingStartListener(livingStartListener)
                    .setVideoConfiguration(configuration1).setEffect(effect)
                    .setSender(rtmpSender).getABCCameraLivingView(previewLayout.getContext());

            livingView.setZOrderMediaOverlay(zOrderOverlay);
            livingView.init();
            livingView.muteAudio(audioMuted);
            previewLayout.addView(livingView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

            livingView.startPreview();
            // With cameraMuteDefault true, this evaluates to muteCamera(false).
            livingView.muteCamera(cameraMuteDefault ? false : true);
        } else {
            // The view is re-added only when it was detached, for example by closeCamera or
            // setPreview clearing the container.
            if (livingView.getParent() == null) {
                previewLayout.addView(livingView,
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
            }
            // Reopening always unmutes the camera, whatever muteCamera last set.
            livingView.muteCamera(false);
        }
        // autoPush starts on every open, pendingPublish only once, and pendingLive retries an
        // earlier deferred start. For example, resumePublish followed by openCamera with no URL
        // clears pendingPublish, and startLive sets pendingLive so that setLivingUrl later
        // connects.
        if (autoPush || pendingPublish || pendingLive) {
            pendingPublish = false;
            startLive();
        }
    }

    /**
     * Stored only; it takes effect when initLivingView builds a view, not on one that already
     * exists.
     */
    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Stored only; switchCamera is the call that changes an existing view.
     */
    @Override
    public void setCameraFacing(CameraConfiguration.Facing facing) {
        this.facing = facing;
    }

    @Override
    public void setZOrderMediaOverlay(boolean zOrderOverlay) {
        this.zOrderOverlay = zOrderOverlay;
    }

    /**
     * A start deferred for lack of a URL is retried as soon as one arrives.
     */
    @Override
    public void setLivingUrl(String livingUrl) {
        this.livingUrl = livingUrl;
        if (pendingLive) {
            startLive();
        }
    }

    /**
     * Stops and releases the view, but the livingView reference is kept.
     */
    @Override
    public void release() {
        if (livingView != null) {
            livingView.stop();
            livingView.release();
            living = false;
        }
    }

    @Override
    public void setCloseCameraImg(Bitmap bitmap) {

    }

    /**
     * Starts the view directly, without setting the sender address or changing living, unlike
     * startLive.
     */
    @Override
    public void startPush() {
        if (livingView != null) {
            livingView.start();
        }
    }

    @Override
    public void setPauseFlag(int f) {
    }

    @Override
    public void removePreview() {

    }

    /**
     * Ends any publish and empties the container, but keeps the view. The next openCamera re-adds
     * it through the getParent check.
     */
    @Override
    public void closeCamera() {
        if (livingView != null) {
            stopPush();
            previewLayout.removeAllViews();
        }
    }

    @Override
    public void openCamera() {
        initLivingView();
    }

    /**
     * A call while already live also lands in the deferred branch and sets pendingLive. Otherwise
     * the resolution is applied before the address is set and connect is called, for example at
     * STANDARD when unchanged.
     */
    @Override
    public void startLive() {
        if (living || TextUtils.isEmpty(livingUrl) || rtmpSender == null) {
            pendingLive = true;
            return;
        }
        ALog.d("startLive: ");
        livingView.setResolutionType(resolution);
        rtmpSender.setAddress(livingUrl);
        rtmpSender.connect();
        living = true;
        pendingLive = false;
    }


    @Override
    public boolean getIsBeauty() {
        return beautyEnabled;
    }

    @Override
    public void stopPreview() {

    }

    /**
     * Takes effect on the next openCamera, which starts publishing if a URL is set.
     */
    public void resumePublish() {
        pendingPublish = true;
    }

    /**
     * Applied at the next startLive, or at view build if no view exists yet.
     */
    @Override
    public void setResolutionType(ResolutionType resolution) {
        this.resolution = resolution;
    }
}
