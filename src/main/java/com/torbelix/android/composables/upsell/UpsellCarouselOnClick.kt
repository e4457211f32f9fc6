package com.torbelix.android.composables.upsell

/** Holds the carousel click handler to run. */
internal class UpsellCarouselOnClick(val on_click: () -> Unit)

/**
 * Invoking this object only runs on_click and adds nothing else.
 */
internal operator fun UpsellCarouselOnClick.invoke() = on_click()
