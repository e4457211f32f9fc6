/*
 * Supplies the FeedbackManager interface binding through FeedbackModule.provideFeedbackManager:
 * get() resolves an AppSetup, a BillingManager and a Context, left to right, and passes them to
 * the static helper, which calls the module's INSTANCE. The result is checked for null before it
 * is returned, so callers see either a manager or a NullPointerException.
 */
package com.avast.android.secure.browser.feedback;

import android.content.Context;

import com.avast.android.core.app.AppSetup;
import com.avast.android.secure.browser.billing.BillingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records the Singleton scope and the Hilt ApplicationContext qualifier among this binding's
 * dependencies; the class itself caches nothing and calls the module on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FeedbackModule_ProvideFeedbackManagerFactory implements Factory<FeedbackManager> {
  public final Provider<AppSetup> appSetupProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<Context> contextProvider;

  public FeedbackModule_ProvideFeedbackManagerFactory(Provider<AppSetup> appSetupProvider,
      Provider<BillingManager> billingManagerProvider, Provider<Context> contextProvider) {
    this.appSetupProvider = appSetupProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackManager get() {
    return provideFeedbackManager(appSetupProvider.get(), billingManagerProvider.get(), contextProvider.get());
  }

  public static FeedbackModule_ProvideFeedbackManagerFactory create(
      Provider<AppSetup> appSetupProvider, Provider<BillingManager> billingManagerProvider,
      Provider<Context> contextProvider) {
    return new FeedbackModule_ProvideFeedbackManagerFactory(appSetupProvider, billingManagerProvider, contextProvider);
  }

  /**
   * Callable without a factory instance when all three dependencies are already at hand.
   */
  public static FeedbackManager provideFeedbackManager(AppSetup appSetup,
      BillingManager billingManager, Context context) {
    return Preconditions.checkNotNullFromProvides(FeedbackModule.INSTANCE.provideFeedbackManager(appSetup, billingManager, context));
  }
}
