/*
 * Lazily builds a log line comparing a given position with the adapter's active position, tagged
 * by the adapter's hash code.
 */
package com.torbelix.android.fragments.main

internal class ActivePositionAdapterLog(
    private val adapter: ZoneCardFragment.TabAdapter,
    private val position: Int
) : () -> String {
    override fun invoke() = "${adapter.hashCode()} active position is $position :: ${adapter.activePosition}"
}
