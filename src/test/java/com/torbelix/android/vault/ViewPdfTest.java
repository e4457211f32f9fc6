/*
 * Builds a two-page PDF with PDFBox, stores and encrypts it in the vault, opens it from the
 * documents listing, and checks the viewer's page label and its drawing. GraphicsMode NATIVE has
 * Robolectric render through native graphics. The bitmap drawn from the PDFView therefore holds
 * real pixels that can be tested for the rectangle's blue.
 */
package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.vault.viewers.pdf.PdfViewerFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** J55: a PDF in the vault opens in the PDF viewer, its pages counted and drawn. */
@RunWith(InstalledAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPdfTest {

    @Test
    public void pdfOpensInTheViewer() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Vault.make("guide.pdf", guide());
            MainActivity activity = Steps.startAtHome();
            Vault.encrypt(activity, "guide.pdf");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_documents), false));
            assertTrue(Vault.tap(activity, "guide.pdf", false));
            StartProgram.settle(5);
            PdfViewerFragment viewer = Screens.shown(activity, PdfViewerFragment.class);
            assertNotNull(viewer);
            TextView pager = viewer.requireView().findViewById(R.id.pager);
            // The expected label formats the paging string with the current page as the string "1"
            // and the count as the number 2, the two pages guide() makes.
            assertEquals(activity.getString(R.string.media_book_paging, "1", 2), pager.getText().toString());
            PDFView view = viewer.requireView().findViewById(R.id.pdfview);
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            // Samples at the horizontal middle of the view and at the vertical middle of page 1 as
            // laid out: half its scaled height, shifted by the current Y offset.
            int middle = (int) (view.getCurrentYOffset() + view.getPageSize(0).getHeight() / 2);
            assertEquals(Color.BLUE, shot.getPixel(view.getWidth() / 2, middle));  // the middle of page 1: its rectangle
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Two pages of 300x200 pt, each a blue rectangle on white, titled in the document's Info. */
    private static byte[] guide() throws Exception {
        // try-with-resources closes the document only after the saved bytes have been taken out.
        try (PDDocument doc = new PDDocument()) {
            doc.setVersion(1.4f);
            doc.getDocumentInformation().setTitle("Harbour tides");
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage(new PDRectangle(300, 200));
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    // RGB 0, 0, 1 fills in pure blue, the Color.BLUE the pixel check expects.
                    content.setNonStrokingColor(0f, 0f, 1f);
                    // The rectangle spans x 50 to 250 and y 50 to 150 of the 300x200 page, so it
                    // covers the page's centre point (150, 100).
                    content.addRect(50, 50, 200, 100);
                    content.fill();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }
}
