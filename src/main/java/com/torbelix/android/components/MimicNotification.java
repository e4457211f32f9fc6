/*
 * Keeps the latest VPN connection state and traffic counters and turns them into one ongoing
 * status notification. updateState and updateStats skip repeated values, record the change and
 * call update, which either posts the notification or hides it. The notification id is the hash of
 * the MIMIC channel id in both update and hide, so cancel removes what notify posted.
 * connectedSince is set on the first CONNECTED state, cleared together with the counters on
 * DISCONNECTED, and feeds the notification's chronometer.
 */
package com.torbelix.android.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torbelix.android.R;
import com.torbelix.android.data.Zone;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.util.NotificationCenter;
import com.torbelix.android.util.TentaUtils;

public class MimicNotification {
	private final @Nullable NotificationManager notificationManager;
	private @Nullable IMimicManager.MimicState state;
	private long bytesIn;
	private long bytesOut;
	private long connectedSince;
	private boolean shown;

	public MimicNotification(@Nullable NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

	public void updateState(@NonNull Context context, @Nullable Zone zone, @NonNull IMimicManager.MimicState state) {
		// A repeated state does not post again while the notification is shown.
		if (this.state == state && shown) {
			return;
		}

		this.state = state;

		switch (this.state) {
			case CONNECTED:
				// Only the first CONNECTED after a reset sets the start time. Later connected
				// states keep the chronometer counting from that first connection.
				if (connectedSince == 0) {
					connectedSince = System.currentTimeMillis();
				}
				break;

			// Disconnecting resets the counters and the start time; states other than these two
			// leave them unchanged.
			case DISCONNECTED:
				bytesIn = 0;
				bytesOut = 0;
				connectedSince = 0;
				break;
		}

		update(context, zone);
	}

	public void updateStats(@NonNull Context context, @Nullable Zone zone, long bytesIn, long bytesOut) {
		// Unchanged counters post nothing. Changed counters repost the notification even if the
		// state did not change.
		if (this.bytesIn == bytesIn && this.bytesOut == bytesOut) {
			return;
		}
		this.bytesIn = bytesIn;
		this.bytesOut = bytesOut;
		update(context, zone);
	}

	private void update(@NonNull Context context, @Nullable Zone zone) {
		if (notificationManager == null) {
			// Can't build or show notifications without this.
			return;
		}
		final NotificationCenter center = NotificationCenter.MIMIC;
		// The notification is hidden when there is no zone, the VPN is off, or the state is
		// disconnected. hide() clears shown, so the next updateState will post again.
		if (zone == null || !zone.isVpnOn() || state == IMimicManager.MimicState.DISCONNECTED) {
			hide();
		} else {
			final String text = context
					.getString(SimpleVPNState.fromMimicState(state).descriptionRes, zone.getCity(), zone.getCountryShort());
			final NotificationCompat.Builder b = center.create(context, notificationManager);
			b.setContentTitle(context.getString(R.string.notification_mimic_title));
			b.setContentText(text);
			b.setOnlyAlertOnce(true);
			b.setOngoing(true);
			b.setAutoCancel(false);
			b.setDefaults(0);
			b.setSmallIcon(R.drawable.ic_vpn_lock_white_24px);
			b.setPriority(NotificationCompat.PRIORITY_LOW);
			b.setColor(context.getResources().getColor(R.color.cyan));
			b.setCategory(Notification.CATEGORY_STATUS);
			// The chronometer counts from connectedSince, which stays 0 until a CONNECTED state
			// has been seen.
			b.setWhen(connectedSince);
			b.setUsesChronometer(true);
			b.setLocalOnly(true);
			// The byte summary lists bytes sent first and bytes received second, and it is added
			// as expanded text only after some traffic. With both counters at 0, only the plain
			// text shows.
			if (bytesIn + bytesOut > 0) {
				String perf = context.getString(R.string.notification_mimic_transferred, TentaUtils.formatFileSize(bytesOut),
						TentaUtils.formatFileSize(bytesIn));
				b.setStyle(new NotificationCompat.BigTextStyle().bigText(text + "\n" + perf));
			}
			Notification n = b.build();
			int id = center.channelId.hashCode();
			notificationManager.notify(id, n);
			shown = true;
		}
	}

	public void hide() {
		if (notificationManager != null) {
			notificationManager.cancel(NotificationCenter.MIMIC.channelId.hashCode());
		}
		shown = false;
	}
}
