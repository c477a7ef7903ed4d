/*
 * Reports the outcome of a download: a file on success, or a failure with no detail.
 */
package com.ld.xhbstu.adapter;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(File file);

    void onDownloadFailed();
}
