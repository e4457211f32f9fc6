package com.torbelix.android.repo.main

import androidx.room.TypeConverter
import com.torbelix.android.repo.main.models.ScanResult

/**
 * Helper class for type conversion of ScanResult (to/from).
 */
object ScanResultConverter {
    /**
     * Database stores this object as integer values and it is
     * important not to change the order of the enumerators
     * to not introduce inconsistencies in the data.
     */
    @TypeConverter
    fun toInt(scanResult: ScanResult?): Int = (scanResult ?: ScanResult.PASSED).ordinal

    /**
     * Database stores this object as integer values and it is
     * important not to change the order of the enumerators
     * to not introduce inconsistencies in the data.
     */
    @TypeConverter
    fun toScanResult(scanResultOrdinal: Int): ScanResult = ScanResult.forOrdinal(scanResultOrdinal)
}
