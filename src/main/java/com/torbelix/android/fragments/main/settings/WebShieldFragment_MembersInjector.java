/*
 * Fills a WebShieldFragment's three injected members. The analytics manager and ClientVM are
 * passed to the base-class injectors, and the WebShieldManager is then written directly into the
 * fragment's field. No qualifiers are involved, so the QualifierMetadata annotation lists none.
 */
package com.torbelix.android.fragments.main.settings;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.webshield.WebShieldManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class WebShieldFragment_MembersInjector implements MembersInjector<WebShieldFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  /**
   * Its value ends up in WebShieldFragment.webShieldManager, the only member this class adds
   * beyond those of the base classes.
   */
  public final Provider<WebShieldManager> webShieldManagerProvider;

  public WebShieldFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<WebShieldManager> webShieldManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.webShieldManagerProvider = webShieldManagerProvider;
  }

  public static MembersInjector<WebShieldFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<WebShieldManager> webShieldManagerProvider) {
    return new WebShieldFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, webShieldManagerProvider);
  }

  @Override
  public void injectMembers(WebShieldFragment instance) {
    // Inherited members go first, so WebShieldFragment's own field is assigned last; each get call
    // happens once per injection.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectWebShieldManager(instance, webShieldManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.WebShieldFragment.webShieldManager")
  public static void injectWebShieldManager(WebShieldFragment instance,
      WebShieldManager webShieldManager) {
    // A direct assignment, so the field cannot be private.
    instance.webShieldManager = webShieldManager;
  }
}
