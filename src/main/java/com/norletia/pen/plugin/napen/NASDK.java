/*
 * Connects a Bluetooth pen driven through PenCtrl to the app's PenSession. It scans for pens,
 * connects to them, and turns each raw dot into a positioned pen event. A singleton, built on the
 * first getInstance call, registers itself as PenCtrl's message and dot listener, registers a
 * receiver for classic discovery, and tries to reconnect to the saved address. Dots are shifted by
 * their note's layout, scaled into the region from PaperType.calCenterParams, rotated when the
 * page is not vertical, and checked against the paper bounds. lastNotId, detail and
 * limitedPenRegion are shared state that is rebuilt whenever the note id changes.
 */
package com.norletia.pen.plugin.napen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.OnDataCallback;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.PenSession;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.utils.BluetoothUtils;
import com.norletia.sdk.utils.PaperType;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.DotType;
import kr.neolab.sdk.pen.PenCtrl;
import kr.neolab.sdk.pen.penmsg.IPenDotListener;
import kr.neolab.sdk.pen.penmsg.IPenMsgListener;
import kr.neolab.sdk.pen.penmsg.PenMsg;

public class NASDK implements IABCPen, OnDataCallback, IPenMsgListener, IPenDotListener {

    // Preference key of the last connected pen address
    private static final String NA_KEY = "NA_KEY";

    //Constant Value
    private static float MAX_PRE = 255.0f;
    /**
     * Not read anywhere in this class; only MAX_PRE feeds the pressure calculation.
     */
    private static float MIN_PRE = 60.0f;


    /**
     * Id of the note whose layout is loaded. -1 forces the next dot to reload the note detail and
     * pen region.
     */
    private int lastNotId = -1;
    /**
     * 0 means disconnected and 1 means connected. Every change is pushed to PenSession through
     * notifyStatusChange.
     */
    protected int stateConnection = 0;

    protected BluetoothLeDeviceStore mDeviceStore;
    private BluetoothAdapter mBtAdapter;
    private Context mContext;
    private PenCtrl penClientCtrl;
    /**
     * Layouts keyed by note id. Ids that are not listed fall back to getDefaultNote, which has the
     * same values as note 615.
     */
    Map<Integer, NoteDetail> notes = new HashMap<>();

    /**
     * Filled by PaperType.calCenterParams. Indices 0 and 1 are used as the left and top offsets, 2
     * and 3 as the width and height, and 4 as the scale factor.
     */
    private float[] limitedPenRegion;

    /**
     * Last accepted position, after the dx/dy offset but before the ×100 step. It is used only to
     * drop repeated move dots.
     */
    private float lastx = 0;
    private float lasty = 0;

    /**
     * Paper size used for region and bounds checks, plus the dx/dy margin subtracted from raw pen
     * coordinates before scaling.
     */
    static class NoteDetail {
        float width;
        float height;
        float dx;
        float dy;

        public NoteDetail(float width, float height, float dx, float dy) {
            this.width = width;
            this.height = height;
            this.dx = dx;
            this.dy = dy;
        }
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and only once, on the first getInstance
     * call.
     */
    static class NAHolder {
        static final NASDK instance = new NASDK();
    }

    private BluetoothLeDevice mDevice;

    private NoteDetail detail;

    public NoteDetail getDefaultNote() {
        return new NoteDetail(6300, 9200, 4, 4);
    }

    public static NASDK getInstance() {
        return NAHolder.instance;
    }


    private NASDK() {
        notes.put(615, new NoteDetail(6300, 9200, 4, 4));
        notes.put(610, new NoteDetail(7300, 10600, 8, 8));
        notes.put(611, new NoteDetail(7400, 11000, 4, 4));
        notes.put(612, new NoteDetail(7543, 10649, 4.2f, 4.2f));

        // PenSDK must already hold a context before the first getInstance call. Otherwise PenCtrl
        // gets no context and registerReceiver has nothing to be called on.
        mContext = PenSDK.getInstance().getContext();
        mDeviceStore = PenSDK.getInstance().getDeviceStore();
        penClientCtrl = PenCtrl.getInstance();
        penClientCtrl.setContext(mContext);
        penClientCtrl.setListener(this);
        penClientCtrl.setDotListener(this);
        penClientCtrl.startup();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered for two actions, and the single unregisterReceiver in
        // release removes both registrations.
        mContext.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);


