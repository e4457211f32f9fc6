/*
 * Pairs one drawable resource with a title and three subtitle string resources per upsell item,
 * and the companion's get builds a fixed list of three such items.
 */
package com.torbelix.android.composables.upsell.upsellv4

import com.torbelix.android.R

/**
 * Every field is an Android resource ID held as a plain Int, so a caller must resolve it through
 * the app's resources before showing it.
 */
class UpsellV4Item(
        val image: Int,
        val title: Int,
        val subtitle1: Int,
        val subtitle2: Int,
        val subtitle3: Int) {
    companion object {
        /**
         * Builds a new three-item list on each call, pairing the fv, tp and mv drawables with the
         * vpn, threat and files titles and taking bullets 1 to 9 three per item in order.
         */
        fun get(): List<UpsellV4Item> = listOf(
                UpsellV4Item(R.drawable.upsell_v4_fv, R.string.pro_trial_vpn, R.string.pro_trial_simple_bullet1, R.string.pro_trial_simple_bullet2, R.string.pro_trial_simple_bullet3),
                UpsellV4Item(R.drawable.upsell_v4_tp, R.string.pro_trial_threat, R.string.pro_trial_simple_bullet4, R.string.pro_trial_simple_bullet5, R.string.pro_trial_simple_bullet6),
                UpsellV4Item(R.drawable.upsell_v4_mv, R.string.pro_trial_files, R.string.pro_trial_simple_bullet7, R.string.pro_trial_simple_bullet8, R.string.pro_trial_simple_bullet9)
        )
    }
}
