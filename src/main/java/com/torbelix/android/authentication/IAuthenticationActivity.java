package com.torbelix.android.authentication;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * <h1>Authentication Activity</h1>
 *
 * Provides a base for functions applicable to all authentication alternatives.
 */
public interface IAuthenticationActivity {

    /**
     * Called on Activity Creation
     * @param savedInstanceState Saved instance state, may be null
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Called by controller to perform further initialization
     */
    void init();

    //region SYSTEM DIALOG EVENT LISTENERS
    void onPositiveClicked(@Nullable DialogFragment dialog);

    void onNegativeClicked(@Nullable DialogFragment dialog);

    void onClick(View v);

    void onDismissed(@Nullable DialogFragment dialog);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    int getLayoutResource();
    //endregion
}
