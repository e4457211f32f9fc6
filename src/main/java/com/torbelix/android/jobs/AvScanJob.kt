/*
 * Defines a scan job that is set up with file paths; by default its enqueue schedules nothing and
 * returns null.
 */
package com.torbelix.android.jobs

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo

interface AvScanJob {
    companion object {
        const val MIN_TIME_DISPLAY_LABEL = 1500
    }

    fun init(paths: List<String>)

    fun enqueue(context: Context): LiveData<WorkInfo>? {
        return null
    }
}
