/*
 * Writes a bitmap to a file as PNG, overwriting any existing file. It returns false for a null or
 * recycled bitmap, a failed compress, or any thrown error.
 */
package com.calsazo.livemeeting.sdk;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotTaker {
    private static final String TAG = "ScreenShotTaker";
    public static boolean doScreenShot(Bitmap bitmap, String filePath) {
        boolean success = true;
        if (bitmap == null || bitmap.isRecycled()) {
            success = false;
        } else {
            File file = new File(filePath);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file, false);
                // PNG is lossless, so Android ignores the quality argument of 20.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 20, outputStream);
            } catch (Throwable ex) {
                success = false;
            } finally {
                if (outputStream != null) {
                    try {
                        // A failure while closing is ignored and does not change the result.
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return success;
    }
}
