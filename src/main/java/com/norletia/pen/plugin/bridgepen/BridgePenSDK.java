/*
 * Adapts a bridge Bluetooth pen to the IABCPen interface as a lazily created singleton. Scanning
 * fills a de-duplicated device list and reports each device to the data listener on the UI
 * handler, wrapped as a BluetoothLeDevice that connectDevice later unwraps. Incoming bytes go from
 * onDataReceived through ParseData to handleData. handleData maps raw pen coordinates into an
 * on-screen region, normalizes pressure, drops small movements and forwards down, move, up and
 * hover events. Connection events update stateConnection and notify the state listener on the UI
 * handler.
 */
package com.norletia.pen.plugin.bridgepen;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.device.BluetoothLeDevice;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.PaperType;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.util.ArrayList;

/**
 * 桥接笔
 */

public class BridgePenSDK implements IABCPen, BluetoothIBridgeAdapter.DataReceiver, BluetoothIBridgeAdapter.EventReceiver {


    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * initialization thread-safe. PenSDK must already have a context at that point.
     */
    static class BridegePenHolder {
        static final BridgePenSDK instance = new BridgePenSDK();
    }

    private BluetoothIBridgeAdapter bluetoothIBridgeAdapter;

    private BluetoothIBridgeDevice curDevice;

    private ArrayList<BluetoothIBridgeDevice> mDevices;

    private ParseData parseData;

    private BridgePenSDK() {
        bluetoothIBridgeAdapter = BluetoothIBridgeAdapter.sharedInstance(PenSDK.getInstance().getContext());
        // Sets the pairing code, then registers this object for both adapter events and received
        // data.
        bluetoothIBridgeAdapter.setPincode("870017");
        bluetoothIBridgeAdapter.registerEventReceiver(this);
        bluetoothIBridgeAdapter.registerDataReceiver(this);
        mDevices = new ArrayList<>();
        parseData = new ParseData();
        // A value of -1 marks the pen region as not yet computed; handleData computes it on the
        // first point.
        mDeviceType = -1;
    }

