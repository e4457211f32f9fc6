/*
 * Serves as both a future resolver and a three-argument function. mode chooses the initialization
 * that attachCompleter starts: mode 0 posts CameraX setup to the camera's own executor with the
 * current elapsed time. Mode 1 chains provider.d into camera initialization and hands the outcome
 * to the completer. apply ignores mode and composes the TriFunction in first with the Function in
 * second.
 */
package app.camera;

import android.content.Context;
import android.os.SystemClock;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;
import java.util.function.Function;

import org.apache.commons.lang3.function.TriFunction;

public final class CameraInitTask implements CallbackToFutureAdapter.Resolver, TriFunction {

    // Selects how first and second are interpreted
    public final int mode;
    public final Object first;
    public final Object second;

    public CameraInitTask(int mode, Object first, Object second)  {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes mode 1 and swaps the argument order, so the CameraX is stored in first and the
     * provider in second, matching the casts in the default branch.
     */
    public CameraInitTask(ProcessCameraProvider first, CameraX cameraX)  {
        this.mode = 1;
        this.first = cameraX;
        this.second = first;
    }

    // Applies the wrapped TriFunction, then the wrapped Function to its result
    @Override
    public final Object apply(Object t, Object u, Object v) {
        return ((Function)second).apply(((TriFunction)first).apply(t, u, v));
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (mode) {
            case 0:
                CameraX camera = (CameraX) first;
                Context context = (Context) second;

                Executor executor = camera.d;
                executor.execute(new androidx.camera.core.g(camera, context, executor, completer, SystemClock.elapsedRealtime()));
                // The returned string is only a debug label for the future that
                // CallbackToFutureAdapter builds.
                return "CameraX initInternal";
            default:
                CameraX cameraX = (CameraX) first;
                ProcessCameraProvider provider = (ProcessCameraProvider) second;

                // provider.d is read and both callbacks are registered while provider.a is held;
                // directExecutor runs each step on the thread that completes the previous future.
                synchronized(provider.a) {
                    Futures.addCallback(FutureChain.from(provider.d).
                            transformAsync(new androidx.camera.lifecycle.c_2(cameraX), CameraXExecutors.directExecutor()),
                            new androidx.camera.lifecycle.d(cameraX, completer), CameraXExecutors.directExecutor());
                    return "ProcessCameraProvider-initializeCameraX";
                }
        }
    }
}
