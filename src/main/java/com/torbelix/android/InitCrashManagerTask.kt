/*
 * Starts CrashManager with the application context, not the application object itself.
 */
package com.torbelix.android

import com.torbelix.android.logic.firebase.CrashManager

/**
 * Initializes the crash manager.
 */
suspend fun initCrashManagerTask(application: TentaApplication) {
    CrashManager.init(application.applicationContext)
}
