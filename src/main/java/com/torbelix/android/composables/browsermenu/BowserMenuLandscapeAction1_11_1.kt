package com.torbelix.android.composables.browsermenu

/**
 * Named wrapper whose invoke forwards each call straight to action.
 */
internal class BowserMenuLandscapeAction1_11_1(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
