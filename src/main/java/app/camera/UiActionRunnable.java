/*
 * Runnable that performs one of five small actions on one target, chosen by mode: setting a
 * completer to null, calling cancel(true) on SurfaceRequest.f or on a ListenableFuture, showing
 * the soft keyboard for a view, or calling k on a player control view.
 */
package app.camera;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.common.util.concurrent.ListenableFuture;

public final class UiActionRunnable implements Runnable {

    // Selects how target is interpreted
    public final int mode;
    public final Object target;

    /**
     * Takes target before mode, unlike the other mode-based tasks here.
     */
    public UiActionRunnable(Object target, int mode)  {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((CallbackToFutureAdapter.Completer)target).set(null);
                return;
            case 1:
                ((SurfaceRequest) this.target).f.cancel(true);
                return;
            case 2:
                ((ListenableFuture) this.target).cancel(true);
                return;
            case 3:
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(view, 0);
                return;
            default:
                StyledPlayerControlView controlView = (StyledPlayerControlView) target;
                controlView.k();
                return;
        }
    }
}
