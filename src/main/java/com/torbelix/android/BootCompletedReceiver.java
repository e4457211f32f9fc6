/*
 * On any broadcast that carries an action, starts the background job manager, boots the
 * device-wide VPN and queues a tab-deletion job, in that order.
 */
package com.torbelix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.services.TentaAttendant;
import com.torbelix.android.services.vpncenter.OpenVPNService;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(@NonNull Context context, Intent intent) {

		// Broadcasts without an intent or action are ignored.
		if(intent == null || intent.getAction() == null) {
			return;
		}

		BackgroundJobManager.start(context, true);
		OpenVPNService.bootDeviceWideVpn(context);
		TentaAttendant.execute(context, TentaAttendant.Job.DELETE_TABS);
	}
}
