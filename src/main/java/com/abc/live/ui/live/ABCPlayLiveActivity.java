/*
 * Playback screen for a live stream: builds the living video and registers itself as its play
 * listener. The subclass gets onLivingFinished with the room both when the room reports the class
 * finished and when the player reports the end of the stream, so its handler should cope with
 * either order.
 */
package com.abc.live.ui.live;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveCloudVideo;
import com.calsazo.livemeeting.sdk.biz.core.ABCPlayLivingListener;
import com.norletia.open.api.model.RoomMo;

/**
 * 观看直播 (学生): TX 播放老师的推流, 白板跟随老师
 */
public abstract class ABCPlayLiveActivity extends ABCBaseLiveActivity implements ABCPlayLivingListener {

    /**
     * 直播流结束
     */
    public abstract void onLivingFinished(RoomMo roomMo);

    @Override
    protected ABCLiveCloudVideo createCloudVideo() {
        ABCLiveCloudVideo video = ABCLiveCloudVideo.createLiving(this, videoLayout, roleType);
        video.setPlayLivingListener(this);
        return video;
    }

    /**
     * 下课即直播结束
     */
    @Override
    protected void onMeetingFinish() {
        onLivingFinished(roomMo);
    }

    @Override
    public void onPlayEnd() {
        onLivingFinished(roomMo);
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoPlay() {
    }
}
