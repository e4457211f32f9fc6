/*
 * Registers CmPageViewModel with Hilt's view-model lookup in two parts. KeyModule, in the
 * activity-retained component, adds the class name to the set of known view-model keys;
 * BindsModule, in the view-model component, puts the instance into a map under the same string.
 * Both strings must stay identical, or the key set would name a view model the map cannot supply.
 */
package com.torbelix.android.fragments.main.cm;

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

@OriginatingElement(topLevelClass = CmPageViewModel.class)
public final class CmPageViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {

      // Must equal the map key on BindsModule.binds below.
      return "com.torbelix.android.fragments.main.cm.CmPageViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds adds no new object; it exposes the injected CmPageViewModel as a ViewModel under the
     * class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.cm.CmPageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CmPageViewModel vm);
  }
}
