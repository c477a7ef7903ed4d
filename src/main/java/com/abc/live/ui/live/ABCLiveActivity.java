/*
 * Live push screen: uses the living video for the user's role, and on leaving stops the stream,
 * tells the subclass, then runs the base leave.
 */
package com.abc.live.ui.live;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveCloudVideo;

/**
 * 推流直播 (老师): TX 推流, 白板由老师主讲
 */
public abstract class ABCLiveActivity extends ABCBaseLiveActivity {

    /**
     * 推流结束
     */
    public abstract void onLivingFinished();

    @Override
    protected ABCLiveCloudVideo createCloudVideo() {
        return ABCLiveCloudVideo.createLiving(this, videoLayout, roleType);
    }

    @Override
    protected void leave() {
        if (cloudVideo != null) {
            cloudVideo.stopLiving();
        }
        // Called before super.leave, so the subclass runs while the screen has not yet finished.
        onLivingFinished();
        super.leave();
    }
}
