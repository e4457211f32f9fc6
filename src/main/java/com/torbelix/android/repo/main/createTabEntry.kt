package com.torbelix.android.repo.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Synchronously creates a new Tab in the local db and emits the result to [pending].
 */
suspend fun ZoneRepository.createTabEntry(
  pending: FlowCollector<Long>,
  referrerTabId: Long?,
  url: String?
) {
  // The emit suspends until the collector has handled the value createTabSync returned.
  pending.emit(dao.createTabSync(referrerTabId, url ?: "")?.id ?: 0L)
}
