/*
 * Suspending task that calls initAmp on the given application instance.
 */
package com.torbelix.android

/**
 * Initialize AMP.
 */
suspend fun initAmpTask(application: TentaApplication) {
    application.initAmp()
}
