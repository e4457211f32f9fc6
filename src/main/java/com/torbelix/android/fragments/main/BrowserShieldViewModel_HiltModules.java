/*
 * Registers BrowserShieldViewModel with Hilt's view model lookup in two parts. BindsModule maps
 * the class-name key to the view model in the view-model component. KeyModule adds the same key to
 * the key set in the activity-retained component.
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
    topLevelClass = BrowserShieldViewModel.class
)
public final class BrowserShieldViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * The StringKey value must match the string that KeyModule.provide returns exactly; otherwise
     * the key set and the map no longer share a key for this view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.BrowserShieldViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BrowserShieldViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Returns the view model's fully qualified class name, the same text as the StringKey above.
      return "com.torbelix.android.fragments.main.BrowserShieldViewModel";
    }
  }
}
