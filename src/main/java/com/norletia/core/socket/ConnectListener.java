package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

/**
 * The socket connected: the socket logs in, and the session hears connected (0) or, after a
 * reconnect, reconnected (3).
 */
class ConnectListener implements Emitter.Listener {
    private final BaseSocket socket;

    ConnectListener(BaseSocket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        socket.onConnection(args);
        ABCEventUtil.sendEvent(new ABCConnectEvent(socket.isReconnect ? 3 : 0, socket.socketType));
    }
}
