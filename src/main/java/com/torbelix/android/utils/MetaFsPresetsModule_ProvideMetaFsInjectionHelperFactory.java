/*
 * Produces a MetaFsInjectionHelper by taking a GlobalPropsRepository from its Provider and passing
 * it to the held MetaFsPresetsModule instance. The static provideMetaFsInjectionHelper does the
 * work and can be called with a ready repository; get only resolves the repository first and
 * forwards both.
 */
package com.torbelix.android.utils;

import com.torbelix.android.metafs.data.MetaFsInjectionHelper;
import com.torbelix.android.repo.props.GlobalPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MetaFsPresetsModule_ProvideMetaFsInjectionHelperFactory implements Factory<MetaFsInjectionHelper> {
  public final MetaFsPresetsModule module;

  public final Provider<GlobalPropsRepository> repositoryProvider;

  public MetaFsPresetsModule_ProvideMetaFsInjectionHelperFactory(MetaFsPresetsModule module,
      Provider<GlobalPropsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MetaFsInjectionHelper get() {
    // The repository is fetched on every call, before the module method runs.
    return provideMetaFsInjectionHelper(module, repositoryProvider.get());
  }

  public static MetaFsPresetsModule_ProvideMetaFsInjectionHelperFactory create(
      MetaFsPresetsModule module, Provider<GlobalPropsRepository> repositoryProvider) {
    return new MetaFsPresetsModule_ProvideMetaFsInjectionHelperFactory(module, repositoryProvider);
  }

  public static MetaFsInjectionHelper provideMetaFsInjectionHelper(MetaFsPresetsModule module,
      GlobalPropsRepository repository) {
    // A null helper from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideMetaFsInjectionHelper(repository));
  }
}
