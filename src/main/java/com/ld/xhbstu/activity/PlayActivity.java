/*
 * Extends ABCPlayLiveActivity and overrides its living-finished, share and remote-close callbacks
 * with empty bodies that take no action.
 */
package com.ld.xhbstu.activity;

import com.abc.live.ui.live.ABCPlayLiveActivity;
import com.norletia.open.api.model.RoomMo;

public class PlayActivity extends ABCPlayLiveActivity{


    @Override
    public void onLivingFinished(RoomMo roomMo) {

    }

    @Override
    public void onShareViewClick(RoomMo roomMo) {

    }

    @Override
    public void onRemoteDoCloseLive() {

    }
}
