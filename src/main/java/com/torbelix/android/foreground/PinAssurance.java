package com.torbelix.android.foreground;

import androidx.navigation.NavOptions;

import com.torbelix.android.R;
import com.torbelix.android.fragments.main.PincodeFragmentArgs;
import com.torbelix.android.navigation.Navigable;

/** interface to secure PIN check/recheck status */
public interface PinAssurance extends Navigable {

    /** @return app-side Pin check state */
    boolean isPinChecked();

    /**
     * Saves app-side pin check state
     * @param pinChecked Pin Check value to save
     */
    void setPinChecked(boolean pinChecked);

    /** @return true if the user must validate their Pin at this moment */
    boolean mustValidate();


    /**
     * Entry point for PIN check/recheck operations. Stores the new PIN check state; if it is lost and validation is
     * required, navigates to the PIN code screen
     *
     * @param isChecked the new PIN check state
     */
    default void onPinChecked(boolean isChecked) {
        // A repeated successful check is a no-op, so the stored state is not rewritten.
        if (isPinChecked() && isChecked) return; // ignore
        setPinChecked(isChecked);
        if (!isChecked && mustValidate()) {
            // With no current destination, nav_main is recorded as the origin.
            final int pinOrigin = getNavController().getCurrentDestination() == null ? R.id.nav_main : getNavController().getCurrentDestination().getId();
            // Already on the PIN screen, so no second copy is pushed.
            if (pinOrigin == R.id.nav_pincode) return; // ignore
            // Single top avoids stacking another PIN screen on top of an existing one.
            final NavOptions opts = new NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build();
            getNavController().navigate(R.id.nav_pincode, new PincodeFragmentArgs.Builder("check")
                    .setPinOrigin(pinOrigin).setReason("expired").build().toBundle(), opts);
        }
    }
}
