/*
 * Ignores any scan entity passed to it and returns Unit, filling a slot that needs an entity click
 * handler but no action.
 */
package com.torbelix.android.composables.spc.securityscan

import com.torbelix.android.repo.main.entities.SecurityScanEntity

object SecurityScanPreviewEntityNoOp : (SecurityScanEntity) -> Unit { override fun invoke(entity: SecurityScanEntity) = Unit }
