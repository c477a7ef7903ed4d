/*
 * Provides a PDF backend built on PdfiumCore. decodePdf opens a file on a background task, and
 * once the document has loaded it starts a rendering task that takes page render requests. init
 * must run first, because it creates the PdfiumCore that the decode task, the rendering task and
 * the page queries all share. Until a document is loaded, the page queries return 0 or do nothing.
 * release cancels both tasks and closes the document.
 */
package com.norletia.pdf;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.norletia.core.listener.pub.pdf.ABCResultPDFCallBack;
import com.norletia.core.listener.pub.pdf.OnBitmapLoadedListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCBasePDFPush;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public class PDFPlugin extends ABCBasePDFPush {

    private PdfDocument pdfDocument;
    private Context mContext;
    private PDFDecodeTask decodeTask;
    private PDFRenderingTask renderingTask;
    private PdfiumCore pdfiumCore;



    public PDFPlugin(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void init() {
        // Must run before decodePdf, because both background tasks are handed this instance.
        pdfiumCore = new PdfiumCore(mContext);
    }

    @Override
    public int getPageCount() {
        return pdfDocument==null?0:pdfiumCore.getPageCount(pdfDocument);
    }

    @Override
    public void decodePdf(String pdfPath, String pdfFilePassword, final ABCResultPDFCallBack abcResultPDFCallBack) {

        // Each call replaces decodeTask, so release cancels only the most recent decode.
        decodeTask = new PDFDecodeTask(pdfPath, pdfFilePassword,pdfiumCore,mContext, new PDFDecodeTask.OnPDFloadCompeleteListener() {
            @Override
            public void loadComplete(PdfDocument pdfDocument) {

                // The document is stored before the callback fires, so getPageCount and the page
                // sizes already work inside onLoadPDFComplete.
                PDFPlugin.this.pdfDocument = pdfDocument;

                // The rendering task exists only after a successful load. Until then,
                // addRenderingTask ignores requests.
                renderingTask = new PDFRenderingTask(pdfiumCore, pdfDocument);
                renderingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                abcResultPDFCallBack.onLoadPDFComplete(PDFPlugin.this);


            }

            @Override
            public void loadError(Throwable throwable) {
                if(throwable!=null){
                    throwable.printStackTrace();
                }

                // The throwable may be null; the callback receives it as it came.
                abcResultPDFCallBack.onLoadError(throwable);


            }
        });
        decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    @Override
    public void release() {
        if(decodeTask !=null){
            decodeTask.cancel(true);

        }

        if (renderingTask!=null){
            // Pending render requests are removed before the task is cancelled and the document
            // they would draw is closed.
            renderingTask.removeAllTasks();
            renderingTask.cancel(true);

        }

        if(pdfiumCore!=null&&pdfDocument!=null){
            pdfiumCore.closeDocument(pdfDocument);
        }

        // Once this is null, the page queries return 0 again and openPage does nothing.
        pdfDocument = null;
        mContext = null;

    }

    @Override
    public void openPage(int pageIdx) {

        if(pdfiumCore!=null&&pdfDocument!=null){
            pdfiumCore.openPage(pdfDocument,pageIdx);
        }
    }

    @Override
    public int getPageWidth(int pageIdx) {

         return pdfiumCore!=null&&pdfDocument!=null?pdfiumCore.getPageWidth(pdfDocument,pageIdx):0;
    }

    @Override
    public int getPageHeight(int pageIdx) {
        return pdfiumCore!=null&&pdfDocument!=null?pdfiumCore.getPageHeight(pdfDocument,pageIdx):0;

    }

    @Override
    public void addRenderingTask(int pageIndex, int otherPageIndex, int width, int height, RectF bounds, boolean renderAnnotation, int cacheOrder, boolean bestQuality, boolean activeText, String filePath, OnBitmapLoadedListener onBitmapLoadedListener) {
        if(renderingTask!=null){
            renderingTask.addRenderingTask(pageIndex,pageIndex,width,height,bounds,renderAnnotation,cacheOrder,bestQuality,activeText,filePath,onBitmapLoadedListener);
        }
    }
}
