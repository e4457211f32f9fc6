/*
 * Drives a home-screen widget that shows the device-wide VPN state and the local IP addresses. It
 * has one tap target that toggles the VPN for pro users and another that opens device-wide
 * settings. onUpdate reads the device-wide location once, then updateAppWidget renders each widget
 * id with a themed layout, title, colors and click intents. Taps come back as broadcasts to the
 * concrete subclass. onReceive holds them until the app and repositories are ready, then
 * handleReceivedIntent acts on them. Subclasses supply isLight, while preference names come from
 * dwWidgetInfo.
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

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.torbelix.android.R;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.logic.system.NetworkInfoVM;
import com.torbelix.android.mimic.MimicVpnService;
import com.torbelix.android.mimic.SimpleVPNState;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.utils.DeepLinkProvider;
import com.torbelix.android.utils.TentaImageUtils;
import com.torbelix.android.utils.TentaUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/** Implementation of App Widget functionality. */
abstract class DeviceWideWidgetProvider extends AppWidgetProvider implements ThemedWidgetInfo {
	private static final String    ACTION_DEVICEWIDE = "com.torbelix.android.Widget.DEVICE_WIDE";
	private static final String    ACTION_DEVICEWIDE_SETTINGS = "com.torbelix.android.Widget.DEVICE_WIDE_SETTINGS";

	/**
	 * Shared prefix and prefs-file pair for device-wide widgets; the forwarding methods at the
	 * bottom return these same names for every subclass instance.
	 */
	static final IWidgetInfo dwWidgetInfo = new IWidgetInfo() {
		private static final String PREFS_DW = "com.torbelix.android.components.widgets.DeviceWideWidget";
		private static final String PREF_PREFIX_KEY = "dwwidget_";
		@Override public String getWidgetPrefix() { return PREF_PREFIX_KEY; }
		@Override public String getWidgetPrefs() { return PREFS_DW; }
	};


	/** Helper udpate method for the AppWidget's contents.
	 * @param loc Current device-wide location.
	 * @param context AppWidget context.
	 * @param widgetInfo Instance of this class.
	 * @param wm Instance of AppWidgetManager.
	 * @param widgetId AppWidget instance ID. */
	private static void updateAppWidget(Location loc, Context context, ThemedWidgetInfo widgetInfo, AppWidgetManager wm, int widgetId) {
		// Construct the RemoteViews object based on supplied theme:
		boolean isLight = widgetInfo.isLight();
		RemoteViews views = new RemoteViews(context.getPackageName(), isLight ? R.layout.appwidget_devicewide_light : R.layout.appwidget_devicewide_dark);

		// Local IP address text:
		String ipaddress = getIpString(context);

		// Without a network the title shows the no-network text in the inactive color and the IP
		// line is hidden, although its text is still set below.
		if (!NetworkInfoVM.isConnected()) {
			views.setTextViewText(R.id.dw_title, context.getString(R.string.locstate_nonetwork));
			updateColors(context, views, false);
			views.setViewVisibility(R.id.dw_text, View.GONE);
		} else {
			// The VPN state text is shown only when a location has loaded and the client is pro;
			// otherwise the title reads "off" whatever the VPN is doing.
			if (loc != null && ClientVM.getInstance().getClient().isPro()) {
				boolean isServiceRunning = MimicVpnService.isVpnOn(context);
				com.torbelix.android.mimic.VpnState MnLVpnState = MimicVpnService.getState().getValue();
				// The raw VpnState is reduced to a simplified state whose companion supplies the
				// description resource, formatted with city and short country.
				SimpleVPNState.StateCompanion widgetState = SimpleVPNState.StateCompanion.Companion.forState(SimpleVPNState.StateCompanion.Companion.fromVpnState(MnLVpnState));
				views.setTextViewText(R.id.dw_title,
					isServiceRunning ? context.getString(widgetState.getDescriptionRes(), loc.getCity(), loc.getCountryShort()) : context.getString(R.string.appwidget_dw_off));
				views.setViewVisibility(R.id.dw_text, View.VISIBLE);
				// The accent color needs both the service enabled and the current state connected;
				// an enabled VPN that is still connecting stays in the surface color.
				updateColors(context, views, isServiceRunning && MnLVpnState.isConnected());
			} else {
				views.setTextViewText(R.id.dw_title, context.getString(R.string.appwidget_dw_off));
				views.setViewVisibility(R.id.dw_text, View.VISIBLE);
				updateColors(context, views, false);
			}
		}
		views.setTextViewText(R.id.dw_text, ipaddress);

		// Configure pending intents:
		Intent intent;
		// Per-widget data makes each widget's intents differ under Intent.filterEquals; with
		// request code 0 for all, FLAG_UPDATE_CURRENT would otherwise merge every widget into one
		// PendingIntent.
		Uri data = Uri.parse("torbelix.com/appwidget/" + widgetId);

		// The target is the runtime subclass, so the broadcast returns to the same light or dark
		// provider that drew the widget.
		intent = new Intent(context, widgetInfo.getClass());
		intent.setAction(ACTION_DEVICEWIDE);
		intent.setData(data);
		PendingIntent vpnIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.icon_dw_vpn, vpnIntent);

