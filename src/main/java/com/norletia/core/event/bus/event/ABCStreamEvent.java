/*
 * Signals stream conditions or play and close commands for a user. The action codes are -1 when
 * the room's stream list is empty, or 991 to 994 for audio and video commands, and obtain attaches
 * the affected user to the event.
 */
package com.norletia.core.event.bus.event;

import com.norletia.open.api.model.ABCUserMo;

public class ABCStreamEvent extends ABCBaseEvent {

    public ABCUserMo userMo;

    public ABCStreamEvent(int action) {
        this.action = action;
    }

    /**
     * Factory for events tied to a user; the single-argument constructor leaves userMo null.
     */
    public static ABCStreamEvent obtain(int action, ABCUserMo userMo) {
        ABCStreamEvent abcStreamEvent = new ABCStreamEvent(action);
        abcStreamEvent.userMo = userMo;
        return abcStreamEvent;
    }


    @Override
    public String toString() {
        String str;
        // userMo is formatted through its own toString, so a null user prints as "null" in the
        // message.
        switch (action) {
            case -1:
                str = String.format("ABCStreamEvent errorMsg:目前room 没有流 流列表为空==>==>%s", userMo);
                break;
            case 991:
                str = String.format("ABCStreamEvent errorMsg:播放音频流指令==>==>%s", userMo);
                break;
            case 992:
                str = String.format("ABCStreamEvent errorMsg:关闭音频流指令==>%s", userMo);
                break;
            case 993:
                str = String.format("ABCStreamEvent errorMsg:播放视频流指令==>==>%s", userMo);
                break;
            case 994:
                str = String.format("ABCStreamEvent errorMsg:关闭音频流指令==>==>%s", userMo);
                break;
            default:
                str = "noting event";
        }
        return str;
    }
}
