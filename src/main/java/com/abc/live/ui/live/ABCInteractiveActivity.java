/*
 * Student interactive screen: builds an RTC video with media off, so joining the channel shows no
 * local camera, and hands it the room id and user id.
 */
package com.abc.live.ui.live;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveCloudVideo;

/**
 * 互动课堂 (学生): 音视频走 RTC, 上麦后才打开自己的摄像头和麦克风
 */
public abstract class ABCInteractiveActivity extends ABCBaseLiveActivity {

    @Override
    protected ABCLiveCloudVideo createCloudVideo() {
        ABCLiveCloudVideo video = ABCLiveCloudVideo.createInteractive(this, videoLayout, false);
        video.setRoom(roomMo.room_id, userId);
        return video;
    }
}
