/*
 * Adapts the robot pen service to the pen SDK: it binds the service, tracks the connection state
 * and turns raw pen positions into PenSession events. registerActivity binds the service.
 * onServiceConnected then registers the data callback, watches for the binder dying and reconnects
 * to the last saved device address. Connection changes set stateConnection to 0 (disconnected) or
 * 1 (connected), and each change is passed on to PenSession. Bluetooth scanning fills the shared
 * device store, and release undoes the registration and the binding.
 */
package com.norletia.pen.plugin.norletia;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.RobotPenServiceImpl;
import cn.robotpen.pen.model.DeviceDescriptor;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;
import cn.robotpen.pen.scan.RobotScannerCompat;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.OnDataCallback;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.PenSession;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.utils.BluetoothUtils;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PrefAppStore;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

public class NorleTiaSDK implements IABCPen, ServiceConnection, OnDataCallback {

    public final static String ROBOT_KEY = "ROBOT_KEY";
    /**
     * Width and height of the current device's writing area in raw device units, taken from
     * DevicePoint; onPenPositionChanged uses them for its bounds check.
     */
    float WIDTH;
    float HEIGHT;
    private RobotPenDataCallBack penServiceCallback;
    protected IRemoteRobotService robotService;
    private RobotPenService robotPenService;
    private int mDeviceType = -1;
    private boolean isOTG = false;

    private float[] limitedPenRegion;//氮笔坐标系统 Android坐标系统
    private boolean penWasDown = false;//笔是否吸附

    //连接状态
    private int stateConnection = 0;
    int hover = 0;

    private Context mContext;
    private BluetoothLeDeviceStore mDeviceStore;
    private BluetoothLeDevice mDevice;

    /**
     * The context and device store come from PenSDK, so PenSDK must be set up before getInstance
     * is first called.
     */
    private NorleTiaSDK() {
        mContext = PenSDK.getInstance().getContext();
        mDeviceStore = PenSDK.getInstance().getDeviceStore();
    }

    public boolean isOTG() {
        return isOTG;
    }

