/*
 * Callback for a clicked settings entry, given that panel's title string resource.
 */
package com.torbelix.android.components.settings;

import android.support.annotation.StringRes;

public interface OnSettingsClickedListener
{
    void onSettingsClicked(@StringRes int panelTitle);
}
