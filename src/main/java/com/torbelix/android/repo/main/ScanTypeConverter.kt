package com.torbelix.android.repo.main

import androidx.room.TypeConverter
import com.torbelix.android.repo.main.models.ScanType

/**
 * Helper class for type conversion of ScanType (to/from).
 */
object ScanTypeConverter {
    /**
     * Database stores this object as string values and it is
     * important not to rename the enumerators
     * to not introduce inconsistencies in the data.
     */
    @TypeConverter
    fun toScanType(scanTypeName: String): ScanType = ScanType.forName(scanTypeName)!!

    /**
     * Database stores this object as string values and it is
     * important not to rename the enumerators
     * to not introduce inconsistencies in the data.
     */
    @TypeConverter
    fun toString(scanType: ScanType) = scanType.name
}
