/*
 * Runnable for two unrelated jobs chosen by mode: mode 0 shuts down CameraX's threads and then
 * resolves a completer; any other mode reports the observer's current network type to one
 * listener.
 */
package app.camera;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.util.NetworkTypeObserver;

import java.util.concurrent.Executor;

public final class ShutdownTask implements Runnable {

    // Selects how first and second are interpreted
    public final int mode;
    public final Object first;
    public final Object second;

    public ShutdownTask(int mode, Object first, Object second)  {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Shuts down the camera executor and quits the scheduler thread, then completes
                CameraX cameraX = (CameraX) first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) second;
                // When f is null both shutdown steps are skipped, yet the completer is still set
                // with null, so its future still completes.
                if (cameraX.f != null) {
                    Executor executor = cameraX.d;
                    // Only a CameraExecutor has its pool shut down; any other Executor type is
                    // left running.
                    if (executor instanceof CameraExecutor) {
                        CameraExecutor cameraExecutor = (CameraExecutor) executor;
                        // The isShutdown test and the shutdown run as one step for any thread
                        // holding executorLock.
                        synchronized (cameraExecutor.executorLock) {
                            if (!cameraExecutor.threadPoolExecutor.isShutdown()) {
                                cameraExecutor.threadPoolExecutor.shutdown();
                            }
                        }
                    }

                    cameraX.f.quit();
                }

                completer.set(null);
                return;
            default:
                NetworkTypeObserver observer = (NetworkTypeObserver) first;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) second;
                listener.onNetworkTypeChanged(observer.getNetworkType());
                return;
        }
    }
}
