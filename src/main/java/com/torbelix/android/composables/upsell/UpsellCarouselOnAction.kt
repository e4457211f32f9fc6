package com.torbelix.android.composables.upsell

/**
 * Same delegation as the click handler: invoking it runs on_click.
 */
internal operator fun UpsellCarouselOnAction.invoke() = on_click()
