/*
 * Constructs FeedbackManagerImpl objects from three dependencies: get() resolves an AppSetup, a
 * BillingManager and a Context from the stored providers, in that order, and hands them to
 * newInstance, which calls the constructor in the same order. The BillingManager comes from the
 * billing package, so the feedback manager depends on whatever binding supplies that interface.
 */
package com.avast.android.secure.browser.feedback;

import android.content.Context;

import com.avast.android.core.app.AppSetup;
import com.avast.android.secure.browser.billing.BillingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped: nothing is cached, so every get() resolves all three providers again and returns a new
 * object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackManagerImpl_Factory implements Factory<FeedbackManagerImpl> {
  public final Provider<AppSetup> appSetupProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<Context> contextProvider;

  public FeedbackManagerImpl_Factory(Provider<AppSetup> appSetupProvider,
      Provider<BillingManager> billingManagerProvider, Provider<Context> contextProvider) {
    this.appSetupProvider = appSetupProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackManagerImpl get() {
    return newInstance(appSetupProvider.get(), billingManagerProvider.get(), contextProvider.get());
  }

  public static FeedbackManagerImpl_Factory create(Provider<AppSetup> appSetupProvider,
      Provider<BillingManager> billingManagerProvider, Provider<Context> contextProvider) {
    return new FeedbackManagerImpl_Factory(appSetupProvider, billingManagerProvider, contextProvider);
  }

  public static FeedbackManagerImpl newInstance(AppSetup appSetup, BillingManager billingManager,
      Context context) {
    return new FeedbackManagerImpl(appSetup, billingManager, context);
  }
}
