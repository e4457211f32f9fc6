/*
 * Builds WorkManager at app startup with a configuration whose worker factory comes from Hilt, so
 * injected workers get their dependencies. This startup initializer is not injected itself, so it
 * uses the nested entry point to reach HiltWorkerFactory in the singleton component.
 */
package com.torbelix.android.initializer

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class WMInitializer : Initializer<WorkManager> {

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): WorkManager {
        val appContext = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(appContext,
            WorkManagerInitializerEntryPoint::class.java)
        val config = Configuration.Builder()
            .setWorkerFactory(entryPoint.hiltWorkerFactory())
            .build()
        // WorkManager can be initialized only once per process, so this is where it is configured;
        // the instance is then fetched back.
        WorkManager.initialize(context, config)
        return WorkManager.getInstance(context)
    }


    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkManagerInitializerEntryPoint {
        fun hiltWorkerFactory(): HiltWorkerFactory
    }

}
