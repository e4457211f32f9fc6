package com.torbelix.android.client.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.utils.TentaUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reward of the user's account, as the auth service's rewards op lists it
 * ({"type", "target", "created_at", "starts_at", "expires_at"}, dates in GMT).
 */
public class Reward {

    public final String type;
    public final String target;
    @Nullable public final Date createdAt;
    @Nullable public final Date startsAt;
    @Nullable public final Date expiresAt;

    private Reward(@NonNull JSONObject o) throws Exception {
        this.type = o.optString("type");
        this.target = o.optString("target");
        this.createdAt = TentaUtils.getGmtTime(o.optString("created_at", null));
        this.startsAt = TentaUtils.getGmtTime(o.optString("starts_at", null));
        this.expiresAt = TentaUtils.getGmtTime(o.optString("expires_at", null));
    }

    /** A reward is pending until it has started. */
    public boolean isPending() {
        return startsAt == null || startsAt.after(new Date());
    }

    public String getTitle(@NonNull Context ctx) {
        switch (type) {
            case "deal": return ctx.getString(R.string.reward_deal_title);
            case "loyalty": return ctx.getString(R.string.reward_loyalty_title);
            case "referral": return ctx.getString(R.string.reward_referral_title);
            case "reporter": return ctx.getString(R.string.reward_reporter_title);
            case "share": return ctx.getString(R.string.reward_share_title);
            default: return ctx.getString(R.string.reward_other_title);
        }
    }

    /** The rewards of the array; a null array or an entry that can't be read adds none. */
    @NonNull public static ArrayList<Reward> load(@Nullable JSONArray rewards) {
        ArrayList<Reward> list = new ArrayList<>();
        if (rewards == null) return list;
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject o = rewards.optJSONObject(i);
            if (o == null) continue;
            try {
                list.add(new Reward(o));
            } catch (Exception ignored) { }
        }
        return list;
    }
}
