/*
 * Describes one upsell slide by its drawable and string resource ids, and supplies three fixed
 * slides in a set order.
 */
package com.torbelix.android.composables.upsell.upsellv6

import com.torbelix.android.R

class UpsellV6Item(val image: Int, val title: Int, val subtitle: Int) {
	companion object {
		/**
		 * Builds a new list on every call, and callers must resolve the ids to resources
		 * themselves.
		 */
		fun get() = listOf(
			UpsellV6Item(R.drawable.upsell_v6_1, R.string.context_censored_subtitle, R.string.pro_upsellv6_multiple_access),
			UpsellV6Item(R.drawable.upsell_v6_2, R.string.pro_upsellv6_block_scams, R.string.pro_upsellv6_instant_warning),
			UpsellV6Item(R.drawable.upsell_v6_3, R.string.pro_upsellv6_all_devices_security, R.string.pro_upsellv6_single_subscription))
	}
}
