/*
 * Contract for a PDF backend: decodePdf reports through ABCResultPDFCallBack, which hands back the
 * plugin, and addRenderingTask reports through OnBitmapLoadedListener with a file path.
 */
package com.norletia.core.listener.pub.pdf;

import android.graphics.RectF;

public interface ABCIPDFPlugin {
    void init();

    int getPageCount();

    void decodePdf(String pdfPath, String pdfFilePassword, ABCResultPDFCallBack callBack);

    void release();

    void openPage(int pageIdx);

    int getPageWidth(int pageIdx);

    int getPageHeight(int pageIdx);

    void addRenderingTask(int pageIndex, int otherPageIndex, int width, int height, RectF bounds, boolean renderAnnotation, int cacheOrder, boolean bestQuality, boolean activeText, String filePath, OnBitmapLoadedListener onBitmapLoadedListener);
}