    @Override
    public void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int len) {
        // Packets that ParseData cannot turn into a point come back as null and are dropped.
        DevicePoint point = parseData.parseData(data, len);
        if (point != null) {
            handleData(point);
        }
    }

    private IPenDataListener mDataListener;

    private IPenRegionListener mIPenRegionListener;

    private IPenStateChange mIPenStateChange;

    /**
     * 0 means disconnected; 1 means connected, or a reconnect request accepted by onBluetoothOn.
     */
    private int stateConnection = 0;

    private void handleData(DevicePoint point) {
        if (mDataListener != null) {
            // The region is computed only once, because nothing in this class sets mDeviceType
            // back to -1. The region listener receives left, top, right and bottom only when both
            // extents are positive.
            if (mDeviceType == -1) {
                limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
                if (WIDTH > 0 && HEIGHT > 0 && mIPenRegionListener != null) {
                    mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                }
                mDeviceType = 1;
            }
            // Index 4 of the region array is the scale factor, and indices 0 and 1 are the left
            // and top offsets.
            float ratio = limitedPenRegion[4];

            float px = point.x;
            float py = point.y;

            // Portrait swaps the axes: raw (1000, 2000) becomes (2000, 7000) before scaling.
            if (PaperType.getIsVertical()) {// 竖屏
                px = point.y;
                py = WIDTH - point.x;
            }

            // Scales first and then offsets, e.g. px 2000 with ratio 0.1 and left offset 50 gives
            // 250.
            px = px * ratio + limitedPenRegion[0];
            py = py * ratio + limitedPenRegion[1];

            // Divides raw pressure by 925, so raw 462.5 gives 0.5 and anything above 925 gives
            // more than 1.
            float pre = point.press / MAX_PRE;

            pre /= 1;

            // The bounds test uses the raw coordinates, not the mapped ones. An out-of-area up is
            // reported through onResetTouchUp(-1, -1) instead of PEN_UP, and every other
            // out-of-area point is dropped.
            if (point.x < 0 || point.x > WIDTH || point.y < 0 || point.y > HEIGHT) {
                if (point.isPenActionUp()) {
                    mDataListener.onResetTouchUp(-1, -1);
                }
                return;
            }

            // A down is always forwarded, and it resets the reference point used by the move and
            // hover thresholds.
            if (point.isPenActionDown()) {
                mDataListener.onDataSet(PenEventType.PEN_DOWN, px, py, pre, -1); // down
                lastx = px;
                lasty = py;
            }

            // Moves are sent only past 0.0002 of the axis extent from the last point sent, e.g. 1.6
            // units on an 8000-wide axis. Down and up are always sent.
            if (point.isPenActionMove()) {
                // In portrait px came from raw y, so its delta is divided by HEIGHT and py's delta
                // by WIDTH.
                if (PaperType.getIsVertical()) {
                    if (Math.abs(px - lastx) / HEIGHT > 0.0002F || Math.abs(py - lasty) / WIDTH > 0.0002F) {
                        mDataListener.onDataSet(PenEventType.PEN_MOVE, px, py, pre, -1);// move
                        lastx = px;
                        lasty = py;
                    }
                } else {
                    if (Math.abs(px - lastx) / WIDTH > 0.0002F || Math.abs(py - lasty) / HEIGHT > 0.0002F) {
                        mDataListener.onDataSet(PenEventType.PEN_MOVE, px, py, pre, -1);// move
                        lastx = px;
                        lasty = py;
                    }
                }

            }

            // An up is always forwarded and also becomes the new reference point.
            if (point.isPenActionUp()) {
                mDataListener.onDataSet(PenEventType.PEN_UP, px, py, pre, -1);// up
                lastx = px;
                lasty = py;
            }

            // Hover shares lastx and lasty with moves. Its portrait threshold is 0.0005, e.g. 7
            // units on the 14000 axis, while landscape uses 0.0002.
            if (point.isPenActionHover()) {
                if (PaperType.getIsVertical()) {
                    if (Math.abs(px - lastx) / HEIGHT > 0.0005F || Math.abs(py - lasty) / WIDTH > 0.0005F) {
                        mDataListener.onDataSet(PenEventType.PEN_HOVER, px, py, pre, -1);// hover
                        lastx = px;
                        lasty = py;
                    }
                } else {
                    if (Math.abs(px - lastx) / WIDTH > 0.0002F || Math.abs(py - lasty) / HEIGHT > 0.0002F) {
                        mDataListener.onDataSet(PenEventType.PEN_HOVER, px, py, pre, -1);// hover
                        lastx = px;
                        lasty = py;
                    }
                }

            }
        }
    }


    @Override
    public void onBluetoothOn() {
        Log.d("zc", "onBluetoothOn");
        // Reconnects only when this pen is PenSDK's active implementation and is disconnected,
        // using the device saved by saveCurDevice. The state becomes 1 as soon as the request is
        // accepted, before onDeviceConnected.
        if (PenSDK.getInstance().getPenImpl() == this) {
            if (stateConnection == 0) {
                BluetoothIBridgeDevice device = bluetoothIBridgeAdapter.getLastConnectedDevice();
                if (device != null) {
                    boolean connect = bluetoothIBridgeAdapter.connectDevice(device);
                    if (connect) {
                        stateConnection = 1;
                    }
                }
            }
        }
    }

    @Override
    public void onBluetoothOff() {
        Log.d("zc", "onBluetoothOff");
    }

    @Override
    public void onDiscoveryFinished() {

    }

    @Override
    public void onDeviceBonding(BluetoothIBridgeDevice device) {
        Log.d("zc", "onDeviceBonding");
    }

    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice device) {
        Log.d("zc", "onDeviceBonded");
    }

    @Override
    public void onDeviceBondNone(BluetoothIBridgeDevice device) {
        Log.d("zc", "onDeviceBondNone");
    }

    @Override
    public void onDeviceFound(final BluetoothIBridgeDevice device) {


        // Unnamed devices are skipped. The list is locked because startScan and disconnectDevice
        // clear it, and equal devices are reported only once per scan.
        if (!TextUtils.isEmpty(device.getDeviceName())) {
            synchronized (mDevices) {
                if (deviceExisted(device)) {
                    return;
                }
                mDevices.add(device);
            }
            PenSDK.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The bridge device is stored as the parcelable so connectDevice can cast it
                    // back.
                    BluetoothLeDevice deviceLe = new BluetoothLeDevice(device.mDevice, 0, System.currentTimeMillis(), null);
                    deviceLe.setParcelable(device);
                    if (mDataListener != null) {
                        mDataListener.onScanAdd(deviceLe);
                    }
                }
            });
        }
    }

    /**
     * Does a linear equals scan; the caller holds the mDevices lock.
     */
    private boolean deviceExisted(BluetoothIBridgeDevice device) {
        boolean res = false;
        if (device != null) {
            for (BluetoothIBridgeDevice tmp : mDevices) {
                if (tmp != null && tmp.equals(device)) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice device) {
        // curDevice must be set first, because saving the last device and sending the open bytes
        // both target it. The state becomes 1 on the UI handler, together with the listener call.
        curDevice = device;
        bluetoothIBridgeAdapter.stopDiscovery();
        saveCurDevice();
        sendWriteToken();
        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                stateConnection = 1;
                if (mIPenStateChange != null) {
                    mIPenStateChange.onStateChange(1);
                }
            }
        });
    }

    private void saveCurDevice() {
        bluetoothIBridgeAdapter.setLastConnectedDevice(curDevice);
    }

    private void sendWriteToken() {
        byte[] data = parseData.getOpenDataByte();
        bluetoothIBridgeAdapter.send(curDevice, data, data.length);
    }


    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device, String msg) {
        // The state is cleared right away on the calling thread, while the listener is told 0 on
        // the UI handler.
        stateConnection = 0;
        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mIPenStateChange != null) {
                    mIPenStateChange.onStateChange(0);
                }
            }
        });
    }

    @Override
    public void onDeviceConnectFailed(BluetoothIBridgeDevice device, String msg) {
    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice device, String msg) {

    }

    /**
     * MAX_PRE is the full-scale divisor for raw pressure. lastx and lasty hold the last forwarded
     * screen coordinates.
     */
    private static final float MAX_PRE = 925;
    float lastx;
    float lasty;

    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice device, String msg) {

    }

    public static BridgePenSDK getInstance() {
        return BridegePenHolder.instance;
    }


    @Override
    public void addOnPenListener(IPenBaseListener listener) {
        // One listener is kept per kind, and a new one replaces the old. A listener that
        // implements several kinds is stored only under the first match, in the order data, state,
        // region.
        if (listener instanceof IPenDataListener) {
            mDataListener = (IPenDataListener) listener;
        } else if (listener instanceof IPenStateChange) {
            mIPenStateChange = (IPenStateChange) listener;
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener = (IPenRegionListener) listener;
        }
    }

    @Override
    public void registerActivity(Activity activity) {

    }

    @Override
    public void unregisterActivity(Activity activity) {
        // The activity argument is ignored; all three listener slots are cleared.
        mDataListener = null;
        mIPenStateChange = null;
        mIPenRegionListener = null;
    }

    @Override
    public void removeListener(IPenBaseListener listener) {
        // Clears the slot matching the argument's type, even if a different listener is stored
        // there.
        if (listener instanceof IPenDataListener) {
            mDataListener = null;
        } else if (listener instanceof IPenStateChange) {
            mIPenStateChange = null;
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener = null;
        }
    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    @Override
    public void setLimitedPenRegion(float x, float y, IPenRegionListener listener) {

    }

    @Override
    public void setPenRegionListener(IPenRegionListener listener) {
        mIPenRegionListener = listener;
    }


    @Override
    public boolean connectDevice(BluetoothLeDevice leDevice) {
        boolean ret = false;
        // leDevice must come from onDeviceFound, or the cast fails. curDevice is set before
        // connecting so that disconnectDevice can target a pending connection. stateConnection is
        // not changed here.
        BluetoothIBridgeDevice device = (BluetoothIBridgeDevice) leDevice.getParcelable();
        if (device != null) {
            curDevice = device;
            ret = bluetoothIBridgeAdapter.connectDevice(device);
        }
        return ret;
    }

    @Override
    public void disconnectDevice() {
        // Clearing the list lets the next scan report the same devices again. The state drops to 0
        // before the adapter disconnects.
        synchronized (mDevices) {
            mDevices.clear();
        }
        stateConnection = 0;
        bluetoothIBridgeAdapter.disconnectDevice(curDevice);
    }

    @Override
    public void startScan(int times, boolean isNeedRetry) {
        // times and isNeedRetry are not used; the list is cleared so that devices from earlier
        // scans are reported again.
        synchronized (mDevices) {
            mDevices.clear();
        }
        bluetoothIBridgeAdapter.startDiscovery();
    }

    private int mDeviceType = -1;

    @Override
    public void initPenRegion() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    /**
     * Holds five floats from PaperType.calCenterParams and stays null until the first point is
     * handled.
     */
    private float[] limitedPenRegion;

    /**
     * These are the raw pen coordinate extents, used for the bounds test, the portrait swap, the
     * thresholds and the region calculation.
     */
    float WIDTH = 8000;
    float HEIGHT = 14000;


    @Override
    public void stopScan() {
        bluetoothIBridgeAdapter.stopDiscovery();
    }
}
