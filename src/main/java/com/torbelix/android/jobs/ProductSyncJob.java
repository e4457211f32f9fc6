/*
 * Fetches product tiers and deals from the billing API in a one-time WorkManager job and passes
 * them to ClientVM. enqueue schedules ProductTierSyncTask under a unique name. Its doWork waits
 * for the repositories, builds the product URL and hands the reply to processResponse. A parsed
 * reply that contains a products array also records a force-refresh flag and a timestamp in the
 * default shared preferences, and shouldRefreshTiersCache reads both to decide whether another
 * sync is due.
 */
package com.torbelix.android.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.preference.PreferenceManager;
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

public final class ProductSyncJob implements BackgroundJob {
    private static final String KEY_TIERS_FORCE_REFRESH = "Tenta.Key.Tiers.ForceRefresh.";
    private static final String KEY_TIERS_LAST_UPDATE = "Tenta.Key.Tiers.LastUpdate";

    private ProductSyncJob() {
    }

    public static ProductSyncJob instant() {
        return new ProductSyncJob();
    }

    @Override
    public Flow enqueue(Context context) {
        String name = getTag();
        WorkManager wm = WorkManager.getInstance();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ProductTierSyncTask.class)
                .setConstraints(getConstraints()).addTag(getTag())
                .build();

        // KEEP leaves pending or running work under this name in place and drops the new request,
        // so the returned flow follows whatever work holds the name, emitting its first WorkInfo
        // or null.
        wm.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request);
        return FlowLiveDataConversions.asFlow(Transformations.map(wm.getWorkInfosForUniqueWorkLiveData(name),
                infos -> infos == null || infos.isEmpty() ? null : infos.get(0)));
    }

    public static boolean shouldRefreshTiersCache(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // True when the flag keyed with 2842 was never written, or when the last update is more
        // than 21,600,000 ms old; an update seven hours ago gives 25,200,000 > 21,600,000, so
        // true.
        return !sp.getBoolean(KEY_TIERS_FORCE_REFRESH + 2842, false) ||
                (System.currentTimeMillis() - sp.getLong(KEY_TIERS_LAST_UPDATE, 0)) >
                        (6 * 60 * 60 * 1000); //6 hrs
    }

    @Override
    public String getTag() {
        return "sync-product-tiers";
    }

    @Override
    public String toString() {
        return "TIERS sync";
    }

    public static final class ProductTierSyncTask extends RepoWorker {
        public ProductTierSyncTask(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        private static final String URL_LIST_PRODUCTS;

        static {
            // Built once when the class is initialized, so the billing link read from LinkManager
            // at that moment is kept for the life of the process.
            URL_LIST_PRODUCTS = LinkManager.current().BILLING_API + "api/v6/purchase/products";
        }

        @Override
        public Result doWork() {
            // Blocks until the repositories are ready; an interrupted wait fails the work.
            if (!awaitRepos()) {
                return Result.failure();
            }

            // The constant 2842 here also keys the force-refresh flag, and pintc sends 0 when
            // account.ide.price is unset.
            String linkLive = Uri.parse(URL_LIST_PRODUCTS).buildUpon()
                    .appendQueryParameter("app_version", String.valueOf(2842))
                    .appendQueryParameter("screen", "tour")
                    .appendQueryParameter("device_key", Globals.getInstallationId())
                    .appendQueryParameter("lang", Locale.getDefault().getISO3Language())
                    .appendQueryParameter("pintc", Long.toString(Prefs.getLong("account.ide.price", 0L)))
                    .build().toString();

            try {
                HttpResponse response = Elbero.loadUrlSync(TentaRequestUtils.createRequest(linkLive));

                // Any exception, from the request or from JSON parsing, falls through to the
                // failure below.
                return processResponse(response) ? Result.success() : Result.failure();
            } catch (Exception ignored) {
            }

            return Result.failure();
        }

        private boolean processResponse(HttpResponse r) throws Exception {
            if (r == null) return false;
            long code = r.getStatusCode();
            r.getStatusMessage();
            // The body is read even when the status code is not 200, and then goes unused.
            String data = new String(r.readAll());
            if (code == 200) {
                JSONObject obj = new JSONObject(data);
                JSONObject dataObj = obj.optJSONObject("data");
                // getString and getInt throw when status or code is absent; that exception reaches
                // doWork and fails the work.
                if (dataObj != null && obj.getString("status").equals("OK") && obj.getInt("code") == 200) {
                    JSONArray TIERS = dataObj.optJSONArray("products");
                    // The refresh flag and timestamp are written only when a products array
                    // exists.
                    if (TIERS != null) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit()
                                .putBoolean(KEY_TIERS_FORCE_REFRESH + 2842, true)
                                .putLong(KEY_TIERS_LAST_UPDATE, System.currentTimeMillis())
                                .apply();
                    }
                    // ClientVM receives null for missing tiers or deals, and the call still counts
                    // as success.
                    ClientVM.updateProductTiers(TIERS == null ? null : TIERS.toString());
                    JSONArray DEALS = dataObj.optJSONArray("deals");
                    ClientVM.updateDeals(DEALS != null ? DEALS.toString() : null);

                    return true;
                }
            }
            return false;
        }
    }
}
