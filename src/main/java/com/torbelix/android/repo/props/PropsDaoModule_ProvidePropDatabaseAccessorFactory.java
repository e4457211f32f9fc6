/*
 * Builds the PropsDatabaseAccessor through PropsDaoModule.INSTANCE.providePropDatabaseAccessor,
 * passing a Context and a char[] database key. Each of these is drawn from its own provider only
 * when get() runs. The metadata lists the PropsDbAccessor, ApplicationContext and DbKey qualifiers
 * and the Singleton scope. The DAO factories in this package all take a
 * Provider<PropsDatabaseAccessor>, and this class can serve as that provider, which makes it the
 * start of the DAO and repository chain.
 */
package com.torbelix.android.repo.props;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.torbelix.android.repo.props.PropsDaoModule.PropsDbAccessor",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.torbelix.android.repo.DbKeyModule.DbKey"
})
@DaggerGenerated
public final class PropsDaoModule_ProvidePropDatabaseAccessorFactory implements Factory<PropsDatabaseAccessor> {
  public final Provider<Context> contextProvider;

  public final Provider<char[]> dbKeyProvider;

  public PropsDaoModule_ProvidePropDatabaseAccessorFactory(Provider<Context> contextProvider,
      Provider<char[]> dbKeyProvider) {
    this.contextProvider = contextProvider;
    this.dbKeyProvider = dbKeyProvider;
  }

  @Override
  public PropsDatabaseAccessor get() {
    // Both providers are queried on every call, so a change in either binding is seen on the next
    // get().
    return providePropDatabaseAccessor(contextProvider.get(), dbKeyProvider.get());
  }

  public static PropsDaoModule_ProvidePropDatabaseAccessorFactory create(
      Provider<Context> contextProvider, Provider<char[]> dbKeyProvider) {
    return new PropsDaoModule_ProvidePropDatabaseAccessorFactory(contextProvider, dbKeyProvider);
  }

  public static PropsDatabaseAccessor providePropDatabaseAccessor(Context context, char[] dbKey) {
    // A null accessor from the module becomes a NullPointerException here, so no DAO factory is
    // handed null.
    return Preconditions.checkNotNullFromProvides(PropsDaoModule.INSTANCE.providePropDatabaseAccessor(context, dbKey));
  }
}
