/*
 * Builds, each time it is invoked, a log message naming the created speed dial.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.amp.tiles.data.model.SpeedDial

internal class SpeedDialCreatedLog(private val dial: SpeedDial) : () -> Any {
    override fun invoke(): Any = "BookmarkFragment - speed dial created: $dial"
}
