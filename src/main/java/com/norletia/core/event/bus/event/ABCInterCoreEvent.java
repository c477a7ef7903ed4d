/*
 * A bus event carrying an appid and a token; its action field stays 0.
 */
package com.norletia.core.event.bus.event;

public class ABCInterCoreEvent extends ABCBaseEvent {
    public String appid;
    public String token;

    public ABCInterCoreEvent(String appid, String token) {
        this.appid = appid;
        this.token = token;
    }
}
