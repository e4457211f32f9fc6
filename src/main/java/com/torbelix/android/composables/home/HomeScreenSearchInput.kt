/*
 * Wraps a text callback in a class that forwards each input unchanged.
 */
package com.torbelix.android.composables.home

internal class HomeScreenSearchInput(
    private val onInput: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(input: String) {
        onInput(input)
    }

}
