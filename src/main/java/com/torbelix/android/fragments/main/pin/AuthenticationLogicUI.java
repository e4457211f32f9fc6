package com.torbelix.android.fragments.main.pin;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

import com.torbelix.android.repo.AuthenticationLogic;

/**
 * A Mimic authentication method: can handle all state UI logic, plus notify a stakeholder about state
 */
public abstract class AuthenticationLogicUI extends AuthenticationLogic {

    /**
     * Layout resource for this method's UI; the annotation restricts it to layout ids.
     */
    @LayoutRes
    public abstract int getLayoutResource();

    /**
     * Create listeners and get input items, set up that UI interface.
     */
    public abstract void init();

    /**
     * If you intercept button presses during any state you do so here
     */
    public abstract void onClick(View v);

    /**
     * If you trigger a permissions request you need to intercept the result
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /*
    Dialog acknowledges
     */

    abstract void onPositiveClicked(DialogFragment dialog);

    /**
     * Package-private here; LegacyPinLogic and ModernPinLogic make the dialog callbacks public
     * when they implement TentaDialogListener.
     */
    abstract void onNegativeClicked(DialogFragment dialog);

    abstract void onDismissed(DialogFragment dialog);

}
