/*
 * Logs the acknowledgement at debug level with mRid, the model's simple class name and the first
 * ack argument, or null if there is none; no state changes.
 */
package com.norletia.core.socket;

import com.norletia.core.action.ABCExtRoomActionModel;

import org.norletia.common.util.util.ALog;

import io.socket.client.Ack;

/**
 * The room's acknowledgement of a sent custom action.
 */
class ExtActionAckListener implements Ack {
    private final RoomSocket socket;
    private final ABCExtRoomActionModel model;

    ExtActionAckListener(RoomSocket socket, ABCExtRoomActionModel model) {
        this.socket = socket;
        this.model = model;
    }

    @Override
    public void call(Object... args) {
        ALog.d("ext action ack", socket.mRid, model.getClass().getSimpleName(), args.length > 0 ? args[0] : null);
    }
}
