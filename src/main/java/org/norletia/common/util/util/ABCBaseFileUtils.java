/*
 * Static helpers for plain file-system work on paths and streams: testing and deleting single
 * files, deleting a directory tree bottom-up, appending one file onto another through
 * FileChannels, and copying an asset into the app cache. fileFromAsset opens the asset stream and
 * hands it to copy, which closes it along with the output file. The path-based methods return
 * false or do nothing on an empty path. mergeTwoFile prints and swallows I/O errors, while copy
 * and fileFromAsset pass them on to the caller.
 */
package org.norletia.common.util.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class ABCBaseFileUtils {

    public static boolean isExist(String fileName) {
        boolean result = false;
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        File file = new File(fileName);
        result = file.exists();
        return result;

    }

    /**
     * 删除文件
     */
    public static boolean delete(String fileName) {
        boolean result = false;
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        File file = new File(fileName);
        // A missing file yields false, the same as a failed deletion, so callers cannot tell the
        // two apart.
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }


    public static void deleteDir(String dir) {
        File dirFile = new File(dir);
        if (dirFile != null && dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            // listFiles returns null when the directory cannot be read; then only the directory
            // itself is deleted, which File.delete does only if it is empty.
            if (files == null) {
                dirFile.delete();
                return;
            }
            // Files are deleted first and subdirectories are emptied recursively, because
            // File.delete removes a directory only once it has no entries.
            for (File file : dirFile.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDir(file.getAbsolutePath()); // 递规的方式删除文件夹
                }
            }
            dirFile.delete();// 删除目录本身
        }
    }


    public static void mergeTwoFile(String targetFilePath, String sourceFilePath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inChannel = null, outChannel = null;
        try {
            fis = new FileInputStream(sourceFilePath);
            inChannel = fis.getChannel();

            // Opening with append set to true keeps the target's bytes, and a missing target is
            // created, so merging into a new path acts as a plain copy.
            fos = new FileOutputStream(targetFilePath, true);
            outChannel = fos.getChannel();

            // 将inChannel全部传输到outChannel中
            outChannel.position(outChannel.size());// 设置输出通道的写入指针到末尾
            // Transfers the whole source from offset 0 to the end of the target, so a 10-byte
            // target and a 4-byte source leave 14 bytes.
            inChannel.transferTo(0, inChannel.size(), outChannel);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    public static File fileFromAsset(Context context, String assetName, String suffix) throws IOException {
        // The cache file is named assetName plus suffix, so "fonts/a.ttf" with ".tmp" lands at
        // fonts/a.ttf.tmp under the cache dir, and an existing file there is overwritten.
        File outFile = new File(context.getCacheDir(), assetName + suffix);

        // A slash means the asset sits in a subfolder, and that folder must exist under the cache
        // dir before FileOutputStream can create the file.
        if (assetName.contains("/")) {
            outFile.getParentFile().mkdirs();
        }

        copy(context.getAssets().open(assetName), outFile);
        return outFile;
    }

    public static void copy(InputStream inputStream, File output) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(output);
            // Copies in 1 KB chunks, writing only as many bytes as each read returned.
            byte[] buffer = new byte[1024];
            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }
        } finally {
            // Both streams are closed here, including the input the caller passed in; if closing
            // the input fails, the output is closed before the error is rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    throw e;
                }
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
