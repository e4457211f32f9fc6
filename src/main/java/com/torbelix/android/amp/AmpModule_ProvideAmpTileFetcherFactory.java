/*
 * Supplies an AmpTileFetcher from AmpModule.INSTANCE without inputs. Because the factory is
 * stateless, create returns the one instance in InstanceHolder instead of building a new one.
 */
package com.torbelix.android.amp;

import com.torbelix.android.amp.tiles.logic.AmpTileFetcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AmpModule_ProvideAmpTileFetcherFactory implements Factory<AmpTileFetcher> {
  @Override
  public AmpTileFetcher get() {
    return provideAmpTileFetcher();
  }

  public static AmpModule_ProvideAmpTileFetcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmpTileFetcher provideAmpTileFetcher() {
    // checkNotNullFromProvides turns a null from the module into an exception, so neither get()
    // nor direct callers of this static method receive null.
    return Preconditions.checkNotNullFromProvides(AmpModule.INSTANCE.provideAmpTileFetcher());
  }

  public static final class InstanceHolder {
    public static final AmpModule_ProvideAmpTileFetcherFactory INSTANCE = new AmpModule_ProvideAmpTileFetcherFactory();
  }
}
