/*
 * Formats one trace line on the MIMIC log for each step the mimic looper posts. Routine state and
 * disconnect hand-offs log at verbose, status and video results at debug, and traffic failures as
 * warnings that carry the throwable.
 */
package com.torbelix.android.mimic

import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.videodownloader.VideoInfo

/*
 * Traces of the mimic looper's posted runnables (state, status, traffic, disconnect and video
 * extraction), on the MIMIC log.
 */

internal fun mimicStateUpdate(state: Byte, feedback: MimicManager.MimicWrapperFeedback) =
    Logger.MIMIC.v { "state $state of ${feedback.tunnelWrapper}" }

internal fun mimicStateCallbackDone(state: Byte, callback: IMimicManager.MimicConnectionCallback) =
    Logger.MIMIC.v { "state $state handed to $callback" }

/**
 * Pairs with mimicStatusMatch; the two lines tell whether a status came from the inactive tunnel
 * or the active one.
 */
internal fun mimicStatusMismatch(state: Byte, feedback: MimicManager.MimicWrapperFeedback) =
    Logger.MIMIC.d { "status $state of the inactive tunnel ${feedback.tunnelWrapper}, not propagated" }

internal fun mimicStatusMatch(state: Byte, feedback: MimicManager.MimicWrapperFeedback) =
    Logger.MIMIC.d { "status $state of the active tunnel ${feedback.tunnelWrapper}" }

internal fun mimicTrafficError(index: Int, t: Throwable) =
    Logger.MIMIC.wt(t) { "traffic callback $index failed" }

internal fun tunnelDisconnectDone(callback: IMimicManager.MimicConnectionCallback) =
    Logger.MIMIC.v { "disconnect handed to $callback" }

/**
 * Appends a note when manager.alive is false, so the extracted info is still logged after the
 * manager is gone.
 */
internal fun publishVideoInfoTask(manager: VideoDownloaderManager, videoInfo: VideoInfo) =
    Logger.MIMIC.d { "video info extracted${if (manager.alive) "" else " (manager gone)"}: $videoInfo" }
