/*
 * Fills a FeedbackFragment's injected fields from three providers kept since construction.
 * injectMembers takes one value from each per call. It assigns the TrackedFragment and
 * AMainFragment fields through their own injectors before the fragment's feedbackManager. The
 * static helper lets other injectors set just that one field.
 */
package com.torbelix.android.fragments.main;

import com.avast.android.secure.browser.feedback.FeedbackManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<FeedbackManager> feedbackManagerProvider;

  public FeedbackFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<FeedbackManager> feedbackManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.feedbackManagerProvider = feedbackManagerProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<FeedbackManager> feedbackManagerProvider) {
    return new FeedbackFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, feedbackManagerProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // Superclass fields first: analyticsManager via TrackedFragment's injector, then clientVM via
    // AMainFragment's. This keeps one place for each field's assignment.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    // A fresh get per injection. Calling injectMembers again may swap in new objects, depending on
    // the binding's scope.
    injectFeedbackManager(instance, feedbackManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.FeedbackFragment.feedbackManager")
  public static void injectFeedbackManager(FeedbackFragment instance,
      FeedbackManager feedbackManager) {
    // Plain field assignment. The field must be non-private and visible from this package.
    instance.feedbackManager = feedbackManager;
  }
}
