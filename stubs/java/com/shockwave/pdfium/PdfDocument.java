// Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument (see PdfiumCore): the open PDFBox document and
// its renderer, and the document's Info, outline entries and links as PDFView and its callers read them.
package com.shockwave.pdfium;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }

    /**
     * Only the title is kept here, whereas pdfium-android's Meta also carries the Info author,
     * subject, keywords, creator, producer and dates, each with a getter.
     */
    public static class Meta {
        String title;

        public String getTitle() {
            return title;
        }
    }

    public static class Bookmark {
        final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