        // Reconnect to the last known pen
        if (stateConnection == 0) {
            preferences = mContext.getSharedPreferences("na_sdk", Context.MODE_PRIVATE);
            String connAddress = preferences.getString(NA_KEY, "");
            penClientCtrl.setLeMode(false);
            penClientCtrl.connect(connAddress);
        }
    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    @Override
    public void onReceiveMessage(PenMsg penMsg) {
        switch (penMsg.penMsgType) {

            case 2:
                stateConnection = 1;
                // The address is saved on each successful connection so the next construction can
                // reconnect without a scan.
                preferences.edit().putString(NA_KEY, penMsg.mac_address).apply();
                PenSession.getInstance().notifyStatusChange(stateConnection);
                break;
            case 3:
                stateConnection = 0;
                PenSession.getInstance().notifyStatusChange(stateConnection);
                break;
            case 4:
                stateConnection = 0;
                PenSession.getInstance().notifyStatusChange(stateConnection);
                break;
            case 5:
                //ready
                penClientCtrl.reqAddUsingNoteAll();
                penClientCtrl.reqOfflineDataList();
                break;
        }

    }

    @Override
    public void onReceiveDot(Dot dot) {
        // Any incoming dot is treated as proof of a connection, which covers a missed connect
        // message.
        if (stateConnection == 0) {
            stateConnection = 1;
            PenSession.getInstance().notifyStatusChange(stateConnection);
        }
        onReceiveDot(dot.getX(),dot.getY(),dot.getPressure(),dot.getDotType(),dot.pageId,dot.noteId);
    }

    @Override
    public void onUpdateFirmwareProgress(int current, int max, String msg) {

    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onRobotKeyEvent(int key_event) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onStateChanged(int connState, String address) {
        // Values other than 0 and 1 leave stateConnection unchanged, but the current state is
        // still sent to PenSession.
        switch (connState) {

            case 0:
                stateConnection = 0;
                mDevice = null;
                break;
            case 1://Bluetooth connection established.
                stateConnection = 1;
                break;
        }

        PenSession.getInstance().notifyStatusChange(stateConnection);
    }

    @Override
    public void onOffLineNoteHeadReceived(String data) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String address, byte[] data) {

    }

