/*
 * Fills seven fields of an ATentaApplication with lazy handles built from the providers it is
 * given. The constructor and create only store the providers. injectMembers wraps each provider in
 * DoubleCheck.lazy and passes the wrapper to the matching static inject method, which writes the
 * target field directly. Only Lazy wrappers are stored, so none of the seven dependencies is built
 * during injection; each is made on its first get().
 */
package com.torbelix.android;

import androidx.hilt.work.HiltWorkerFactory;

import com.avast.android.core.app.AppInitializer;
import com.avast.android.secure.browser.billing.BillingHelper;
import com.avast.android.secure.browser.billing.BillingManager;
import com.torbelix.android.amp.tiles.logic.AmpManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.updater.UpdateJob;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ATentaApplication_MembersInjector implements MembersInjector<ATentaApplication> {
  /**
   * The providers are kept unwrapped here. Wrapping into Lazy happens only inside injectMembers.
   */
  public final Provider<AppInitializer> appInitializerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<BillingHelper> billingHelperProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<HiltWorkerFactory> workerFactoryProvider;

  public final Provider<AmpManager> ampManagerProvider;

  public final Provider<UpdateJob> updateJobProvider;

  public ATentaApplication_MembersInjector(Provider<AppInitializer> appInitializerProvider,
      Provider<ClientVM> clientVMProvider, Provider<BillingHelper> billingHelperProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider, Provider<AmpManager> ampManagerProvider,
      Provider<UpdateJob> updateJobProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.clientVMProvider = clientVMProvider;
    this.billingHelperProvider = billingHelperProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.ampManagerProvider = ampManagerProvider;
    this.updateJobProvider = updateJobProvider;
  }

  /**
   * Returns a new injector over the same seven providers, passed through in the constructor's
   * order.
   */
  public static MembersInjector<ATentaApplication> create(
      Provider<AppInitializer> appInitializerProvider, Provider<ClientVM> clientVMProvider,
      Provider<BillingHelper> billingHelperProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider, Provider<AmpManager> ampManagerProvider,
      Provider<UpdateJob> updateJobProvider) {
    return new ATentaApplication_MembersInjector(appInitializerProvider, clientVMProvider, billingHelperProvider, billingManagerProvider, workerFactoryProvider, ampManagerProvider, updateJobProvider);
  }

  /**
   * Each of the seven calls only assigns a field and invokes no provider, so their order has no
   * effect and injection cannot fail on a dependency that cannot be built.
   */
  @Override
  public void injectMembers(ATentaApplication instance) {
    // DoubleCheck.lazy defers provider.get() until the first Lazy.get(). Later calls return that
    // same object, so each dependency is built at most once per Lazy, even when it is reached from
    // several threads.
    injectAppInitializer(instance, DoubleCheck.lazy(appInitializerProvider));
    injectClientVM(instance, DoubleCheck.lazy(clientVMProvider));
    injectBillingHelper(instance, DoubleCheck.lazy(billingHelperProvider));
    injectBillingManager(instance, DoubleCheck.lazy(billingManagerProvider));
    injectWorkerFactory(instance, DoubleCheck.lazy(workerFactoryProvider));
    injectAmpManager(instance, DoubleCheck.lazy(ampManagerProvider));
    injectUpdateJob(instance, DoubleCheck.lazy(updateJobProvider));
  }

  /**
   * The annotation records the fully qualified field this method writes. Because the method
   * assigns the field directly, the field must stay non-private and non-final.
   */
  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.appInitializer")
  public static void injectAppInitializer(ATentaApplication instance,
      Lazy<AppInitializer> appInitializer) {
    instance.appInitializer = appInitializer;
  }

  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.clientVM")
  public static void injectClientVM(ATentaApplication instance, Lazy<ClientVM> clientVM) {
    instance.clientVM = clientVM;
  }

  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.billingHelper")
  public static void injectBillingHelper(ATentaApplication instance,
      Lazy<BillingHelper> billingHelper) {
    instance.billingHelper = billingHelper;
  }

  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.billingManager")
  public static void injectBillingManager(ATentaApplication instance,
      Lazy<BillingManager> billingManager) {
    instance.billingManager = billingManager;
  }

  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.workerFactory")
  public static void injectWorkerFactory(ATentaApplication instance,
      Lazy<HiltWorkerFactory> workerFactory) {
    instance.workerFactory = workerFactory;
  }

  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.ampManager")
  public static void injectAmpManager(ATentaApplication instance, Lazy<AmpManager> ampManager) {
    instance.ampManager = ampManager;
  }

  /**
   * Like the other static inject methods, this can be called on its own to set just one field.
   * injectMembers passes a DoubleCheck wrapper, but any Lazy is accepted.
   */
  @InjectedFieldSignature("com.torbelix.android.ATentaApplication.updateJob")
  public static void injectUpdateJob(ATentaApplication instance, Lazy<UpdateJob> updateJob) {
    instance.updateJob = updateJob;
  }
}
