package com.torbelix.android

// Initialize the asset updater.
suspend fun initAssetUpdaterTask(application: TentaApplication) {
    // Same suspend (TentaApplication) shape as the other startup task functions.
    application.initAssetUpdater()
}
