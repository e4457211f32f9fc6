package com.torbelix.android.fragments.dialogs;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavBackStackEntry;

import com.torbelix.android.R;
import com.torbelix.android.fragments.main.AMainFragment;
import com.torbelix.android.navigation.Navigable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Base for overlays shown as navigation destinations. The screen below can close or cancel one by
 * writing an OverlayControl byte into its own back-stack entry's saved state, under a key built
 * from the overlay's destination id. A back press cancels the overlay, and so does a touch on the
 * root when that is enabled.
 */
public abstract class OverlayFragment extends AMainFragment {
    /**
     * Session-key wrapper pattern for appState management of managed overlay-dialogs
     */
    private static final String OVERLAY_CONTROL = "Key.OverlayFragment.%s";

    /**
     * The finishing state
     */
    protected boolean finishing;

    /**
     * The backPressedCallback
     */
    protected final BackPressedCallback backPressedCallback = new BackPressedCallback();

    /**
     * Local result state
     */
    protected boolean hasSetResult = false;

    /**
     * The cancelable state of this instance
     */
    protected final boolean cancelable;

    /**
     * The cancelableOnTouchOutside state of this instance
     */
    protected final boolean cancelableOnTouchOutside;

    //************************************************************************************
    // Overlay-control types and definitions
    //************************************************************************************

