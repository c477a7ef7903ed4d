package com.norletia.core.action;

/**
 * Base of the requests that carry a custom room action.
 */
public class ABCRoomActionRequest extends ABCSystemRoomActionModel {
}
