package com.norletia.core.event.bus.event;

import com.norletia.open.api.model.ABCUserMo;

/**
 * The host (role 2) joined (status 1) or left (status 0) the room.
 */
public class ABCHostRoomStatusEvent extends ABCBaseEvent {
    public ABCUserMo userMo;
    public int status;

    public static ABCHostRoomStatusEvent obtainHostStatusChange(ABCUserMo userMo, int status) {
        ABCHostRoomStatusEvent event = new ABCHostRoomStatusEvent();
        event.userMo = userMo;
        event.status = status;
        return event;
    }
}
