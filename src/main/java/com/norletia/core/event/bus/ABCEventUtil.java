/*
 * Static shortcuts to the default ABCEventBus. sendError posts the error object like any other
 * event, so it reaches subscribers whose parameter type accepts ABCRoomSocketErrorCode.
 */
package com.norletia.core.event.bus;

import com.norletia.core.bus.ABCEventBus;

public class ABCEventUtil {

    public static void bind(Object subscriber) {
        ABCEventBus.getDefault().register(subscriber);
    }

    public static void unBind(Object subscriber) {
        ABCEventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        ABCEventBus.getDefault().post(event);
    }

    public static void sendError(ABCRoomSocketErrorCode errorCode) {
        ABCEventBus.getDefault().post(errorCode);
    }
}
