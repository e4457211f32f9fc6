/*
 * Supplies a DownloadTaskFactory by delegating to an instance method of the MetaFsPresetsModule
 * object held in this factory. Singleton scope is only recorded in metadata; get itself calls the
 * module every time and caches nothing.
 */
package com.torbelix.android.utils;

import com.torbelix.android.metafs.util.DownloadTaskFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MetaFsPresetsModule_ProvideDownloadTaskFactoryFactory implements Factory<DownloadTaskFactory> {
  public final MetaFsPresetsModule module;

  public MetaFsPresetsModule_ProvideDownloadTaskFactoryFactory(MetaFsPresetsModule module) {
    this.module = module;
  }

  @Override
  public DownloadTaskFactory get() {
    return provideDownloadTaskFactory(module);
  }

  public static MetaFsPresetsModule_ProvideDownloadTaskFactoryFactory create(
      MetaFsPresetsModule module) {
    return new MetaFsPresetsModule_ProvideDownloadTaskFactoryFactory(module);
  }

  public static DownloadTaskFactory provideDownloadTaskFactory(MetaFsPresetsModule module) {
    // A null result from the module raises an exception here rather than being handed to
    // dependents.
    return Preconditions.checkNotNullFromProvides(module.provideDownloadTaskFactory());
  }
}
