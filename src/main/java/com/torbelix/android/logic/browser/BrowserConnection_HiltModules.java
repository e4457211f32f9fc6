/*
 * Registers BrowserConnection with Hilt's ViewModel machinery through two modules that must use
 * the same key string. BindsModule places the injected instance into the ViewModel map inside the
 * ViewModel component. KeyModule adds the same string to the key set in the activity-retained
 * component. Hilt's ViewModel factory reads that set to decide which class names it may build from
 * the map.
 */
package com.torbelix.android.logic.browser;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = BrowserConnection.class
)
public final class BrowserConnection_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The StringKey must equal BrowserConnection's fully qualified class name and KeyModule's
     * string, or a lookup by class name finds no entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.logic.browser.BrowserConnection")
    @HiltViewModelMap
    public abstract ViewModel binds(BrowserConnection vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on binds above.
      return "com.torbelix.android.logic.browser.BrowserConnection";
    }
  }
}
