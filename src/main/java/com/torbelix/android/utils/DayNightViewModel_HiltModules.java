/*
 * Registers DayNightViewModel with Hilt's view model lookup in two halves: a key set entry in the
 * activity-retained component and a map binding in the view model component, both keyed by the
 * fully qualified class name string.
 */
package com.torbelix.android.utils;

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
    topLevelClass = DayNightViewModel.class
)
public final class DayNightViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string and the StringKey on binds below are identical; keeping them in step ties the
      // set entry to the map entry for the same view model.
      return "com.torbelix.android.utils.DayNightViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.utils.DayNightViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DayNightViewModel vm);
  }
}
