/*
 * Binds one scan entity to a click callback so it can be passed wherever a no-argument handler is
 * expected.
 */
package com.torbelix.android.composables.spc.securityscan

import com.torbelix.android.repo.main.entities.SecurityScanEntity

internal class SecurityScanEntityClick(
    private val onClick: (SecurityScanEntity) -> Unit,
    private val entity: SecurityScanEntity
) : () -> Unit {
    override fun invoke() = onClick(entity)
}
