package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

/**
 * The socket is trying to connect again: the next connect is a reconnect.
 */
class ReconnectingListener implements Emitter.Listener {
    private final BaseSocket socket;

    ReconnectingListener(BaseSocket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        socket.isReconnect = true;
        ABCEventUtil.sendEvent(new ABCConnectEvent(2, socket.socketType));
    }
}
