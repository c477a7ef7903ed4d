/*
 * Reports a connection state change. The action holds the state code (-1 failed, 0 connected, 1
 * connecting, 2 reconnecting, 3 reconnected, 4 timed out), and type says which link changed.
 */
package com.norletia.core.event.bus.event;

public class ABCConnectEvent extends ABCBaseEvent {

    /**
     * In toString, 0 means the signaling link and every other value means the whiteboard link.
     */
    public int type;

    public ABCConnectEvent(int action, int type) {

        this.action = action;
        this.type = type;
    }


    @Override
    public String toString() {
        String str;
        switch (action) {

            case -1:
                str = String.format("%s\t连接失败", type == 0 ? "信令" : "白板");
                break;

            case 0:
                str = String.format("%s\t连接成功", type == 0 ? "信令" : "白板");

                break;

            case 1:
                str = String.format("%s\t连接中", type == 0 ? "信令" : "白板");
                break;

            case 2:
                str = String.format("%s\t重连中", type == 0 ? "信令" : "白板");
                break;

            case 3:
                str = String.format("%s\t重连成功", type == 0 ? "信令" : "白板");
                break;

            case 4:
                str = String.format("%s\t连接超时", type == 0 ? "信令" : "白板");
                break;


            default:
                // Unknown codes are appended to the text, for example "unknow action9".
                str = "unknow action" + action;
        }

        return str;
    }
}
