/*
 * Kinds of action a message tag can name; the room requests here use ABC_ROOM_SYSTEM.
 */
package com.norletia.core.action;

public enum ABCActionType {
    ABC_ROOM_SYSTEM, ABC_WB_SYSTEM, EXPAND
}
