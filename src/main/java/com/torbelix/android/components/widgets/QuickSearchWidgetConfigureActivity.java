/*
 * Sets up a quick-search home-screen widget. A button press saves the chosen zone's id as the
 * widget's target, redraws the widget and returns RESULT_OK with the widget id. If no zone is
 * selected, the activity just closes and keeps the RESULT_CANCELED set by the base onCreate. The
 * overrides below choose the layout, the title, the key prefix and the preferences file used by
 * the shared save and load helpers.
 */
package com.torbelix.android.components.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.TentaUtils;

public class QuickSearchWidgetConfigureActivity extends WidgetConfigureActivity {

    @Override
    public void onClick (View v) {
        // An empty or disabled spinner can give null here, and then nothing is saved or returned.
        Zone zone = zoneSpinner.getSelectedItem ();
        if (zone != null) {
            final Context context = QuickSearchWidgetConfigureActivity.this;
            QuickSearchWidgetConfigureActivity.saveWidgetTarget (context, this, appwidgetId, zone.getId ());
            QuickSearchWidget.updateAppWidget (context, this, AppWidgetManager.getInstance (context), appwidgetId);
            Intent resultValue = new Intent ();
            // The widget host reads EXTRA_APPWIDGET_ID from the result to know which widget the
            // configuration applies to.
            resultValue.putExtra (AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetId);
            setResult (Activity.RESULT_OK, resultValue);
        }
        finish ();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // TentaUtils.checkKeyEvent gets the key first, and the default handling runs only when it
        // returns false.
        return TentaUtils.checkKeyEvent (this, keyCode, event) || super.onKeyDown (keyCode, event);
    }

    @Override
    @LayoutRes
    public int getConfigLayout () {
        return R.layout.activity_quicksearch_config;
    }

    @Override
    @StringRes
    public int getConfigTitle () {
        return R.string.activity_quicksearch_config;
    }

    @Override
    @NonNull
    public String getWidgetPrefix () {
        return "qswidget_";
    }

    @Override
    @NonNull
    public String getWidgetPrefs () {
        // Quick-search targets go in a preferences file named after the widget's fully qualified
        // class name, under keys such as "qswidget_12".
        return QuickSearchWidget.class.getName ();
    }
}
