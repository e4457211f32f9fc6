/*
 * Builds state-dependent icons for six toggle buttons, chosen by an id resource, with a new
 * drawable built on every call. Every toggle uses the same three-entry layout: the off icon when
 * the view is disabled, the on icon when it is checked, and the off icon in any other state. The
 * Builder loads each icon with AppCompatResources and adds it to one StateListDrawable in call
 * order.
 */
package com.torbelix.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.torbelix.android.R;

/**
 * Helper dynamic selectors for toggleable items.
 */
public class StateListDrawables {
    /**
     * Maps a selector id to its builder; View.NO_ID and any id not listed give null.
     */
    public static StateListDrawable get(Context context, @IdRes int sldResId) {
        if (sldResId == View.NO_ID) {
            return null;
        }
        if (sldResId == R.id.sld_smartincognito_vpn) {
            return getSmartIncognitoVpnToggle(context);
        }
        if (sldResId == R.id.sld_smartincognito_dns) {
            return getSmartIncognitoDnsToggle(context);
        }
        if (sldResId == R.id.sld_smartincognito_track) {
            return getSmartIncognitoTrackToggle(context);
        }
        if(sldResId == R.id.sld_smartincognito_tabs) {
            return getSmartIncognitoTabsToggle(context);
        }
        if(sldResId == R.id.sld_smartincognito_ads) {
            return getSmartIncognitoAdsToggle(context);
        }
        if(sldResId == R.id.sld_smartincognito_search) {
            return getSmartIncognitoSearchToggle(context);
        }
        return null;
    }

    public static StateListDrawable getSmartIncognitoVpnToggle(Context context) {
        // Order matters because a StateListDrawable uses the first entry whose states match. The
        // disabled entry comes first, so a disabled but checked toggle still shows the off icon,
        // and the final entry with no states matches anything left.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_vpn_off, -android.R.attr.state_enabled)
                .addState(R.drawable.ic_vpn_on, android.R.attr.state_checked)
                .addState(R.drawable.ic_vpn_off)
                .build();
    }

    public static StateListDrawable getSmartIncognitoDnsToggle(Context context) {
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_dns_over_tls_off, -android.R.attr.state_enabled)
                .addState(R.drawable.ic_dns_over_tls_on, android.R.attr.state_checked)
                .addState(R.drawable.ic_dns_over_tls_off)
                .build();
    }

    public static StateListDrawable getSmartIncognitoTrackToggle(Context context) {
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_do_not_track_off, -android.R.attr.state_enabled)
                .addState(R.drawable.ic_do_not_track_on, android.R.attr.state_checked)
                .addState(R.drawable.ic_do_not_track_off)
                .build();
    }

    public static StateListDrawable getSmartIncognitoTabsToggle(Context context) {
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_delete_tabs_off, -android.R.attr.state_enabled)
                .addState(R.drawable.ic_delete_tabs_on, android.R.attr.state_checked)
                .addState(R.drawable.ic_delete_tabs_off)
                .build();
    }

    public static StateListDrawable getSmartIncognitoAdsToggle(Context context) {
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_adblock_off, -android.R.attr.state_enabled)
                .addState(R.drawable.ic_adblock_on, android.R.attr.state_checked)
                .addState(R.drawable.ic_adblock_off)
                .build();
    }

    public static StateListDrawable getSmartIncognitoSearchToggle(Context context) {
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_private_search_off, -android.R.attr.state_enabled)
                .addState(R.drawable.ic_private_search_on, android.R.attr.state_checked)
                .addState(R.drawable.ic_private_search_off)
                .build();
    }

    public static class Builder {
        private final Context context;
        private final StateListDrawable stateListDrawable;

        /**
         * Each builder owns one new StateListDrawable that addState fills.
         */
        public Builder(Context context) {
            this.context = context;
            stateListDrawable = new StateListDrawable();
        }

        /**
         * Each int in state is a state attribute that must be present, or, when negated, absent.
         * Calling with no states adds an entry that matches every state, so it belongs last.
         */
        public Builder addState(@DrawableRes int drawableId, int ...state) {
            // The drawable is resolved at once with the builder's context.
            Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
            stateListDrawable.addState(state, drawable);
            return this;
        }

        /**
         * Returns the same drawable the builder filled, not a copy, so further addState calls
         * change it.
         */
        public StateListDrawable build() {
            return stateListDrawable;
        }
    }

}
