package com.torbelix.android.repo;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

/**
 * Repository bootstrap: prepare reports status, ensureTransfer migrates, and init opens the
 * repository.
 */
public interface IRepoBridge {
    /**
     * Checks for db update status and prepares db transfer if necessary
     */
    RepoStatus prepare(final Context context);

    /**
     * Transfers db if necessary
     * @param context           application context
     * @param status            repo status bundle
     * @param keyProvider       db key provider
     * @param switchGenerator   matches update procedure to db version
     */
    default void ensureTransfer(final Context context, final RepoStatus status, final RepoKeyProvider keyProvider, final DbSwitchGenerator switchGenerator) throws Exception {
        // A clean install is recorded as transferred without copying anything. Only an unmigrated
        // database is transferred.
        final boolean migrating = !status.migrated || status.clean;
        if (!status.migrated)
            DBSwitcher.transferDB(context, status.name, status.version, keyProvider, switchGenerator);
        // Reached only if transferDB returned without throwing. The flag is stored under
        // "<name>.transferred".
        if (migrating)
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(status.name + ".transferred", true).apply();
        // postValue delivers on the main thread later, so observers see true after this method
        // returns.
        migrated().postValue(true);
    }

    /**
     * Initializes repo
     * @param context       application context
     * @param keyProvider   db key provider
     * @return initialized repo
     */
    Repository init(final Context context, final RepoKeyProvider keyProvider) throws Exception;

    /**
     * Provides setup commands for db update
     * @return setup object
     */
    DbSwitchGenerator getSwitchGenerator();

    /**
     * Access to 'migrated' flag, allows observing when db migration completes
     */
    MutableLiveData<Boolean> migrated();

    /**
     * Access to 'ready' flag, allows observing when db initialization completes
     */
    MutableLiveData<Boolean> ready();

    void peekIn();
}
