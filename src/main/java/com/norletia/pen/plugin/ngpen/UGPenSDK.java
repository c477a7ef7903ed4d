/*
 * Drives a Bluetooth LE pen and turns its notification bytes into pen events. It scans for devices
 * and auto-connects when a found address matches the one saved in preferences. After connecting,
 * it subscribes to every GATT characteristic that has the notify property. Each notification
 * payload goes to a single-thread executor, where parseData joins leftover bytes to the new ones
 * and cuts out 10-byte frames. handleData passes the decoded points to onPenPositionChanged, which
 * maps them into the paper region and reports them to PenSession. Connection state, the bound
 * DeviceMirror and the delayed bind and scan-stop runnables are fields shared by Bluetooth
 * callbacks and posts to the UI handler.
 */
package com.norletia.pen.plugin.ngpen;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.PenSession;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.utils.BLEPenDataUtil;
import com.norletia.sdk.utils.BluetoothUtils;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PointObject;
import com.norletia.sdk.utils.PrefAppStore;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton reached through getInstance; the holder class creates the one instance on first use.
 */
public class UGPenSDK implements IABCPen {
    public static final boolean ISLOG = true;
    public static final String TAG = "UGPenSDK";
    /**
     * -1 means the paper region has not been set up yet; the first reported point sets it to 1, so
     * the setup runs once per instance.
     */
    private int mDeviceType = -1;//当前笔的类型
    /**
     * Holds the isRoute flag of the last in-range point, so the next point can tell down, move, up
     * and hover apart.
     */
    private boolean LT = false;//落笔状态
    /**
     * 0 means disconnected and 1 means connected, matching the values passed to
     * PenSession.notifyStatusChange.
     */
    private int stateConnection = 0;//连接状态
    /**
     * Raw coordinate bounds, filled on the first point; raw points outside 0..WIDTH or 0..HEIGHT
     * count as off the paper.
     */
    float WIDTH;
    float HEIGHT;
    BindRunnable bindRunnable;
    /**
     * A single-thread executor runs parse tasks one at a time in submission order, so remain is
     * only touched by that thread, in packet order.
     */
    private ExecutorService mExecutorService = null;
    private DeviceMirror curDeivce;
    /**
     * Trailing bytes of earlier packets that did not yet make a whole frame; they are put in front
     * of the next packet.
     */
    byte[] remain = new byte[]{};
    private boolean isAutoConnect;
    private Runnable scanStopRunnable;
    private Handler uiHandler;
    private String mDeviceAddress;
    private Context mContext;

    /**
     * Carries one notification payload so that parsing runs on the executor instead of in the
     * notify callback.
     */
    class DevicePointTask implements Runnable {
        private byte[] bytes;

        public DevicePointTask(byte[] bytes) {
            this.bytes = bytes;
        }


        public void run() {
            parseData(bytes);
        }
    }

    /**
     * Scanning starts at once with a 10-second timeout and auto-connect, so the first getInstance
     * call needs PenSDK's context and UI handler to be ready.
     */
    private UGPenSDK() {
        mExecutorService = Executors.newSingleThreadExecutor();
        mContext = PenSDK.getInstance().getContext();
        uiHandler = PenSDK.getInstance().getUIHandler();
        BluetoothUtils.getInstance(mContext);
        isAutoConnect = true;
        startScan(10000, true);
    }

    static class UGPenHolder {
        static final UGPenSDK instance = new UGPenSDK();
    }

