/*
 * Process-wide entry point that holds the single active pen implementation. It forwards scan,
 * connect, disconnect, activity binding and region calls to that pen, and does nothing (or returns
 * false or STATE_DISCONNETED) while no pen is set. init must run before use: it stores the
 * context, creates the main-thread Handler that PenSession posts every callback through, and
 * configures and starts the BLE library. Listener registration goes to PenSession and works
 * whether or not a pen is set.
 */
package com.norletia.sdk.pen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.vise.baseble.ViseBle;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

public class PenSDK {

    private BluetoothLeDeviceStore mDeviceStore;
    private IABCPen mPen;
    private Context mContext;
    private Handler uiHandler;


    public Handler getUIHandler() {
        return uiHandler;
    }


    public IABCPen getPenImpl() {
        return mPen;
    }


    /**
     * 得到连接设备
     *
     * @return
     */
    public BluetoothLeDevice getConnectionDevice() {
        return mPen != null ? mPen.getConnectionDevice() : null;
    }

    //连接断开
    public static final int STATE_DISCONNETED = 0x000;
    //连接成功
    public static final int STATE_CONNECTED = 0x001;
    //正在连接
    public static final int STATE_CONNECTING = 0x002;

    /**
     * The instance is built when getInstance first loads this holder class, and the JVM makes that
     * thread-safe without locking.
     */
    static class PenHolder {
        static final PenSDK instance = new PenSDK();
    }

    public static PenSDK getInstance() {
        return PenHolder.instance;
    }

    public void setPenImpl(IABCPen pen) {
        // Setting the same instance again does nothing; switching to another pen, or to null,
        // first stops the old pen's scan and disconnects it.
        if (this.mPen != pen) {
            if (this.mPen != null) { // disconnect previous device
                this.mPen.stopScan();
                this.mPen.disconnectDevice();
            }

            this.mPen = pen;
        }
    }

    public void init(Context context) {
        // Only the first call takes effect; later calls leave the stored context, handler and BLE
        // configuration unchanged. Until this runs, getUIHandler returns null, so PenSession
        // notifications depend on it.
        if (mContext == null) {
            mContext = context;
            //主线程的handler
            uiHandler = new Handler(Looper.getMainLooper());
            mDeviceStore = new BluetoothLeDeviceStore();

            ViseBle.config().setScanTimeout(-1)//扫描超时时间，这里设置为永久扫描
                    .setConnectTimeout(10 * 1000)//连接超时时间
                    .setOperateTimeout(5 * 1000)//设置数据操作超时时间
                    .setConnectRetryCount(3)//设置连接失败重试次数
                    .setConnectRetryInterval(1000)//设置连接失败重试间隔时间
                    .setOperateRetryCount(3)//设置数据操作失败重试次数
                    .setOperateRetryInterval(1000)//设置数据操作失败重试间隔时间
                    .setMaxConnectCount(3);//设置最大连接设备数量
            ViseBle.getInstance().init(context);
        }
    }

    /**
     * 获取设备存储数据仓库
     *
     * @return
     */
    public BluetoothLeDeviceStore getDeviceStore() {
        return mDeviceStore;
    }

    /**
     * 得到当前的上下文信息
     *
     * @return
     */
    public Context getContext() {
        return mContext;
    }


    /**
     * 设置固定笔记本边界
     *
     * @param width
     * @param height
     * @param listener
     */
    public void setLimitedPenRegion(float width, float height, IPenRegionListener listener) {
        if(mPen!=null){
            mPen.setLimitedPenRegion(width,height,listener);
        }
    }

    /**
     * 解绑一个Activity
     */
    public void unBind(Activity activity) {
        if (mPen != null) {
            mPen.unregisterActivity(activity);
        }
    }

    /**
     * 绑定一个Activity
     *
     * @param activity
     */
    public void bind(Activity activity) {
        if (mPen != null) {
            mPen.registerActivity(activity);
        }
    }

    /**
     * 添加Pen的监听事件
     *
     * @param iPenListener
     */
    public void addOnPenListener(IPenBaseListener iPenListener) {
        // This only adds to PenSession's lists, so listeners can be registered before a pen is
        // set.
        PenSession.getInstance().addOnPenListener(iPenListener);
    }

    /**
     * 删除Pen的监听事件
     *
     * @param iPenListener
     */
    public void removeListener(IPenBaseListener iPenListener) {
        PenSession.getInstance().removeListener(iPenListener);
    }

    /**
     * 得到当前的连接状态
     *
     * @return
     */
    public int getState() {
        // With no pen set, the state reads as disconnected (0).
        return (mPen != null) ? mPen.getStateConnection() : STATE_DISCONNETED;
    }

    /**
     * 连接设备
     *
     * @param address
     */
    public boolean connectDevice(BluetoothLeDevice address) {
        if (mPen != null) {
            // Returns the pen's own result, or false when no pen is set.
            return mPen.connectDevice(address);
        }
        return false;
    }

    /**
     * 断开连接
     */
    public void disconnectDevice() {
        if (mPen != null) {
            mPen.disconnectDevice();
        }

    }


    /**
     * 扫描设备
     */
    public void startScan(int duringTime, boolean isRepeat) {
        if (mPen != null) {
            mPen.startScan(duringTime, isRepeat);
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        if (mPen != null) {
            mPen.stopScan();
        }
    }

}
