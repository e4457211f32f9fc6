/*
 * Registers the nested BrowserFragmentBase0.BrowserViewModel with Hilt's view-model lookup.
 * KeyModule adds its name to the key set in the activity-retained component. BindsModule maps the
 * same name to the instance in the view-model component, so a lookup by key finds the binding.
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
    topLevelClass = BrowserFragmentBase0.class
)
public final class BrowserFragmentBase0_BrowserViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Uses the binary name, with '$' before the nested class, as Class.getName returns it; the
      // StringKey on BindsModule below must carry the identical string.
      return "com.torbelix.android.fragments.main.BrowserFragmentBase0$BrowserViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.BrowserFragmentBase0$BrowserViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BrowserFragmentBase0.BrowserViewModel vm);
  }
}
