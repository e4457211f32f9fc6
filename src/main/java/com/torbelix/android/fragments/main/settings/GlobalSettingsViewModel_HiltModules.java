/*
 * Registers GlobalSettingsViewModel with Hilt's view-model lookup in two halves keyed by the same
 * class-name string: BindsModule puts the instance into the ViewModel map in the
 * ViewModelComponent, and KeyModule adds the key to the key set in the ActivityRetainedComponent.
 */
package com.torbelix.android.fragments.main.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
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
    topLevelClass = GlobalSettingsViewModel.class
)
public final class GlobalSettingsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This StringKey must match the string returned by KeyModule.provide exactly; renaming one
     * without the other leaves the map entry and the key set with different keys.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(GlobalSettingsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel";
    }
  }
}
