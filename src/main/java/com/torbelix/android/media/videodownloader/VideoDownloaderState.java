package com.torbelix.android.media.videodownloader;

/**
 * Video downloader state
 */
public enum VideoDownloaderState {

    /** The current URL contains a video which can be downloaded */
    AVAILABLE,

    /** The current URL has no downloadable video */
    NOT_AVAILABLE,

    /** VideoChecker is loading */
    LOADING
}
