/*
 * Produces the database key as a char array by passing the graph's Context to
 * DbKeyModule.INSTANCE.provideDbKey. The factory holds only the context provider and resolves it
 * on every get().
 */
package com.torbelix.android.repo;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.torbelix.android.repo.DbKeyModule.DbKey",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DbKeyModule_ProvideDbKeyFactory implements Factory<char[]> {
  public final Provider<Context> contextProvider;

  public DbKeyModule_ProvideDbKeyFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public char[] get() {
    // The Context is fetched again for each call, and the metadata marks it with the
    // ApplicationContext qualifier.
    return provideDbKey(contextProvider.get());
  }

  public static DbKeyModule_ProvideDbKeyFactory create(Provider<Context> contextProvider) {
    return new DbKeyModule_ProvideDbKeyFactory(contextProvider);
  }

  public static char[] provideDbKey(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null array,
    // so callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(DbKeyModule.INSTANCE.provideDbKey(context));
  }
}
