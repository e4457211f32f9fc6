/*
 * Holds either extracted video data or an error message; fixed error strings mark login-required
 * and YouTube cases, and toString falls back to the bracketed error.
 */
package com.torbelix.android.vault.videodownloader

import downloader.VideoData

class VideoInfo {
    var error: String? = null
    val data: VideoData? // data is result of VideoExtractor.extract(...)

    constructor(error: String?) {
        this.error = error
        data = null
    }

    constructor(data: VideoData?) {
        this.data = data
    }

    val isLoginRequired: Boolean
        get() = "DownloadError: ERROR: LOGIN_REQUIRED" == error
    val isYoutube: Boolean
        get() = "DownloadError: ERROR: YOUTUBE_PLACEHOLDER" == error

    override fun toString(): String {
        return data?.toString() ?: "[$error]"
    }
}
