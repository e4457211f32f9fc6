/*
 * Lists the screens the app bar serves. Each one carries a fragment tag prefix, whether it has an
 * address bar, whether the app bar is enabled, and an optional title string. Each target also
 * chooses the coordinator behaviors and scroll flags that the app bar content installs for it.
 * HOME and BROWSER get their own behaviors, while ZONE_SETTINGS, TABS and LOCATIONS share the
 * bar-less ones.
 */
package com.torbelix.android.components.appbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;

import com.torbelix.android.R;
import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.appbar.behaviors.AddressBarBehavior;
import com.torbelix.android.components.appbar.behaviors.BrowserAddressBarBehavior;
import com.torbelix.android.components.appbar.behaviors.BrowserBehavior;
import com.torbelix.android.components.appbar.behaviors.HomeAddressBarBehavior;
import com.torbelix.android.components.appbar.behaviors.HomeListBehavior;
import com.torbelix.android.components.appbar.behaviors.NoBarAddressBarBehavior;
import com.torbelix.android.components.appbar.behaviors.NoBarBehavior;
import com.torbelix.android.components.appbar.behaviors.ScrollingContentBehavior;

public enum AppbarTarget implements AddressBar.Target {

  HOME("tenta-fr-home", true, true, 0),
  BROWSER("tenta-fr-browser", true, true, 0),
  ZONE_SETTINGS("tenta-fr-zonesettings", false, false, R.string.zone_settings_title),
  TABS("tenta-fr-tabs", false, false, 0),
  LOCATIONS("tenta-fr-locations", false, false, R.string.locations_title);

  public final String tag;
  public final boolean hasAddressbar;
  public final boolean appbarEnabled;
  /**
   * 0 means no title, and the app bar content then shows the active zone's name instead.
   */
  @StringRes public final int fragmentTitle;

  AppbarTarget(String tag, boolean hasAddressbar, boolean appbarEnabled, @StringRes int fragmentTitle) {
    this.tag = tag;
    this.hasAddressbar = hasAddressbar;
    this.appbarEnabled = appbarEnabled;
    this.fragmentTitle = fragmentTitle;
  }

  @Override
  public boolean hasAddressbar() {
    return hasAddressbar;
  }

  /**
   * The context is used only to construct the behavior; each call returns a new instance.
   */
  @NonNull public AddressBarBehavior createAddressBehavior(@NonNull Context context) {
    switch (this) {
      case BROWSER:
        return new BrowserAddressBarBehavior(context, null);
      case ZONE_SETTINGS:
      case TABS:
      case LOCATIONS:
        return new NoBarAddressBarBehavior(context, null);
      default:
        return new HomeAddressBarBehavior(context, null);
    }
  }

  public ScrollingContentBehavior createScrollingBehavior() {
    switch (this) {
      case BROWSER:
        return new BrowserBehavior();
      case ZONE_SETTINGS:
      case TABS:
      case LOCATIONS:
        return new NoBarBehavior();
      default:
        return new HomeListBehavior();
    }
  }

  /**
   * BROWSER snaps only while the settings area is hidden. The bar-less targets just scroll. HOME
   * exits until collapsed and re-enters collapsed.
   */
  public int getAppbarScrollFlags(boolean isShowingSettings) {
    switch (this) {
      case BROWSER:
        if (isShowingSettings) {
          return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
        }
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;
      case ZONE_SETTINGS:
      case TABS:
      case LOCATIONS:
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
      default:
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED;
    }
  }

  /**
   * Matches by prefix, so a tag with a suffix after the prefix still resolves, and the first match
   * in declaration order wins. Null or unmatched names fall back to HOME.
   */
  public static AppbarTarget byTag(final String name) {
    if (name == null) {
      return HOME;
    }
    for (final AppbarTarget target: values()) {
      if (name.startsWith(target.tag)) {
        return target;
      }
    }
    return HOME;
  }

}
