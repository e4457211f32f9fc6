/*
 * Fills the remote views of the bar-style device-wide VPN widget: a status title, a line of local
 * IP addresses, a tinted icon and two click actions. fillViews picks one of three title setups,
 * then always writes the IP line and the click intents. Each setup ends in updateColors, which
 * uses the accent color for an active connection and grey otherwise.
 */
package com.torbelix.android.widgets.dwvpn.bar

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.mimic.SimpleVPNState
import com.torbelix.android.mimic.VpnState
import com.torbelix.android.repo.utils.retrieveMimicVpnRepository
import com.torbelix.android.ui.R
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaImageUtils
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vpn.Location
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetConfigurator
import com.torbelix.android.widgets.WidgetProvider

class DeviceWideBarWidgetConfigurator(
	val location: Location?,
	context: Context,
	info: WidgetProvider,
	appWidgetManager: AppWidgetManager?,
	appWidgetId: Int
): WidgetConfigurator(context, info, appWidgetManager, appWidgetId) {
	private fun setupViewForDwVpnOff(views: RemoteViews) {
		val text = (context.getString(R.string.appwidget_dw_off))
		views.setTextViewText(R.id.dw_title, text)
		views.setViewVisibility(R.id.dw_text, View.VISIBLE)
		updateColors(context, views, false)
	}

	private fun setupViewForDwVpnOn(views: RemoteViews) {
		// fillViews only calls this with a non-null location; the guard also lets location be used
		// below without null checks.
		if (location == null) return

		val mimic = retrieveMimicVpnRepository()
		val isOn = mimic.isVpnOn(context)
		val vpnState: VpnState? = MimicVpnService.state.value
		// The raw service state, possibly null, is mapped to a simple state and then to its
		// display entry, whose descriptionRes is formatted with the city and the short country.
		val state = SimpleVPNState.StateCompanion.forState(SimpleVPNState.StateCompanion.fromVpnState(vpnState))

		Logger.APPWIDGET.d { "Dw to ${location.city} is ${if(isOn) "ON" else "OFF"}, vpn state $state [$vpnState]" }
		val text = if (isOn) { context.getString(state.descriptionRes, location.city, location.countryShort) } else { context.getString(R.string.appwidget_dw_off) }
		views.setTextViewText(R.id.dw_title, text)
		views.setViewVisibility(R.id.dw_text, View.VISIBLE)
		// The title is highlighted only when the repository reports the VPN on and the service
		// reports connected; on but not yet connected stays grey.
		updateColors(context, views, isOn && vpnState?.isConnected == true)
	}

	private fun setupViewForNoNetwork(views: RemoteViews) {
		views.setTextViewText(R.id.dw_title, context.getString(R.string.locstate_nonetwork))
		updateColors(context, views, false)
		// The IP line is hidden here, although fillViews still writes its text afterwards.
		views.setViewVisibility(R.id.dw_text, View.GONE)
		Logger.APPWIDGET.e { "NO NETWORK for $info! Updated DwVpn Widget [$appWidgetId]" }
	}

	override fun fillViews(views: RemoteViews) {
		// Order of checks: no network wins; otherwise a location plus a pro client gives the
		// on/off VPN title, and anything else gives the off title.
		if (!NetworkInfoVM.isConnected()) setupViewForNoNetwork(views) else
		if (location != null && retrieveClientManager().client.isPro) setupViewForDwVpnOn(views) else setupViewForDwVpnOff(views)

		val ipList = TentaUtils.getLocalIpAddress()
		// A null list becomes "?"; two addresses become "a, b".
		val ipString = ipList?.joinToString(", ") ?: "?"

		Logger.APPWIDGET.d { "DwVpn Widget [$appWidgetId] ip string is $ipString" }

		// A null list or a single address uses the singular label; two or more addresses, and also
		// an empty list, use the plural label.
		val string = context.getString(if (ipList == null || ipList.size == 1) R.string.txt_ipaddress else R.string.txt_ipaddresses, ipString)
		// Strips leading and trailing characters at or below a space, including control
		// characters.
		views.setTextViewText(R.id.dw_text, string.trim { it <= ' ' })

		views.setOnClickPendingIntent(R.id.icon_dw_vpn, createPendingIntent(WidgetAction.ACTION_DEVICEWIDE))
		views.setOnClickPendingIntent(R.id.btn_dw_fantom, createPendingIntent(WidgetAction.ACTION_DEVICEWIDE_SETTINGS))
	}

	fun updateColors(context: Context, views: RemoteViews, vpnisOn: Boolean) {
		val color = context.getColor(TentaUtils.resolveResourceId(
			context,
			if (vpnisOn) androidx.appcompat.R.attr.colorAccent else com.google.android.material.R.attr.colorSurface,
			if (vpnisOn) R.color.color_accent else R.color.grey_medium
		))
		// The same color tints the icon bitmap and the title text, so both always match.
		val icon = TentaImageUtils.getTintedBitmapFromVector(context, R.drawable.ic_appwidget_dw_vpn, color)

		views.setImageViewBitmap(R.id.icon_dw_vpn, icon)
		views.setTextColor(R.id.dw_title, color)

		Logger.APPWIDGET.d { "Set up DwVpn Widget [$appWidgetId] ${if (vpnisOn) "ON" else "OFF" }, color ${TentaImageUtils.getColorHex(color)}" }
	}
}
