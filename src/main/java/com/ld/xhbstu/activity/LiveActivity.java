package com.ld.xhbstu.activity;

import com.abc.live.ui.live.ABCLiveActivity;
import com.norletia.open.api.model.RoomMo;

/**
 * Opens the live class screen from ABCLiveActivity; live end, share taps, meeting end and remote
 * close requests trigger no extra action here.
 */
public class LiveActivity extends ABCLiveActivity {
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
