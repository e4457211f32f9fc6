/*
 * Registers BookmarkViewModel with Hilt through two modules. KeyModule adds the class name to the
 * view-model key set in the activity-retained component. BindsModule puts the view model into the
 * ViewModel map in the view-model component under the same string key.
 */
package com.torbelix.android.repo.main;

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
    topLevelClass = BookmarkViewModel.class
)
public final class BookmarkViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey on BindsModule, because the key set and the map are
      // joined by that name.
      return "com.torbelix.android.repo.main.BookmarkViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.torbelix.android.repo.main.BookmarkViewModel")
    public abstract ViewModel binds(BookmarkViewModel vm);
  }
}
