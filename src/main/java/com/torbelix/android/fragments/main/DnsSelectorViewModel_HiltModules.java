/*
 * Registers DnsSelectorViewModel with Hilt's view-model lookup. The binding module puts the model
 * into a map keyed by its class name in the view-model component. The key module adds the same
 * name to a key set in the activity-retained component. Both literals must match exactly so that
 * the key set and the map entry agree.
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
    topLevelClass = DnsSelectorViewModel.class
)
public final class DnsSelectorViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.DnsSelectorViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DnsSelectorViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the @StringKey value above.
      return "com.torbelix.android.fragments.main.DnsSelectorViewModel";
    }
  }
}
