/*
 * Supplies PrefPropsRepository objects. Each get() pulls a PrefPropsDao from the held provider and
 * passes it to the repository constructor through newInstance. The binding is marked Singleton in
 * its metadata, but this factory stores nothing and returns a new repository on every call, so
 * reuse depends on the wrapper the component puts around it.
 */
package com.torbelix.android.repo.props;

import com.torbelix.android.repo.props.dao.PrefPropsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PrefPropsRepository_Factory implements Factory<PrefPropsRepository> {
  public final Provider<PrefPropsDao> daoProvider;

  public PrefPropsRepository_Factory(Provider<PrefPropsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PrefPropsRepository get() {
    return newInstance(daoProvider.get());
  }

  public static PrefPropsRepository_Factory create(Provider<PrefPropsDao> daoProvider) {
    return new PrefPropsRepository_Factory(daoProvider);
  }

  public static PrefPropsRepository newInstance(PrefPropsDao dao) {
    return new PrefPropsRepository(dao);
  }
}
