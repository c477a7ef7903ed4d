// Stand-in for the PNF (Equil) pen library's controller (com.pnf.bt.lib.PNFPenController): no
// radio. A test links a pen with penConnected (status 5, then 7 "ready to read", to the handler
// given by SetRetObjForMsg) and plays samples with penData, which wait in the read queue. The
// calibration maps the raw rectangle of the result points onto that of the display points.
package com.pnf.bt.lib;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PNFPenController {
    private final ConcurrentLinkedQueue<PenDataClass> queue = new ConcurrentLinkedQueue<>();
    private Handler msgHandler;
    private PointF[] display;
    private PointF[] raw;

    public PNFPenController(Context context) {
    }

    public void setConnectDelay(boolean delay) {
    }

    public void setCalibration(Context context) {
    }

    public void startPen() {
    }

    public void disconnectPen() {
        sendMessage(2);
    }

    public void SetRetObjForMsg(Handler handler) {
        msgHandler = handler;
    }

    public void setCalibrationData(PointF[] display, int offset, PointF[] raw) {
        this.display = display;
        this.raw = raw;
    }

    public PointF getCoordinatePostionXY(float x, float y, boolean bRight) {
        if (raw == null || raw[2].x == raw[0].x || raw[2].y == raw[0].y) return new PointF(x, y);
        return new PointF(display[0].x + (x - raw[0].x) * (display[2].x - display[0].x) / (raw[2].x - raw[0].x),
                display[0].y + (y - raw[0].y) * (display[2].y - display[0].y) / (raw[2].y - raw[0].y));
    }

    public void StartReadQ() {
    }

    public void EndReadQ() {
    }

    public PenDataClass ReadQ() {
        return queue.peek();
    }

    public void removeQ() {
        queue.poll();
    }

    public int getModelCode() {
        return 1;
    }

    public int getStationPostion() {
        return 1;
    }

    public void penConnected() {
        sendMessage(5);
        sendMessage(7);
    }

    public void penData(PenDataClass data) {
        queue.add(data);
    }

    private void sendMessage(int what) {
        Handler handler = msgHandler;
        if (handler != null) handler.sendEmptyMessage(what);
    }
}
