/*
 * The builder sets the camera facing, preview size, frame rate and modes before build. start opens
 * the matching camera, fits those settings and starts a worker thread; stop ends both, and start
 * may follow again. Frames pass through two callback buffers: the camera callback keeps only the
 * newest unread frame, and the worker takes it, runs the detector and returns the buffer to the
 * camera. cameraLock guards the camera, the pending frame and the running flag, and its notifyAll
 * wakes the worker both for new frames and for stop.
 */
package com.torbelix.android.components.scanner;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera for the scanner screen: shows its preview on a surface and hands each preview
 * frame to the detector on a worker thread. Unlike the plain {@link CameraSource} it keeps the
 * camera's focus and flash modes and zooms on a pinch.
 */
public class Scanner {

    private final Context context;
    private final Detector<?> detector;
    /**
     * The preview callback, the worker and callers of start, stop and doZoom all synchronize on
     * this monitor.
     */
    private final Object cameraLock = new Object();

    private int facing = CameraSource.CAMERA_FACING_BACK;
    /**
     * Requested sizes are targets only; openCamera picks the supported size closest to them.
     */
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    /**
     * In frames per second; closestFpsRange scales it by 1000, the unit of the camera's fps
     * ranges.
     */
    private float requestedFps = 30.0f;
    @Nullable private String focusMode;
    @Nullable private String flashMode;

    @Nullable private Camera camera;
    @Nullable private Size previewSize;
    /**
     * Quarter turns (0 to 3) of the frames, passed to each Frame for the detector.
     */
    private int rotation;
    @Nullable private Thread worker;
    /**
     * At most one unread frame; a newer frame replaces it and its buffer goes back to the camera.
     */
    @Nullable private byte[] pendingFrame;
    private boolean running;
    /**
     * Counts detected frames; only the worker thread increments it.
     */
    private int frameId;

