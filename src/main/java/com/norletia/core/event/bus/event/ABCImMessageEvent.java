/*
 * A bus event carrying one chat message, with the action code chosen by the poster.
 */
package com.norletia.core.event.bus.event;

import com.calsazo.livemeeting.sdk.model.ImMsgMo;

public class ABCImMessageEvent extends ABCBaseEvent {
    public ImMsgMo msgMo;

    public ABCImMessageEvent(int action, ImMsgMo msgMo) {
        this.action = action;
        this.msgMo = msgMo;
    }
}
