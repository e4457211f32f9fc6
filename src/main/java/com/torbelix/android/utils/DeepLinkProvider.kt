/*
 * Maps deep-link resource ids to URI templates and wraps the result in a DeepLinkProvider holding
 * an Intent aimed at MainActivity. The companion's init fills the shared deeplinks map. create
 * looks up a template, fills its %s slot through buildUri and attaches extras. The for... helpers
 * call create with fixed ids and argument bundles.
 */
package com.torbelix.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import com.torbelix.android.R
import com.torbelix.android.activities.MainActivity
import com.torbelix.android.fragments.main.UpsellFragmentArgs
import com.torbelix.android.fragments.vault.VaultMainFragmentArgs

class DeepLinkProvider(context: Context, intent: Intent?) : DeepLinkProviderBase(context, intent) {

	companion object {
		/**
		 * Entries go into the map inherited from DeepLinkProviderBase only once this companion is
		 * initialized, so lookups through the base map before that find nothing.
		 */
		init {
			deeplinks[R.id.deeplink_home] = deeplinkScheme + "://home/%s"
			deeplinks[R.id.deeplink_browse] = deeplinkScheme + "://browse/%s"
			deeplinks[R.id.deeplink_search] = deeplinkScheme + "://search/%s"
			deeplinks[R.id.deeplink_addressbar_text] = deeplinkScheme + "://addressbar/text/%s"
			deeplinks[R.id.deeplink_addressbar_voice] = deeplinkScheme + "://addressbar/voice/%s"
			deeplinks[R.id.deeplink_tabs] = deeplinkScheme + "://tabs/%s"
			deeplinks[R.id.deeplink_zonesettings] = deeplinkScheme + "://security/%s"
			deeplinks[R.id.deeplink_scanner] = deeplinkScheme + "://scan/%s"
			// Templates without %s, like this one, ignore any arguments passed to create, since
			// String.format skips extra arguments.
			deeplinks[R.id.deepLink_devicewide] = deeplinkScheme + "://devicewide/"
			deeplinks[R.id.deepLink_devicewide_cm] = deeplinkScheme + "://devicewidecm/%s"
			deeplinks[R.id.deeplink_purchase] = deeplinkScheme + "://purchase/%s"
			deeplinks[R.id.deeplink_vault] = deeplinkScheme + "://vault/%s"
			deeplinks[R.id.deeplink_add_favorite_site] = deeplinkScheme + "://speeddial/add/"
			deeplinks[R.id.deeplink_onboarding] = deeplinkScheme + "://onboarding/%s"
		}

		fun create(context: Context, @IdRes id: Int, bundle: Bundle?, vararg objects: Any?): DeepLinkProvider {
			var intent: Intent? = null
			// An unknown id leaves intent null, so the returned provider gives null from both
			// asIntent and asPending.
			val deeplink = deeplinks[id]
			if (null != deeplink) {
				intent = Intent(context, MainActivity::class.java)
				try {
					intent!!.data = buildUri(deeplink, *objects)
					if (context !is Activity) {
						intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
					}
					if (null != bundle) intent!!.putExtras(bundle)
				} catch (e: Exception) {
				}
			}

			return DeepLinkProvider(context, intent)
		}

		fun forDeviceWide(context: Context): DeepLinkProvider {
			return create(context, R.id.deepLink_devicewide, null)
		}

		fun forDeviceWideCm(context: Context): DeepLinkProvider {
			return create(context, R.id.deepLink_devicewide_cm, null)
		}

		fun forUpsell(context: Context): DeepLinkProvider {
			return create(context, R.id.deeplink_purchase, UpsellFragmentArgs(-1).toBundle())
		}

		fun forVault(context: Context, path: String): DeepLinkProvider {
			val args = VaultMainFragmentArgs(path, null, null)
			// The same path goes both into the argument bundle and into the URI slot, so "docs"
			// yields the vault template ending in /vault/docs.
			return create(context, R.id.deeplink_vault, args.toBundle(), args.path!!)
		}

		fun getSubscribeToProIntent(context: Context, extras: Bundle?): DeepLinkProvider {
			val deepLinkProvider = forUpsell(context)
			// Caller extras are put after the upsell arguments, so a key present in both keeps the
			// caller's value. When there is no intent, nothing is added.
			deepLinkProvider.intent?.let {
				if (extras != null) {
					it.putExtras(extras)
				}
			}

			return deepLinkProvider
		}
	}
}
