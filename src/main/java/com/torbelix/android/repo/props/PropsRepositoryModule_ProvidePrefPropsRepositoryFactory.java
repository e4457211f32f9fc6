/*
 * Produces a PrefPropsRepository by passing a PrefPropsDao, resolved from the held provider at
 * get() time, to PropsRepositoryModule.INSTANCE.providePrefPropsRepository. The Singleton scope
 * appears only as metadata, so this class returns whatever the module method builds on each call.
 * The component decides whether that result is reused.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.PrefPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PropsRepositoryModule_ProvidePrefPropsRepositoryFactory implements Factory<PrefPropsRepository> {
  public final Provider<PrefPropsDao> daoProvider;

  public PropsRepositoryModule_ProvidePrefPropsRepositoryFactory(
      Provider<PrefPropsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PrefPropsRepository get() {
    return providePrefPropsRepository(daoProvider.get());
  }

  public static PropsRepositoryModule_ProvidePrefPropsRepositoryFactory create(
      Provider<PrefPropsDao> daoProvider) {
    return new PropsRepositoryModule_ProvidePrefPropsRepositoryFactory(daoProvider);
  }

  public static PrefPropsRepository providePrefPropsRepository(PrefPropsDao dao) {
    // checkNotNullFromProvides turns a null from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PropsRepositoryModule.INSTANCE.providePrefPropsRepository(dao));
  }
}
