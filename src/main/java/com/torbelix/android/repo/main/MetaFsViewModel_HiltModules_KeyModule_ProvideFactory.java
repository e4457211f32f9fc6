/*
 * Supplies the view-model key string from KeyModule.provide() to Dagger and rejects a null result
 * through checkNotNullFromProvides. The factory holds no state, so create() hands out one shared
 * instance.
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MetaFsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MetaFsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MetaFsViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is built when InstanceHolder is first touched, which is the first create() call. The
  // JVM's class initialization makes that happen only once.
  public static final class InstanceHolder {
    public static final MetaFsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MetaFsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
