/*
 * Gives each widget provider's preferences file name and key prefix.
 */
package com.torbelix.android.components.widgets;

import android.support.annotation.NonNull;

interface IWidgetInfo {

    @NonNull String getWidgetPrefix();

    @NonNull String getWidgetPrefs();
}
