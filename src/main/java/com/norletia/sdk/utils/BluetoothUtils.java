/*
 * Answers two questions: whether the default Bluetooth adapter exists and is enabled, and whether
 * the device declares Bluetooth LE, the latter through the context held by the lazily built shared
 * instance.
 */
package com.norletia.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 蓝牙状态
 */
public class BluetoothUtils {

    private static BluetoothUtils instance;
    private final Context mContext;

    private BluetoothUtils(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is kept and later contexts are ignored, so an application
     * context keeps an activity from being held.
     */
    public static synchronized BluetoothUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothUtils(context);
        }
        return instance;
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, and that counts as off.
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothLeSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
