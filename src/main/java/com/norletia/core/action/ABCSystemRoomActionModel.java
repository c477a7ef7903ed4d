package com.norletia.core.action;

/**
 * Base of every room and whiteboard message. The socket stamps rid and uid before sending.
 */
public class ABCSystemRoomActionModel {
    public String rid;
    public String uid;
}
