/*
 * Wraps a Tencent TXLivePusher behind the ABCIPushCameraManager interface and acts as its push
 * listener. The constructor builds a push config and pusher, then applyConfig maps the
 * LiveConfig's resolution, orientation and hardware-encode flag onto them; setResolutionType and
 * setLiveConfig rerun that mapping. setPreview places a reusable ABCTXCameraLivingView in a host
 * FrameLayout, and openCamera starts preview into it on the first call and resumes it afterwards.
 * startPush needs a living URL, and when none is set it leaves a pending flag that setLivingUrl
 * consumes. Pusher events become calls on the living-start, device and sender listeners, and some
 * error codes also stop the push.
 */
package com.calsazo.livemeeting.sdk.biz.core.tx;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCIPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import org.norletia.common.util.util.ALog;

public class ABCTXPushCameraManager implements ABCIPushCameraManager, ITXLivePushListener {

    private Context appContext;
    private TXLivePushConfig pushConfig;
    /**
     * Assigned only in initPusher, so after construction the null checks in the methods below
     * always pass.
     */
    TXLivePusher pusher;
    /**
     * Holds the inverse of the last value passed to setOpenMic.
     */
    boolean micMuted = false;
    private ABCCameraLivingView.LivingStartListener livingStartListener;
    private ABCDeviceListener deviceListener;
    private RtmpSender.OnSenderListener senderListener;
    private LiveConfig liveConfig;
    /**
     * Recomputed on every applyConfig call from the config flag and the chosen resolution.
     */
    private boolean hwEncodeEnabled = false;
    /**
     * A null or empty value makes startPush defer instead of pushing.
     */
    private String livingUrl;
    private ABCTXCameraLivingView cameraView;
    /**
     * True until openCamera has started a preview; removePreview sets it back so the next
     * openCamera attaches a view again instead of resuming.
     */
    private boolean firstPreview = true;
    /**
     * Read only when setPreview creates a new view, so changing it later does not affect a view
     * that already exists.
     */
    private boolean zOrderOverlay = true;
    /**
     * Set by startPush when no URL is known yet, and cleared by setLivingUrl, which then retries
     * the push.
     */
    private boolean pendingPush = false;
    private boolean beautyEnabled;

    public ABCTXPushCameraManager(Context context) {
        appContext = context.getApplicationContext();
        // Runs after appContext is set because initPusher hands that context to TXLivePusher.
        initPusher();
    }

    @Override
    public void setPauseFlag(int i) {
        this.pushConfig.setPauseFlag(i);
    }

    @Override
    public void removePreview() {
        if (cameraView != null) {
            ViewGroup parent = (ViewGroup) cameraView.getParent();
            if (parent != null) {
                parent.removeView(cameraView);
            }
            if (pusher != null) {
                // Passing null to startCameraPreview gives the pusher no view to draw into once
                // the view has left its parent.
                pusher.startCameraPreview(null);
                firstPreview = true;
            }
        }
    }

    private void initPusher() {
        // liveConfig must exist before applyConfig, which reads its resolution, orientation and
        // encode flag.
        liveConfig = createLiveConfig();
        pushConfig = new TXLivePushConfig();
        pusher = new TXLivePusher(appContext);
        // Registers this object, so SDK events arrive in onPushEvent and onNetStatus.
        pusher.setPushListener(this);
        pushConfig.enableNearestIP(true);
        // applyConfig, called just below, replaces this pause flag with 3.
        pushConfig.setPauseFlag(1);
        pusher.setConfig(pushConfig);
        applyConfig();
    }

