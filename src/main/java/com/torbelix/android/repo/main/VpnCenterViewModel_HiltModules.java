/*
 * Registers VpnCenterViewModel with Hilt's view model lookup through two modules that must agree
 * on one string key. KeyModule adds the class name to the key set in the activity-retained
 * component, which marks the view model as injectable. BindsModule puts the view model into the
 * ViewModel map under the same key in the view model component.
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
    topLevelClass = VpnCenterViewModel.class
)
public final class VpnCenterViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on BindsModule.binds exactly, or the key set names an entry that
      // the map does not contain.
      return "com.torbelix.android.repo.main.VpnCenterViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.repo.main.VpnCenterViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(VpnCenterViewModel vm);
  }
}
