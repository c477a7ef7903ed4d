/*
 * Resolves a named folder under the app's cache directory, creating it with mkdirs() when absent;
 * both public methods go through folder(), which returns null when the root is null or the folder
 * cannot be made.
 */
package org.norletia.common.util.util;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app, created when missing; null when there is none.
 */
public class FileCacheUtil {

    public static File getCacheDirectory(Context context, String folderName) {
        return folder(context.getCacheDir(), folderName);
    }

    public static File getExternalCacheDirectory(Context context, String folderName) {
        File root = context.getExternalCacheDir();
        // getExternalCacheDir() returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        return folder(root != null ? root : context.getCacheDir(), folderName);
    }

    private static File folder(File root, String folderName) {
        if (root == null) {
            return null;
        }
        File dir = new File(root, folderName);
        return dir.exists() || dir.mkdirs() ? dir : null;
    }
}
