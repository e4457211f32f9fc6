/*
 * Registers HomeFragment.HomeViewModel with Hilt's view-model lookup in two halves that share one
 * string key: the binary class name, with a dollar sign before the nested class name.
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
    topLevelClass = HomeFragment.class
)
public final class HomeFragment_HomeViewModel_HiltModules {
  /**
   * Binds the view model into a map from that string to ViewModel, in the view-model component, so
   * a lookup by the key yields this instance.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.HomeFragment$HomeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeFragment.HomeViewModel vm);
  }

  /**
   * Adds the same key to a set in the activity-retained component. The string must match the map
   * key above exactly.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.fragments.main.HomeFragment$HomeViewModel";
    }
  }
}
