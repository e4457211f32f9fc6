/*
 * Drives a home screen search widget bound to one zone. updateAppWidget loads the widget's saved
 * zone, or the default zone when none is saved. It moves a zone whose location is missing or not
 * remote to the fastest or first location, then shows one of three layouts: zone deleted, location
 * invalid, or a search label with an optional scanner button. Clickable views get pending intents
 * from setupIntent, and onReceive turns the resulting broadcasts into zone settings in the
 * browser, the scanner, or QuickSearchActivity.
 */
package com.torbelix.android.components.widgets;

import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.torbelix.android.BrowserProxy;
import com.torbelix.android.HomeActivity;
import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.services.mimic.ZoneMimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.util.TentaUtils;

/**
 * QuickSearchWidget - home screen app widget for quick search in a zone.
 */

public class QuickSearchWidget extends AppWidgetProvider implements IWidgetInfo {

    /**
     * Actions sent by this provider's own pending intents and handled in its onReceive.
     */
    private static final String ACTION_QUICKSEARCH = "com.torbelix.android.Widget.QUICK_SEARCH";
    private static final String ACTION_SCANNER = "com.torbelix.android.Widget.SCANNER";
    private static final String ACTION_HOME = "com.torbelix.android.Widget.HOME";

    /**
     * Preferences file name and key prefix that WidgetConfigureActivity uses for each widget's
     * saved target zone, supplied through IWidgetInfo.
     */
    static final String PREFS_QS = "com.torbelix.android.components.widgets." + QuickSearchWidget.class.getSimpleName();
    static final String PREF_PREFIX_KEY = "qswidget_";

