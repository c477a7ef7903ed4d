/*
 * Stand-in for PdfiumAndroid (com.shockwave.pdfium.PdfiumCore, whose renderer is native only). It
 * reads the page objects of a PDF file (their count and MediaBox sizes, in points) and renders a
 * page as a blank white page of the asked size; it does not draw the page's content.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the descriptor as Latin-1 text and requires a leading %PDF. Each /Type /Page match (not
 * /Pages) takes the MediaBox inside its own obj…endobj span, else the file's first MediaBox, else
 * 612 by 792; a box's size is its upper corner minus its lower.
 */
public class PdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes = readAll(new FileInputStream(fd.getFileDescriptor()));
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        float[] defaultBox = {612, 792};
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            defaultBox = size(box);
        }
        List<float[]> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            int start = text.lastIndexOf(" obj", page.start());
            String object = text.substring(Math.max(start, 0), end < 0 ? text.length() : end);
            Matcher own = MEDIA_BOX.matcher(object);
            pages.add(own.find() ? size(own) : defaultBox);
        }
        return new PdfDocument(pages);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return (int) doc.pageSizes.get(index)[0];
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return (int) doc.pageSizes.get(index)[1];
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
    }

    private static float[] size(Matcher box) {
        return new float[]{Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))};
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
