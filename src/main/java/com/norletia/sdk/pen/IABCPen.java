package com.norletia.sdk.pen;

import android.app.Activity;

import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.vise.baseble.model.BluetoothLeDevice;

/**
 * Pen back end that PenSDK forwards to. When setPenImpl swaps implementations, PenSDK calls
 * stopScan and then disconnectDevice on the old one, so both may be called when nothing is
 * scanning or connected.
 */
public interface IABCPen {
    /**
     * 设置固定笔记本边界
     * @param width  笔记本宽
     * @param height 笔记本高
     * @param listener
     */
    void setLimitedPenRegion(float width,float height,IPenRegionListener listener);
    /**
     * 注册Activity
     *
     * @param activity activity
     */
    void registerActivity(Activity activity);

    /**
     * 反注册Activity
     *
     * @param activity
     */
    void unregisterActivity(Activity activity);

    /**
     * 连接设备
     * @param bluetoothLeDevice
     * @return
     */
    boolean connectDevice(BluetoothLeDevice bluetoothLeDevice);

    /**
     * 断开连接
     */
    void disconnectDevice();

    /**
     * 得到连接的设备
     *
     * @return
     */
    BluetoothLeDevice getConnectionDevice();

    /**
     * 得到当前连接的状态
     * @return
     */
    public int getStateConnection();

    /**
     * 开始扫描当前设备
     * @param duringTime
     * @param isRepeat
     */
    public void startScan(int duringTime,boolean isRepeat);
    /**
     * 停止扫描
     */
    public void stopScan();

    /**
     * 暂停智能笔
     */
    void onPause();

    /**
     * 初始化笔记本区域
     */
    void initPenRegion();
}
