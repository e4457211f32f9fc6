package com.torbelix.android.components.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview).  The creator can add graphics objects, update the objects, and remove
 * them, triggering the appropriate drawing and invalidation within the view.
 *
 * Supports scaling and mirroring of the graphics relative the camera's preview properties.  The idea is that detection
 * items are expressed in terms of a preview size, but need to be scaled up to the full view size, and also mirrored in
 * the case of the front-facing camera.
 */
public class ScannerOverlay<T extends ScannerOverlay.Marker> extends View {
    /**
     * Guards the marker set and the camera info. Markers are added and removed from detector
     * threads while onDraw runs on the UI thread.
     */
    private final Object mLock = new Object();
    private int mPreviewWidth;
    private float mWidthScaleFactor = 1.0f;
    private int mPreviewHeight;
    private float mHeightScaleFactor = 1.0f;
    private boolean clipped = false;
    private int mFacing = CameraSource.CAMERA_FACING_BACK;
    /**
     * In a HashSet, drawing order is unspecified and the same marker is held only once.
     */
    private Set<T> graphics = new HashSet<>();
    private Integer[] rectColors;
    @ColorRes
    private int textColor;
    private boolean showText;
    private boolean drawRect;
    public int surfaceHeight;
    public int surfaceWidth;
    private BarcodeDetectedCallback barcodeDetectedCallback;

    private Rect hitRect;

    public ScannerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHitRect(int left, int top, int right, int bottom) {
        this.hitRect = new Rect(left, top, right, bottom);
    }

    public Rect getHitRect() {
        return hitRect;
    }

    public Integer[] getRectColors() {
        return rectColors;
    }

    public void setRectColors(Integer[] rectColors) {
        this.rectColors = rectColors;
    }

    @ColorRes
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public boolean isDrawRect() {
        return drawRect;
    }

    public void setDrawRect(boolean drawRect) {
        this.drawRect = drawRect;
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay.  Subclass
     * this and implement the {@link Marker#draw(Canvas)} method to define the
     * graphics element.  Add instances to the overlay using {@link ScannerOverlay#add(Marker)}.
     */
    public static abstract class Marker {
        private ScannerOverlay mOverlay;

        public Marker(ScannerOverlay overlay) {
            mOverlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas.  Drawing should use the following methods to
         * convert to view coordinates for the purposes of drawing:
         * <p/><ul>
         * <li>{@link Marker#scaleX(float)} and {@link Marker#scaleY(float)} adjust the size of
         * the supplied value from the preview scale to the view scale.
         * <li>{@link Marker#translateX(float)} and {@link Marker#translateY(float)} adjust the
         * coordinate from the preview's coordinate system to the view coordinate system.
         * </ul>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleX(float horizontal) {
            return horizontal * mOverlay.mWidthScaleFactor;
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        public float scaleY(float vertical) {
            return vertical * mOverlay.mHeightScaleFactor;
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateX(float x) {
            // The front camera mirrors horizontally: x = 100 at scale 2 in a 1080 px wide view
            // gives 880.
            if (mOverlay.mFacing == CameraSource.CAMERA_FACING_FRONT) {
                return mOverlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }

        public abstract Barcode getBarcode();
        public abstract RectF getTargetRect();
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (mLock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Adds a graphic to the overlay.
     */
    public boolean add(T graphic) {

        // While the callback reports paused, the marker is dropped, no callback fires, and false
        // is returned.
        if(barcodeDetectedCallback != null && barcodeDetectedCallback.isPause())
            return false;

        synchronized (mLock) {
            graphics.add(graphic);
            postInvalidate();

            Barcode barcode = graphic.getBarcode();

            // The callback runs on the caller's thread while holding mLock. It must not wait on
            // the UI thread, which needs the same lock in onDraw.
            if (barcodeDetectedCallback != null) {
                barcodeDetectedCallback.onBarcodeDetected(barcode);
            }

            return true;
        }
    }

    /**
     * Removes a graphic from the overlay.
     */
    public void remove(T graphic) {
        synchronized (mLock) {
            // Invalidates only when something was actually removed.
            if (graphics.remove(graphic)) {
                postInvalidate();
            }
        }
    }

    /**
     * Returns a copy of the list of graphics contained within this overlay.
     */

    public List<T> getGraphics() {
        synchronized (mLock) {
            // Returns a copy so callers can iterate without holding the lock.
            return new ArrayList<>(graphics);
        }
    }

    /**
     * Returns the horizontal scale factor.
     */
    public float getWidthScaleFactor() {
        return mWidthScaleFactor;
    }

    /**
     * Returns the vertical scale factor.
     */
    public float getHeightScaleFactor() {
        return mHeightScaleFactor;
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform
     * image coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing, int surfaceWidth, int surfaceHeight) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
            this.surfaceWidth = surfaceWidth;
            this.surfaceHeight = surfaceHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The hit rect is in parent coordinates and is refreshed only when the layout changed.
        if(changed) {
            setHitRect(left, top, right, bottom);
        }
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (mLock) {
            // Factors are recomputed on every draw from the canvas size. They stay 1.0 until
            // camera info sets a non-zero preview size. Example: a 1080 px canvas over a 1600 px
            // preview gives 0.675.
            if ((mPreviewWidth != 0) && (mPreviewHeight != 0)) {
                mWidthScaleFactor = (float) canvas.getWidth() / (float) mPreviewWidth;
                mHeightScaleFactor = (float) canvas.getHeight() / (float) mPreviewHeight;
            }

            for (T graphic : graphics) {
                if (graphic != null) {
                    graphic.draw(canvas);
                }
            }
        }
    }

    public void setBarcodeDetectedCallback(BarcodeDetectedCallback barcodeDetectedCallback) {
        this.barcodeDetectedCallback = barcodeDetectedCallback;
    }

    public interface BarcodeDetectedCallback {

        boolean isPause();
        void onBarcodeDetected(@Nullable Barcode barcode);

    }
}
