package com.norletia.sdk.abcpenutils;

import android.content.Context;
import android.text.TextUtils;

import org.norletia.common.util.util.FileCacheUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ABCFileUtils {



    /**
     * 根据前缀设置文件
     *
     * @param context
     * @param prefix  文件前缀
     * @return File
     */
    public static File createTmpFile(Context context, String prefix) {
        // Only builds the path; no file is created. Returns null for an empty prefix or when no
        // cache directory is available. The name is prefix + yyyyMMdd_HHmmss + ".cache", so two
        // calls with one prefix in the same second yield the same file.
        File tmpFile = null;

        if (TextUtils.isEmpty(prefix)) {
            return null;
        }

        File tmpDir = FileCacheUtil.getCacheDirectory(context, "fileCache");

        if (tmpDir != null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String tmpFilePrefix = prefix + timeStamp;
            String suffix = ".cache";
            tmpFile = new File(tmpDir, tmpFilePrefix + suffix);
        }

        return tmpFile;
    }

    /**
     * 根据文件夹名称得到对应的文件夹
     *
     * @param context
     * @param folderName
     * @return 如果成功则返回对应的 文件夹  如果失败则返回 null
     */
    public static String getSaveDirectory(Context context, String folderName, boolean delete) {
        if (context == null || TextUtils.isEmpty(context.getPackageName())) {
            return null;
        }

        File saveDirectory = FileCacheUtil.getExternalCacheDirectory(context, folderName);
        // Returns null unless the directory already exists; it is not created on first use here.
        if (saveDirectory == null || !saveDirectory.exists()) {
            return null;
        }

        String saveFilePath = saveDirectory.getAbsolutePath();

        // With delete the directory and all its contents are wiped, then recreated empty
        // below. Without it the directory was seen to exist above, so nothing is recreated.
        if (delete) {
            ABCBaseFileUtils.deleteDir(saveFilePath);
        }

        if (!saveDirectory.exists()) {
            if (!saveDirectory.mkdirs()) {
                saveFilePath = null;
            }
        }

        return saveFilePath;
    }

    /**
     * 临时视频文件夹中是否存在文件
     *
     * @param context
     * @return
     */
    public static boolean tempVideoFolderFileExists(Context context) {
        boolean isExist = false;
        if (context == null || TextUtils.isEmpty(context.getPackageName())) {
            return isExist;
        }
        // Any entry counts, subdirectories included; names are not checked.
        String saveDirectory = getSaveDirectory(context, "tempVideo", false);
        if (!TextUtils.isEmpty(saveDirectory)) {
            File saveDirectoryFile = new File(saveDirectory);
            if (saveDirectoryFile != null) {
                File[] mp4files = saveDirectoryFile.listFiles();
                if (mp4files != null && mp4files.length > 0) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * Makes the directory when missing and an empty <pagenumber>.wbf inside it; an existing
     * directory is reused for later pages. Returns true once the file is there.
     */
    public static boolean createWbfFile(Context context, String folderName, int pagenumber) {
        boolean isCreate = false;
        if (context != null && !TextUtils.isEmpty(context.getPackageName())) {
            File saveDirectory = FileCacheUtil.getExternalCacheDirectory(context, folderName);
            if (saveDirectory != null) {
                saveDirectory.mkdirs();
                File wbfFile = new File(saveDirectory.getAbsolutePath(), pagenumber + ".wbf");
                if (!wbfFile.exists()) {
                    try {
                        wbfFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                isCreate = true;
            }
        }

        return isCreate;
    }


}
