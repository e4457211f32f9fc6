/*
 * Produces a GlobalPropsRepository by calling
 * PropsRepositoryModule.INSTANCE.provideGlobalPropsRepository with a GlobalPropsDao, which the
 * held provider resolves when get() is called. The module is reached through its INSTANCE field,
 * so the provides method runs on that single module object. The Singleton scope is recorded only
 * in metadata.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.GlobalPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PropsRepositoryModule_ProvideGlobalPropsRepositoryFactory implements Factory<GlobalPropsRepository> {
  public final Provider<GlobalPropsDao> daoProvider;

  public PropsRepositoryModule_ProvideGlobalPropsRepositoryFactory(
      Provider<GlobalPropsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public GlobalPropsRepository get() {
    return provideGlobalPropsRepository(daoProvider.get());
  }

  public static PropsRepositoryModule_ProvideGlobalPropsRepositoryFactory create(
      Provider<GlobalPropsDao> daoProvider) {
    return new PropsRepositoryModule_ProvideGlobalPropsRepositoryFactory(daoProvider);
  }

  public static GlobalPropsRepository provideGlobalPropsRepository(GlobalPropsDao dao) {
    // A null repository from the module surfaces here as a NullPointerException instead of
    // reaching a view model.
    return Preconditions.checkNotNullFromProvides(PropsRepositoryModule.INSTANCE.provideGlobalPropsRepository(dao));
  }
}
