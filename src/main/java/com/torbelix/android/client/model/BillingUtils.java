/*
 * Base for billing backends. Subclasses supply the purchase list and client invalidation, while
 * this class picks the most relevant active purchase, registers purchases with the billing server
 * and requests cancellation. registerPurchase checks connectivity, builds a done or alreadydone
 * URL carrying the installation id and app version, and loads it through Elbero. It then checks
 * the JSON envelope, updates the subscription held by ClientVM and reports through the callback.
 * Success reports run on the loader's callback thread, while the final failure report is posted to
 * the main looper. cancelPurchase follows the same steps on the cancel endpoint.
 */
package com.torbelix.android.client.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torbelix.android.client.listeners.OnPurchaseCancelCallback;
import com.torbelix.android.client.listeners.PurchaseCallback;
import com.torbelix.android.client.listeners.PurchaseRegistrationCallback;
import com.torbelix.android.logic.exceptions.TodoException;
import com.torbelix.android.logic.system.NetworkInfoVM;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.LinkManager;
import com.torbelix.android.utils.TentaRequestUtils;

import elbero.Elbero;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BillingUtils {

    /**
     * SOURCE retention: the annotation is dropped at compile time, and only its int constants are
     * used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;

        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_TIMEOUT = -3;
    }

    protected final Context context;

    protected PurchaseCallback onPurchaseDoneCallback;

    protected BillingUtils(Context context) {
        // The application context is kept, so holding it does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    public final void registerMostRelevantPurchase() {
        registerMostRelevantPurchase(findMostRelevantPurchase());
    }

    public final void registerMostRelevantPurchase(IPurchase purchase) {
        // The plan is updated even for a null purchase. Server registration happens only when a
        // developer payload is present, and it uses the alreadydone endpoint with no callback.
        ClientVM.getInstance().updatePlan(purchase);
        if (purchase != null && !StringUtils.isBlank(purchase.getDeveloperPayload())) {
            registerPurchase(purchase, false, null);
        }
    }

    protected abstract void invalidateClient();

    public abstract List<IPurchase> getPurchases();

    protected IPurchase findMostRelevantPurchase() {
        IPurchase mostRelevantPurchase = null;

        for (IPurchase purchase : getPurchases()) {
            // Proceed to search in purchased items only
            if (purchase.getPurchaseState() != 1) continue;

            // Only consider purchases of the relevant plan type
            if (PlanType.Helper.fromPurchase(purchase) == 1) {
                // Folds the purchases pairwise, keeping the winner so far.
                mostRelevantPurchase = getRelevantPurchase(mostRelevantPurchase, purchase);
            }
        }
        return mostRelevantPurchase;
    }

    /**
     * An auto-renewing purchase beats a non-renewing one; with equal flags the later purchase time
     * wins, and ties go to the second. For example, A renewing at time 100 versus B not renewing
     * at 200 gives A, while two renewing purchases at 100 give the second.
     */
    private static IPurchase getRelevantPurchase(IPurchase firstPurchase, IPurchase secondPurchase) {
        if (firstPurchase == null)
            return secondPurchase;
        if (secondPurchase == null)
            return firstPurchase;

        if (firstPurchase.isAutoRenewing() == secondPurchase.isAutoRenewing())
            return (firstPurchase.getPurchaseTime() <= secondPurchase.getPurchaseTime()) ? secondPurchase : firstPurchase;
        else
            return !firstPurchase.isAutoRenewing() ? secondPurchase : firstPurchase;
    }

    protected void registerPurchase(IPurchase purchase) {
        if (onPurchaseDoneCallback == null) {
            TodoException.throwOne("we need an OnPurchaseDoneCallback instance at this point!");
            return;
        }
        // Uses the done endpoint; the client is invalidated whatever the outcome.
        registerPurchase(purchase, true, (success, purchaseStored, isFresh) -> invalidateClient());
    }

    static void registerPurchase(IPurchase purchase, boolean forceDoneEndpoint, PurchaseRegistrationCallback callback) {
        // When offline, the failure is reported synchronously and no request is made.
        if (!NetworkInfoVM.isConnected()) {
            if (callback != null)
                callback.onPurchaseRegistration(false, purchase, forceDoneEndpoint);
            return;
        }
        final Uri.Builder builder = Uri.parse(forceDoneEndpoint ? URL_PURCHASE_DONE : URL_PURCHASE_ALREADYDONE).buildUpon();
        builder.appendQueryParameter("device_key", Globals.getInstallationId())
                .appendQueryParameter("app_version", String.valueOf(2842));
        Elbero.loadUrl(TentaRequestUtils.createRequest(purchase.getUrl(builder)), (code, error, body) -> {
            String responseString = null;
            try {
                // An unreadable body leaves responseString null, which leads to the failure
                // report.
                responseString = new String(body.readAll());
            } catch (Exception ignored) {
            }
            if (code == 200 && responseString != null) try {
                JSONObject response = new JSONObject(responseString);
                // Both status "OK" and code 200 are required; the thrown exception is caught below
                // and reported as failure.
                if (!response.getString("status").equals("OK") || response.getInt("code") != 200)
                    throw new JSONException("Invalid response code : " + response.getInt("code") + " " + response.getString("message"));
                // An envelope without "data" returns with no callback at all.
                if (!response.has("data")) return; // didn't get real response data
                // data = { "valid": bool, "purchase": { ... } }
                JSONObject data = response.getJSONObject("data");
                // "valid" counts as true when absent; false clears the subscription and reports
                // failure.
                if (!data.optBoolean("valid", true)) {
                    ClientVM.setSubscription((String) null);
                    if (callback != null)
                        callback.onPurchaseRegistration(false, purchase, forceDoneEndpoint);
                    return;
                }
                byte type = PlanType.Helper.fromPurchase(purchase);
                try {
                    // construct the relevant subscription plan for this purchase
                    ClientVM.setSubscription(new Subscription(purchase, data.getJSONObject("purchase")));
                } catch (JSONException e) {
                    // A missing or malformed "purchase" object falls back to the local plan, and
                    // the call still reports success.
                    ClientVM.getInstance().updatePlan(purchase);
                }
                if (callback != null)
                    callback.onPurchaseRegistration(true, purchase, forceDoneEndpoint);
                // After success, the profile is reloaded remotely when the plan type is 1 and the
                // profile's productId is 0.
                if (type == 1 && ClientVM.getInstance().getClient().getProfile() != null && ClientVM.getInstance().getClient().getProfile().productId == 0)
                    ProfileUtils.loadProfileRemote();
                return;
            } catch (Throwable ignored) {
            }
            if (callback != null)
                new Handler(Looper.getMainLooper()).post(() -> callback.onPurchaseRegistration(false, purchase, forceDoneEndpoint));
        });
    }

    public void cancelPurchase(OnPurchaseCancelCallback callback) {
        if (!NetworkInfoVM.isConnected()) {
            if (callback != null)
                callback.onPurchaseCancelFailed();
            return;
        }

        // Cancellation targets the same purchase that findMostRelevantPurchase selects; with none,
        // it fails at once.
        IPurchase purchase = findMostRelevantPurchase();
        if (purchase == null) {
            if (callback != null)
                callback.onPurchaseCancelFailed();
            return;
        }

        Uri.Builder builder = Uri.parse(URL_PURCHASE_CANCEL).buildUpon();
        builder.appendQueryParameter("device_key", Globals.getInstallationId())
                .appendQueryParameter("app_version", String.valueOf(2842));
        Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(purchase.getUrl(builder)), (code, error, body) -> {
            // always set plan to "none" when canceling
            ClientVM.setSubscription((String) null);
            // A non-200 code skips parsing and goes to the failure report.
            if (code == 200) try {
                JSONObject response = new JSONObject(body);
                if (!response.getString("status").equals("OK") || response.getInt("code") != 200)
                    throw new JSONException("Invalid response code : " + response.getInt("code") + " " + response.getString("message"));
                if (callback != null)
                    new Handler(Looper.getMainLooper()).post(callback::onPurchaseCancelFinished);
                return;
            } catch (Throwable ignored) {
            }
            if (callback != null)
                new Handler(Looper.getMainLooper()).post(callback::onPurchaseCancelFailed);
        });
    }

    private static final String URL_PURCHASE_DONE = LinkManager.current().BILLING_API + "api/v4/purchase/done";
    private static final String URL_PURCHASE_ALREADYDONE = LinkManager.current().BILLING_API + "api/v4/purchase/alreadydone";
    /**
     * Same URL as alreadydone.
     */
    private static final String URL_PURCHASE_VALIDATE = URL_PURCHASE_ALREADYDONE;
    private static final String URL_PURCHASE_CANCEL = LinkManager.current().BILLING_API + "api/v1/purchase/cancel";


    public interface OnTierListLoadedCallback {
        void onTierListLoaded(List<ProductTier> tiers);
    }

    public interface OnTierPriceLoadedCallback {
        void onTierPriceLoaded(long value);
    }

    public interface OnBillingSetupFinishedListener {
        void onBillingSetupFinished(boolean success);
    }
}
