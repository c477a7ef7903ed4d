/*
 * Connects to a BLE pen board through ViseBle and turns its notification packets into pen events
 * for PenSession. A successful connect schedules bind, which binds a notify channel after two
 * chained one-second delays. bindNotify then hands each packet to a single-thread executor, where
 * ParseData decodes it into a DevicePoint and handleData maps it onto the screen region and
 * reports it. Connection state is kept in stateConnection and bluetoothLeDevice, which the connect
 * callbacks and disconnectDevice update. Callers reach the shared instance through getInstance.
 */
package com.norletia.pen.plugin.bridgepen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.PenSession;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.utils.PaperType;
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

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgePenSDK2 implements IABCPen {

    private static final String BRIDGE_KEY = "BridgePenKey";
    /**
     * Runs decoding tasks one at a time in submit order, so parseData.last_type and lastx/lasty
     * see packets in sequence.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Set to 1 after a successful connect, and to 0 after a failure, a disconnect or a failed
     * channel bind.
     */
    private int stateConnection = 0;
    /**
     * Stays -1 until the first packet has computed limitedPenRegion, then becomes 1.
     */
    private int mDeviceType = -1;
    /**
     * Screen position of the last event sent, used as the reference point for the move and hover
     * distance thresholds.
     */
    float lastx;
    float lasty;

    private BridgePenSDK2() {
        mDeviceType = -1;
    }

    private BluetoothLeDevice bluetoothLeDevice;
    private DeviceMirror curDeivce;
    private Runnable bindRunnable;
    /**
     * Filled on the first packet: [0] and [1] are added as screen offsets, [2] and [3] as extents
     * for the region's far edges, and [4] is the board-to-screen scale.
     */
    private float[] limitedPenRegion;
    //电磁笔数字板尺寸
    float WIDTH = 10000.0f;
    float HEIGHT = 17000.0f;

    public void handleData(DevicePoint devicePoint) {
        // Only the first packet enters here, because mDeviceType then stays 1, so the region is
        // computed once.
        if (mDeviceType == -1) {
            //初始化一些参数
            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
            if (WIDTH > 0 && HEIGHT > 0) {
                PenSession.getInstance().notifyPenRegionData(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
            }
            mDeviceType = 1;
        }

        //压感
        float press = 0;
        //原始电磁笔板坐标
        float tempx = devicePoint.x;
        float tempy = devicePoint.y;
        float scale = limitedPenRegion[4];
        if (PaperType.getIsVertical()) {
            // Vertical mode rotates the board a quarter turn. For example, x=1000 and y=500 become
            // tempx=500 and tempy=10000-1000=9000.
            tempx = devicePoint.y;
            tempy = WIDTH - devicePoint.x;
        }

        //投射到屏幕的真实坐标
        tempx = tempx * scale + limitedPenRegion[0];
        // For example, with scale 0.1 and offsets (20, 40), board point (1000, 500) maps to screen
        // (120, 90).
        tempy = tempy * scale + limitedPenRegion[1];
        // Pressure is normalised by MAX_PRE, so a raw 925 gives 1.0 and 185 gives 0.2; the
        // trailing division by 1 changes nothing.
        press = devicePoint.press / MAX_PRE / 1;

        // The bounds test uses the raw board coordinates, not the rotated ones. An out-of-range
        // point is dropped, except that a lift still ends the stroke through notifyTouchUp.
        if (devicePoint.x < 0 || devicePoint.x > WIDTH || devicePoint.y < 0 || devicePoint.y > HEIGHT) {
            if (devicePoint.isPenActionUp()) {
                PenSession.getInstance().notifyTouchUp();
            }
            return;
        }
        PenEventType penEventType = null;
        // type holds a single code, so at most one of the four checks below matches, and a point
        // with type 0 matches none and sends nothing.
        if (devicePoint.isPenActionDown()) {
            penEventType = PenEventType.PEN_DOWN;
        }
        if (devicePoint.isPenActionMove()) {
            if (PaperType.getIsVertical()) {
                // The screen distance is divided by the board size. In vertical mode x must move
                // more than 3.4 units (17000 × 0.0002) or y more than 2 before a move is sent.
                if (Math.abs(tempx - lastx) / HEIGHT > 0.0002f || Math.abs(tempy - lasty) / WIDTH > 0.0002f) {
                    penEventType = PenEventType.PEN_MOVE;
                }
            } else {
                // In horizontal mode x needs more than 2 units (10000 × 0.0002) or y more than
                // 3.4.
                if (Math.abs(tempx - lastx) / WIDTH > 0.0002f || Math.abs(tempy - lasty) / HEIGHT > 0.0002f) {
                    penEventType = PenEventType.PEN_MOVE;
                }
            }
        }
        // Down and up skip the distance test.
        if (devicePoint.isPenActionUp()) {
            penEventType = PenEventType.PEN_UP;
        }
        if (devicePoint.isPenActionHover()) {
            if (PaperType.getIsVertical()) {
                // Vertical hovers use the larger 0.0005 factor, so x must move more than 8.5 units
                // or y more than 5.
                if (Math.abs(tempx - lastx) / HEIGHT > 0.0005f || Math.abs(tempy - lasty) / WIDTH > 0.0005f) {
                    penEventType = PenEventType.PEN_HOVER;
                }
            } else {
                if (Math.abs(tempx - lastx) / WIDTH > 0.0002f || Math.abs(tempy - lasty) / HEIGHT > 0.0002f) {
                    penEventType = PenEventType.PEN_HOVER;
                }
            }
        }
        // Moves and hovers below the threshold send nothing and leave lastx/lasty unchanged, so the
        // threshold compares against the last point sent, not the previous packet.
        if (penEventType != null) {
            PenSession.getInstance().notifyDataMsg(penEventType, tempx, tempy, press, -1);
            lastx = tempx;
            lasty = tempy;
        }
    }


    /**
     * The instance is built once, when getInstance first loads this holder class.
     */
    static class BridegePenHolder {
        final static BridgePenSDK2 instance = new BridgePenSDK2();
    }

    public static BridgePenSDK2 getInstance() {
        return BridegePenHolder.instance;
    }

    @Override
    public void registerActivity(Activity activity) {

    }

    @Override
    public void unregisterActivity(Activity activity) {

    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    @Override
    public void setLimitedPenRegion(float touchWidth, float touchHeight, IPenRegionListener iPenRegionListener) {
    }

    @Override
    public boolean connectDevice(final BluetoothLeDevice addr) {
        // Drops any current link before starting the new one. The method returns false straight
        // away, and the outcome arrives through the callbacks below.
        ViseBle.getInstance().disconnect();
        ViseBle.getInstance().connect(addr, new IConnectCallback() {

            @Override
            public void onConnectSuccess(final DeviceMirror deviceMirror) {
                // Scanning stops once the device is connected. The bind step waits one second on
                // the UI handler and is kept in bindRunnable so that disconnectDevice can cancel
                // it while it is still pending.
                ViseBle.getInstance().stopScan(callback);
                bluetoothLeDevice = addr;
                stateConnection = 1;
                PenSession.getInstance().notifyStatusChange(1);
                bindRunnable = new Runnable() {
                    @Override
                    public void run() {
                        bind(deviceMirror);
                    }
                };
                PenSDK.getInstance().getUIHandler().postDelayed(bindRunnable, 1000);
            }

            @Override
            public void onConnectFailure(BleException exception) {
                bluetoothLeDevice = null;
                stateConnection = 0;
                PenSession.getInstance().notifyStatusChange(0);
            }

            @Override
            public void onDisconnect(boolean isActive) {
                stateConnection = 0;
                bluetoothLeDevice = null;
                PenSession.getInstance().notifyStatusChange(0);
            }
        });

        return false;
    }

    /**
     * bind runs on the UI handler's thread, so new Handler() posts there too, adding a second
     * one-second delay before the channel is bound.
     */
    private void bind(final DeviceMirror deviceMirror) {
        this.curDeivce = deviceMirror;
        final BluetoothGattChannel notify = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_NOTIFY)
                .setServiceUUID(UUID.fromString("f8c00001-159f-11e6-92f5-0002a5d5c51b"))
                .setCharacteristicUUID(UUID.fromString("f8c00003-159f-11e6-92f5-0002a5d5c51b"))
                .setDescriptorUUID(null).builder();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                deviceMirror.bindChannel(new IBleCallback() {
                    @Override
                    public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                        // The packet listener is attached only after the channel has been bound.
                        bindNotify(bluetoothGattChannel);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        stateConnection = 0;
                    }
                }, notify);
                deviceMirror.registerNotify(false);
            }
        }, 1000);


    }

    private ParseData parseData = new ParseData();
    private static final float MAX_PRE = 925.0f;

    /**
     * Relies on curDeivce having been set in bind, and keys the listener by the channel's gatt
     * info key. Each packet is handed to the executor, so parsing runs off the BLE callback
     * thread.
     */
    private void bindNotify(BluetoothGattChannel bluetoothGattChannel) {
        curDeivce.setNotifyListener(bluetoothGattChannel.getGattInfoKey(), new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                executorService.submit(new DevicePointTask(data));
            }

            @Override
            public void onFailure(BleException exception) {

            }
        });
    }

    class DevicePointTask implements Runnable {
        private byte[] bytes;

        public DevicePointTask(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void run() {
            DevicePoint devicePoint = parseData.parseData(bytes, bytes.length);
            handleData(devicePoint);
            Log.d("zc", devicePoint.x + "  " + devicePoint.y + "  " + devicePoint.press);
        }
    }


    @Override
    public void disconnectDevice() {
        // Cancels a bind that is still waiting on the UI handler before the link is dropped.
        PenSDK.getInstance().getUIHandler().removeCallbacks(bindRunnable);
        ViseBle.getInstance().disconnect();
        curDeivce = null;
        stateConnection = 0;
    }


    @Override
    public void startScan(int timeOut, boolean autoConnect) {
        ViseBle.getInstance().startScan(callback);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void stopScan() {
        ViseBle.getInstance().stopScan(callback);
    }

    /**
     * startScan, stopScan and the connect success callback all use this one callback, so stopping
     * removes the same callback that started the scan; each device found is reported to
     * PenSession.
     */
    ScanCallback callback = new ScanCallback(new IScanCallback() {

        @Override
        public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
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
    public void initPenRegion() {

    }

    @Override
    public BluetoothLeDevice getConnectionDevice() {
        return bluetoothLeDevice;
    }
}
