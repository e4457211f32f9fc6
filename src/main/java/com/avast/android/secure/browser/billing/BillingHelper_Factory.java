/*
 * Builds BillingHelper objects from an AppSetup provider: get() pulls a fresh AppSetup from the
 * stored provider and passes it to the static newInstance, which calls the constructor.
 */
package com.avast.android.secure.browser.billing;

import com.avast.android.core.app.AppSetup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here; get() keeps nothing and constructs a new helper on
 * every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingHelper_Factory implements Factory<BillingHelper> {
  public final Provider<AppSetup> appSetupProvider;

  public BillingHelper_Factory(Provider<AppSetup> appSetupProvider) {
    this.appSetupProvider = appSetupProvider;
  }

  @Override
  public BillingHelper get() {
    return newInstance(appSetupProvider.get());
  }

  public static BillingHelper_Factory create(Provider<AppSetup> appSetupProvider) {
    return new BillingHelper_Factory(appSetupProvider);
  }

  public static BillingHelper newInstance(AppSetup appSetup) {
    return new BillingHelper(appSetup);
  }
}
