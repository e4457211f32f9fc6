/*
 * Supplies an AmpManager by reading a Context from its provider each time get() runs and passing
 * it to AmpModule.INSTANCE.provideAmpManger. A null return from the module is rejected with an
 * exception rather than passed on.
 */
package com.torbelix.android.amp;

import android.content.Context;

import com.torbelix.android.amp.tiles.logic.AmpManager;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AmpModule_ProvideAmpMangerFactory implements Factory<AmpManager> {
  public final Provider<Context> contextProvider;

  public AmpModule_ProvideAmpMangerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AmpManager get() {
    // No AmpManager is kept here, so each call reads the context provider and calls the module
    // again. Singleton reuse is left to whatever wraps this factory.
    return provideAmpManger(contextProvider.get());
  }

  public static AmpModule_ProvideAmpMangerFactory create(Provider<Context> contextProvider) {
    return new AmpModule_ProvideAmpMangerFactory(contextProvider);
  }

  public static AmpManager provideAmpManger(Context context) {
    return Preconditions.checkNotNullFromProvides(AmpModule.INSTANCE.provideAmpManger(context));
  }
}
