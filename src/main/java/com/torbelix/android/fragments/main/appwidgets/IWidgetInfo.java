package com.torbelix.android.fragments.main.appwidgets;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Gives the preferences file and key prefix that a widget's settings are stored under; each widget
 * keeps its entry under the prefix plus its widget id.
 */
interface IWidgetInfo {

	@NonNull String getWidgetPrefix();

	@NonNull String getWidgetPrefs();

	/** Drops the stored entry of a removed widget; removing a key that was never saved has no effect. */
	static void deleteWidgetTargetPref(@NonNull Context context, @NonNull IWidgetInfo info, int appWidgetId) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(info.getWidgetPrefs(), Context.MODE_PRIVATE).edit();
		prefs.remove(info.getWidgetPrefix() + appWidgetId);
		prefs.apply();
	}
}
