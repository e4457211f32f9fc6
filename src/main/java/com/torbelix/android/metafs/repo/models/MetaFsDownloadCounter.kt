/*
 * Holds the progress and complete counts that loadDownloadCounter returns.
 */
package com.torbelix.android.metafs.repo.models

import androidx.room.ColumnInfo

class MetaFsDownloadCounter(
    @ColumnInfo(name = "progress") val progressCount: Int,
    @ColumnInfo(name = "complete") val completeCount: Int
)
