/*
 * Registers LocationSelectorViewModel with Hilt in two halves. BindsModule puts the view model
 * into the @HiltViewModelMap map of the ViewModelComponent, and KeyModule adds the same class-name
 * string to the key set in the ActivityRetainedComponent.
 */
package com.torbelix.android.fragments.main;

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
    topLevelClass = LocationSelectorViewModel.class
)
public final class LocationSelectorViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Both strings are the fully qualified name of LocationSelectorViewModel, so keep this map key
     * and KeyModule.provide() equal if the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.LocationSelectorViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LocationSelectorViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.fragments.main.LocationSelectorViewModel";
    }
  }
}
