package com.torbelix.android.metafs.data

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.repo.entities.zone.TabSpec
import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.TentaHistoryStore
import com.torbelix.xwalk.refactor.XWalkView

import org.chromium.base.Callback

/** Helper class for metafs history db. */
class MetaFsHistoryHelper : AMetaFsHelper("history_pagestate") {
    /**
     * Null until init gets an instance from TentaHistoryStore. Every method below checks for null,
     * logs to Crashlytics and falls back instead of throwing.
     */
    private var historyStore: TentaHistoryStore? = null

    /** Fetches the history store and sets its db key. */
    @Synchronized
    fun init(context: Context) {
        historyStore = TentaHistoryStore.getInstance()
        // Without a store, init returns before setting the db key, and every later call takes its
        // fallback path.
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (init)")
            return
        }
        val key = getKey(context)
        Logger.METAFS.i { "initializing $dbName" }
        historyStore!!.setDbKey(key)
        Logger.METAFS.i { "initialized $dbName" }
    }

    /** Close (no op). */
    override fun close() {
        // no op
    }

    /** Delete related history for specified tab [tabId] in zone [zoneId]. */
    fun clearForTab(zoneId: Long, tabId: Long) {
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (clearForTab)")
            return
        }
        Logger.METAFS.i { "clearing history for zone $zoneId tab $tabId" }
        val err: Int = historyStore!!.clearForTab(zoneId, tabId)
        Logger.METAFS.i {
            "cleared history for zone $zoneId tab $tabId: ${AMetaFsHelper.getErrorName(err)}"
        }
    }

    /** Delete related history for specified zone [zoneId]. */
    fun clearForZone(zoneId: Long) {
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (clearForZone)")
            return
        }
        Logger.METAFS.i { "clearing history for zone $zoneId" }
        val err: Int = historyStore!!.clearForZone(zoneId)
        Logger.METAFS.i { "cleared history for zone $zoneId: ${AMetaFsHelper.getErrorName(err)}" }
    }

    /** Restores the history of [tab] through the history store; 0 without a store. */
    @Deprecated("")
    fun restore(web: XWalkView, tab: TabSpec, callback: Callback<Int>): Int {
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (restore)")
            // Returns 0 here without invoking callback.
            return 0
        }
        // Restores by zone and tab id; web is not passed on.
        val r: Int = historyStore!!.restore(tab.zoneId, tab.id, callback)
        Logger.METAFS.i { "result=$r" }
        return r
    }

    /** Re-key this db file. */
    override fun reKey(oldKey: String, newKey: String) {
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (reKey)")
            return
        }
        // The rekey result is only logged; callers are not told of failure.
        val err: Int = historyStore!!.rekeyDb(oldKey, newKey)
        Logger.METAFS.i {
            "changing key of $dbName: ${AMetaFsHelper.getErrorName(err)}"
        }
    }

    /** Run db sanity checks. */
    val isCorrupted: Boolean
        get() {
            if (null == historyStore) {
                FirebaseCrashlytics.getInstance()
                    .log("history store is null (isCorrupted)")
                // A missing store counts as corrupted.
                return true
            }
            val code: Int = historyStore!!.upgradeCheckDbState()
            // Any nonzero code from upgradeCheckDbState means corrupted.
            val c = code != 0
            Logger.METAFS.i { "history corrupted: $c" }
            return c
        }

    /**
     * Nukes the stored history for the domain of [nukeUrl].
     *
     * @return the history store's result code, or -20 when there is no history store
     */
    fun nukeUrlDomain(nukeUrl: String?, callback: Callback<LongArray>): Int {
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (nukeDomainUrl)")
            // Callers get -20 and callback is never invoked.
            return -20
        }
        Logger.METAFS.i { "nuking url=$nukeUrl" }
        return historyStore!!.nukeDomain(nukeUrl, callback)
    }

    /** Asks the history store to grind its db. */
    fun grind() {
        Logger.METAFS.i { "grinding" }
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (grind)")
            Logger.METAFS.i { "null history store" }
            return
        }
        historyStore!!.grind()
    }

    /** Resets the history store. */
    fun reset() {
        Logger.METAFS.i { "resetting" }
        if (null == historyStore) {
            FirebaseCrashlytics.getInstance()
                .log("history store is null (reset)")
            Logger.METAFS.i { "null history store" }
            return
        }
        historyStore!!.reset()
    }
}
