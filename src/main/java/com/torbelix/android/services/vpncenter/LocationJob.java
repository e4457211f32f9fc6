/*
 * Background job that refreshes the server location list through the shared LocationUpdater. After
 * a successful update it reloads the VPN configuration and prefetches country flag images.
 * doInBackground decides whether to query, the updater calls onUpdateDone when the query ends, and
 * that callback records success and finishes the job. A failed update schedules one delayed retry.
 */
package com.torbelix.android.services.vpncenter;

import android.app.job.JobParameters;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.common.executors.HandlerExecutorServiceImpl;
import com.facebook.datasource.BaseBooleanSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.services.BackgroundJob;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.util.TentaLocationUtils;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

public final class LocationJob extends BackgroundJob implements LocationUpdater.OnUpdateDoneListener {

    private final LocationUpdater updater;

    public LocationJob(@NonNull Context ctx, @Nullable JobParameters params) {
        super(ctx, params, BackgroundJobManager.Job.LOCATION);
        this.updater = LocationUpdater.getInstance(ctx);
    }


    @Override
    protected Boolean doInBackground(Bundle... bundles) {
        // Parameters come only from the first bundle; without it the job reports that it did not
        // run.
        if (bundles == null || bundles.length <= 0 || bundles[0] == null) {
            return false; // couldn't execute this job
        }
        Bundle params = bundles[0];
        // The updater is refreshed even when the job then skips the update because a VPN is
        // connected.
        updater.refresh(context);
        if (params.getBoolean("Tenta.Key.VpnConnected", false)) {
            // connected to a VPN, skip the update
            return false;
        }
        // Either the bundle's flag or a live network check can mark the device as online.
        boolean connected = params.getBoolean("Tenta.Key.IsConnected", false) || NetworkStatusReceiver.isConnected(context);
        if (connected) {
            // Queries when an earlier attempt was deferred, the stored list is stale, or the
            // caller forced the job; otherwise nothing is fetched, but the job still returns true.
            if (updater.isPending() || !updater.isUpToDate() || params.getBoolean("Key.Tenta.BackgroundJob.Forced", false)) {
                updater.queryLocations(this);
            }
        } else {
            // Offline: records that an update is owed, so a later run queries even if the list
            // looks current.
            updater.setPending(true);
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onUpdateDone(boolean updated, String message, @NonNull ArrayList<Location> locations) {
        boolean connected = NetworkStatusReceiver.isConnected(context);
        if (updated) {
            OpenVPNService.reloadConfig(context);
            if (connected) {
                cacheFlags();
            }
        } else if (!updater.isPending()) {
            // A retry is scheduled only when the updater is not already pending; a later failure
            // while pending schedules no further delayed run.
            updater.setPending(true);
            TentaUtils.createHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry runs after 5000 ms only if the device is online then, and it
                    // reports back to this same job.
                    if (NetworkStatusReceiver.isConnected(context)) {
                        updater.refresh(context);
                        // query locations once again
                        updater.queryLocations(LocationJob.this);
                    }
                }
            }, 5000L);
        }
        success = updated;
        finish();
    }

    /**
     * Prefetches each stored location's flag into Fresco's disk cache, sized to a square of the
     * flag icon size; returns at once if Fresco has no pipeline.
     */
    private void cacheFlags() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (imagePipeline == null) {
            return;
        }
        final int iconSize = TentaLocationUtils.getFlagSize(context);
        Uri uri;
        for (Object data : LocationDataSource.getAllData(new DBContext(context, null), ITentaData.Type.LOCATION)) {
            Location location = (Location) data;
            uri = Uri.parse(TentaLocationUtils.getFlagUrl(location.getCountryShort()));
            // cache image
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            imageRequestBuilder.setResizeOptions(new ResizeOptions(iconSize, iconSize));
            ImageRequest request = imageRequestBuilder.build();
            // Both callbacks ignore the disk-cache check's result, and the prefetch below is
            // requested for every location either way.
            imagePipeline.isInDiskCache(request).subscribe(new BaseBooleanSubscriber() {

                @Override
                protected void onNewResultImpl(boolean isInDiskCache) {
                    // nothing to do
                }

                @Override
                protected void onFailureImpl(DataSource<Boolean> dataSource) {
                    // nothing to do
                }
            }, new HandlerExecutorServiceImpl(TentaUtils.createHandler()));
            imagePipeline.prefetchToDiskCache(request, context);
        }
    }
}
