/*
 * Registers SyncViewModel with Hilt's view model lookup in two parts. KeyModule adds the
 * class-name key to a string set in the activity-retained component, and BindsModule maps the same
 * key to the SyncViewModel instance in the view model component.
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
    topLevelClass = SyncViewModel.class
)
public final class SyncViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on binds, because if they differ the key in the set
      // has no matching map entry.
      return "com.torbelix.android.repo.main.SyncViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.repo.main.SyncViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SyncViewModel vm);
  }
}
