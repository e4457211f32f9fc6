/*
 * Binds one scan entity to a click callback, so the result is a no-argument action that passes
 * that entity on each time it is invoked.
 */
package com.torbelix.android.composables.spc.securityscan

import com.torbelix.android.repo.main.entities.SecurityScanEntity

class LandscapeScanItemClick(val onItemClick: (SecurityScanEntity) -> Unit, val entity: SecurityScanEntity) : () -> Unit {
    override fun invoke() {
        onItemClick.invoke(entity)
    }
}