    public static UGPenSDK getInstance() {
        return UGPenHolder.instance;
    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    @Override
    public void registerActivity(Activity activity) {

    }

    //切换当前笔尖坐标范围
    private float[] limitedPenRegion;

    //上报给Android外层的数据
    private void onPenPositionChanged(int x, int y, int pressure, boolean isRoute) {
        // One-time region setup: calCenterParams yields origin (indices 0 and 1), size (indices 2
        // and 3) and scale rate (index 4), and the region is reported as left, top, right, bottom.
        if (mDeviceType == -1) {
            WIDTH = 30480;
            HEIGHT = 50800;
            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
            if (WIDTH > 0 && HEIGHT > 0) {
                PenSession.getInstance().notifyPenRegionData(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
            }
            mDeviceType = 1;
        }
        float rate, originalX, originalY, newPointX, newPointY;
        float newPressure = 0;
        rate = limitedPenRegion[4];
        originalX = limitedPenRegion[0];
        originalY = limitedPenRegion[1];
        //对原始数据进行坐标转换，使用limitedPenRegion中的参数，纸的大小等参数进行转换
        if (PaperType.getIsVertical()) {// 竖屏
            // In portrait the axes swap and X is mirrored against the paper's small side. With
            // rate 0.01 and origin 0,0, raw y=1000 gives newPointX = small − 10, and raw x=2000
            // gives newPointY = 20.
            newPointX = PaperType.getPaperSmall() - (y * rate + originalX);
            newPointY = x * rate + originalY;
        } else {//横屏

            newPointX = x * rate + originalX;
            newPointY = y * rate + originalY;
        }
        // Pressure is normalised by 8000, so a raw 4000 becomes 0.5.
        newPressure = (float) pressure / 8000;
        //处理Touch始末点
        if (x < 0 || x > WIDTH || y < 0 || y > HEIGHT) {
            if (!isRoute) {

                PenSession.getInstance().notifyTouchUp();
            }
            return;
        }

        //给使用者上报数据
        PenEventType penEventType = null;

        // Exactly one of these four checks matches, so every in-range point gets an event type.
        // For example, LT false and isRoute true starts a stroke.
        if (!LT && isRoute) penEventType = PenEventType.PEN_DOWN;//落笔
        if (LT && isRoute) penEventType = PenEventType.PEN_MOVE;//移动
        if (LT && !isRoute) penEventType = PenEventType.PEN_UP;//抬笔
        if (!LT && !isRoute) penEventType = PenEventType.PEN_HOVER;//悬浮
        PenSession.getInstance().notifyDataMsg(penEventType, newPointX, newPointY, newPressure, -1);
        LT = isRoute;
    }

    /**
     * Points are reported in frame order, and each one updates LT for the next.
     */
    private void handleData(List<PointObject> pointObjects) {
        for (int i = 0; i < pointObjects.size(); i++) {
            PointObject pointObject = pointObjects.get(i);
            onPenPositionChanged(pointObject.originalX, pointObject.originalY, pointObject.pressure, pointObject.isRoute);
        }
    }

    //////////////////////实现接口函数
    @Override
    public void unregisterActivity(Activity activity) {
        // unregister also calls stopScan, and it clears every pending callback and message on the
        // handler captured at construction.
        stopScan();
        unregister();
    }

    @Override
    public void setLimitedPenRegion(float width, float height, IPenRegionListener penRegionListener) {

    }


    @Override
    public void onPause() {

    }

    public void onDestory() {

    }

    public void unregister() {
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        stopScan();
    }

    /**
     * Only disconnects; scanning and pending handler posts are left as they are.
     */
    public void release() {
        Log.e("UGPEN", "release");
        disconnectDevice();
    }


    @Override
    public boolean connectDevice(final BluetoothLeDevice macAddress) {
        // Any existing connection is dropped first, so only one pen is linked at a time.
        ViseBle.getInstance().disconnect();
        ViseBle.getInstance().connect(macAddress, new IConnectCallback() {
            @Override
            public void onConnectSuccess(final DeviceMirror deviceMirror) {
                ViseBle.getInstance().stopScan(callback);
                mDeviceAddress = macAddress.getAddress();
                stateConnection = 1;
                PenSession.getInstance().notifyStatusChange(1);
                //初始化点的传递
                bindRunnable = new BindRunnable(deviceMirror);
                // Binding waits one second on the UI handler. Until it runs, curDeivce stays null,
                // and disconnectDevice and getConnectionDevice fall back to bindRunnable or
                // mDeviceAddress.
                PenSDK.getInstance().getUIHandler().postDelayed(bindRunnable, 1000);
            }

            @Override
            public void onConnectFailure(BleException exception) {
                // Cancels a bind that has not run yet, so a failed link is never subscribed later.
                curDeivce = null;
                if (bindRunnable != null) {
                    PenSDK.getInstance().getUIHandler().removeCallbacks(bindRunnable);
                }
                stateConnection = 0;
                PenSession.getInstance().notifyStatusChange(0);
            }

            @Override
            public void onDisconnect(boolean isActive) {
                if (bindRunnable != null) {
                    PenSDK.getInstance().getUIHandler().removeCallbacks(bindRunnable);
                }
                stateConnection = 0;
                PenSession.getInstance().notifyStatusChange(0);
                curDeivce = null;
            }
        });
        // The result always comes back through the callbacks and notifyStatusChange, so the caller
        // always gets false.
        return false;
    }

    /**
     * curDeivce is set before any channel is bound because bindNotify reads it. A service with
     * several notifying characteristics gets one channel for each.
     */
    private void bind(DeviceMirror deviceMirror) {
        this.curDeivce = deviceMirror;
        List<BluetoothGattService> gattService = deviceMirror.getGattServiceList();
        for (Iterator it = gattService.iterator(); it.hasNext(); ) {
            BluetoothGattService bluetoothGattService = (BluetoothGattService) it.next();
            List<BluetoothGattCharacteristic> gattCharacteristics = bluetoothGattService.getCharacteristics();
            for (Iterator ite = gattCharacteristics.iterator(); ite.hasNext(); ) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) ite.next();
                // A bitmask test, so characteristics that also have read or write properties still
                // qualify.
                if ((bluetoothGattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                    bindDeviceNotify(deviceMirror, bluetoothGattService.getUuid(), bluetoothGattCharacteristic.getUuid());
                }
            }
        }
    }

    private void bindDeviceNotify(DeviceMirror deviceMirror, final UUID service, final UUID cha) {
        //指定订阅通知的服务UUID和特征UUID
        final BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_NOTIFY)
                .setServiceUUID(service)
                .setCharacteristicUUID(cha)
                .setDescriptorUUID(null)
                .builder();
        //设置通道
        deviceMirror.bindChannel(new IBleCallback() {
            // Once the channel is bound, the data listener is attached and the device address is
            // saved; onDeviceFound later compares against that saved address for auto-connect.
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                //通道订阅成功后，设置通知数据结果监控
                bindNotify(bluetoothGattChannel);
                PrefAppStore.setUGPenAddress(mContext, bluetoothLeDevice.getAddress());
            }

            @Override
            public void onFailure(BleException exception) {

            }
        }, bluetoothGattChannel);
        //开启通知
        deviceMirror.registerNotify(false);
    }

    /**
     * The listener is keyed by the channel's GATT info key, so each subscribed characteristic gets
     * its own listener.
     */
    private void bindNotify(final BluetoothGattChannel bluetoothGattChannel) {
        //设置数据通知监听回调
        curDeivce.setNotifyListener(bluetoothGattChannel.getGattInfoKey(), new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel channel, BluetoothLeDevice bluetoothLeDevice) {

                // Submits to the executor, so this callback returns without parsing.
                mExecutorService.submit(new DevicePointTask(data));
            }

            @Override
            public void onFailure(BleException exception) {

            }
        });

    }


    /**
     * Example: with an empty remain, 23 bytes arrive with valid point headers at 0 and 10. Frames
     * are decoded at i=0 and i=10. The loop stops at i=20 because 20 < 20 is false, and the last 3
     * bytes go to remain.
     */
    private void parseData(byte[] recData) {
        byte[] data;
        // remain is cleared right after being joined, so the bytes are consumed once; on the other
        // branch it is already empty.
        if (remain.length >= 1) {
            data = new byte[recData.length + remain.length];
            System.arraycopy(remain, 0, data, 0, remain.length);
            System.arraycopy(recData, 0, data, remain.length, recData.length);
            remain = new byte[]{};
        } else {
            data = new byte[recData.length];
            System.arraycopy(recData, 0, data, 0, recData.length);
        }
        final int length = data.length;
        // Only possible when both remain and the packet are empty.
        if (length == 0) {
            return;
        }
        // Fewer than 10 bytes cannot hold a frame, so the whole buffer goes to remain (see the
        // else branch).
        if (length >= 10) {
            int i = 0;
            // the header check reads four bytes, so stop while fewer remain and keep them for next time
            for (; i < length - 3; ) {
                if (BLEPenDataUtil.isPenData(data[i], data[i + 1], data[i + 2], data[i + 3]) == 1) {
                    // A header found with fewer than 10 bytes left stops the scan, so the partial
                    // frame from i onward goes to remain. For example, a header at i=15 in 20
                    // bytes keeps 5 bytes.
                    if ((length - i) >= 10) {
                        byte[] myBytes = new byte[10];
                        System.arraycopy(data, i, myBytes, 0, 10);
                        i = i + 10;
                        List<PointObject> pointObjects = BLEPenDataUtil.getPointList(myBytes);
                        handleData(pointObjects);
                        continue;
                    } else {
                        break;
                    }
                } else if (BLEPenDataUtil.isPenData(data[i], data[i + 1], data[i + 2], data[i + 3]) == 2) {
                    // A type-2 frame is skipped whole without being decoded.
                    if ((length - i) >= 10) {
                        i = i + 10;
                        continue;

                    } else {
                        break;
                    }
                } else {
                    // No header at i, so the scan moves by one byte to find the frame boundary
                    // again.
                    i++;
                }

            }
            // When i equals length, every byte was used and remain stays empty.
            if (i < length) {
                remain = new byte[length - i];
                System.arraycopy(data, i, remain, 0, length - i);
            }
        } else {
            remain = new byte[length];
            System.arraycopy(data, 0, remain, 0, length);
        }
    }


    @Override
    public void disconnectDevice() {
        // If the pen is connected but the delayed bind has not run, the mirror is taken from
        // bindRunnable so that the disconnect still reaches the device.
        if (bindRunnable != null) {
            PenSDK.getInstance().getUIHandler().removeCallbacks(bindRunnable);
            if (curDeivce == null && stateConnection == 1) curDeivce = bindRunnable.deviceMirror;
        }
        // With no mirror, nothing is disconnected and stateConnection is left unchanged.
        if (curDeivce != null) {
            ViseBle.getInstance().disconnect(curDeivce.getBluetoothLeDevice());
            curDeivce = null;
            stateConnection = 0;
        }
    }

    /**
     * 回调｛@link IScanCallback｝
     */
    ScanCallback callback = new ScanCallback(new IScanCallback() {
        @Override
        public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
            // Only the address saved after a successful channel bind can trigger auto-connect.
            String curMac = PrefAppStore.getUGPenAddress(mContext);
            String ugMac = bluetoothLeDevice.getAddress();
            // isAutoConnect is set by startScan and cleared after the first match, so at most one
            // automatic connect happens per scan request.
            if (isAutoConnect && !TextUtils.isEmpty(curMac) && !TextUtils.isEmpty(ugMac) && curMac.equals(ugMac)) {
                //自动连接,连接设备
                connectDevice(bluetoothLeDevice);
                isAutoConnect = false;
            }
            // Every found device is reported, including the one just auto-connected.
            PenSession.getInstance().notifyScannerAdd(bluetoothLeDevice);
        }

        @Override
        public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {

        }

        @Override
        public void onScanTimeout() {

        }
    });

    @Override
    public void startScan(int timeOut, boolean autoConnect) {
        // A timeout from an earlier scan is cancelled, so it cannot stop this scan early. With
        // timeOut ≤ 0, the scan runs until stopScan is called.
        isAutoConnect = autoConnect;
        if (scanStopRunnable != null) {
            PenSDK.getInstance().getUIHandler().removeCallbacks(scanStopRunnable);
            scanStopRunnable = null;
        }
        if (timeOut > 0) {
            scanStopRunnable = new Runnable() {
                @Override
                public void run() {
                    ViseBle.getInstance().stopScan(callback);
                }
            };
            PenSDK.getInstance().getUIHandler().postDelayed(scanStopRunnable, timeOut);
        }
        ViseBle.getInstance().startScan(callback);
    }

    @Override
    public void stopScan() {
        // Does not cancel scanStopRunnable; that runnable still calls stopScan when its time
        // comes.
        ViseBle.getInstance().stopScan(callback);
    }

    @Override
    public void initPenRegion() {

    }

    @Override
    public BluetoothLeDevice getConnectionDevice() {
        // Before bind runs, curDeivce is null, so a device object is built from the address and a
        // fixed name. It returns null when connected but no address is known.
        if (stateConnection == 1) {
            BluetoothLeDevice bluetoothLeDevice = null;
            if (curDeivce != null) {
                bluetoothLeDevice = curDeivce.getBluetoothLeDevice();
            } else if (!TextUtils.isEmpty(mDeviceAddress)) {
                bluetoothLeDevice = new BluetoothLeDevice("AiPen FS", mDeviceAddress);
            }
            return bluetoothLeDevice;
        }
        return null;
    }


    /**
     * Keeps the mirror so that disconnectDevice can reach the device before bind has stored it in
     * curDeivce.
     */
    class BindRunnable implements Runnable {

        DeviceMirror deviceMirror;

        public BindRunnable(DeviceMirror deviceMirror) {
            this.deviceMirror = deviceMirror;
        }

        @Override
        public void run() {
            bind(this.deviceMirror);
        }
    }
}
