/*
 * Declares the set of scan types that a build makes available.
 */
package com.torbelix.android.securityscanner

import com.torbelix.android.repo.main.models.ScanType
import javax.inject.Singleton

@Singleton
interface AvailableScans {
    val set: Set<ScanType>
}
