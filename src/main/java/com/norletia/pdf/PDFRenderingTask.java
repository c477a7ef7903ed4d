/*
 * Works as a producer-consumer loop. addRenderingTask, callable from any thread, queues a
 * RenderingTask. doInBackground takes the tasks one at a time, renders each into a bitmap, writes
 * it as a PNG and records any failure on the task. publishProgress then hands the same task to
 * onProgressUpdate, which calls its listener with the file path or the error. The loop keeps
 * waiting on an empty queue until the task is cancelled or its thread interrupted.
 */
package com.norletia.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.norletia.core.listener.pub.pdf.OnBitmapLoadedListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Renders the queued pages of one document, in order, into PNG files until cancelled, and reports
 * each file (or its error) on the main thread.
 */
public class PDFRenderingTask extends AsyncTask<Void, PDFRenderingTask.RenderingTask, Void> {

    private final PdfiumCore pdfiumCore;
    private final PdfDocument pdfDocument;
    /**
     * Unbounded FIFO queue shared between callers of addRenderingTask and the background loop.
     */
    private final LinkedBlockingQueue<RenderingTask> tasks = new LinkedBlockingQueue<>();

    public PDFRenderingTask(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
    }

    /**
     * Returns at once; the page is drawn later by the background loop, in queue order, and offer
     * never blocks since the queue has no capacity limit.
     */
    public void addRenderingTask(int pageIndex, int otherPageIndex, int width, int height, RectF bounds,
                                 boolean renderAnnotation, int cacheOrder, boolean bestQuality, boolean activeText,
                                 String filePath, OnBitmapLoadedListener listener) {
        RenderingTask task = new RenderingTask();
        task.pageIndex = pageIndex;
        task.width = width;
        task.height = height;
        task.bounds = bounds;
        task.renderAnnotation = renderAnnotation;
        task.bestQuality = bestQuality;
        task.filePath = filePath;
        task.listener = listener;
        tasks.offer(task);
    }

    /**
     * Drops pages not yet taken; a page already being drawn still finishes and reports.
     */
    public void removeAllTasks() {
        tasks.clear();
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (!isCancelled()) {
            RenderingTask task;
            try {
                // The 100 ms timeout wakes the loop so isCancelled is checked even with nothing
                // queued; cancel(true) interrupts the wait and ends the loop through the catch.
                task = tasks.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (task != null) {
                render(task);
                // Published after render, so the listener, called on the main thread, sees the
                // finished file or the error that render set.
                publishProgress(task);
            }
        }
        return null;
    }

    private void render(RenderingTask task) {
        try {
            // ARGB_8888 takes 4 bytes a pixel and RGB_565 takes 2 bytes with no alpha; an invalid
            // width or height throws and is recorded as the task error.
            Bitmap bitmap = Bitmap.createBitmap(task.width, task.height,
                    task.bestQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            // The bounds are the part of the page to draw, as fractions of the page.
            int drawWidth = Math.round(task.width / task.bounds.width());
            // Scales the whole page so the bounds fill the bitmap: a 500-pixel-wide bitmap with a
            // bounds width of 0.5 gives drawWidth 1000, and a bounds.left of 0.5 shifts the page
            // left by 500, leaving its right half in view.
            int drawHeight = Math.round(task.height / task.bounds.height());
            // The page must be opened before renderPageBitmap can draw it.
            pdfiumCore.openPage(pdfDocument, task.pageIndex);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, task.pageIndex,
                    Math.round(-task.bounds.left * drawWidth), Math.round(-task.bounds.top * drawHeight),
                    drawWidth, drawHeight, task.renderAnnotation);
            FileOutputStream out = new FileOutputStream(task.filePath);
            try {
                // A false return means the PNG was not fully written; it is reported as an
                // IOException even though nothing was thrown.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    task.error = new IOException("PNG not written: " + task.filePath);
                }
            } finally {
                // Closed in finally so the file handle is also released when compress throws.
                out.close();
            }
            bitmap.recycle();
        } catch (Exception e) {
            // Any failure, from bitmap creation to file writing, lands here, so one bad page does
            // not stop the loop.
            task.error = e;
        }
    }

    @Override
    protected void onProgressUpdate(RenderingTask... values) {
        // The error check comes first, so a file path is reported only when render recorded no
        // failure.
        for (RenderingTask task : values) {
            if (task.error != null) {
                task.listener.onBitmapLoadedError(task.error);
            } else {
                task.listener.onBitmapLoadedComplete(task.filePath);
            }
        }
    }

    static class RenderingTask {
        int pageIndex;
        int width;
        int height;
        RectF bounds;
        boolean renderAnnotation;
        boolean bestQuality;
        String filePath;
        OnBitmapLoadedListener listener;
        Exception error;
    }
}
