/*
 * Builds the application's dependency-injection graph as a tree of Dagger components. SingletonC
 * is the root, ServiceC and ActivityRetainedC sit under it, ActivityRetainedC owns ActivityC and
 * ViewModelC, ActivityC owns FragmentC and ViewC, and FragmentC owns ViewWithFragmentC. Each child
 * is attached by a small module whose subcomponents attribute names it, and that module is placed
 * in the parent's modules list, so the tree is read from those lists and not from the class
 * nesting. Android classes become injectable when their component implements their injector
 * interface, and other code reaches bindings through the entry-point interfaces. ViewModel keys
 * are gathered one level above the ViewModel bindings, so the two module lists must stay paired.
 */
package com.torbelix.android;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.avast.android.core.app.AppModule;
import com.avast.android.secure.browser.billing.BillingModule;
import com.avast.android.secure.browser.billing.BillingModuleAvast;
import com.avast.android.secure.browser.feedback.FeedbackModule;
import com.avast.android.secure.browser.mycomm.account.AccountModule;
import com.avast.android.secure.browser.mycomm.account.AccountModuleTenta;
import com.torbelix.android.activities.ATentaActivity_GeneratedInjector;
import com.torbelix.android.activities.MainActivity_GeneratedInjector;
import com.torbelix.android.activities.modal.BrowserDialogFragment_GeneratedInjector;
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_HiltModule;
import com.torbelix.android.adblock.AdBlockEntryPoint;
import com.torbelix.android.adblock.AdBlockModule;
import com.torbelix.android.adblock.WhitelistVM_HiltModules;
import com.torbelix.android.amp.AmpEntryPoint;
import com.torbelix.android.amp.AmpModule;
import com.torbelix.android.analytics.AnalyticsModule;
import com.torbelix.android.client.model.ClientEntryPoint;
import com.torbelix.android.components.addressbar.AmpTilesViewModel_HiltModules;
import com.torbelix.android.components.notifiable.NotifiableViewModel_HiltModules;
import com.torbelix.android.components.widgets.qrscanner.ScannerSavedState_HiltModules;
import com.torbelix.android.data.AvEntryPoint;
import com.torbelix.android.dns.DnsEntryPoint;
import com.torbelix.android.dns.DnsModule;
import com.torbelix.android.favicons.FaviconsModule;
import com.torbelix.android.foreground.MainContentViewModel_HiltModules;
import com.torbelix.android.foreground.SecurityScanViewModel_HiltModules;
import com.torbelix.android.foreground.cards.HiltWrapper_Split_BillingManagerInjectorEntryPoint;
import com.torbelix.android.fragments.main.AMainFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.AdBlockFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.AdBlockViewModel_HiltModules;
import com.torbelix.android.fragments.main.BrowserFragmentBase0_BrowserViewModel_HiltModules;
import com.torbelix.android.fragments.main.BrowserFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.BrowserMenuFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.BrowserShieldFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.BrowserShieldViewModel_HiltModules;
import com.torbelix.android.fragments.main.BrowserVpnFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.BrowserVpnViewModel_HiltModules;
import com.torbelix.android.fragments.main.DWLocationSelectorFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.DnsSelectorFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.DnsSelectorViewModel_HiltModules;
import com.torbelix.android.fragments.main.FeedbackFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.HomeFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.HomeFragment_HomeViewModel_HiltModules;
import com.torbelix.android.fragments.main.LocationSelectorFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.LocationSelectorViewModel_HiltModules;
import com.torbelix.android.fragments.main.MainContentFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.MainFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.PinViewModel_HiltModules;
import com.torbelix.android.fragments.main.PrivacyStatisticsFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.SPCViewModel_HiltModules;
import com.torbelix.android.fragments.main.SearchEnginesFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.SearchEnginesViewModel_HiltModules;
import com.torbelix.android.fragments.main.SecurityScanFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.SplashFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.SplashViewModel_HiltModules;
import com.torbelix.android.fragments.main.TabZoneSwitcherFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.TimePeriodFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.UpsellFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.UpsellFragment_UpsellSavedState_HiltModules;
import com.torbelix.android.fragments.main.WhitelistFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.ZoneCardFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.ZoneSettingsFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.ZoneSettingsViewModel_HiltModules;
import com.torbelix.android.fragments.main.ZoneSwitcherViewModel_HiltModules;
import com.torbelix.android.fragments.main.av.AvInfectedFilesFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.av.AvViewModel_HiltModules;
import com.torbelix.android.fragments.main.bookmark.BookmarkEditorFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.bookmark.BookmarksFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.bookmark.SpeedDialEditorFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.cm.CmPageFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.cm.CmPageViewModel_HiltModules;
import com.torbelix.android.fragments.main.cm.CmVpn1Fragment_GeneratedInjector;
import com.torbelix.android.fragments.main.history.HistoryFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.history.ZoneHistoryFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.onboarding.OnboardingFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel_HiltModules;
import com.torbelix.android.fragments.main.passwordmanager.ManagePasswordFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel_HiltModules;
import com.torbelix.android.fragments.main.settings.AboutFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.AppWidgetsFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.AppearanceFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.DevelopersFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.DeviceWideFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.DeviceWideViewModel_HiltModules;
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel_HiltModules;
import com.torbelix.android.fragments.main.settings.SecurityFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.WebShieldFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthBaseFragment_GeneratedInjector;
import com.torbelix.android.fragments.main.settings.myaccount.rewards.RewardsFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.VaultBaseFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.VaultMainFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.downloads.VaultDownloadManagerFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.downloads.VaultDownloadSettingsFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.viewers.audiovideo.ExoViewerFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment_GeneratedInjector;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment_GeneratedInjector;
import com.torbelix.android.initializer.WMInitializer;
import com.torbelix.android.jobs.AuthLoaderJob_AuthLoaderTask_HiltModule;
import com.torbelix.android.jobs.AutocompleteSyncJob_AutocompleteSyncWorker_HiltModule;
import com.torbelix.android.jobs.BrowserSyncModule;
import com.torbelix.android.jobs.ResetJob_ResetTask_HiltModule;
import com.torbelix.android.legacy.LegacyModule;
import com.torbelix.android.logic.browser.BrowserConnection_HiltModules;
import com.torbelix.android.logic.firebase.AnalyticsHelperModule;
import com.torbelix.android.messaging.MessageHandlerModule;
import com.torbelix.android.messaging.MessagingModule;
import com.torbelix.android.messaging.MessagingService_GeneratedInjector;
import com.torbelix.android.messaging.TokenRefreshWorker_HiltModule;
import com.torbelix.android.metafs.MetaFsModule;
import com.torbelix.android.metafs.MetaFsServiceBase_GeneratedInjector;
import com.torbelix.android.metafs.util.MetaFsEntryPoint;
import com.torbelix.android.mimic.MimicVpnService_GeneratedInjector;
import com.torbelix.android.mimic.ZoneMimicManagerEntryPoint;
import com.torbelix.android.privacystatistics.DeleteOldStatisticsJob_DeleteOldStatisticsWorker_HiltModule;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepositoryModule;
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel_HiltModules;
import com.torbelix.android.process.ProcessModule;
import com.torbelix.android.repo.DbKeyModule;
import com.torbelix.android.repo.DispatcherModule;
import com.torbelix.android.repo.main.BlogNewsRepositoryModule;
import com.torbelix.android.repo.main.BookmarkViewModel_HiltModules;
import com.torbelix.android.repo.main.CardsViewModel_HiltModules;
import com.torbelix.android.repo.main.MainDaoModule;
import com.torbelix.android.repo.main.MainRepositoryModule;
import com.torbelix.android.repo.main.MetaFsViewModel_HiltModules;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule;
import com.torbelix.android.repo.main.SyncViewModel_HiltModules;
import com.torbelix.android.repo.main.VpnCenterViewModel_HiltModules;
import com.torbelix.android.repo.main.ZoneViewModel_HiltModules;
import com.torbelix.android.repo.props.GlobalPropsViewModel_HiltModules;
import com.torbelix.android.repo.props.PrefPropsViewModel_HiltModules;
import com.torbelix.android.repo.props.PropsDaoModule;
import com.torbelix.android.repo.props.PropsRepositoryModule;
import com.torbelix.android.repo.utils.MimicVpnEntryPoint;
import com.torbelix.android.request.RemoteRequestEntryPoint;
import com.torbelix.android.request.RemoteRequestModule;
import com.torbelix.android.request.RequestTunnellerModule;
import com.torbelix.android.reward.RewardsModule;
import com.torbelix.android.securityscanner.SecurityScanEntryPoint;
import com.torbelix.android.securityscanner.SecurityScanModule;
import com.torbelix.android.sync.BrowserSyncFeatureEntryPoint;
import com.torbelix.android.sync.BrowserSyncFeatureModule;
import com.torbelix.android.updater.AssetDownloadWorkerPro_HiltModule;
import com.torbelix.android.updater.AssetDownloadWorker_HiltModule;
import com.torbelix.android.utils.DayNightViewModel_HiltModules;
import com.torbelix.android.utils.MetaFsPresetsModule;
import com.torbelix.android.vault.MediaVaultEntryPoint;
import com.torbelix.android.vault.MediaVaultModule;
import com.torbelix.android.vpn.HiltWrapper_BrowserVpnEntryPoint;
import com.torbelix.android.vpn.HiltWrapper_DeviceWideVpnEntryPoint;
import com.torbelix.android.vpn.VpnFeatureEntryPoint;
import com.torbelix.android.vpn.VpnModule;
import com.torbelix.android.vpn.vpncenter.VpnSyncEntryPoint;
import com.torbelix.android.vpn.vpncenter.VpnSyncTask_HiltModule;
import com.torbelix.android.webshield.WebShieldEntryPoint;
import com.torbelix.android.webshield.WebShieldModule;
import com.torbelix.android.webshield.WebShieldViewModel_HiltModules;
import com.torbelix.android.widgets.blognews.BlogNewsWorker_HiltModule;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Set;

