/*
 * Registers OnboardingViewModel for Hilt's view-model lookup. KeyModule adds the class name to the
 * key set in the activity-retained component. BindsModule maps the same string to the view model
 * instance in the view-model component.
 */
package com.torbelix.android.fragments.main.onboarding;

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
    topLevelClass = OnboardingViewModel.class
)
public final class OnboardingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string is the same as the StringKey on binds, which links the key-set entry to the
      // map entry.
      return "com.torbelix.android.fragments.main.onboarding.OnboardingViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.torbelix.android.fragments.main.onboarding.OnboardingViewModel")
    public abstract ViewModel binds(OnboardingViewModel vm);
  }
}
