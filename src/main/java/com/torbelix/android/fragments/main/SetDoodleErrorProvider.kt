/*
 * Returns the captured exception unchanged each time it is invoked.
 */
package com.torbelix.android.fragments.main

internal class SetDoodleErrorProvider(private val error: Exception) : () -> Exception {
    override fun invoke() = error
}
