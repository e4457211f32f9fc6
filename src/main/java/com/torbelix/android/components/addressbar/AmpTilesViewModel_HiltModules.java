/*
 * Registers AmpTilesViewModel with Hilt's view-model lookup in two halves. BindsModule puts the
 * view model into a map keyed by its fully qualified class name inside the ViewModelComponent.
 * KeyModule adds the same name to a key set inside the ActivityRetainedComponent.
 */
package com.torbelix.android.components.addressbar;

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
    topLevelClass = AmpTilesViewModel.class
)
public final class AmpTilesViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.components.addressbar.AmpTilesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AmpTilesViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This literal must match the StringKey on binds() exactly. Renaming or moving the class
      // means updating both strings, or the key set and the map will disagree.
      return "com.torbelix.android.components.addressbar.AmpTilesViewModel";
    }
  }
}
