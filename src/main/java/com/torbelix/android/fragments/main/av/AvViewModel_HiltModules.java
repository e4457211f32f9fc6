/*
 * Registers AvViewModel with Hilt's view-model lookup through two nested modules. BindsModule is
 * installed in ViewModelComponent and maps the fully qualified class name to the view model, so it
 * can be created by key. KeyModule is installed in ActivityRetainedComponent and adds the same
 * name to the key set used to recognise view models that Hilt supplies.
 */
package com.torbelix.android.fragments.main.av;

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

/**
 * The type Av view model hilt module.
 */
@OriginatingElement(topLevelClass = AvViewModel.class)
public final class AvViewModel_HiltModules {

    /**
     * Binds module.
     */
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
        @StringKey("com.torbelix.android.fragments.main.av.AvViewModel")
        @HiltViewModelMap
        public abstract ViewModel binds(AvViewModel vm);

    }


  /**
   * Key module.
   */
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

          // Identical to the @StringKey on BindsModule.binds. Keep both strings in step if the
          // class is moved or renamed, or lookup by key will no longer match.
          return "com.torbelix.android.fragments.main.av.AvViewModel";
        }

    }
}
