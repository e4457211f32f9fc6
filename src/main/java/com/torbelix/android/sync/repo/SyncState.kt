/*
 * Keeps an integer sync confirmation state that can be read, saved or cleared.
 */
package com.torbelix.android.sync.repo

interface SyncState {
	val syncConfirmationState: Int
	fun saveSyncConfirmationState(state: Int)
	fun clearSyncConfirmationState()
}
