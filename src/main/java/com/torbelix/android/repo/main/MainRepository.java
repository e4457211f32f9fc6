/*
 * Owns the single Room database behind the main repository and reports its state through two
 * SingleFireLiveData flags. prepare checks the database file and a preference to report migration
 * status before init. init creates the singleton, and reload builds the database, posting ready as
 * true only when it opened. The static DAO accessors and runInTransaction all dereference the
 * singleton, so init must run first. ForeignKeyToggleLock serializes the foreign-key toggling done
 * by IMainBridge.inTransaction.
 */
package com.torbelix.android.repo.main;

import android.content.Context;

import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torbelix.android.repo.RepoKeyProvider;
import com.torbelix.android.repo.RepoStatus;
import com.torbelix.android.repo.RepositoryImpl;
import com.torbelix.android.repo.main.dao.BookmarkDao;
import com.torbelix.android.repo.main.dao.CardsDao;
import com.torbelix.android.repo.main.dao.MetaFsDao;
import com.torbelix.android.repo.main.dao.NotificationSiteDao;
import com.torbelix.android.repo.main.dao.VpnCenterDao;
import com.torbelix.android.repo.main.dao.ZoneDao;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

class MainRepository extends RepositoryImpl<MainDatabase> {

    static final String DATABASE_NAME = "tenta.db";

    private static MainRepository instance;

    static final SingleFireLiveData<Boolean> ready = new SingleFireLiveData<>();
    static final SingleFireLiveData<Boolean> migrated = new SingleFireLiveData<>();

    private static final MainDatabaseSetup setup = new MainDatabaseSetup();
    static final Object ForeignKeyToggleLock = new Object();


    private MainRepository(Context context, RepoKeyProvider keyProvider) {
        super(context, keyProvider);
    }

    private void postInit() {
        reload();
        setupForDebug();
    }

    static RepoStatus prepare(Context context) {
        boolean dbExists = context.getDatabasePath(DATABASE_NAME).exists();
        boolean isFresh = !dbExists; // not exists
        // A missing file also counts as transferred, so a fresh install never waits on migration;
        // otherwise the stored preference decides, defaulting to false.
        boolean isTransferred = isFresh || PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("tenta.db.transferred", false);
        migrated.postValue(isTransferred);
        return new RepoStatus(DATABASE_NAME, 45, isTransferred, isFresh);
    }
    static MainRepository init(Context context, RepoKeyProvider keyProvider) throws Exception {
        // The instance is created only once, but postInit runs on every call, so each init
        // rebuilds the database using the first call's context and key provider.
        if (instance == null) {
            instance = new MainRepository(context, keyProvider);
        }
        instance.postInit();
        return instance;
    }

    /**
     * fallbackToDestructiveMigration lets Room drop and recreate tables when no registered
     * migration covers the version change, and allowMainThreadQueries stops Room from rejecting
     * queries issued on the main thread.
     */
    private static MainDatabase buildDatabase(Context context, char[] dbPass) {
        try {
            return Room.databaseBuilder(context, MainDatabase.class, MainRepository.DATABASE_NAME)
                    .addCallback(setup.addAppSetup(context))
                    .addMigrations(setup.getMigrations())
                    .enableMultiInstanceInvalidation()
                    .fallbackToDestructiveMigration()
                    .setQueryExecutor(AppExecutor.syncThread())
                    .openHelperFactory(getFactory(dbPass))
                    .allowMainThreadQueries()
                    .build();
        } catch (Exception e) {
            // Any build failure yields null, which reload turns into ready being posted false
            // rather than an exception.
            return null;
        }
    }

    static RoomDatabase db() { return instance.database; }
    public static void peekIn() { instance.peek(); }

    static void runInTransaction(Runnable operations) {
        instance.database.runInTransaction(operations);
    }

    /**
     * True only when ready holds a non-null true; a value never posted and a posted false both
     * read as not ready.
     */
    static synchronized boolean isReady() {
        return ready != null && ready.getValue() != null && ready.getValue();
    }

    static void setForeignKeys(boolean enabled) {
        // Before init there is no instance, so the toggle is silently skipped.
        if (instance == null) return;
        instance.setForeignKeyCheck(enabled);
    }

    @Override
    public void reload() {
        if (isReady()) {
            ready.postValue(false);
        }
        // Locks on the ready flag so two reloads cannot rebuild the database at the same time;
        // ready is posted false first so observers see not-ready during the rebuild.
        synchronized (ready) {
            if (database != null && database.isOpen()) {
                ready.postValue(false);
            }
            database = buildDatabase(this.application, getDbKey());
            boolean isIntact = true;
            setForeignKeyCheck(isIntact);
            ready.postValue(database != null && database.isOpen());
        }
    }

    @Override
    public void reset() {
        // ready is cleared only when the file was actually deleted. The preference is set either
        // way, so a later prepare reports the data as transferred.
        if (application.deleteDatabase(DATABASE_NAME)) {
            // Reset is properly carried-out.
            ready.postValue(false);
        }
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("tenta.db.transferred", true).apply();
    }

    static VpnCenterDao vpnCenterDao() { return instance.database.vpnCenterDao(); }
    static ZoneDao zoneDao() { return instance.database.zoneDao(); }
    static BookmarkDao bookmarkDao() { return instance.database.bookmarkDao(); }
    static CardsDao cardsDao() { return instance.database.cardsDao(); }
    static MetaFsDao metaFsDao() { return instance.database.metaFsDao(); }
    static NotificationSiteDao notificationSiteDao() { return instance.database.notificationSiteDao(); }
}
