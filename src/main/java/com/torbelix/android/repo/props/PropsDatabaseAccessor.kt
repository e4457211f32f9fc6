/*
 * Opens the encrypted Room props database, rebuilds it on demand, and hands out its three DAOs.
 * Construction runs reload, which builds the database with the key provider's key and
 * PropsDatabaseSetup's migrations and callbacks. It then posts to ready whether the build
 * succeeded. pref, global and vpn dereference the database with !!, so callers should check
 * readiness first.
 */
package com.torbelix.android.repo.props

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.Room
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.repo.RepoKeyProvider
import com.torbelix.android.repo.RepoStatus
import com.torbelix.android.repo.RepositoryImpl
import com.torbelix.android.repo.props.dao.GlobalPropsDao
import com.torbelix.android.repo.props.dao.PrefPropsDao
import com.torbelix.android.repo.props.dao.VpnPropsDao
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.livedata.SingleFireLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PropsDatabaseAccessor @Inject constructor(
        application: Context,
        keyProvider: RepoKeyProvider
) : RepositoryImpl<PropsDatabase>(application, keyProvider) {

    /** for detecting readiness */
    val ready: SingleFireLiveData<Boolean> = SingleFireLiveData()

    /**
     * One object serves as Room's lifecycle callback and as the source of the migration list on
     * every rebuild.
     */
    private val setup = PropsDatabaseSetup()

    init {
        reload(keyProvider)
        setupForDebug()
    }

    override fun setupForDebug() {
    }

    fun buildDatabase(application: Context,
                      dbKey: CharArray): PropsDatabase? {
        return try {
            // If no migration chain links the stored version to the current one,
            // fallbackToDestructiveMigration makes Room drop and recreate the tables instead of
            // failing. Main-thread queries are allowed, so DAO calls may block the caller.
            Room.databaseBuilder(application, PropsDatabase::class.java, DATABASE_NAME)
                    .addCallback(setup)
                    .addMigrations(*setup.migrations)
                    .enableMultiInstanceInvalidation()
                    .fallbackToDestructiveMigration()
                    .setQueryExecutor(AppExecutor.syncThread())
                    .openHelperFactory(getFactory(dbKey))
                    .allowMainThreadQueries()
                    .build()
        } catch (e: Exception) {
            // A failed build is reported and returns null, which reload turns into a false
            // readiness value.
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    override fun reload(keyProvider: RepoKeyProvider) {
        this.keyProvider = keyProvider
        if (isReady()) {
            ready.postValue(false)
        }
        synchronized(ready) {
            if (database != null && database!!.isOpen) {
                ready.postValue(false)
            }
            // A missing key makes getDbKey()!! throw here, outside buildDatabase's catch.
            database = buildDatabase(application, getDbKey()!!)
            setForeignKeyCheck(true)
            ready.postValue(database != null)
        }
    }

    override fun reset() {
        // Emptied in place, not deleted: the DAOs handed out keep this database object.
        database?.clearAllTables()
    }

    fun pref(): PrefPropsDao {
        // Throws NullPointerException when the last build returned null; global and vpn behave the
        // same way.
        return database!!.pref()
    }

    fun global(): GlobalPropsDao {
        return database!!.global()
    }

    fun vpn(): VpnPropsDao {
        return database!!.vpn()
    }

    fun prepare(context: Context): RepoStatus {
        val clean = !context.getDatabasePath(DATABASE_NAME).exists()
        return RepoStatus(DATABASE_NAME, 4, clean)
    }

    @Synchronized
    fun isReady(): Boolean {
        // Checks only that a value is present, so a posted false also counts as ready.
        return ready.getValue() != null
    }

    fun peekIn() {
        peek()
    }

    companion object {

        /**********************************
         * DATABASE
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        val DATABASE_NAME = "tprefs.db"
    }
}
