/*
 * Base screen for configuring a widget that points at one zone. The static helpers store, read and
 * remove a per-widget target id in private SharedPreferences. The file name comes from
 * getWidgetPrefs and the key is getWidgetPrefix plus the widget id. onCreate first marks the
 * result as cancelled and then builds the subclass layout, the toolbar and the zone spinner. It
 * makes this activity the add button's click listener and reads the widget id from the launching
 * intent. Subclasses implement onClick to save the choice and set the final result.
 */
package com.torbelix.android.components.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.components.settings.ZoneSpinner;
import com.torbelix.android.components.settings.ZoneSpinnerAdapter;

public abstract class WidgetConfigureActivity extends AppCompatActivity implements IWidgetInfo, View.OnClickListener {

    static void saveWidgetTarget (@NonNull Context context, @NonNull IWidgetInfo info, int appWidgetId, int targetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences (info.getWidgetPrefs (), Context.MODE_PRIVATE).edit ();
        prefs.putInt (info.getWidgetPrefix () + appWidgetId, targetId);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.apply ();
    }

    /**
     * Returns 0 when nothing is stored, so a widget that was never configured reads as target 0.
     * For example, prefix "qswidget_" and widget 7 read key "qswidget_7".
     */
    static int loadWidgetTarget (@NonNull Context context, @NonNull IWidgetInfo info, int appWidgetId) {
        return context.getSharedPreferences (info.getWidgetPrefs (), Context.MODE_PRIVATE)
                      .getInt (info.getWidgetPrefix () + appWidgetId, 0);
    }

    /**
     * Removes only this widget's key; other widgets' targets in the same file stay.
     */
    static void deleteWidgetTargetPref (@NonNull Context context, @NonNull IWidgetInfo info, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences (info.getWidgetPrefs (), Context.MODE_PRIVATE).edit ();
        prefs.remove (info.getWidgetPrefix () + appWidgetId);
        prefs.apply ();
    }

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate finds a real id in the intent extras.
     */
    protected int appwidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    protected ZoneSpinner zoneSpinner;

    @LayoutRes
    protected abstract int getConfigLayout ();

    @StringRes
    protected abstract int getConfigTitle ();

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // Set before anything else so that a back press, or finishing early, reports a cancelled
        // configuration to the widget host.
        setResult (RESULT_CANCELED);
        setContentView (getConfigLayout ());
        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        if (getSupportActionBar () != null)
            getSupportActionBar ().setTitle (getConfigTitle ());

        zoneSpinner = (ZoneSpinner) findViewById (R.id.zone_spinner);
        ZoneSpinnerAdapter zoneAdapter = new ZoneSpinnerAdapter (this);
        // With no zones to offer, the spinner is disabled so that no zone can be picked.
        zoneSpinner.setEnabled (!zoneAdapter.isEmpty ());
        zoneSpinner.setAdapter (zoneAdapter);

        View addButton = findViewById (R.id.add_button);
        addButton.setOnClickListener (this);

        Intent intent = getIntent ();
        Bundle extras = intent.getExtras ();
        // A missing extra falls back to INVALID_APPWIDGET_ID, and the next check catches it.
        if (extras != null) appwidgetId = extras.getInt (AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Without a widget id there is nothing to configure, so the screen closes with the
        // cancelled result.
        if (appwidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) finish ();
    }
}
