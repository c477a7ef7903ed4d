/*
 * Every logging method checks the shared Config switch first. When it is on, the method joins its
 * arguments through join and writes them at the matching Android log level, under the fixed tag
 * ALog unless dTag supplies one. Calling getConfig().setLogSwitch(false) silences all four methods
 * at once.
 */
package org.norletia.common.util.util;

import android.util.Log;

/**
 * The SDK's log: each call joins its arguments into one line, written while the switch is on.
 */
public class ALog {

    private static final String TAG = "ALog";
    /**
     * One static Config shared by all callers; a change applies to every later call.
     */
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        if (CONFIG.logSwitch) {
            Log.d(TAG, join(contents));
        }
    }

    public static void dTag(String tag, Object... contents) {
        if (CONFIG.logSwitch) {
            Log.d(tag, join(contents));
        }
    }

    public static void w(Object... contents) {
        if (CONFIG.logSwitch) {
            Log.w(TAG, join(contents));
        }
    }

    public static void e(Object... contents) {
        if (CONFIG.logSwitch) {
            Log.e(TAG, join(contents));
        }
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // A Throwable becomes its full stack trace, and anything else, null included, goes
            // through String.valueOf, so d("id", 7, null) logs "id 7 null"; no arguments give an
            // empty line.
            sb.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        return sb.toString();
    }

    public static class Config {
        /**
         * On by default, so logs are written until switched off.
         */
        private boolean logSwitch = true;

        /**
         * Returns this so settings can be chained.
         */
        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }
}
