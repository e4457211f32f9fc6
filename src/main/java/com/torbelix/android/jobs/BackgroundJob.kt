package com.torbelix.android.jobs

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * tag identifies the job in WorkManager. enqueue returns a flow of its progress.
 */
interface BackgroundJob {
    fun enqueue(context: Context): Flow<Any>
    val tag: String
}
