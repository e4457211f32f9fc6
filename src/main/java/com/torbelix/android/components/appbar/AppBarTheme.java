/*
 * Sorts a color by relative luminance into a theme and maps each theme to custom drawable states.
 * forColor gives DARK up to 0.5, LIGHT up to 0.9 and DEFAULT above that, while isLight counts 0.5
 * itself as light.
 */
package com.torbelix.android.components.appbar;

import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;

import com.torbelix.android.R;

public enum AppBarTheme {
  DEFAULT, LIGHT, DARK;

  public static AppBarTheme forColor(final int color) {
    double contrast = ColorUtils.calculateLuminance(color);
    if (contrast <= 0.5) {
      return DARK;
    } else if (contrast <= 0.9f) {
      return LIGHT;
    } else {
      return DEFAULT;
    }
  }

  public static boolean isLight(final int color) {
    return ColorUtils.calculateLuminance(color) >= 0.5;
  }

  @NonNull
  public int[] getDrawableState() {
    switch (this) {
      case LIGHT:
        return new int[] { R.attr.state_light };
      case DARK:
        return new int[] { R.attr.state_dark };
      default:
        return new int[0];
    }
  }
}
