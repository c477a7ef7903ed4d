// Stand-in for the ViseBle library's device (com.vise.baseble.model.BluetoothLeDevice), in the
// form the tree uses: it also holds its own name and address, so that (name, address) works
// without a BluetoothDevice, and the name can be set.
package com.vise.baseble.model;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private String name;
    private final String address;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this(device.getName(), device.getAddress());
    }

    public BluetoothLeDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
