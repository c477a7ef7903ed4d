package com.norletia.core.event.bus.event;

import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * A room message that the room handler does not handle itself.
 */
public class AskEvent extends ABCBaseEvent {
    public ABCSystemRoomActionModel result;

    public AskEvent(ABCSystemRoomActionModel result) {
        this.result = result;
    }
}
