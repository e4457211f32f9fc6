package com.torbelix.android.composables.browsermenu

/**
 * Named wrapper class; invoke forwards directly to the stored action.
 */
internal class BowserMenuLandscapeAction1_2_1(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
