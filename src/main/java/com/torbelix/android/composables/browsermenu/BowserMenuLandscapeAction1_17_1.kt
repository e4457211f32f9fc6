package com.torbelix.android.composables.browsermenu

/**
 * Named wrapper; invoking it runs action and nothing else.
 */
internal class BowserMenuLandscapeAction1_17_1(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
