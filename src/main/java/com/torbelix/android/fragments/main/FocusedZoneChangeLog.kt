/*
 * Lazy log message; fragment.zoneId is read when invoked, not when constructed.
 */
package com.torbelix.android.fragments.main

internal class FocusedZoneChangeLog(
    private val newZoneId: Long,
    private val fragment: HomeFragment,
) : Function0<String> {

    override fun invoke(): String = "focus change, switching to %s from %s".format(newZoneId, fragment.zoneId)
}
