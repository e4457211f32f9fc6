/*
 * Builds the broadcast PendingIntent attached to a notification and handles that broadcast. If the
 * intent carries a URL, the receiver opens it as a new task.
 */
package com.torbelix.android.logic.system

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

class NotificationCloseReceiver : BroadcastReceiver() {
	
	companion object {
		fun createPendingIntent(context: Context, notificationId: Long, url: String?): PendingIntent {
			val intent = Intent(context, NotificationCloseReceiver::class.java)
			intent.action = "com.torbelix.android.NOTIFICATION_CLOSE"
			intent.putExtra("com.torbelix.android.notificationId", notificationId)
			url?.let { intent.putExtra("com.torbelix.android.notificationUrl", it) }
			return PendingIntent.getBroadcast(
				context.applicationContext,
				url?.let { notificationId.toInt() } ?: 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0)
			)
		}
	}
	
	override fun onReceive(context: Context, intent: Intent?) {
		// Broadcasts with any other action are ignored.
		if (intent == null || intent.action != "com.torbelix.android.NOTIFICATION_CLOSE") {
			return
		}
		val notificationId = intent.getIntExtra("com.torbelix.android.notificationId", 0)
		val url = intent.getStringExtra("com.torbelix.android.notificationUrl")
		url?.let {
			val goPage = Intent()
			goPage.data = Uri.parse(it)
			// Needed because a receiver's context is not an Activity.
			goPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(goPage)
		}
	}
}
