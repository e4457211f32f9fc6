/*
 * Registers SplashViewModel with Hilt's view-model lookup through two modules. KeyModule adds the
 * class name to the activity-retained key set. BindsModule puts the instance into the view-model
 * map under that same name.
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
    topLevelClass = SplashViewModel.class
)
public final class SplashViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the StringKey in BindsModule, or the key set and the map entry will
      // not match.
      return "com.torbelix.android.fragments.main.SplashViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * Binds the concrete view model as a ViewModel into the map, keyed by its fully qualified
     * class name.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.torbelix.android.fragments.main.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }
}
