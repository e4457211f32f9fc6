/*
 * Collapses the VPN service and mimic connection states into four display states. Each state
 * carries a description string, a toggle label string and a one-element drawable state array built
 * from a theme attribute. Callers convert through fromVpnState or fromMimicState, and both map
 * null and any state not listed to NOTCONNECTED.
 */
package com.torbelix.android.components;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.vpncenter.OpenVPNServiceBase;

public enum SimpleVPNState {

	LOCATIONDOWN(R.string.location_simplestate_locationdown, R.string.vpn_toggle_locationdown, R.attr.state_locationdown),
	NOTCONNECTED(R.string.location_simplestate_notconnected, R.string.vpn_toggle_off, R.attr.state_notconnected),
	CONNECTING(R.string.location_simplestate_connecting, R.string.vpn_toggle_connecting, R.attr.state_connecting),
	CONNECTED(R.string.location_simplestate_connected, R.string.vpn_toggle_on, R.attr.state_connected)

	;


	SimpleVPNState(@StringRes int nameRes, @StringRes int toggleRes, @AttrRes int state) {
		this.descriptionRes = nameRes;
		this.toggleRes = toggleRes;
		// Stored as a one-element array, the form an int[] state set takes, so callers can use it
		// without building one.
		this.drawableState = new int [] { state };
	}

	public final @NonNull
	@StringRes
	int descriptionRes;

	public final @NonNull @StringRes int toggleRes;

	public final int[] drawableState;


	/**
	 * INITIALIZING and CONNECTING both become CONNECTING; every other unlisted state, like null,
	 * becomes NOTCONNECTED.
	 */
	public static @NonNull SimpleVPNState fromVpnState(@Nullable OpenVPNServiceBase.VpnState state) {
		if (state == null) {
			return NOTCONNECTED;
		}
		switch (state) {
			case LOCATION_DOWN:
				return LOCATIONDOWN;
			case CONNECTED:
				return CONNECTED;
			case INITIALIZING:
			case CONNECTING:
				return CONNECTING;
			default:
				return NOTCONNECTED;
		}
	}

	/**
	 * Mimic states have no location-down case, so this returns only CONNECTING, CONNECTED or
	 * NOTCONNECTED.
	 */
	public static @NonNull SimpleVPNState fromMimicState(@Nullable IMimicManager.MimicState state) {
		if (state == null) {
			return NOTCONNECTED;
		}
		switch (state) {
			case CONNECTING:
				return CONNECTING;
			case CONNECTED:
				return CONNECTED;
			default:
				return NOTCONNECTED;
		}
	}




}
