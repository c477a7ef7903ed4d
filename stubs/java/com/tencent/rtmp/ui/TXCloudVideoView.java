/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.ui.TXCloudVideoView): the frame that holds the
 * video surface, with the hooks that ABCTXCameraLivingView overrides.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.d;

/**
 * Only addVideoView keeps state: the GL view and the texture view are each stored and added as
 * children, and getVideoView and getHWVideoView return the same texture view; the remaining hooks
 * have empty bodies.
 */
public class TXCloudVideoView extends FrameLayout {
    private d glView;
    private TextureView textureView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void addVideoView(d glView) {
        this.glView = glView;
        addView(glView);
    }

    public void addVideoView(TextureView textureView) {
        this.textureView = textureView;
        addView(textureView);
    }

    public void setStreamUrl(String url) {
    }

    public TextureView getVideoView() {
        return textureView;
    }

    public d getGLSurfaceView() {
        return glView;
    }

    public TextureView getHWVideoView() {
        return textureView;
    }

    public void setUseBeautyView(boolean use) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
    }

    public void adjustVideoSize() {
    }

    public void clearLastFrame(boolean clear) {
    }

    public void refreshLastFrame() {
    }

    public void setGLOnTouchListener(OnTouchListener listener) {
    }

    public void onTouchFocus(int x, int y) {
    }

    public void setMirror(boolean mirror) {
    }

    public void disableLog(boolean disable) {
    }

    public void showLog(boolean show) {
    }

    public void clearLog() {
    }

    public void setLogText(Bundle liveInfo, Bundle playInfo, int id) {
    }
}
