/*
 * Callback that navigates to the speed dial editor with the chosen SpeedDial as its argument.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.amp.tiles.data.model.SpeedDial

class SpeedDialEditHandler(private val fragment: HomeFragment) : (SpeedDial) -> Unit {
    override fun invoke(speedDial: SpeedDial) {
        fragment.navigate(MainFragmentDirections.actionGlobalToSpeeddialeditor(speedDial))
    }
}
