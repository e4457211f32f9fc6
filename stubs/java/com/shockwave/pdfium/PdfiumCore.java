// Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore (com.github.mhiew:pdfium-android 1.9.2), whose pdfium
// natives are built for Android's ABIs only. It keeps the members that android-pdf-viewer's PDFView calls and hands
// the work to Apache PDFBox: it opens the document (a file that is not a PDF fails with an IOException, one that needs
// a password with PdfPasswordException), gives the page count, page sizes (in pixels at the screen's dpi), the Info
// title, the outline and a page's links, and draws a page into the Bitmap through a java.awt BufferedImage.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

public class PdfiumCore {
    // PDFView opens, draws and asks on several threads; a PDFBox document is not thread-safe
    private static final Object lock = new Object();
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (ParcelFileDescriptor.AutoCloseInputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        synchronized (lock) {
            try {
                return new PdfDocument(Loader.loadPDF(data, password == null ? "" : password));
            } catch (InvalidPasswordException e) {
                throw new PdfPasswordException(e.getMessage());
            }
        }
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (lock) {
            return doc.document.getNumberOfPages();
        }
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (lock) {
            doc.document.getPage(pageIndex);
            return pageIndex;
        }
    }

    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (lock) {
            PDRectangle box = points(doc.document.getPage(index));
            return new Size((int) (box.getWidth() * dpi / 72), (int) (box.getHeight() * dpi / 72));
        }
    }

    /** Draws the page scaled to drawSizeX x drawSizeY with its corner at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);  // PDFBox clears the page's box with it before drawing
        g.translate(startX, startY);
        synchronized (lock) {
            PDRectangle box = points(doc.document.getPage(pageIndex));
            doc.renderer.setAnnotationsFilter(annotation -> renderAnnot);
            try {
                doc.renderer.renderPageToGraphics(pageIndex, g, drawSizeX / box.getWidth(), drawSizeY / box.getHeight());
            } catch (IOException e) {
                // as pdfium, a page that can't be drawn is left as far as it got
            }
        }
        g.dispose();
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            try {
                doc.document.close();
            } catch (IOException e) {
                // pdfium's close reports nothing either
            }
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        synchronized (lock) {
            PdfDocument.Meta meta = new PdfDocument.Meta();
            meta.title = Objects.toString(doc.document.getDocumentInformation().getTitle(), "");
            return meta;
        }
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        synchronized (lock) {
            List<PdfDocument.Bookmark> marks = new ArrayList<>();
            PDOutlineNode outline = doc.document.getDocumentCatalog().getDocumentOutline();
            if (outline != null) bookmarks(doc, outline, marks);
            return marks;
        }
    }

    private static void bookmarks(PdfDocument doc, PDOutlineNode node, List<PdfDocument.Bookmark> into) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark mark = new PdfDocument.Bookmark();
            mark.title = Objects.toString(item.getTitle(), "");
            Integer page;
            try {
                page = page(doc, item.getDestination(), item.getAction());
            } catch (IOException e) {
                page = null;
            }
            mark.pageIdx = page == null ? -1 : page;
            bookmarks(doc, item, mark.children);
            into.add(mark);
        }
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        synchronized (lock) {
            List<PdfDocument.Link> links = new ArrayList<>();
            try {
                for (PDAnnotation annotation : doc.document.getPage(pageIndex).getAnnotations()) {
                    if (!(annotation instanceof PDAnnotationLink)) continue;
                    PDAnnotationLink link = (PDAnnotationLink) annotation;
                    PDRectangle r = link.getRectangle();
                    PDAction action = link.getAction();
                    links.add(new PdfDocument.Link(
                            new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY()),
                            page(doc, link.getDestination(), action),
                            action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null));
                }
            } catch (IOException e) {
                // a page whose annotations can't be read has no links
            }
            return links;
        }
    }

    /** Maps a rectangle in the page's space (y up) to the device's, the page drawn at start with the size given
     *  (rotate is 0: PDFView passes no other). */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        synchronized (lock) {
            PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
            float sx = sizeX / box.getWidth(), sy = sizeY / box.getHeight();
            return new RectF(startX + (coords.left - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.top) * sy,
                    startX + (coords.right - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.bottom) * sy);
        }
    }

    /** The page's visible box in points, turned as it is shown. */
    private static PDRectangle points(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? box : new PDRectangle(box.getHeight(), box.getWidth());
    }

    /** The index of the page a destination (or a go-to action) leads to; null when it leads to none. */
    private static Integer page(PdfDocument doc, PDDestination dest, PDAction action) throws IOException {
        if (dest == null && action instanceof PDActionGoTo) dest = ((PDActionGoTo) action).getDestination();
        if (dest instanceof PDNamedDestination) {
            dest = doc.document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
        }
        return dest instanceof PDPageDestination ? ((PDPageDestination) dest).retrievePageNumber() : null;
    }
}
