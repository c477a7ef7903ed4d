package com.ld.xhbstu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * The app's stored values (session, flags, screen hand-over keys) and small helpers.
 */
public class Utils {

    private static final String PREF_NAME = "xhbstu";

    /**
     * A key never stored reads "", as UID does after log-out; requests then carry empty values.
     */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A mainland mobile number: 11 digits, starting with 13-19.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && Pattern.matches("1[3-9]\\d{9}", mobiles);
    }

    /**
     * The toast every request shows when it fails to reach the server.
     */
    public static void onErrorToast(Context context, Throwable e) {
        Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
