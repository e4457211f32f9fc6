/*
 * Holds four resource ids for one upsell entry, one drawable and three strings, and the companion
 * builds the fixed list of three entries.
 */
package com.torbelix.android.composables.upsell.upsellv1

import com.torbelix.android.R

/**
 * Upsell V1 divider data model.
 */
class UpsellV1Item(image: Int, titleHeader: Int, title: Int, subtitle: Int) {

    /**
     * image is a drawable id, while the other three properties are string resource ids.
     */
    val image: Int = image

    val titleHeader: Int = titleHeader

    val title = title

    val subtitle = subtitle

    companion object {
        /**
         * Builds a new list on every call, and callers receive the three entries in this order.
         */
        fun get(): List<UpsellV1Item> {
            return listOf(
                UpsellV1Item(R.drawable.upsell_bn_v1_1, R.string.pro_subtitle1,
                    R.string.pro_bullet_protect_identity_title, R.string.pro_bullet_unlimitedvpn_title),

                UpsellV1Item(R.drawable.upsell_bn_v1_2, R.string.pro_subtitle2,
                    R.string.pro_bullet_protect_media_title, R.string.pro_bullet_encrypt_media_title),

                UpsellV1Item(R.drawable.upsell_bn_v1_3, R.string.pro_subtitle3,
                    R.string.pro_bullet_block_ads_title, R.string.pro_bullet_web_protection_title))
        }
    }
}
