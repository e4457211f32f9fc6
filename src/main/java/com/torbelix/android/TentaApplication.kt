package com.torbelix.android

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.asFlow
import androidx.work.Configuration
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.billing.license.ProFeature
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.jobs.init
import com.torbelix.android.jobs.AutoCompleteController
import com.torbelix.android.logic.XWalkExtensionsInit
import com.torbelix.android.logic.XWalkNetErrorHelper
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.logic.browser.EFFAgent
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.logic.firebase.CrashManager
import com.torbelix.android.logic.firebase.RemoteConfigManager
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.logic.system.LocalBroadcastManager
import com.torbelix.android.metafs.MetaFsModule
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor
import com.torbelix.android.metafs.util.MetaFsIntentProvider
import com.torbelix.android.mimic.MimicIntentProviderImpl
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.process.ProcessUtils
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.EncryptionManager
import com.torbelix.android.repo.Repository
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.DayNightViewModel
import com.torbelix.android.utils.DeepLinkProvider
import com.torbelix.android.utils.DeepLinkProviderBase
import com.torbelix.android.utils.JavaGoRegexpEngine
import com.torbelix.android.utils.LegacyBillingSetup
import com.torbelix.android.utils.LocaleCenter
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.videodownloader.VideoChecker
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import wrapper.Wrapper
import java.util.concurrent.TimeUnit

/**
 * Tenta Application class.
 */

