/*
 * Log message naming an added security scan's id and entity, built only when invoked.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.repo.main.entities.SecurityScanEntity

internal class AddScanResultLog(
  private val scanId: Long,
  private val scan: SecurityScanEntity
) : () -> Any {
  override fun invoke() = "added security scan: $scanId | $scan"
}
