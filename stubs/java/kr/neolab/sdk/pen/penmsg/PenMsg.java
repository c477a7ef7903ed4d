// Stand-in for the Neo smartpen SDK's pen message (kr.neolab.sdk.pen.penmsg.PenMsg).
package kr.neolab.sdk.pen.penmsg;

public class PenMsg {
    public int penMsgType;
    public String mac_address;

    public PenMsg(int penMsgType, String mac_address) {
        this.penMsgType = penMsgType;
        this.mac_address = mac_address;
    }
}
