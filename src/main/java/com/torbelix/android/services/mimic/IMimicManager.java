/*
 * Defines what every mimic manager provides: connect, disconnect and state queries per zone, DNS
 * configuration, and a list of callbacks that receive state changes and byte counters keyed by
 * zone id.
 */
package com.torbelix.android.services.mimic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.data.Zone;
import com.torbelix.android.services.vpncenter.DNS;

public interface IMimicManager {
	interface MimicConnectionCallback {
		void onMimicStateChanged(int zoneId, @NonNull MimicState state);

		void onMimicStatsUpdated(int zoneId, long bytesReceived, long bytesTransmitted);
	}

	/**
	 * toString includes ordinal(), so CONNECTED prints as "(5)CONNECTED", and reordering the
	 * constants changes that text.
	 */
	enum MimicState {INVALID, UNKNOWN, DISCONNECTING, DISCONNECTED, CONNECTING, CONNECTED;

		public boolean isConnected() {
			return this == CONNECTED;
		}

		/**
		 * CONNECTING counts here but not in isConnected.
		 */
		public boolean isConnectedOrConnecting() {
			return this == CONNECTED || this == CONNECTING;
		}

		@Override
		public String toString() {
			return "(" + ordinal() + ")" + super.toString();
		}
	}

	boolean isValid();

	boolean isAlive(int zoneId);

	void connect(@NonNull Context context, int zoneId, int vpnPid);

	void disconnect(int zoneId);

	void setDnsConfig(@NonNull DNS d);

	MimicState getCurrentState(int zoneId);

	MimicState getCurrentState(@NonNull Zone z);

	/**
	 * Add an observer {@link MimicConnectionCallback}.
	 *
	 * @param callback The {@link MimicConnectionCallback} to be added to the list
	 */
	void registerCallback(@NonNull MimicConnectionCallback callback);

	void unregisterCallback(@NonNull MimicConnectionCallback callback);
}
