/*
 * Receives Bluetooth LE scan output: a full list, single added devices, or a signal to clear.
 */
package com.norletia.sdk.pen.listener;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

/**
 * 扫描结果监听
 */
public interface IPenScannerListener extends IPenBaseListener {

    void onScanResult(List<BluetoothLeDevice> devices);

    void onScanAdd(BluetoothLeDevice device);

    void onScanClear();
}
