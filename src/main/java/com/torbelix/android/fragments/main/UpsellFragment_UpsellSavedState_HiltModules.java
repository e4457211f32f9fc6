/*
 * Registers the nested UpsellSavedState view model with Hilt's view-model lookup. KeyModule adds
 * its name to the activity-retained key set, and BindsModule maps the instance under that same
 * name.
 */
package com.torbelix.android.fragments.main;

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
    topLevelClass = UpsellFragment.class
)
public final class UpsellFragment_UpsellSavedState_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // The dollar sign is part of the nested class's binary name. This string must match the
      // StringKey below exactly for the key set and the map entry to line up.
      return "com.torbelix.android.fragments.main.UpsellFragment$UpsellSavedState";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * Binds the nested class as a ViewModel into the map, under the same dollar-sign name as the
     * key set entry.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.torbelix.android.fragments.main.UpsellFragment$UpsellSavedState")
    public abstract ViewModel binds(UpsellFragment.UpsellSavedState vm);
  }
}
