/*
 * Registers ZoneViewModel with Hilt's view model lookup through two modules that share one string
 * key. KeyModule contributes the class name to the key set in the activity-retained component.
 * BindsModule binds the view model into the ViewModel map under the same key in the view model
 * component.
 */
package com.torbelix.android.repo.main;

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
    topLevelClass = ZoneViewModel.class
)
public final class ZoneViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to match the StringKey on BindsModule.binds exactly, or the key will have no map
      // entry.
      return "com.torbelix.android.repo.main.ZoneViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.repo.main.ZoneViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ZoneViewModel vm);
  }
}
