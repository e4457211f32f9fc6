package com.torbelix.android.composables.upsell

/** Holds the carousel action to run. */
internal class UpsellCarouselOnAction(val on_click: () -> Unit)

/**
 * Same delegation as the click handler: invoking it runs on_click.
 */
internal operator fun UpsellCarouselOnAction.invoke() = on_click()
