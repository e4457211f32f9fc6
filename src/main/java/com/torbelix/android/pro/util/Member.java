package com.torbelix.android.pro.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.BackgroundJobManager;

import java.util.Date;

/**
 * Manages current member status
 */

public class Member {

    private String authToken;
    private boolean pro;
    private boolean active;
    private boolean cancelled;
    private long lastCheck;
    private Utils.BillingType billingType;
    private int purchaseState = -1;
    private long purchaseTime = -1;
    private long subscriptionEnd = -1;

    private static final String FORMAT = "Member is %1$sPRO, and %2$sactive with%3$s auth token";

    /**
     * {@link android.content.Intent} action broadcast when Member status is updated
     */

    public static final String ACTION_MEMBER_UPDATED = "Tenta.Member.Update";

    private static final Member member = new Member ();

    private Member () { lastCheck = 0; } // <- No one can (or should really) create Member objects

    @Override
    public String toString () {

        return String.format (FORMAT, pro ? "" : "NOT ",
                                      active ? "" : "NOT ",
                                      authToken == null ? "out" : "");
    }

    public static String asString () {

        return member.toString ();
    }

    public static boolean isPro () {

        return member.pro;
    }

    public static boolean isActive () {

        return member.active;
    }

    public static boolean isCancelled () {

        return member.cancelled;
    }

    public static String getAuthToken () {

        return member.authToken;
    }

    public static boolean hasAuthToken () {

        return member.authToken != null;
    }

    /**
     * Updates Member according to {@link Purchase} and {@link Context} updated information.
     * Broadcasts {@link Member#ACTION_MEMBER_UPDATED} to inform the {@link Context} package about the new changes.
     *
     * @param purchase    new information - latest purchased object
     * @param context    in which the app happens
     */

    static void update (@Nullable final Purchase purchase, @NonNull Context context) {

        member.pro = purchase != null;
        // isAutoRenewing runs only when purchase is non-null, because pro is set to purchase !=
        // null just above and && stops early.
        member.active = member.pro && purchase.isAutoRenewing ();
        // Cancelled means a purchase exists but does not auto-renew. With no purchase, pro, active
        // and cancelled all end up false.
        member.cancelled = member.pro && !member.active;

        if (purchase != null) {

            member.purchaseState = purchase.getPurchaseState ();
            member.purchaseTime = purchase.getPurchaseTime ();

            // A cancelled purchase reports CANCELLED whatever its SKU is.
            member.billingType = member.cancelled ? Utils.BillingType.CANCELLED : Utils.BillingType.fromSku (purchase.getSku ());

            Date date = new Date (member.purchaseTime);

        }
        else { // Revert default values

            member.purchaseState = -1;
            member.purchaseTime = -1;
            member.billingType = Utils.BillingType.NONE;
        }

        // The token is read again from GlobalProps on every update, and is null when none is
        // stored.
        member.authToken = GlobalProps.hasAuthToken (context) ?
                GlobalProps.getAuthToken (context) :
                        /* else */ null;
        // needsUpdate measures its validity window from this timestamp.
        member.lastCheck = System.currentTimeMillis ();

        Intent intent = new Intent (ACTION_MEMBER_UPDATED);
        context.sendBroadcast (intent);
    }

    /**
     * Unlike the Purchase overload, this leaves pro, purchaseState and purchaseTime alone, changes
     * billingType only when cancelled, and sends no broadcast.
     */
    static void update (@Nullable final TentaPurchase purchase, @NonNull Context context) {

        member.active = purchase != null && !purchase.cancelled;

        if (purchase != null) {

            member.subscriptionEnd = purchase.expiryTimeMillis;
            member.cancelled = purchase.cancelled;

            if (member.cancelled)
            member.billingType = Utils.BillingType.CANCELLED;
        }

        member.authToken = GlobalProps.hasAuthToken (context) ?
                GlobalProps.getAuthToken (context) :
                /* else */ null;
        member.lastCheck = System.currentTimeMillis ();
    }

    static void fake () {

        reset ();
        throw new RuntimeException ("Explanation refused.");
    }

    /**
     * Initializes Member member with values from {@link Context} application. Note that it does
     * not call {@link Context#sendBroadcast(Intent)} here. So, it does NOT broadcast
     * {@link Member#ACTION_MEMBER_UPDATED}
     * @param context to use
     */

    static void init (@NonNull Context context) {

        // pro is inferred from the stored token alone. active stays false until an update runs.
        member.pro = GlobalProps.hasAuthToken (context); // <- PRO member if auth token detected
        member.active = false; // Always false on startup
        member.cancelled = false;
        member.purchaseState = -1;
        member.purchaseTime = -1;
        member.billingType = Utils.BillingType.NONE;
        member.authToken = member.pro ? GlobalProps.getAuthToken (context) : null;
    }

    public static boolean needsUpdate () {

        // Validity is one minute shorter than the billing job's minimum period. A check from the
        // previous run is therefore already stale when the job fires again: a 15-minute period
        // gives 14 minutes.
        long validityMillis = BackgroundJobManager.Job.BILLING.getMinPeriodToWait () - 60000;

        // An update is also forced while pro is set but no token is held.
        if (System.currentTimeMillis () - member.lastCheck > validityMillis || (isPro () && !hasAuthToken ()))
            return true;

        return false;
    }

    /**
     * lastCheck of 0 makes the next needsUpdate call return true.
     */
    private static void reset () { member.lastCheck = 0; }

    static void cancel () {

        // Only active and cancelled change here. pro and billingType keep their values and nothing
        // is broadcast.
        member.active = false;
        member.cancelled = true;
    }
}
