/*
 * Hosts the camera preview surface and starts a Scanner only when three conditions hold together:
 * a start has been requested, the surface exists, and an overlay has been supplied. start(), the
 * surface-created callback and onLayout all call startIfReady. Whichever call finds all three
 * conditions true starts the scanner, sends the preview geometry to the overlay and then clears
 * the request flag. onLayout also sizes the surface child to cover the view while keeping the
 * preview's aspect ratio. release detaches the surface callback and drops the scanner.
 */
package com.torbelix.android.components.scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * Hosts the camera preview surface of a {@link Scanner} and starts the scanner once the surface is available.
 */
public class ScannerPreview extends ViewGroup
{
    /**
     * Set by start(). release() sets it back to null.
     */
    private Scanner mScanner;
    private final Context context;
    private final SurfaceView mSurfaceView;
    private final SurfaceCallback mSurfaceCallback = new SurfaceCallback();
    /**
     * Set by start() for a non-null scanner and cleared once startIfReady has started it, so later
     * layout passes or surface events do not start it again.
     */
    private boolean mStartRequested;
    /**
     * Follows the SurfaceHolder lifecycle through SurfaceCallback.
     */
    private boolean mSurfaceAvailable;
    /**
     * Only assigned by the two-argument start; startIfReady does nothing while it is null.
     */
    private ScannerOverlay mOverlay;

    public ScannerPreview(Context context) {
        this(context, null);
    }

    public ScannerPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mStartRequested = false;
        mSurfaceAvailable = false;
        // The surface view is the only child this class adds, and onLayout places every child
        // using the preview's aspect ratio.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        mSurfaceView.setZOrderMediaOverlay(true);
        addView(mSurfaceView);
    }

    /**
     * A null scanner stops the current one and then clears the reference, so no start is
     * requested. A non-null scanner is recorded and started at once if the surface and overlay are
     * ready; otherwise the start waits for surfaceCreated or the next layout pass.
     */
    public void start(Scanner scanner) throws IOException, SecurityException {
        if (scanner == null) {
            stop();
        }
        mScanner = scanner;
        if (mScanner != null) {
            mStartRequested = true;
            startIfReady();
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void start(Scanner scanner, ScannerOverlay overlay) throws IOException, SecurityException {
        // The overlay must be stored before delegating, because startIfReady refuses to start
        // without it.
        mOverlay = overlay;
        start(scanner);
    }

    /**
     * Keeps mScanner, so a later release() still reaches this scanner.
     */
    public void stop() {
        if (mScanner != null) {
            mScanner.stop();
        }
    }

    /**
     * Removing the callback first means surface events can no longer trigger startIfReady on a
     * scanner being released.
     */
    public void release() {
        if (mSurfaceView.getHolder() != null) {
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
        }
        if (mScanner != null) {
            mScanner.release();
            mScanner = null;
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    private void startIfReady() throws IOException, SecurityException {
        if (mStartRequested && mSurfaceAvailable && mOverlay != null) {
            mScanner.start(mSurfaceView.getHolder());
            if (mOverlay != null) {
                // min and max make the orientation choice independent of how the preview size is
                // reported. For a 1280x720 preview, portrait passes 720, 1280 and landscape passes
                // 1280, 720.
                final Size size = mScanner.getPreviewSize();
                final int min = Math.min(size.getWidth(), size.getHeight());
                final int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    // Swap width and height sizes when in portrait, since it will be rotated by 90 degrees
                    mOverlay.setCameraInfo(min, max, mScanner.getCameraFacing(), mScanner.getRequestedPreviewHeight(), mScanner.getRequestedPreviewWidth());
                } else {
                    mOverlay.setCameraInfo(max, min, mScanner.getCameraFacing(), mScanner.getRequestedPreviewHeight(), mScanner.getRequestedPreviewWidth());
                }
                mOverlay.clear();
            }
            // Reached only after a start, so a failed start (exception) leaves the request pending
            // for the next trigger.
            mStartRequested = false;
        }
    }

    /**
     * startIfReady is annotated as needing CAMERA; the suppression silences that lint check for
     * the call made from layout.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fallback aspect ratio used when there is no scanner yet or it reports no preview size.
        int width = 320;
        int height = 240;
        if (mScanner != null) {
            final Size size = mScanner.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }
        // Swap width and height sizes when not in portrait
        if (!isPortraitMode()) {
            int tmp = width;
            //noinspection SuspiciousNameCombination
            width = height;
            height = tmp;
        }
        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;
        // width and height are crossed on purpose: in portrait the preview's height runs along the
        // view's width. For a 640x480 preview in a 1080x1920 portrait view, widthRatio = 1080/480
        // = 2.25 and heightRatio = 1920/640 = 3.0.
        final float widthRatio = (float) layoutWidth / (float) height;
        final float heightRatio = (float) layoutHeight / (float) width;
        int childWidth;
        int childHeight;
        int childXOffset;
        int childYOffset;
        // Scales the child to fill the layout and centers it, cropping the overflow
        if (widthRatio > heightRatio) {
            childWidth = layoutWidth;
            childHeight = (int) ((float) width * widthRatio);
            childXOffset = 0;
            childYOffset = (childHeight - layoutHeight) / 2;
        } else {
            // Continuing the example, the larger heightRatio wins: childWidth = 480*3 = 1440 and
            // childHeight = 1920. The x offset is (1440-1080)/2 = 180, so the child spans -180 to
            // 1260 and 180 px are cropped on each side.
            childWidth = (int) ((float) height * heightRatio);
            childHeight = layoutHeight;
            childXOffset = (childWidth - layoutWidth) / 2;
            childYOffset = 0;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }

        try {
            // Layout is one of the triggers that can start the scanner. IOException is discarded
            // here, while a SecurityException still propagates.
            startIfReady();
        } catch (IOException e) {
        }
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait; undefined or any other value is treated like
     * landscape.
     */
    private boolean isPortraitMode() {
        final int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    /**
     * Bridges the surface lifecycle into mSurfaceAvailable, which startIfReady reads.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            // Exceptions are logged, not thrown, so a failed camera start cannot crash the surface
            // callback.
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException | RuntimeException e) {
                Log.e("ScannerPreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag changes; the scanner is not stopped here.
            mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
