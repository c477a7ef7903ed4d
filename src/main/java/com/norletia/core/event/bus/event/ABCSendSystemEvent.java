package com.norletia.core.event.bus.event;

import com.norletia.core.action.ABCSystemRoomActionModel;

/**
 * Asks the room socket to send model.
 */
public class ABCSendSystemEvent extends ABCBaseEvent {
    public ABCSystemRoomActionModel model;
}