    /**
     * Replaces the whole config and reapplies it; a null argument throws NullPointerException when
     * applyConfig reads it.
     */
    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
        applyConfig();
    }

    /**
     * Must not run after release, which sets liveConfig to null.
     */
    private void applyConfig() {
        //硬编码
        hwEncodeEnabled = liveConfig.isEnableHWVideoEncode;
        // Worked case: STANDARD turns off auto bitrate, fixes the bitrate at 700 and calls
        // setVideoQuality(1, true, false); a null resolution throws NullPointerException in this
        // enum switch.
        switch (liveConfig.videoResolution) {
            case STANDARD:
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(700);
                pusher.setVideoQuality(1, true, false);
                break;
            case HEIGHT:
                pusher.setVideoQuality(2, false, false);
                break;
            case SUPER:
                // On API 18 or higher, SUPER turns hardware encoding on even when the config
                // disabled it; on lower levels the config value stands.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    hwEncodeEnabled = true;
                }
                pusher.setVideoQuality(3, false, false);
                break;
            default:
                pusher.setVideoQuality(1, true, true);
                break;
        }


        // setCameraOrientation also writes the value back into liveConfig.
        setCameraOrientation(liveConfig.mobileRotation);
        //触摸对焦；
        pushConfig.setTouchFocus(false);
        //检测网络
        pushConfig.setConnectRetryCount(Integer.MAX_VALUE);

        // Evaluated after the switch, so the SUPER override is included: 1 when enabled, otherwise
        // 0.
        pushConfig.setHardwareAcceleration(hwEncodeEnabled ? 1 : 0);
        // Every reconfiguration ends with pause flag 3, replacing any value passed to setPauseFlag
        // before it.
        pushConfig.setPauseFlag(3);
    }

    /**
     * Same effect as setCloseCameraImg: both set the pause image on the push config.
     */
    public void setPasueImg(Bitmap bitmap) {
        pushConfig.setPauseImg(bitmap);
    }

    public void playBgm(String bgmLocalPath) {
        pusher.playBGM(bgmLocalPath);
    }

    public void setBeautyFilter(int i, int i1, int i2, int i3) {
        if (pusher != null) {
            pusher.setBeautyFilter(i, i1, i2, i3);
        }
    }

    public void setChinLevel(int i) {
        if (pusher != null) {
            pusher.setChinLevel(i);
        }
    }

    public void setNoseLevel(int i) {
        if (pusher != null) {
            pusher.setNoseSlimLevel(i);
        }
    }

    public void setFaceshortLevel(int i) {
        if (pusher != null) {
            pusher.setFaceShortLevel(i);
        }
    }

    public void setFaceLiftLevel(int i) {
        if (pusher != null) {
            pusher.setFaceSlimLevel(i);
        }
    }

    public void setVFaceLive(int i) {
        if (pusher != null) {
            pusher.setFaceVLevel(i);
        }
    }

    public void setExposureCompensation(float v) {
        if (pusher != null) {
            pusher.setExposureCompensation(v);
        }
    }

    public void setFilter(Bitmap bitmap) {
        if (pusher != null) {
            pusher.setFilter(bitmap);
        }
    }

    public void setWatermark(Bitmap bitmap, float v, float v1, float v2) {
        if (pushConfig != null) {
            pushConfig.setWatermark(bitmap, v, v1, v2);
        }
    }

    public void pauseBGM() {
        if (pusher != null) {
            pusher.pauseBGM();
        }
    }

    public void resumeBGM() {
        if (pusher != null) {
            pusher.resumeBGM();
        }
    }

    /**
     * Pauses background music before the stream; resumePusher restores them in the same order.
     */
    public void pausePusher() {
        if (pusher != null) {
            pusher.pauseBGM();
            pusher.pausePusher();
        }
    }

    public void resumePusher() {
        if (pusher != null) {
            pusher.resumeBGM();
            pusher.resumePusher();
        }
    }

    /**
     * Example: calling startPush and then setLivingUrl with a non-empty string starts the push
     * from inside setLivingUrl.
     */
    @Override
    public void startPush() {
        if (!TextUtils.isEmpty(livingUrl)) {
            pusher.startPusher(livingUrl);
        } else {
            pendingPush = true;
        }
    }

    @Override
    public void setCloseCameraImg(Bitmap bitmap) {
        pushConfig.setPauseImg(bitmap);
    }

    /**
     * Unlike stopPush, it also removes this object as push listener and sets liveConfig to null,
     * so applyConfig, setCameraOrientation and setResolutionType throw NullPointerException
     * afterwards.
     */
    @Override
    public void release() {
        pusher.stopBGM();
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();

        liveConfig = null;
    }

    @Override
    public void setLivingStartListener(ABCCameraLivingView.LivingStartListener livingStartListener) {
        this.livingStartListener = livingStartListener;
    }

    /**
     * Leaves firstPreview unchanged, so a later openCamera takes the resume branch.
     */
    @Override
    public void stopPush() {
        if (pusher != null) {
            pusher.stopBGM();
            pusher.stopCameraPreview(true);
            pusher.stopScreenCapture();
            pusher.stopPusher();
        }
    }

    /**
     * Error codes -1302 to -1304 report startError and stop the push, -1307 reports the error but
     * keeps pushing, -1301 reports -1 to the device listener and stops; the positive codes forward
     * success or network state, and any other code is ignored. The bundle is only logged.
     */
    @Override
    public void onPushEvent(int i, Bundle bundle) {
        ALog.d("onPushEvent\t" + bundle);
        switch (i) {
            case -1307: {
                if (livingStartListener != null)
                    livingStartListener.startError(-1307);
                break;
            }
            case -1304: {
                if (livingStartListener != null)
                    livingStartListener.startError(-1304);
                stopPush();
                break;
            }
            case -1303: {
                if (livingStartListener != null)
                    livingStartListener.startError(-1303);
                stopPush();
                break;
            }
            case -1302: {
                if (livingStartListener != null)
                    livingStartListener.startError(-1302);
                stopPush();
                break;
            }
            case -1301: {
                // opening the camera failed
                if (deviceListener != null) {
                    deviceListener.onOpenCameraFail(-1);
                }
                //关闭
                stopPush();
                break;
            }
            case 1001: {
                if (livingStartListener != null) {
                    livingStartListener.startSuccess();
                }
                break;
            }
            case 1002: {
                if (senderListener != null) {
                    senderListener.onNetGood();
                }
                break;
            }
            case 1003: {
                if (deviceListener != null) {
                    deviceListener.onOpenCameraSuccess();
                }
                break;
            }
            case 1101: {
                //上行带宽太小
                if (senderListener != null) {
                    senderListener.onNetBusy();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

        ALog.d("zc", "onNetStatus" + bundle);
    }

    @Override
    public void switchCamera() {
        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    /**
     * Example: setOpenMic(true) stores micMuted false and calls setMute(false).
     */
    @Override
    public void setOpenMic(boolean b) {
        if (pusher != null) {
            micMuted = !b;
            pusher.setMute(micMuted);
        }
    }

    @Override
    public void muteCamera(boolean b) {
        //腾讯不支持；
    }

    /**
     * The preset is all four levels at 5 when enabled, or all at 0 when disabled.
     */
    @Override
    public void enableDefaultBeautyEffect(boolean b) {
        beautyEnabled = b;
        if (beautyEnabled) {
            setBeautyFilter(5, 5, 5, 5);
        } else {
            setBeautyFilter(0, 0, 0, 0);
        }
    }

    @Override
    public boolean getIsBeauty() {

        return beautyEnabled;
    }

    /**
     * Passes false where stopPush and release pass true.
     */
    @Override
    public void stopPreview() {
        if (pusher != null) {
            pusher.stopCameraPreview(false);
        }
    }

    /**
     * LANDSCAPE gives home orientation 0, and every other value, null included, gives 1; the value
     * is stored so later applyConfig calls apply it again.
     */
    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {
        liveConfig.mobileRotation = orientation;
        if (liveConfig.mobileRotation == CameraConfiguration.Orientation.LANDSCAPE) {
            pushConfig.setHomeOrientation(0);
        } else {
            pushConfig.setHomeOrientation(1);
        }
    }

    @Override
    public void setCameraFacing(CameraConfiguration.Facing facing) {
        // Only FRONT selects the front camera; any other value, null included, clears it.
        if (facing == CameraConfiguration.Facing.FRONT) {
            pushConfig.setFrontCamera(true);
        } else {
            pushConfig.setFrontCamera(false);
        }
    }

    /**
     * Reapplies the whole config, which also resets the pause flag to 3 and touch focus to false.
     */
    @Override
    public void setResolutionType(ResolutionType resolutionType) {
        liveConfig.videoResolution = resolutionType;
        applyConfig();
    }

    /**
     * Needs setPreview first, because the resume branch calls cameraView.onResume and would throw
     * NullPointerException on a null view.
     */
    @Override
    public void openCamera() {
        if (pusher != null) {
            if (firstPreview) {
                pusher.startCameraPreview(cameraView);
                firstPreview = false;
            } else {
                cameraView.onResume();
                pusher.resumePusher();
            }
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean b) {
        this.zOrderOverlay = b;
    }

    @Override
    public void init(String s) {

    }

    @Override
    public void joinChannle(String s, String s1, String s2) {

    }

    @Override
    public void setRtmpSenderListener(RtmpSender.OnSenderListener senderListener1) {
        this.senderListener = senderListener1;
    }

    /**
     * Mirrors the resume branch of openCamera: it pauses the view, then the pusher.
     */
    @Override
    public void closeCamera() {
        if (pusher != null) {

            cameraView.onPause();
            pusher.pausePusher();
            cameraView.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
        }
    }

    @Override
    public void setCameraListener(ABCDeviceListener abcDeviceListener) {
        this.deviceListener = abcDeviceListener;
    }

    @Override
    public void setLivingUrl(String s) {
        this.livingUrl = s;
        // The flag is cleared before the retry, so if the new URL is empty startPush sets it again
        // and the request stays pending.
        if (pendingPush) {
            pendingPush = false;
            startPush();
        }
    }

    /**
     * A host that is already an ABCTXCameraLivingView is used as is and not added anywhere. Any
     * other host is emptied and given the single reused view at full size.
     */
    @Override
    public void setPreview(FrameLayout mSurfaceView) {

        if (mSurfaceView instanceof ABCTXCameraLivingView) {
            cameraView = (ABCTXCameraLivingView) mSurfaceView;
        } else {
            mSurfaceView.removeAllViews();
            if (cameraView == null) {
                cameraView = new ABCTXCameraLivingView(mSurfaceView.getContext().getApplicationContext());
                cameraView.setZOrderMediaOverlay(zOrderOverlay);
            } else {
                ViewGroup parent = (ViewGroup) cameraView.getParent();
                if (parent != null) {
                    // A view can have only one parent; addView on a view still attached elsewhere
                    // throws IllegalStateException.
                    parent.removeView(cameraView);
                }
            }

            mSurfaceView.addView(cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public void startLive() {
        startPush();
    }

    @Override
    public void pause() {
        // pausePusher pauses background music again, so that pause happens twice.
        pauseBGM();
        pausePusher();
    }

    @Override
    public void resume() {
        resumeBGM();
        resumePusher();
    }

    private LiveConfig createLiveConfig() {
        return new LiveConfig();
    }
}
