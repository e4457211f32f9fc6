package com.torbelix.android.media.videodownloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;

import com.torbelix.android.util.TentaResourceClient;

import downloader.Connector;
import downloader.Downloader;
import downloader.VideoData;

import downloaderext.Downloaderext;

import elbero.DnsData;

public class VideoInfoLoader extends AsyncTaskLoader<VideoInfo> {
    private boolean hasResult = false;
    private final DnsData dnsData;
    private final String url;
    private final String cookie;
    private VideoInfo result;

    public VideoInfoLoader(@NonNull Context context, @NonNull DnsData dnsData, @NonNull String url, @Nullable String cookie){
        super(context);
        this.dnsData = dnsData;
        this.url = url;
        this.cookie = cookie;
        // Marks the content as changed so the first onStartLoading() forces a load; without it,
        // the first start would find no change and no cached result, and would deliver nothing.
        onContentChanged();
    }

    @Override
    public VideoInfo loadInBackground() {
        VideoInfo res;
        try {
            Connector cnt = Downloaderext.newConnector(dnsData, TentaResourceClient.getUserAgent(false), cookie);
            VideoData data = Downloader.extract(url, cnt);
            res = new VideoInfo(data);
        } catch (Exception e){
            res = new VideoInfo(e.getMessage());
        }
        return res;
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (takeContentChanged()) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        } else if (hasResult) {
            // If the Loader has been initialized previously and the
            // taken data is ready, then simply deliver the result.
            deliverResult(result);
        }
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped.
        onStopLoading();
        // If we currently have a result available, drop it.
        if (hasResult) {
            // Drops the cached result so a later start does not redeliver it.
            hasResult = false;
            result = null;
        }
    }

    /**
     * Caches the delivered data so it can be redelivered on the next start.
     */
    @Override
    public void deliverResult(VideoInfo data) {
        // hasResult is tracked apart from result so that a delivered null still counts as
        // delivered.
        hasResult = true;
        result = data;
        super.deliverResult(data);
    }
}
