/*
 * Supplies MetaFsManager objects by taking a Context and a MetaFsInjectionHelper from their
 * providers and passing them to MetaFsModule.INSTANCE.provideMetaFsManager. The static create
 * builds the factory from two providers. The static provideMetaFsManager lets a caller use the
 * module directly with values it already holds, without a factory instance.
 */
package com.torbelix.android.metafs;

import android.content.Context;

import com.torbelix.android.metafs.data.MetaFsInjectionHelper;
import com.torbelix.android.metafs.data.MetaFsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetaFsModule_ProvideMetaFsManagerFactory implements Factory<MetaFsManager> {
  public final Provider<Context> contextProvider;

  public final Provider<MetaFsInjectionHelper> injectionHelperProvider;

  public MetaFsModule_ProvideMetaFsManagerFactory(Provider<Context> contextProvider,
      Provider<MetaFsInjectionHelper> injectionHelperProvider) {
    this.contextProvider = contextProvider;
    this.injectionHelperProvider = injectionHelperProvider;
  }

  @Override
  public MetaFsManager get() {
    // The factory stores no result. Each get() asks both providers again and calls into the module
    // again.
    return provideMetaFsManager(contextProvider.get(), injectionHelperProvider.get());
  }

  public static MetaFsModule_ProvideMetaFsManagerFactory create(Provider<Context> contextProvider,
      Provider<MetaFsInjectionHelper> injectionHelperProvider) {
    return new MetaFsModule_ProvideMetaFsManagerFactory(contextProvider, injectionHelperProvider);
  }

  public static MetaFsManager provideMetaFsManager(Context context,
      MetaFsInjectionHelper injectionHelper) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never get a null manager from here.
    return Preconditions.checkNotNullFromProvides(MetaFsModule.INSTANCE.provideMetaFsManager(context, injectionHelper));
  }
}
