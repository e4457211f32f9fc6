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

/** The type Zone switcher view model hilt module. */
@OriginatingElement(topLevelClass = ZoneSwitcherViewModel.class)
public final class ZoneSwitcherViewModel_HiltModules {

  /** Binds module. */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds view model.
     *
     * @param vm the vm
     * @return the view model
     */
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.fragments.main.ZoneSwitcherViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ZoneSwitcherViewModel vm);
  }

  /** Key module. */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    /**
     * Provide string.
     *
     * @return the string
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {

      // Must equal the StringKey on binds above, the ViewModel's fully qualified class name. A
      // mismatch leaves the key set and the ViewModel map out of step.
      return "com.torbelix.android.fragments.main.ZoneSwitcherViewModel";
    }
  }
}
