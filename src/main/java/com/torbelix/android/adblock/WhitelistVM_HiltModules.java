/*
 * Registers WhitelistVM with Hilt's ViewModel lookup in two halves. KeyModule, installed in the
 * activity-retained component, adds the class name to the key set. BindsModule, installed in the
 * ViewModel component, puts WhitelistVM into the ViewModel map under that same name.
 */
package com.torbelix.android.adblock;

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
    topLevelClass = WhitelistVM.class
)
public final class WhitelistVM_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    public KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string and the StringKey on binds below name the same class and are kept identical,
      // so the key set entry and the map entry refer to one another.
      return "com.torbelix.android.adblock.WhitelistVM";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    public BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.adblock.WhitelistVM")
    @HiltViewModelMap
    public abstract ViewModel binds(WhitelistVM vm);
  }
}
