/*
 * The constructor keeps the path, password, PdfiumCore and listener. execute() runs
 * doInBackground, which opens the file read-only, stores the document in a field and returns null,
 * or else returns the caught Throwable. onPostExecute then calls one listener method, chosen by
 * that return value.
 */
package com.norletia.pdf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

/**
 * Opens a local PDF file with PdfiumCore off the main thread and reports the document, or the
 * error, on the main thread. A cancelled task reports nothing.
 */
public class PDFDecodeTask extends AsyncTask<Void, Void, Throwable> {

    public interface OnPDFloadCompeleteListener {
        void loadComplete(PdfDocument pdfDocument);

        void loadError(Throwable throwable);
    }

    private final String path;
    private final String password;
    private final PdfiumCore pdfiumCore;
    private final OnPDFloadCompeleteListener listener;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes the background
     * write visible there, so no extra locking is used.
     */
    private PdfDocument pdfDocument;

    public PDFDecodeTask(String path, String password, PdfiumCore pdfiumCore, Context context,
                         OnPDFloadCompeleteListener listener) {
        this.path = path;
        this.password = password;
        this.pdfiumCore = pdfiumCore;
        this.listener = listener;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        ParcelFileDescriptor fd = null;
        try {
            // The descriptor stays open on success because the returned document reads from it.
            fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            pdfDocument = pdfiumCore.newDocument(fd, password);
            return null;
        } catch (Throwable t) {
            // Closed only on failure; fd is still null when open itself threw, so nothing needs
            // closing then.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            // Returned instead of thrown, so any error, a missing file included, reaches the
            // listener on the main thread.
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        // A null result means the document opened.
        if (t != null) {
            listener.loadError(t);
        } else {
            listener.loadComplete(pdfDocument);
        }
    }
}
