package com.torbelix.android.composables.upsell

/**
 * Invoking this object only runs on_click and adds nothing else.
 */
internal operator fun UpsellCarouselOnClick.invoke() = on_click()
