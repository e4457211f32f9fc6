/*
 * Application class that holds injected handles to app-wide services; nothing shown here reads
 * these fields or triggers the injection.
 */
package com.torbelix.android

import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDexApplication
import com.avast.android.core.app.AppInitializer
import com.avast.android.secure.browser.billing.BillingHelper
import com.avast.android.secure.browser.billing.BillingManager
import com.torbelix.android.amp.tiles.logic.AmpManager
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.updater.UpdateJob
import dagger.Lazy
import javax.inject.Inject

/**
 * Open so that subclasses can extend it.
 */
open class ATentaApplication : MultiDexApplication() {

    /**
     * Each Lazy builds its object only on the first get(), and reading a lateinit field before
     * injection throws.
     */
    @Inject
    internal lateinit var appInitializer: Lazy<AppInitializer>

    @Inject
    internal lateinit var billingHelper: Lazy<BillingHelper>

    @Inject
    internal lateinit var billingManager: Lazy<BillingManager>

    @Inject
    internal lateinit var clientVM: Lazy<ClientVM>

    @Inject
    internal lateinit var ampManager: Lazy<AmpManager>

    @Inject
    internal lateinit var updateJob: Lazy<UpdateJob>

    @Inject
    internal lateinit var workerFactory: Lazy<HiltWorkerFactory>

}
