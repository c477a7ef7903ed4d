/*
 * Result of decodePdf: the loaded plugin on success, or the Throwable on failure.
 */
package com.norletia.core.listener.pub.pdf;

public interface ABCResultPDFCallBack {
    void onLoadPDFComplete(ABCIPDFPlugin plugin);

    void onLoadError(Throwable t);
}
