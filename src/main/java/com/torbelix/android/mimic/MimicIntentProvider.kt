package com.torbelix.android.mimic

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Provides intents used by the Mimic flow.
 */
interface MimicIntentProvider {
    /**
     * extras may be null. The implementation copies them rather than changing them.
     */
    fun getSubscribeToProIntent(context: Context, extras: Bundle?): Intent
    fun getDWConfigureIntent(context: Context): PendingIntent
}
