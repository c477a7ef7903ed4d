/*
 * Posts an ABCConnectEvent with code 4 and the socket's socketType; the callback's arguments are
 * ignored, and neither isReconnect nor any other socket state changes.
 */
package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

/**
 * The connection attempt timed out.
 */
class ConnectTimeoutListener implements Emitter.Listener {
    private final BaseSocket socket;

    ConnectTimeoutListener(BaseSocket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        ABCEventUtil.sendEvent(new ABCConnectEvent(4, socket.socketType));
    }
}