import javax.inject.Singleton;

/**
 * Final holder that is never instantiated. Its nested abstract classes and interfaces are read by
 * Dagger to produce the concrete component implementations. A child component sees every binding
 * of its ancestors, so a binding needed by a fragment can come from a module installed anywhere
 * from FragmentC up to SingletonC. A binding that is scoped to a component's scope annotation is
 * created once per instance of that component.
 */
public final class TentaApplication_HiltComponents {
  @Subcomponent
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  }

  @Subcomponent(
      modules = ViewWithFragmentModule.class
  )
  @FragmentScoped
  public static abstract class FragmentC implements BrowserDialogFragment_GeneratedInjector,
      AMainFragment_GeneratedInjector,
      AdBlockFragment_GeneratedInjector,
      BrowserFragment_GeneratedInjector,
      BrowserMenuFragment_GeneratedInjector,
      BrowserShieldFragment_GeneratedInjector,
      BrowserVpnFragment_GeneratedInjector,
      DWLocationSelectorFragment_GeneratedInjector,
      DnsSelectorFragment_GeneratedInjector,
      FeedbackFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      LocationSelectorFragment_GeneratedInjector,
      MainContentFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      PrivacyStatisticsFragment_GeneratedInjector,
      SearchEnginesFragment_GeneratedInjector,
      SecurityScanFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      TabZoneSwitcherFragment_GeneratedInjector,
      TimePeriodFragment_GeneratedInjector,
      UpsellFragment_GeneratedInjector,
      WhitelistFragment_GeneratedInjector,
      ZoneCardFragment_GeneratedInjector,
      ZoneSettingsFragment_GeneratedInjector,
      AvInfectedFilesFragment_GeneratedInjector,
      BookmarkEditorFragment_GeneratedInjector,
      BookmarksFragment_GeneratedInjector,
      SpeedDialEditorFragment_GeneratedInjector,
      CmPageFragment_GeneratedInjector,
      CmVpn1Fragment_GeneratedInjector,
      HistoryFragment_GeneratedInjector,
      ZoneHistoryFragment_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      ManagePasswordFragment_GeneratedInjector,
      PasswordManagerFragment_GeneratedInjector,
      AboutFragment_GeneratedInjector,
      AppWidgetsFragment_GeneratedInjector,
      AppearanceFragment_GeneratedInjector,
      DevelopersFragment_GeneratedInjector,
      DeviceWideFragment_GeneratedInjector,
      GlobalSettingsFragment_GeneratedInjector,
      SecurityFragment_GeneratedInjector,
      WebShieldFragment_GeneratedInjector,
      MyAccountFragment_GeneratedInjector,
      AuthBaseFragment_GeneratedInjector,
      RewardsFragment_GeneratedInjector,
      VaultBaseFragment_GeneratedInjector,
      VaultMainFragment_GeneratedInjector,
      VaultDownloadManagerFragment_GeneratedInjector,
      VaultDownloadSettingsFragment_GeneratedInjector,
      ExoViewerFragment_GeneratedInjector,
      BookViewerFragment_GeneratedInjector,
      ImageViewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Child of ActivityC through ViewModule, so it is a sibling of FragmentC and not a child of it.
   * A view built here sees activity-level and higher bindings but never fragment-scoped ones. That
   * is the practical difference from ViewWithFragmentC, which shares the same scope annotation. It
   * has no modules and implements no injector interfaces.
   */
  @Subcomponent
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
  }

  /**
   * Holds one instance per ViewModel. It is a child of ActivityRetainedC, attached by
   * ViewModelModule, which sits in ActivityRetainedC's modules, so a ViewModel can depend on
   * retained and singleton bindings but not on activity or fragment ones. Each BindsModule puts
   * its ViewModel into the map that HiltViewModelFactory.ViewModelFactoriesEntryPoint exposes,
   * keyed by class name. Every BindsModule listed here has a KeyModule with the same prefix in
   * ActivityRetainedC. For example, SplashViewModel is found only because its KeyModule adds its
   * name to the key set there, and only then does the factory build a ViewModelC and take
   * SplashViewModel from this map.
   */
  @Subcomponent(
      modules = {
          AdBlockViewModel_HiltModules.BindsModule.class,
          AmpTilesViewModel_HiltModules.BindsModule.class,
          AvViewModel_HiltModules.BindsModule.class,
          BookmarkViewModel_HiltModules.BindsModule.class,
          BrowserConnection_HiltModules.BindsModule.class,
          BrowserFragmentBase0_BrowserViewModel_HiltModules.BindsModule.class,
          BrowserShieldViewModel_HiltModules.BindsModule.class,
          BrowserVpnViewModel_HiltModules.BindsModule.class,
          CardsViewModel_HiltModules.BindsModule.class,
          CmPageViewModel_HiltModules.BindsModule.class,
          DayNightViewModel_HiltModules.BindsModule.class,
          DeviceWideViewModel_HiltModules.BindsModule.class,
          DnsSelectorViewModel_HiltModules.BindsModule.class,
          GlobalPropsViewModel_HiltModules.BindsModule.class,
          GlobalSettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeFragment_HomeViewModel_HiltModules.BindsModule.class,
          LocationSelectorViewModel_HiltModules.BindsModule.class,
          MainContentViewModel_HiltModules.BindsModule.class,
          MetaFsViewModel_HiltModules.BindsModule.class,
          NotifiableViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          PasswordManagerViewModel_HiltModules.BindsModule.class,
          PinViewModel_HiltModules.BindsModule.class,
          PrefPropsViewModel_HiltModules.BindsModule.class,
          PrivacyStatisticsViewModel_HiltModules.BindsModule.class,
          SPCViewModel_HiltModules.BindsModule.class,
          ScannerSavedState_HiltModules.BindsModule.class,
          SearchEnginesViewModel_HiltModules.BindsModule.class,
          SecurityScanViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SyncViewModel_HiltModules.BindsModule.class,
          UpsellFragment_UpsellSavedState_HiltModules.BindsModule.class,
          VpnCenterViewModel_HiltModules.BindsModule.class,
          WebShieldViewModel_HiltModules.BindsModule.class,
          WhitelistVM_HiltModules.BindsModule.class,
          ZoneSettingsViewModel_HiltModules.BindsModule.class,
          ZoneSwitcherViewModel_HiltModules.BindsModule.class,
          ZoneViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }

  /**
   * Child of ActivityRetainedC through ActivityModule, so a new ActivityC can be built under an
   * existing retained component, which keeps retained and ViewModel state separate from the
   * activity instance. FragmentModule and ViewModule make FragmentC and ViewC its children. The
   * matching builder entry points let the component managers create those children on demand. The
   * two *_GeneratedInjector interfaces give inject methods for the two activity classes.
   * DefaultViewModelFactories.ActivityEntryPoint and the ActivityCreatorEntryPoint supply the
   * pieces that the ViewModel factory needs at activity level.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentModule.class,
          ViewModule.class
      }
  )
  @ActivityScoped
  public static abstract class ActivityC implements ATentaActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Re-declares the entry-point method so Dagger implements it on this component. It returns a
    // builder for ViewModelC, which is reachable from here because ViewModelC is a child of this
    // component's parent, ActivityRetainedC. The factory calls it each time it must create a
    // ViewModel whose key is in getViewModelKeys.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // The HiltViewModelMap.KeySet qualifier picks out the set of class-name strings contributed by
    // the KeyModule entries in ActivityRetainedC. The factory uses membership in this set to
    // decide whether a requested ViewModel comes from ViewModelC or from the default factory. A
    // ViewModel bound in ViewModelC but missing from this set is never routed there.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set<String> getViewModelKeys();
  }

  @Subcomponent(
      modules = {
          AdBlockViewModel_HiltModules.KeyModule.class,
          AmpTilesViewModel_HiltModules.KeyModule.class,
          AvViewModel_HiltModules.KeyModule.class,
          BookmarkViewModel_HiltModules.KeyModule.class,
          BrowserConnection_HiltModules.KeyModule.class,
          BrowserFragmentBase0_BrowserViewModel_HiltModules.KeyModule.class,
          BrowserShieldViewModel_HiltModules.KeyModule.class,
          BrowserVpnViewModel_HiltModules.KeyModule.class,
          CardsViewModel_HiltModules.KeyModule.class,
          CmPageViewModel_HiltModules.KeyModule.class,
          DayNightViewModel_HiltModules.KeyModule.class,
          DeviceWideViewModel_HiltModules.KeyModule.class,
          DnsSelectorViewModel_HiltModules.KeyModule.class,
          GlobalPropsViewModel_HiltModules.KeyModule.class,
          GlobalSettingsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeFragment_HomeViewModel_HiltModules.KeyModule.class,
          LocationSelectorViewModel_HiltModules.KeyModule.class,
          MainContentViewModel_HiltModules.KeyModule.class,
          MetaFsViewModel_HiltModules.KeyModule.class,
          NotifiableViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          PasswordManagerViewModel_HiltModules.KeyModule.class,
          PinViewModel_HiltModules.KeyModule.class,
          PrefPropsViewModel_HiltModules.KeyModule.class,
          PrivacyStatisticsViewModel_HiltModules.KeyModule.class,
          SPCViewModel_HiltModules.KeyModule.class,
          ScannerSavedState_HiltModules.KeyModule.class,
          SearchEnginesViewModel_HiltModules.KeyModule.class,
          SecurityScanViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SyncViewModel_HiltModules.KeyModule.class,
          ActivityModule.class,
          ViewModelModule.class,
          UpsellFragment_UpsellSavedState_HiltModules.KeyModule.class,
          VpnCenterViewModel_HiltModules.KeyModule.class,
          WebShieldViewModel_HiltModules.KeyModule.class,
          WhitelistVM_HiltModules.KeyModule.class,
          ZoneSettingsViewModel_HiltModules.KeyModule.class,
          ZoneSwitcherViewModel_HiltModules.KeyModule.class,
          ZoneViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  @Subcomponent
  @ServiceScoped
  public static abstract class ServiceC implements MessagingService_GeneratedInjector,
      MetaFsServiceBase_GeneratedInjector,
      MimicVpnService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
  }

  @Component(
      modules = {
          AccountModule.class,
          AccountModuleTenta.class,
          AdBlockModule.class,
          AmpModule.class,
          AnalyticsHelperModule.class,
          AnalyticsModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          AssetDownloadWorkerPro_HiltModule.class,
          AssetDownloadWorker_HiltModule.class,
          AuthLoaderJob_AuthLoaderTask_HiltModule.class,
          AutocompleteSyncJob_AutocompleteSyncWorker_HiltModule.class,
          AvModule.class,
          BillingModule.class,
          BillingModuleAvast.class,
          BlogNewsRepositoryModule.class,
          BlogNewsWorker_HiltModule.class,
          BrowserSyncFeatureModule.class,
          BrowserSyncModule.class,
          ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_HiltModule.class,
          DbKeyModule.class,
          DeleteOldStatisticsJob_DeleteOldStatisticsWorker_HiltModule.class,
          DispatcherModule.class,
          DnsModule.class,
          FaviconsModule.class,
          FeedbackModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LegacyModule.class,
          MainDaoModule.class,
          MainRepositoryModule.class,
          MediaVaultModule.class,
          MessageHandlerModule.class,
          MessagingModule.class,
          MetaFsModule.class,
          MetaFsPresetsModule.class,
          PrivacyStatisticsRepositoryModule.class,
          ProcessModule.class,
          PropsDaoModule.class,
          PropsRepositoryModule.class,
          RemoteRequestModule.class,
          RequestTunnellerModule.class,
          ResetJob_ResetTask_HiltModule.class,
          RewardsModule.class,
          SecurityPresetDefaultsModule.class,
          SecurityScanModule.class,
          ActivityRetainedModule.class,
          ServiceModule.class,
          TokenRefreshWorker_HiltModule.class,
          VpnModule.class,
          VpnSyncTask_HiltModule.class,
          WebShieldModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements TentaApplication_GeneratedInjector,
      AdBlockEntryPoint,
      AmpEntryPoint,
      AnalyticsModule.AnalyticsEntryPoint,
      ClientEntryPoint,
      AvEntryPoint,
      DnsEntryPoint,
      FaviconsModule.FaviconEntryPoint,
      HiltWrapper_Split_BillingManagerInjectorEntryPoint,
      WMInitializer.WorkManagerInitializerEntryPoint,
      MessagingModule.MessagingEntryPoint,
      MetaFsEntryPoint,
      ZoneMimicManagerEntryPoint,
      PrivacyStatisticsRepositoryModule.PrivacyStatisticsEntryPoint,
      BlogNewsRepositoryModule.BlogNewsEntryPoint,
      MainDaoModule.MainDatabaseAccessorEntryPoint,
      MainRepositoryModule.MainEntryPoint,
      PropsDaoModule.PropsDatabaseAccessorEntryPoint,
      PropsRepositoryModule.PropEntryPoint,
      MimicVpnEntryPoint,
      RemoteRequestEntryPoint,
      RewardsModule.RewardsEntryPoint,
      SecurityScanEntryPoint,
      BrowserSyncFeatureEntryPoint,
      MediaVaultEntryPoint,
      HiltWrapper_BrowserVpnEntryPoint,
      HiltWrapper_DeviceWideVpnEntryPoint,
      VpnFeatureEntryPoint,
      VpnSyncEntryPoint,
      WebShieldEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  // Modules that register each subcomponent with its parent component.
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentModule {
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentModule {
  }

  /**
   * Listed in ActivityC's modules alongside FragmentModule, so ViewC and FragmentC are siblings
   * under the activity. That placement is why a plain view cannot reach fragment-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewModule {
  }

  /**
   * Listed in ActivityRetainedC's modules, not in ActivityC's. ViewModelC therefore hangs under
   * the retained component, and a ViewModel never receives activity-scoped or fragment-scoped
   * objects, which could be outlived by the ViewModel.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelModule {
  }

  /**
   * Listed in ActivityRetainedC's modules, so each ActivityC is built under an existing
   * ActivityRetainedC. The retained component can survive while the ActivityC beneath it is
   * replaced.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityModule {
  }

  /**
   * Listed in SingletonC's modules. This is the single link from the root to the activity branch
   * of the tree, and without it ActivityRetainedC, ActivityC, ViewModelC, FragmentC and both view
   * components would be unreachable from the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedModule {
  }

  /**
   * Listed in SingletonC's modules beside ActivityRetainedModule, so ServiceC is a direct child of
   * the root. Services get singleton bindings but nothing from the activity branch.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceModule {
  }
}
