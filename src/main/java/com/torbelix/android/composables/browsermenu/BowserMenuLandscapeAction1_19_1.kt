package com.torbelix.android.composables.browsermenu

/**
 * Delegates straight to action; holds no state beyond that callback.
 */
internal class BowserMenuLandscapeAction1_19_1(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
