/*
 * Fills the five injectable fields of a BrowserMenuFragment: the zone mimic, analytics, MetaFs and
 * media vault managers, plus the application Context. Unlike the browser fragment injectors, this
 * class writes every field with its own static setters, analyticsManager included, and calls no
 * superclass injector. The providers are stored at construction and read only inside
 * injectMembers, with one get per field per call.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.mimic.ZoneMimicManager;
import com.torbelix.android.vault.MediaVaultManager;

import dagger.MembersInjector;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names ApplicationContext because one dependency is the Context bound
 * under that qualifier.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BrowserMenuFragment_MembersInjector implements MembersInjector<BrowserMenuFragment> {
  public final Provider<ZoneMimicManager> zoneMimicManagerProvider;

  public final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the Context bound with the ApplicationContext qualifier, matching the qualifier on
   * injectApplicationContext.
   */
  public final Provider<Context> applicationContextProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public final Provider<MediaVaultManager> mediaVaultManagerProvider;

  public BrowserMenuFragment_MembersInjector(Provider<ZoneMimicManager> zoneMimicManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Context> applicationContextProvider, Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider) {
    this.zoneMimicManagerProvider = zoneMimicManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
    this.mediaVaultManagerProvider = mediaVaultManagerProvider;
  }

  public static MembersInjector<BrowserMenuFragment> create(
      Provider<ZoneMimicManager> zoneMimicManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Context> applicationContextProvider, Provider<MetaFsManager> metaFsManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider) {
    // Static entry that does the same as the constructor and keeps its parameter order.
    return new BrowserMenuFragment_MembersInjector(zoneMimicManagerProvider, analyticsManagerProvider, applicationContextProvider, metaFsManagerProvider, mediaVaultManagerProvider);
  }

  @Override
  public void injectMembers(BrowserMenuFragment instance) {
    // No step here reads a field another step sets, so each field is filled on its own; the order
    // simply follows the constructor parameters.
    injectZoneMimicManager(instance, zoneMimicManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
    injectMetaFsManager(instance, metaFsManagerProvider.get());
    injectMediaVaultManager(instance, mediaVaultManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserMenuFragment.zoneMimicManager")
  public static void injectZoneMimicManager(BrowserMenuFragment instance,
      ZoneMimicManager zoneMimicManager) {
    instance.zoneMimicManager = zoneMimicManager;
  }

  /**
   * BrowserMenuFragment has its own analyticsManager setter instead of using
   * TrackedFragment_MembersInjector's, because the field it writes is declared on
   * BrowserMenuFragment, as the annotation records.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserMenuFragment.analyticsManager")
  public static void injectAnalyticsManager(BrowserMenuFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * The qualifier on this setter ties the Context parameter to the application-level binding;
   * without it the graph would look for an unqualified Context binding instead.
   */
  @ApplicationContext
  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserMenuFragment.applicationContext")
  public static void injectApplicationContext(BrowserMenuFragment instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserMenuFragment.metaFsManager")
  public static void injectMetaFsManager(BrowserMenuFragment instance,
      MetaFsManager metaFsManager) {
    instance.metaFsManager = metaFsManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserMenuFragment.mediaVaultManager")
  public static void injectMediaVaultManager(BrowserMenuFragment instance,
      MediaVaultManager mediaVaultManager) {
    instance.mediaVaultManager = mediaVaultManager;
  }
}
