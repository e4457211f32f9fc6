/*
 * Stores nothing: the state always reads -1, and saves and clears are ignored.
 */
package com.torbelix.android.sync.repo

class SyncStateEmpty : SyncState {
	override val syncConfirmationState: Int
		get() = -1

	override fun saveSyncConfirmationState(state: Int) {
	}

	override fun clearSyncConfirmationState() {
	}
}
