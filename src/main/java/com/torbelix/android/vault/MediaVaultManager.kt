/*
 * Declares the media vault's browser feature contract: starting a download toward a chosen
 * destination, plus a cleanup hook, implemented by a full vault and an empty variant.
 */
package com.torbelix.android.vault

import android.content.Context
import com.torbelix.android.feature.BrowserFeature
import javax.inject.Singleton

@Singleton
interface MediaVaultManager : BrowserFeature {

    /**
     * When destPath is null the implementation picks the location: the full vault chooses by file
     * type, the empty one uses the cache then Downloads.
     */
    fun download(
        context: Context,
        url: String,
        fileName: String,
        destPath: String?,
        zoneId: Long,
        cookie: String?,
        originUrl: String?
    )

    fun cleanup(context: Context)
}
