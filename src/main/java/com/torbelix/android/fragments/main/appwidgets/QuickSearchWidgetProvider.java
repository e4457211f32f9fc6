/*
 * Renders quick-search widgets bound to a saved zone and turns their taps into deep links.
 * updateAppWidget reads the widget's stored zone id and loads that zone once if the id is
 * positive. setupForZone then picks one of three states: zone deleted, remote zone, or
 * unconfigured or non-remote. Click intents broadcast back to this provider with the widget id and
 * zone id. onReceive maps them to deep links for the zone home, text search, voice search or the
 * configuration screen.
 */
package com.torbelix.android.fragments.main.appwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RemoteViews;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.torbelix.android.R;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.main.ZoneBridge;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.utils.DeepLinkProvider;

/** Implementation of App Widget functionality. */
abstract class QuickSearchWidgetProvider extends AppWidgetProvider implements ThemedWidgetInfo {
	private static final String    ACTION_HOME = "com.torbelix.android.Widget.HOME";
	private static final String    ACTION_QUICKSEARCH = "com.torbelix.android.Widget.QUICK_SEARCH";
	private static final String    ACTION_VOICESEARCH = "com.torbelix.android.Widget.VOICE_SEARCH";
	private static final String    ACTION_CONFIGURE = "com.torbelix.android.Widget.CONFIGURE";

	/**
	 * Prefix and prefs-file names shared with the configuration fragment and the forwarding
	 * methods below.
	 */
	static final IWidgetInfo qsWidgetInfo = new IWidgetInfo() {
		static final String PREFS_QS = "com.torbelix.android.components.widgets.QuickSearchWidget";
		static final String PREF_PREFIX_KEY = "qswidget_";
		@Override public String getWidgetPrefix() { return PREF_PREFIX_KEY; }
		@Override public String getWidgetPrefs() { return PREFS_QS; }
	};

	/**
	 * Return an intent for the specified zone and action
	 */
	private static PendingIntent setupIntent(Context context, ThemedWidgetInfo widgetInfo, Object action, int widgetId, long zoneId) {
		// The target starts as the provider itself. A Class action replaces the target component,
		// a String sets the action, and any other type leaves both unchanged.
		Intent intent = new Intent(context, widgetInfo.getClass());
		if (action instanceof Class) {
			intent.setClass(context, (Class)action);
		} else if (action instanceof String) {
			intent.setAction((String) action);
		}
		// The zone extra is written only for positive ids, so receivers read 0 and ignore home and
		// search taps for unconfigured widgets.
		if (zoneId > 0) {
			intent.putExtra("tenta.zone", zoneId);
		}
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// Per-widget data keeps each widget's PendingIntents distinct, since every request code is
		// 0.
		intent.setData(Uri.parse("torbelix.com/appwidget/" + widgetId));
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Helper udpate method for the AppWidget's contents.
	 * @param context AppWidget context.
	 * @param widgetInfo Instance of this class.
	 * @param wm Instance of AppWidgetManager.
	 * @param widgetId AppWidget instance ID. */
	static void updateAppWidget(Context context, ThemedWidgetInfo widgetInfo, AppWidgetManager wm, int widgetId) {
		long zoneId = IWidgetInfo.loadWidgetTarget(context, widgetInfo, widgetId);
		// With no saved target (id 0 or less) the unconfigured layout is drawn at once, without
		// loading a zone.
		if (zoneId <= 0) {
			setupForZone(zoneId, null, context, widgetInfo, wm, widgetId);
		} else {
			LiveData<ZoneModel> location = ZoneBridge.loadZoneModel(zoneId);
			location.observeForever(new Observer<ZoneModel>() {
				@Override public void onChanged(ZoneModel model) {
					// Runs once: the observer removes itself after the first model, which may be
					// null for a missing zone.
					setupForZone(zoneId, model, context, widgetInfo, wm, widgetId);
					location.removeObserver(this);
				}
			});
		}
	}

	private static void setupForZone(long zoneId, ZoneModel zoneModel, Context context, ThemedWidgetInfo widgetInfo, AppWidgetManager wm, int widgetId) {
		// Construct the RemoteViews object based on supplied theme:
		boolean isLight = widgetInfo.isLight();
		RemoteViews views = new RemoteViews(context.getPackageName(), isLight ? R.layout.appwidget_quicksearch_light : R.layout.appwidget_quicksearch_dark);

		// A saved id with a null model means the zone is gone; the tap then opens the zone home
		// with that id.
		if (zoneId > 0 && zoneModel == null) {
			// When the Zone has been deleted from under us:
			views.setTextViewText(R.id.input_quicksearch, context.getString(R.string.appwidget_zone_deleted));
			views.setViewVisibility(R.id.btn_voicesearch, View.GONE);
			views.setOnClickPendingIntent(R.id.btn_search_fantom, setupIntent(context, widgetInfo, ACTION_HOME, widgetId, zoneId));

		} else if (zoneId > 0 && zoneModel.isRemote()) {
			// The label shows the zone name plus its short country when the zone's VPN is on,
			// otherwise the off text, and both search buttons are active.
			views.setTextViewText(R.id.input_quicksearch,
				context.getString(R.string.appwidget_quicksearch_label, zoneModel.getDisplayName(context),
					zoneModel.isVpnOn() ? zoneModel.getCountryShort() : context.getString(R.string.vpn_toggle_off))
				);
			views.setOnClickPendingIntent(R.id.btn_search_fantom, setupIntent(context, widgetInfo, ACTION_QUICKSEARCH, widgetId, zoneId));
			views.setOnClickPendingIntent(R.id.btn_voicesearch, setupIntent(context, widgetInfo, ACTION_VOICESEARCH, widgetId, zoneId));
			views.setViewVisibility(R.id.btn_voicesearch, View.VISIBLE);

		} else {
			// No target zone saved yet, or the saved zone isn't remote:
			views.setViewVisibility(R.id.btn_voicesearch, View.GONE);
			views.setTextViewText(R.id.input_quicksearch, context.getString(R.string.appwidget_zone_invalid_location));
			// Tapping an unconfigured widget opens the configuration screen for this widget id.
			views.setOnClickPendingIntent(R.id.btn_search_fantom, setupIntent(context, widgetInfo, ACTION_CONFIGURE, widgetId, zoneId));
		}
		wm.updateAppWidget(widgetId, views);
	}

	/** @see AppWidgetProvider#onUpdate(Context, AppWidgetManager, int[]) */
	@Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Zones are read from repositories, so rendering waits until they are ready.
		AppVM.onReposReady(() -> {
			// Update each widget that needs an update:
			Context themeWrapper = new ContextThemeWrapper(context, isLight() ? R.style.TentaTheme_Overlay_AppWidget_Devicewide_Light : R.style.TentaTheme_Overlay_AppWidget_Devicewide_Dark);
			for (int appWidgetId : appWidgetIds) {
				updateAppWidget(themeWrapper, QuickSearchWidgetProvider.this, appWidgetManager, appWidgetId);
			}
		});
	}

