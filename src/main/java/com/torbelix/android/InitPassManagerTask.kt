/*
 * Suspending wrapper that delegates straight to the application's initPassManager method.
 */
package com.torbelix.android

/** Initialize password manager. */
suspend fun initPassManagerTask(application: TentaApplication) {
    application.initPassManager()
}
