package com.torbelix.android

import com.avast.android.secure.browser.billing.BillingHelper
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.jobs.init
import com.torbelix.android.logic.firebase.CrashManager
import com.torbelix.android.logic.firebase.RemoteConfigManager
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.EncryptionManager
import com.torbelix.android.repo.Repository
import com.torbelix.android.utils.DayNightViewModel
import com.torbelix.android.utils.LocaleCenter
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

@HiltAndroidApp
class TentaApplication : BaseApplication() {

    /**
     * Lazy defers creating BillingHelper until get() runs inside the first parallel group.
     */
    @Inject
    internal lateinit var billingHelper: Lazy<BillingHelper>

    /**
     * Suspends until both groups finish. coroutineScope cancels the remaining tasks and rethrows
     * if any one of them fails.
     */
    suspend fun appInitSync(app: TentaApplication) = coroutineScope {
        // The first group runs in parallel and must finish before the PIN is ensured
        awaitAll(
            async { Repository.setup(app) },
            async { LocaleCenter.init(app) },
            async { BrowserNotification.init(app) },
            async { DayNightViewModel.initApp(app) },
            async { billingHelper.get().initBilling(app) }
        )
        EncryptionManager.ensurePIN(app)
        // Starts only after ensurePIN returns. These four tasks run in parallel with each other.
        awaitAll(
            async { AppVM.init(app) },
            async { NetworkInfoVM.init(app) },
            async { RemoteConfigManager.setup() },
            async { CrashManager.setup() }
        )
    }

}
