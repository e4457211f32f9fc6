package com.torbelix.android

import com.torbelix.android.logic.system.CloseDetectorService
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.mimic.MimicVpnService

/**
 * Setup intent providers, enable background services
 * (CloseDetectorService, MimicVpnService, MetaFsService) and register receivers.
 */
suspend fun setupServicesTask(application: TentaApplication) {
    // Runs in sequence: intent providers, then the three services, then receivers.
    application.setupIntentProviders()
    application.enableServices(
            CloseDetectorService::class.java,
            MimicVpnService::class.java,
            MetaFsService::class.java
    )

    application.registerReceivers()
}
