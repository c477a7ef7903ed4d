package com.ld.xhbstu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device settings the live classroom starts with: pen type, and whether camera and microphone
 * are on when a class opens.
 */
public class SharePreferencesUtil {

    private static SharePreferencesUtil instance;
    private final SharedPreferences preferences;

    private SharePreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("xhbstu_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferencesUtil(context);
        }
        return instance;
    }

    /**
     * @param penType a value of mo.PenType
     */
    public void setPenType(int penType) {
        preferences.edit().putInt("penType", penType).apply();
    }

    public void setDefaultOpenCamera(boolean open) {
        preferences.edit().putBoolean("defaultOpenCamera", open).apply();
    }

    public void setDefaultOpenMic(boolean open) {
        preferences.edit().putBoolean("defaultOpenMic", open).apply();
    }
}