    /**
     * Incoming overlay control request types
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OverlayControl {
        /**
         * Sent as Byte through SavedStateHandle; onControlCommand ignores any other type.
         */
        byte CANCEL = 0;    // Cancellation
        byte CLOSE = 1;     // Close
    }

    //************************************************************************************
    // Instantiation
    //************************************************************************************

    /**
     * Instantiates a new OverlayFragment
     *
     * @param cancellable               Should this overlay allow cancellation. Note that the actual result
                                        will depend on the overlay close type requested. Also, if this is set
                                        to <code>false</code>, "outside touch" initiated cancellation will not work.
     * @param cancellableOnTouchOutside Should this overlay close cancellation on "touch-outside".
     */
    protected OverlayFragment(boolean cancellable, boolean cancellableOnTouchOutside) {
        cancelable = cancellable;
        // Touch-outside cancellation needs cancellable as well, so (false, true) yields false.
        this.cancelableOnTouchOutside = cancellable && cancellableOnTouchOutside;
    }

    //************************************************************************************
    // Fragment implementation
    //************************************************************************************

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on the root view, so any touch that no child consumes counts as an outside touch.
        view.setOnTouchListener(this::onTouch);
        // Observe control commands posted for this destination
        NavBackStackEntry previousEntry = getNavController().getPreviousBackStackEntry();
        // With no previous entry nothing is observed, and the static close/cancel cannot reach
        // this instance.
        if (previousEntry != null) {
            // The key uses this fragment's current destination id, which must equal the
            // targetDestinationId given to close/cancel. Observation ends with the view lifecycle.
            previousEntry.getSavedStateHandle().<Byte>getLiveData(getKey(getCurrentDestinationId()))
                    .observe(getViewLifecycleOwner(), this::onControlCommand);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the view lifecycle, so the callback is removed with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
    }

    //************************************************************************************
    // AMainFragment implementation
    //************************************************************************************

    @Override
    public void onDestinationStateChanged(byte state) {
        super.onDestinationStateChanged(state);
        // Back presses are intercepted only while this is the active destination.
        backPressedCallback.setEnabled(isActiveDestination(state));
        if (state == 124) {
            cleanup();
        }
    }

    //************************************************************************************
    // Overrides
    //************************************************************************************

    @Override
    public <T> void setResult(@Nullable T result) {
        // Records that a result was set, including the null result from cancel().
        hasSetResult = true;
        super.setResult(result);
    }

    //************************************************************************************
    // Protected implementation
    //************************************************************************************

    /**
     * A static control interface. This function may be called from the outer classes,
     * and triggers an instance-specific close.
     *
     * @param controller The controller.
     */
    public static void close(@NonNull Navigable controller, int targetDestinationId) {
        // getBackStackEntry throws if the destination is not on the back stack; the request is
        // then silently dropped.
        try {
            // Writes into the controller's current entry. This reaches the overlay only when that
            // entry sits directly below it, because the overlay observes its previous entry.
            controller.getNavController().getBackStackEntry(controller.getCurrentDestinationId())
                    .getSavedStateHandle().set(getKey(targetDestinationId), OverlayControl.CLOSE);
        } catch (Exception ignored) {
        }
    }

    /**
     * A static control interface. This function may be called from the outer classes,
     * and triggers an instance-specific cancellation.
     *
     * @param controller The controller.
     */
    public static void cancel(@NonNull Navigable controller, int targetDestinationId) {
        try {
            controller.getNavController().getBackStackEntry(controller.getCurrentDestinationId())
                    .getSavedStateHandle().set(getKey(targetDestinationId), OverlayControl.CANCEL);
        } catch (Exception ignored) {
        }
    }

    /**
     * Triggers close-dialog cleanup, proxied through the navigation controls
     */
    @CallSuper
    protected void cleanup() {
    }

    /**
     * Closes this instance.
     */
    protected void close() {
        // finishing stops further touch cancels while the pop runs. close() itself sets no result.
        finishing = true;
        popBackStack();
    }

    /**
     * Cancels this instance
     */
    protected void cancel() {
        // Non-cancelable overlays ignore back presses, touches and CANCEL commands alike.
        if (cancelable) {
            setResult(null);
            close();
        }
    }

    /**
     * Will ensure arguments are non-null
     *
     * @return The arguments. If not initialized, will be initialized to a new instance.
     */
    protected Bundle ensureArguments() {
        if (getArguments() == null) {
            // Calls super directly to bypass the merging override below.
            super.setArguments(new Bundle());
        }
        return getArguments();
    }

    /**
     * Sets/merges new arguments
     *
     * @param bundle The bundle. A null object will be ignored.
     */
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        // Null leaves the current arguments untouched. Keys in the new bundle overwrite those of
        // the same name, and all other keys are kept.
        if (bundle == null) {
            return;
        }
        // Save/consider existing arguments
        Bundle args = ensureArguments();
        args.putAll(bundle);
        super.setArguments(args);
    }

    //************************************************************************************
    // Overridables
    //************************************************************************************

    @Override
    protected int getThemeResource() {
        return R.style.TentaTheme_Translucent;
    }

    //************************************************************************************
    // Private implementation
    //************************************************************************************

    /**
     * Handles control parameter retrieval for the managed dialog instance.
     *
     * @param control The control parameter.
     */
    private void onControlCommand(@Nullable Object control) {
        if (!(control instanceof Byte)) {
            return;
        }
        // Unboxed only after the type check. Byte values other than CANCEL and CLOSE are ignored.
        byte controlState = (byte) control;
        // Consume the command so a later instance of this destination does not receive it.
        NavBackStackEntry previousEntry = getNavController().getPreviousBackStackEntry();
        if (previousEntry != null) {
            previousEntry.getSavedStateHandle().set(getKey(getCurrentDestinationId()), null);
        }
        switch (controlState) {
            case OverlayControl.CANCEL:
                cancel();
                break;
            case OverlayControl.CLOSE:
                close();
                break;
        }
    }

    /**
     * Handles touch event
     *
     * @param view  The view which called the listener.
     * @param event The motion event.
     * @return <code>true</code> if the event was handled.
     */
    private boolean onTouch(View view, MotionEvent event) {
        if (cancelableOnTouchOutside && !finishing) {
            cancel();
        }
        // Always consumes the touch, even when nothing is cancelled.
        return true;
    }

    //************************************************************************************
    // Helpers
    //************************************************************************************

    @NonNull
    private static String getKey(int targetDestinationId) {
        return String.format(Locale.US, OVERLAY_CONTROL, targetDestinationId);
    }

    //************************************************************************************
    // Inner classes
    //************************************************************************************

    /**
     * Back-pressed implementation for fragment-specific handling
     */
    private final class BackPressedCallback extends OnBackPressedCallback {
        private BackPressedCallback() {
            // Starts enabled; onDestinationStateChanged toggles it afterwards.
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            cancel();
        }
    }
}
