/*
 * Logs the acknowledgement at debug level with the room id mRid and the first ack argument, or
 * null when the ack has none; nothing else happens.
 */
package com.norletia.core.socket;

import org.norletia.common.util.util.ALog;

import io.socket.client.Ack;

/**
 * The room's acknowledgement of a sent message.
 */
class EmitAckListener implements Ack {
    private final RoomSocket socket;

    EmitAckListener(RoomSocket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        ALog.d("room ack", socket.mRid, args.length > 0 ? args[0] : null);
    }
}
