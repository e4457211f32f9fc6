/*
 * Supplies the billing API object for injection. Each get() takes the application Context from its
 * provider and passes it, with the module instance, to the static helper, which calls the module's
 * provider method. The class holds no built instance, so any reuse of one object has to come from
 * whatever wraps this factory.
 */
package com.torbelix.android.legacy;

import android.content.Context;

import com.torbelix.android.legacy.api.LegacyBillingApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LegacyModule_ProvideBillingApi$legacy_repo_gaTentaReleaseFactory implements Factory<LegacyBillingApi> {
  public final LegacyModule module;

  public final Provider<Context> contextProvider;

  public LegacyModule_ProvideBillingApi$legacy_repo_gaTentaReleaseFactory(LegacyModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyBillingApi get() {
    return provideBillingApi$legacy_repo_gaTentaRelease(module, contextProvider.get());
  }

  public static LegacyModule_ProvideBillingApi$legacy_repo_gaTentaReleaseFactory create(
      LegacyModule module, Provider<Context> contextProvider) {
    return new LegacyModule_ProvideBillingApi$legacy_repo_gaTentaReleaseFactory(module, contextProvider);
  }

  public static LegacyBillingApi provideBillingApi$legacy_repo_gaTentaRelease(LegacyModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never get a null billing API.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingApi$legacy_repo_gaTentaRelease(context));
  }
}
