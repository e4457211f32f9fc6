/*
 * Registers SearchEnginesViewModel with Hilt through two nested modules. BindsModule puts it in
 * the @HiltViewModelMap map of the ViewModelComponent keyed by its class name, and KeyModule adds
 * the same name to the key set in the ActivityRetainedComponent.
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
    topLevelClass = SearchEnginesViewModel.class
)
public final class SearchEnginesViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The map key here and the string from KeyModule.provide() are the same fully qualified class
     * name and must be changed together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.SearchEnginesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SearchEnginesViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.fragments.main.SearchEnginesViewModel";
    }
  }
}
