/*
 * Populates the injected fields of a BookViewerFragment from five providers. Construction through
 * create only stores the providers; injectMembers then pulls one value from each and assigns it.
 * Four fields belong to superclasses and are set through their own injectors. cookiesAndCacheJob
 * is declared on BookViewerFragment and is set by the static method at the bottom.
 */
package com.torbelix.android.fragments.vault.viewers.book;

import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.fragments.vault.VaultBaseFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.vault.MediaVaultManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BookViewerFragment_MembersInjector implements MembersInjector<BookViewerFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public final Provider<MediaVaultManager> mediaVaultManagerProvider;

  /**
   * Supplies the ClearZoneCookiesAndCacheJob instance written to the fragment's cookiesAndCacheJob
   * field.
   */
  public final Provider<ClearZoneCookiesAndCacheJob> cookiesAndCacheJobProvider;

  public BookViewerFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider,
      Provider<ClearZoneCookiesAndCacheJob> cookiesAndCacheJobProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
    this.mediaVaultManagerProvider = mediaVaultManagerProvider;
    this.cookiesAndCacheJobProvider = cookiesAndCacheJobProvider;
  }

  /**
   * Only wraps the providers; no dependency is resolved until injectMembers runs.
   */
  public static MembersInjector<BookViewerFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider,
      Provider<ClearZoneCookiesAndCacheJob> cookiesAndCacheJobProvider) {
    return new BookViewerFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, metaFsManagerProvider, mediaVaultManagerProvider, cookiesAndCacheJobProvider);
  }

  @Override
  public void injectMembers(BookViewerFragment instance) {
    // Superclass fields are set first, from the tracked fragment down to the vault base, then this
    // class's own field. Every call asks each provider anew, so the scoping of the bindings
    // decides whether instances are shared.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    VaultBaseFragment_MembersInjector.injectMetaFsManager(instance, metaFsManagerProvider.get());
    VaultBaseFragment_MembersInjector.injectMediaVaultManager(instance, mediaVaultManagerProvider.get());
    injectCookiesAndCacheJob(instance, cookiesAndCacheJobProvider.get());
  }

  /**
   * Writes the field directly, so BookViewerFragment must keep cookiesAndCacheJob visible within
   * this package. Because it is static, it can also be used without an injector instance.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment.cookiesAndCacheJob")
  public static void injectCookiesAndCacheJob(BookViewerFragment instance,
      ClearZoneCookiesAndCacheJob cookiesAndCacheJob) {
    instance.cookiesAndCacheJob = cookiesAndCacheJob;
  }
}
