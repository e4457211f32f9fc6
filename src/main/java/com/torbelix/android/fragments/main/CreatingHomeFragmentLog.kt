/*
 * Builds a log message when invoked; for example, zoneId 3 and targetOffset 0.5f give "creating
 * new home fragment for 3 animating to 0.5".
 */
package com.torbelix.android.fragments.main

class CreatingHomeFragmentLog(private val zoneId: Long, private val targetOffset: Float) :
    () -> Any? {
    override fun invoke(): Any? {
        return "creating new home fragment for $zoneId" + " animating to $targetOffset"
    }
}
