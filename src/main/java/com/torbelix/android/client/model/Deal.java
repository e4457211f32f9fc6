package com.torbelix.android.client.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.GlobalProps;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A deal (reward) the server lists next to the products. The list is stored with the product
 * tiers (TierUtils) and a user is eligible for a deal while it is listed and not expired.
 */
public class Deal {

    /** The two years deal. */
    public static final String TWOYEARSDEAL = "2yd";

    public final String name;
    public final Date expiresAt;

    private Deal(@NonNull JSONObject o) throws JSONException {
        this.name = o.getString("name");
        // Seconds, like the other server timestamps.
        this.expiresAt = new Date(o.getLong("expires_at") * 1000);
    }

    /** A null array removes the stored deals, so get then finds none. */
    static void saveActiveDeals(@NonNull Context ctx, @Nullable JSONArray deals) {
        if(deals == null) GlobalProps.remove(ctx, "product.deals");
        else GlobalProps.put(ctx, "product.deals", deals.toString());
    }

    /** The stored deal with this name, or null when none is stored or it can't be read. */
    @Nullable public static Deal get(@NonNull Context ctx, @Nullable String name) {
        try {
            JSONArray json = new JSONArray(GlobalProps.getString(ctx, "product.deals", null));
            for(int i = 0; i < json.length(); i ++) {
                JSONObject o = json.optJSONObject(i);
                if(o != null && o.optString("name").equals(name)) return new Deal(o);
            }
        } catch (Exception ignored) { }
        return null;
    }

    /** True while the deal is stored and has not expired. */
    public static boolean isUserEligible(@NonNull Context ctx, @Nullable String name) {
        Deal deal = get(ctx, name);
        return deal != null && deal.expiresAt.after(new Date());
    }
}
