/*
 * Sets up the grinder through MetaFsManager at most once. Both init and initWithKey return 0
 * without doing any work when isGrinderReady already reports true. Otherwise they return the code
 * from initGrinder. reKey relies on initWithKey to bring the grinder up with the old key before it
 * switches to the new one.
 */
package com.torbelix.android.metafs.data

import android.content.Context
import com.torbelix.android.utils.Logger
import com.torbelix.fs.MetaFsManager

class MetaFsGrinderHelper : AMetaFsHelper("grinder") {
	companion object;

	///////////////////////////////////////////////////////////////////////////
	// Misc.
	///////////////////////////////////////////////////////////////////////////

	override fun close() {}

	override fun reKey(oldKey: String, newKey: String) {
		// This makes sure the grinder is open with the old key before the key changes. If the
		// grinder is already ready, oldKey goes unused. The returned code is ignored.
		initWithKey(oldKey)
		val err = MetaFsManager.reKeyGrinder(newKey)
		Logger.METAFS.i { "changing key of $dbName: ${getErrorName(err)}" }
	}

	@Synchronized
	fun init(context: Context): Int {
		// Checking readiness here skips getKey when no setup is needed. initWithKey checks again,
		// and because both methods lock this instance, that nested call reenters the same lock.
		if (MetaFsManager.isGrinderReady()) {
			Logger.METAFS.i { "grinder is already ready" }
			return 0
		}
		val dbKey = getKey(context)
		return initWithKey(dbKey)
	}

	///////////////////////////////////////////////////////////////////////////
	// Grinder
	///////////////////////////////////////////////////////////////////////////

	@Synchronized
	fun initWithKey(dbKey: String?): Int {
		if (MetaFsManager.isGrinderReady()) {
			Logger.METAFS.i { "grinder is already ready" }
			return 0
		}
		Logger.METAFS.i { "initializing grinder" }
		val err = MetaFsManager.getInstance().initGrinder(dbKey, "GRINDER_PASSWORD_PLACEHOLDER")
		Logger.METAFS.i { "initialized grinder: ${getErrorName(err)}" }
		return err
	}

	fun grind() {
		Logger.METAFS.i { "grinding started" }
		// This runs without checking whether the grinder is ready. The result only reaches the
		// log.
		val err = MetaFsManager.startGrinder()
		Logger.METAFS.i { "grind result: ${getErrorName(err)}" }
	}
}
