/*
 * Supplies GlobalPropsRepository objects to the dependency graph. Each get() asks the held
 * provider for a GlobalPropsDao and passes it to the repository constructor through newInstance.
 * The Singleton scope appears only as metadata, and this class keeps no instance, so any
 * single-instance reuse must come from whatever the component wraps around the factory.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.GlobalPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GlobalPropsRepository_Factory implements Factory<GlobalPropsRepository> {
  public final Provider<GlobalPropsDao> daoProvider;

  public GlobalPropsRepository_Factory(Provider<GlobalPropsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public GlobalPropsRepository get() {
    return newInstance(daoProvider.get());
  }

  public static GlobalPropsRepository_Factory create(Provider<GlobalPropsDao> daoProvider) {
    return new GlobalPropsRepository_Factory(daoProvider);
  }

  /**
   * Static so that code already holding a DAO can build a repository without going through a
   * provider.
   */
  public static GlobalPropsRepository newInstance(GlobalPropsDao dao) {
    return new GlobalPropsRepository(dao);
  }
}
