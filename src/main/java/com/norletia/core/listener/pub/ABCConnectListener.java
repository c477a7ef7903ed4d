package com.norletia.core.listener.pub;

/**
 * type 0 is the room socket, 1 the whiteboard socket.
 */
public interface ABCConnectListener {
    void onConnectSuccess(int type);

    void onReConnectIng(int type);

    void onConnectError(int type);
}
