/*
 * Schedules and cancels the periodic background refresh of blog news through WorkManager. Each
 * instance builds its own request: every 6 hours, only with a network connection, and with the
 * widget ids as input. `setupWork` registers a failure observer on that request and then enqueues
 * it as unique work, replacing any earlier one. `killJob` cancels the unique work and removes the
 * observer. The remover lambda lives in the companion, so one instance can detach an observer
 * registered by another.
 */
package com.torbelix.android.widgets.blognews

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class BlogNewsWorkManager @Inject constructor(
    @ApplicationContext val appContext: Context,
    appWidgetIds: IntArray
) {
    private val workRequest: PeriodicWorkRequest
    private val resultObserver: WorkFailureObserver

    init {
        // create data object with widget id inside
        val data = Data
            .Builder()
            .put("BlogNews.Widget.ID", appWidgetIds)
            .build()

        workRequest =
            PeriodicWorkRequest
                .Builder(
                    BlogNewsWorker::class.java,
                    BLOG_NEWS_REFRESH_INTERVAL,
                    TimeUnit.HOURS
                )
                .setInputData(data)
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

        // A new observer per instance; the same object is later passed to both `observeForever`
        // and `removeObserver`.
        resultObserver = WorkFailureObserver()
    }

    private fun setupResponseObserver(repeatingRequest: PeriodicWorkRequest) {
        val liveData = WorkManager
            .getInstance(appContext)
            .getWorkInfoByIdLiveData(repeatingRequest.id)
        val observer = resultObserver
        // Detaches any observer registered earlier through this path, even by another instance, so
        // at most one stays attached this way.
        removeRegisteredObserver?.invoke()
        // `observeForever` has no lifecycle owner, so the observer stays attached until a remover
        // runs.
        liveData.observeForever(observer)
        removeRegisteredObserver = { liveData.removeObserver(observer) }
    }

    fun killJob() {
        // Cancels by the unique name used in `setupWork`, so it reaches work enqueued by any
        // instance.
        WorkManager
            .getInstance(appContext)
            .cancelUniqueWork(BlogNewsWorker::class.java.name)

        // Removes this instance's observer from the live data of this instance's request id.
        WorkManager
            .getInstance(appContext)
            .getWorkInfoByIdLiveData(workRequest.id)
            .removeObserver(resultObserver)

        removeRegisteredObserver?.invoke()
        removeRegisteredObserver = null
    }

    fun setupWork(context: Context) {
        setupResponseObserver(workRequest)

        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                BlogNewsWorker::class.java.name,
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
    }

    companion object {
        const val BLOG_NEWS_REFRESH_INTERVAL = 6L // hours

        /**
         * Shared by all instances; set in `setupResponseObserver` and cleared in `killJob`.
         */
        private var removeRegisteredObserver: (() -> Unit)? = null
    }
}
