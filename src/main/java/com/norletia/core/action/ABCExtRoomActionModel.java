package com.norletia.core.action;

/**
 * Base of the custom room actions. tUid -1 sends to the whole room, any other value to that user.
 */
public class ABCExtRoomActionModel {
    public int tUid = -1;
}
