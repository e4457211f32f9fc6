/*
 * Supplies an AmpSuggestionFetcher from AmpModule.INSTANCE with no inputs. Because the factory
 * holds no state, every create call returns the one instance kept in InstanceHolder.
 */
package com.torbelix.android.amp;

import com.torbelix.android.amp.suggestions.logic.AmpSuggestionFetcher;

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
public final class AmpModule_ProvideAmpSuggestionFetcherFactory implements Factory<AmpSuggestionFetcher> {
  @Override
  public AmpSuggestionFetcher get() {
    // Calls the module on each get(); the fetcher is not cached here, and a null result throws.
    return provideAmpSuggestionFetcher();
  }

  public static AmpModule_ProvideAmpSuggestionFetcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmpSuggestionFetcher provideAmpSuggestionFetcher() {
    // checkNotNullFromProvides turns a null from the module into an exception, so no caller ever
    // receives null.
    return Preconditions.checkNotNullFromProvides(AmpModule.INSTANCE.provideAmpSuggestionFetcher());
  }

  public static final class InstanceHolder {
    public static final AmpModule_ProvideAmpSuggestionFetcherFactory INSTANCE = new AmpModule_ProvideAmpSuggestionFetcherFactory();
  }
}
