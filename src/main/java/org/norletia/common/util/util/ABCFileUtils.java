/*
 * Builds paths under the app's cache areas through FileCacheUtil: a timestamped temp file, a save
 * directory that can be wiped and recreated, a check for entries in the tempVideo folder, and an
 * empty page file named by its index. getSaveDirectory feeds tempVideoFolderFileExists, and its
 * wipe goes through ABCBaseFileUtils.deleteDir. A null context, an empty package name or a missing
 * cache directory yields null or false instead of an exception.
 */
package org.norletia.common.util.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ABCFileUtils {

    public static File createTmpFile(Context mContext, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        File rootFile = FileCacheUtil.getCacheDirectory(mContext, "fileCache");
        Date curTime = new Date();
        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.CHINA)
                .format(curTime);
        // The name is the prefix followed by yyyyMMdd_HHmmss, so two calls with the same prefix in
        // the same second produce the same name.
        String imageFileName = prefix + timeStamp;
        // Only a File object is returned; nothing is created on disk.
        return rootFile != null ? new File(rootFile, imageFileName + ".cache") : null;

    }


    /**
     * @param delete     deleteAll folder child file
     */
    public static String getSaveDirectory(Context context, String folderName, boolean delete) {
        String saveDirectory;
        if (context == null || TextUtils.isEmpty(context.getPackageName())) {
            return null;
        }
        File rootFile = FileCacheUtil.getExternalCacheDirectory(context, folderName);
        saveDirectory = null;
        // A path is returned only if the cache folder already exists when this is called;
        // otherwise the result is null.
        if (rootFile != null && rootFile.exists()) {
            saveDirectory = rootFile.getAbsolutePath();
            if (delete) {
                //删除下同名文件夹
                ABCBaseFileUtils.deleteDir(saveDirectory);
            }
            // When delete is true, deleteDir has removed the folder itself, so it is recreated
            // here, and if mkdirs fails the result becomes null.
            if (!rootFile.exists()) {
                if (!rootFile.mkdirs()) {
                    saveDirectory = null;
                }
            }
        }
        return saveDirectory;

    }


    public static boolean tempVideoFolderFileExists(Context context) {
        boolean exists = false;
        if (context == null || TextUtils.isEmpty(context.getPackageName())) {
            return exists;
        }
        // Passing false keeps the existing files, so this call only reads the folder.
        String dirFileName = ABCFileUtils.getSaveDirectory(context, "tempVideo", false);
        if (TextUtils.isEmpty(dirFileName)) {
            return exists;
        }
        File dirFile = new File(dirFileName);
        if (dirFile == null) {
            return exists;
        }
        File[] mp4files = dirFile.listFiles();
        // Any entry counts, including subdirectories and files that are not mp4.
        if (mp4files != null && mp4files.length > 0) {
            exists = true;
        }
        return exists;
    }

    public static boolean createWbfFile(Context mContext, String whiteDir, int pageindex) {
        if (mContext == null || TextUtils.isEmpty(mContext.getPackageName())) {
            return false;
        }
        File file = FileCacheUtil.getExternalCacheDirectory(mContext, whiteDir);
        // The folder is created when missing and an existing folder is reused for later pages.
        if (file == null) {
            return false;
        }
        if (!file.exists() && !file.mkdirs()) {
        }
        // Page 3 maps to "3.wbf" inside the folder; an existing file is kept as it is, and the
        // method still returns true.
        File wbfFile = new File(file.getAbsolutePath(), pageindex + ".wbf");
        if (!wbfFile.exists()) {
            try {
                wbfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
