/*
 * Turns the argument bundle of a deep link into typed navigation directions that start from the
 * main screen, reading each value through the getLong, getString and getInt lookups it inherits
 * from BundleHelper. Each method builds one destination. The auth-confirm and pin builders return
 * null when their required argument is absent, so callers must check before navigating, while the
 * others always return directions.
 */
package com.torbelix.android.utils;

import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.torbelix.android.client.AuthOp;
import com.torbelix.android.fragments.main.MainFragmentDirections;
import com.torbelix.android.fragments.main.auth.AuthPage;

/** Methods that construct navigation directions from deep linking arguments. */
public class DeepLinkHelper implements BundleHelper {

    public MainFragmentDirections.ActionMainToTabs mainToTabs(Bundle args) {
        return MainFragmentDirections.actionMainToTabs(getLong(args, "zone_id"));
    }

    public MainFragmentDirections.ActionMainToZonesettings mainToZoneSettings(Bundle args) {
        // The second argument of the zone-settings action is always passed as null here.
        return MainFragmentDirections.actionMainToZonesettings(getLong(args, "zone_id"), null);
    }

    public MainFragmentDirections.ActionMainToScanner mainToScanner(Bundle args) {
        return MainFragmentDirections.actionMainToScanner(getLong(args, "zone_id"));
    }

    public MainFragmentDirections.ActionMainToGlobalsettings mainToGlobalsettings(Bundle args) {
        return MainFragmentDirections.actionMainToGlobalsettings()
                .setPage(getString(args,"page"))
                .setFocusedItemId(getInt(args, "focused_item_id"));
    }

    public MainFragmentDirections.ActionMainToVault actionMainToVault(Bundle args) {
        return MainFragmentDirections.actionMainToVault()
                .setPath(getString(args, "path"))
                .setPickMode(getInt(args, "pickMode"));
    }


    /**
     * Builds the confirmation page of the auth screen for the given op. The confirmation code
     * comes from the link's query: CONFIRM_LOGIN reads instant_login_id, CONFIRM_EMAILCHANGE and
     * CONFIRM_DELETE read request_id, and any other op leaves it null. For example, CONFIRM_DELETE
     * with a link ending in ?request_id=abc yields "abc", which is then handed to getString as the
     * third argument for the confirmation_code lookup. Returns null when no confirm action is
     * found.
     */
    public NavDirections actionMainToAuthConfirm(AuthOp authOp, Bundle args, Uri data) {
        String confirmAction = getString(args, "confirm_action", authOp.deppLinkSegment);
        String confirmationCode = null;
        if (confirmAction != null) {
            switch (authOp) {
                case CONFIRM_LOGIN:
                    confirmationCode = data.getQueryParameter("instant_login_id");
                    break;
                case CONFIRM_EMAILCHANGE:
                case CONFIRM_DELETE:
                    confirmationCode = data.getQueryParameter("request_id");
                    break;
            }
            return MainFragmentDirections.actionMainToAuth(AuthPage.OP_CONFIRM.ordinal())
                    .setEmailAddress(getString(args, "email_address"))
                    .setConfirmOp(authOp.ordinal())
                    .setConfirmationCode(getString(args, "confirmation_code", confirmationCode))
                    .setForceRefetchArguments(true)
                    .setRewardedNow(false);
        }
        return null;
    }

    public MainFragmentDirections.ActionMainToPro actionMainToPro(Bundle args) {
        return MainFragmentDirections.actionMainToPro()
                .setTierId(getString(args, "tier_id"));
    }

    public MainFragmentDirections.ActionMainToPin actionMainToPin(Bundle args) {
        // The action argument is required; without it no pin directions are built and null is
        // returned.
        String requestedAction = getString(args, "action");
        if (requestedAction != null) {
            return MainFragmentDirections.actionMainToPin(requestedAction)
                    .setReason(getString(args,"reason"));
        }
        return null;
    }

    public MainFragmentDirections.ActionMainToQuicksearchconfig mainToQuickSearchConfig(Bundle args) {
        int widgetId = getInt(args, "widget_id", 0);
        return MainFragmentDirections.actionMainToQuicksearchconfig().setWidgetId(widgetId);
    }

}
