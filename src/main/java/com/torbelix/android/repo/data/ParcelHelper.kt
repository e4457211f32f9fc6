package com.torbelix.android.repo.data

/**
 * Byte constants for writing booleans to parcels.
 */
object ParcelHelper {
    //CONSTANTS
    /** Represents `false` inside a [Byte].  */
    const val FALSE: Byte = 0
    /** Represents `true` inside a [Byte].  */
    const val TRUE: Byte = 1
}
