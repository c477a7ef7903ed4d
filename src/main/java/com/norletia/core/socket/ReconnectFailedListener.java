/*
 * Posts an ABCConnectEvent with code -1 and the socket's socketType once socket.io stops
 * reconnecting; isReconnect is not cleared here.
 */
package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

/**
 * socket.io gave up reconnecting.
 */
class ReconnectFailedListener implements Emitter.Listener {
    private final BaseSocket socket;

    ReconnectFailedListener(BaseSocket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        ABCEventUtil.sendEvent(new ABCConnectEvent(-1, socket.socketType));
    }
}
