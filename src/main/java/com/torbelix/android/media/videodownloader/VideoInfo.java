/*
 * Holds the result of one extraction: either an error message with null data, or extracted data
 * with a null error, and toString prints whichever side is set.
 */
package com.torbelix.android.media.videodownloader;

import downloader.VideoData;

/**
 * Wraps {@link VideoData} core class.
 */
public class VideoInfo {
    private String error;
    private final VideoData data;

    /**
     * Error constructor
     */
    VideoInfo(String error) {
        this.error = error;
        this.data = null;
    }

    /**
     * Success constructor
     */
    VideoInfo(VideoData data) {
        this.error = null;
        this.data = data;
    }

    @Override
    public String toString() {
        return data != null ? data.toString() : String.format("[%s]", error);
    }

    /**
     * Both checks compare the whole error text exactly, so other wording gives false; after a
     * successful extraction the error is null and both return false.
     */
    public boolean isLoginRequired() {
        return "DownloadError: ERROR: LOGIN_REQUIRED".equals(error);
    }

    public boolean isYoutube() {
        return "DownloadError: ERROR: YOUTUBE_PLACEHOLDER".equals(error);
    }

    public String getError() {
        return error;
    }

    public VideoData getData() {
        return data;
    }
}
