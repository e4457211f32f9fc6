/*
 * Registers MetaFsViewModel with Hilt in two halves. KeyModule adds the class name to the
 * view-model key set in the activity-retained component. BindsModule puts the view model into the
 * string-keyed view-model map in the view-model component.
 */
package com.torbelix.android.repo.main;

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
    topLevelClass = MetaFsViewModel.class
)
public final class MetaFsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey on binds below, because the key-set entry and the map
      // entry are paired by that name.
      return "com.torbelix.android.repo.main.MetaFsViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.repo.main.MetaFsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MetaFsViewModel vm);
  }
}