///////////////////////////////////////////////////////////////////////////////////////////////////
// Infrastructure
///////////////////////////////////////////////////////////////////////////////////////////////////
@HiltAndroidApp
class TentaApplication : Hilt_TentaApplication(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory.get()).build()

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @AddTrace(name = "app_create")
    override fun onCreate() {

        // The trace starts before super.onCreate so that injection time is counted too.
        val appCreateTrace = FirebasePerformance.startTrace("app_create")

        // Hilt injects the application's fields inside super.onCreate, so injected providers such
        // as workerFactory, updateJob and ampManager may only be used after this call.
        super.onCreate()
        val pu: ProcessUtils = ProcessUtils
        val pname = "Current process name is ${if (pu.isBrowserProcess()) "Browser" else "Sandbox?"}: ${pu.processName}"
        println(pname)
        if (!pu.isBrowserProcess()) {
            // outside the browser process only the net error helper is initialized
            XWalkNetErrorHelper.init(applicationContext)
            // Every return path must stop the trace, otherwise it is left open.
            appCreateTrace.stop()
            return
        } else {
            // init logger for browser process
            Logger.setup()
        }

        // Insert context for Meta Services
        MetaFsModule.context = this

        XWalkWarmup.listen("App init", this, object : XWalkWarmup.WarmupCallback {
            override fun onWarmedUp() {
                // XWalk ready
                onXwalkReadyAsync()
            }
        })

        // The async start-up steps (asset updater, billing, jobs, ...) are launched first and not
        // awaited, then the AMP, password-manager, services and crash-manager steps run synchronously.
        AppVM.onReposReady {
            onReposReadyAsync(this)
            onReposReadySync(this)
        }

        // Repositories, encryption and the other start-up steps, held like the block below so that
        // AppVM.app is set before the first component starts; AppVM.init (main thread) fires reposReady.
        runBlocking { appInitSync(this@TentaApplication) }

        // This launch is not awaited, so onCreate returns while these setups may still be running.
        CoroutineScope(AppExecutor.asyncThreadDispatcher()).launch {
            // set up the Go regexp engine
            val reGoMigration = async { JavaGoRegexpEngine.setup() }
            // native wrapper log level
            val setDebug = async { Wrapper.setLogLevel(0L) }
            // EFF behaviour
            val setupEffAgent = async { EFFAgent.setup(this@TentaApplication) }
            // init auto-complete
            val setupAutoComplete = async { AutoCompleteController.setup(this@TentaApplication) }
            // init video checker
            val initVideoChecker = async { VideoChecker.init() }

            // await init ends
            awaitAll(reGoMigration, setDebug, setupEffAgent, setupAutoComplete, initVideoChecker)
        }
        // runBlocking holds onCreate until both tasks finish, so the MetaFs intent provider and
        // the local broadcast setup are in place before the first component starts. Both async
        // blocks share runBlocking's single event-loop thread, so they run one after the other,
        // not in parallel.
        runBlocking {
            awaitAll(
                async { setupIntentProviders() },
                async { registerReceivers() }
            )
        }

        appCreateTrace.stop()
    }

    private fun onXwalkReadyAsync(): Job =
        CoroutineScope(AppExecutor.asyncThreadDispatcher()).launch {
            // the engine-ready step of OnXwalkReadyAsync.kt
            com.torbelix.android.onXwalkReadyAsync(this)
        }

    private fun onReposReadyAsync(application: TentaApplication): Job =
        CoroutineScope(AppExecutor.asyncThreadDispatcher()).launch {
            reposReadyAsync(this, application, this@TentaApplication)
        }

    /**
     * This blocks whichever thread runs the repos-ready callback until the four sync steps are
     * done; they run in turn on that thread.
     */
    private fun onReposReadySync(application: TentaApplication): List<Unit> = runBlocking {
        reposReadySync(this, application, this@TentaApplication)
    }

    /**
     * Each given class is enabled in turn; an empty argument list does nothing.
     */
    internal fun enableServices(vararg cs: Class<*>) {
        for (c in cs) {
            TentaUtils.enableComponent(this, c)
        }
    }

    internal fun registerReceivers() {
        LocalBroadcastManager.setup(this)
    }

    /** The counterpart of [registerReceivers] (the older reset and home screens call it before they end). */
    fun unregisterReceivers() {
        LocalBroadcastManager.tearDown(this)
    }

    /** The start-up steps again once the older PIN screen has set a PIN (step 1), which keys the databases. */
    fun init(step: Int) = runBlocking { appInitSync(this@TentaApplication) }

    internal fun setupIntentProviders() {
        // Set intent provider
        MetaFsService.setIntentProvider(MetaIntentProvider())
        MimicVpnService.setIntentProvider(MimicIntentProviderImpl())
    }

    internal fun initAssetUpdater() {
        XWalkExtensionsInit.listen {
            try {
                // setup background job for auto-updating assets
                updateJob.get().setupJob()
            } catch (e: Exception) {
                // setup failures are ignored
            }
        }
    }

    internal fun initAmp() {
        XWalkExtensionsInit.listen {
            try {
                val manager = ampManager.get()
                // Work is scheduled only when the manager reports itself available; setup errors
                // are swallowed so app start is not aborted.
                if (manager.available) {
                    manager.setupWork(1, TimeUnit.DAYS, TentaResourceClient.getUserAgent(true), 20)
                }
            } catch (e: Exception) {
                // setup failures are ignored
            }
        }
    }

    internal fun initPassManager() {
        XWalkExtensionsInit.listen { SaveFormDataSetting() }
    }

    /**
     * collect suspends for as long as the flow emits, so the calling coroutine never moves past
     * this point while the license is observed.
     */
    internal suspend fun initBilling(manager: BillingManager, vm: ClientVM) {
        // follow license changes and apply them to the client state
        manager.license.stateFlow.asFlow().filterNotNull().collect(BillingLicenseCollector(this, manager, vm))
    }

    internal fun handleSubscription(manager: BillingManager?, vm: ClientVM?, feature: ProFeature?) {
        // A null license does not clear the Pro state; the stored feature is restored. The
        // subscription is registered only for a non-null feature.
        if (feature == null) {
            // no active license, fall back to the stored feature
            vm?.setProFeature(vm.storedProFeature)
        } else {
            vm?.setProFeature(feature)
            manager?.let { LegacyBillingSetup.registerSubscription(it) }
        }
    }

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

    companion object {
        /** The older PIN screen's way to [EncryptionManager.ensurePIN]. */
        @JvmStatic
        fun ensurePIN(context: Context) = EncryptionManager.ensurePIN(context)
    }

    class MetaIntentProvider : MetaFsIntentProvider {

        override fun getOperationIntent(context: Context, operationType: MetaFsOperationDescriptor.Type,
                                        destination: String, bundle: Bundle?): PendingIntent? {
            var deeplink: DeepLinkProviderBase? = null

            when (operationType) {
                // For decryption, replace the external storage path with the local file system root
                MetaFsOperationDescriptor.Type.DECRYPT -> {
                    val storage = Environment.getExternalStorageDirectory().absolutePath
                    // replace swaps every occurrence of the storage path, not only a leading one;
                    // "/storage/emulated/0/Docs/a.txt" becomes the local root followed by
                    // "/Docs/a.txt".
                    val fsPlacement = destination.replace(storage, FileManager.FileSystem.LOCAL.rootPath)
                    deeplink = DeepLinkProvider.forVault(context, fsPlacement)
                }
                // Prefix the Vault root if the destination isn't under it
                MetaFsOperationDescriptor.Type.ENCRYPT,
                MetaFsOperationDescriptor.Type.MOVE,
                MetaFsOperationDescriptor.Type.RENAME_FILE,
                MetaFsOperationDescriptor.Type.RENAME_FOLDER -> {
                    val fs = FileManager.FileSystem.VAULT
                    val rootPath = PathUtil.getPathRoot(destination)
                    // The roots are compared case-insensitively. The Vault root is joined with no
                    // separator, so the destination's own leading separator must provide it.
                    val fsPlacement =
                        if (!fs.rootPath.equals(rootPath, ignoreCase = true)) "${fs.rootPath}$destination"
                        else destination
                    deeplink = DeepLinkProvider.forVault(context, fsPlacement)
                }
                // Download
                MetaFsOperationDescriptor.Type.DOWNLOAD -> {
                    // Downloads always open the same Vault target, whatever the destination.
                    deeplink = DeepLinkProvider.forVault(context, "action.downloads")
                }
                else -> {}
            }

            // Types not handled above yield no deep link and therefore a null PendingIntent.
            return deeplink?.asPending()
        }
    }
}
