package com.ld.xhbstu.activity;

import com.abc.live.ui.live.ABCLiveActivity;
import com.norletia.open.api.model.RoomMo;

/**
 * The teacher's push-live room opened from the messages and invitations (live type 1, role 2).
 * Like LiveActivity, it leaves every live event to ABCLiveActivity.
 */
public class DemoLivingActivity extends ABCLiveActivity {
    @Override
    public void onLivingFinished() {

    }

    @Override
    public void onShareViewClick(RoomMo roomMo) {

    }

    @Override
    protected void onMeetingFinish() {

    }

    @Override
    public void onRemoteDoCloseLive() {

    }
}
