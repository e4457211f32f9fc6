package com.torbelix.android.authentication;

import android.view.View;

import com.torbelix.android.TentaActivity;
import com.torbelix.android.components.TentaDialogListener;

/**
 * <h1>Abstract Authentication Activity</h1>
 *
 * Provides a base for functions applicable to all authentication alternatives.
 */
public abstract class AAuthenticationActivity implements TentaDialogListener {

    /**
     * Constructor for AAuthenticationActivity
     * @param activity Parent authentication controller.
     */
    public AAuthenticationActivity(TentaActivity activity) {}

    /**
     * Called by controller to perform further initialization
     */
    public void init() {}

    /**
     * Returns the resource ID for the Activity Layout.
     * @return Layout ID
     */
    public abstract int getLayoutResource();

    //region SYSTEM DIALOG EVENT LISTENERS
    public void onClick(View v) { }
    //endregion
}
