/*
 * Captures the Play install referrer once and reports it with the installation id to the app's
 * API. It then stores any bookmark and landing URL the server returns. setup runs until the server
 * answers with HTTP 200. The referrer, once read, is cached in preferences, so later runs skip the
 * install-referrer service and only retry registration. applyReferrer later hands the stored
 * result to a callback and clears it once consumed.
 */
package com.torbelix.android.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.torbelix.android.logic.system.NetworkInfoVM;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.LinkManager;
import com.torbelix.android.utils.TentaRequestUtils;

import elbero.Elbero;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferrerManager {

    private static final String KEY_REFERRER = "Key.Tenta.Referrer";
    private static final String KEY_REFERRER_CHECKED = "Key.Tenta.Referrer.Checked";
    private static final String KEY_REFERRER_BOOKMARK = "Key.Tenta.Referrer.Bookmark";
    private static final String KEY_REFERRER_BOOKMARK_URI = "Key.Tenta.Referrer.BookmarkUri";

    /**
     * Used only for preferences and building the referrer client.
     */
    private final Context context;
    private InstallReferrerClient referrerClient;

    private ReferrerManager(Context context) {
        this.context = context;
    }

    /**
     * The client is created only when no referrer was cached. Otherwise the cached value goes
     * straight to registration.
     */
    private void init() {
        String referrer = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_REFERRER, null);
        if (referrer == null) {
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new ReferrerStateListener(this::checkReferrer) {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        super.onInstallReferrerSetupFinished(responseCode);
                    } finally {
                        // Closes the connection after the referrer is read, even when reading
                        // fails.
                        referrerClient.endConnection();
                    }
                }
            });
        }
        else  {
            referrerClient = null;
            registerReferrer(referrer);
        }
    }

    public static void setup(Context context) {
        // Once a 200 response has been seen, setup does nothing on every later launch.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_REFERRER_CHECKED, false)) return;
        new ReferrerManager(context).init();
    }

    /**
     * Does nothing unless a bookmark is stored. The bookmark JSON text is passed as the title
     * argument.
     */
    public static void applyReferrer(Context context, ReferrerCallback callback) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String bookmark = preferences.getString(KEY_REFERRER_BOOKMARK, null);
        if (bookmark == null) return;
        String uri = preferences.getString(KEY_REFERRER_BOOKMARK_URI, null);
        boolean dataUsed = callback.handleReferrer(bookmark, uri != null ? Uri.parse(uri) : null);
        // A callback returning false keeps both values for a later call.
        if (dataUsed) {
            preferences.edit().remove(KEY_REFERRER_BOOKMARK).remove(KEY_REFERRER_BOOKMARK_URI).apply();
        }
    }

    private void checkReferrer() {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            if (response != null) {
                // Stored URL-encoded, and Uri.Builder encodes it again as a query parameter.
                String referrer = URLEncoder.encode(response.getInstallReferrer(), "UTF-8");
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_REFERRER, referrer).apply();
                registerReferrer(referrer);
            }
        } catch (Exception ignored) {
        }
    }

    private void registerReferrer(String referrer) {
        // Without connectivity, nothing is sent and the checked flag stays unset, so the next
        // setup retries with the cached referrer.
        if (referrer == null || !NetworkInfoVM.isConnected()) return;
        // Deferred until the repositories are ready, since the API base comes from LinkManager.
        AppVM.onReposReady(() -> {
            String attach = Uri.parse(LinkManager.current().GET_API + "t/v2/installed").buildUpon()
                    .appendQueryParameter("encodetest", "test%3D123")
                    .appendQueryParameter("referrer", referrer)
                    .appendQueryParameter("tenta_install_id", Globals.getInstallationId())
                    .build().toString();
            try {
                Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(attach), this::onRegistered);
            } catch (Exception ignored) { }
        });
    }

    private void onRegistered(long status, String requestUrl, String resBody) {
        // Non-200 statuses leave the checked flag unset, so registration is retried on a later
        // launch.
        if (status != 200) return;
        try {
            // Set before parsing, so a malformed or non-OK body still ends future attempts.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_REFERRER_CHECKED, true).apply();
            JSONObject json = new JSONObject(resBody);
            // Requires status "OK" and code 200 in the body; otherwise it throws into the ignored
            // catch and stores nothing.
            if (!json.has("status") || !json.getString("status").equals("OK") || json.getInt("code") != 200)
                throw new JSONException("Invalid response code");
            if (!json.has("data")) return;
            JSONObject data = json.getJSONObject("data");
            if (!data.has("url") && !data.has("bookmark")) return;
            // A server URL gets fixed utm_source, utm_medium, utm_term and utm_campaign parameters
            // appended.
            Uri uri = data.has("url") ? Uri.parse(data.getString("url")).buildUpon()
                    .appendQueryParameter("utm_source", "tentabrowser")
                    .appendQueryParameter("utm_medium", "tentainstall")
                    .appendQueryParameter("utm_term", "tentainstalled")
                    .appendQueryParameter("utm_campaign", "referrercampaign")
                    .build() : null;
            JSONObject bookmark = data.optJSONObject("bookmark");

            // putString with null removes the key. A URL without a bookmark is stored, but
            // applyReferrer will skip it.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(KEY_REFERRER_BOOKMARK, bookmark != null ? bookmark.toString() : null)
                    .putString(KEY_REFERRER_BOOKMARK_URI, uri != null ? uri.toString() : null)
                    .apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true when the referrer data was consumed and should be cleared.
     */
    public interface ReferrerCallback {
        boolean handleReferrer(String title, Uri uri);
    }

    /**
     * Invokes the runnable only for an OK setup response. Disconnects are ignored.
     */
    private static class ReferrerStateListener implements InstallReferrerStateListener {

        private final Runnable checkReferrerRunnable;

        public ReferrerStateListener(Runnable checkReferrerRunnable) {
            this.checkReferrerRunnable = checkReferrerRunnable;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                checkReferrerRunnable.run();
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }

    }

}
