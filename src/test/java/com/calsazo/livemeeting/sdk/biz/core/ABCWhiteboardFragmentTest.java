/*
 * Renders a local PDF onto a teacher whiteboard through the registered PDFPlugin. The test writes
 * a small two-page PDF to the cache directory and hands its path to loadLocalPdf together with a
 * remote URL. It then polls until the page-count callback has fired and the first page's cache
 * file has content. That file sits in the folder that ABCUtils.getCacheDirFromPath derives from
 * the URL. Finally it expects two pages and the board in PDF mode.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.norletia.pdf.PDFPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norletia.common.util.util.FileCacheUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ABCWhiteboardFragmentTest {

    @Test
    public void pdfPageIsRenderedOntoTheBoardThroughThePlugin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the plugin class with the SDK instance for this activity before the board is
        // created and any PDF is loaded.
        ABCLiveSDK.getInstance(activity).registerPDFPlugin(PDFPlugin.class);
        ABCWhiteboardFragment board = ABCWhiteboardFragment.getInstance(2, 1080, 1920, null);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        board.initWhiteBoardAdapter("token", "t1", "room-pdf", 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        File pdf = new File(activity.getCacheDir(), "lesson.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // The file has one /Pages node with /Count 2 over two /Page objects; the second
            // overrides the portrait MediaBox with a landscape one, hence the expected count of 2.
            // ISO_8859_1 keeps each character as one byte.
            out.write(("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                    + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 595 842] >> endobj\n"
                    + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                    + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] >> endobj\n%%EOF\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
        }
        String url = "http://doc.example/lesson.pdf";
        // A one-element array lets the lambda write the count back; 0 means the callback has not
        // run yet.
        final int[] pageCount = {0};
        board.loadLocalPdf(url, pdf.getPath(), count -> pageCount[0] = count);

        // The cache folder is keyed by the URL, not by the local file path, so it must be the same
        // URL passed to loadLocalPdf; index 0 is the first page.
        File page = new File(FileCacheUtil.getCacheDirectory(activity, ABCUtils.getCacheDirFromPath(url)), "pdf_cache_0.cache");
        // Waits for up to 300 rounds of 10 ms, about 3 s. Sleeping lets other threads progress,
        // and idling delivers whatever they posted to the main looper.
        for (int i = 0; i < 300 && !(page.length() > 0 && pageCount[0] != 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pageCount[0]);
        assertTrue(board.isPDFMode());
        assertTrue(page.length() > 0);
    }
}
