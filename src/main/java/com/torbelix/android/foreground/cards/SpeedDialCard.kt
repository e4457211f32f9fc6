/*
 * Static card whose priority is Long.MAX_VALUE minus its sort value, so sort 2 yields less than
 * sort 1.
 */
package com.torbelix.android.foreground.cards

import androidx.annotation.LayoutRes

class SpeedDialCard(
    id: Long,
    @LayoutRes layoutResource: Int,
    sort: Int)
    : StaticCardData(id) {

    override val priority: Long
        get() = Long.MAX_VALUE - priorityPeriod

    init {
        this.priorityPeriod = sort
    }
}
