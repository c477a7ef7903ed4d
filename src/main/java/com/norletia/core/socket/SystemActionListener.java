/*
 * Bound to one class-to-tag entry: the class picks the model type for gson and the tag only names
 * the log entry; mOnResponseEvent is read on every call, so a handler set later still receives
 * messages.
 */
package com.norletia.core.socket;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCSystemRoomActionModel;

import java.util.Map;

import org.norletia.common.util.util.ALog;

import io.socket.emitter.Emitter;

/**
 * Parses a room message (a JSON string or object) into its class and hands it to the socket's
 * response handler.
 */
class SystemActionListener implements Emitter.Listener {
    private final RoomSocket socket;
    private final Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> entry;

    SystemActionListener(RoomSocket socket, Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> entry) {
        this.socket = socket;
        this.entry = entry;
    }

    @Override
    public void call(Object... args) {
        try {
            ABCSystemRoomActionModel model = socket.gson.fromJson(args[0].toString(), entry.getKey());
            // With no handler set, the parsed model is dropped without a log entry.
            if (socket.mOnResponseEvent != null) {
                socket.mOnResponseEvent.onResponse(model);
            }
        } catch (Exception e) {
            // Catches parse errors, an empty args array and exceptions thrown by onResponse alike,
            // and logs them under the tag's action name, so none escape call.
            ALog.e(entry.getValue().actionName(), e);
        }
    }
}
