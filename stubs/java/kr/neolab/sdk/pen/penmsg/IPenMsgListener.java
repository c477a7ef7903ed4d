// Stand-in for the Neo smartpen SDK's message listener (kr.neolab.sdk.pen.penmsg.IPenMsgListener).
package kr.neolab.sdk.pen.penmsg;

public interface IPenMsgListener {
    void onReceiveMessage(PenMsg penMsg);
}
