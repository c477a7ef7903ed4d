/*
 * Base of the bus events; action is a code that subclasses set.
 */
package com.norletia.core.event.bus.event;

public class ABCBaseEvent {
    public int action;
}
