/*
 * Where ABCEventBus runs a subscriber: on the main thread or off it.
 */
package com.norletia.core.bus;

public enum ThreadMode {
    MAIN, BACKGROUND
}
