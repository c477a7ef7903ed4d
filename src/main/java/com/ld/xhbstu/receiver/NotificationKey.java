/*
 * Holds one string constant used as a notification key.
 */
package com.ld.xhbstu.receiver;

public class NotificationKey {
    public static final String xxNum="tz_xx_num";
}
