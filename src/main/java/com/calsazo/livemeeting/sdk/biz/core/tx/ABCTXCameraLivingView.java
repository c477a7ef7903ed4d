/*
 * A TXCloudVideoView subclass that holds whichever render view the player hands it, either a d or
 * a TextureView. It replaces any earlier one of the same kind and re-adds logView each time so
 * that logView is drawn on top. Most lifecycle and render-setting overrides have empty bodies, so
 * those calls do nothing here. A touch-focus request places a focusView box whose position is
 * clamped to the d view's size, and the log calls are forwarded to logView, which the constructor
 * creates.
 */
package com.calsazo.livemeeting.sdk.biz.core.tx;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tencent.liteav.renderer.a;
import com.tencent.liteav.renderer.d;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ABCTXCameraLivingView extends TXCloudVideoView {
    private static final String TAG = "TXCloudVideoView";
    private static final int  focusSizeDp = 70;  // 对焦框在屏幕上显示区域的大小

    private TextureView textureView;
    private d glView;
    private com.tencent.rtmp.ui.a logView;

    /**
     * Copied onto each d when it is added, so it must be set before addVideoView to affect that
     * view.
     */
    private boolean zOrderOverlay = true;

    private a focusView;
    /**
     * Zero means not yet computed; computeFocusRect fills it in once, from the screen density.
     */
    private int focusSizePx = 0;

    public ABCTXCameraLivingView(Context context) {
        this(context, null);
    }

    public ABCTXCameraLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created here so that every addVideoView can move it to the end of the child list.
        logView = new com.tencent.rtmp.ui.a(context);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void addVideoView(d glView) {
        if (this.glView != null) {
            removeView(this.glView);
        }
        this.glView = glView;
        this.glView.setZOrderMediaOverlay(zOrderOverlay);
        addView(this.glView);
        // 把 LOG 控件移动到最上层
        removeView(logView);
        addView(logView);
    }

    @Override
    public void addVideoView(TextureView textureView) {
        if (this.textureView != null) {
            removeView(this.textureView);
        }
        this.textureView = textureView;
        addView(this.textureView);
        // 把 LOG 控件移动到最上层
        removeView(logView);
        addView(logView);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setStreamUrl(String str) {

    }

    @Override
    public TextureView getVideoView() {
        return textureView;
    }

    @Override
    public d getGLSurfaceView() {
        return glView;
    }

    @Override
    public void setUseBeautyView(boolean clearLastFrame) {

    }

    @Override
    public void enableHardwareDecode(boolean clearLastFrame) {

    }

    @Override
    public void setRenderMode(int nRenderMode) {

    }

    @Override
    public void setRenderRotation(int nRenderRotation) {

    }

    @Override
    public TextureView getHWVideoView() {
        return textureView;
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {

    }

    @Override
    public void adjustVideoSize() {

    }

    @Override
    public void clearLastFrame(boolean shouldClear) {
        if (shouldClear) {
            setVisibility(GONE);
        }
    }

    @Override
    public void refreshLastFrame() {

    }

    @Override
    public void setGLOnTouchListener(OnTouchListener onTouchListener) {

    }

    @Override
    public void onTouchFocus(int x, int y) {
        if (glView != null) {
            if (focusView == null) {
                this.focusView = new a(getContext());
                focusView.setVisibility(VISIBLE);
                addView(this.focusView);
            }
            Rect rect = computeFocusRect(x, y, glView.getWidth(), glView.getHeight(), 1.0f);
            focusView.a(rect.left, rect.top, rect.right - rect.left);
        }
    }

    private Rect computeFocusRect(int x, int y, int videoWidth, int videoHeight, float scale) {
        // Example: density 2.0 gives 70 * 2.0 + 0.5 = 140.5, so focusSizePx is 140. A touch at
        // (50, 300) in a 1080x1920 view gives left = clamp(-20, 0, 940) = 0 and top = 230, so the
        // result is Rect(0, 230, 140, 370).
        if (focusSizePx == 0 && glView != null) {
            float dpRate = glView.getResources().getDisplayMetrics().density;
            focusSizePx = (int) (dpRate * focusSizeDp + 0.5f);
        }
        int focusSize = Float.valueOf(focusSizePx * scale).intValue();
        // 对焦框不要超出画面
        int left = clamp(x - focusSize / 2, 0, videoWidth - focusSize);
        int top = clamp(y - focusSize / 2, 0, videoHeight - focusSize);
        return new Rect(left, top, left + focusSize, top + focusSize);
    }

    private int clamp(int x, int min, int max) {
        // max is tested first, so when max is below min, as in a view narrower than the box, the
        // result is max and can be negative.
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public void setMirror(boolean isMirror) {

    }

    @Override
    public void disableLog(boolean disable) {
        logView.b(disable);
    }

    @Override
    public void showLog(boolean showLog) {
        logView.a(showLog);
    }

    @Override
    public void clearLog() {
        logView.a();
    }

    @Override
    public void setLogText(Bundle liveRecordInfo, Bundle playRecordInfo, int playId) {
        logView.a(liveRecordInfo, playRecordInfo, playId);
    }

    public void setZOrderMediaOverlay(boolean zOrderOverlay) {
        // Affects only d views added after this call.
        this.zOrderOverlay = zOrderOverlay;
    }
}
