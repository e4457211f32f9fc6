package com.torbelix.android.pro.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.client.model.TierUtils;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.pro.model.Product;
import com.torbelix.android.pro.model.TourItem;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.util.TentaRequestUtils;

import elbero.Elbero;
import elbero.HttpListenerLite;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing helpers of the pro screens.
 */
public final class Utils {

    private Utils() { }

    /** Receives the price points of a screen: its tour pages, its products and how many to list. */
    public interface PricePointLoaderListener {
        void onPricePointsLoaded(@NonNull ArrayList<TourItem> pages, @NonNull ArrayList<Product> products, int productLimit);

        void onPricePointLoadFailure(Throwable ex);
    }

    /**
     * Asks the billing server for the price points of one screen (the products request of
     * TierUtils) and hands the tour pages, the products and the product limit (2 when the answer
     * names none) to the listener on the main thread. Without a network it fails at once.
     */
    public static void loadPricePoints(@NonNull final Context ctx, @NonNull TierUtils.PricePointScreen ppScreen,
                                       @NonNull final PricePointLoaderListener listener) {
        if (!NetworkStatusReceiver.isConnected(ctx)) {
            listener.onPricePointLoadFailure(new RuntimeException("No network!"));
            return;
        }
        String url = Uri.parse(TierUtils.URL_LIST_PRODUCTS).buildUpon()
                .appendQueryParameter("app_version", String.valueOf(2122))
                .appendQueryParameter("screen", ppScreen.name().toLowerCase())
                .appendQueryParameter("device_key", GlobalProps.getInstallationId(ctx))
                .appendQueryParameter("lang", Locale.getDefault().getISO3Language())
                .build().toString();

        Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(url), new HttpListenerLite() {
            @Override public void onDone(final long code, final String status, final String body) {
                final Handler main = new Handler(Looper.getMainLooper());
                try {
                    if (code != 200) throw new RuntimeException("invalid response arrived: " + status);
                    JSONObject json = new JSONObject(body);
                    if (!json.getString("status").equals("OK") || json.getInt("code") != 200)
                        throw new JSONException("Invalid response code : " + json.getInt("code") + " " + json.getString("message"));
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) throw new RuntimeException("No data in djo");
                    JSONArray tour = data.optJSONArray("tour");
                    JSONArray products = data.optJSONArray("products");
                    final ArrayList<TourItem> pages = tour == null ? new ArrayList<TourItem>() : TourItem.fromJson(tour);
                    final ArrayList<Product> list = products == null ? new ArrayList<Product>() : Product.fromJson(products);
                    final int productLimit = data.optInt("product_limit", 2);
                    main.post(() -> listener.onPricePointsLoaded(pages, list, productLimit));
                } catch (final Throwable t) {
                    main.post(() -> listener.onPricePointLoadFailure(t));
                }
            }
        });
    }

    /**
     * How a pro membership is billed, told by the period its SKU names ("dwvpn.monthly",
     * "dwvpn.buynow.yearly", ...). labelRes names it, with one argument for the price.
     */
    public enum BillingType {
        NONE(R.string.account_pro_billingtype_none),
        CANCELLED(R.string.account_pro_billingtype_cancelled),
        WEEKLY(R.string.account_pro_billingtype_weekly),
        MONTHLY(R.string.account_pro_billingtype_monthly),
        MONTH3(R.string.account_pro_billingtype_month3),
        MONTH6(R.string.account_pro_billingtype_month6),
        SEASONAL(R.string.account_pro_billingtype_seasonal),
        YEARLY(R.string.account_pro_billingtype_yearly);

        @StringRes public final int labelRes;

        BillingType(@StringRes int labelRes) {
            this.labelRes = labelRes;
        }

        /** The billing type of the period the SKU names; NONE for no SKU or one without a period. */
        public static BillingType fromSku(@Nullable String sku) {
            if (sku == null) return NONE;
            final String s = sku.toLowerCase();
            // The 3 and 6 month periods are checked before the plain month.
            if (s.contains("week")) return WEEKLY;
            if (s.contains("3month") || s.contains("month3")) return MONTH3;
            if (s.contains("6month") || s.contains("month6")) return MONTH6;
            if (s.contains("season")) return SEASONAL;
            if (s.contains("year")) return YEARLY;
            if (s.contains("month")) return MONTHLY;
            return NONE;
        }
    }
}
