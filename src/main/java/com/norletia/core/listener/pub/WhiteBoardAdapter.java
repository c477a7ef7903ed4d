/*
 * Takes a token, uid, rid, room type and role type, and supplies a BaseSocket for the whiteboard.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.socket.BaseSocket;

public interface WhiteBoardAdapter {
    void initWhiteBoardAdapter(String token, String uid, String rid, int roomType, int roleType);

    BaseSocket getWhiteBoardDrive();
}
