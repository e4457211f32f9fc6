/*
 * Builds a DbBridge from a Context, a MainDatabaseAccessor and a PropsDatabaseAccessor, each taken
 * from its own Provider. create() wires the providers into a factory, and get() resolves all three
 * and passes them to newInstance. newInstance can also be called directly with objects that
 * already exist.
 */
package com.torbelix.android.repo;

import android.content.Context;

import com.torbelix.android.repo.main.MainDatabaseAccessor;
import com.torbelix.android.repo.props.PropsDatabaseAccessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DbBridge_Factory implements Factory<DbBridge> {
  // The three providers are stored but not resolved, so nothing is fetched until get() runs.
  public final Provider<Context> contextProvider;

  public final Provider<MainDatabaseAccessor> mainDatabaseAccessorProvider;

  public final Provider<PropsDatabaseAccessor> propsDatabaseAccessorProvider;

  public DbBridge_Factory(Provider<Context> contextProvider,
      Provider<MainDatabaseAccessor> mainDatabaseAccessorProvider,
      Provider<PropsDatabaseAccessor> propsDatabaseAccessorProvider) {
    this.contextProvider = contextProvider;
    this.mainDatabaseAccessorProvider = mainDatabaseAccessorProvider;
    this.propsDatabaseAccessorProvider = propsDatabaseAccessorProvider;
  }

  @Override
  public DbBridge get() {
    // Java evaluates arguments left to right, so the Context is resolved first, then the main
    // accessor, then the props accessor. Each call constructs a new DbBridge, because the factory
    // keeps no instance.
    return newInstance(contextProvider.get(), mainDatabaseAccessorProvider.get(), propsDatabaseAccessorProvider.get());
  }

  public static DbBridge_Factory create(Provider<Context> contextProvider,
      Provider<MainDatabaseAccessor> mainDatabaseAccessorProvider,
      Provider<PropsDatabaseAccessor> propsDatabaseAccessorProvider) {
    return new DbBridge_Factory(contextProvider, mainDatabaseAccessorProvider, propsDatabaseAccessorProvider);
  }

  public static DbBridge newInstance(Context context, MainDatabaseAccessor mainDatabaseAccessor,
      PropsDatabaseAccessor propsDatabaseAccessor) {
    return new DbBridge(context, mainDatabaseAccessor, propsDatabaseAccessor);
  }
}