    private Scanner(@NonNull Context context, @NonNull Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** Builds a scanner for a detector. */
    public static class Builder {
        private final Scanner scanner;

        public Builder(@NonNull Context context, @NonNull Detector<?> detector) {
            scanner = new Scanner(context, detector);
        }

        public Builder setFacing(int facing) {
            scanner.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            scanner.requestedPreviewWidth = width;
            scanner.requestedPreviewHeight = height;
            return this;
        }

        public Builder setFocusMode(@Nullable String mode) {
            scanner.focusMode = mode;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            scanner.requestedFps = fps;
            return this;
        }

        public Builder setFlashMode(@Nullable String mode) {
            scanner.flashMode = mode;
            return this;
        }

        public Scanner build() {
            return scanner;
        }
    }

    /** Opens the camera, shows its preview on holder and starts detecting. */
    public Scanner start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            // A second start while the camera is open changes nothing and returns this.
            if (camera != null) return this;
            camera = openCamera();
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
                throw e;
            }
            running = true;
            // The worker starts only once the preview runs.
            worker = new Thread(this::detectFrames, "Scanner");
            worker.start();
        }
        return this;
    }

    /** Stops the preview and the detection; the scanner can start again. */
    public void stop() {
        Thread stopped;
        synchronized (cameraLock) {
            running = false;
            // Wakes a worker waiting for a frame, so it sees running false and returns.
            cameraLock.notifyAll();
            stopped = worker;
            worker = null;
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
            pendingFrame = null;
        }
        // The join happens outside the lock because the worker takes the lock to return its buffer
        // and to leave its loop; joining while holding it would wait forever.
        if (stopped != null) {
            try {
                stopped.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stops the scanner and releases its detector. */
    public void release() {
        stop();
        detector.release();
    }

    /** Zooms in (scale above 1) or out (below 1) by one step, within what the camera offers. */
    public int doZoom(float scale) {
        synchronized (cameraLock) {
            // With no open camera, or no zoom support, it returns 0 and changes nothing.
            if (camera == null) return 0;
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) return 0;
            int maxZoom = parameters.getMaxZoom();
            // One is added so that zoom 0 can still grow. Example: zoom 4 with scale 1.5 gives
            // round(5 * 1.5) = 8; scale 0.5 gives round(2.5) - 1 = 2; zoom 0 with scale 1.1 gives
            // round(1.1) = 1. The result is then clamped to 0..maxZoom.
            int zoom = parameters.getZoom() + 1;
            zoom = scale > 1 ? Math.round(zoom * scale) : Math.round(zoom * scale) - 1;
            zoom = Math.max(0, Math.min(maxZoom, zoom));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
            return zoom;
        }
    }

    @Nullable
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    public int getRequestedPreviewWidth() {
        return requestedPreviewWidth;
    }

    public int getRequestedPreviewHeight() {
        return requestedPreviewHeight;
    }

    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches wins; if none matches, an IOException is thrown
        // before anything is opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) throw new IOException("no camera facing " + facing);
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();

        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        // previewSize is kept for detectFrames and getPreviewSize.
        previewSize = new Size(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);
        // NV21 matches the format each Frame is built with in detectFrames.
        parameters.setPreviewFormat(ImageFormat.NV21);
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }

        int degrees = displayDegrees();
        // Example: a back camera with orientation 90 on a display turned 90 degrees gives (90 - 90
        // + 360) % 360 = 0. A front camera's display orientation is mirrored as (360 - angle) %
        // 360.
        int angle = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        rotation = angle / 90;
        opened.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - angle) % 360 : angle);
        parameters.setRotation(angle);
        opened.setParameters(parameters);

        // NV21 uses 12 bits per pixel, so 1024x768 needs 1024 * 768 * 12 / 8 = 1179648 bytes, plus
        // one.
        int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // With two buffers the camera can fill one while the detector reads the other.
        opened.addCallbackBuffer(new byte[bufferSize]);
        opened.addCallbackBuffer(new byte[bufferSize]);
        opened.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                synchronized (cameraLock) {
                    // An older unread frame's buffer is handed back to the camera, so only the
                    // newest frame waits.
                    if (pendingFrame != null) cam.addCallbackBuffer(pendingFrame);
                    pendingFrame = data;
                    cameraLock.notifyAll();
                }
            }
        });
        return opened;
    }

    private void detectFrames() {
        while (true) {
            byte[] data;
            Camera cam;
            synchronized (cameraLock) {
                // Waits for a frame or for stop; an interrupt ends the worker.
                while (running && pendingFrame == null) {
                    try {
                        cameraLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running) return;
                data = pendingFrame;
                pendingFrame = null;
                cam = camera;
            }
            // Detection runs outside the lock, so the preview callback is not blocked meanwhile.
            Size size = previewSize;
            if (size != null) {
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), size.getWidth(), size.getHeight(), ImageFormat.NV21)
                        .setId(frameId++)
                        .setTimestampMillis(System.currentTimeMillis())
                        .setRotation(rotation)
                        .build();
                detector.receiveFrame(frame);
            }
            synchronized (cameraLock) {
                // The buffer goes back only to the camera it came from; after stop, or a restart
                // with a new camera, it is dropped.
                if (cam != null && cam == camera) cam.addCallbackBuffer(data);
            }
        }
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        // Scores each size by the sum of its width and height distances, and the first lowest
        // score wins. Example: requested 1024x768 prefers 1280x720 (256 + 48 = 304) over 800x600
        // (224 + 168 = 392).
        Camera.Size best = sizes.get(0);
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int diff = Math.abs(s.width - requestedPreviewWidth) + Math.abs(s.height - requestedPreviewHeight);
            if (diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    @Nullable
    private int[] closestFpsRange(@Nullable List<int[]> ranges) {
        if (ranges == null) return null;
        // Example: 30 fps becomes 30000, so [15000, 30000] scores 15000 and [30000, 30000] scores
        // 0 and wins. A null list gives null, and openCamera then leaves the rate unset.
        int wanted = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int displayDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;
        // Display rotations are 0 to 3 quarter turns, so times 90 gives degrees; with no window
        // manager the display counts as unrotated.
        return windowManager.getDefaultDisplay().getRotation() * 90;
    }
}
