/*
 * Keeps every inherited default, always reads communityIQEnabled as false, and discards writes to
 * it.
 */
package com.torbelix.android.data.repository

class AvScanRepositoryEmpty: AvScanRepository {

    override var communityIQEnabled: Boolean
        get() = false
        set(value) {}

}
