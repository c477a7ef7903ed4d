/*
 * Stand-in for PdfiumAndroid (com.shockwave.pdfium.PdfDocument, native only): an opened document,
 * here the size of each of its pages as its page objects give them.
 */
package com.shockwave.pdfium;

import java.util.List;

public class PdfDocument {
    final List<float[]> pageSizes;

    PdfDocument(List<float[]> pageSizes) {
        this.pageSizes = pageSizes;
    }
}
