/*
 * Result of a rendering task: the file path on success, or the Exception on failure.
 */
package com.norletia.core.listener.pub.pdf;

public interface OnBitmapLoadedListener {
    void onBitmapLoadedComplete(String filePath);

    void onBitmapLoadedError(Exception e);
}
