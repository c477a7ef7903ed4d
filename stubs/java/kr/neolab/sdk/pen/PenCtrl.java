// Stand-in for the Neo smartpen SDK's controller (kr.neolab.sdk.pen.PenCtrl): no radio. Connecting
// to an address reports a connected pen (message 2) and then a ready one (5); a test plays the
// pen's dots with dot().
package kr.neolab.sdk.pen;

import android.content.Context;
import android.text.TextUtils;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.pen.penmsg.IPenDotListener;
import kr.neolab.sdk.pen.penmsg.IPenMsgListener;
import kr.neolab.sdk.pen.penmsg.PenMsg;

public class PenCtrl {
    private static final PenCtrl instance = new PenCtrl();
    private IPenMsgListener listener;
    private IPenDotListener dotListener;
    private String address;

    public static PenCtrl getInstance() {
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setListener(IPenMsgListener listener) {
        this.listener = listener;
    }

    public void setDotListener(IPenDotListener dotListener) {
        this.dotListener = dotListener;
    }

    public void startup() {
    }

    public void setLeMode(boolean isLeMode) {
    }

    public void connect(String mac) {
        if (TextUtils.isEmpty(mac)) return;
        address = mac;
        listener.onReceiveMessage(new PenMsg(2, mac));
        listener.onReceiveMessage(new PenMsg(5, mac));
    }

    public void disconnect() {
        if (address != null) {
            String mac = address;
            address = null;
            listener.onReceiveMessage(new PenMsg(4, mac));
        }
    }

    public void reqAddUsingNoteAll() {
    }

    public void reqOfflineDataList() {
    }

    public void dot(Dot dot) {
        dotListener.onReceiveDot(dot);
    }
}
