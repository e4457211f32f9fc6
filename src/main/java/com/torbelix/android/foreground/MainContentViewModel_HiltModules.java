/*
 * Registers MainContentViewModel with Hilt's view-model lookup through two modules that share one
 * string key. KeyModule adds the class name to the key set in the activity-retained component.
 * BindsModule maps that same name to the instance in the view-model component, so a lookup by key
 * finds the binding.
 */
package com.torbelix.android.foreground;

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
    topLevelClass = MainContentViewModel.class
)
public final class MainContentViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on BindsModule below character for character, or the key set and
      // the map disagree.
      return "com.torbelix.android.foreground.MainContentViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.foreground.MainContentViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainContentViewModel vm);
  }
}
