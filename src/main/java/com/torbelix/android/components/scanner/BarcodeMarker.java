/*
 * Draws one tracked barcode on the scanner overlay. updateItem stores the latest detection and
 * maps its bounding box into overlay coordinates with a 50-pixel margin. draw, run from the
 * overlay's onDraw, strokes that box, erases its interior and can print the raw value near the
 * overlay's bottom-left. Each marker takes its stroke colour round-robin from the overlay's colour
 * list, through an index shared by all instances.
 */
package com.torbelix.android.components.scanner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.torbelix.android.R;

public class BarcodeMarker extends ScannerOverlay.Marker {

    private final int textPadding;
    private static int mCurrentColorIndex;
    private Paint mRectPaint;
    private Paint mTextPaint;
    private ScannerOverlay scannerOverlay;
    private final Paint spotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile Barcode mBarcode;
    private final RectF targetRect = new RectF();
    private int mId;
    private int targetRadius;

    BarcodeMarker(ScannerOverlay overlay) {
        super(overlay);
        this.scannerOverlay = overlay;

        // The index advances before it is read. With three colours, successive markers get 1, 2,
        // 0, 1; with the single colour the activity sets, it is always 0.
        mCurrentColorIndex = (mCurrentColorIndex + 1) % overlay.getRectColors().length;
        final int selectedColor = ContextCompat
                .getColor(overlay.getContext(), overlay.getRectColors()[mCurrentColorIndex]);

        final int textSelectedColor = ContextCompat
                .getColor(overlay.getContext(), overlay.getTextColor());

        textPadding = overlay.getContext()
                .getResources().getDimensionPixelSize(R.dimen.card_component_separator_huge);

        mRectPaint = new Paint();
        mRectPaint.setColor(selectedColor);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);

        mTextPaint = new Paint();
        mTextPaint.setColor(textSelectedColor);
        mTextPaint.setTextSize(36.0f);

        spotPaint.setStyle(Paint.Style.FILL);
        spotPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public Barcode getBarcode() {
        return mBarcode;
    }

    @Override
    public RectF getTargetRect() {
        return targetRect;
    }

    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        targetRect.set(barcode.getBoundingBox());
        // Each edge is scaled and translated to view space, then pushed out 50 px. For example, a
        // left edge of 100 at scale 2.0 with the back camera becomes 150.
        targetRect.left = translateX(targetRect.left) - 50;
        targetRect.top = translateY(targetRect.top) - 50;
        targetRect.right = translateX(targetRect.right) + 50;
        targetRect.bottom = translateY(targetRect.bottom) + 50;
        targetRadius = 0;
    }

    @Override
    public void draw(Canvas canvas) {

        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }

        if(scannerOverlay.isDrawRect()) {
            canvas.drawRect(targetRect, mRectPaint);
            // CLEAR mode wipes the pixels inside the box, including the inner half of the stroke
            // just drawn, so whatever lies beneath the overlay shows there.
            canvas.drawRoundRect(targetRect, targetRadius, targetRadius, spotPaint);
        }
        if(scannerOverlay.isShowText()) {
            scannerOverlay.getHitRect();
            // Shifts the text right by however far the overlay sits left of its parent's origin. A
            // left of -20 gives x = textPadding + 20; any left of 0 or more gives x = textPadding.
            int leftLimit = Math.min(scannerOverlay.getLeft(), 0);
            canvas.drawText(barcode.rawValue, textPadding - leftLimit, scannerOverlay.getBottom() - textPadding, mTextPaint);
        }
    }
}
