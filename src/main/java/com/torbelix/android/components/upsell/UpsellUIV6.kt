/*
 * Premium-included variant; DEFAULT resolves to V6, so fetchCurrentVariant falls back here on
 * errors.
 */
package com.torbelix.android.components.upsell

internal open class UpsellUIV6 : UpsellUI(
        true
)
