/*
 * Builds a lazily evaluated log message, as a Function0, that reports the manager's alive flag
 * together with the extracted video info.
 */
package com.torbelix.android.mimic

import com.torbelix.android.vault.videodownloader.VideoInfo

class ExtractPublishMessage(@SuppressWarnings("FieldCanBeLocal")
                     private val manager:VideoDownloaderManager,
                     @SuppressWarnings("FieldCanBeLocal")
                     private val info:VideoInfo) : Function0<Any>
{
    override fun invoke(): String
    {
        return "publishing result (alive: " + manager.alive + "): " + info
    }
}
