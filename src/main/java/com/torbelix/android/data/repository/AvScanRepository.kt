/*
 * Declares the contract for scan result data. Every member except communityIQEnabled has a default
 * body: zero, null, an empty list, or a flow that completes without emitting. An implementation
 * therefore only has to supply communityIQEnabled.
 */
package com.torbelix.android.data.repository

import com.torbelix.android.data.entity.InfectedFileEntity
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
interface AvScanRepository {


    val lastScanResultId: Long
        get() = 0

    var communityIQEnabled: Boolean

    fun getAvInfectedFilesCountByScanId(scanId: Long): Int = 0

    /**
     * Collectors of this default flow finish without receiving any count.
     */
    fun loadAvInfectedFilesCountByScanId(scanId: Long): Flow<Int> = flow {}

    /**
     * The default here is null, while the names variant below defaults to an empty list, so
     * callers must handle both.
     */
    fun getAvInfectedFilesNotDeleted(scanId: Long): List<InfectedFileEntity>? = null

    fun getAvInfectedFileNotDeletedNames(scanId: Long): List<String>? = emptyList()

    fun getAvDeletedFilesCountByScanId(scanId: Long): Int = 0

    fun updateDeleteInfo(fileName: String, isDeleted: Int) {}

    fun updateInfectedFilesCount(infectedFilesCount: Int, scanId: Long) {}

    val lastScanResultIdFlow: Flow<Long> get() = flow {}

    fun loadAvInfectedFilesNotDeleted(scanId: Long): Flow<List<InfectedFileEntity>> = flow {}

}
