/*
 * Extends ABCLiveActivity and overrides its share, living-finished, remote-close and
 * meeting-finish callbacks with empty bodies that take no action here.
 */
package com.ld.xhbstu.activity;

import com.abc.live.ui.live.ABCLiveActivity;
import com.norletia.open.api.model.RoomMo;

public class PushLiveActivity extends ABCLiveActivity {

    @Override
    public void onShareViewClick(RoomMo roomMo) {

    }

    @Override
    public void onLivingFinished() {

    }

    @Override
    public void onRemoteDoCloseLive() {

    }

    @Override
    protected void onMeetingFinish() {

    }
}
