// Stand-in for the ViseBle library's connected device (com.vise.baseble.core.DeviceMirror). The
// device offers one service with one notify characteristic; binding a channel succeeds at once,
// and notifyData(bytes) plays a notification from the device to the listeners set on it.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceMirror {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private final BluetoothLeDevice device;
    private final Map<String, IBleCallback> notifyListeners = new ConcurrentHashMap<>();

    public DeviceMirror(BluetoothLeDevice device) {
        this.device = device;
    }

    /**
     * Always null in this stub, unlike the library, which gives the gatt of the live connection.
     */
    public BluetoothGatt getBluetoothGatt() {
        return null;
    }

    public List<BluetoothGattService> getGattServiceList() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        return Collections.singletonList(service);
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return device;
    }

    public void bindChannel(IBleCallback bleCallback, BluetoothGattChannel bluetoothGattChannel) {
        bleCallback.onSuccess(null, bluetoothGattChannel, device);
    }

    /**
     * Does nothing in this stub, unlike the library, which turns on the bound characteristic's
     * notifications on the device.
     */
    public void registerNotify(boolean isIndication) {
    }

    public void setNotifyListener(String key, IBleCallback bleCallback) {
        notifyListeners.put(key, bleCallback);
    }

    public void notifyData(byte[] data) {
        for (IBleCallback callback : new ArrayList<>(notifyListeners.values())) {
            callback.onSuccess(data, null, device);
        }
    }
}
