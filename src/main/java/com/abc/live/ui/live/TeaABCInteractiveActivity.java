/*
 * Teacher interactive screen: builds an RTC video that turns on and announces the local camera and
 * microphone after joining when either open-camera or open-mic was set.
 */
package com.abc.live.ui.live;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveCloudVideo;

/**
 * 互动课堂 (老师): 音视频走 RTC, 进入房间即打开摄像头和麦克风
 */
public abstract class TeaABCInteractiveActivity extends ABCBaseLiveActivity {

    @Override
    protected ABCLiveCloudVideo createCloudVideo() {
        ABCLiveCloudVideo video = ABCLiveCloudVideo.createInteractive(this, videoLayout, openCamera || openMic);
        video.setRoom(roomMo.room_id, userId);
        return video;
    }
}
