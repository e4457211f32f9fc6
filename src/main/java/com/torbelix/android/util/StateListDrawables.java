/*
 * Builds the StateListDrawable objects for specific view ids, each from a static factory method
 * tagged with the SLD annotation, and lets callers look one up by id through reflection. get scans
 * the class's own methods for an SLD whose id matches and invokes that factory with the context,
 * so each lookup creates a new drawable. Every factory chains Builder.addState calls, one per
 * drawable and state set. The order of those calls decides which drawable wins when several state
 * sets match.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;

import com.torbelix.android.R;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * Convenience class for obtaining referenced {@code StateListDrawable} objects
 */
public class StateListDrawables {

    /**
     * Runtime retention is what lets get read the id through Method.getAnnotation; with a shorter
     * retention get would find no factory and return null for every id.
     */
    @Documented
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SLD {
        /**
         * The view id that a factory's drawable belongs to; get compares it with the id it was
         * asked for.
         */
        @IdRes int id();
    }

    /**
     * @return the {@code StateListDrawable} instance corresponding to the specified id,
     * or {@code null} if none could be found.
     */
    public static StateListDrawable get(@NonNull Context context, @IdRes int id) {
        // An id of -1 is treated as no id and returns null without scanning any methods.
        if (id == -1) {
            return null;
        }
        // getDeclaredMethods returns this class's own methods in no set order, so if two factories
        // shared an id either one could be picked.
        for (Method method : StateListDrawables.class.getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(SLD.class);
            if (annotation != null && ((SLD) annotation).id() == id) {
                try {
                    // The factories are static, so the receiver is null and the context is the
                    // only argument; a throwing factory, a failed cast or a mismatched parameter
                    // list is swallowed and the scan moves on to the next method.
                    return (StateListDrawable) method.invoke(null, context);
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when no annotated factory matched the id or every match threw.
        return null;
    }

    @SLD (id = R.id.btn_browser_back)
    public static StateListDrawable getBtnBack(@NonNull Context context) {
            // The first matching state set wins: an enabled button shows the cyan chevron, and the
            // empty state set in the second call matches everything else, which here means a
            // disabled button.
            return new StateListDrawables.Builder(context)
                    .addState(R.drawable.ic_chevron_left_cyan_24px, android.R.attr.state_enabled)
                    .addState(R.drawable.ic_chevron_left_cyan_disabled_24px)
                    .build();
    }

    @SLD (id = R.id.btn_browser_forward)
    public static StateListDrawable getBtnForward(@NonNull Context context) {
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_chevron_right_cyan_24px, android.R.attr.state_enabled)
                .addState(R.drawable.ic_chevron_right_cyan_disabled_24px)
                .build();
    }

    @SLD (id = R.id.vpn_button)
    public static StateListDrawable getVpnToggleBackground(@NonNull Context context) {
        // States are tried in the order added. Example: in the light theme while connected, the
        // light+setup, light+locationdown and light+connecting entries fail and light+connected
        // matches, giving the on_light icon. The bare light entry follows the five light+status
        // entries so it applies only when no status is set; moving it earlier would hide them.
        // Dark repeats the pattern, and the last six entries serve views with neither theme state,
        // ending with an empty set as the default.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_vpn_switch_connecting_light, R.attr.state_light, R.attr.state_setup)
                .addState(R.drawable.ic_vpn_switch_location_down_light, R.attr.state_light, R.attr.state_locationdown)
                .addState(R.drawable.ic_vpn_switch_connecting_light, R.attr.state_light, R.attr.state_connecting)
                .addState(R.drawable.ic_vpn_switch_on_light, R.attr.state_light, R.attr.state_connected)
                .addState(R.drawable.ic_vpn_switch_nonetwork_light, R.attr.state_light, R.attr.state_nonetwork)
                .addState(R.drawable.ic_vpn_switch_off_light, R.attr.state_light)
                .addState(R.drawable.ic_vpn_switch_connecting_dark, R.attr.state_dark, R.attr.state_setup)
                .addState(R.drawable.ic_vpn_switch_location_down_dark, R.attr.state_dark, R.attr.state_locationdown)
                .addState(R.drawable.ic_vpn_switch_connecting_dark, R.attr.state_dark, R.attr.state_connecting)
                .addState(R.drawable.ic_vpn_switch_on_dark, R.attr.state_dark, R.attr.state_connected)
                .addState(R.drawable.ic_vpn_switch_nonetwork_dark, R.attr.state_dark, R.attr.state_nonetwork)
                .addState(R.drawable.ic_vpn_switch_off_dark, R.attr.state_dark)
                .addState(R.drawable.ic_vpn_switch_connecting, R.attr.state_setup)
                .addState(R.drawable.ic_vpn_switch_location_down, R.attr.state_locationdown)
                .addState(R.drawable.ic_vpn_switch_connecting, R.attr.state_connecting)
                .addState(R.drawable.ic_vpn_switch_on, R.attr.state_connected)
                .addState(R.drawable.ic_vpn_switch_nonetwork, R.attr.state_nonetwork)
                .addState(R.drawable.ic_vpn_switch_off)
                .build();
    }

    @SLD (id = R.id.smart_incognito_vpn_toggle)
    public static StateListDrawable getSmartIncognitoVpnToggle(@NonNull Context context) {
        // A negative attribute matches only when that state is absent, so a disabled toggle shows
        // the disabled icon even when checked; an enabled checked toggle gets the active icon, and
        // the empty last set covers enabled but unchecked.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_vpn_smart_incognito_disabled_48px, - android.R.attr.state_enabled)
                .addState(R.drawable.ic_vpn_smart_incognito_48px, android.R.attr.state_checked)
                .addState(R.drawable.ic_vpn_smart_incognito_disabled_48px)
                .build();
    }

    @SLD (id = R.id.smart_incognito_dns_toggle)
    public static StateListDrawable getSmartIncognitoDnsToggle(@NonNull Context context) {
        // Same order as the VPN toggle above: disabled first, then checked, then the unchecked
        // fallback.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_dns_smart_incognito_disabled_48px, - android.R.attr.state_enabled)
                .addState(R.drawable.ic_dns_smart_incognito_48px, android.R.attr.state_checked)
                .addState(R.drawable.ic_dns_smart_incognito_disabled_48px)
                .build();
    }

    @SLD (id = R.id.smart_incognito_track_toggle)
    public static StateListDrawable getSmartIncognitoTrackToggle(@NonNull Context context) {
        // Disabled is listed before checked so a disabled toggle never shows the active icon.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_do_not_track_smart_incognito_disabled_48px, - android.R.attr.state_enabled)
                .addState(R.drawable.ic_do_not_track_smart_incognito_48px, android.R.attr.state_checked)
                .addState(R.drawable.ic_do_not_track_smart_incognito_disabled_48px)
                .build();
    }

    @SLD (id = R.id.smart_incognito_tabs_toggle)
    public static StateListDrawable getSmartIncognitoTabsToggle(@NonNull Context context) {
        // Same three-entry pattern; the empty last set is the enabled, unchecked fallback.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_delete_tabs_smart_incognito_disabled_48px, - android.R.attr.state_enabled)
                .addState(R.drawable.ic_delete_tabs_smart_incognito_48px, android.R.attr.state_checked)
                .addState(R.drawable.ic_delete_tabs_smart_incognito_disabled_48px)
                .build();
    }

    @SLD (id = R.id.smart_incognito_ads_toggle)
    public static StateListDrawable getSmartIncognitoAdsToggle(@NonNull Context context) {
        // Disabled, then checked, then the empty default, as in the other toggles.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_block_ads_smart_incognito_disabled_48px, - android.R.attr.state_enabled)
                .addState(R.drawable.ic_block_ads_smart_incognito_48px, android.R.attr.state_checked)
                .addState(R.drawable.ic_block_ads_smart_incognito_disabled_48px)
                .build();
    }

    @SLD (id = R.id.smart_incognito_search_toggle)
    public static StateListDrawable getSmartIncognitoSearchToggle(@NonNull Context context) {
        // Same ordering as the other smart incognito toggles.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_search_smart_incognito_disabled_48px, - android.R.attr.state_enabled)
                .addState(R.drawable.ic_search_smart_incognito_48px, android.R.attr.state_checked)
                .addState(R.drawable.ic_search_smart_incognito_disabled_48px)
                .build();
    }

    @SLD (id = R.id.menu_deals)
    public static StateListDrawable getDealButtonDrawable(@NonNull Context context) {
        // Light and dark theme states each get their own gift box; the empty set at the end is
        // used when neither theme state is present.
        return new StateListDrawables.Builder(context)
                .addState(R.drawable.ic_giftbox_lighttheme, R.attr.state_light)
                .addState(R.drawable.ic_giftbox_darktheme, R.attr.state_dark)
                .addState(R.drawable.ic_gift_box_default)
                .build();
    }

    /////// Builder

    /**
     * This builder class allows for composing a {@code StateListDrawable} state by state.
     */
    public static class Builder {

        /**
         * Used only to resolve drawable resources in addState.
         */
        private final Context context;
        /**
         * The single instance that every addState call adds to and build hands out.
         */
        private final StateListDrawable stateListDrawable;

        public Builder(@NonNull Context context) {
            this.context = context;
            stateListDrawable = new StateListDrawable();
        }

        /**
         * Calling with no state values gives an empty set, which matches any state, so such an
         * entry belongs last as the fallback. Returns this so calls can be chained.
         */
        public Builder addState(@DrawableRes int drawableId, @NonNull int ... stateSet) {
            Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
            stateListDrawable.addState(stateSet, drawable);
            return this;
        }

        /**
         * Returns the same instance on each call without copying, so states added after build
         * still change the drawable already handed out.
         */
        public StateListDrawable build() {
            return stateListDrawable;
        }
    }
}
