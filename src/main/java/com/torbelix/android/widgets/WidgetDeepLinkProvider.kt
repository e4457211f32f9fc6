/*
 * Builds widget deep-link providers. Each factory picks a URI template from the inherited
 * deeplinks map by resource id, passes it and its arguments to buildUri, and wraps the intent and
 * optional extras in a WidgetDeepLinkProvider. The companion's init block registers the templates.
 */
package com.torbelix.android.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.torbelix.android.utils.DeepLinkProviderBase
import com.torbelix.android.utils.Logger

class WidgetDeepLinkProvider (
        context: Context,
        intent: Intent?) : DeepLinkProviderBase (context, intent) {

    companion object {

        internal val scheme get() = DeepLinkProviderBase.deeplinkScheme

        /**
         * With no template for id, no intent is built and the provider gets a null intent. Each
         * factory passes as many params as its template has %s slots.
         */
        private fun create (context: Context, id: Int, extra: Bundle?, vararg params: Any) : WidgetDeepLinkProvider {

            val uriString = deeplinks[id]
            val intent = uriString?.let { tryToCreateIntent(context, buildUri(it, *params), extra) }

            Logger.APPWIDGET.d { "Returning provider with intent $intent" }

            return WidgetDeepLinkProvider(context, intent)
        }

        fun forDeviceWide (context: Context) = create(context, R.id.deepLink_devicewide, null)

        /**
         * Fixes the value to true and uses it twice: as the permission_state extra and as the
         * single path argument.
         */
        fun forDeviceWideCm (context: Context) = true.let { v -> create(context, R.id.deepLink_devicewide_cm, bundleOf("permission_state" to v), v) }

        /**
         * The target id goes both into the openAfterOnboarding extra and, as a string, into the
         * path argument. For example, 5 gives extra 5 and argument "5".
         */
        fun forDeviceWideNoOnboarding (context: Context, openAfterOnboarding: Int) =
                bundleOf("openAfterOnboarding" to openAfterOnboarding).let {
                    create(context, R.id.deeplink_onboarding, it, openAfterOnboarding.toString())
                }

        fun forHome (context: Context, zoneId: Long) = bundleOf("zone_id" to zoneId).let { create(context, R.id.home, it, zoneId) }

        fun forAddressBarText (context: Context, zoneId: Long) = bundleOf("zone_id" to zoneId).let {
            create(context, R.id.deeplink_addressbar_text, it, zoneId)
        }

        fun forAddressBarVoice (context: Context, zoneId: Long) = bundleOf("zone_id" to zoneId).let {
            create(context, R.id.deeplink_addressbar_voice, it, zoneId)
        }

        fun forAddFavoriteSite (context: Context) = create(context, R.id.deeplink_add_favorite_site, null)

        /**
         * Runs once when the companion is first used, so the templates are in place before any
         * factory looks one up.
         */
        init {
            deeplinks.apply {
                put(R.id.deepLink_devicewide, DeepLinkProviderBase.deeplinkScheme + "://devicewide/")
                put(R.id.deepLink_devicewide_cm, DeepLinkProviderBase.deeplinkScheme + "://devicewidecm/%s")
                put(R.id.home, DeepLinkProviderBase.deeplinkScheme + "://home/%s")
                put(R.id.deeplink_addressbar_text, DeepLinkProviderBase.deeplinkScheme + "://addressbar/text/%s")
                put(R.id.deeplink_addressbar_voice, DeepLinkProviderBase.deeplinkScheme + "://addressbar/voice/%s")
                put(R.id.deeplink_add_favorite_site, DeepLinkProviderBase.deeplinkScheme + "://speeddial/add/")
                put(R.id.deeplink_openurl, DeepLinkProviderBase.deeplinkScheme + "://openurl/%s/%s")
                put(R.id.deeplink_onboarding, DeepLinkProviderBase.deeplinkScheme + "://onboarding/%s")
            }
        }
    }
}
