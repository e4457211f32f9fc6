/*
 * Registers PasswordManagerViewModel with Hilt's view-model lookup. BindsModule puts it into the
 * view-model map under its fully qualified class name. KeyModule adds that same name to the key
 * set in the activity-retained component. The two strings must match exactly for the entry to be
 * found.
 */
package com.torbelix.android.fragments.main.passwordmanager;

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
    topLevelClass = PasswordManagerViewModel.class
)
public final class PasswordManagerViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Maps the string key to this view model inside the ViewModelComponent; binds has no body,
     * since Binds only aliases the type.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel")
    public abstract ViewModel binds(PasswordManagerViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Contributes one element to the key set; a rename of the class must change this string and
     * the StringKey together.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel";
    }
  }
}
