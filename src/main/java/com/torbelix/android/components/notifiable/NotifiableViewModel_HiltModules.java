/*
 * Registers NotifiableViewModel with Hilt's view model lookup in two parts: a binding into the
 * ViewModelComponent map keyed by the class name, and the same name added to a key set in
 * ActivityRetainedComponent.
 */
package com.torbelix.android.components.notifiable;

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
    topLevelClass = NotifiableViewModel.class
)
public final class NotifiableViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    /**
     * This map key and the string returned by provide below are the same text, kept in step by
     * hand.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.components.notifiable.NotifiableViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NotifiableViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.components.notifiable.NotifiableViewModel";
    }
  }
}
