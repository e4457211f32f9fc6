/*
 * Holds the numeric ids of the sync data types, and maps each to a one-letter tag.
 */
package com.torbelix.android.sync.repo

object SyncDataTypes {
	/**
	 * Device info has an id but is not in this list, and datatypeString maps it to "?".
	 */
	val SUPPORTED_DATA_TYPES = intArrayOf(
		SYNC_DATATYPE_NIGORI,
		SYNC_DATATYPE_BOOKMARKS,
		SYNC_DATATYPE_HISTORY
	)

	fun datatypeString(datatypeId: Int?): String = when (datatypeId) {
		SYNC_DATATYPE_NIGORI -> "n"
		SYNC_DATATYPE_BOOKMARKS -> "b"
		SYNC_DATATYPE_HISTORY -> "h"
		else -> "?"
	}


	const val SYNC_DATATYPE_NIGORI = 47745
	const val SYNC_DATATYPE_BOOKMARKS = 32904
	const val SYNC_DATATYPE_HISTORY = 40781

	const val SYNC_DATATYPE_DEVICEINFO = 154522

	const val IDS_ROOT = "BOOKMARKS_ROOT"

}
