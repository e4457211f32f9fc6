/*
 * Makes PrefPropsViewModel available to Hilt by adding its fully qualified class name as a key to
 * two collections. BindsModule puts the view-model instance into the ViewModel component's map.
 * KeyModule puts the bare key into the activity-retained set that Hilt consults before it uses
 * that map.
 */
package com.torbelix.android.repo.props;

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

@OriginatingElement(topLevelClass = PrefPropsViewModel.class)
public final class PrefPropsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.repo.props.PrefPropsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PrefPropsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.repo.props.PrefPropsViewModel";
    }
  }
}