    /**
     * A Class mode yields an activity pending intent for that class, a String mode becomes the
     * action of a broadcast to this provider, and any other object leaves a broadcast with no
     * action. The zone extra is added only for ids above zero, so a default-zone widget sends none
     * and receivers read 0.
     */
    private static PendingIntent setupIntent(@NonNull Context context, @NonNull Object mode,
            int appWidgetId, int zoneId) {
        Intent intent = new Intent(context, QuickSearchWidget.class);
        if (mode instanceof Class) {
            intent.setClass(context, (Class) mode);
        } else if (mode instanceof String) {
            intent.setAction((String) mode);
        }
        if (zoneId > 0) {
            intent.putExtra("tenta.zone", zoneId);
        }
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Unique data keeps the pending intents of different widgets apart
        intent.setData(Uri.parse("torbelix.com/appwidget/" + appWidgetId));

        if (mode instanceof Class) {
            // Request code 0 is shared, so intents are told apart by data and action.
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching one, such as a changed zone
            // id.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static void updateAppWidget(@NonNull Context context, @NonNull IWidgetInfo widgetInfo,
            AppWidgetManager appWidgetManager, int appWidgetId) {
        // Read zone from saved preferences and get its data
        int zoneId = WidgetConfigureActivity.loadWidgetTarget(context, widgetInfo, appWidgetId);
        DBContext dbCtx = new DBContext(context, null);
        // A saved id of zero or below means the default zone; an unknown id can yield null.
        Zone z = zoneId <= 0 ? ZoneDataSource.getDefaultZone(dbCtx) : (Zone) ZoneDataSource.getData(dbCtx, ITentaData.Type.ZONE, zoneId);

        // Instantiate UI
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quick_search);
        if (z == null) {    // Zone may have been deleted, show error and open config
            views.setTextViewCompoundDrawables(R.id.appwidget_text,
                    R.drawable.ic_search_cyan_24dp,
                    0,
                    0,
                    0);
            views.setTextViewText(R.id.appwidget_text, context.getString(R.string.appwidget_zone_deleted) +
                    " - " +
                    context.getString(R.string.appwidget_zone_deleted_subtext));
            views.setTextColor(R.id.appwidget_text, context.getResources().getColor(R.color.red));
            views.setViewVisibility(R.id.appwidget_scanner, View.GONE);
            views.setOnClickPendingIntent(R.id.appwidget_text, setupIntent(context, QuickSearchWidgetConfigureActivity.class, appWidgetId, 0));
        } else {
            // Check if location deleted/unknown. If so, attempt to fix to something else, and refresh zone data
            Location loc = (Location) LocationDataSource.getData(dbCtx, ITentaData.Type.LOCATION, z.getLocationId());
            if (loc == null || !loc.isRemote()) {
                int newLocId = LocationWrapper.getInstance().getFastestOrFirstLocationId(context, null);
                loc = (Location) LocationDataSource.getData(dbCtx, ITentaData.Type.LOCATION, newLocId);
                if (loc != null && loc.isRemote()) {
                    // The new location is saved into the zone, and the zone is reloaded so the
                    // label built below uses fresh data; if the reload returns null, the old
                    // object is kept.
                    z.setLocationId(dbCtx, newLocId);
                    Zone zNew = (Zone) ZoneDataSource.getData(dbCtx, ITentaData.Type.ZONE, z.getId());
                    if (zNew != null) {
                        z = zNew;
                    }
                }
            }
            if (loc == null || !loc.isRemote()) {   // Fixing also failed, open home
                views.setViewVisibility(R.id.appwidget_scanner, View.GONE);
                views.setTextViewCompoundDrawables(R.id.appwidget_text,
                        R.drawable.ic_close_vpn_status_off_24dp,
                        0,
                        R.drawable.ic_tenta_mini_icon_24dp,
                        0);
                views.setTextViewText(R.id.appwidget_text,
                        context.getString(R.string.appwidget_zone_invalid_location));
                // ACTION_HOME carries the saved zone id, which is zero for a default-zone widget.
                views.setOnClickPendingIntent(R.id.appwidget_text, setupIntent(context, ACTION_HOME, appWidgetId, zoneId));

            } else {        // All good, open quicksearch
                String widgetText = context.getString(R.string.appwidget_quicksearch_label,
                        z.getName(),
                        z.isVpnOn() ? z.getCountryShort() : context.getString(R.string.vpn_toggle_off));
                views.setTextViewCompoundDrawables(R.id.appwidget_text,
                        R.drawable.ic_search_cyan_24dp,
                        0,
                        R.drawable.ic_tenta_mini_icon_24dp,
                        0);
                views.setTextViewText(R.id.appwidget_text, widgetText);
                views.setTextColor(R.id.appwidget_text, context.getResources().getColor(R.color.fg_mgrey_on_light));
                views.setOnClickPendingIntent(R.id.appwidget_text, setupIntent(context, ACTION_QUICKSEARCH, appWidgetId, zoneId));
                // Camera permission is read at each update: with it the scanner button is wired
                // and shown, without it hidden.
                boolean cameraPermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (cameraPermission) {
                    views.setOnClickPendingIntent(R.id.appwidget_scanner, setupIntent(context, ACTION_SCANNER, appWidgetId, zoneId));
                    views.setViewVisibility(R.id.appwidget_scanner, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.appwidget_scanner, View.GONE);
                }
            }
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id is redrawn on its own from its own saved zone.
            updateAppWidget(context, this, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Removes the saved zone target of every deleted widget.
            WidgetConfigureActivity.deleteWidgetTargetPref(context, this, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Read once for all actions; a missing extra gives 0.
        int zoneId = intent.getIntExtra("tenta.zone", 0);
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        switch (intent.getAction()) {
            case ACTION_HOME:
                DBContext dbCtx = new DBContext(context, null);
                Zone zone = (Zone) ZoneDataSource.getData(dbCtx, ITentaData.Type.ZONE, zoneId);
                // With a known zone, it becomes the last active zone, its mimic is refreshed, and
                // a new tab with no address opens at the zone settings target. The return skips
                // HomeActivity.
                if (zone != null) {
                    ZoneDataSource.setLastActiveZone(context, zone.getId());
                    ZoneMimicManager.refresh(context, "quick-search-widget-home");

                    Tab tab = TentaActivity.createTab(context, zone, null, dbCtx);
                    BrowserProxy.start(context, tab, AppbarTarget.ZONE_SETTINGS);
                    return;
                }
                // If zone null, let HomeActivity deal with it
                Intent homeIntent = new Intent(context, HomeActivity.class);
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
                break;
            case ACTION_SCANNER:
                boolean cameraPermission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                // Permission is checked again because it may have changed since the widget was
                // drawn.
                if (cameraPermission) {
                    TentaActivity.showScanner(context,
                            (Zone) ZoneDataSource.getData(new DBContext(context, null), ITentaData.Type.ZONE, zoneId),
                            null);
                    return;
                }
                // Without permission, the widgets are redrawn, which hides the scanner button, and
                // control falls through to the quick search case.
                TentaUtils.updateAppWidgets(context, QuickSearchWidget.class);
                // If no camera permission, open quicksearch
            case ACTION_QUICKSEARCH:
                // The received intent is reused, so its tenta.zone extra and widget id reach
                // QuickSearchActivity, which reads the zone in beforeCreate. EXCLUDE_FROM_RECENTS
                // keeps the search screen out of recents.
                intent.setClass(context, QuickSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                break;
            default:
                // Widget system broadcasts go to AppWidgetProvider, which calls onUpdate and
                // onDeleted.
                super.onReceive(context, intent);
        }
    }

    @NonNull
    @Override
    public String getWidgetPrefix() {
        return PREF_PREFIX_KEY;
    }

    @NonNull
    @Override
    public String getWidgetPrefs() {
        return PREFS_QS;
    }
}
