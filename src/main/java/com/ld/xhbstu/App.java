/*
 * Application subclass that, at process start, sets up push messaging, the live-session
 * environment, logging and preferences, then picks a Bluetooth pen implementation from a stored
 * setting and registers with WeChat. onCreate stores this instance in a static field so that
 * getApp can hand it to other code; getApp returns null until onCreate has run. The chosen pen
 * type is also written to SharePreferencesUtil, so the stored type matches the implementation set
 * on PenSDK.
 */
package com.ld.xhbstu;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.norletia.open.api.ABCLiveEnv;
import com.norletia.pen.plugin.norletia.NorleTiaSDK;
import com.norletia.pen.plugin.ngpen.UGPenSDK;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.equil.EquilSDK;
import com.ld.xhbstu.mo.PenType;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.calsazo.livemeeting.sdk.biz.core.PrefUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.norletia.common.util.util.ALog;
import org.norletia.common.util.util.Utils;

public class App extends MultiDexApplication
{
	private static App app;

    private static final String TAG = "App";

    /**
     * Overwritten in onCreate by the value stored under "BluetoothPen", so this default only holds
     * before onCreate.
     */
    private String bluetoothPen = "1";

	/**
	 * Null until registToWX runs as the last step of onCreate.
	 */
	public static IWXAPI mWxApi;
	@Override
	public void onCreate()
	{
		super.onCreate();
		app=this;
		Utils.init(this);
		JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
		// notification flags: 7 combines sound, vibration and light
		JMessageClient.setNotificationFlag(7);

		// The registration ID is saved under "RegistrationID" only when it is non-empty, so an
		// empty result leaves any earlier saved value in place.
		registrationId = JPushInterface.getRegistrationID(this);

        Log.d("bbbbb", registrationId);

        if (!TextUtils.isEmpty(registrationId)) {
            com.ld.xhbstu.utils.Utils.putValue(this, "RegistrationID", registrationId);

        }

        ABCLiveEnv.envMode = ABCLiveEnv.EnvMode.ONLINE;
		Utils.init(this);

        ALog.getConfig().setLogSwitch(true);

        PrefUtils.getInstace().init(this);


        //初始化签字笔，并设置签字笔种类
		PenSDK.getInstance().init(this);

		// A stored "2" selects the UG pen and "3" the Equil pen. Any other value, or no value at
		// all, falls back to the ABC pen. The constant-first equals call keeps a null value from
		// throwing.
		bluetoothPen = com.ld.xhbstu.utils.Utils.getValue(this,"BluetoothPen");

		if("2".equals(bluetoothPen)){
			SharePreferencesUtil.getInstance(this).setPenType(PenType.UG_PEN.value());
			PenSDK.getInstance().setPenImpl(UGPenSDK.getInstance());
		}else if("3".equals(bluetoothPen)){
			SharePreferencesUtil.getInstance(this).setPenType(PenType.EQUIL_PEN.value());
			PenSDK.getInstance().setPenImpl(EquilSDK.getInstance());
		}else {
			SharePreferencesUtil.getInstance(this).setPenType(PenType.ABC_PEN.value());
			PenSDK.getInstance().setPenImpl(NorleTiaSDK.getInstance());
		}

		registToWX();
	}
    private String registrationId;

	/**
	 * The same app ID is passed to createWXAPI and registerApp, so the two must stay in step.
	 */
	private void registToWX(){
		mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		mWxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Ends the whole process through System.exit(0), not just the current activity.
	 */
	public void	AppExit()
	{
		System.exit(0);
	}
	public static App getApp ()
	{
		return  app;
	}
}
