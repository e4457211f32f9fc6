package com.torbelix.android.privacystatistics;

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

/**
 * Registers the statistics view model with Hilt in two halves. BindsModule puts the view model
 * into the view-model component's map, and KeyModule adds the same class name to the key set in
 * the activity-retained component.
 */
@OriginatingElement(
    topLevelClass = PrivacyStatisticsViewModel.class
)
public final class PrivacyStatisticsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This map key must be the same string that KeyModule.provide returns. If they differ, the
     * view model is stored under one name and listed under another.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel")
    public abstract ViewModel binds(PrivacyStatisticsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Contributes one entry to a set, so the key set collects one string for each view model that
     * has such a module.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel";
    }
  }
}
