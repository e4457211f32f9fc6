/*
 * Three positions of the app bar, each with a matching check.
 */
package com.torbelix.android.components.appbar;

public enum AppbarState {
  EXPANDED, COLLAPSED, INBETWEEN;
  public boolean isExpanded() {
    return this == EXPANDED;
  }
  public boolean isCollapsed() {
    return this == COLLAPSED;
  }
  public boolean isInBetween() {
    return this == INBETWEEN;
  }
}
