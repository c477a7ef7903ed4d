// Stand-in for the ViseBle BLE library (com.vise.baseble.ViseBle): no radio. A scan finds nothing;
// connect() succeeds at once on the main looper with a DeviceMirror whose notify channel a test
// can feed (getDeviceMirror, DeviceMirror.notifyData).
package com.vise.baseble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.common.BleConfig;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One shared instance keeps the mirror and callback from the last connect for each device address.
 * init must come first, because connect and disconnect post to the handler it makes, and
 * onDisconnect fires only for an address still held.
 */
public class ViseBle {
    private static final ViseBle instance = new ViseBle();
    private final Map<String, DeviceMirror> mirrors = new LinkedHashMap<>();
    private final Map<String, IConnectCallback> callbacks = new LinkedHashMap<>();
    private Handler handler;

    public static ViseBle getInstance() {
        return instance;
    }

    public static BleConfig config() {
        return BleConfig.getInstance();
    }

    public void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }

    public void startScan(ScanCallback callback) {
    }

    public void stopScan(ScanCallback callback) {
    }

    public void connect(final BluetoothLeDevice device, final IConnectCallback callback) {
        final DeviceMirror mirror = new DeviceMirror(device);
        synchronized (this) {
            mirrors.put(device.getAddress(), mirror);
            callbacks.put(device.getAddress(), callback);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectSuccess(mirror);
            }
        });
    }

    public synchronized DeviceMirror getDeviceMirror(BluetoothLeDevice device) {
        return mirrors.get(device.getAddress());
    }

    public void disconnect() {
        for (DeviceMirror mirror : mirrors.values().toArray(new DeviceMirror[0])) {
            disconnect(mirror.getBluetoothLeDevice());
        }
    }

    public void disconnect(BluetoothLeDevice device) {
        final IConnectCallback callback;
        synchronized (this) {
            mirrors.remove(device.getAddress());
            callback = callbacks.remove(device.getAddress());
        }
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisconnect(true);
                }
            });
        }
    }
}
