/*
 * Holds the app's single Room database in a Singleton, opens it with a key from RepoKeyProvider,
 * and hands out each DAO through an accessor. Construction runs reload, which builds the database
 * and posts whether it opened to ready. isReady reads ready, and both transaction helpers do
 * nothing until it holds a value. The inTransaction overloads can switch foreign key checking off
 * for their body, holding lock while they do. reset empties and reseeds the same database object
 * in place instead of building a new one.
 */
package com.torbelix.android.repo.main

import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.amp.tiles.data.dao.AmpTileDao
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.data.dao.AvScanResultDao
import com.torbelix.android.data.dao.InfectedFileDao
import com.torbelix.android.favicons.FaviconDao
import com.torbelix.android.legacy.repo.LegacyDao
import com.torbelix.android.messaging.MessagingDao
import com.torbelix.android.metafs.repo.dao.MetaFsDao
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
import com.torbelix.android.repo.RepoKeyProvider
import com.torbelix.android.repo.RepoStatus
import com.torbelix.android.repo.RepositoryImpl
import com.torbelix.android.repo.main.dao.BlogNewsDao
import com.torbelix.android.repo.main.dao.BookmarkDao
import com.torbelix.android.repo.main.dao.VpnCenterDao
import com.torbelix.android.repo.main.dao.ZoneDao
import com.torbelix.android.reward.repo.RewardsDao
import com.torbelix.android.sync.repo.SyncDao
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.livedata.SingleFireLiveData
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MainDatabaseAccessor @Inject constructor(
    application: Context,
    keyProvider: RepoKeyProvider,
) : RepositoryImpl<MainDatabase>(application, keyProvider) {

    companion object {
        /**
         * Besides the builder, prepare uses this name to look for the database file on disk.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        val DATABASE_NAME: String = "tenta.db"
    }

    /**
     * Carries the result of the latest build: true when the database came back open, false when it
     * did not or is being replaced.
     */
    val ready = SingleFireLiveData<Boolean>()

    private val setup: MainDatabaseSetup = MainDatabaseSetup()

    /**
     * Serialises the transactions that switch foreign keys, so one body cannot run while another
     * has just turned checks back on.
     */
    private val lock = Any()

    /**
     * reload has to run before any DAO accessor, because every accessor dereferences database with
     * !! and would throw while it is null.
     */
    init {
        reload(keyProvider)
        setupForDebug()
    }

    override fun setupForDebug() {
    }

    private fun setForeignKeys(on: Boolean) {
        setForeignKeyCheck(on)
    }

    /**
     * Returns null when building throws, after recording the exception to Crashlytics; reload then
     * posts false. Because of the destructive fallback, a version with no matching migration drops
     * the existing tables instead of failing.
     */
    fun buildDatabase(context: Context, cs: CharArray): MainDatabase? {
        try {
            return Room.databaseBuilder(
                context,
                MainDatabase::class.java,
                DATABASE_NAME
            )
                .addCallback(setup.addAppSetup(context))
                .addMigrations(*setup.migrations)
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigration()
                .setQueryExecutor(AppExecutor.syncThread())
                .openHelperFactory(RepositoryImpl.getFactory(cs))
                .allowMainThreadQueries()
                .build()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    fun adBlockStatisticsDao(): AdBlockStatisticsDao {
        return this.database!!.adBlockStatisticsDao()
    }

    fun ampTileDao(): AmpTileDao {
        return this.database!!.ampTileDao()
    }

    fun antiFingerprintStatisticsDao(): AntiFingerprintStatisticsDao {
        return this.database!!.antiFingerprintStatisticsDao()
    }

    fun antiTrackStatisticsDao(): AntiTrackStatisticsDao {
        return this.database!!.antiTrackStatisticsDao()
    }

    fun avInfectedFileDao(): InfectedFileDao {
        return this.database!!.avInfectedFileDao()
    }

    fun avScanResultDao(): AvScanResultDao {
        return this.database!!.avScanResultDao()
    }

    fun blogNewsDao(): BlogNewsDao {
        return this.database!!.blogNewsDao()
    }

    fun bookmarkDao(): BookmarkDao {
        return this.database!!.bookmarkDao()
    }

    fun cardsDao(): CardsDao {
        return this.database!!.cardsDao()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun db(): RoomDatabase? {
        return this.database
    }

    fun faviconDao(): FaviconDao {
        return this.database!!.faviconDao()
    }

    /**
     * Returns without running anything when not ready. A null operation throws inside the try, and
     * any failure reaches the caller.
     */
    fun inTransaction(switchFK: Boolean, operation: Runnable?) {
        if (!isReady()) return
        try {
            if (switchFK) {
                // Foreign keys are switched off before runInTransaction opens its transaction, and
                // the finally turns them back on even when the operation throws.
                synchronized(lock) {
                    setForeignKeys(false)
                    try {
                        this.database!!.runInTransaction(operation!!)
                    } finally {
                        setForeignKeys(true)
                    }
                }
            } else {
                this.database!!.runInTransaction(operation!!)
            }
        } catch (e: Throwable) {
            // failures of the operation are passed on, so the caller learns nothing was committed
            throw e
        }
    }

    /**
     * Any value counts here, so this is false only before ready has first received a value.
     */
    @Synchronized
    fun isReady(): Boolean {
        return ready.getValue() != null
    }

    fun legacy(): LegacyDao {
        return this.database!!.legacy()
    }

    fun messaging(): MessagingDao {
        return this.database!!.messaging()
    }

    fun metaFsDao(): MetaFsDao {
        return this.database!!.metaFsDao()
    }

    fun peekIn() {
        peek()
    }

    /**
     * newInstall is true when no file with DATABASE_NAME exists yet, for example on first launch.
     * The fixed number is passed to RepoStatus as it stands.
     */
    @MainThread
    fun prepare(context: Context): RepoStatus? {
        val newInstall = !context.getDatabasePath(DATABASE_NAME).exists()
        return RepoStatus(DATABASE_NAME, 53, newInstall)
    }

    fun realIpStatisticsDao(): RealIpStatisticsDao {
        return this.database!!.realIpStatisticsDao()
    }

    /**
     * Observers first get false so they stop using the database that is about to be replaced. The
     * build runs while holding the ready monitor, which keeps two reloads from building at once.
     */
    override fun reload(keyProvider: RepoKeyProvider) {
        this.keyProvider = keyProvider
        if (this.isReady()) {
            ready.postValue(false)
        }
        synchronized(ready) {
            if (database != null && database!!.isOpen) {
                ready.postValue(false)
            }
            // getDbKey() must not return null here, or !! throws before any database is built.
            database = buildDatabase(application, getDbKey()!!)
            setForeignKeyCheck(true)
            // false both when buildDatabase returned null and when the built database is not open.
            val opened = (database != null && database!!.isOpen)
            ready.postValue(opened)
        }
    }

    override fun reset() {
        // The DAOs handed out keep this database object for the whole process, so it is emptied and
        // seeded in place, as a new file is: foreign keys off (a new connection has them off), and
        // the triggers that would add rows go first (the seeding makes them again). Emptying and
        // seeding are one transaction, so the app's live queries never see the database without
        // its zones (the active zone's ad-block profile read null and crashed the process).
        database?.run {
            // database?.run skips the whole reset when no database was ever built. Foreign keys go
            // off here, before runInTransaction, for the same reason the later line turns them on
            // outside it.
            setForeignKeys(false)
            openHelper.writableDatabase.execSQL("DROP TRIGGER IF EXISTS on_zone_deleted")
            openHelper.writableDatabase.execSQL("DROP TRIGGER IF EXISTS on_tab_inserted")
            // clearAllTables and the seeding share this one transaction, so a failure in either
            // rolls back both.
            runInTransaction(Runnable {
                clearAllTables()
                setup.onCreate(openHelper.writableDatabase)
            })
            // the seeding's own PRAGMA has no effect inside the transaction
            setForeignKeys(true)
        }
    }

    fun rewardsDao(): RewardsDao {
        return this.database!!.rewardsDao()
    }

    fun syncDao(): SyncDao {
        return this.database!!.syncDao()
    }

    fun vpnCenterDao(): VpnCenterDao {
        return this.database!!.vpnCenterDao()
    }

    fun vpnDataStatisticsDao(): VpnDataStatisticsDao {
        return this.database!!.vpnDataStatisticsDao()
    }

    fun webShieldStatisticsDao(): WebShieldStatisticsDao {
        return this.database!!.webShieldStatisticsDao()
    }

    fun zoneDao(): ZoneDao {
        return this.database!!.zoneDao()
    }

    /**
     * Returns null when not ready and also when the operation throws, because the catch swallows
     * it. A null result therefore cannot tell a failure apart from an operation that returned
     * null.
     */
    fun <V> inTransaction(switchFK: Boolean, operation: Callable<V>): V? {
        if (!isReady()) return null
        var result: V? = null
        try {
            if (switchFK) {
                synchronized(lock) {
                    setForeignKeys(false)
                    try {
                        // The switched branch returns from inside the synchronized block; the
                        // finally still re-enables foreign keys before the lock is released.
                        return database!!.runInTransaction(operation)
                    } finally {
                        setForeignKeys(true)
                    }
                }
            } else {
                // result is assigned only on this unswitched path; the switched path has already
                // returned.
                result = database!!.runInTransaction(operation)
            }
        } catch (e: Throwable) {
            // failures of the operation yield null
        }
        return result
    }
}
