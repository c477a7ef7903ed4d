package org.norletia.common.util.util;

import android.app.Application;

/**
 * Keeps the application for the SDK's utilities.
 */
public class Utils {

    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }
}
