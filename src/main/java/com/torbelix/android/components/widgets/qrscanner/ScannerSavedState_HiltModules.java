/*
 * Registers ScannerSavedState with Hilt's view-model lookup in two parts. BindsModule maps the
 * class's fully qualified name to the instance in the ViewModel component. KeyModule adds the same
 * name to a key set in the activity-retained component.
 */
package com.torbelix.android.components.widgets.qrscanner;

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

@OriginatingElement(
    topLevelClass = ScannerSavedState.class
)
public final class ScannerSavedState_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.torbelix.android.components.widgets.qrscanner.ScannerSavedState")
    @HiltViewModelMap
    public abstract ViewModel binds(ScannerSavedState vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the StringKey on BindsModule exactly, or the key set and the
      // view-model map would not line up for this class.
      return "com.torbelix.android.components.widgets.qrscanner.ScannerSavedState";
    }
  }
}
