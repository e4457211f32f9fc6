/*
 * Runnable that re-posts CameraX initialization: run submits a new g task to the stored executor.
 * The task gets the camera, its field j, that same executor, the completer and the start time
 * captured when this runnable was built.
 */
package app.camera;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class CameraXInitRunnable implements Runnable {

    public final Executor executor;
    public final CallbackToFutureAdapter.Completer completer;
    /**
     * Set once at construction and passed unchanged to the task that run creates.
     */
    public final long startTimeMillis;
    public final CameraX cameraX;

    public CameraXInitRunnable(CameraX cameraX, Executor executor, long startTimeMillis, CallbackToFutureAdapter.Completer completer) {
        this.cameraX = cameraX;
        this.executor = executor;
        this.startTimeMillis = startTimeMillis;
        this.completer = completer;
    }


    @Override
    public final void run() {
        CameraX camera = cameraX;
        Executor targetExecutor = executor;
        long startTime = startTimeMillis;
        CallbackToFutureAdapter.Completer initCompleter = completer;
        targetExecutor.execute(new androidx.camera.core.g(camera, camera.j, targetExecutor, initCompleter, startTime));
    }
}
