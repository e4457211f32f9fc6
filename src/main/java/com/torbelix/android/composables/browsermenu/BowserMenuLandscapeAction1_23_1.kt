package com.torbelix.android.composables.browsermenu

/**
 * Named wrapper whose invoke just calls the stored action.
 */
internal class BowserMenuLandscapeAction1_23_1(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
