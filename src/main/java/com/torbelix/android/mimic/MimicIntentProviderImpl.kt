/*
 * Builds the mimic flow's navigation through DeepLinkProviderBase: a purchase deep link carrying
 * the caller's extras, and a pending intent for the device-wide link.
 */
package com.torbelix.android.mimic

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torbelix.android.utils.DeepLinkProviderBase

class MimicIntentProviderImpl : MimicIntentProvider, IntentProvider {

    override fun getSubscribeToProIntent(context: Context, extras: Bundle?): Intent {
        val intentExtras = Bundle()
        if (extras != null) intentExtras.putAll(extras)
        // Set after the copy, so it overrides any caller nav_src, and copying leaves the caller's
        // Bundle unchanged.
        intentExtras.putString("nav_src", "deeplink")
        return DeepLinkProviderBase.tryToCreateIntent(context, "://purchase/", intentExtras)
    }

    override fun getDWConfigureIntent(context: Context): PendingIntent {
        return DeepLinkProviderBase.tryToCreatePendingIntent(context, 0, "://devicewide/", null)
    }
}
