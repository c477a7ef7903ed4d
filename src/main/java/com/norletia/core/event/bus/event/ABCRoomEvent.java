/*
 * Reports room-level failures or closures through the event bus. The action code -1 means joining
 * failed, -2 means the host closed the room and -3 means the backend closed it.
 */
package com.norletia.core.event.bus.event;

/**
 * 房间推送 event
 */

public class ABCRoomEvent extends ABCBaseEvent {

    /**
     * Set only by the two-argument constructor and never printed by toString.
     */
    public String userId;

    public ABCRoomEvent(int action) {
        this.action = action;
    }

    public ABCRoomEvent(int action, String id) {
        this.action = action;
        this.userId = id;
    }

    @Override
    public String toString() {
        String str;
        switch (action) {

            //加入房间失败
            case -1:
                // With no format arguments, String.format just returns the fixed text.
                str = String.format("加入房间失败");
                break;

            //房间被主播关闭
            case -2:
                str = String.format("房间被主播关闭");
                break;

            //后台关闭房间
            case -3:
                str = String.format("后台关闭此房间");
                break;

            default:
                str = "ABCRoomEvent noting event";

        }
        return str;
    }
}
