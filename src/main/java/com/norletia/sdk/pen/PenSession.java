/*
 * Singleton hub that sorts pen listeners by interface into separate Vectors and delivers pen
 * events to them on the main thread. Each notify method posts a Runnable through PenSDK's UI
 * handler, so PenSDK.init must have run first. Region, state and scanner events copy the listener
 * Vector under its lock and call the listeners last-added first. Touch-up and data events instead
 * hand the live data Vector to DataRunnable. Callers on any thread may notify, and delivery
 * happens later on the main looper.
 */
package com.norletia.sdk.pen;

import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenScannerListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.pen.listener.IRobotenPenOtherListener;
import com.norletia.sdk.pen.runnable.DataRunnable;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;
import java.util.Vector;

/**
 * PenSession
 */
public class PenSession {

    public static final int DATA_SET = 1;
    public static final int TOUCH_UP = 2;
    public static final int ON_ERROR = 3;

    /**
     * 状态管理
     */
    protected Vector<IPenDataListener> mDataListener = new
            Vector<>();
    /**
     * Vector synchronizes on itself, so the synchronized blocks on these fields in the notify
     * methods share the lock that add and remove take.
     */
    protected Vector<IPenRegionListener> mIPenRegionListener = new
            Vector<>();
    protected Vector<IPenStateChange> mIPenStateChange = new
            Vector<>();
    protected Vector<IPenScannerListener> mIPenScannerListener = new
            Vector<>();
    protected Vector<IRobotenPenOtherListener> mRobotenPenSateListener = new
            Vector<>();


    public static PenSession getInstance() {
        return PenSessionHolder.instance;
    }

    /**
     * 过滤
     *
     * @param listener
     */
    public void addOnPenListener(IPenBaseListener listener) {
        // Only the first matching interface in this order is used, so a listener that implements
        // both the data and state interfaces gets only data events, and one matching none is
        // ignored. Duplicates are not filtered, so adding a listener twice gives two callbacks per
        // event.
        if (listener instanceof IPenDataListener) {
            mDataListener.add((IPenDataListener) listener);
        } else if (listener instanceof IRobotenPenOtherListener) {
            mRobotenPenSateListener.add((IRobotenPenOtherListener) listener);
        } else if (listener instanceof IPenStateChange) {
            mIPenStateChange.add((IPenStateChange) listener);
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener.add((IPenRegionListener) listener);
        }else  if(listener instanceof IPenScannerListener){
            mIPenScannerListener.add((IPenScannerListener) listener);
        }
    }


    public void removeListener(IPenBaseListener listener) {
        // Checks the same order as addOnPenListener, so the listener is looked up in the Vector it
        // was added to; only its first occurrence is removed.
        if (listener instanceof IPenDataListener) {
            mDataListener.remove(listener);
        } else if (listener instanceof IRobotenPenOtherListener) {
            mRobotenPenSateListener.remove(listener);
        } else if (listener instanceof IPenStateChange) {
            mIPenStateChange.remove(listener);
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener.remove(listener);
        }else if(listener instanceof IPenScannerListener){
            mIPenScannerListener.remove(listener);
        }
    }

    public void notifyPenRegionData(final float regionX, final float regionY, final float regionWidth, final float regionHeight) {

        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                Object[] objectListeners;
                // The snapshot is taken under the Vector's lock, so a listener can add or remove
                // itself during its callback without disturbing the loop.
                synchronized (mIPenRegionListener) {
                    objectListeners = mIPenRegionListener.toArray();
                }
                // Iterates backwards, so with listeners A then B added, B is called before A.
                for (int i = objectListeners.length - 1; i >= 0; i--) {
                    ((IPenRegionListener) objectListeners[i]).setPenRegion(regionX, regionY, regionWidth, regionHeight);
                }
            }
        });
    }

    public void notifyTouchUp() {

        // Unlike the other notify methods, this passes the live Vector, and DataRunnable decides
        // how it is read.
        DataRunnable dataRunnable = DataRunnable.obtainTouchUpRunnable(mDataListener);
        PenSDK.getInstance().getUIHandler().post(dataRunnable);

    }


    public void notifyDataMsg(PenEventType penEventType, float px, float py, float calPress, int notePageNo) {
        DataRunnable dataRunnable = DataRunnable.obtainDataRunnable(mDataListener, penEventType, px, py, calPress, notePageNo);
        PenSDK.getInstance().getUIHandler().post(dataRunnable);
    }

    public void notifyStatusChange(final int penStatus) {

        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {

                Object[] objectListeners;
                synchronized (mIPenStateChange) {
                    objectListeners = mIPenStateChange.toArray();
                }
                for (int i = objectListeners.length - 1; i >= 0; i--) {
                    ((IPenStateChange) objectListeners[i]).onStateChange(penStatus);
                }
            }
        });


    }

    /**发送搜索回调的结果
     * @param bluetoothLeDevice
     */
    public void notifyScannerAdd(final List<BluetoothLeDevice> bluetoothLeDevice) {

        // The list is passed by reference, not copied, so listeners see its contents as they are
        // when the post runs on the main thread.
        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {

                Object[] objectListeners;
                synchronized (mIPenScannerListener) {
                    objectListeners = mIPenScannerListener.toArray();
                }
                for (int i = objectListeners.length - 1; i >= 0; i--) {
                    ((IPenScannerListener) objectListeners[i]).onScanResult(bluetoothLeDevice);
                }
            }
        });


    }

    /**发送搜索回调的增加设备对象回调
     * @param bluetoothLeDevice
     */
    public void notifyScannerAdd(final BluetoothLeDevice bluetoothLeDevice) {

        // Single-device overload: each scanner listener gets onScanAdd, while the list overload
        // above calls onScanResult.
        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {

                Object[] objectListeners;
                synchronized (mIPenScannerListener) {
                    objectListeners = mIPenScannerListener.toArray();
                }
                for (int i = objectListeners.length - 1; i >= 0; i--) {
                    ((IPenScannerListener) objectListeners[i]).onScanAdd(bluetoothLeDevice);
                }
            }
        });


    }

    /**
     * 发送清空设备结束事件
     */
    public void notifyScannerClear() {

        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {

                Object[] objectListeners;
                synchronized (mIPenScannerListener) {
                    objectListeners = mIPenScannerListener.toArray();
                }
                for (int i = objectListeners.length - 1; i >= 0; i--) {
                    ((IPenScannerListener) objectListeners[i]).onScanClear();
                }
            }
        });


    }

    /**
     * Lazily created single instance guarded by class loading; the implicit public constructor
     * still allows other instances, but PenSDK registers listeners only on this one.
     */
    static class PenSessionHolder {
        static final PenSession instance = new PenSession();
    }
}
