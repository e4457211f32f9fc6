/*
 * Supplies a fixed set of nine scan types as the available scans.
 */
package com.torbelix.android.securityscanner

import com.torbelix.android.repo.main.models.ScanType

object BrandedAvailableScans : AvailableScans {
    /**
     * The getter has no backing field, so each read builds a new set with the same members.
     */
    override val set
        get() = setOf(
                ScanType.DW_VPN,
                ScanType.WEB_SHIELD,
                ScanType.ADBLOCK,
                ScanType.PRIVATE_BROWSING,
                ScanType.ENCRYPTED_STORAGE,
                ScanType.SECURE_DNS,
                ScanType.PIN_PROTECTION,
                ScanType.CENSORSHIP,
                ScanType.AVAST_VPN
        )
}
