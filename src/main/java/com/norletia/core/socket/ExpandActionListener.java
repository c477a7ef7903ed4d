/*
 * Bound to one class-to-tag entry, it uses the socket's shared gson; unlike SystemActionListener,
 * it hands the model to dispatchReceivedAction rather than to mOnResponseEvent.
 */
package com.norletia.core.socket;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCSystemRoomActionModel;

import java.util.Map;

import org.norletia.common.util.util.ALog;

import io.socket.emitter.Emitter;

/**
 * Parses a custom action message and hands it to the socket to dispatch.
 */
class ExpandActionListener implements Emitter.Listener {
    private final RoomSocket socket;
    private final Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> entry;

    ExpandActionListener(RoomSocket socket, Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> entry) {
        this.socket = socket;
        this.entry = entry;
    }

    @Override
    public void call(Object... args) {
        try {
            // toString gives JSON text for a JSON string or a JSON object alike; an empty args
            // array throws here, and the catch below logs it.
            socket.dispatchReceivedAction(socket.gson.fromJson(args[0].toString(), entry.getKey()));
        } catch (Exception e) {
            ALog.e(entry.getValue().actionName(), e);
        }
    }
}
