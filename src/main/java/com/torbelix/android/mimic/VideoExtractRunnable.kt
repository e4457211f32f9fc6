/*
 * Publishes an extracted video's info, caches it on the manager, then notifies the extract
 * callback.
 */
package com.torbelix.android.mimic

import com.torbelix.android.vault.videodownloader.VideoInfo

internal class VideoExtractRunnable(
    private val manager: VideoDownloaderManager,
    private val videoInfo: VideoInfo,
    private val publisher: VideoDownloaderManager.ExtractTask,
) : Runnable {

    override fun run() {
        publishVideoInfoTask(manager, videoInfo)
        manager.cachedInfo = videoInfo
        // The cache is updated even when the manager is no longer alive.
        if (manager.alive)
            publisher.callback.onExtractionFinished(videoInfo)
    }
}
