/*
 * Keeps one lazily opened MetaFileSystem handle for a named db, guarded by a private lock. The
 * key-based open checks that metafs is ready, asks MetaFsManager to open the db with the stored
 * block size, and throws with the manager's error name on failure. The context-based open derives
 * the key through getKey and delegates. reKey goes through the key-based open, and close releases
 * the handle and clears it so a later open reopens it.
 */
package com.torbelix.android.metafs.data

import android.content.Context

import androidx.annotation.AnyThread

import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.utils.Logger
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.MetaFsManager

/** Helper for a single metafs database, opened with [blockSize]. */
class MetaFsHelper(dbName: String?, val blockSize: Int) : AMetaFsHelper(dbName!!) {
    /**
     * Null until an open succeeds and again after close; every read and write happens while
     * holding lock.
     */
    private var metaFileSystem: MetaFileSystem? = null
    private val lock = Object()

    @AnyThread
    fun open(key: String): MetaFileSystem {
        // The other open and reKey call this while already holding lock; JVM monitors are
        // re-entrant, so this does not deadlock.
        synchronized(lock) {
            if (metaFileSystem == null) {
                if (retrieveMetaFsManager().isMetaFsReady()) {
                    val instance = MetaFsManager.getInstance()
                    metaFileSystem = instance.openFs(dbName, key, blockSize)
                    if (metaFileSystem == null) {
                        val err = instance.error
                        val errName = AMetaFsHelper.getErrorName(err)
                        Logger.METAFS.e { "failed to open $dbName with error: $errName" }
                        Logger.METAFS.e {
                            StringBuilder()
                                .append("failed to open $dbName with blocksize: ")
                                .append(blockSize)
                                .toString()
                        }
                        // The field is still null here, so a later call retries the open.
                        throw RuntimeException("Failed to open metafs: $errName")
                    }
                    Logger.METAFS.i { "opened $dbName" }
                } else {
                    throw AssertionError("Calling before metafs is ready")
                }
            } else {
                Logger.METAFS.i { "already opened $dbName" }
            }
            // Non-null at this point, because every path that leaves it null has thrown.
            return metaFileSystem!!
        }
    }

    @AnyThread
    fun open(context: Context): MetaFileSystem? {
        synchronized(lock) {
            if (metaFileSystem == null) {
                val key = getKey(context)
                // The key-based open throws instead of returning null, so this returns a handle or
                // throws despite the nullable return type.
                metaFileSystem = open(key)
            } else {
                Logger.METAFS.i { "already opened $dbName" }
            }
            return metaFileSystem
        }
    }

    @AnyThread
    override fun reKey(oldKey: String, newKey: String) {
        if (retrieveMetaFsManager().isMetaFsReady()) {
            synchronized(lock) {
                // If the db is already open, the existing handle is reused and oldKey is not
                // checked.
                val err = open(oldKey).reKey(newKey)
                Logger.METAFS.i {
                    StringBuilder()
                        .append("changing key of ")
                        .append(dbName)
                        .append(": ")
                        .append(AMetaFsHelper.getErrorName(err))
                        .toString()
                }
            }
        } else {
            throw AssertionError("Calling before metafs is ready")
        }
    }

    /** Close and release metafs handle. */
    @AnyThread
    override fun close() {
        synchronized(lock) {
            if (null != metaFileSystem) {
                val err = metaFileSystem!!.close()
                // Cleared whatever error code close returned, so the code is only logged.
                metaFileSystem = null
                Logger.METAFS.i { "closed $dbName: ${AMetaFsHelper.getErrorName(err)}" }
            } else {
                Logger.METAFS.i { "already closed $dbName" }
            }
        }
    }
}