    @Override
    public void onSyncProgress(String address, int progress, int total) {

    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {

    }

    @Override
    public void registerActivity(Activity activity) {
        // Resetting the note id makes the next dot recompute and re-announce the pen region for
        // the new screen.
        lastNotId = -1;
    }

    @Override
    public void unregisterActivity(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    public void release() {
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public void initPenRegion() {

    }

    @Override
    public void setLimitedPenRegion(float width, float offsetY, IPenRegionListener region) {
    }

    @Override
    public boolean connectDevice(BluetoothLeDevice leDevice) {

        // The result arrives later through onStateChanged and onReceiveMessage, not through the
        // return value, which is false here. Addresses that are null or empty are ignored.
        if (!TextUtils.isEmpty(leDevice.getAddress())) {
            penClientCtrl.setLeMode(false);
            penClientCtrl.connect(leDevice.getAddress());
            mDevice = leDevice;
        }
        return false;
    }

    @Override
    public BluetoothLeDevice getConnectionDevice() {
        return mDevice;
    }

    @Override
    public void disconnectDevice() {
        stateConnection = 0;
        penClientCtrl.disconnect();
        // Clearing the note id means that after a reconnect the first dot reloads the layout.
        lastNotId = -1;
        mDevice = null;

    }

    private SharedPreferences preferences;

    /**
     * Addresses already announced during the current scan. It keeps the discovery receiver from
     * notifying the same pen twice.
     */
    private ArrayList<String> mDevices = new ArrayList<>();

    @Override
    public void startScan(int timeOut, boolean isLowPower) {


        // Both the address list and the shared store are emptied, and listeners are told to clear,
        // before any devices are re-added.
        mDevices.clear();
        BluetoothUtils instance = BluetoothUtils.getInstance(mContext);
        boolean isBluetoothOn = instance.isBluetoothOn();
        boolean isBluetoothLePresent = instance.isBluetoothLeSupported();
        mDeviceStore.clear();
        PenSession.getInstance().notifyScannerClear();

        if (isBluetoothOn && isBluetoothLePresent) {
            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

            // Loop through paired devices
            for (BluetoothDevice item : pairedDevices) {
                // Bonded pens whose address starts with ALLOWED_MAC_PREFIX are listed at once with
                // RSSI 0, because discovery results for bonded devices are skipped.
                if (item.getAddress().startsWith(ALLOWED_MAC_PREFIX)) {
                    BluetoothLeDevice leDevice = new BluetoothLeDevice(item, 0, null, System.currentTimeMillis());
                    mDeviceStore.addDevice(leDevice);
                    mDevices.add(leDevice.getAddress());
                    leDevice.setName("AiPen Air");
                    PenSession.getInstance().notifyScannerAdd(leDevice);
                }
            }

            if (mBtAdapter != null) {
                if (!mBtAdapter.isDiscovering()) {
                    mBtAdapter.startDiscovery();
                } else {
                    // Cancelling and restarting a discovery that is already running resets its
                    // timing, so a fresh full scan is reported.
                    mBtAdapter.cancelDiscovery();//try to stop old scanning
                    mBtAdapter.startDiscovery();
                }

            }
        }
    }

    @Override
    public void stopScan() {

        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
    }


    private String ALLOWED_MAC_PREFIX = "9C:7B:D";

    // The BroadcastReceiver that listens for discovered devices
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the bluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // When the intent carries no RSSI, Short.MIN_VALUE is stored.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -32768);


                // Bonded devices were already added in startScan, so only unbonded ones are stored
                // here.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

                    BluetoothLeDevice leDevice = new BluetoothLeDevice(device, rssi, null, System.currentTimeMillis());
                    mDeviceStore.addDevice(leDevice);

                    // The whole store is rescanned on every find. mDevices makes sure each
                    // matching address reaches notifyScannerAdd only once per scan.
                    for (BluetoothLeDevice item : mDeviceStore.getDeviceList()) {
                        if (item.getAddress().startsWith(ALLOWED_MAC_PREFIX)) {
                            if (!mDevices.contains(item.getAddress())) {
                                mDevices.add(item.getAddress());
                                item.setName("AiPen Air");
                                PenSession.getInstance().notifyScannerAdd(item);
                            }

                        }
                    }

                }
            }

            // When discovery is finished
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            }
        }
    };

    public void onReceiveDot(float px, float py, int pressure, int type, int pageNo, int noteNo) {
        // On the first dot after a reset, or on a note change, the layout and pen region are
        // reloaded. The region is announced only for positive paper sizes.
        if (lastNotId == -1 || lastNotId != noteNo) {
            //Note Changed, first event.

            detail = notes.get(noteNo);
            if (detail == null) {
                detail = getDefaultNote();
            }

            limitedPenRegion = PaperType.calCenterParams(detail.width, detail.height);
            if (detail.width > 0 && detail.height > 0) {
                PenSession.getInstance().notifyPenRegionData(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
            }

            lastNotId = noteNo;
        }
        // Example: a raw x of 10.5 on note 615 (dx 4) becomes 6.5, and then 650 after the ×100
        // step.
        px = px - detail.dx;
        py = py - detail.dy;

        //过滤同样的点
        if (lastx == px && lasty == py && DotType.isPenActionMove(type)) {
            return;
        } else {
            lastx = px;
            lasty = py;
        }

        px *= 100;
        py *= 100;
        float scale = limitedPenRegion[4];
        float tempx = px;
        float tempy = py;
        // In landscape the axes are swapped. Example: tempx 650 and tempy 1000 on height 9200 give
        // py 650 and px 8200.
        if (!PaperType.getIsVertical()) {
            py = tempx;
            px = detail.height - tempy;
        }

        px = px * scale + limitedPenRegion[0];
        py = py * scale + limitedPenRegion[1];
        // Pressure is normalised against 255 and boosted by 1/0.8. For example, a raw 204 gives
        // 204/255/0.8 = 1.0.
        float calPress = pressure / MAX_PRE / 0.8f;

        // Dots outside the paper are dropped, except that a pen-up still ends the stroke through
        // notifyTouchUp.
        if (py < 0 || py > detail.width || px < 0 || px > detail.height) {
            // 越界处理
            if (DotType.isPenActionUp(type)) {
                PenSession.getInstance().notifyTouchUp();
            }
        } else {
            PenEventType penEventType = null;
            // The checks run in order, so if a type matches several actions, the last match wins.
            if (DotType.isPenActionDown(type)) {
                penEventType = PenEventType.PEN_DOWN;
            }
            if (DotType.isPenActionMove(type)) {
                penEventType = PenEventType.PEN_MOVE;
            }
            if (DotType.isPenActionUp(type)) {
                penEventType = PenEventType.PEN_UP;
            }
            PenSession.getInstance().notifyDataMsg(penEventType, px, py, calPress, pageNo);
        }

    }
}
