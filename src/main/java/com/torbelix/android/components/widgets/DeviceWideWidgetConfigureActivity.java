/*
 * Configuration screen for a device-wide home screen widget, supplying the layout, title, key
 * prefix and preferences name that the base WidgetConfigureActivity works with. A click saves the
 * zone picked in the spinner for this widget id, redraws the widget and returns RESULT_OK with
 * that id. With no zone selected it finishes without saving or setting a result.
 */
package com.torbelix.android.components.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.data.Zone;

public class DeviceWideWidgetConfigureActivity extends WidgetConfigureActivity {

    /////////////////////////////////////////////////////////////////////////
    // Implementation
    /////////////////////////////////////////////////////////////////////////
    @Override
    public int getConfigLayout() {
        return R.layout.activity_devicewide_config;
    }

    @Override
    public int getConfigTitle() {
        return R.string.activity_devicewide_config;
    }

    @NonNull
    @Override
    public String getWidgetPrefix() {
        return "dwwidget_";
    }

    @NonNull
    @Override
    public String getWidgetPrefs() {
        return "com.torbelix.android.components.widgets.DeviceWideWidget";
    }

    @Override
    public void onClick(final View view) {
        final Zone target = zoneSpinner.getSelectedItem();

        if (target != null) {
            // The target must be saved before updateAppWidget so the redraw can show the chosen
            // zone.
            saveWidgetTarget(this, this, appwidgetId, target.getId());

            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            DeviceWideWidget.updateAppWidget(this, this,
                    appWidgetManager, appwidgetId);

            final Intent resultValue = new Intent();
            // The result carries the widget id so the host knows which widget this configuration
            // belongs to.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetId);
            setResult(RESULT_OK, resultValue);
        }

        finish();
    }
}
