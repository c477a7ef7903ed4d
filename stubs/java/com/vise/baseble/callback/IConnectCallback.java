// Stand-in for the ViseBle library's connection callback (com.vise.baseble.callback.IConnectCallback).
package com.vise.baseble.callback;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

public interface IConnectCallback {
    void onConnectSuccess(DeviceMirror deviceMirror);

    void onConnectFailure(BleException exception);

    void onDisconnect(boolean isActive);
}
