package com.torbelix.android.repo.main;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.torbelix.android.repo.DbSwitchGenerator;
import com.torbelix.android.repo.IRepoBridge;
import com.torbelix.android.repo.MainSwitchGenerator;
import com.torbelix.android.repo.RepoKeyProvider;
import com.torbelix.android.repo.RepoStatus;
import com.torbelix.android.repo.Repository;

@SuppressWarnings("WeakerAccess")
public interface IMainBridge extends IRepoBridge {

    @Override
    default RepoStatus prepare(Context context) {
        return MainRepository.prepare(context);
    }
    @Override
    default Repository init(Context context, RepoKeyProvider passport) throws Exception {
        return MainRepository.init(context, passport);
    }
    @Override
    default MutableLiveData<Boolean> migrated() {
        return MainRepository.migrated;
    }
    @Override
    default MutableLiveData<Boolean> ready() {
        return MainRepository.ready;
    }
    @Override
    default void peekIn() {
        MainRepository.peekIn();
    }
    @Override
    default DbSwitchGenerator getSwitchGenerator() {
        return new MainSwitchGenerator();
    }



    /**
     * Perform a batch of write-operations within a single DB transaction.
     * @param disableFKConstraints  Set true for DB operations which don't require, or circumvent
     *                              FOREIGN KEY constraints. This switch will reduce overhead by
     *                              not enabling those constrains' checking during the operation,
     *                              and will also guarantee atomicity of the operation.
     * @param operations            A Runnable to execute within the transaction.
     */
    default void inTransaction(boolean disableFKConstraints, Runnable operations) {
        // Does nothing while the repository is not ready. Any failure below is passed on to the
        // caller, so a failed batch cannot be mistaken for a completed one.
        if (!MainRepository.isReady()) return;
        try {
            if (disableFKConstraints) {
                // The lock keeps two callers from interleaving the off/on toggles. Without it, one
                // caller could re-enable checks while another's transaction still relies on them
                // being off.
                synchronized (MainRepository.ForeignKeyToggleLock) {
                    MainRepository.setForeignKeys(false);
                    try {
                        MainRepository.runInTransaction(operations);
                    } finally {
                        // Checks are restored even if the transaction throws.
                        MainRepository.setForeignKeys(true);
                    }
                }
            } else {
                MainRepository.runInTransaction(operations);
            }
        } catch (Throwable t) {
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        }
    }

}
