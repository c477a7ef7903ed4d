/*
 * Receives the pen service's calls over Binder and passes state changes and pen positions
 * unchanged to the wrapped OnDataCallback.
 */
package com.norletia.pen.plugin.norletia;

import android.os.IBinder;

import com.norletia.sdk.pen.OnDataCallback;

import cn.robotpen.pen.IRemoteRobotServiceCallback;

/**
 * 笔服务的回调，转给 OnDataCallback；笔服务进程退出时报告断开
 */
public class RobotPenDataCallBack extends IRemoteRobotServiceCallback.Stub implements IBinder.DeathRecipient {

    private final OnDataCallback mCallback;

    public RobotPenDataCallBack(OnDataCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onStateChanged(int state, String address) {
        mCallback.onStateChanged(state, address);
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
        mCallback.onPenPositionChanged(deviceType, x, y, pressure, state);
    }

    /**
     * Runs only after this object has been linked to a binder with linkToDeath; it reports state 0
     * with a null address, since no device address is known once the service process is gone.
     */
    @Override
    public void binderDied() {
        mCallback.onStateChanged(0, null);
    }
}