    public static NorleTiaSDK getInstance() {
        return NorleTiaHolder.instance;
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call. Class initialization makes that creation thread-safe.
     */
    static class NorleTiaHolder {
        public final static NorleTiaSDK instance = new NorleTiaSDK();
    }


    @Override
    public void unregisterActivity(Activity pActivity) {
        this.release(pActivity);
    }


    /**
     * The service's current mode decides whether sync mode or OTA mode is exited before the
     * callback is unregistered. unlinkToDeath has its own try, so a RemoteException in the first
     * block does not skip it.
     */
    public void release(Activity pActivity) {
        if (robotService != null) {
            try {
                byte mode = robotService.getCurrentMode();
                if (mode == 10) {
                    robotService.exitSyncMode();
                } else if (mode == 6) {
                    robotService.exitOTA();
                }
                robotService.unRegistCallback(penServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            try {
                robotService.asBinder().unlinkToDeath(penServiceCallback, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Unbinding needs the activity. robotPenService is set to null so that a later
        // registerActivity binds again; if unbinding throws, the reference is kept.
        if (robotPenService != null && pActivity != null) {
            try {
                robotPenService.unBindRobotPenService(pActivity, this);
                robotPenService = null;
            } catch (Exception e) {
            }
        }
    }


    @Override
    public BluetoothLeDevice getConnectionDevice() {
        // Returns a device only while connected: the one given to connectDevice if there is one,
        // otherwise one built from the service's last connected descriptor. In every other case it
        // returns null.
        BluetoothLeDevice mBluetoothLeDevice = null;
        if (stateConnection == 1) {
            if (mDevice != null) {
                mBluetoothLeDevice = mDevice;
            } else if (robotPenService != null && robotPenService.getLastConnectDevice() != null) {
                DeviceDescriptor deviceDescriptor = robotPenService.getLastConnectDevice();
                mBluetoothLeDevice = new BluetoothLeDevice(deviceDescriptor.getDeviceName(), deviceDescriptor.getMac());
            }
        }
        return mBluetoothLeDevice;
    }

    /**
     * This method was called when your state changed. The state will be one of these:
     *
     * @param statusCode is, 0 = Disconnected, 6 = Connected
     * where you make your UI changes, based on state change.
     * @param status is, The string provides extended status information, such as the reason for a disconnection event; may null.
     */
    @Override
    public void onStateChanged(int statusCode, String status) {
        // Only codes 0 and 6 change the state; any other code is ignored and nothing is notified.
        switch (statusCode) {
            case 0:
                stateConnection = 0;
                PenSession.getInstance().notifyStatusChange(stateConnection);
                break;
            case 6:
                this.stateConnection = 1;
                notifyDeviceConnected();
                PenSession.getInstance().notifyStatusChange(stateConnection);
                break;
        }
    }

    public void onServiceConnectError(String pMsg) {
        Log.e("onServiceConnectError", "msg " + pMsg);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        stateConnection = 0;
        PenSession.getInstance().notifyStatusChange(stateConnection);
    }

    @Override
    public int getStateConnection() {
        // A cached 0 is checked again against the service, so a connection reported there is
        // picked up. If the service has no connected device, the remembered mDevice is cleared. A
        // RemoteException leaves the state at 0, and a cached 1 is returned without any check.
        if (stateConnection == 0) {
            try {
                if (robotService != null && robotService.getConnectedDevice() != null) {
                    this.stateConnection = 1;
                } else {
                    stateConnection = 0;
                    mDevice = null;
                }
            } catch (RemoteException e) {

            }

        }
        return stateConnection;
    }


    /**
     * Declared before robotScannerCompat so that field's initializer gets a non-null callback,
     * because field initializers run in declaration order.
     */
    private RobotScanCallback scanCallback = new RobotScanCallback() {

        @Override
        public void onResult(final BluetoothDevice device, int rssi, boolean isPaired) {


            // Each result is added to the store, and listeners receive the whole device list every
            // time, not only the new device.
            BluetoothLeDevice mBluetoothLeDevice = new BluetoothLeDevice(device, rssi, null, System.currentTimeMillis());
            mDeviceStore.addDevice(mBluetoothLeDevice);
            PenSession.getInstance().notifyScannerAdd(mDeviceStore.getDeviceList());

        }

        @Override
        public void onFailed(int errorCode) {

        }

    };

    /**
     * RobotScannerCompat是一个扫描工具类，用来进行设备扫描
     */
    private RobotScannerCompat robotScannerCompat = new RobotScannerCompat(scanCallback);

    /**
     * A P1 device sets isOTG and is not saved. Any other device has its address and name stored,
     * so checkDevice can reconnect to that address the next time the service binds.
     */
    public void notifyDeviceConnected() {
        try {
            if (robotService != null) {
                RobotDevice device = robotService.getConnectedDevice();
                if (device != null) {
                    stateConnection = 1;
                    if (device.getDeviceVersion() == DeviceType.P1.getValue()) {
                        isOTG = true;
                    } else {
                        if (mContext != null) {
                            PrefAppStore.setNorleTiaConnected(mContext, device.getAddress());
                            PrefAppStore.setNorleTiaConnectName(mContext, device.getName());
                        }
                        isOTG = false;
                    }
                    PenSession.getInstance().notifyStatusChange(1);
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }


    }

    /**
     * 数据同步过程中，通知文件头信息
     *
     * @param pPacketHead
     */
    @Override
    public void onOffLineNoteHeadReceived(String pPacketHead) {

    }

    @Override
    public void onSyncProgress(String pFileName, int pPercent, int pIntervious) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String pFileName, byte[] pOfflineData) {

    }

    @Override
    public void onPenServiceError(String errorMsg) {

    }

    @Override
    public void onPenPositionChanged(int deviceId, int x, int y, int temp, byte state) {
        // Dimensions and the mapped region are recalculated only when the device id changes, or
        // after registerActivity has reset mDeviceType to -1. As used below, indices 0 and 1 of
        // limitedPenRegion are the offsets, 2 and 3 the extents, and 4 the scale.
        if (mDeviceType == -1 || mDeviceType != deviceId) {
            DeviceType type = DeviceType.toDeviceType(deviceId);
            WIDTH = DevicePoint.getWidth(type, false);
            HEIGHT = DevicePoint.getHeight(type, false);
            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
            // The region is reported only when the device type has known positive dimensions.
            if (WIDTH > 0 && HEIGHT > 0) {
                PenSession.getInstance().notifyPenRegionData(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
            }
            mDeviceType = deviceId;
        }

        float touchX, touchY;
        float scale = limitedPenRegion[4];
        // When the paper is vertical, the axes are swapped and the Y result is flipped against
        // getPaperLarge(). Otherwise, with scale 0.5 and offsets 10 and 20, raw x 100 and y 40 map
        // to touchX 60 and touchY 40.
        if (PaperType.getIsVertical()) { //物理坐标系统
            float x1 = y;
            float y1 = x;
            touchX = x1 * scale + limitedPenRegion[0];
            touchY = PaperType.getPaperLarge() - (y1 * scale + limitedPenRegion[1]);
        } else {
            float x1 = x;
            float y1 = y;
            touchX = x1 * scale + limitedPenRegion[0];
            touchY = y1 * scale + limitedPenRegion[1];
        }
        boolean penIsDown = false;
        // Only state 17 counts as pen down; every other value is treated as pen up.
        if (state == 17) {
            penIsDown = true;
        }

        DeviceType type = DeviceType.toDeviceType(mDeviceType);
        float pressure = 0;
        // For example, temp 400 gives a pressure of 0.5 on P1 and (400 + 200) / 800 = 0.75 on any
        // other device.
        if (type == DeviceType.P1) {
            pressure = (1.0f * temp) / 800;
        } else {
            pressure = 1.0f * (temp + 200) / 800;
        }

        PenEventType penEventType = null;
        // The bounds check uses the raw coordinates. Outside the bounds, a lifted pen sends a
        // touch-up and penWasDown stays as it was, so the next in-bounds event is compared with
        // the last in-bounds state.
        if (x < 0 || x > WIDTH || y < 0 || y > HEIGHT) {
            if (!penIsDown) {
                PenSession.getInstance().notifyTouchUp();
            }
        } else {
            // The previous and current down flags pick one event: up then down gives PEN_DOWN,
            // down then down gives PEN_MOVE, down then up gives PEN_UP, and up then up gives
            // PEN_HOVER.
            if (!penWasDown && penIsDown) {
                penEventType = PenEventType.PEN_DOWN;
            }

            if (penWasDown && penIsDown) {
                penEventType = PenEventType.PEN_MOVE;
            }
            if (penWasDown && !penIsDown) {
                penEventType = PenEventType.PEN_UP;
            }
            if (!penWasDown && !penIsDown) {
                penEventType = PenEventType.PEN_HOVER;
            }
            if (penEventType != null) {
                PenSession.getInstance().notifyDataMsg(penEventType, touchX, touchY, pressure, -1);
            }
            penWasDown = penIsDown;
        }
    }

    @Override
    public void onRobotKeyEvent(int pKeyCode) {

    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int total, String info) {

    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Registration and death linking share one try. If either throws, the error is logged, and
        // checkDevice still runs as long as robotService was obtained.
        robotService = IRemoteRobotService.Stub.asInterface(iBinder);
        try {
            robotService.registCallback(penServiceCallback);
            iBinder.linkToDeath(penServiceCallback, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            onServiceConnectError(e.getMessage());
        }
        if (robotService != null)
            checkDevice();
    }

    @Override
    public void onPause() {

    }

    private void checkDevice() {
        try {
            // Uses an existing connection if the service reports one. Otherwise it tries the
            // address saved by notifyDeviceConnected, and does nothing if no address was saved.
            RobotDevice robotDevice = robotService.getConnectedDevice();
            if (robotDevice != null) {
                PenSession.getInstance().notifyStatusChange(1);
            } else {
                String macAddress = PrefAppStore.getNorleTiaConnected(mContext);
                if (!TextUtils.isEmpty(macAddress))
                    robotService.connectDevice(macAddress);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void registerActivity(Activity pActivity) {
        // Binding is tried only while robotPenService is null. Without storage permissions it
        // stays null, so a later call binds once they are granted.
        if (robotPenService == null) {
            // The callback is created again on each attempt, even when binding is then skipped
            // because permissions are missing.
            penServiceCallback = new RobotPenDataCallBack(this);
            if (ActivityCompat.checkSelfPermission(pActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(pActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // without storage permissions the pen service is not bound
                return;
            }
            robotPenService = new RobotPenServiceImpl(pActivity);
            robotPenService.bindRobotPenService(pActivity, this);
        }
        // Reset on every call, so the dimensions are recalculated on the next position event.
        mDeviceType = -1;
    }

    @Override
    public void setLimitedPenRegion(float pLimitedPenRegionTop, float pLimitedPenRegionBottom, IPenRegionListener pPenRegionCallback) {

    }

    @Override
    public boolean connectDevice(BluetoothLeDevice bluetoothLeDevice) {
        if (robotService != null) {
            try {
                // mDevice is set before the attempt, so getConnectionDevice can report it once the
                // state becomes 1. A failed attempt sends the current state again so that
                // listeners can refresh.
                mDevice = bluetoothLeDevice;
                boolean connected = robotService.connectDevice(bluetoothLeDevice.getAddress());
                if (!connected) {
                    PenSession.getInstance().notifyStatusChange(stateConnection);
                }

                return connected;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void disconnectDevice() {
        if (robotService != null) {
            try {
                // The local state is cleared before the remote call, so it reads as disconnected
                // even if that call throws.
                stateConnection = 0;
                mDevice = null;
                robotService.disconnectDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startScan(int milliseconds, boolean connectScanDevice) {
        BluetoothUtils mBLUtils = BluetoothUtils.getInstance(mContext);
        boolean isOpens = mBLUtils.isBluetoothOn();
        boolean isSupused = mBLUtils.isBluetoothLeSupported();

        // The store and the listeners are cleared even when Bluetooth is off or LE is not
        // supported; in those cases no scan starts.
        mDeviceStore.clear();
        PenSession.getInstance().notifyScannerClear();
        if (isOpens && isSupused)
            if (null != robotScannerCompat) {
                robotScannerCompat.startScan();
            }
    }

    @Override
    public void stopScan() {
        if (null != robotScannerCompat)
            robotScannerCompat.stopScan();
    }

    @Override
    public void initPenRegion() {

    }

}
