/*
 * Runs the platform's legacy BLE scan and reports only devices whose name starts with "ET". The
 * scanner keeps a scanning flag and one callback object, and it passes that same object to both
 * startLeScan and stopLeScan so that the stop matches the registration. The callback holds the
 * listener weakly and forwards each match as a BluetoothLeDevice with a fixed display name. After
 * release, scanLeDevice returns without doing anything.
 */
package com.norletia.pen.plugin.ngpen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.vise.baseble.model.BluetoothLeDevice;
import com.norletia.sdk.utils.BluetoothUtils;

import java.lang.ref.WeakReference;

class UGBluetoothLeScanner {

    public static final String TAG = "BluetoothLeSanner";

    private boolean mScanning;

    private LeScanCallbackClass mLeScanCallback;

    private OnScannerCallBack mScannerCallBack;


    public UGBluetoothLeScanner(OnScannerCallBack cb) {
        mScanning = false;
        mScannerCallBack = cb;
        mLeScanCallback = new LeScanCallbackClass(mScannerCallBack);
    }

    /**
     * Clears both references but does not stop a running scan, so call scanLeDevice(false) before
     * this.
     */
    public void release() {
        mLeScanCallback = null;
        mScannerCallBack = null;
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void scanLeDevice(final boolean enable) {
        if(mLeScanCallback == null) {
            return;
        }

        Log.e("UGPenSDK", "scanLeDevice " + enable);

        if (enable) {
            // The flag stops a second start while a scan runs. A disable call always calls
            // stopLeScan and clears the flag.
            if(!mScanning) {
                mScanning = true;
                BluetoothUtils.getBluetoothAdapter().startLeScan(mLeScanCallback);
            }
        } else {
            mScanning = false;
            BluetoothUtils.getBluetoothAdapter().stopLeScan(mLeScanCallback);
        }
    }

    public interface OnScannerCallBack {

        void onSannerCallBack(BluetoothLeDevice device);
    }

    //扫描回调
    private static final class LeScanCallbackClass implements BluetoothAdapter.LeScanCallback {
        /**
         * Held weakly so the scan does not keep the listener alive; once the listener is
         * collected, matches are dropped.
         */
        WeakReference<OnScannerCallBack> scanRef ;

        public LeScanCallbackClass(OnScannerCallBack cb) {
            scanRef = new WeakReference<>(cb);
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.e("UGPenSDK", "onLeScan name= " + device.getName() + " address = " + device.getAddress() + " rssi " + rssi );
            // Devices with no name are skipped.
            if (!TextUtils.isEmpty(device.getName())&&device.getName().startsWith("ET")) {
                BluetoothLeDevice deviceLe = new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis());
                deviceLe.setName("笔声A4Note智能笔");
                if (scanRef != null &&scanRef.get()!=null) {
                    scanRef.get().onSannerCallBack(deviceLe);
                }
            }
        }
    }

}
