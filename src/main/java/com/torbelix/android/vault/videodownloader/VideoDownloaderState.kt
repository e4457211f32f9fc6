/*
 * Result of a video check: found, not found, or downloader still loading.
 */
package com.torbelix.android.vault.videodownloader

enum class VideoDownloaderState {
    AVAILABLE, NOT_AVAILABLE, LOADING
}
