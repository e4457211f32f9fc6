/*
 * Callback that navigates to the speed dial editor without passing any SpeedDial.
 */
package com.torbelix.android.fragments.main

class SpeedDialEditorAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigate(MainFragmentDirections.actionGlobalToSpeeddialeditor())
    }
}
