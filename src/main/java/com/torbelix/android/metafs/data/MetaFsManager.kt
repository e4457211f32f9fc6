/*
 * Gathers the app's MetaFs storage helpers in one singleton, registering each one in a map keyed
 * by its dbName as its property initializes. Readiness, key and service calls are forwarded
 * unchanged to the injected MetaFsInjectionHelper. The DOM storage helper is built and registered
 * only once the repos-ready callback runs, so lookups and closeAll before that point do not see
 * it. Recent download and encryption counts live in global properties and are updated under one
 * lock in the inner MetaFsRecentCount.
 */
package com.torbelix.android.metafs.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * MetaFsManager: contains the fs helper singletons
 * and forwards MetaFs calls to MetaFsInjectionHelper.
 */
@Singleton
class MetaFsManager @Inject constructor(
        @ApplicationContext context: Context,
        val injectionHelper: MetaFsInjectionHelper
) {
    /**
     * Must be declared above the helper properties, because their initializers run in order and
     * call addHelper, which needs this map to exist already.
     */
    private val helpers = mutableMapOf<String, AMetaFsHelper>()
    val recentCount = MetaFsRecentCount()
    private fun addHelper(helper: AMetaFsHelper) {
        // A later helper with the same dbName replaces the earlier entry.
        helpers[helper.dbName] = helper
    }
    fun getHelpers(): Collection<AMetaFsHelper> {
        // Returns the map's live values view, so it also reflects helpers registered later, such
        // as the DOM storage helper.
        return helpers.values
    }
    @Suppress("UNCHECKED_CAST")
    fun <H : AMetaFsHelper> getHelper(dbName: String): H? {
        // Because H is erased, the cast does not fail here, and a wrong type surfaces where the
        // caller uses the result; null means no helper has that name.
        return helpers[dbName] as? H
    }

    /**
     * Closes only the helpers registered so far.
     */
    fun closeAll() {
        getHelpers().forEach { it.close() }
    }

    // MetaFs callbacks
    fun onMetaFsReady(callback: () -> Unit) { injectionHelper.onMetaFsReady(callback) }
    fun onReposReady(callback: () -> Unit) { injectionHelper.onReposReady(callback) }
    fun isMetaFsReady() = injectionHelper.isMetaFsReady()
    fun getMetaFsKey(context: Context, dbName: String) = injectionHelper.getMetaFsKey(context, dbName)
    fun stopCloseDetectorService() = injectionHelper.stopCloseDetectorService()

    // Helper providers
    var mediaVaultAvailable: Boolean? = null

    /**
     * Each helper registers itself through apply as soon as it is constructed, with a block size
     * chosen per store.
     */
    val faviconHelper = MetaFsHelper("favicons", com.torbelix.fs.MetaFsManager.FS_BLOCK_SIZE_1K).apply { addHelper(this) }
    val tabshotsHelper = MetaFsHelper("tabshots", com.torbelix.fs.MetaFsManager.FS_BLOCK_SIZE_32K).apply { addHelper(this) }
    val vaultHelper = MetaFsHelper("vault", com.torbelix.fs.MetaFsManager.FS_BLOCK_SIZE_64K).apply { addHelper(this) }
    val vaultThumbsHelper = MetaFsHelper("vault_thumbs", com.torbelix.fs.MetaFsManager.FS_BLOCK_SIZE_4K).apply { addHelper(this) }
    val grinderHelper = MetaFsGrinderHelper().apply { addHelper(this) }
    val cacheHelper = MetaFsCacheHelper().apply { addHelper(this) }
    val cookieHelper = MetaFsCookieHelper().apply { addHelper(this) }
    val historyHelper = MetaFsHistoryHelper().apply { addHelper(this) }
    var domStorageHelper: XWalkDomStorageHelper? = null
    init {
        onReposReady {
            // Until this callback runs, domStorageHelper stays null and is missing from getHelpers
            // and allHelpers.
            domStorageHelper = XWalkDomStorageHelper(context).apply { addHelper(this) }
        }
    }
    /**
     * MetaFsRecentCount keeps recent activity counts:
     * - synchronized globalProp count of: downloads and encryptions
     * - addDownloads(x)
     * - addEncrypts(x)
     * - flow for unseenDownloadCount
     */
    inner class MetaFsRecentCount {
        private val lock = Object()
        /**
         * The read and write happen under the lock so concurrent additions are not lost; a stored
         * 3 plus addDownloads(2) writes 5.
         */
        fun addDownloads(count: Int) = synchronized(lock) {
            val n = injectionHelper.globalPropsGetInt("vault.recent.download.count", 0)!!
            injectionHelper.globalPropsSetInt("vault.recent.download.count", n + count)
        }
        fun addEncrypts(count: Int) = synchronized(lock) {
            val n = injectionHelper.globalPropsGetInt("vault.recent.encrypt.count", 0)!!
            injectionHelper.globalPropsSetInt("vault.recent.encrypt.count", n + count)
        }
        fun clearDownloads() = synchronized(lock) {
            injectionHelper.globalPropsSetInt("vault.recent.download.count", 0)
        }
        /**
         * Exposes the stored download count as a StateFlow that starts as null, runs on an IO
         * scope, and stays active five seconds after the last subscriber leaves.
         */
        val unseenDownloadCount = injectionHelper
                .globalPropsLoadInt("vault.recent.download.count")
                .stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(5000), null)
        /**
         * Sums both counters; 4 downloads and 1 encryption give 5.
         */
        fun getCount() = synchronized(lock) {
            injectionHelper.globalPropsGetInt("vault.recent.download.count", 0)!! +
                    injectionHelper.globalPropsGetInt("vault.recent.encrypt.count", 0)!!
        }
    }

    fun allHelpers(): IMetaFsHelper.All = object : IMetaFsHelper.All {
        // Each access builds a new ArrayList, so callers can change it without touching the
        // registry.
        override val all: ArrayList<IMetaFsHelper> get() = ArrayList(getHelpers())
    }

    companion object
}
