/*
 * Static helpers for local files: existence checks, deleting single files and whole directory
 * trees, appending one file to another through file channels, and copying an asset into the app
 * cache. fileFromAsset opens the asset stream and hands it to copy, which drains it in 1 KB chunks
 * and closes both streams. Only fileFromAsset and copy let IOException escape; the other helpers
 * return false or print the stack trace.
 */
package com.norletia.sdk.abcpenutils;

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
    /**
     * 判断文件是否存在
     *
     * @param strFile
     * @return
     */
    public static boolean isExist(String strFile) {
        boolean isExist = false;

        // A null or empty path counts as not existing, and the file system is not touched.
        if (TextUtils.isEmpty(strFile)) {
            return isExist;
        }

        File f = new File(strFile);
        isExist = f.exists();
        return isExist;
    }

    public static boolean delete(String path) {
        boolean isDelete = false;
        if (TextUtils.isEmpty(path)) {
            return isDelete;
        }

        File file = new File(path);
        // Returns true only when the path existed and File.delete succeeded; a non-empty directory
        // is not removed here, which is what deleteDir is for.
        if (file.exists()) {
            isDelete = file.delete();
        }
        return isDelete;
    }

    /**
     * 删除文件夹
     * @param fileName
     */
    public static void deleteDir(String fileName) {
        File dir = new File(fileName);
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error; the directory delete is still tried, and it
        // succeeds only if the directory is already empty.
        if (files == null) {
            dir.delete();
            return;
        }

        // Depth-first: plain files are removed and subdirectories are emptied by recursion, so
        // each directory is empty by the time its own delete runs below. Failed deletes are
        // ignored.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDir(file.getAbsolutePath());
        }

        dir.delete(); // 删除目录本身
    }

    public static void mergeTwoFile(String previousPath, String followingPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(followingPath);
            FileChannel in = fis.getChannel();
            // Append mode plus the positioning below puts the bytes of followingPath after those
            // of previousPath; for example, 100 bytes plus 40 gives a 140-byte file.
            fos = new FileOutputStream(previousPath, true);// 注意这里的true
            FileChannel out = fos.getChannel();
            out.position(out.size());
            in.transferTo(0, in.size(), out);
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

    /**
     * 将assets文件转换成文件
     *
     * @param context   context
     * @param assetName assets的Name
     * @param suffix    文件后缀
     * @return 返回文件
     * @throws IOException
     */
    public static File fileFromAsset(Context context, String assetName, String suffix) throws IOException {
        // The copy is named by the asset path plus the suffix, so "fonts/a.ttf" with ".tmp"
        // becomes fonts/a.ttf.tmp under the cache dir, and it is overwritten on each call.
        File outFile = new File(context.getCacheDir(), assetName + suffix);
        // Create any parent folders if needed
        if (assetName.contains("/")) {
            outFile.getParentFile().mkdirs();
        }
        copy(context.getAssets().open(assetName), outFile);
        return outFile;
    }

    /**
     * 将InputStream 拷贝到File中
     *
     * @param input  输入流
     * @param output 输出文件
     * @throws IOException
     */
    public static void copy(InputStream input, File output) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(output);
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            // The nested finally still closes the output file when closing the input throws.
            try {
                if (input != null) {
                    input.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

}
