/*
 * Converts a source value to a target, with untyped positional extras.
 */
package com.torbelix.android.vpn.vpncenter

interface Mapper<S, T> {

    fun mapResult(source: S, vararg extras: Any?): T
}
