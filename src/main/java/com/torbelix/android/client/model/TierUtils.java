/*
 * Fetches the current product tiers and deals from the billing server, caches both through Product
 * and Deal, and reports the parsed products to an optional listener. The cached tiers can be read
 * back synchronously without network access, and getTierById searches that cache. Every server
 * outcome reaches the listener on the main thread, but the no-network failure is delivered
 * immediately on the caller's thread.
 */
package com.torbelix.android.client.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.client.listeners.ProductsLoadedListener;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.util.TentaRequestUtils;

import elbero.Elbero;
import elbero.HttpListenerLite;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("UnusedReturnValue") public class TierUtils {

    public static final String URL_LIST_PRODUCTS = "https://billing.shop.example/api/v3/purchase/products";

    public enum PricePointScreen {
        TOUR,
        BACKGROUNDJOB
    }

    /**
     * Re-reads and parses the cache on each call, then returns the first tier with a matching id,
     * or null if none matches or the cache is empty.
     */
    @Nullable
    public static Product getTierById(@NonNull Context ctx, int id) {
        for(Product t : loadTentaTiers(ctx))
            if(t.id == id) return t;
        return null;
    }

    @NonNull
    public static ArrayList<Product> loadTentaTiers(@NonNull Context ctx) {
        return Product.loadActiveTiers(ctx);
    }

    @SuppressWarnings("UnnecessaryLocalVariable") public static void loadTentaTiers(
            @NonNull final Context ctx, @NonNull PricePointScreen ppScreen,
            @Nullable final ProductsLoadedListener listener) {
        if(!NetworkStatusReceiver.isConnected(ctx)) {
            if(listener != null) listener.onProductsFailed(new RuntimeException("No network!"));
            return;
        }

        // The query carries a fixed app version, the lower-cased screen name (TOUR becomes
        // "tour"), the installation id, and the default locale's three-letter language code, such
        // as "eng" for English.
        String url = Uri.parse(URL_LIST_PRODUCTS).buildUpon()
                .appendQueryParameter("app_version", String.valueOf(2122))
                .appendQueryParameter("screen", ppScreen.name().toLowerCase())
                .appendQueryParameter("device_key", GlobalProps.getInstallationId(ctx))
                .appendQueryParameter("lang", Locale.getDefault().getISO3Language())
                .build().toString();

        Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(url), new HttpListenerLite() {
            @Override public void onDone(final long code, final String status, final String body) {
                if(code == 200) {    //OK
                    try{
                        JSONObject json = new JSONObject(body);
                        // Besides HTTP 200, the body must report status "OK" and code 200;
                        // otherwise the thrown exception is caught below and reported as a
                        // failure.
                        if(!json.getString("status").equals("OK") || json.getInt("code") != 200)
                            throw new JSONException("Invalid response code : " + json.getInt("code") + " " + json.getString("message"));
                        JSONObject data = json.optJSONObject("data");
                        if(data == null) throw new RuntimeException("No data in djo");
                        JSONArray products = data.optJSONArray("products");
                        // Products are cached before deals and before parsing, so a later failure
                        // still leaves the new products cached; a null array clears the cache.
                        Product.saveActiveTiers(ctx, products);
                        JSONArray deals = data.optJSONArray("deals");
                        Deal.saveActiveDeals(ctx, deals);

                        if(listener != null) {
                            // Parsed before posting, so a parse failure lands in the catch below;
                            // a missing products array yields an empty list.
                            final ArrayList<Product> list = products == null ? new ArrayList<Product>() : Product.fromJson(products);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProductsLoaded(list);
                                }
                            });
                        }
                    } catch (final Throwable t){
                        // Receives every error from parsing or caching, including the
                        // RuntimeException for a missing data object, and passes it to the
                        // listener on the main thread.
                        if(listener != null)
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProductsFailed(t);
                                }
                            });
                    }
                } else if(listener != null) {
                    // Any HTTP code other than 200 leaves the cache untouched and reports the
                    // status text.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProductsFailed(new RuntimeException("invalid response arrived: " + status));
                        }
                    });
                }
            }
        });
    }

}
