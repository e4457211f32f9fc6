// Stand-in for pdfium-android's com.shockwave.pdfium.util.Size (see PdfiumCore): a page's or view's size in pixels.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
