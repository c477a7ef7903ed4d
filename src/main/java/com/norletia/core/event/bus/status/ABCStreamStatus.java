package com.norletia.core.event.bus.status;

/**
 * Stream event codes: 991 audio join, 992 audio close, 993 video join, 994 video close.
 */
public class ABCStreamStatus {

    public static boolean isStreamStatus(int status) {
        return status >= 991 && status <= 994;
    }
}
