/*
 * Plays a remote live stream into a caller-supplied container with TXLivePlayer and forwards three
 * player events to an ABCPlayLivingListener. setPreview has to run before any play call, because
 * it creates both the video view and the player. Later setPreview calls only move that same view
 * into a new container. A play request made while the URL is still empty sets pendingPlay, and
 * setPlayUrl then replays it through startAndPlay. pausePlay and resumePlay share the paused flag,
 * so resume restarts only playback that pausePlay actually stopped.
 */
package com.calsazo.livemeeting.sdk.biz.core.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.calsazo.livemeeting.sdk.biz.core.ABCPlayLivingListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.norletia.common.util.util.ALog;

/**
 * des: 拉流播放
 * file： ABCPlayVideoManager
 */

public class ABCPlayVideoManager implements ITXLivePlayListener {
    private static final String TAG = "ABCPlayVideoManager";
    private TXCloudVideoView videoView;
    private String playUrl;
    private Context context;
    private TXLivePlayer player;
    // 1 为竖屏，其余为横屏
    private int orientation = 1;
    private boolean pendingPlay = false;
    private ABCPlayLivingListener playLivingListener;
    /**
     * Bound to the looper of the thread that constructs the manager; it queues nothing itself, and
     * release only clears whatever was posted to it.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set only when pausePlay found the player playing, and cleared by resumePlay before it
     * restarts.
     */
    boolean paused = false;

    public ABCPlayVideoManager(Context context) {
        // Keeps the application context rather than the caller's, and initPlayer builds the player
        // from it.
        this.context = context.getApplicationContext();
    }

    public void setOnABCPlayListener(ABCPlayLivingListener playLivingListener) {
        this.playLivingListener = playLivingListener;
    }

    public void reset() {
    }

    /**
     * videoView becomes non-null only in setPreview, which also creates the player, so this check
     * covers both. The player stops and clears its frame before the view is destroyed.
     */
    public void release() {
        if (videoView != null) {
            player.stopPlay(true);
            videoView.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        ALog.d("onPlayEvent", event, param);
        if (playLivingListener == null) {
            return;
        }
        // 播放器事件码：-2301 网络断开，2004 开始播放，2007 加载中
        switch (event) {
            case -2301:
                playLivingListener.onPlayEnd();
                break;
            case 2007:
                playLivingListener.onVideoLoading();
                break;
            case 2004:
                playLivingListener.onVideoPlay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
        ALog.d("onNetStatus", param);
    }

    /**
     * On the first call the view is created before initPlayer, because initPlayer hands it to
     * setPlayerView. On later calls the existing view is detached from its FrameLayout parent and
     * added to the new container, so the same player keeps rendering into it.
     */
    public void setPreview(FrameLayout mPreview) {
        if (videoView == null) {
            videoView = new TXCloudVideoView(mPreview.getContext());
            initPlayer();
            mPreview.addView(videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            Object parent = videoView.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeView(videoView);
            }
            mPreview.addView(videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The listener and view are attached here, before any startPlay. Rotation is read from
     * orientation, so a setPlayOrientation call made before setPreview still applies.
     */
    private void initPlayer() {
        player = new TXLivePlayer(context);
        player.enableHardwareDecode(true);
        player.setRenderMode(0);
        // 设置回调
        player.setPlayListener(this);
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        player.setConfig(mPlayConfig);
        player.setPlayerView(videoView);
        // Only the value 1 gives rotation 0; for example, orientation 2 or 0 gives 270.
        if (orientation == 1) {
            player.setRenderRotation(0);// 设置横屏还是竖屏
        } else {
            player.setRenderRotation(270);
        }
    }

    /**
     * An empty or null URL only records the request. Otherwise any current session is stopped with
     * its frame cleared and then started again, so repeated calls restart the stream rather than
     * stacking sessions.
     */
    public void startAndPlay() {
        if (TextUtils.isEmpty(playUrl)) {
            pendingPlay = true;
            return;
        }
        //停止播放
        player.stopPlay(true);
        player.startPlay(playUrl, 5);
    }

    public void stopPlay(boolean isNeedClear) {
        player.stopPlay(isNeedClear);
    }

    //停止播放
    public void stopPlay() {
        player.stopPlay(true);
    }

    /**
     * Unlike startAndPlay, this does not stop the player first and passes 0 as the play type;
     * resumePlay uses this path.
     */
    public void play() {
        if (TextUtils.isEmpty(playUrl)) {
            pendingPlay = true;
            return;
        }
        player.startPlay(playUrl, 0);
    }

    /**
     * stopPlay(false) keeps the last frame on screen. paused is set only when a stream was
     * actually playing, so a later resumePlay on a stopped player does nothing.
     */
    public void pausePlay() {
        if (null != player && player.isPlaying()) {
            paused = true;
            player.stopPlay(false);
        }

    }

    public void resumePlay() {
        if (paused) {
            paused = false;
            play();
        }
    }

    /**
     * A request deferred by startAndPlay or play is replayed through startAndPlay, and pendingPlay
     * is cleared after that call returns.
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        if (pendingPlay) {
            startAndPlay();
            pendingPlay = false;
        }
    }

    /**
     * Stored for a player created later by initPlayer, and applied at once when a player already
     * exists.
     */
    public void setPlayOrientation(int orientation) {
        this.orientation = orientation;
        if (player != null) {
            if (orientation == 1) {
                player.setRenderRotation(0);// 设置横屏还是竖屏
            } else {
                player.setRenderRotation(270);
            }
        }
    }

    /**
     * Detaches the view from its FrameLayout parent; a later setPreview can attach it again.
     */
    public void removePreview() {
        Object parent = videoView.getParent();
        ((FrameLayout) parent).removeView(videoView);
    }


}
