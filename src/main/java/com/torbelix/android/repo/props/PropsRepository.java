package com.torbelix.android.repo.props;

import android.content.Context;

import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torbelix.android.repo.RepoKeyProvider;
import com.torbelix.android.repo.RepoStatus;
import com.torbelix.android.repo.RepositoryImpl;
import com.torbelix.android.repo.props.dao.GlobalPropsDao;
import com.torbelix.android.repo.props.dao.MessagingDao;
import com.torbelix.android.repo.props.dao.PrefPropsDao;
import com.torbelix.android.repo.props.dao.VpnPropsDao;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

/**
 * Main and only access point to all DAOs in properties (preferences) sub-domain.
 * Provides access to individual and general preference classes and
 * all available DAOs.
 *
 * @see GlobalPropsDao
 * @see PrefPropsDao
 */
class PropsRepository extends RepositoryImpl<PropsDatabase> {

	static final String DATABASE_NAME = "tprefs.db";

	private static PropsRepository instance;

	/**
	 * ready turns true only after a database is built successfully. reload and reset post false.
	 */
	public static final SingleFireLiveData<Boolean> ready = new SingleFireLiveData<>();
	public static final SingleFireLiveData<Boolean> migrated = new SingleFireLiveData<>();

	private static final PropsDatabaseSetup setup = new PropsDatabaseSetup();

	private PropsRepository(Context context, RepoKeyProvider repoKeyProvider) {
		super(context, repoKeyProvider);
	}

	private void postInit() {
		// The database must be rebuilt before setupForDebug runs on it.
		reload();
		setupForDebug();
	}

	/**
	 * Called before repository instance initialization.
	 * Checks whether the database file exists and whether
	 * its data has already been transferred.
	 *
	 * @param context Initialization Context.
	 * @return Status of the repository.
	 */
	static RepoStatus prepare(Context context) {
		boolean exists = context.getDatabasePath(DATABASE_NAME).exists();
		// Without a database file there is nothing to transfer, so it counts as migrated.
		boolean migrated = true;
		if (exists) {
			migrated = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tprefs.db.transferred", false);
		}
		PropsRepository.migrated.postValue(migrated);
		// The last argument is true only when the database file does not yet exist.
		return new RepoStatus(DATABASE_NAME, 4, migrated, !exists);
	}

	static PropsRepository init(Context context, RepoKeyProvider repoKeyProvider) throws Exception {
		// Repeated calls keep the same instance but rerun postInit, rebuilding the database each
		// time.
		if (instance == null) {
			instance = new PropsRepository(context, repoKeyProvider);
		}
		instance.postInit();
		return instance;
	}

	/**
	 * Main method to initialize the database (re-)creation.
	 *
	 * @param context DB context.
	 * @param dbKey   Database encryption key.
	 * @return New database or null in case of failure.
	 */
	private static PropsDatabase buildDatabase(Context context, char[] dbKey) {
		// Any build failure yields null, and reload then posts ready as false. Queries use the
		// sync executor and are also allowed on the main thread.
		try {
			return Room.databaseBuilder(context, PropsDatabase.class, DATABASE_NAME)
				.addCallback(setup)
				.addMigrations(setup.getMigrations())
				.enableMultiInstanceInvalidation()
				.fallbackToDestructiveMigration()
				.setQueryExecutor(AppExecutor.syncThread())
				.openHelperFactory(getFactory(dbKey))
				.allowMainThreadQueries()
				.build();
		} catch (Exception e) {
			return null;
		}
	}

	static RoomDatabase db() {
		return instance.database;
	}

	public static void peekIn() {
		instance.peek();
	}

	static synchronized boolean isReady() {
		// An unset value counts as not ready.
		return ready != null && ready.getValue() != null && ready.getValue();
	}

	@Override
	public void reload() {
		// false is posted before rebuilding, so observers stop using the old database.
		if (isReady()) {
			ready.postValue(false);
		}

		synchronized (ready) {
			if (this.database != null && this.database.isOpen()) {
				ready.postValue(false);
				this.database.close();
			}
			this.database = buildDatabase(this.application, getDbKey());
			// Foreign key checks are re-enabled on every newly built database.
			setForeignKeyCheck(true);
			ready.postValue(this.database != null);
		}
	}

	@Override
	public void reset() {
		if (this.application.deleteDatabase(DATABASE_NAME)) {
			ready.postValue(false);
		}
		// The transferred flag is set even if the delete fails, so a later prepare reports the
		// data as migrated.
		PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("tprefs.db.transferred", true).apply();
	}

	static GlobalPropsDao global() {
		// These accessors are valid only after init has set instance and its database.
		return instance.database.global();
	}

	static PrefPropsDao pref() {
		return instance.database.pref();
	}

	static VpnPropsDao vpn() {
		return instance.database.vpn();
	}

	static MessagingDao messaging() {
		return instance.database.messaging();
	}
}
