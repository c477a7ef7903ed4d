/*
 * Wraps one private SharedPreferences file, with a static setter and getter per setting, each
 * keyed by a fixed string. Each setter writes through apply, which updates memory at once and the
 * disk in the background, so a get right after a set already sees the new value. The four
 * calibration points are flattened into eight float entries and rebuilt into PointF objects on
 * read.
 */
package com.norletia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

/**
 * 笔 SDK 保存的设置：各笔最后连接的设备和 Equil 笔的校正结果
 */
public class PrefAppStore {

    private static final String NAME = "pen_sdk";
    private static final String UG_PEN_ADDRESS = "ug_pen_address";
    private static final String NORLETIA_CONNECTED = "norletia_connected";
    private static final String NORLETIA_CONNECT_NAME = "norletia_connect_name";
    private static final String EQUIL_REGION_WIDTH = "equil_region_width";
    private static final String EQUIL_REGION_HEIGHT = "equil_region_height";
    /**
     * Prefix for the calibration keys: the x of point 2 is stored as equil_result_point_2x.
     */
    private static final String EQUIL_RESULT_POINT = "equil_result_point_";

    /**
     * Every call looks up the same file by name; the context only gives access to it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setUGPenAddress(Context context, String address) {
        prefs(context).edit().putString(UG_PEN_ADDRESS, address).apply();
    }

    public static String getUGPenAddress(Context context) {
        // An empty string comes back when no address was saved.
        return prefs(context).getString(UG_PEN_ADDRESS, "");
    }

    public static void setNorleTiaConnected(Context context, String address) {
        prefs(context).edit().putString(NORLETIA_CONNECTED, address).apply();
    }

    public static String getNorleTiaConnected(Context context) {
        return prefs(context).getString(NORLETIA_CONNECTED, "");
    }

    public static void setNorleTiaConnectName(Context context, String name) {
        prefs(context).edit().putString(NORLETIA_CONNECT_NAME, name).apply();
    }

    public static void setEquilPenRegionWidth(Context context, float width) {
        prefs(context).edit().putFloat(EQUIL_REGION_WIDTH, width).apply();
    }

    public static float getEquilPenRegionWidth(Context context) {
        // Returns 0 when the width was never saved; the height getter does the same.
        return prefs(context).getFloat(EQUIL_REGION_WIDTH, 0);
    }

    public static void setEquilPenRegionHeight(Context context, float height) {
        prefs(context).edit().putFloat(EQUIL_REGION_HEIGHT, height).apply();
    }

    public static float getEquilPenRegionHeight(Context context) {
        return prefs(context).getFloat(EQUIL_REGION_HEIGHT, 0);
    }

    /**
     * 校正时笔在四个角（左上、右上、右下、左下）的原始坐标
     */
    public static void setLastRestultPoint(Context context, PointF[] points) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Writes as many points as the array holds, each of which must be non-null, and saves them
        // all through one editor and one apply.
        for (int i = 0; i < points.length; i++) {
            editor.putFloat(EQUIL_RESULT_POINT + i + "x", points[i].x);
            editor.putFloat(EQUIL_RESULT_POINT + i + "y", points[i].y);
        }
        editor.apply();
    }

    public static PointF[] getLastRestultPoint(Context context) {
        SharedPreferences prefs = prefs(context);
        // Always rebuilds exactly four points, reading 0, 0 for any slot never saved.
        PointF[] points = new PointF[4];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(prefs.getFloat(EQUIL_RESULT_POINT + i + "x", 0), prefs.getFloat(EQUIL_RESULT_POINT + i + "y", 0));
        }
        return points;
    }
}