		intent = new Intent(context, widgetInfo.getClass());
		intent.setAction(ACTION_DEVICEWIDE_SETTINGS);
		intent.setData(data);
		PendingIntent setIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.btn_dw_fantom, setIntent);

		// Instruct the widget manager to update the widget:
		wm.updateAppWidget(widgetId, views);
	}

	/**
	 * activeState picks the accent or on-surface theme attribute, with a color resource as
	 * fallback; that color tints both the VPN icon bitmap and the title.
	 */
	private static void updateColors(Context context, RemoteViews views, boolean activeState) {
		int color = context.getResources().getColor(TentaUtils.resolveResourceId(context,
				activeState ? R.attr.colorAccent : R.attr.colorOnSurface,
				activeState ? R.color.color_accent : R.color.color_on_surface)
		);

		views.setImageViewBitmap(R.id.icon_dw_vpn, TentaImageUtils.INSTANCE.getTintedBitmapFromVector(context, R.drawable.ic_appwidget_dw_vpn, color));
		views.setTextColor(R.id.dw_title, color);
	}

	/** @see AppWidgetProvider#onUpdate(Context, AppWidgetManager, int[]) */
	@Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// A receiver has no lifecycle owner, so the flow is observed forever and the observer
		// removes itself.
		LiveData<Location> locationLD = FlowLiveDataConversions.asLiveData(HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository().loadDWLocation());
		locationLD.observeForever(new Observer<Location>() {
			@Override
			public void onChanged(Location location) {
				// Removing itself first makes this a one-shot read: only the first emitted
				// location renders the widgets.
				locationLD.removeObserver(this);
				// Update each widget that needs an update:
				Context themeWrapper = new ContextThemeWrapper(context, isLight() ? R.style.TentaTheme_Overlay_AppWidget_Devicewide_Light : R.style.TentaTheme_Overlay_AppWidget_Devicewide_Dark);
				for (int appWidgetId : appWidgetIds) {
					updateAppWidget(location, themeWrapper, DeviceWideWidgetProvider.this, appWidgetManager, appWidgetId);
				}
			}
		});
	}

	/** @see IWidgetInfo#deleteWidgetTargetPref(Context, IWidgetInfo, int) */
	@Override public void onDeleted(Context context, int[] appWidgetIds) {
		// Clears the stored target preference of each removed widget id.
		for (int appWidgetId: appWidgetIds)
			IWidgetInfo.deleteWidgetTargetPref(context, this, appWidgetId);
	}

	/** {@inheritDoc}
	 * <p>
	 * Handles the following actions: {@link #ACTION_DEVICEWIDE}, {@link #ACTION_DEVICEWIDE_SETTINGS}.
	 */
	@Override public void onReceive(Context context, Intent intent) {
		// Intents with no action go straight to the base class. Any action, even the standard
		// update broadcast, is deferred, and the default branch below forwards it to super.
		if (intent != null && intent.getAction() != null) {
			final String action = intent.getAction();

			AppVM.Companion.onAppAndReposReady(() -> handleReceivedIntent(context, intent, action));
		} else {
			super.onReceive(context, intent);
		}
	}

	// Intent handling or forwarding:
	private void handleReceivedIntent(Context context, Intent intent, String action) {
		switch (action) {
			case ACTION_DEVICEWIDE:
				// Check whether the user is pro every time.
				final LiveData<Boolean> proLiveData = FlowLiveDataConversions.asLiveData(ClientVM.getInstance().getProFlow());
				// The pro state is read fresh on each tap through a one-shot observer.
				final Observer<Boolean> proObserver = new Observer<Boolean>() {
					@Override
					public void onChanged(Boolean isPro) {
						proLiveData.removeObserver(this);
						if (isPro) {
							boolean isServiceRunning = MimicVpnService.running;
							boolean isEnabled = MimicVpnService.isVpnOn(context);
							// Toggle: turn off only when running and enabled.
							final boolean newState = !isServiceRunning || !isEnabled;
							// Traced cases: not running but enabled skips setVpnOn and only
							// refreshes; running and enabled calls setVpnOn(false); every other
							// case calls setVpnOn(true). A refresh follows only when setVpnOn
							// returns true or the first case applies.
							if (!isServiceRunning && isEnabled || MimicVpnService.setVpnOn(context, newState))
								MimicVpnService.refreshVpn(context, "dw-widget");
						} else {
							// Non-pro users are sent to the device-wide settings screen instead of
							// toggling.
							openDeviceWideSettings(context);
						}
					}
				};
				proLiveData.observeForever(proObserver);
				break;

			case ACTION_DEVICEWIDE_SETTINGS:
				openDeviceWideSettings(context);
				break;

			default:
				// All unhandled cases.
				super.onReceive(context, intent);
		}
	}
	/**
	 * Any failure while building or starting the deep link is swallowed, so the tap does nothing.
	 */
	private static void openDeviceWideSettings(Context context) {
		try {
			final Intent intent = DeepLinkProvider.Companion.forDeviceWide(context).asIntent();
			if (null != intent) context.startActivity(intent);
		} catch (Exception ignored) {}
	}
	
	private static String getIpString(Context context) {
		ArrayList<String> ips = TentaUtils.getLocalIpAddress();;
		// A null list gives "?" with the singular string. Exactly one address uses the singular
		// string. An empty list or two or more addresses ("a, b") use the plural string.
		String localIp = (ips == null) ? "?" : StringUtils.join(ips.toArray(new String[0]), ", ");
		return context.getString(ips != null && ips.size() != 1 ? R.string.txt_ipaddresses : R.string.txt_ipaddress, localIp).trim();
	}

	/* Implements: ThemedWidgetInfo */
	@Override public String getWidgetPrefix() { return dwWidgetInfo.getWidgetPrefix(); }
	/* Implements: ThemedWidgetInfo */
	@Override public String getWidgetPrefs() { return dwWidgetInfo.getWidgetPrefs(); }
}