	/** @see IWidgetInfo#deleteWidgetTargetPref(Context, IWidgetInfo, int) */
	@Override public void onDeleted(Context context, int[] appWidgetIds) {
		for (int appWidgetId: appWidgetIds)
			IWidgetInfo.deleteWidgetTargetPref(context, this, appWidgetId);
	}

	/** {@inheritDoc}
	 * <p>
	 * Handles the following actions: {@link #ACTION_HOME}, {@link #ACTION_QUICKSEARCH}, {@link #ACTION_VOICESEARCH} and {@link #ACTION_CONFIGURE}.
	 */
	@Override public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			switch (intent.getAction()) {
				case ACTION_CONFIGURE:
					// A missing widget id reads as 0, and the tap is then ignored.
					int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
					if (widgetId != 0) {
						try {
							Intent openSettings = DeepLinkProvider.forQuickSearchConfig(context, widgetId).asIntent();
							if (null != openSettings) context.startActivity(openSettings);
						} catch (Exception ignored) {}
					}
					break;
				case ACTION_QUICKSEARCH:
				case ACTION_HOME:
				case ACTION_VOICESEARCH:
					long zoneId = intent.getLongExtra("tenta.zone", 0);
					// Zero means no zone extra was written, so nothing is opened.
					if (zoneId == 0) break;
					try {
						Intent hyperIntent = null;
						// The inner switch picks the deep link for the action; the outer case
						// already limits it to these three.
						switch (intent.getAction()) {
							case ACTION_HOME:
								hyperIntent = DeepLinkProvider.forHome(context, zoneId).asIntent();
								break;
							case ACTION_QUICKSEARCH:
								hyperIntent = DeepLinkProvider.forAddressBarText(context, zoneId).asIntent();
								break;
							case ACTION_VOICESEARCH:
								hyperIntent = DeepLinkProvider.forAddressBarVoice(context, zoneId).asIntent();
								break;
						}
						if (null != hyperIntent) context.startActivity(hyperIntent);
					} catch (Exception ignored) {}
					break;
				default:
					// All unhandled cases.
					super.onReceive(context, intent);
			}
		} else {
			super.onReceive(context, intent);
		}
	}

	/* Implements: ThemedWidgetInfo */
	@Override public String getWidgetPrefix() { return qsWidgetInfo.getWidgetPrefix(); }
	/* Implements: ThemedWidgetInfo */
	@Override public String getWidgetPrefs() { return qsWidgetInfo.getWidgetPrefs(); }
}
