/*
 * Supplies an AdBlockManager by taking a Context and an AdBlockProfile from two providers each
 * time get() runs and passing them to AdBlockModule.INSTANCE.provideAdBlockManager. A null result
 * from the module throws instead of being handed on. The static create and provideAdBlockManager
 * let callers build the factory, or call the module directly when both values are already at hand.
 */
package com.torbelix.android.adblock;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.torbelix.android.adblock.DefaultAdBlockProfile"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdBlockModule_ProvideAdBlockManagerFactory implements Factory<AdBlockManager> {
  public final Provider<Context> contextProvider;

  public final Provider<AdBlockProfile> profileProvider;

  public AdBlockModule_ProvideAdBlockManagerFactory(Provider<Context> contextProvider,
      Provider<AdBlockProfile> profileProvider) {
    this.contextProvider = contextProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public AdBlockManager get() {
    // Both providers are read again on every call and the manager is not stored, so reuse under
    // the Singleton scope named above has to come from whatever wraps this factory.
    return provideAdBlockManager(contextProvider.get(), profileProvider.get());
  }

  public static AdBlockModule_ProvideAdBlockManagerFactory create(
      Provider<Context> contextProvider, Provider<AdBlockProfile> profileProvider) {
    return new AdBlockModule_ProvideAdBlockManagerFactory(contextProvider, profileProvider);
  }

  public static AdBlockManager provideAdBlockManager(Context context, AdBlockProfile profile) {
    return Preconditions.checkNotNullFromProvides(AdBlockModule.INSTANCE.provideAdBlockManager(context, profile));
  }
}
