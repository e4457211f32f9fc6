/*
 * Holds process-wide startup state as a singleton view model. init creates the instance, builds
 * the database bridge on an IO coroutine and waits for the XWalk warmup, and each step reports
 * into its own ready flag. Callers register Runnables on single flags or on merged pairs of them
 * instead of polling, and they route main-database transactions through the bridge. The bridge is
 * written off the main thread, while ready sources are attached and shutDown writes values on the
 * main thread. Several accessors dereference instance or bridge directly, so they need init to
 * have run and, for the database ones, the bridge to be built.
 */
package com.torbelix.android.repo

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.data.SafeOps
import com.torbelix.android.logic.XWalkExtensionsInit
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.repo.main.MainDaoModule
import com.torbelix.android.repo.main.MainDatabaseAccessor
import com.torbelix.android.repo.props.PropsDaoModule
import com.torbelix.android.repo.props.PropsDatabaseAccessor
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.LocaleCenter
import com.torbelix.android.utils.livedata.ChangesOnlyLiveData
import com.torbelix.android.utils.livedata.ConditionMergerLiveData
import com.torbelix.android.utils.livedata.SingleFireLiveData
import com.torbelix.xwalk.refactor.UrlUtilities
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class AppVM(application: Application) : AndroidViewModel(application) {

    init {
        // postValue lets this callback run on any thread, and the locale is read with
        // Locale.getDefault() at the moment it fires.
        LocaleCenter.onChange { locale.postValue(Locale.getDefault()) }
    }

    /**
     * Runs once XWalk reports ready. It registers the current deeplink scheme with UrlUtilities,
     * hands the MetaFs helpers to EncryptionManager and initialises the grinder helper before it
     * sets metafsReady. Because of that order, onMetafsReady callbacks find encryption and the
     * grinder already set up, while extension init only starts after the flag.
     */
    private fun initPostXWalk() {
        UrlUtilities.addAcceptedScheme(LinkManager.current().deeplinkScheme)
        // MetaFs helper
        val metaFsHelper = retrieveMetaFsManager(app)
        Firebase.crashlytics.log("TNT-4096: xwalk ready, setting metaFsHelper to " + metaFsHelper.allHelpers())
        EncryptionManager.setMetaFsHelpers(metaFsHelper.allHelpers())
        // Init Grinder
        val grinderHelper = metaFsHelper.grinderHelper
        grinderHelper.init(getApplication())
        SafeOps.safeSetValue(metafsReady, true)
        XWalkExtensionsInit.init(getApplication())
    }

    companion object {
        const val KEY_TERMS_ACCEPTED = "Key.Splash.Init.TermsAccepted"

        private var instance: AppVM? = null
        /**
         * Volatile because initBridge assigns it on an IO thread while other threads read it.
         */
        @Volatile
        private var bridge: DbBridge? = null
        private val reposReady = SingleFireLiveData<Boolean>()
        private val appReady = SingleFireLiveData<Boolean>()
        private val metafsReady = SingleFireLiveData<Boolean>()
        private val resetDone = SingleFireLiveData<Boolean>()
        private val locale = MediatorLiveData<Locale>()

        /**
         * Both merged flags take reposReady as one of their inputs, so a change to reposReady
         * reaches both.
         */
        val reposAndMetafsReady = ConditionMergerLiveData(mutableListOf(metafsReady, reposReady))
        val appAndReposReady = ConditionMergerLiveData(mutableListOf(appReady, reposReady))

        @JvmStatic
        val app: Application
            get() = instance!!.getApplication()

        @JvmStatic
        @MainThread
        fun init(application: Application) {
            // A repeat call keeps the first AppVM and its Application. It requeues the existing
            // bridge and reattaches that bridge's ready signal to reposReady, which shutDown
            // detached.
            if (instance == null) { // first
                instance = AppVM(application)
                // setup our bridges
                initBridge(application)
            } else {
                // everything exists already, just requeue the make-ready query
                bridge!!.requeue(application)
                // and re-expose as our ready
                reposReady.addSource(bridge!!.ready()) { reposReady.setValue(it) }
            }
            // listen for xwalk ready
            XWalkWarmup.listen("AppVM.init", application) { instance!!.initPostXWalk() }
        }

        fun initBridge(application: Application) {
            // The two entry-point lookups run in parallel and awaitAll joins them, so both
            // accessors are assigned before DbBridge is built.
            CoroutineScope(Dispatchers.IO).launch {
                var mainDb: MainDatabaseAccessor? = null
                var propsDb: PropsDatabaseAccessor? = null
                awaitAll(
                    async {
                        mainDb = EntryPointAccessors
                            .fromApplication(application,
                                MainDaoModule.MainDatabaseAccessorEntryPoint::class.java)
                            .mainDatabaseAccessor()
                    },
                    async {
                        propsDb = EntryPointAccessors
                            .fromApplication(application,
                                PropsDaoModule.PropsDatabaseAccessorEntryPoint::class.java)
                            .propsDatabaseAccessor()
                    }
                )
                bridge = DbBridge(application, mainDb!!, propsDb!!)
                // addSource on a MediatorLiveData must run on the main thread, so the bridge's
                // ready signal is exposed only after this hop to Dispatchers.Main.
                CoroutineScope(Dispatchers.Main).launch {
                    reposReady.addSource(bridge!!.ready()) { reposReady.value = it }
                }
            }
        }

        @JvmStatic
        fun isMetafsReady(): Boolean = metafsReady.value == true

        fun appLocale(): LiveData<Locale> {
            // Each call wraps the shared locale source in a new ChangesOnlyLiveData.
            return ChangesOnlyLiveData(locale)
        }

        /**
         * Each on* registration gives onFirst a predicate that accepts only true, so a false value
         * from setAppReady or shutDown does not count as ready.
         */
        fun onAppAndReposReady(callback: Runnable) {
            appAndReposReady.onFirst({ it == true }, callback)
        }

        fun onAppReady(callback: Runnable) {
            appReady.onFirst({ it == true }, callback)
        }

        @JvmStatic
        fun onMetafsReady(callback: Runnable) {
            metafsReady.onFirst({ it == true }, callback)
        }

        @JvmStatic
        fun onReposAndMetafsReady(callback: Runnable) {
            reposAndMetafsReady.onFirst({ it == true }, callback)
        }

        @JvmStatic
        fun onReposReady(callback: Runnable) {
            reposReady.onFirst({ it == true }, callback)
        }

        fun onResetDone(callback: Runnable) {
            resetDone.onFirst({ it == true }, callback)
        }

        @JvmStatic
        fun peekInMain() {
            // Throws NullPointerException until initBridge has assigned the bridge, and the same
            // holds for peekInProps and requeueBridge.
            bridge!!.mainDatabaseAccessor.peekIn()
        }

        fun peekInProps() {
            bridge!!.propsDatabaseAccessor.peekIn()
        }

        @JvmStatic
        fun requeueBridge() {
            bridge!!.requeue(app)
        }

        fun resetRepos() {
            // The installation id is preserved first, before EncryptionManager resets the database
            // accessor.
            retrieveGlobalPropsRepository().preserveInstallationId(app)
            EncryptionManager.resetDatabaseAccessor()
        }

        fun runInTransaction(operation: Runnable) {
            runInTransaction(false, operation)
        }

        fun runInTransaction(background: Boolean, operation: Runnable)
        = runInTransaction(background, false, operation)

        /**
         * Does nothing before init. Before the bridge is built it throws IllegalStateException on the
         * calling thread, so a caller such as VpnSyncImpl.reload reports the failure instead of taking
         * the operation as done. With background true the operation runs on IO and this returns
         * before it completes.
         */
        @JvmStatic
        fun runInTransaction(background: Boolean, switchFK: Boolean, operation: Runnable) {
            if (instance == null) {
                return
            }
            // The bridge is read once into a local, so a background operation uses the same bridge
            // that was checked here.
            val currentBridge = checkNotNull(bridge) { "database bridge not built yet" }
            if (background) {
                CoroutineScope(Dispatchers.IO).launch {
                    currentBridge.mainDatabaseAccessor.inTransaction(switchFK, operation)
                }
            } else {
                currentBridge.mainDatabaseAccessor.inTransaction(switchFK, operation)
            }
        }

        fun <V> runInTransaction(operation: Callable<V>): V?
        = runInTransaction(false, operation)

        /**
         * Returns null before init, and that is indistinguishable from an operation that returned
         * null. Throws IllegalStateException before the bridge is built.
         */
        fun <V> runInTransaction(switchFK: Boolean, operation: Callable<V>): V? {
            if (instance == null) {
                return null
            }
            val currentBridge = checkNotNull(bridge) { "database bridge not built yet" }
            return currentBridge.mainDatabaseAccessor.inTransaction(switchFK, operation)
        }

        @JvmStatic
        fun setAppReady(ready: Boolean) {
            // postValue makes this callable from any thread, but the new value is applied later on
            // the main thread.
            appReady.postValue(ready)
        }

        fun setResetDone() {
            resetDone.postValue(true)
        }

        fun shutDown() {
            // Uses setValue, so it must run on the main thread. It clears only the repos and
            // MetaFs flags and leaves appReady and resetDone unchanged.
            if (instance == null) return
            reposReady.removeSource(bridge!!.ready())
            reposReady.value = false
            metafsReady.value = false
        }

        fun state() : String {
            // Locale.US keeps the output independent of the device locale. Before init with
            // nothing set, the result is "not inited || appready: null || reposready: null ||
            // metafsready: null".
            val locale = Locale.US
            val format = "%sinited || appready: %s || reposready: %s || metafsready: %s"
            val args = arrayOf(
                if (instance == null) "not " else "",
                appReady.value, reposReady.value, metafsReady.value
            )
            return String.format(locale, format, *args)
        }
    }
}
