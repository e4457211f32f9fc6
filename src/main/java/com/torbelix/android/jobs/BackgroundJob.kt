package com.torbelix.android.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import kotlinx.coroutines.flow.Flow

/**
 * tag identifies the job in WorkManager. enqueue returns a flow of its progress.
 */
interface BackgroundJob {
    fun enqueue(context: Context): Flow<Any>
    val tag: String

    /** The work request's constraints: by default the job waits for a network connection. */
    fun getConstraints(): Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
}
