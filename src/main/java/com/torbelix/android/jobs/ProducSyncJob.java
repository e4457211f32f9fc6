/*
 * Refreshes the cached product tier and deal lists in the background through WorkManager. enqueue
 * schedules one unique ProductTierSyncTask under the job tag and exposes the first WorkInfo of
 * that unique work as a Flow. The task waits for repositories, then requests the products endpoint
 * with device and locale query parameters. It hands the returned products and deals JSON strings
 * to ClientVM. When the response carries a products array, the task stamps the time in default
 * shared preferences, which shouldRefreshTiersCache checks against a six-hour window.
 */
package com.torbelix.android.jobs;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import kotlinx.coroutines.flow.Flow;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.repo.props.Prefs;
import com.torbelix.android.utils.LinkManager;
import com.torbelix.android.utils.TentaRequestUtils;

import elbero.Elbero;
import elbero.HttpResponse;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Job to sync product tiers during background
 *
 * @see BackgroundJob
 */
@SuppressWarnings("ConstantConditions")
public final class ProducSyncJob implements BackgroundJob {

    /**
     * Holds the epoch milliseconds of the last response that contained a products array.
     */
    private static final String KEY_TIERS_LAST_UPDATE = "Tenta.Key.Tiers.LastUpdate";

    private ProducSyncJob () {}

    /**
     * Returns a new instance each call; the job keeps no fields, so all state lives in WorkManager
     * and preferences.
     */
    public static ProducSyncJob instant () { return new ProducSyncJob(); }

    @Override
    public Flow enqueue (Context context) {
        final String TAG = getTag();
        final WorkManager manager = WorkManager.getInstance();
        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ProductTierSyncTask.class)
                .setConstraints(getConstraints())
                .addTag(getTag()).build();
        // With KEEP, calling this while work of this name is still enqueued or running leaves the
        // existing request and drops the new one.
        manager.enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, workRequest);
        // Reduces the WorkInfo list for the unique name to its first entry, or null before any
        // work exists, then converts the LiveData to a Flow.
        return FlowLiveDataConversions.asFlow(Transformations.map(manager.getWorkInfosForUniqueWorkLiveData(TAG),
                infos -> infos == null || infos.isEmpty() ? null : infos.get(0)));
    }

    /**
     * With no stored time, the default 0 makes the difference the whole current epoch time, so a
     * refresh is due. Otherwise a refresh is due once more than 21,600,000 ms have passed.
     */
    public static boolean shouldRefreshTiersCache (Context context) {
        return System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(KEY_TIERS_LAST_UPDATE, 0) > (1000 * 60 * 60 * 6); //6 hours
    }

    @Override
    public String getTag () { return "sync-product-tiers"; }

    @Override
    public String toString () { return "TIERS sync"; }

    public final static class ProductTierSyncTask extends RepoWorker {
        /**
         * Built once when the class initializes, from whatever link configuration is current at
         * that moment.
         */
        private final static String URL_LIST_PRODUCTS = LinkManager.current().BILLING_API + "api/v5/purchase/products";

        public ProductTierSyncTask(Context context, WorkerParameters params) { super(context, params); }

        @Override
        public ListenableWorker.Result doWork() {
            // Fails without sending any request when the repositories are not ready.
            if (!awaitRepos()) { return ListenableWorker.Result.failure(); }
            final String productsUrl = Uri.parse(URL_LIST_PRODUCTS).buildUpon()
                    .appendQueryParameter("app_version", String.valueOf(2482))
                    .appendQueryParameter("screen", "tour")
                    .appendQueryParameter("device_key", Globals.getInstallationId())
                    .appendQueryParameter("lang", Locale.getDefault().getISO3Language())
                    .appendQueryParameter("pintc", Long.toString(Prefs.getLong("account.ide.price", 0L)))
                    .build().toString();
            try {
                // Any exception from building or loading the request, or from parsing the
                // response, becomes a failure result instead of escaping the worker.
                return processResponse(Elbero.loadUrlSync(TentaRequestUtils.createRequest(productsUrl)))
                        ? ListenableWorker.Result.success()
                        : ListenableWorker.Result.failure();
            } catch (Exception e) { return ListenableWorker.Result.failure(); }
        }

        private boolean processResponse (HttpResponse response) throws Exception {
            if (response == null) { return false; }

            final long statusCode = response.getStatusCode();
            response.getStatusMessage();
            // The body is read fully and decoded with the platform default charset.
            final String respBody = new String(response.readAll());

            if (statusCode == 200) {
                JSONObject jsonResponse = new JSONObject(respBody);
                JSONObject jsonData = jsonResponse.optJSONObject("data");
                // Besides HTTP 200, the body must hold a data object, status "OK" and code 200.
                // getString and getInt throw when status or code is missing, and doWork catches
                // that as a failure.
                if (jsonData == null
                        || !jsonResponse.getString("status").equals("OK")
                        || jsonResponse.getInt("code") != 200) { return false; }

                final JSONArray products = jsonData.optJSONArray("products");
                // Only a response with products moves the timestamp, so one without them leaves
                // the cache due for refresh. ClientVM still receives null in that case.
                if (products != null) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit().putLong(KEY_TIERS_LAST_UPDATE, System.currentTimeMillis()).apply();
                }
                ClientVM.updateProductTiers(products == null ? null : products.toString());

                final JSONArray jsonDeals = jsonData.optJSONArray("deals");
                ClientVM.updateDeals(jsonDeals == null ? null : jsonDeals.toString());

                return true;
            }
            // Any HTTP status other than 200 fails the work without touching the cached tiers or
            // deals.
            return false;
        }
    }
}
