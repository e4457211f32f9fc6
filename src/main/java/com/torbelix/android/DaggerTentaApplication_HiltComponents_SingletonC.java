/*
 * Builds the application's Hilt object graph: a root singleton component plus activity-retained,
 * activity, fragment, view, view-with-fragment, view-model and service components created on
 * demand from it. Activity, fragment, view-model and service components keep references to their
 * parents, so they reach shared objects through one SingletonComponentImpl. Singleton bindings are
 * SwitchingProviders, mostly wrapped in DoubleCheck or SingleCheck, whose integer id picks a
 * recipe only when get() runs. The root Builder needs an ApplicationContextModule before build(),
 * and most child builders refuse to build until given their seed value.
 */
package com.torbelix.android;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.avast.android.core.app.AppInfo;
import com.avast.android.core.app.AppInitializer;
import com.avast.android.core.app.AppModule;
import com.avast.android.core.app.AppModule_ProvideAppIdFactory;
import com.avast.android.core.app.AppModule_ProvideAppInfoFactory;
import com.avast.android.core.app.AppModule_ProvideAppInitializerFactory;
import com.avast.android.core.app.AppModule_ProvideAppSetupFactory;
import com.avast.android.core.app.AppModule_ProvideDeviceIdFactory;
import com.avast.android.core.app.AppSetup;
import com.avast.android.secure.browser.billing.BillingHelper;
import com.avast.android.secure.browser.billing.BillingManager;
import com.avast.android.secure.browser.billing.BillingModule;
import com.avast.android.secure.browser.billing.BillingModuleAvast;
import com.avast.android.secure.browser.billing.BillingModuleAvast_ProvideLicenseManager$billing_gaTentaReleaseFactory;
import com.avast.android.secure.browser.billing.BillingModuleAvast_ProvideOfferManagerFactory;
import com.avast.android.secure.browser.billing.BillingModule_ProvideBillingManagerFactory;
import com.avast.android.secure.browser.billing.license.LicenseManager;
import com.avast.android.secure.browser.billing.offers.OfferManager;
import com.avast.android.secure.browser.feedback.FeedbackManager;
import com.avast.android.secure.browser.feedback.FeedbackModule;
import com.avast.android.secure.browser.feedback.FeedbackModule_ProvideFeedbackManagerFactory;
import com.avast.android.secure.browser.mycomm.account.AccountManager;
import com.avast.android.secure.browser.mycomm.account.AccountModule;
import com.avast.android.secure.browser.mycomm.account.AccountModuleTenta;
import com.avast.android.secure.browser.mycomm.account.AccountModuleTenta_ProvideAccountManagerFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.torbelix.android.activities.ATentaActivity;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.activities.modal.BrowserDialogFragment;
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob;
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory;
import com.torbelix.android.adblock.AdBlockManager;
import com.torbelix.android.adblock.AdBlockModule;
import com.torbelix.android.adblock.AdBlockModule_ProvideAdBlockManagerFactory;
import com.torbelix.android.adblock.AdBlockProfile;
import com.torbelix.android.adblock.AdBlockRepository;
import com.torbelix.android.adblock.WhitelistVM;
import com.torbelix.android.adblock.WhitelistVM_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.amp.AmpModule;
import com.torbelix.android.amp.AmpModule_ProvideAmpMangerFactory;
import com.torbelix.android.amp.AmpModule_ProvideAmpTileRepositoryFactory;
import com.torbelix.android.amp.tiles.data.dao.CardsDao;
import com.torbelix.android.amp.tiles.data.repository.AmpRepository;
import com.torbelix.android.amp.tiles.data.repository.CardsRepository;
import com.torbelix.android.amp.tiles.logic.AmpManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.analytics.AnalyticsModule;
import com.torbelix.android.analytics.AnalyticsModule_ProvideAnalyticsManagerFactory;
import com.torbelix.android.analytics.RemoteConfigTracker;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.components.addressbar.AmpTilesViewModel;
import com.torbelix.android.components.addressbar.AmpTilesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.components.notifiable.NotifiableViewModel;
import com.torbelix.android.components.notifiable.NotifiableViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.components.widgets.qrscanner.ScannerSavedState;
import com.torbelix.android.components.widgets.qrscanner.ScannerSavedState_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.data.repository.AvScanRepository;
import com.torbelix.android.dns.DnsManager;
import com.torbelix.android.dns.DnsModule;
import com.torbelix.android.dns.DnsModule_ProvideDnsManagerFactory;
import com.torbelix.android.dns.DnsRepository;
import com.torbelix.android.engine.AvManager;
import com.torbelix.android.favicons.CacheFaviconCallback;
import com.torbelix.android.favicons.FaviconCache;
import com.torbelix.android.favicons.FaviconDao;
import com.torbelix.android.favicons.FaviconRepository;
import com.torbelix.android.favicons.FaviconsModule;
import com.torbelix.android.favicons.FaviconsModule_ProvideFaviconRepositoryFactory;
import com.torbelix.android.foreground.MainContentViewModel;
import com.torbelix.android.foreground.MainContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.foreground.SecurityScanViewModel;
import com.torbelix.android.foreground.SecurityScanViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.fragments.main.AdBlockFragment;
import com.torbelix.android.fragments.main.AdBlockFragment_MembersInjector;
import com.torbelix.android.fragments.main.AdBlockViewModel;
import com.torbelix.android.fragments.main.AdBlockViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.BrowserFragmentBase0;
import com.torbelix.android.fragments.main.BrowserFragmentBase0_BrowserViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.BrowserFragmentBase0_MembersInjector;
import com.torbelix.android.fragments.main.BrowserFragment_MembersInjector;
import com.torbelix.android.fragments.main.BrowserMenuFragment;
import com.torbelix.android.fragments.main.BrowserMenuFragment_MembersInjector;
import com.torbelix.android.fragments.main.BrowserShieldFragment;
import com.torbelix.android.fragments.main.BrowserShieldFragment_MembersInjector;
import com.torbelix.android.fragments.main.BrowserShieldViewModel;
import com.torbelix.android.fragments.main.BrowserShieldViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.BrowserVpnFragment;
import com.torbelix.android.fragments.main.BrowserVpnFragment_MembersInjector;
import com.torbelix.android.fragments.main.BrowserVpnViewModel;
import com.torbelix.android.fragments.main.BrowserVpnViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.DWLocationSelectorFragment;
import com.torbelix.android.fragments.main.DWLocationSelectorFragment_MembersInjector;
import com.torbelix.android.fragments.main.DnsSelectorFragment;
import com.torbelix.android.fragments.main.DnsSelectorViewModel;
import com.torbelix.android.fragments.main.DnsSelectorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.FeedbackFragment;
import com.torbelix.android.fragments.main.FeedbackFragment_MembersInjector;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.HomeFragment_HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.HomeFragment_MembersInjector;
import com.torbelix.android.fragments.main.LocationSelectorFragment;
import com.torbelix.android.fragments.main.LocationSelectorViewModel;
import com.torbelix.android.fragments.main.LocationSelectorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.MainContentFragment;
import com.torbelix.android.fragments.main.MainContentFragment_MembersInjector;
import com.torbelix.android.fragments.main.MainFragment;
import com.torbelix.android.fragments.main.MainFragment_MembersInjector;
import com.torbelix.android.fragments.main.PinViewModel;
import com.torbelix.android.fragments.main.PinViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.PrivacyStatisticsFragment;
import com.torbelix.android.fragments.main.SPCFragment_MembersInjector;
import com.torbelix.android.fragments.main.SPCViewModel;
import com.torbelix.android.fragments.main.SPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.SearchEnginesFragment;
import com.torbelix.android.fragments.main.SearchEnginesViewModel;
import com.torbelix.android.fragments.main.SearchEnginesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.SecurityScanFragment;
import com.torbelix.android.fragments.main.SecurityScanFragment_MembersInjector;
import com.torbelix.android.fragments.main.SplashFragment;
import com.torbelix.android.fragments.main.SplashFragment_MembersInjector;
import com.torbelix.android.fragments.main.SplashViewModel;
import com.torbelix.android.fragments.main.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.TabZoneSwitcherFragment;
import com.torbelix.android.fragments.main.TimePeriodFragment;
import com.torbelix.android.fragments.main.UpsellFragment;
import com.torbelix.android.fragments.main.UpsellFragment_MembersInjector;
import com.torbelix.android.fragments.main.UpsellFragment_UpsellSavedState_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.WhitelistFragment;
import com.torbelix.android.fragments.main.ZoneCardFragment;
import com.torbelix.android.fragments.main.ZoneCardFragment_MembersInjector;
import com.torbelix.android.fragments.main.ZoneSettingsFragment;
import com.torbelix.android.fragments.main.ZoneSettingsFragment_MembersInjector;
import com.torbelix.android.fragments.main.ZoneSettingsViewModel;
import com.torbelix.android.fragments.main.ZoneSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.ZoneSwitcherViewModel;
import com.torbelix.android.fragments.main.ZoneSwitcherViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.av.AvInfectedFilesFragment;
import com.torbelix.android.fragments.main.av.AvViewModel;
import com.torbelix.android.fragments.main.av.AvViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.bookmark.BookmarkEditorFragment;
import com.torbelix.android.fragments.main.bookmark.BookmarksFragment;
import com.torbelix.android.fragments.main.bookmark.SpeedDialEditorFragment;
import com.torbelix.android.fragments.main.cm.CmPageFragment;
import com.torbelix.android.fragments.main.cm.CmPageViewModel;
import com.torbelix.android.fragments.main.cm.CmPageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.cm.CmVpn1Fragment;
import com.torbelix.android.fragments.main.cm.CmVpn1Fragment_MembersInjector;
import com.torbelix.android.fragments.main.history.HistoryFragment;
import com.torbelix.android.fragments.main.history.ZoneHistoryFragment;
import com.torbelix.android.fragments.main.onboarding.OnboardingFragment;
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel;
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.passwordmanager.ManagePasswordFragment;
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerFragment;
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel;
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.settings.AboutFragment;
import com.torbelix.android.fragments.main.settings.AboutFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.AppWidgetsFragment;
import com.torbelix.android.fragments.main.settings.AppWidgetsFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.AppearanceFragment;
import com.torbelix.android.fragments.main.settings.DevelopersFragment;
import com.torbelix.android.fragments.main.settings.DevelopersFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.DeviceWideFragment;
import com.torbelix.android.fragments.main.settings.DeviceWideFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.DeviceWideViewModel;
import com.torbelix.android.fragments.main.settings.DeviceWideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragment;
import com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel;
import com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.fragments.main.settings.SecurityFragment;
import com.torbelix.android.fragments.main.settings.SecurityFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.WebShieldFragment;
import com.torbelix.android.fragments.main.settings.WebShieldFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment;
import com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthBaseFragment;
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthBaseFragment_MembersInjector;
import com.torbelix.android.fragments.main.settings.myaccount.rewards.RewardsFragment;
import com.torbelix.android.fragments.main.settings.myaccount.rewards.RewardsFragment_MembersInjector;
import com.torbelix.android.fragments.vault.VaultBaseFragment;
import com.torbelix.android.fragments.vault.VaultBaseFragment_MembersInjector;
import com.torbelix.android.fragments.vault.VaultMainFragment;
import com.torbelix.android.fragments.vault.downloads.VaultDownloadManagerFragment;
import com.torbelix.android.fragments.vault.downloads.VaultDownloadManagerFragment_MembersInjector;
import com.torbelix.android.fragments.vault.downloads.VaultDownloadSettingsFragment;
import com.torbelix.android.fragments.vault.viewers.audiovideo.ExoViewerFragment;
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment;
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment_MembersInjector;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment_MembersInjector;
import com.torbelix.android.jobs.AuthLoaderJob_AuthLoaderTask_AssistedFactory;
import com.torbelix.android.jobs.AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory;
import com.torbelix.android.jobs.BrowserSyncModule;
import com.torbelix.android.jobs.BrowserSyncModule_ProvideInstallationIdFactory;
import com.torbelix.android.jobs.NotificationProvider;
import com.torbelix.android.jobs.ResetJob_ResetTask_AssistedFactory;
import com.torbelix.android.legacy.LegacyModule;
import com.torbelix.android.legacy.LegacyModule_ProvideBillingApi$legacy_repo_gaTentaReleaseFactory;
import com.torbelix.android.legacy.LegacyModule_ProvideLegacyRepositoryFactory;
import com.torbelix.android.legacy.api.LegacyBillingApi;
import com.torbelix.android.legacy.repo.LegacyDao;
import com.torbelix.android.legacy.repo.LegacyRepository;
import com.torbelix.android.logic.browser.BrowserConnection;
import com.torbelix.android.logic.browser.BrowserConnection_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.logic.firebase.AnalyticsHelperModule;
import com.torbelix.android.logic.firebase.AnalyticsHelperModule_ProvideAnalyticsSelectorFactory;
import com.torbelix.android.logic.firebase.AnalyticsHelperModule_ProvideAnalyticsUserIdFactory;
import com.torbelix.android.logic.firebase.AnalyticsHelperModule_ProvideRemoteConfigTrackerFactory;
import com.torbelix.android.messaging.MessageCenter;
import com.torbelix.android.messaging.MessageHandlerFactory;
import com.torbelix.android.messaging.MessageHandlerModule;
import com.torbelix.android.messaging.MessageHandlerModule_ProvideMessagHandlerFactoryFactory;
import com.torbelix.android.messaging.MessagingDao;
import com.torbelix.android.messaging.MessagingModule;
import com.torbelix.android.messaging.MessagingModule_ProvideMessagingRepositoryFactory;
import com.torbelix.android.messaging.MessagingRepository;
import com.torbelix.android.messaging.MessagingService;
import com.torbelix.android.messaging.MessagingService_MembersInjector;
import com.torbelix.android.messaging.TokenRefreshManager;
import com.torbelix.android.messaging.TokenRefreshWorker_AssistedFactory;
import com.torbelix.android.metafs.MetaFsModule;
import com.torbelix.android.metafs.MetaFsModule_ProvideMetaFsManagerFactory;
import com.torbelix.android.metafs.MetaFsServiceBase;
import com.torbelix.android.metafs.MetaFsServiceBase_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsInjectionHelper;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.metafs.data.MetaFsRepository;
import com.torbelix.android.metafs.repo.dao.MetaFsDao;
import com.torbelix.android.metafs.util.DownloadTaskFactory;
import com.torbelix.android.mimic.MimicVpnService;
import com.torbelix.android.mimic.ZoneMimicManager;
import com.torbelix.android.privacystatistics.DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepositoryModule;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepositoryModule_ProvidePrivacyStatisticsRepositoryFactory;
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel;
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao;
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao;
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao;
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao;
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao;
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao;
import com.torbelix.android.process.ProcessModule;
import com.torbelix.android.repo.DbKeyModule;
import com.torbelix.android.repo.DbKeyModule_ProvideDbKeyFactory;
import com.torbelix.android.repo.DispatcherModule;
import com.torbelix.android.repo.DispatcherModule_ProvidesDefaultDispatcherFactory;
import com.torbelix.android.repo.DispatcherModule_ProvidesIoDispatcherFactory;
import com.torbelix.android.repo.main.BlogNewsRepository;
import com.torbelix.android.repo.main.BlogNewsRepositoryModule;
import com.torbelix.android.repo.main.BlogNewsRepositoryModule_ProvideBlogNewsRepositoryFactory;
import com.torbelix.android.repo.main.BookmarkRepository;
import com.torbelix.android.repo.main.BookmarkViewModel;
import com.torbelix.android.repo.main.BookmarkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.main.CardsViewModel;
import com.torbelix.android.repo.main.CardsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.main.MainDaoModule;
import com.torbelix.android.repo.main.MainDaoModule_AdBlockStatisticsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_AntiFingerprintStatisticsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_AntiTrackStatisticsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_BlogNewsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_BookmarkDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_CardsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_FaviconCacheCallbackFactory;
import com.torbelix.android.repo.main.MainDaoModule_FaviconDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_LegacyDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_MessagingDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_MetaFsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_ProvideMainDatabaseAccessorFactory;
import com.torbelix.android.repo.main.MainDaoModule_RealIpStatisticsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_RewardsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_VpnCenterDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_VpnDataStatisticsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_WebShieldStatisticsDaoFactory;
import com.torbelix.android.repo.main.MainDaoModule_ZoneDaoFactory;
import com.torbelix.android.repo.main.MainDatabaseAccessor;
import com.torbelix.android.repo.main.MainRepositoryModule;
import com.torbelix.android.repo.main.MainRepositoryModule_ProvideBookmarkRepositoryFactory;
import com.torbelix.android.repo.main.MainRepositoryModule_ProvideCardsRepositoryFactory;
import com.torbelix.android.repo.main.MainRepositoryModule_ProvideVpnCenterRepositoryFactory;
import com.torbelix.android.repo.main.MainRepositoryModule_ProvideVpnCenterRepositoryImplFactory;
import com.torbelix.android.repo.main.MainRepositoryModule_ProvideZoneRepositoryFactory;
import com.torbelix.android.repo.main.MainRepositoryModule_ProvidesMetaFsRepositoryFactory;
import com.torbelix.android.repo.main.MetaFsViewModel;
import com.torbelix.android.repo.main.MetaFsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.main.MimicVpnRepository;
import com.torbelix.android.repo.main.RepoLatch;
import com.torbelix.android.repo.main.RepoTransaction;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideActiveZoneIdFlowFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideAdBlockRepositoryFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideDefaultAdBlockProfileFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideDeviceWideRepositoryFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideDnsRepositoryFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideFastestVpnRepositoryFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideFaviconCacheFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideNotificationProviderFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideProFlowFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideRepoLatchFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideRepoTransactionFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideSecurityScanRepositoryFactory;
import com.torbelix.android.repo.main.SecurityPresetDefaultsModule_ProvideWebShieldStateFactory;
import com.torbelix.android.repo.main.SyncViewModel;
import com.torbelix.android.repo.main.SyncViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.main.VpnCenterRepositoryImpl;
import com.torbelix.android.repo.main.VpnCenterViewModel;
import com.torbelix.android.repo.main.VpnCenterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.ZoneViewModel;
import com.torbelix.android.repo.main.ZoneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.main.dao.BlogNewsDao;
import com.torbelix.android.repo.main.dao.BookmarkDao;
import com.torbelix.android.repo.main.dao.VpnCenterDao;
import com.torbelix.android.repo.main.dao.ZoneDao;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.repo.props.GlobalPropsViewModel;
import com.torbelix.android.repo.props.GlobalPropsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.repo.props.PrefPropsViewModel;
import com.torbelix.android.repo.props.PrefPropsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.repo.props.PropsDaoModule;
import com.torbelix.android.repo.props.PropsDaoModule_GlobalPropsDaoFactory;
import com.torbelix.android.repo.props.PropsDaoModule_PrefPropsDaoFactory;
import com.torbelix.android.repo.props.PropsDaoModule_ProvidePropDatabaseAccessorFactory;
import com.torbelix.android.repo.props.PropsDaoModule_VpnPropsDaoFactory;
import com.torbelix.android.repo.props.PropsDatabaseAccessor;
import com.torbelix.android.repo.props.PropsRepositoryModule;
import com.torbelix.android.repo.props.PropsRepositoryModule_ProvideGlobalPropsRepositoryFactory;
import com.torbelix.android.repo.props.PropsRepositoryModule_ProvidePrefPropsRepositoryFactory;
import com.torbelix.android.repo.props.PropsRepositoryModule_ProvideVpnPropsRepositoryFactory;
import com.torbelix.android.repo.props.VpnPropsRepository;
import com.torbelix.android.repo.props.dao.GlobalPropsDao;
import com.torbelix.android.repo.props.dao.PrefPropsDao;
import com.torbelix.android.repo.props.dao.VpnPropsDao;
import com.torbelix.android.request.RemoteRequestManager;
import com.torbelix.android.request.RemoteRequestModule;
import com.torbelix.android.request.RemoteRequestModule_ProvideRequestManagerFactory;
import com.torbelix.android.request.RequestTunneller;
import com.torbelix.android.request.RequestTunnellerModule;
import com.torbelix.android.request.RequestTunnellerModule_ProvideRequestTunnellerFactory;
import com.torbelix.android.reward.RewardManager;
import com.torbelix.android.reward.RewardsModule;
import com.torbelix.android.reward.RewardsModule_ProvideRewardsManagerFactory;
import com.torbelix.android.reward.RewardsModule_ProvideRewardsRepositoryFactory;
import com.torbelix.android.reward.repo.RewardsDao;
import com.torbelix.android.reward.repo.RewardsRepository;
import com.torbelix.android.securityscanner.AvailableScans;
import com.torbelix.android.securityscanner.SecurityScanManager;
import com.torbelix.android.securityscanner.SecurityScanModule;
import com.torbelix.android.securityscanner.SecurityScanModule_ProvideAvailableScansFactory;
import com.torbelix.android.securityscanner.SecurityScanModule_ProvideSecurityScanManagerFactory;
import com.torbelix.android.securityscanner.SecurityScanRepository;
import com.torbelix.android.sync.BrowserSyncFeatureModule;
import com.torbelix.android.sync.BrowserSyncFeatureModule_ProvideSyncManager$sync_api_gaTentaReleaseFactory;
import com.torbelix.android.sync.BrowserSyncFeatureModule_ProvideSyncRepositoryFactory;
import com.torbelix.android.sync.BrowserSyncFeatureModule_ProvideSyncState$sync_api_gaTentaReleaseFactory;
import com.torbelix.android.sync.BrowserSyncManager;
import com.torbelix.android.sync.repo.SyncRepository;
import com.torbelix.android.sync.repo.SyncState;
import com.torbelix.android.updater.AssetDownloadWorkerPro_AssistedFactory;
import com.torbelix.android.updater.AssetDownloadWorker_AssistedFactory;
import com.torbelix.android.updater.UpdateJob;
import com.torbelix.android.utils.DayNightViewModel;
import com.torbelix.android.utils.DayNightViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.utils.MetaFsPresetsModule;
import com.torbelix.android.utils.MetaFsPresetsModule_ProvideDownloadTaskFactoryFactory;
import com.torbelix.android.utils.MetaFsPresetsModule_ProvideMetaFsInjectionHelperFactory;
import com.torbelix.android.vault.MediaVaultManager;
import com.torbelix.android.vault.MediaVaultModule;
import com.torbelix.android.vault.MediaVaultModule_ProvideMediaVaultManagerFactory;
import com.torbelix.android.vpn.BrowserVpnManager;
import com.torbelix.android.vpn.DeviceWideRepository;
import com.torbelix.android.vpn.DeviceWideVpnManager;
import com.torbelix.android.vpn.FastestManager;
import com.torbelix.android.vpn.FastestVpnRepository;
import com.torbelix.android.vpn.VpnFeatureManager;
import com.torbelix.android.vpn.VpnModule;
import com.torbelix.android.vpn.VpnModule_ProvideBrowserVpnManager$vpn_impl_gaTentaReleaseFactory;
import com.torbelix.android.vpn.VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory;
import com.torbelix.android.vpn.VpnModule_ProvideFastestManagerFactory;
import com.torbelix.android.vpn.VpnModule_ProvideVpnFeatureManagerFactory;
import com.torbelix.android.vpn.VpnModule_ProvideVpnSyncFactory;
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository;
import com.torbelix.android.vpn.vpncenter.VpnSync;
import com.torbelix.android.vpn.vpncenter.VpnSyncTask_AssistedFactory;
import com.torbelix.android.webshield.WebShieldManager;
import com.torbelix.android.webshield.WebShieldModule;
import com.torbelix.android.webshield.WebShieldModule_ProvideWebShieldManagerFactory;
import com.torbelix.android.webshield.WebShieldState;
import com.torbelix.android.webshield.WebShieldViewModel;
import com.torbelix.android.webshield.WebShieldViewModel_HiltModules_KeyModule_ProvideFactory;
import com.torbelix.android.widgets.blognews.BlogNewsWorker_AssistedFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Holds the static builder() entry point and the nested component and builder classes; callers set
 * the context module, call build(), and then use the returned root to inject the application,
 * create service and retained components, or read singletons. Each build() result owns its own
 * cached providers, so building twice gives two independent graphs, each with its own database
 * accessors and managers.
 */
@DaggerGenerated
public final class DaggerTentaApplication_HiltComponents_SingletonC {
  /**
   * Returns a fresh Builder whose three optional module fields start as null; build() fills any
   * that are still null with default instances, so only the context module is needed.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances for the root component. Only four modules are kept, because only
   * those instances are read later: the context module on every context lookup, and the legacy,
   * meta-fs presets and av modules as arguments in some recipes. Every other setter null-checks
   * its argument and drops it, since the recipes reach those modules through static calls or an
   * INSTANCE field.
   */
  public static final class Builder {
    /**
     * Required value: build() throws IllegalStateException while this is null. Every Context and
     * Application handed out by the graph is read from this module through the static context and
     * application factories.
     */
    public ApplicationContextModule applicationContextModule;

    /**
     * Optional; build() puts a new AvModule() here when it is still null. Recipes 76 and 106 of
     * the singleton SwitchingProvider pass this instance to build the scan repository and
     * AvManager, so a module set by the caller changes both.
     */
    public AvModule avModule;

    /**
     * Optional and defaulted in build(). Its instance is the first argument of the legacy
     * repository recipe (case 18) and the legacy billing API recipe (case 20), so replacing it
     * affects accounts, licenses and offers, which all depend on that repository.
     */
    public LegacyModule legacyModule;

    /**
     * Optional and defaulted in build(). It supplies the meta-fs injection helper (case 46) and
     * the download task factory (case 109); the helper also flows into MetaFsManager and
     * MetaFsRepository, so a replacement module changes all of them.
     */
    public MetaFsPresetsModule metaFsPresetsModule;

    /**
     * Stores the context module and returns this for chaining. A null argument throws
     * NullPointerException at once instead of failing later at build(). A second call replaces the
     * earlier module, since nothing is built until build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Null-checks the argument and keeps nothing. Case 3 reaches this module through
     * ProcessModule.INSTANCE, so a module passed here has no effect on the is-app-process flag.
     */
    @Deprecated
    public Builder processModule(ProcessModule processModule) {
      Preconditions.checkNotNull(processModule);
      return this;
    }

    /**
     * Null-checks and discards the argument. The database key in case 10 comes from a static
     * factory that takes only the application context, so the key never depends on the module
     * given here.
     */
    @Deprecated
    public Builder dbKeyModule(DbKeyModule dbKeyModule) {
      Preconditions.checkNotNull(dbKeyModule);
      return this;
    }

    /**
     * Null-checks and discards. The props database accessor (case 9) and its three DAOs (cases 8,
     * 55 and 90) are made by static factory methods that receive no module instance.
     */
    @Deprecated
    public Builder propsDaoModule(PropsDaoModule propsDaoModule) {
      Preconditions.checkNotNull(propsDaoModule);
      return this;
    }

    /**
     * Null-checks and discards; the global, pref and VPN props repositories (cases 7, 61 and 89)
     * come from static factory calls, each given only its own DAO.
     */
    @Deprecated
    public Builder propsRepositoryModule(PropsRepositoryModule propsRepositoryModule) {
      Preconditions.checkNotNull(propsRepositoryModule);
      return this;
    }

    /**
     * Null-checks and discards. This module's only binding used here is the installation id of
     * case 73, read through a static call on the global props repository.
     */
    @Deprecated
    public Builder browserSyncModule(BrowserSyncModule browserSyncModule) {
      Preconditions.checkNotNull(browserSyncModule);
      return this;
    }

    /**
     * Null-checks and discards; sync state, sync manager and sync repository (cases 95, 94 and 11)
     * are all produced by static factory calls.
     */
    @Deprecated
    public Builder browserSyncFeatureModule(BrowserSyncFeatureModule browserSyncFeatureModule) {
      Preconditions.checkNotNull(browserSyncFeatureModule);
      return this;
    }

    /**
     * Null-checks and discards; case 13 builds the messaging repository statically from its DAO
     * and a TokenRefreshManager created inline.
     */
    @Deprecated
    public Builder messagingModule(MessagingModule messagingModule) {
      Preconditions.checkNotNull(messagingModule);
      return this;
    }

    /**
     * Null-checks and discards. This module provides the main database accessor (case 15) and the
     * DAOs read from it, for example cases 14, 19, 25, 39, 41 and 49 to 54, all through static
     * calls that take only the accessor.
     */
    @Deprecated
    public Builder mainDaoModule(MainDaoModule mainDaoModule) {
      Preconditions.checkNotNull(mainDaoModule);
      return this;
    }

    /**
     * Null-checks and discards; case 16 obtains the message handler factory with a static call
     * that takes no arguments.
     */
    @Deprecated
    public Builder messageHandlerModule(MessageHandlerModule messageHandlerModule) {
      Preconditions.checkNotNull(messageHandlerModule);
      return this;
    }

    /**
     * Null-checks and discards; no recipe below calls into this module, and the account manager of
     * case 17 comes from the other account module's static factory.
     */
    @Deprecated
    public Builder accountModule(AccountModule accountModule) {
      Preconditions.checkNotNull(accountModule);
      return this;
    }

    /**
     * Null-checks and discards; case 17 calls this module's account manager factory statically
     * with the app setup and the legacy repository.
     */
    @Deprecated
    public Builder accountModuleTenta(AccountModuleTenta accountModuleTenta) {
      Preconditions.checkNotNull(accountModuleTenta);
      return this;
    }

    /**
     * Stores the module used by cases 18 and 20, where it is passed as the first argument to their
     * static factories. Null throws NullPointerException; if never called, build() falls back to
     * new LegacyModule().
     */
    public Builder legacyModule(LegacyModule legacyModule) {
      this.legacyModule = Preconditions.checkNotNull(legacyModule);
      return this;
    }

    /**
     * Null-checks and discards; case 21 builds the remote request manager statically around the
     * request tunneller of case 22.
     */
    @Deprecated
    public Builder remoteRequestModule(RemoteRequestModule remoteRequestModule) {
      Preconditions.checkNotNull(remoteRequestModule);
      return this;
    }

    /**
     * Null-checks and discards; case 22 builds the request tunneller with a static call that takes
     * no arguments.
     */
    @Deprecated
    public Builder requestTunnellerModule(RequestTunnellerModule requestTunnellerModule) {
      Preconditions.checkNotNull(requestTunnellerModule);
      return this;
    }

    /**
     * Null-checks and discards; app initializer, app info, device id, app id and app setup (cases
     * 0, 1, 2, 4 and 5) all come from static factories of this module.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Null-checks and discards; the reward manager (case 23) and rewards repository (case 24) are
     * produced by static calls.
     */
    @Deprecated
    public Builder rewardsModule(RewardsModule rewardsModule) {
      Preconditions.checkNotNull(rewardsModule);
      return this;
    }

    /**
     * Null-checks and discards; case 30 calls the worker factory provision statically, handing it
     * the map of assisted worker factories.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    /**
     * Null-checks and discards; case 27 builds the billing manager statically from the license
     * manager and the offer manager.
     */
    @Deprecated
    public Builder billingModule(BillingModule billingModule) {
      Preconditions.checkNotNull(billingModule);
      return this;
    }

    /**
     * Null-checks and discards; cases 28 and 29 build the license and offer managers statically,
     * both from the legacy repository.
     */
    @Deprecated
    public Builder billingModuleAvast(BillingModuleAvast billingModuleAvast) {
      Preconditions.checkNotNull(billingModuleAvast);
      return this;
    }

    /**
     * Null-checks and discards; case 68 builds the ad block manager from the context and the
     * default ad block profile of case 69.
     */
    @Deprecated
    public Builder adBlockModule(AdBlockModule adBlockModule) {
      Preconditions.checkNotNull(adBlockModule);
      return this;
    }

    /**
     * Null-checks and discards; case 66 builds AmpManager from the context alone and case 70
     * builds AmpRepository from the cards DAO.
     */
    @Deprecated
    public Builder ampModule(AmpModule ampModule) {
      Preconditions.checkNotNull(ampModule);
      return this;
    }

    /**
     * Null-checks and discards; case 71 calls this module's analytics manager factory statically
     * with five inputs.
     */
    @Deprecated
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Null-checks and discards; the analytics selector, analytics user id and remote config
     * tracker (cases 72, 74 and 75) are static provisions.
     */
    @Deprecated
    public Builder analyticsHelperModule(AnalyticsHelperModule analyticsHelperModule) {
      Preconditions.checkNotNull(analyticsHelperModule);
      return this;
    }

    /**
     * Stores the module read by cases 76 and 106; null throws NullPointerException. A module set
     * here takes the place of the default that build() would otherwise create.
     */
    public Builder avModule(AvModule avModule) {
      this.avModule = Preconditions.checkNotNull(avModule);
      return this;
    }

    /**
     * Null-checks and discards; case 38 builds the blog news repository statically from its DAO,
     * the favicon repository and the remote request manager.
     */
    @Deprecated
    public Builder blogNewsRepositoryModule(BlogNewsRepositoryModule blogNewsRepositoryModule) {
      Preconditions.checkNotNull(blogNewsRepositoryModule);
      return this;
    }

    /**
     * Null-checks and discards; case 40 builds the favicon repository statically from the favicon
     * DAO and the cache callback.
     */
    @Deprecated
    public Builder faviconsModule(FaviconsModule faviconsModule) {
      Preconditions.checkNotNull(faviconsModule);
      return this;
    }

    /**
     * Null-checks and discards; case 45 builds MetaFsManager statically from the context and the
     * injection helper.
     */
    @Deprecated
    public Builder metaFsModule(MetaFsModule metaFsModule) {
      Preconditions.checkNotNull(metaFsModule);
      return this;
    }

    /**
     * Stores the module read by cases 46 and 109; null throws NullPointerException, and a field
     * left unset gets a default instance in build().
     */
    public Builder metaFsPresetsModule(MetaFsPresetsModule metaFsPresetsModule) {
      this.metaFsPresetsModule = Preconditions.checkNotNull(metaFsPresetsModule);
      return this;
    }

    /**
     * Null-checks and discards; case 48 builds the privacy statistics repository statically from
     * seven DAOs.
     */
    @Deprecated
    public Builder privacyStatisticsRepositoryModule(
        PrivacyStatisticsRepositoryModule privacyStatisticsRepositoryModule) {
      Preconditions.checkNotNull(privacyStatisticsRepositoryModule);
      return this;
    }

    /**
     * Null-checks and discards; the VPN feature, browser VPN, device-wide VPN, fastest and VPN
     * sync bindings (cases 62, 63, 64, 98 and 97) all use static calls on this module.
     */
    @Deprecated
    public Builder vpnModule(VpnModule vpnModule) {
      Preconditions.checkNotNull(vpnModule);
      return this;
    }

    /**
     * Null-checks and discards; case 77 builds the DNS manager statically from the default DNS id
     * and the DNS repository.
     */
    @Deprecated
    public Builder dnsModule(DnsModule dnsModule) {
      Preconditions.checkNotNull(dnsModule);
      return this;
    }

    /**
     * Null-checks and discards. Dispatchers are fetched by a static call each time a recipe needs
     * one, for example in cases 6, 24 and 59, and are handed straight to the object being built.
     */
    @Deprecated
    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    /**
     * Null-checks and discards; case 105 builds the feedback manager statically from app setup,
     * the billing manager and the context.
     */
    @Deprecated
    public Builder feedbackModule(FeedbackModule feedbackModule) {
      Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    /**
     * Null-checks and discards; the bookmark, cards, zone, meta-fs and both VPN center
     * repositories (cases 84, 86, 88, 80, 59 and 79) are static provisions of this module.
     */
    @Deprecated
    public Builder mainRepositoryModule(MainRepositoryModule mainRepositoryModule) {
      Preconditions.checkNotNull(mainRepositoryModule);
      return this;
    }

    /**
     * Null-checks and discards; case 96 builds MediaVaultManager from the context and
     * MetaFsManager.
     */
    @Deprecated
    public Builder mediaVaultModule(MediaVaultModule mediaVaultModule) {
      Preconditions.checkNotNull(mediaVaultModule);
      return this;
    }

    /**
     * Null-checks and discards; cases 91 and 93 build the security scan manager and the available
     * scans list statically.
     */
    @Deprecated
    public Builder securityScanModule(SecurityScanModule securityScanModule) {
      Preconditions.checkNotNull(securityScanModule);
      return this;
    }

    /**
     * Null-checks and discards. This module's provisions feed many recipes, such as cases 34, 35,
     * 43, 65, 69, 78, 92, 99 to 102, 104, 107 and 108; case 65 reaches it through its INSTANCE
     * field rather than through a passed object.
     */
    @Deprecated
    public Builder securityPresetDefaultsModule(
        SecurityPresetDefaultsModule securityPresetDefaultsModule) {
      Preconditions.checkNotNull(securityPresetDefaultsModule);
      return this;
    }

    /**
     * Null-checks and discards; case 103 builds WebShieldManager from the context and the web
     * shield state of case 104.
     */
    @Deprecated
    public Builder webShieldModule(WebShieldModule webShieldModule) {
      Preconditions.checkNotNull(webShieldModule);
      return this;
    }

    /**
     * Null-checks and discards. The fragment get-context setting is answered by
     * getDisableFragmentGetContextFix, which returns an empty set whatever module is passed here.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Validates and assembles the root component. The context module is mandatory, while the three
     * instance modules fall back to their default constructors, so a caller that sets only the
     * context still gets a complete graph. Building provisions nothing: SingletonComponentImpl
     * only wraps providers, and the first real objects appear when some get() runs.
     */
    public TentaApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (avModule == null) {
        this.avModule = new AvModule();
      }
      if (legacyModule == null) {
        this.legacyModule = new LegacyModule();
      }
      if (metaFsPresetsModule == null) {
        this.metaFsPresetsModule = new MetaFsPresetsModule();
      }
      return new SingletonComponentImpl(applicationContextModule, avModule, legacyModule, metaFsPresetsModule);
    }
  }

  /**
   * Builds components for views attached to a fragment. It requires the View before build() but
   * keeps neither the view nor the parent components in the result, since ViewWithFragmentCImpl
   * declares no members.
   */
  public static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    public View view;

    /**
     * Receives the four parent components passed by
     * FragmentCImpl.viewWithFragmentComponentBuilder() and stores none of them.
     */
    public ViewWithFragmentCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
    }

    /**
     * Throws IllegalStateException when view() was never called; otherwise returns a new, empty
     * component each time, so two build() calls give two distinct objects.
     */
    @Override
    public final ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }

    /**
     * Rejects null with NullPointerException and returns this for chaining; a later call replaces
     * the stored view.
     */
    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * Collects the Fragment and builds a FragmentCImpl that shares the singleton, retained and
   * activity components passed in. The fragment must be present but is not handed on;
   * FragmentCImpl resolves every member from its parents.
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    /**
     * Stays null until fragment() runs; build() checks it only for presence.
     */
    public Fragment fragment;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Called from ActivityCImpl.fragmentComponentBuilder(), so each builder is tied to one
     * activity component and its two ancestors.
     */
    public FragmentCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Fails with IllegalStateException unless fragment() ran first; the new component receives
     * only the three parent references.
     */
    @Override
    public final FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonComponentImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Null throws NullPointerException; returns this so the caller can chain build().
     */
    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * Builds components for views not tied to a fragment. As with the fragment-view builder, the
   * view is required but discarded and the parents are ignored.
   */
  public static final class ViewCBuilder implements ViewComponentBuilder {
    public View view;

    /**
     * Receives the singleton, retained and activity components from
     * ActivityCImpl.viewComponentBuilder() and stores none of them.
     */
    public ViewCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
    }

    /**
     * Throws IllegalStateException without a view, otherwise returns a new member-less ViewCImpl.
     */
    @Override
    public final ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }

    @Override
    public final ViewComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * Produced by ActivityRetainedCImpl.activityComponentBuilder(); stores the singleton and
   * retained parents and requires an Activity before build().
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public Activity activity;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Null throws NullPointerException; the activity is only checked for presence later and never
     * reaches ActivityCImpl.
     */
    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity() was not called. Each call creates a new
     * ActivityCImpl, whose fragment and view-model builders carry the same two parents.
     */
    @Override
    public final ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonComponentImpl, activityRetainedCImpl);
    }
  }

  /**
   * Needs no seed value: build() can run at once and returns a new retained component bound to the
   * singleton.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public ActivityRetainedCBuilder(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    /**
     * Each call makes a new ActivityRetainedCImpl with its own lifecycle provider, so the
     * lifecycle object is shared only among activity components created from that one retained
     * component.
     */
    @Override
    public final ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl(singletonComponentImpl);
    }
  }

  /**
   * Produced by SingletonComponentImpl.serviceComponentBuilder(); requires the Service instance
   * before build().
   */
  public static final class ServiceCBuilder implements ServiceComponentBuilder {
    public Service service;

    public final SingletonComponentImpl singletonComponentImpl;

    public ServiceCBuilder(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    /**
     * Fails with IllegalStateException when service() was skipped; the new ServiceCImpl keeps only
     * the singleton parent, so services receive singleton-level objects and nothing narrower.
     */
    @Override
    public final ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonComponentImpl);
    }

    /**
     * Null throws NullPointerException; the service is checked for presence in build() but not
     * passed to ServiceCImpl.
     */
    @Override
    public final ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Declares no members, so views inside fragments receive nothing from this component.
   */
  public static final class ViewWithFragmentCImpl extends TentaApplication_HiltComponents.ViewWithFragmentC {
  }

  /**
   * Injects fragment members. Apart from the fresh objects noted on individual methods, values
   * come from cached singleton providers or the application context module, so two fragments of
   * one type in different activities receive the same shared objects. Most methods start with the
   * analytics manager and ClientVM, then add members specific to the fragment.
   */
  public static final class FragmentCImpl extends TentaApplication_HiltComponents.FragmentC {
    /**
     * Self-reference handed to the view-with-fragment builder alongside the three parents.
     */
    public final FragmentCImpl fragmentCImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the owning activity, so fragments see the same view-model key set and a
     * view-model builder tied to the same singleton and retained components as their activity.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Sets the two members shared by most fragments below: the analytics manager through
     * TrackedFragment's injector and the ClientVM through AMainFragment's. The first fragment
     * injected triggers construction of both singletons; ClientVM (case 6) in turn builds global
     * props, the sync repository, message center, account manager and reward manager.
     */
    @Override
    public final void injectAMainFragment(AMainFragment aMainFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(aMainFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(aMainFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Common two members plus the zone repository of case 88, whose first resolution pulls the
     * zone DAO from the main database accessor.
     */
    @Override
    public final void injectAboutFragment(AboutFragment aboutFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(aboutFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(aboutFragment, singletonComponentImpl.clientVMProvider.get());
      AboutFragment_MembersInjector.injectZoneRepository(aboutFragment, singletonComponentImpl.zoneRepositoryProvider.get());
    }

    /**
     * Adds the ad block manager; its first resolution (case 68) also builds the default ad block
     * profile of case 69, and BrowserFragment, BrowserShieldFragment and ZoneSettingsFragment
     * later receive the same instance.
     */
    @Override
    public final void injectAdBlockFragment(AdBlockFragment adBlockFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(adBlockFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(adBlockFragment, singletonComponentImpl.clientVMProvider.get());
      AdBlockFragment_MembersInjector.injectAdBlockManager(adBlockFragment, singletonComponentImpl.adBlockManagerProvider.get());
    }

    /**
     * Adds the VPN feature manager under the setter name injectVpnManager; it is the same
     * singleton that BrowserFragment and HomeFragment receive through injectVpnFeatureManager.
     */
    @Override
    public final void injectAppWidgetsFragment(AppWidgetsFragment appWidgetsFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(appWidgetsFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(appWidgetsFragment, singletonComponentImpl.clientVMProvider.get());
      AppWidgetsFragment_MembersInjector.injectVpnManager(appWidgetsFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
    }

    /**
     * Receives only the two common members, so injecting it resolves nothing beyond the analytics
     * manager and ClientVM.
     */
    @Override
    public final void injectAppearanceFragment(AppearanceFragment appearanceFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(appearanceFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(appearanceFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the account manager and billing manager. Both lead back to the legacy repository of
     * case 18: the account manager directly, the billing manager through the license and offer
     * managers of cases 28 and 29, so that repository is built once and shared by all three.
     */
    @Override
    public final void injectAuthBaseFragment(AuthBaseFragment authBaseFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(authBaseFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(authBaseFragment, singletonComponentImpl.clientVMProvider.get());
      AuthBaseFragment_MembersInjector.injectAccountManager(authBaseFragment, singletonComponentImpl.accountManagerProvider.get());
      AuthBaseFragment_MembersInjector.injectBillingManager(authBaseFragment, singletonComponentImpl.getBillingManagerProvider.get());
    }

    @Override
    public final void injectAvInfectedFilesFragment(AvInfectedFilesFragment avInfectedFilesFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(avInfectedFilesFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(avInfectedFilesFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the two vault members and a ClearZoneCookiesAndCacheJob created with new on each call.
     * Unlike the other values this job is not cached, so every injection receives its own job
     * object, built from the application context.
     */
    @Override
    public final void injectBookViewerFragment(BookViewerFragment bookViewerFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(bookViewerFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(bookViewerFragment, singletonComponentImpl.clientVMProvider.get());
      VaultBaseFragment_MembersInjector.injectMetaFsManager(bookViewerFragment, singletonComponentImpl.metaFsManagerProvider.get());
      VaultBaseFragment_MembersInjector.injectMediaVaultManager(bookViewerFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
      BookViewerFragment_MembersInjector.injectCookiesAndCacheJob(bookViewerFragment, new ClearZoneCookiesAndCacheJob(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule)));
    }

    @Override
    public final void injectBookmarkEditorFragment(BookmarkEditorFragment bookmarkEditorFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(bookmarkEditorFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(bookmarkEditorFragment, singletonComponentImpl.clientVMProvider.get());
    }

    @Override
    public final void injectBookmarksFragment(BookmarksFragment bookmarksFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(bookmarksFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(bookmarksFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Receives the widest set: common members, the VPN feature manager through
     * MainContentFragment's injector, the rewards repository and MetaFsManager through
     * BrowserFragmentBase0's, then ad block, web shield and media vault managers through its own.
     * All of them are cached singletons, so a second BrowserFragment shares every one.
     */
    @Override
    public final void injectBrowserFragment(BrowserFragment browserFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(browserFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(browserFragment, singletonComponentImpl.clientVMProvider.get());
      MainContentFragment_MembersInjector.injectVpnFeatureManager(browserFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
      BrowserFragmentBase0_MembersInjector.injectRewardsRepository(browserFragment, singletonComponentImpl.rewardsRepositoryProvider.get());
      BrowserFragmentBase0_MembersInjector.injectMetaFsManager(browserFragment, singletonComponentImpl.metaFsManagerProvider.get());
      BrowserFragment_MembersInjector.injectAdBlockManager(browserFragment, singletonComponentImpl.adBlockManagerProvider.get());
      BrowserFragment_MembersInjector.injectWebShieldManager(browserFragment, singletonComponentImpl.provideWebShieldManagerProvider.get());
      BrowserFragment_MembersInjector.injectMediaVaultManager(browserFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
    }

    /**
     * Differs from the others: it gets no ClientVM and takes the analytics manager through its own
     * injector instead of TrackedFragment's. It also receives the application context straight
     * from the context module, plus the zone mimic manager, MetaFsManager and media vault manager.
     */
    @Override
    public final void injectBrowserMenuFragment(BrowserMenuFragment browserMenuFragment) {
      BrowserMenuFragment_MembersInjector.injectZoneMimicManager(browserMenuFragment, singletonComponentImpl.zoneMimicManagerProvider.get());
      BrowserMenuFragment_MembersInjector.injectAnalyticsManager(browserMenuFragment, singletonComponentImpl.analyticsManagerProvider.get());
      BrowserMenuFragment_MembersInjector.injectApplicationContext(browserMenuFragment, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
      BrowserMenuFragment_MembersInjector.injectMetaFsManager(browserMenuFragment, singletonComponentImpl.metaFsManagerProvider.get());
      BrowserMenuFragment_MembersInjector.injectMediaVaultManager(browserMenuFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
    }

    /**
     * Shares SPCFragment's injector with SecurityScanFragment to receive the security scan
     * manager, then adds the VPN feature manager and ad block manager through its own setters.
     */
    @Override
    public final void injectBrowserShieldFragment(BrowserShieldFragment browserShieldFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(browserShieldFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(browserShieldFragment, singletonComponentImpl.clientVMProvider.get());
      SPCFragment_MembersInjector.injectSecurityScanManager(browserShieldFragment, singletonComponentImpl.securityScanManagerProvider.get());
      BrowserShieldFragment_MembersInjector.injectVpnManager(browserShieldFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
      BrowserShieldFragment_MembersInjector.injectAdBlockManager(browserShieldFragment, singletonComponentImpl.adBlockManagerProvider.get());
    }

    /**
     * mimicVpnRepository() constructs a new MimicVpnRepository per call, so each injection gets
     * its own wrapper, although the pref props and VPN center repositories inside it are the
     * singletons of cases 61 and 79. Also receives the fastest manager of case 98.
     */
    @Override
    public final void injectBrowserVpnFragment(BrowserVpnFragment browserVpnFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(browserVpnFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(browserVpnFragment, singletonComponentImpl.clientVMProvider.get());
      BrowserVpnFragment_MembersInjector.injectMimicVpnRepository(browserVpnFragment, singletonComponentImpl.mimicVpnRepository());
      BrowserVpnFragment_MembersInjector.injectFastestManager(browserVpnFragment, singletonComponentImpl.provideFastestManagerProvider.get());
    }

    @Override
    public final void injectCmPageFragment(CmPageFragment cmPageFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(cmPageFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(cmPageFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the global props repository, the same singleton from which the installation id,
     * analytics user id and active zone id flow are derived.
     */
    @Override
    public final void injectCmVpn1Fragment(CmVpn1Fragment cmVpn1Fragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(cmVpn1Fragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(cmVpn1Fragment, singletonComponentImpl.clientVMProvider.get());
      CmVpn1Fragment_MembersInjector.injectGlobalPropsRepository(cmVpn1Fragment, singletonComponentImpl.globalPropsRepositoryProvider.get());
    }

    /**
     * Like BrowserVpnFragment it gets a fresh MimicVpnRepository built over shared singletons, but
     * no fastest manager.
     */
    @Override
    public final void injectDWLocationSelectorFragment(
        DWLocationSelectorFragment dWLocationSelectorFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(dWLocationSelectorFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(dWLocationSelectorFragment, singletonComponentImpl.clientVMProvider.get());
      DWLocationSelectorFragment_MembersInjector.injectMimicVpnRepository(dWLocationSelectorFragment, singletonComponentImpl.mimicVpnRepository());
    }

    /**
     * Adds the reward manager (case 23, built from app setup and the rewards repository) and the
     * application context.
     */
    @Override
    public final void injectDevelopersFragment(DevelopersFragment developersFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(developersFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(developersFragment, singletonComponentImpl.clientVMProvider.get());
      DevelopersFragment_MembersInjector.injectRewardManager(developersFragment, singletonComponentImpl.rewardManagerProvider.get());
      DevelopersFragment_MembersInjector.injectApplicationContext(developersFragment, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
    }

    /**
     * Another receiver of a per-injection MimicVpnRepository; no other feature members are set.
     */
    @Override
    public final void injectDeviceWideFragment(DeviceWideFragment deviceWideFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(deviceWideFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(deviceWideFragment, singletonComponentImpl.clientVMProvider.get());
      DeviceWideFragment_MembersInjector.injectMimicVpnRepository(deviceWideFragment, singletonComponentImpl.mimicVpnRepository());
    }

    @Override
    public final void injectDnsSelectorFragment(DnsSelectorFragment dnsSelectorFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(dnsSelectorFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(dnsSelectorFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Gets the two vault members but, unlike BookViewerFragment, no cookies-and-cache job.
     */
    @Override
    public final void injectExoViewerFragment(ExoViewerFragment exoViewerFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(exoViewerFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(exoViewerFragment, singletonComponentImpl.clientVMProvider.get());
      VaultBaseFragment_MembersInjector.injectMetaFsManager(exoViewerFragment, singletonComponentImpl.metaFsManagerProvider.get());
      VaultBaseFragment_MembersInjector.injectMediaVaultManager(exoViewerFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
    }

    /**
     * Adds the feedback manager of case 105, whose first resolution needs app setup, the billing
     * manager and the context, and so can trigger the billing chain through the legacy repository.
     */
    @Override
    public final void injectFeedbackFragment(FeedbackFragment feedbackFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(feedbackFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(feedbackFragment, singletonComponentImpl.clientVMProvider.get());
      FeedbackFragment_MembersInjector.injectFeedbackManager(feedbackFragment, singletonComponentImpl.provideFeedbackManagerProvider.get());
    }

    @Override
    public final void injectGlobalSettingsFragment(GlobalSettingsFragment globalSettingsFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(globalSettingsFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(globalSettingsFragment, singletonComponentImpl.clientVMProvider.get());
    }

    @Override
    public final void injectHistoryFragment(HistoryFragment historyFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(historyFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(historyFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Combines MainContentFragment's VPN feature manager with the billing manager, account manager
     * and MetaFsManager. Billing is resolved before account, but both providers are
     * DoubleCheck-cached, so the legacy repository they share is created only once.
     */
    @Override
    public final void injectHomeFragment(HomeFragment homeFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(homeFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(homeFragment, singletonComponentImpl.clientVMProvider.get());
      MainContentFragment_MembersInjector.injectVpnFeatureManager(homeFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
      HomeFragment_MembersInjector.injectBillingManager(homeFragment, singletonComponentImpl.getBillingManagerProvider.get());
      HomeFragment_MembersInjector.injectAccountManager(homeFragment, singletonComponentImpl.accountManagerProvider.get());
      HomeFragment_MembersInjector.injectMetaFsManager(homeFragment, singletonComponentImpl.metaFsManagerProvider.get());
    }

    /**
     * Sets a single member, MetaFsManager, through its own injector; analytics manager, ClientVM
     * and the media vault manager are not injected into this fragment here.
     */
    @Override
    public final void injectImageViewFragment(ImageViewFragment imageViewFragment) {
      ImageViewFragment_MembersInjector.injectMetaFsManager(imageViewFragment, singletonComponentImpl.metaFsManagerProvider.get());
    }

    @Override
    public final void injectLocationSelectorFragment(LocationSelectorFragment locationSelectorFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(locationSelectorFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(locationSelectorFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Common members plus the VPN feature manager; BrowserFragment and HomeFragment call the same
     * MainContentFragment injector.
     */
    @Override
    public final void injectMainContentFragment(MainContentFragment mainContentFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(mainContentFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(mainContentFragment, singletonComponentImpl.clientVMProvider.get());
      MainContentFragment_MembersInjector.injectVpnFeatureManager(mainContentFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
    }

    /**
     * Adds the zone mimic manager of case 83, built from the context, VPN feature manager and
     * analytics manager; BrowserMenuFragment receives the same instance.
     */
    @Override
    public final void injectMainFragment(MainFragment mainFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(mainFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(mainFragment, singletonComponentImpl.clientVMProvider.get());
      MainFragment_MembersInjector.injectZoneMimicManager(mainFragment, singletonComponentImpl.zoneMimicManagerProvider.get());
    }

    @Override
    public final void injectManagePasswordFragment(ManagePasswordFragment managePasswordFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(managePasswordFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(managePasswordFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the rewards repository, billing manager and account manager, the same objects that
     * AuthBaseFragment, RewardsFragment and BrowserFragment receive, so these screens work on
     * shared instances.
     */
    @Override
    public final void injectMyAccountFragment(MyAccountFragment myAccountFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(myAccountFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(myAccountFragment, singletonComponentImpl.clientVMProvider.get());
      MyAccountFragment_MembersInjector.injectRewardsRepository(myAccountFragment, singletonComponentImpl.rewardsRepositoryProvider.get());
      MyAccountFragment_MembersInjector.injectBillingManager(myAccountFragment, singletonComponentImpl.getBillingManagerProvider.get());
      MyAccountFragment_MembersInjector.injectAccountManager(myAccountFragment, singletonComponentImpl.accountManagerProvider.get());
    }

    @Override
    public final void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(onboardingFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(onboardingFragment, singletonComponentImpl.clientVMProvider.get());
    }

    @Override
    public final void injectPasswordManagerFragment(PasswordManagerFragment passwordManagerFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(passwordManagerFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(passwordManagerFragment, singletonComponentImpl.clientVMProvider.get());
    }

    @Override
    public final void injectPrivacyStatisticsFragment(
        PrivacyStatisticsFragment privacyStatisticsFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(privacyStatisticsFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(privacyStatisticsFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds only the rewards repository, built in case 24 from the rewards DAO and an IO
     * dispatcher.
     */
    @Override
    public final void injectRewardsFragment(RewardsFragment rewardsFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(rewardsFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(rewardsFragment, singletonComponentImpl.clientVMProvider.get());
      RewardsFragment_MembersInjector.injectRewardsRepository(rewardsFragment, singletonComponentImpl.rewardsRepositoryProvider.get());
    }

    @Override
    public final void injectSearchEnginesFragment(SearchEnginesFragment searchEnginesFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(searchEnginesFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(searchEnginesFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the application context and the zone repository; the zone setter is named
     * injectSetZoneRepository and receives the same singleton as AboutFragment.
     */
    @Override
    public final void injectSecurityFragment(SecurityFragment securityFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(securityFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(securityFragment, singletonComponentImpl.clientVMProvider.get());
      SecurityFragment_MembersInjector.injectApplicationContext(securityFragment, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
      SecurityFragment_MembersInjector.injectSetZoneRepository(securityFragment, singletonComponentImpl.zoneRepositoryProvider.get());
    }

    /**
     * Gets the security scan manager through SPCFragment's injector, as BrowserShieldFragment
     * does, plus the web shield manager shared with BrowserFragment and WebShieldFragment.
     */
    @Override
    public final void injectSecurityScanFragment(SecurityScanFragment securityScanFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(securityScanFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(securityScanFragment, singletonComponentImpl.clientVMProvider.get());
      SPCFragment_MembersInjector.injectSecurityScanManager(securityScanFragment, singletonComponentImpl.securityScanManagerProvider.get());
      SecurityScanFragment_MembersInjector.injectWebShieldManager(securityScanFragment, singletonComponentImpl.provideWebShieldManagerProvider.get());
    }

    @Override
    public final void injectSpeedDialEditorFragment(SpeedDialEditorFragment speedDialEditorFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(speedDialEditorFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(speedDialEditorFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the app initializer and the context. Resolving the initializer (case 0) builds app info
     * (case 1), which needs the device id, app id and is-app-process flag, then app setup (case
     * 5), which many later recipes reuse.
     */
    @Override
    public final void injectSplashFragment(SplashFragment splashFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(splashFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(splashFragment, singletonComponentImpl.clientVMProvider.get());
      SplashFragment_MembersInjector.injectAppInitializer(splashFragment, singletonComponentImpl.appInitializerProvider.get());
      SplashFragment_MembersInjector.injectApplicationContext(splashFragment, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));
    }

    @Override
    public final void injectTabZoneSwitcherFragment(TabZoneSwitcherFragment tabZoneSwitcherFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(tabZoneSwitcherFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(tabZoneSwitcherFragment, singletonComponentImpl.clientVMProvider.get());
    }

    @Override
    public final void injectTimePeriodFragment(TimePeriodFragment timePeriodFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(timePeriodFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(timePeriodFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the billing and account managers, the same pair HomeFragment and MyAccountFragment
     * receive.
     */
    @Override
    public final void injectUpsellFragment(UpsellFragment upsellFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(upsellFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(upsellFragment, singletonComponentImpl.clientVMProvider.get());
      UpsellFragment_MembersInjector.injectBillingManager(upsellFragment, singletonComponentImpl.getBillingManagerProvider.get());
      UpsellFragment_MembersInjector.injectAccountManager(upsellFragment, singletonComponentImpl.accountManagerProvider.get());
    }

    /**
     * Common members plus MetaFsManager and MediaVaultManager; VaultMain, VaultDownloadSettings,
     * VaultDownloadManager, BookViewer and ExoViewer fragments use these same two
     * VaultBaseFragment setters.
     */
    @Override
    public final void injectVaultBaseFragment(VaultBaseFragment vaultBaseFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(vaultBaseFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(vaultBaseFragment, singletonComponentImpl.clientVMProvider.get());
      VaultBaseFragment_MembersInjector.injectMetaFsManager(vaultBaseFragment, singletonComponentImpl.metaFsManagerProvider.get());
      VaultBaseFragment_MembersInjector.injectMediaVaultManager(vaultBaseFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
    }

    /**
     * Vault members plus the meta-fs repository of case 80, which draws the meta-fs and zone DAOs
     * from the main database.
     */
    @Override
    public final void injectVaultDownloadManagerFragment(
        VaultDownloadManagerFragment vaultDownloadManagerFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(vaultDownloadManagerFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(vaultDownloadManagerFragment, singletonComponentImpl.clientVMProvider.get());
      VaultBaseFragment_MembersInjector.injectMetaFsManager(vaultDownloadManagerFragment, singletonComponentImpl.metaFsManagerProvider.get());
      VaultBaseFragment_MembersInjector.injectMediaVaultManager(vaultDownloadManagerFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
      VaultDownloadManagerFragment_MembersInjector.injectMetaFsRepository(vaultDownloadManagerFragment, singletonComponentImpl.metaFsRepositoryProvider.get());
    }

    @Override
    public final void injectVaultDownloadSettingsFragment(
        VaultDownloadSettingsFragment vaultDownloadSettingsFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(vaultDownloadSettingsFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(vaultDownloadSettingsFragment, singletonComponentImpl.clientVMProvider.get());
      VaultBaseFragment_MembersInjector.injectMetaFsManager(vaultDownloadSettingsFragment, singletonComponentImpl.metaFsManagerProvider.get());
      VaultBaseFragment_MembersInjector.injectMediaVaultManager(vaultDownloadSettingsFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
    }

    @Override
    public final void injectVaultMainFragment(VaultMainFragment vaultMainFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(vaultMainFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(vaultMainFragment, singletonComponentImpl.clientVMProvider.get());
      VaultBaseFragment_MembersInjector.injectMetaFsManager(vaultMainFragment, singletonComponentImpl.metaFsManagerProvider.get());
      VaultBaseFragment_MembersInjector.injectMediaVaultManager(vaultMainFragment, singletonComponentImpl.provideMediaVaultManagerProvider.get());
    }

    /**
     * Adds the web shield manager of case 103, whose state object (case 104) reads the pref props
     * repository.
     */
    @Override
    public final void injectWebShieldFragment(WebShieldFragment webShieldFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(webShieldFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(webShieldFragment, singletonComponentImpl.clientVMProvider.get());
      WebShieldFragment_MembersInjector.injectWebShieldManager(webShieldFragment, singletonComponentImpl.provideWebShieldManagerProvider.get());
    }

    @Override
    public final void injectWhitelistFragment(WhitelistFragment whitelistFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(whitelistFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(whitelistFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Adds the fastest manager and VPN feature manager. The first resolution of the fastest
     * manager runs cases 59, 99, 100 and 101; case 100 reads the ClientVM that was already
     * injected above.
     */
    @Override
    public final void injectZoneCardFragment(ZoneCardFragment zoneCardFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(zoneCardFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(zoneCardFragment, singletonComponentImpl.clientVMProvider.get());
      ZoneCardFragment_MembersInjector.injectFastestManager(zoneCardFragment, singletonComponentImpl.provideFastestManagerProvider.get());
      ZoneCardFragment_MembersInjector.injectVpnManager(zoneCardFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
    }

    @Override
    public final void injectZoneHistoryFragment(ZoneHistoryFragment zoneHistoryFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(zoneHistoryFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(zoneHistoryFragment, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Takes six members. The DNS manager (case 77) needs the default DNS id (case 65) and the DNS
     * repository (case 78), which wraps VpnCenterRepositoryImpl (case 79); that repository in turn
     * needs the VPN center DAO, pref props, VPN feature manager, the same default DNS id and an IO
     * dispatcher.
     */
    @Override
    public final void injectZoneSettingsFragment(ZoneSettingsFragment zoneSettingsFragment) {
      TrackedFragment_MembersInjector.injectAnalyticsManager(zoneSettingsFragment, singletonComponentImpl.analyticsManagerProvider.get());
      AMainFragment_MembersInjector.injectClientVM(zoneSettingsFragment, singletonComponentImpl.clientVMProvider.get());
      ZoneSettingsFragment_MembersInjector.injectVpnManager(zoneSettingsFragment, singletonComponentImpl.vpnFeatureManagerProvider.get());
      ZoneSettingsFragment_MembersInjector.injectAdBlockManager(zoneSettingsFragment, singletonComponentImpl.adBlockManagerProvider.get());
      ZoneSettingsFragment_MembersInjector.injectDnsManager(zoneSettingsFragment, singletonComponentImpl.provideDnsManagerProvider.get());
      ZoneSettingsFragment_MembersInjector.injectMetaFsManager(zoneSettingsFragment, singletonComponentImpl.metaFsManagerProvider.get());
    }

    /**
     * Passes this fragment component and its parents on; the resulting builder stores none of
     * them.
     */
    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonComponentImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Sets nothing: the dialog fragment receives no members from the graph.
     */
    @Override
    public final void injectBrowserDialogFragment(BrowserDialogFragment browserDialogFragment) {
    }
  }

  /**
   * Declares no members; views outside fragments get nothing from this component.
   */
  public static final class ViewCImpl extends TentaApplication_HiltComponents.ViewC {
  }

  /**
   * Per-activity component. It sets no activity members and mainly hands out builders for
   * fragments, views and view models, plus the key set that decides which view models the graph
   * builds.
   */
  public static final class ActivityCImpl extends TentaApplication_HiltComponents.ActivityC {
    public final ActivityCImpl activityCImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Each call returns a new builder bound to this activity, so each fragment gets its own
     * FragmentCImpl while sharing the three parents.
     */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonComponentImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Pairs the view-model key set with a new ViewModelCBuilder. The key set and ViewModelCImpl's
     * map each carry 38 entries naming the same classes, so a view model is only created by this
     * graph when its name appears in both.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonComponentImpl, activityRetainedCImpl));
    }

    /**
     * Returns a new builder on each call; the caller must still give it a SavedStateHandle and a
     * ViewModelLifecycle before build().
     */
    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonComponentImpl, activityRetainedCImpl);
    }

    /**
     * Returns 38 class-name keys, one per view model in ViewModelCImpl's map. ImmutableSet.of
     * drops duplicates without error, so a repeated key would shrink the set instead of failing.
     */
    @Override
    public final Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(AdBlockViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AmpTilesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AvViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BookmarkViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrowserConnection_HiltModules_KeyModule_ProvideFactory.provide(), BrowserFragmentBase0_BrowserViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrowserShieldViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrowserVpnViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CardsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CmPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DayNightViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeviceWideViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DnsSelectorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GlobalPropsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeFragment_HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LocationSelectorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MetaFsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotifiableViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PasswordManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PrefPropsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PrivacyStatisticsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SPCViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScannerSavedState_HiltModules_KeyModule_ProvideFactory.provide(), SearchEnginesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SecurityScanViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SyncViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpsellFragment_UpsellSavedState_HiltModules_KeyModule_ProvideFactory.provide(), VpnCenterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WebShieldViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WhitelistVM_HiltModules_KeyModule_ProvideFactory.provide(), ZoneSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ZoneSwitcherViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ZoneViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * New builder per call, tied to this activity and its parents; the built ViewCImpl keeps none
     * of them.
     */
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonComponentImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * No members are injected into this activity type; the method returns at once.
     */
    @Override
    public final void injectATentaActivity(ATentaActivity aTentaActivity) {
    }

    /**
     * Also returns without setting anything.
     */
    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
    }
  }

  /**
   * Collects the two values a view-model component needs and is created fresh by ActivityCImpl for
   * each factory or builder request.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Checks both values, throwing IllegalStateException for the first one missing (handle before
     * lifecycle), then builds a ViewModelCImpl with the handle; the lifecycle is checked but not
     * passed on.
     */
    @Override
    public final ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonComponentImpl, activityRetainedCImpl, savedStateHandle);
    }

    /**
     * Stores the handle that the view models built by the resulting component share; null throws
     * NullPointerException.
     */
    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Null throws NullPointerException; the value is required by build() but not kept in the
     * component.
     */
    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }
  }

  /**
   * Holds one SwitchingProvider per view-model class and exposes them in a map keyed by class
   * name. The providers are not cached, so each get() builds a new view model; reuse depends on
   * whoever keeps the returned object.
   */
  public static final class ViewModelCImpl extends TentaApplication_HiltComponents.ViewModelC {
    /**
     * The one handle given to this component, passed to the constructors of most of the view
     * models built here.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * Declared with the raw SwitchingProvider type; the type argument given in the constructor
     * only fixes what get() casts to. The 38 fields below follow this pattern.
     */
    public SwitchingProvider adBlockViewModelProvider;

    public SwitchingProvider ampTilesViewModelProvider;

    public SwitchingProvider avViewModelProvider;

    public SwitchingProvider bookmarkViewModelProvider;

    public SwitchingProvider browserConnectionProvider;

    public SwitchingProvider browserViewModelProvider;

    public SwitchingProvider browserShieldViewModelProvider;

    public SwitchingProvider browserVpnViewModelProvider;

    public SwitchingProvider cardsViewModelProvider;

    public SwitchingProvider cmPageViewModelProvider;

    public SwitchingProvider dayNightViewModelProvider;

    public SwitchingProvider deviceWideViewModelProvider;

    public SwitchingProvider dnsSelectorViewModelProvider;

    public SwitchingProvider globalPropsViewModelProvider;

    public SwitchingProvider globalSettingsViewModelProvider;

    public SwitchingProvider homeViewModelProvider;

    public SwitchingProvider locationSelectorViewModelProvider;

    public SwitchingProvider mainContentViewModelProvider;

    public SwitchingProvider metaFsViewModelProvider;

    public SwitchingProvider notifiableViewModelProvider;

    public SwitchingProvider onboardingViewModelProvider;

    public SwitchingProvider passwordManagerViewModelProvider;

    public SwitchingProvider pinViewModelProvider;

    public SwitchingProvider prefPropsViewModelProvider;

    public SwitchingProvider privacyStatisticsViewModelProvider;

    public SwitchingProvider sPCViewModelProvider;

    public SwitchingProvider scannerSavedStateProvider;

    public SwitchingProvider searchEnginesViewModelProvider;

    public SwitchingProvider securityScanViewModelProvider;

    public SwitchingProvider splashViewModelProvider;

    public SwitchingProvider syncViewModelProvider;

    public SwitchingProvider upsellSavedStateProvider;

    public SwitchingProvider vpnCenterViewModelProvider;

    public SwitchingProvider webShieldViewModelProvider;

    public SwitchingProvider whitelistVMProvider;

    public SwitchingProvider zoneSettingsViewModelProvider;

    public SwitchingProvider zoneSwitcherViewModelProvider;

    public SwitchingProvider zoneViewModelProvider;

    /**
     * Assigns ids 0 to 37 in the same order as the fields and the map entries; each id must have a
     * case in SwitchingProvider.get(), or get() throws AssertionError. The retained component is
     * accepted but not stored.
     */
    public ViewModelCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
      this.savedStateHandle = savedStateHandle;
      this.adBlockViewModelProvider = new SwitchingProvider<AdBlockViewModel>(singletonComponentImpl, this, 0);
      this.ampTilesViewModelProvider = new SwitchingProvider<AmpTilesViewModel>(singletonComponentImpl, this, 1);
      this.avViewModelProvider = new SwitchingProvider<AvViewModel>(singletonComponentImpl, this, 2);
      this.bookmarkViewModelProvider = new SwitchingProvider<BookmarkViewModel>(singletonComponentImpl, this, 3);
      this.browserConnectionProvider = new SwitchingProvider<BrowserConnection>(singletonComponentImpl, this, 4);
      this.browserViewModelProvider = new SwitchingProvider<BrowserFragmentBase0.BrowserViewModel>(singletonComponentImpl, this, 5);
      this.browserShieldViewModelProvider = new SwitchingProvider<BrowserShieldViewModel>(singletonComponentImpl, this, 6);
      this.browserVpnViewModelProvider = new SwitchingProvider<BrowserVpnViewModel>(singletonComponentImpl, this, 7);
      this.cardsViewModelProvider = new SwitchingProvider<CardsViewModel>(singletonComponentImpl, this, 8);
      this.cmPageViewModelProvider = new SwitchingProvider<CmPageViewModel>(singletonComponentImpl, this, 9);
      this.dayNightViewModelProvider = new SwitchingProvider<DayNightViewModel>(singletonComponentImpl, this, 10);
      this.deviceWideViewModelProvider = new SwitchingProvider<DeviceWideViewModel>(singletonComponentImpl, this, 11);
      this.dnsSelectorViewModelProvider = new SwitchingProvider<DnsSelectorViewModel>(singletonComponentImpl, this, 12);
      this.globalPropsViewModelProvider = new SwitchingProvider<GlobalPropsViewModel>(singletonComponentImpl, this, 13);
      this.globalSettingsViewModelProvider = new SwitchingProvider<GlobalSettingsViewModel>(singletonComponentImpl, this, 14);
      this.homeViewModelProvider = new SwitchingProvider<HomeFragment.HomeViewModel>(singletonComponentImpl, this, 15);
      this.locationSelectorViewModelProvider = new SwitchingProvider<LocationSelectorViewModel>(singletonComponentImpl, this, 16);
      this.mainContentViewModelProvider = new SwitchingProvider<MainContentViewModel>(singletonComponentImpl, this, 17);
      this.metaFsViewModelProvider = new SwitchingProvider<MetaFsViewModel>(singletonComponentImpl, this, 18);
      this.notifiableViewModelProvider = new SwitchingProvider<NotifiableViewModel>(singletonComponentImpl, this, 19);
      this.onboardingViewModelProvider = new SwitchingProvider<OnboardingViewModel>(singletonComponentImpl, this, 20);
      this.passwordManagerViewModelProvider = new SwitchingProvider<PasswordManagerViewModel>(singletonComponentImpl, this, 21);
      this.pinViewModelProvider = new SwitchingProvider<PinViewModel>(singletonComponentImpl, this, 22);
      this.prefPropsViewModelProvider = new SwitchingProvider<PrefPropsViewModel>(singletonComponentImpl, this, 23);
      this.privacyStatisticsViewModelProvider = new SwitchingProvider<PrivacyStatisticsViewModel>(singletonComponentImpl, this, 24);
      this.sPCViewModelProvider = new SwitchingProvider<SPCViewModel>(singletonComponentImpl, this, 25);
      this.scannerSavedStateProvider = new SwitchingProvider<ScannerSavedState>(singletonComponentImpl, this, 26);
      this.searchEnginesViewModelProvider = new SwitchingProvider<SearchEnginesViewModel>(singletonComponentImpl, this, 27);
      this.securityScanViewModelProvider = new SwitchingProvider<SecurityScanViewModel>(singletonComponentImpl, this, 28);
      this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(singletonComponentImpl, this, 29);
      this.syncViewModelProvider = new SwitchingProvider<SyncViewModel>(singletonComponentImpl, this, 30);
      this.upsellSavedStateProvider = new SwitchingProvider<UpsellFragment.UpsellSavedState>(singletonComponentImpl, this, 31);
      this.vpnCenterViewModelProvider = new SwitchingProvider<VpnCenterViewModel>(singletonComponentImpl, this, 32);
      this.webShieldViewModelProvider = new SwitchingProvider<WebShieldViewModel>(singletonComponentImpl, this, 33);
      this.whitelistVMProvider = new SwitchingProvider<WhitelistVM>(singletonComponentImpl, this, 34);
      this.zoneSettingsViewModelProvider = new SwitchingProvider<ZoneSettingsViewModel>(singletonComponentImpl, this, 35);
      this.zoneSwitcherViewModelProvider = new SwitchingProvider<ZoneSwitcherViewModel>(singletonComponentImpl, this, 36);
      this.zoneViewModelProvider = new SwitchingProvider<ZoneViewModel>(singletonComponentImpl, this, 37);
    }

    /**
     * Maps each view model's binary class name to its provider, with '$' before nested class names
     * as in HomeFragment$HomeViewModel, matching what Class.getName() returns. The builder is
     * sized for 38 entries, build() throws IllegalArgumentException if two puts share a key, and
     * each provider is cast to the raw type to fit Provider<ViewModel>.
     */
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(38).put("com.torbelix.android.fragments.main.AdBlockViewModel", ((Provider) adBlockViewModelProvider)).put("com.torbelix.android.components.addressbar.AmpTilesViewModel", ((Provider) ampTilesViewModelProvider)).put("com.torbelix.android.fragments.main.av.AvViewModel", ((Provider) avViewModelProvider)).put("com.torbelix.android.repo.main.BookmarkViewModel", ((Provider) bookmarkViewModelProvider)).put("com.torbelix.android.logic.browser.BrowserConnection", ((Provider) browserConnectionProvider)).put("com.torbelix.android.fragments.main.BrowserFragmentBase0$BrowserViewModel", ((Provider) browserViewModelProvider)).put("com.torbelix.android.fragments.main.BrowserShieldViewModel", ((Provider) browserShieldViewModelProvider)).put("com.torbelix.android.fragments.main.BrowserVpnViewModel", ((Provider) browserVpnViewModelProvider)).put("com.torbelix.android.repo.main.CardsViewModel", ((Provider) cardsViewModelProvider)).put("com.torbelix.android.fragments.main.cm.CmPageViewModel", ((Provider) cmPageViewModelProvider)).put("com.torbelix.android.utils.DayNightViewModel", ((Provider) dayNightViewModelProvider)).put("com.torbelix.android.fragments.main.settings.DeviceWideViewModel", ((Provider) deviceWideViewModelProvider)).put("com.torbelix.android.fragments.main.DnsSelectorViewModel", ((Provider) dnsSelectorViewModelProvider)).put("com.torbelix.android.repo.props.GlobalPropsViewModel", ((Provider) globalPropsViewModelProvider)).put("com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel", ((Provider) globalSettingsViewModelProvider)).put("com.torbelix.android.fragments.main.HomeFragment$HomeViewModel", ((Provider) homeViewModelProvider)).put("com.torbelix.android.fragments.main.LocationSelectorViewModel", ((Provider) locationSelectorViewModelProvider)).put("com.torbelix.android.foreground.MainContentViewModel", ((Provider) mainContentViewModelProvider)).put("com.torbelix.android.repo.main.MetaFsViewModel", ((Provider) metaFsViewModelProvider)).put("com.torbelix.android.components.notifiable.NotifiableViewModel", ((Provider) notifiableViewModelProvider)).put("com.torbelix.android.fragments.main.onboarding.OnboardingViewModel", ((Provider) onboardingViewModelProvider)).put("com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel", ((Provider) passwordManagerViewModelProvider)).put("com.torbelix.android.fragments.main.PinViewModel", ((Provider) pinViewModelProvider)).put("com.torbelix.android.repo.props.PrefPropsViewModel", ((Provider) prefPropsViewModelProvider)).put("com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel", ((Provider) privacyStatisticsViewModelProvider)).put("com.torbelix.android.fragments.main.SPCViewModel", ((Provider) sPCViewModelProvider)).put("com.torbelix.android.components.widgets.qrscanner.ScannerSavedState", ((Provider) scannerSavedStateProvider)).put("com.torbelix.android.fragments.main.SearchEnginesViewModel", ((Provider) searchEnginesViewModelProvider)).put("com.torbelix.android.foreground.SecurityScanViewModel", ((Provider) securityScanViewModelProvider)).put("com.torbelix.android.fragments.main.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.torbelix.android.repo.main.SyncViewModel", ((Provider) syncViewModelProvider)).put("com.torbelix.android.fragments.main.UpsellFragment$UpsellSavedState", ((Provider) upsellSavedStateProvider)).put("com.torbelix.android.repo.main.VpnCenterViewModel", ((Provider) vpnCenterViewModelProvider)).put("com.torbelix.android.webshield.WebShieldViewModel", ((Provider) webShieldViewModelProvider)).put("com.torbelix.android.adblock.WhitelistVM", ((Provider) whitelistVMProvider)).put("com.torbelix.android.fragments.main.ZoneSettingsViewModel", ((Provider) zoneSettingsViewModelProvider)).put("com.torbelix.android.fragments.main.ZoneSwitcherViewModel", ((Provider) zoneSwitcherViewModelProvider)).put("com.torbelix.android.repo.main.ZoneViewModel", ((Provider) zoneViewModelProvider)).build();
    }

    // Creates the view model selected by id.
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Source of the singleton dependencies used by the recipes, read through its public provider
       * fields at get() time.
       */
      public final SingletonComponentImpl singletonComponentImpl;

      /**
       * Gives recipes access to the shared SavedStateHandle.
       */
      public final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the constructor call in get(); values outside 0 to 37 reach the default branch.
       */
      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new instance on every call; nothing is cached at this level. For example, id 15
       * constructs HomeFragment.HomeViewModel from the handle plus the global props, cards,
       * privacy statistics, rewards and pref props singletons, so a second get() yields a second
       * view model sharing those five repositories. The unchecked (T) cast means a provider
       * created with a wrong type argument fails only where the result is used.
       */
      @Override
      public final T get() {
        switch (id) {
          case 0: // com.torbelix.android.fragments.main.AdBlockViewModel
          return (T) new AdBlockViewModel(viewModelCImpl.savedStateHandle);

          // Uses the application context rather than anything tied to the activity, together with
          // the cached AmpRepository of case 70.
          case 1: // com.torbelix.android.components.addressbar.AmpTilesViewModel
          return (T) new AmpTilesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.ampRepositoryProvider.get());

          // AvViewModel and SecurityScanViewModel (id 28) take the same cached scan repository
          // from singleton case 76.
          case 2: // com.torbelix.android.fragments.main.av.AvViewModel
          return (T) new AvViewModel(singletonComponentImpl.provideAvScanRepositoryProvider.get());

          case 3: // com.torbelix.android.repo.main.BookmarkViewModel
          return (T) new BookmarkViewModel(singletonComponentImpl.bookmarkRepositoryProvider.get());

          // Listed among view models, BrowserConnection is built only from the VPN feature manager
          // and gets no saved state.
          case 4: // com.torbelix.android.logic.browser.BrowserConnection
          return (T) new BrowserConnection(singletonComponentImpl.vpnFeatureManagerProvider.get());

          case 5: // com.torbelix.android.fragments.main.BrowserFragmentBase0.BrowserViewModel
          return (T) new BrowserFragmentBase0.BrowserViewModel(viewModelCImpl.savedStateHandle, singletonComponentImpl.prefPropsRepositoryProvider.get(), singletonComponentImpl.rewardsRepositoryProvider.get());

          case 6: // com.torbelix.android.fragments.main.BrowserShieldViewModel
          return (T) new BrowserShieldViewModel(viewModelCImpl.savedStateHandle, singletonComponentImpl.globalPropsRepositoryProvider.get());

          case 7: // com.torbelix.android.fragments.main.BrowserVpnViewModel
          return (T) new BrowserVpnViewModel(viewModelCImpl.savedStateHandle);

          case 8: // com.torbelix.android.repo.main.CardsViewModel
          return (T) new CardsViewModel(singletonComponentImpl.cardsRepositoryProvider.get());

          case 9: // com.torbelix.android.fragments.main.cm.CmPageViewModel
          return (T) new CmPageViewModel(viewModelCImpl.savedStateHandle);

          case 10: // com.torbelix.android.utils.DayNightViewModel
          return (T) new DayNightViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          // DeviceWideViewModel and WebShieldViewModel (id 33) are the only recipes here with no
          // constructor arguments.
          case 11: // com.torbelix.android.fragments.main.settings.DeviceWideViewModel
          return (T) new DeviceWideViewModel();

          case 12: // com.torbelix.android.fragments.main.DnsSelectorViewModel
          return (T) new DnsSelectorViewModel(viewModelCImpl.savedStateHandle);

          case 13: // com.torbelix.android.repo.props.GlobalPropsViewModel
          return (T) new GlobalPropsViewModel(singletonComponentImpl.globalPropsRepositoryProvider.get());

          case 14: // com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel
          return (T) new GlobalSettingsViewModel(viewModelCImpl.savedStateHandle);

          // Takes six arguments, the handle first, and is the largest consumer of repositories
          // among the view models apart from id 28.
          case 15: // com.torbelix.android.fragments.main.HomeFragment.HomeViewModel
          return (T) new HomeFragment.HomeViewModel(viewModelCImpl.savedStateHandle, singletonComponentImpl.globalPropsRepositoryProvider.get(), singletonComponentImpl.cardsRepositoryProvider.get(), singletonComponentImpl.privacyStatisticsRepositoryProvider.get(), singletonComponentImpl.rewardsRepositoryProvider.get(), singletonComponentImpl.prefPropsRepositoryProvider.get());

          case 16: // com.torbelix.android.fragments.main.LocationSelectorViewModel
          return (T) new LocationSelectorViewModel(viewModelCImpl.savedStateHandle);

          case 17: // com.torbelix.android.foreground.MainContentViewModel
          return (T) new MainContentViewModel(viewModelCImpl.savedStateHandle);

          case 18: // com.torbelix.android.repo.main.MetaFsViewModel
          return (T) new MetaFsViewModel(singletonComponentImpl.metaFsRepositoryProvider.get());

          case 19: // com.torbelix.android.components.notifiable.NotifiableViewModel
          return (T) new NotifiableViewModel(viewModelCImpl.savedStateHandle);

          case 20: // com.torbelix.android.fragments.main.onboarding.OnboardingViewModel
          return (T) new OnboardingViewModel(viewModelCImpl.savedStateHandle);

          case 21: // com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel
          return (T) new PasswordManagerViewModel(viewModelCImpl.savedStateHandle, singletonComponentImpl.prefPropsRepositoryProvider.get());

          case 22: // com.torbelix.android.fragments.main.PinViewModel
          return (T) new PinViewModel(viewModelCImpl.savedStateHandle);

          case 23: // com.torbelix.android.repo.props.PrefPropsViewModel
          return (T) new PrefPropsViewModel(singletonComponentImpl.prefPropsRepositoryProvider.get());

          case 24: // com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
          return (T) new PrivacyStatisticsViewModel(singletonComponentImpl.privacyStatisticsRepositoryProvider.get());

          case 25: // com.torbelix.android.fragments.main.SPCViewModel
          return (T) new SPCViewModel(viewModelCImpl.savedStateHandle);

          case 26: // com.torbelix.android.components.widgets.qrscanner.ScannerSavedState
          return (T) new ScannerSavedState(viewModelCImpl.savedStateHandle);

          case 27: // com.torbelix.android.fragments.main.SearchEnginesViewModel
          return (T) new SearchEnginesViewModel(viewModelCImpl.savedStateHandle);

          // Besides the handle it builds a fresh MimicVpnRepository through mimicVpnRepository()
          // and takes four singletons, including AvManager (case 106) and the security scan
          // repository and manager, whose repository spans both databases.
          case 28: // com.torbelix.android.foreground.SecurityScanViewModel
          return (T) new SecurityScanViewModel(viewModelCImpl.savedStateHandle, singletonComponentImpl.mimicVpnRepository(), singletonComponentImpl.provideAvScanRepositoryProvider.get(), singletonComponentImpl.provideAvManagerProvider.get(), singletonComponentImpl.securityScanRepositoryProvider.get(), singletonComponentImpl.securityScanManagerProvider.get());

          case 29: // com.torbelix.android.fragments.main.SplashViewModel
          return (T) new SplashViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          // Argument order differs from most recipes: the handle comes last, after the sync
          // manager and sync repository.
          case 30: // com.torbelix.android.repo.main.SyncViewModel
          return (T) new SyncViewModel(singletonComponentImpl.provideSyncManager$sync_api_gaTentaReleaseProvider.get(), singletonComponentImpl.syncRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 31: // com.torbelix.android.fragments.main.UpsellFragment.UpsellSavedState
          return (T) new UpsellFragment.UpsellSavedState(viewModelCImpl.savedStateHandle, singletonComponentImpl.getBillingManagerProvider.get(), singletonComponentImpl.prefPropsRepositoryProvider.get());

          // Uses VpnCenterRepositoryImpl from singleton case 79, not the VpnCenterRepository
          // binding of case 59.
          case 32: // com.torbelix.android.repo.main.VpnCenterViewModel
          return (T) new VpnCenterViewModel(singletonComponentImpl.vpnCenterRepositoryImplProvider.get(), singletonComponentImpl.zoneRepositoryProvider.get());

          case 33: // com.torbelix.android.webshield.WebShieldViewModel
          return (T) new WebShieldViewModel();

          // Combines the ad block repository, built over the zone repository, with the active zone
          // id flow derived from global props in case 108.
          case 34: // com.torbelix.android.adblock.WhitelistVM
          return (T) new WhitelistVM(singletonComponentImpl.provideAdBlockRepositoryProvider.get(), singletonComponentImpl.provideActiveZoneIdFlowProvider.get());

          case 35: // com.torbelix.android.fragments.main.ZoneSettingsViewModel
          return (T) new ZoneSettingsViewModel(viewModelCImpl.savedStateHandle, singletonComponentImpl.prefPropsRepositoryProvider.get(), singletonComponentImpl.globalPropsRepositoryProvider.get(), singletonComponentImpl.zoneRepositoryProvider.get());

          case 36: // com.torbelix.android.fragments.main.ZoneSwitcherViewModel
          return (T) new ZoneSwitcherViewModel(viewModelCImpl.savedStateHandle);

          case 37: // com.torbelix.android.repo.main.ZoneViewModel
          return (T) new ZoneViewModel(singletonComponentImpl.zoneRepositoryProvider.get());

          // Reached only when a provider was created with an id outside 0 to 37; the id becomes
          // the assertion message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Parent of activity components; owns one ActivityRetainedLifecycle shared by all activity
   * components built from it.
   */
  public static final class ActivityRetainedCImpl extends TentaApplication_HiltComponents.ActivityRetainedC {
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    /**
     * Wrapped in DoubleCheck, so each getActivityRetainedLifecycle() call on this component
     * returns the one object created on first use.
     */
    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    /**
     * Each call gives a new activity builder carrying this retained component as parent.
     */
    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonComponentImpl, activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Has no id or fields because this component has a single binding: get() calls the static
     * lifecycle factory.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @Override
      public final T get() {
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Injects the three service types; its values come only from the singleton component.
   */
  public static final class ServiceCImpl extends TentaApplication_HiltComponents.ServiceC {
    public final SingletonComponentImpl singletonComponentImpl;

    public ServiceCImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    /**
     * MessageCenter is passed as a Lazy rather than an instance. Because messageCenterProvider is
     * already a DoubleCheck, DoubleCheck.lazy returns it unchanged, so the service shares the
     * singleton and nothing of the messaging repository or handler factory is built until the
     * service first calls get(). ClientVM, by contrast, is resolved immediately.
     */
    @Override
    public final void injectMessagingService(MessagingService messagingService) {
      MessagingService_MembersInjector.injectMessageCenter(messagingService, DoubleCheck.lazy(singletonComponentImpl.messageCenterProvider));
      MessagingService_MembersInjector.injectClientVM(messagingService, singletonComponentImpl.clientVMProvider.get());
    }

    /**
     * Supplies the meta-fs repository, manager and download task factory; the repository and
     * manager both depend on the injection helper of case 46, which is created once and shared.
     */
    @Override
    public final void injectMetaFsServiceBase(MetaFsServiceBase metaFsServiceBase) {
      MetaFsServiceBase_MembersInjector.injectMetaFsRepository(metaFsServiceBase, singletonComponentImpl.metaFsRepositoryProvider.get());
      MetaFsServiceBase_MembersInjector.injectMetaFsManager(metaFsServiceBase, singletonComponentImpl.metaFsManagerProvider.get());
      MetaFsServiceBase_MembersInjector.injectDownloadTaskFactory(metaFsServiceBase, singletonComponentImpl.provideDownloadTaskFactoryProvider.get());
    }

    /**
     * Sets nothing for the VPN service.
     */
    @Override
    public final void injectMimicVpnService(MimicVpnService mimicVpnService) {
    }
  }

  /**
   * Root of the graph. Its constructor only wraps SwitchingProviders; each recipe reads other
   * providers through singletonComponentImpl at get() time, so field assignment order need not
   * follow dependencies, but no get() may run before the constructor finishes. Most bindings are
   * DoubleCheck-scoped, assisted worker factories use SingleCheck, and HiltWorkerFactory,
   * UpdateJob and MimicVpnRepository are rebuilt on each request.
   */
  public static final class SingletonComponentImpl extends TentaApplication_HiltComponents.SingletonC {
    /**
     * Self-reference passed to each SwitchingProvider so recipes can reach sibling providers.
     */
    public final SingletonComponentImpl singletonComponentImpl = this;

    /**
     * Source of both the Context and the Application used by recipes; the static factories read it
     * on every lookup instead of caching a context.
     */
    public final ApplicationContextModule applicationContextModule;

    public final LegacyModule legacyModule;

    public final MetaFsPresetsModule metaFsPresetsModule;

    public final AvModule avModule;

    /**
     * Ids differ from field order: this field uses id 3, the device id id 2 and app info id 1. The
     * id, not the position, decides which recipe runs.
     */
    public Provider<Boolean> provideIsAppProcessProvider;

    public Provider<String> provideDeviceIdProvider;

    public Provider<String> provideAppIdProvider;

    public Provider<AppInfo> appInfoProvider;

    public Provider<AppSetup> appSetupProvider;

    public Provider<AppInitializer> appInitializerProvider;

    /**
     * One cached char array handed to both database accessors, the props one (case 9) and the main
     * one (case 15).
     */
    public Provider<char[]> provideDbKeyProvider;

    public Provider<PropsDatabaseAccessor> propsDatabaseAccessorProvider;

    public Provider<GlobalPropsDao> globalPropsDaoProvider;

    public Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

    public Provider<SyncRepository> syncRepositoryProvider;

    public Provider<MainDatabaseAccessor> mainDatabaseAccessorProvider;

    public Provider<MessagingDao> messagingDaoProvider;

    public Provider<MessagingRepository> messagingRepositoryProvider;

    public Provider<MessageHandlerFactory> messagHandlerFactoryProvider;

    public Provider<MessageCenter> messageCenterProvider;

    public Provider<LegacyDao> legacyDaoProvider;

    public Provider<LegacyBillingApi> provideBillingApi$legacy_repo_gaTentaReleaseProvider;

    public Provider<RequestTunneller> requestTunnellerProvider;

    public Provider<RemoteRequestManager> remoteRequestManagerProvider;

    public Provider<LegacyRepository> legacyRepositoryProvider;

    public Provider<AccountManager> accountManagerProvider;

    public Provider<RewardsDao> rewardsDaoProvider;

    public Provider<RewardsRepository> rewardsRepositoryProvider;

    public Provider<RewardManager> rewardManagerProvider;

    public Provider<ClientVM> clientVMProvider;

    public Provider<BillingHelper> billingHelperProvider;

    public Provider<LicenseManager> provideLicenseManager$billing_gaTentaReleaseProvider;

    public Provider<OfferManager> provideOfferManagerProvider;

    /**
     * Cached billing manager, reached by fragments, UpsellSavedState, the feedback manager and,
     * through a Lazy, the application object.
     */
    public Provider<BillingManager> getBillingManagerProvider;

    /**
     * SingleCheck memoizes without locking, so two threads asking at the same moment may each
     * build one factory; afterwards one cached object is returned. The other assisted worker
     * factory fields use the same wrapper.
     */
    public Provider<AssetDownloadWorkerPro_AssistedFactory> assetDownloadWorkerProAssistedFactoryProvider;

    public Provider<AssetDownloadWorker_AssistedFactory> assetDownloadWorkerAssistedFactoryProvider;

    public Provider<RepoLatch> provideRepoLatchProvider;

    public Provider<NotificationProvider> provideNotificationProvider;

    public Provider<AuthLoaderJob_AuthLoaderTask_AssistedFactory> authLoaderTaskAssistedFactoryProvider;

    public Provider<AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory> autocompleteSyncWorkerAssistedFactoryProvider;

    public Provider<BlogNewsDao> blogNewsDaoProvider;

    public Provider<FaviconDao> faviconDaoProvider;

    public Provider<FaviconCache> provideFaviconCacheProvider;

    public Provider<CacheFaviconCallback> faviconCacheCallbackProvider;

    public Provider<FaviconRepository> faviconRepositoryProvider;

    public Provider<BlogNewsRepository> blogNewsRepositoryProvider;

    public Provider<BlogNewsWorker_AssistedFactory> blogNewsWorkerAssistedFactoryProvider;

    public Provider<MetaFsInjectionHelper> provideMetaFsInjectionHelperProvider;

    public Provider<MetaFsManager> metaFsManagerProvider;

    public Provider<ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory> clearZoneCookiesAndCacheJobProvider;

    public Provider<AdBlockStatisticsDao> adBlockStatisticsDaoProvider;

    public Provider<WebShieldStatisticsDao> webShieldStatisticsDaoProvider;

    public Provider<VpnDataStatisticsDao> vpnDataStatisticsDaoProvider;

    public Provider<RealIpStatisticsDao> realIpStatisticsDaoProvider;

    public Provider<AntiFingerprintStatisticsDao> antiFingerprintStatisticsDaoProvider;

    public Provider<AntiTrackStatisticsDao> antiTrackStatisticsDaoProvider;

    public Provider<PrefPropsDao> prefPropsDaoProvider;

    public Provider<PrivacyStatisticsRepository> privacyStatisticsRepositoryProvider;

    public Provider<DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory> deleteOldStatisticsWorkerAssistedFactoryProvider;

    public Provider<ResetJob_ResetTask_AssistedFactory> resetTaskAssistedFactoryProvider;

    public Provider<TokenRefreshWorker_AssistedFactory> tokenRefreshWorkerAssistedFactoryProvider;

    public Provider<VpnCenterDao> vpnCenterDaoProvider;

    public Provider<PrefPropsRepository> prefPropsRepositoryProvider;

    public Provider<BrowserVpnManager> provideBrowserVpnManager$vpn_impl_gaTentaReleaseProvider;

    public Provider<DeviceWideVpnManager> provideDeviceWideVpnManager$vpn_impl_gaTentaReleaseProvider;

    public Provider<VpnFeatureManager> vpnFeatureManagerProvider;

    /**
     * Boxed default DNS id from case 65, cached once and passed to the DNS manager and both VPN
     * center repositories (cases 77, 59 and 79).
     */
    public Provider<Long> provideDefaultDnsIdProvider;

    public Provider<VpnCenterRepository> vpnCenterRepositoryProvider;

    public Provider<VpnSyncTask_AssistedFactory> vpnSyncTaskAssistedFactoryProvider;

    /**
     * Plain SwitchingProvider with no caching: hiltWorkerFactory() builds a new HiltWorkerFactory,
     * with a new ten-entry map, on each call, while the application keeps the one from its Lazy.
     */
    public SwitchingProvider hiltWorkerFactoryProvider;

    public Provider<AmpManager> ampMangerProvider;

    /**
     * Also uncached; each get() constructs a new UpdateJob from the context.
     */
    public SwitchingProvider updateJobProvider;

    public Provider<AdBlockProfile> provideDefaultAdBlockProfileProvider;

    public Provider<AdBlockManager> adBlockManagerProvider;

    public Provider<AmpRepository> ampRepositoryProvider;

    public Provider<String> provideInstallationIdProvider;

    public Provider<String> provideAnalyticsSelectorProvider;

    public Provider<String> provideAnalyticsUserIdProvider;

    public Provider<RemoteConfigTracker> provideRemoteConfigTrackerProvider;

    public Provider<AnalyticsManager> analyticsManagerProvider;

    public Provider<AvScanRepository> provideAvScanRepositoryProvider;

    public Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryImplProvider;

    public Provider<DnsRepository> provideDnsRepositoryProvider;

    public Provider<DnsManager> provideDnsManagerProvider;

    public Provider<MetaFsDao> metaFsDaoProvider;

    public Provider<ZoneDao> zoneDaoProvider;

    public Provider<MetaFsRepository> metaFsRepositoryProvider;

    public Provider<ZoneMimicManager> zoneMimicManagerProvider;

    public Provider<BookmarkDao> bookmarkDaoProvider;

    public Provider<BookmarkRepository> bookmarkRepositoryProvider;

    public Provider<CardsDao> cardsDaoProvider;

    public Provider<CardsRepository> cardsRepositoryProvider;

    public Provider<ZoneRepository> zoneRepositoryProvider;

    public Provider<VpnPropsDao> vpnPropsDaoProvider;

    public Provider<VpnPropsRepository> vpnPropsRepositoryProvider;

    public Provider<SecurityScanRepository> securityScanRepositoryProvider;

    public Provider<AvailableScans> provideAvailableScansProvider;

    public Provider<SecurityScanManager> securityScanManagerProvider;

    public Provider<SyncState> provideSyncState$sync_api_gaTentaReleaseProvider;

    public Provider<BrowserSyncManager> provideSyncManager$sync_api_gaTentaReleaseProvider;

    public Provider<MediaVaultManager> provideMediaVaultManagerProvider;

    public Provider<FastestVpnRepository> provideFastestVpnRepositoryProvider;

    /**
     * Flow of Boolean values derived from ClientVM in case 100; the fastest manager is its only
     * reader here.
     */
    public Provider<StateFlow<Boolean>> provideProFlowProvider;

    public Provider<DeviceWideRepository> provideDeviceWideRepositoryProvider;

    public Provider<FastestManager> provideFastestManagerProvider;

    public Provider<RepoTransaction> provideRepoTransactionProvider;

    public Provider<VpnSync> provideVpnSyncProvider;

    public Provider<WebShieldState> provideWebShieldStateProvider;

    public Provider<WebShieldManager> provideWebShieldManagerProvider;

    public Provider<FeedbackManager> provideFeedbackManagerProvider;

    public Provider<AvManager> provideAvManagerProvider;

    public Provider<AdBlockRepository> provideAdBlockRepositoryProvider;

    /**
     * Active zone id flow built from global props in case 108 and passed to WhitelistVM.
     */
    public Provider<Flow<Long>> provideActiveZoneIdFlowProvider;

    public Provider<DownloadTaskFactory> provideDownloadTaskFactoryProvider;

    /**
     * Stores the four modules and wraps the recipes with ids 0 to 109 in providers. Nothing is
     * provisioned here, so constructing the component opens no database and builds no manager; the
     * first get() on a provider triggers only the chain that binding needs.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam,
        AvModule avModuleParam, LegacyModule legacyModuleParam,
        MetaFsPresetsModule metaFsPresetsModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.legacyModule = legacyModuleParam;
      this.metaFsPresetsModule = metaFsPresetsModuleParam;
      this.avModule = avModuleParam;
      this.provideIsAppProcessProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonComponentImpl, 3));
      this.provideDeviceIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonComponentImpl, 2));
      this.provideAppIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonComponentImpl, 4));
      this.appInfoProvider = DoubleCheck.provider(new SwitchingProvider<AppInfo>(singletonComponentImpl, 1));
      this.appSetupProvider = DoubleCheck.provider(new SwitchingProvider<AppSetup>(singletonComponentImpl, 5));
      this.appInitializerProvider = DoubleCheck.provider(new SwitchingProvider<AppInitializer>(singletonComponentImpl, 0));
      this.provideDbKeyProvider = DoubleCheck.provider(new SwitchingProvider<char[]>(singletonComponentImpl, 10));
      this.propsDatabaseAccessorProvider = DoubleCheck.provider(new SwitchingProvider<PropsDatabaseAccessor>(singletonComponentImpl, 9));
      this.globalPropsDaoProvider = DoubleCheck.provider(new SwitchingProvider<GlobalPropsDao>(singletonComponentImpl, 8));
      this.globalPropsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GlobalPropsRepository>(singletonComponentImpl, 7));
      this.syncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SyncRepository>(singletonComponentImpl, 11));
      this.mainDatabaseAccessorProvider = DoubleCheck.provider(new SwitchingProvider<MainDatabaseAccessor>(singletonComponentImpl, 15));
      this.messagingDaoProvider = DoubleCheck.provider(new SwitchingProvider<MessagingDao>(singletonComponentImpl, 14));
      this.messagingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MessagingRepository>(singletonComponentImpl, 13));
      this.messagHandlerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<MessageHandlerFactory>(singletonComponentImpl, 16));
      this.messageCenterProvider = DoubleCheck.provider(new SwitchingProvider<MessageCenter>(singletonComponentImpl, 12));
      this.legacyDaoProvider = DoubleCheck.provider(new SwitchingProvider<LegacyDao>(singletonComponentImpl, 19));
      this.provideBillingApi$legacy_repo_gaTentaReleaseProvider = DoubleCheck.provider(new SwitchingProvider<LegacyBillingApi>(singletonComponentImpl, 20));
      this.requestTunnellerProvider = DoubleCheck.provider(new SwitchingProvider<RequestTunneller>(singletonComponentImpl, 22));
      this.remoteRequestManagerProvider = DoubleCheck.provider(new SwitchingProvider<RemoteRequestManager>(singletonComponentImpl, 21));
      this.legacyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LegacyRepository>(singletonComponentImpl, 18));
      this.accountManagerProvider = DoubleCheck.provider(new SwitchingProvider<AccountManager>(singletonComponentImpl, 17));
      this.rewardsDaoProvider = DoubleCheck.provider(new SwitchingProvider<RewardsDao>(singletonComponentImpl, 25));
      this.rewardsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RewardsRepository>(singletonComponentImpl, 24));
      this.rewardManagerProvider = DoubleCheck.provider(new SwitchingProvider<RewardManager>(singletonComponentImpl, 23));
      this.clientVMProvider = DoubleCheck.provider(new SwitchingProvider<ClientVM>(singletonComponentImpl, 6));
      this.billingHelperProvider = DoubleCheck.provider(new SwitchingProvider<BillingHelper>(singletonComponentImpl, 26));
      this.provideLicenseManager$billing_gaTentaReleaseProvider = DoubleCheck.provider(new SwitchingProvider<LicenseManager>(singletonComponentImpl, 28));
      this.provideOfferManagerProvider = DoubleCheck.provider(new SwitchingProvider<OfferManager>(singletonComponentImpl, 29));
      this.getBillingManagerProvider = DoubleCheck.provider(new SwitchingProvider<BillingManager>(singletonComponentImpl, 27));
      // Ids 31 and 32 are the two asset download worker factories; both are values in the
      // HiltWorkerFactory map of case 30.
      this.assetDownloadWorkerProAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<AssetDownloadWorkerPro_AssistedFactory>(singletonComponentImpl, 31));
      this.assetDownloadWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<AssetDownloadWorker_AssistedFactory>(singletonComponentImpl, 32));
      this.provideRepoLatchProvider = DoubleCheck.provider(new SwitchingProvider<RepoLatch>(singletonComponentImpl, 34));
      this.provideNotificationProvider = DoubleCheck.provider(new SwitchingProvider<NotificationProvider>(singletonComponentImpl, 35));
      this.authLoaderTaskAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<AuthLoaderJob_AuthLoaderTask_AssistedFactory>(singletonComponentImpl, 33));
      this.autocompleteSyncWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory>(singletonComponentImpl, 36));
      this.blogNewsDaoProvider = DoubleCheck.provider(new SwitchingProvider<BlogNewsDao>(singletonComponentImpl, 39));
      this.faviconDaoProvider = DoubleCheck.provider(new SwitchingProvider<FaviconDao>(singletonComponentImpl, 41));
      this.provideFaviconCacheProvider = DoubleCheck.provider(new SwitchingProvider<FaviconCache>(singletonComponentImpl, 43));
      this.faviconCacheCallbackProvider = DoubleCheck.provider(new SwitchingProvider<CacheFaviconCallback>(singletonComponentImpl, 42));
      this.faviconRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FaviconRepository>(singletonComponentImpl, 40));
      this.blogNewsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BlogNewsRepository>(singletonComponentImpl, 38));
      this.blogNewsWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<BlogNewsWorker_AssistedFactory>(singletonComponentImpl, 37));
      this.provideMetaFsInjectionHelperProvider = DoubleCheck.provider(new SwitchingProvider<MetaFsInjectionHelper>(singletonComponentImpl, 46));
      this.metaFsManagerProvider = DoubleCheck.provider(new SwitchingProvider<MetaFsManager>(singletonComponentImpl, 45));
      this.clearZoneCookiesAndCacheJobProvider = SingleCheck.provider(new SwitchingProvider<ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory>(singletonComponentImpl, 44));
      this.adBlockStatisticsDaoProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockStatisticsDao>(singletonComponentImpl, 49));
      this.webShieldStatisticsDaoProvider = DoubleCheck.provider(new SwitchingProvider<WebShieldStatisticsDao>(singletonComponentImpl, 50));
      this.vpnDataStatisticsDaoProvider = DoubleCheck.provider(new SwitchingProvider<VpnDataStatisticsDao>(singletonComponentImpl, 51));
      this.realIpStatisticsDaoProvider = DoubleCheck.provider(new SwitchingProvider<RealIpStatisticsDao>(singletonComponentImpl, 52));
      this.antiFingerprintStatisticsDaoProvider = DoubleCheck.provider(new SwitchingProvider<AntiFingerprintStatisticsDao>(singletonComponentImpl, 53));
      this.antiTrackStatisticsDaoProvider = DoubleCheck.provider(new SwitchingProvider<AntiTrackStatisticsDao>(singletonComponentImpl, 54));
      this.prefPropsDaoProvider = DoubleCheck.provider(new SwitchingProvider<PrefPropsDao>(singletonComponentImpl, 55));
      this.privacyStatisticsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PrivacyStatisticsRepository>(singletonComponentImpl, 48));
      this.deleteOldStatisticsWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory>(singletonComponentImpl, 47));
      this.resetTaskAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ResetJob_ResetTask_AssistedFactory>(singletonComponentImpl, 56));
      this.tokenRefreshWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<TokenRefreshWorker_AssistedFactory>(singletonComponentImpl, 57));
      this.vpnCenterDaoProvider = DoubleCheck.provider(new SwitchingProvider<VpnCenterDao>(singletonComponentImpl, 60));
      this.prefPropsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PrefPropsRepository>(singletonComponentImpl, 61));
      this.provideBrowserVpnManager$vpn_impl_gaTentaReleaseProvider = DoubleCheck.provider(new SwitchingProvider<BrowserVpnManager>(singletonComponentImpl, 63));
      this.provideDeviceWideVpnManager$vpn_impl_gaTentaReleaseProvider = DoubleCheck.provider(new SwitchingProvider<DeviceWideVpnManager>(singletonComponentImpl, 64));
      this.vpnFeatureManagerProvider = DoubleCheck.provider(new SwitchingProvider<VpnFeatureManager>(singletonComponentImpl, 62));
      this.provideDefaultDnsIdProvider = DoubleCheck.provider(new SwitchingProvider<Long>(singletonComponentImpl, 65));
      this.vpnCenterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VpnCenterRepository>(singletonComponentImpl, 59));
      this.vpnSyncTaskAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<VpnSyncTask_AssistedFactory>(singletonComponentImpl, 58));
      // Left unwrapped, unlike its neighbours, so every get() on it runs case 30 again.
      this.hiltWorkerFactoryProvider = new SwitchingProvider<HiltWorkerFactory>(singletonComponentImpl, 30);
      this.ampMangerProvider = DoubleCheck.provider(new SwitchingProvider<AmpManager>(singletonComponentImpl, 66));
      this.updateJobProvider = new SwitchingProvider<UpdateJob>(singletonComponentImpl, 67);
      this.provideDefaultAdBlockProfileProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockProfile>(singletonComponentImpl, 69));
      this.adBlockManagerProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockManager>(singletonComponentImpl, 68));
      this.ampRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AmpRepository>(singletonComponentImpl, 70));
      this.provideInstallationIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonComponentImpl, 73));
      this.provideAnalyticsSelectorProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonComponentImpl, 72));
      this.provideAnalyticsUserIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonComponentImpl, 74));
      this.provideRemoteConfigTrackerProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigTracker>(singletonComponentImpl, 75));
      this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(singletonComponentImpl, 71));
      this.provideAvScanRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AvScanRepository>(singletonComponentImpl, 76));
      this.vpnCenterRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<VpnCenterRepositoryImpl>(singletonComponentImpl, 79));
      this.provideDnsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DnsRepository>(singletonComponentImpl, 78));
      this.provideDnsManagerProvider = DoubleCheck.provider(new SwitchingProvider<DnsManager>(singletonComponentImpl, 77));
      this.metaFsDaoProvider = DoubleCheck.provider(new SwitchingProvider<MetaFsDao>(singletonComponentImpl, 81));
      this.zoneDaoProvider = DoubleCheck.provider(new SwitchingProvider<ZoneDao>(singletonComponentImpl, 82));
      this.metaFsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MetaFsRepository>(singletonComponentImpl, 80));
      this.zoneMimicManagerProvider = DoubleCheck.provider(new SwitchingProvider<ZoneMimicManager>(singletonComponentImpl, 83));
      this.bookmarkDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookmarkDao>(singletonComponentImpl, 85));
      this.bookmarkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BookmarkRepository>(singletonComponentImpl, 84));
      this.cardsDaoProvider = DoubleCheck.provider(new SwitchingProvider<CardsDao>(singletonComponentImpl, 87));
      this.cardsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CardsRepository>(singletonComponentImpl, 86));
      this.zoneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ZoneRepository>(singletonComponentImpl, 88));
      this.vpnPropsDaoProvider = DoubleCheck.provider(new SwitchingProvider<VpnPropsDao>(singletonComponentImpl, 90));
      this.vpnPropsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VpnPropsRepository>(singletonComponentImpl, 89));
      this.securityScanRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SecurityScanRepository>(singletonComponentImpl, 92));
      this.provideAvailableScansProvider = DoubleCheck.provider(new SwitchingProvider<AvailableScans>(singletonComponentImpl, 93));
      this.securityScanManagerProvider = DoubleCheck.provider(new SwitchingProvider<SecurityScanManager>(singletonComponentImpl, 91));
      this.provideSyncState$sync_api_gaTentaReleaseProvider = DoubleCheck.provider(new SwitchingProvider<SyncState>(singletonComponentImpl, 95));
      this.provideSyncManager$sync_api_gaTentaReleaseProvider = DoubleCheck.provider(new SwitchingProvider<BrowserSyncManager>(singletonComponentImpl, 94));
      this.provideMediaVaultManagerProvider = DoubleCheck.provider(new SwitchingProvider<MediaVaultManager>(singletonComponentImpl, 96));
      this.provideFastestVpnRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FastestVpnRepository>(singletonComponentImpl, 99));
      this.provideProFlowProvider = DoubleCheck.provider(new SwitchingProvider<StateFlow<Boolean>>(singletonComponentImpl, 100));
      this.provideDeviceWideRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeviceWideRepository>(singletonComponentImpl, 101));
      this.provideFastestManagerProvider = DoubleCheck.provider(new SwitchingProvider<FastestManager>(singletonComponentImpl, 98));
      this.provideRepoTransactionProvider = DoubleCheck.provider(new SwitchingProvider<RepoTransaction>(singletonComponentImpl, 102));
      this.provideVpnSyncProvider = DoubleCheck.provider(new SwitchingProvider<VpnSync>(singletonComponentImpl, 97));
      this.provideWebShieldStateProvider = DoubleCheck.provider(new SwitchingProvider<WebShieldState>(singletonComponentImpl, 104));
      this.provideWebShieldManagerProvider = DoubleCheck.provider(new SwitchingProvider<WebShieldManager>(singletonComponentImpl, 103));
      this.provideFeedbackManagerProvider = DoubleCheck.provider(new SwitchingProvider<FeedbackManager>(singletonComponentImpl, 105));
      this.provideAvManagerProvider = DoubleCheck.provider(new SwitchingProvider<AvManager>(singletonComponentImpl, 106));
      this.provideAdBlockRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockRepository>(singletonComponentImpl, 107));
      this.provideActiveZoneIdFlowProvider = DoubleCheck.provider(new SwitchingProvider<Flow<Long>>(singletonComponentImpl, 108));
      this.provideDownloadTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<DownloadTaskFactory>(singletonComponentImpl, 109));
    }

    /**
     * Accessors like this one give code outside member injection the cached singleton; calling one
     * triggers the same construction chain a first injection would.
     */
    @Override
    public final AdBlockManager adblockManager() {
      return adBlockManagerProvider.get();
    }

    @Override
    public final AmpRepository ampRepository() {
      return ampRepositoryProvider.get();
    }

    @Override
    public final AnalyticsManager analyticsManager() {
      return analyticsManagerProvider.get();
    }

    /**
     * avRepository() and avScanRepository() read the same provider, so both return one shared scan
     * repository.
     */
    @Override
    public final AvScanRepository avRepository() {
      return provideAvScanRepositoryProvider.get();
    }

    @Override
    public final AvScanRepository avScanRepository() {
      return provideAvScanRepositoryProvider.get();
    }

    @Override
    public final BlogNewsRepository blogNewsRepository() {
      return blogNewsRepositoryProvider.get();
    }

    @Override
    public final BookmarkRepository bookmarkRepository() {
      return bookmarkRepositoryProvider.get();
    }

    @Override
    public final BrowserSyncManager browserSyncManager() {
      return provideSyncManager$sync_api_gaTentaReleaseProvider.get();
    }

    @Override
    public final BrowserVpnManager browserVpnManager() {
      return provideBrowserVpnManager$vpn_impl_gaTentaReleaseProvider.get();
    }

    @Override
    public final CardsRepository cardsRepository() {
      return cardsRepositoryProvider.get();
    }

    /**
     * Named clientManager but returns the cached ClientVM of case 6, the same object fragments and
     * services receive.
     */
    @Override
    public final ClientVM clientManager() {
      return clientVMProvider.get();
    }

    @Override
    public final DeviceWideVpnManager deviceWideVpnManager() {
      return provideDeviceWideVpnManager$vpn_impl_gaTentaReleaseProvider.get();
    }

    @Override
    public final DnsManager dnsManager() {
      return provideDnsManagerProvider.get();
    }

    @Override
    public final FastestManager fastestManager() {
      return provideFastestManagerProvider.get();
    }

    @Override
    public final FaviconRepository faviconRepository() {
      return faviconRepositoryProvider.get();
    }

    @Override
    public final BillingManager getBillingManager() {
      return getBillingManagerProvider.get();
    }

    /**
     * Always returns an empty set: no value is contributed to turn off the fragment get-context
     * behavior.
     */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public final GlobalPropsRepository globalPropsRepository() {
      return globalPropsRepositoryProvider.get();
    }

    /**
     * Builds a new factory on each call, because hiltWorkerFactoryProvider is not scoped.
     */
    @Override
    public final HiltWorkerFactory hiltWorkerFactory() {
      return (HiltWorkerFactory) hiltWorkerFactoryProvider.get();
    }

    /**
     * Gives the application seven Lazy handles instead of objects, so none of them is built while
     * the application object is injected. For the five scoped providers DoubleCheck.lazy returns
     * the provider itself, sharing the singleton; for the worker factory and UpdateJob it wraps a
     * new DoubleCheck, so the application holds one of each after its first get().
     */
    @Override
    public final void injectTentaApplication(TentaApplication application) {
      ATentaApplication_MembersInjector.injectAppInitializer(application, DoubleCheck.lazy(appInitializerProvider));
      ATentaApplication_MembersInjector.injectClientVM(application, DoubleCheck.lazy(clientVMProvider));
      ATentaApplication_MembersInjector.injectBillingHelper(application, DoubleCheck.lazy(billingHelperProvider));
      ATentaApplication_MembersInjector.injectBillingManager(application, DoubleCheck.lazy(getBillingManagerProvider));
      ATentaApplication_MembersInjector.injectWorkerFactory(application, DoubleCheck.lazy(hiltWorkerFactoryProvider));
      ATentaApplication_MembersInjector.injectAmpManager(application, DoubleCheck.lazy(ampMangerProvider));
      ATentaApplication_MembersInjector.injectUpdateJob(application, DoubleCheck.lazy(updateJobProvider));
    }

    @Override
    public final MainDatabaseAccessor mainDatabaseAccessor() {
      return mainDatabaseAccessorProvider.get();
    }

    @Override
    public final MediaVaultManager mediaVaultManager() {
      return provideMediaVaultManagerProvider.get();
    }

    @Override
    public final MessageCenter messageCenter() {
      return messageCenterProvider.get();
    }

    @Override
    public final MessagingRepository messagingPrefsRepository() {
      return messagingRepositoryProvider.get();
    }

    @Override
    public final MetaFsManager metaFsManager() {
      return metaFsManagerProvider.get();
    }

    @Override
    public final MetaFsRepository metaFsRepository() {
      return metaFsRepositoryProvider.get();
    }

    /**
     * Not cached: each call constructs a MimicVpnRepository from the pref props repository and
     * VpnCenterRepositoryImpl, so callers get separate objects over shared repositories.
     */
    @Override
    public final MimicVpnRepository mimicVpnRepository() {
      return new MimicVpnRepository(prefPropsRepositoryProvider.get(), vpnCenterRepositoryImplProvider.get());
    }

    @Override
    public final PrefPropsRepository prefPropsRepository() {
      return prefPropsRepositoryProvider.get();
    }

    @Override
    public final PrivacyStatisticsRepository privacyStatisticsRepository() {
      return privacyStatisticsRepositoryProvider.get();
    }

    @Override
    public final PropsDatabaseAccessor propsDatabaseAccessor() {
      return propsDatabaseAccessorProvider.get();
    }

    @Override
    public final RemoteRequestManager remoteRequest() {
      return remoteRequestManagerProvider.get();
    }

    /**
     * A new retained builder per call; each built retained component has its own lifecycle
     * provider.
     */
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonComponentImpl);
    }

    @Override
    public final RewardManager rewardsManager() {
      return rewardManagerProvider.get();
    }

    @Override
    public final RewardsRepository rewardsRepository() {
      return rewardsRepositoryProvider.get();
    }

    @Override
    public final SecurityScanManager securityScannerManager() {
      return securityScanManagerProvider.get();
    }

    /**
     * A new service builder per call; the caller must set the Service before build().
     */
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonComponentImpl);
    }

    @Override
    public final SyncRepository syncRepository() {
      return syncRepositoryProvider.get();
    }

    /**
     * Returns the implementation type from case 79; the VpnCenterRepository of case 59 is reached
     * only through its provider field.
     */
    @Override
    public final VpnCenterRepositoryImpl vpnCenterRepository() {
      return vpnCenterRepositoryImplProvider.get();
    }

    @Override
    public final VpnFeatureManager vpnFeatureManager() {
      return vpnFeatureManagerProvider.get();
    }

    @Override
    public final VpnPropsRepository vpnPropsRepository() {
      return vpnPropsRepositoryProvider.get();
    }

    @Override
    public final VpnSync vpnSync() {
      return provideVpnSyncProvider.get();
    }

    @Override
    public final WebShieldManager webShieldManager() {
      return provideWebShieldManagerProvider.get();
    }

    @Override
    public final ZoneMimicManager zoneMimicManager() {
      return zoneMimicManagerProvider.get();
    }

    @Override
    public final ZoneRepository zoneRepository() {
      return zoneRepositoryProvider.get();
    }

    // Creates the singleton binding selected by id.
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Root component whose provider fields the recipes read; dependencies are fetched through
       * them at get() time and never stored in this object.
       */
      public final SingletonComponentImpl singletonComponentImpl;

      /**
       * Chooses the recipe and stays fixed for the life of the provider.
       */
      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.id = id;
      }

      /**
       * Runs one recipe per call and caches nothing itself; caching comes from the DoubleCheck or
       * SingleCheck wrapper around this provider. Dependencies resolve through their own
       * providers, so a first request walks a chain: id 7 calls id 8, which calls id 9, which
       * needs the context and the key from id 10.
       */
      @Override
      public final T get() {
        switch (id) {
          // Needs app info before app setup; app setup (case 5) also depends on app info, which is
          // cached, so both calls share one AppInfo.
          case 0: // com.avast.android.core.app.AppInitializer
          return (T) AppModule_ProvideAppInitializerFactory.provideAppInitializer(singletonComponentImpl.appInfoProvider.get(), singletonComponentImpl.appSetupProvider.get());

          // Reads three cached inputs; the is-app-process flag of case 3 is also used by cases 2
          // and 4, so it is computed once for all three.
          case 1: // com.avast.android.core.app.AppInfo
          return (T) AppModule_ProvideAppInfoFactory.provideAppInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideDeviceIdProvider.get(), singletonComponentImpl.provideAppIdProvider.get(), singletonComponentImpl.provideIsAppProcessProvider.get());

          // One of several String bindings; ids 2, 4, 72, 73 and 74 all produce Strings and are
          // told apart only by their provider fields, not by type.
          case 2: // java.lang.String
          return (T) AppModule_ProvideDeviceIdFactory.provideDeviceId(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideIsAppProcessProvider.get());

          // Boxes the flag returned through ProcessModule.INSTANCE; no context is passed.
          case 3: // java.lang.Boolean
          return (T) (Boolean) ProcessModule.INSTANCE.provideIsAppProcess();

          case 4: // java.lang.String
          return (T) AppModule_ProvideAppIdFactory.provideAppId(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideIsAppProcessProvider.get());

          case 5: // com.avast.android.core.app.AppSetup
          return (T) AppModule_ProvideAppSetupFactory.provideAppSetup(singletonComponentImpl.appInfoProvider.get());

          // Builds ClientVM from the Application (not the plain Context), five singletons and a
          // default dispatcher fetched here. Its first resolution opens the props database through
          // case 7 and the main database through the message center's DAO and the account
          // manager's legacy repository.
          case 6: // com.torbelix.android.client.model.ClientVM
          return (T) new ClientVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.applicationContextModule), singletonComponentImpl.globalPropsRepositoryProvider.get(), singletonComponentImpl.syncRepositoryProvider.get(), singletonComponentImpl.messageCenterProvider.get(), singletonComponentImpl.accountManagerProvider.get(), singletonComponentImpl.rewardManagerProvider.get(), DispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());

          case 7: // com.torbelix.android.repo.props.GlobalPropsRepository
          return (T) PropsRepositoryModule_ProvideGlobalPropsRepositoryFactory.provideGlobalPropsRepository(singletonComponentImpl.globalPropsDaoProvider.get());

          case 8: // com.torbelix.android.repo.props.dao.GlobalPropsDao
          return (T) PropsDaoModule_GlobalPropsDaoFactory.globalPropsDao(singletonComponentImpl.propsDatabaseAccessorProvider.get());

          // The props database accessor and the main accessor of case 15 receive the same cached
          // key array.
          case 9: // com.torbelix.android.repo.props.PropsDatabaseAccessor
          return (T) PropsDaoModule_ProvidePropDatabaseAccessorFactory.providePropDatabaseAccessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideDbKeyProvider.get());

          case 10: // char[]
          return (T) DbKeyModule_ProvideDbKeyFactory.provideDbKey(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          case 11: // com.torbelix.android.sync.repo.SyncRepository
          return (T) BrowserSyncFeatureModule_ProvideSyncRepositoryFactory.provideSyncRepository();

          // Constructs MessageCenter directly; its repository brings in the main database, and its
          // handler factory comes from a call that takes no arguments.
          case 12: // com.torbelix.android.messaging.MessageCenter
          return (T) new MessageCenter(singletonComponentImpl.messagingRepositoryProvider.get(), singletonComponentImpl.messagHandlerFactoryProvider.get());

          // Creates a TokenRefreshManager inline; since this binding is cached, that manager is
          // made once and lives inside the repository.
          case 13: // com.torbelix.android.messaging.MessagingRepository
          return (T) MessagingModule_ProvideMessagingRepositoryFactory.provideMessagingRepository(singletonComponentImpl.messagingDaoProvider.get(), new TokenRefreshManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule)));

          case 14: // com.torbelix.android.messaging.MessagingDao
          return (T) MainDaoModule_MessagingDaoFactory.messagingDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          // The DAOs of cases 14, 19, 25, 39, 41, 49 to 54, 60, 81, 82, 85 and 87 are all obtained
          // through this one cached accessor.
          case 15: // com.torbelix.android.repo.main.MainDatabaseAccessor
          return (T) MainDaoModule_ProvideMainDatabaseAccessorFactory.provideMainDatabaseAccessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideDbKeyProvider.get());

          case 16: // com.torbelix.android.messaging.MessageHandlerFactory
          return (T) MessageHandlerModule_ProvideMessagHandlerFactoryFactory.provideMessagHandlerFactory();

          // The account manager's two inputs are app setup and the legacy repository;
          // BillingManager's license and offer managers read that same repository.
          case 17: // com.avast.android.secure.browser.mycomm.account.AccountManager
          return (T) AccountModuleTenta_ProvideAccountManagerFactory.provideAccountManager(singletonComponentImpl.appSetupProvider.get(), singletonComponentImpl.legacyRepositoryProvider.get());

          // Passes the stored legacyModule first, along with the legacy DAO, app setup, legacy
          // billing API and remote request manager; accounts, licenses and offers all depend on
          // this one repository.
          case 18: // com.torbelix.android.legacy.repo.LegacyRepository
          return (T) LegacyModule_ProvideLegacyRepositoryFactory.provideLegacyRepository(singletonComponentImpl.legacyModule, singletonComponentImpl.legacyDaoProvider.get(), singletonComponentImpl.appSetupProvider.get(), singletonComponentImpl.provideBillingApi$legacy_repo_gaTentaReleaseProvider.get(), singletonComponentImpl.remoteRequestManagerProvider.get());

          case 19: // com.torbelix.android.legacy.repo.LegacyDao
          return (T) MainDaoModule_LegacyDaoFactory.legacyDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 20: // com.torbelix.android.legacy.api.LegacyBillingApi
          return (T) LegacyModule_ProvideBillingApi$legacy_repo_gaTentaReleaseFactory.provideBillingApi$legacy_repo_gaTentaRelease(singletonComponentImpl.legacyModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          case 21: // com.torbelix.android.request.RemoteRequestManager
          return (T) RemoteRequestModule_ProvideRequestManagerFactory.provideRequestManager(singletonComponentImpl.requestTunnellerProvider.get());

          case 22: // com.torbelix.android.request.RequestTunneller
          return (T) RequestTunnellerModule_ProvideRequestTunnellerFactory.provideRequestTunneller();

          case 23: // com.torbelix.android.reward.RewardManager
          return (T) RewardsModule_ProvideRewardsManagerFactory.provideRewardsManager(singletonComponentImpl.appSetupProvider.get(), singletonComponentImpl.rewardsRepositoryProvider.get());

          // Fetches the IO dispatcher at build time and hands it to the rewards repository
          // together with the rewards DAO.
          case 24: // com.torbelix.android.reward.repo.RewardsRepository
          return (T) RewardsModule_ProvideRewardsRepositoryFactory.provideRewardsRepository(singletonComponentImpl.rewardsDaoProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 25: // com.torbelix.android.reward.repo.RewardsDao
          return (T) MainDaoModule_RewardsDaoFactory.rewardsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 26: // com.avast.android.secure.browser.billing.BillingHelper
          return (T) new BillingHelper(singletonComponentImpl.appSetupProvider.get());

          // Resolves the license manager before the offer manager; both read the same cached
          // legacy repository.
          case 27: // com.avast.android.secure.browser.billing.BillingManager
          return (T) BillingModule_ProvideBillingManagerFactory.provideBillingManager(singletonComponentImpl.provideLicenseManager$billing_gaTentaReleaseProvider.get(), singletonComponentImpl.provideOfferManagerProvider.get());

          case 28: // com.avast.android.secure.browser.billing.license.LicenseManager
          return (T) BillingModuleAvast_ProvideLicenseManager$billing_gaTentaReleaseFactory.provideLicenseManager$billing_gaTentaRelease(singletonComponentImpl.legacyRepositoryProvider.get());

          case 29: // com.avast.android.secure.browser.billing.offers.OfferManager
          return (T) BillingModuleAvast_ProvideOfferManagerFactory.provideOfferManager(singletonComponentImpl.legacyRepositoryProvider.get());

          // Builds the worker factory map anew on each call, since this id is not cached. Keys are
          // binary worker class names with '$' before nested classes, as in
          // AuthLoaderJob$AuthLoaderTask; values are the ten SingleCheck-wrapped assisted
          // factories, cast to raw Provider to fit the wildcard type. The
          // ClearZoneCookiesAndCacheWorker entry comes from the field named
          // clearZoneCookiesAndCacheJobProvider.
          case 30: // androidx.hilt.work.HiltWorkerFactory
          return (T) WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>builderWithExpectedSize(10).put("com.torbelix.android.updater.AssetDownloadWorkerPro", (Provider) singletonComponentImpl.assetDownloadWorkerProAssistedFactoryProvider)
        .put("com.torbelix.android.updater.AssetDownloadWorker", (Provider) singletonComponentImpl.assetDownloadWorkerAssistedFactoryProvider)
        .put("com.torbelix.android.jobs.AuthLoaderJob$AuthLoaderTask", (Provider) singletonComponentImpl.authLoaderTaskAssistedFactoryProvider)
        .put("com.torbelix.android.jobs.AutocompleteSyncJob$AutocompleteSyncWorker", (Provider) singletonComponentImpl.autocompleteSyncWorkerAssistedFactoryProvider)
        .put("com.torbelix.android.widgets.blognews.BlogNewsWorker", (Provider) singletonComponentImpl.blogNewsWorkerAssistedFactoryProvider)
        .put("com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob$ClearZoneCookiesAndCacheWorker", (Provider) singletonComponentImpl.clearZoneCookiesAndCacheJobProvider)
        .put("com.torbelix.android.privacystatistics.DeleteOldStatisticsJob$DeleteOldStatisticsWorker", (Provider) singletonComponentImpl.deleteOldStatisticsWorkerAssistedFactoryProvider)
        .put("com.torbelix.android.jobs.ResetJob$ResetTask", (Provider) singletonComponentImpl.resetTaskAssistedFactoryProvider)
        .put("com.torbelix.android.messaging.TokenRefreshWorker", (Provider) singletonComponentImpl.tokenRefreshWorkerAssistedFactoryProvider)
        .put("com.torbelix.android.vpn.vpncenter.VpnSyncTask", (Provider) singletonComponentImpl.vpnSyncTaskAssistedFactoryProvider)
        .build());

          // Hands this SwitchingProvider to the assisted factory; through the provider's public
          // singletonComponentImpl field every singleton binding is reachable. Cases 32, 33, 36,
          // 37, 44, 47, 56, 57 and 58 do the same for the other workers.
          case 31: // com.torbelix.android.updater.AssetDownloadWorkerPro_AssistedFactory
          return (T) new AssetDownloadWorkerProFactory(this);

          case 32: // com.torbelix.android.updater.AssetDownloadWorker_AssistedFactory
          return (T) new AssetDownloadWorkerFactory(this);

          case 33: // com.torbelix.android.jobs.AuthLoaderJob_AuthLoaderTask_AssistedFactory
          return (T) new AuthLoaderTaskFactory(this);

          // RepoLatch here and NotificationProvider in case 35 come from calls that take no
          // arguments.
          case 34: // com.torbelix.android.repo.main.RepoLatch
          return (T) SecurityPresetDefaultsModule_ProvideRepoLatchFactory.provideRepoLatch();

          case 35: // com.torbelix.android.jobs.NotificationProvider
          return (T) SecurityPresetDefaultsModule_ProvideNotificationProviderFactory.provideNotificationProvider();

          case 36: // com.torbelix.android.jobs.AutocompleteSyncJob_AutocompleteSyncWorker_AssistedFactory
          return (T) new AutocompleteSyncWorkerFactory(this);

          case 37: // com.torbelix.android.widgets.blognews.BlogNewsWorker_AssistedFactory
          return (T) new BlogNewsWorkerFactory(this);

          // The blog news repository joins its main-database DAO, the favicon repository (cases 40
          // to 43) and the remote request manager.
          case 38: // com.torbelix.android.repo.main.BlogNewsRepository
          return (T) BlogNewsRepositoryModule_ProvideBlogNewsRepositoryFactory.provideBlogNewsRepository(singletonComponentImpl.blogNewsDaoProvider.get(), singletonComponentImpl.faviconRepositoryProvider.get(), singletonComponentImpl.remoteRequestManagerProvider.get());

          case 39: // com.torbelix.android.repo.main.dao.BlogNewsDao
          return (T) MainDaoModule_BlogNewsDaoFactory.blogNewsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 40: // com.torbelix.android.favicons.FaviconRepository
          return (T) FaviconsModule_ProvideFaviconRepositoryFactory.provideFaviconRepository(singletonComponentImpl.faviconDaoProvider.get(), singletonComponentImpl.faviconCacheCallbackProvider.get());

          case 41: // com.torbelix.android.favicons.FaviconDao
          return (T) MainDaoModule_FaviconDaoFactory.faviconDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          // The favicon cache callback wraps the cache of case 43, so the favicon repository and
          // anything else using the cache share one cache object.
          case 42: // com.torbelix.android.favicons.CacheFaviconCallback
          return (T) MainDaoModule_FaviconCacheCallbackFactory.faviconCacheCallback(singletonComponentImpl.provideFaviconCacheProvider.get());

          case 43: // com.torbelix.android.favicons.FaviconCache
          return (T) SecurityPresetDefaultsModule_ProvideFaviconCacheFactory.provideFaviconCache();

          case 44: // com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob_ClearZoneCookiesAndCacheWorker_AssistedFactory
          return (T) new ClearZoneCookiesAndCacheWorkerFactory(this);

          // MetaFsManager depends on the injection helper of case 46, which reads global props;
          // MediaVaultManager (case 96) depends on this manager in turn.
          case 45: // com.torbelix.android.metafs.data.MetaFsManager
          return (T) MetaFsModule_ProvideMetaFsManagerFactory.provideMetaFsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideMetaFsInjectionHelperProvider.get());

          // Passes the stored metaFsPresetsModule first; the same helper instance is reused by
          // MetaFsManager and MetaFsRepository because this binding is cached.
          case 46: // com.torbelix.android.metafs.data.MetaFsInjectionHelper
          return (T) MetaFsPresetsModule_ProvideMetaFsInjectionHelperFactory.provideMetaFsInjectionHelper(singletonComponentImpl.metaFsPresetsModule, singletonComponentImpl.globalPropsRepositoryProvider.get());

          case 47: // com.torbelix.android.privacystatistics.DeleteOldStatisticsJob_DeleteOldStatisticsWorker_AssistedFactory
          return (T) new DeleteOldStatisticsWorkerFactory(this);

          // Mixes six DAOs from the main database with the pref props DAO from the props database,
          // so its first resolution opens both databases.
          case 48: // com.torbelix.android.privacystatistics.PrivacyStatisticsRepository
          return (T) PrivacyStatisticsRepositoryModule_ProvidePrivacyStatisticsRepositoryFactory.providePrivacyStatisticsRepository(singletonComponentImpl.adBlockStatisticsDaoProvider.get(), singletonComponentImpl.webShieldStatisticsDaoProvider.get(), singletonComponentImpl.vpnDataStatisticsDaoProvider.get(), singletonComponentImpl.realIpStatisticsDaoProvider.get(), singletonComponentImpl.antiFingerprintStatisticsDaoProvider.get(), singletonComponentImpl.antiTrackStatisticsDaoProvider.get(), singletonComponentImpl.prefPropsDaoProvider.get());

          case 49: // com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
          return (T) MainDaoModule_AdBlockStatisticsDaoFactory.adBlockStatisticsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 50: // com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
          return (T) MainDaoModule_WebShieldStatisticsDaoFactory.webShieldStatisticsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 51: // com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
          return (T) MainDaoModule_VpnDataStatisticsDaoFactory.vpnDataStatisticsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 52: // com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
          return (T) MainDaoModule_RealIpStatisticsDaoFactory.realIpStatisticsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 53: // com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
          return (T) MainDaoModule_AntiFingerprintStatisticsDaoFactory.antiFingerprintStatisticsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 54: // com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
          return (T) MainDaoModule_AntiTrackStatisticsDaoFactory.antiTrackStatisticsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 55: // com.torbelix.android.repo.props.dao.PrefPropsDao
          return (T) PropsDaoModule_PrefPropsDaoFactory.prefPropsDao(singletonComponentImpl.propsDatabaseAccessorProvider.get());

          case 56: // com.torbelix.android.jobs.ResetJob_ResetTask_AssistedFactory
          return (T) new ResetTaskFactory(this);

          case 57: // com.torbelix.android.messaging.TokenRefreshWorker_AssistedFactory
          return (T) new TokenRefreshWorkerFactory(this);

          case 58: // com.torbelix.android.vpn.vpncenter.VpnSyncTask_AssistedFactory
          return (T) new VpnSyncTaskFactory(this);

          // Takes the same five inputs as case 79 but through a different module method and its
          // own cached provider; VpnSync (case 97) and FastestManager (case 98) use this binding,
          // while DNS, device-wide and mimic code use case 79.
          case 59: // com.torbelix.android.vpn.vpncenter.VpnCenterRepository
          return (T) MainRepositoryModule_ProvideVpnCenterRepositoryFactory.provideVpnCenterRepository(singletonComponentImpl.vpnCenterDaoProvider.get(), singletonComponentImpl.prefPropsRepositoryProvider.get(), singletonComponentImpl.vpnFeatureManagerProvider.get(), singletonComponentImpl.provideDefaultDnsIdProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 60: // com.torbelix.android.repo.main.dao.VpnCenterDao
          return (T) MainDaoModule_VpnCenterDaoFactory.vpnCenterDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 61: // com.torbelix.android.repo.props.PrefPropsRepository
          return (T) PropsRepositoryModule_ProvidePrefPropsRepositoryFactory.providePrefPropsRepository(singletonComponentImpl.prefPropsDaoProvider.get());

          // Combines the browser and device-wide VPN managers of cases 63 and 64, both built with
          // no arguments.
          case 62: // com.torbelix.android.vpn.VpnFeatureManager
          return (T) VpnModule_ProvideVpnFeatureManagerFactory.provideVpnFeatureManager(singletonComponentImpl.provideBrowserVpnManager$vpn_impl_gaTentaReleaseProvider.get(), singletonComponentImpl.provideDeviceWideVpnManager$vpn_impl_gaTentaReleaseProvider.get());

          case 63: // com.torbelix.android.vpn.BrowserVpnManager
          return (T) VpnModule_ProvideBrowserVpnManager$vpn_impl_gaTentaReleaseFactory.provideBrowserVpnManager$vpn_impl_gaTentaRelease();

          case 64: // com.torbelix.android.vpn.DeviceWideVpnManager
          return (T) VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory.provideDeviceWideVpnManager$vpn_impl_gaTentaRelease();

          // Read through SecurityPresetDefaultsModule.INSTANCE and boxed to Long; cases 59, 77 and
          // 79 receive it.
          case 65: // java.lang.Long
          return (T) (Long) SecurityPresetDefaultsModule.INSTANCE.provideDefaultDnsId();

          case 66: // com.torbelix.android.amp.tiles.logic.AmpManager
          return (T) AmpModule_ProvideAmpMangerFactory.provideAmpManger(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          // Not cached; each get() creates a new UpdateJob from the context.
          case 67: // com.torbelix.android.updater.UpdateJob
          return (T) new UpdateJob(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          // Builds the ad block manager from the context and the cached default profile of case
          // 69.
          case 68: // com.torbelix.android.adblock.AdBlockManager
          return (T) AdBlockModule_ProvideAdBlockManagerFactory.provideAdBlockManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideDefaultAdBlockProfileProvider.get());

          case 69: // com.torbelix.android.adblock.AdBlockProfile
          return (T) SecurityPresetDefaultsModule_ProvideDefaultAdBlockProfileFactory.provideDefaultAdBlockProfile();

          case 70: // com.torbelix.android.amp.tiles.data.repository.AmpRepository
          return (T) AmpModule_ProvideAmpTileRepositoryFactory.provideAmpTileRepository(singletonComponentImpl.cardsDaoProvider.get());

          // Needs two String bindings: the analytics selector (case 72), derived from the
          // installation id of case 73, and the analytics user id (case 74); both read global
          // props, so resolving analytics requires the props database.
          case 71: // com.torbelix.android.analytics.AnalyticsManager
          return (T) AnalyticsModule_ProvideAnalyticsManagerFactory.provideAnalyticsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.appSetupProvider.get(), singletonComponentImpl.provideAnalyticsSelectorProvider.get(), singletonComponentImpl.provideAnalyticsUserIdProvider.get(), singletonComponentImpl.provideRemoteConfigTrackerProvider.get());

          case 72: // java.lang.String
          return (T) AnalyticsHelperModule_ProvideAnalyticsSelectorFactory.provideAnalyticsSelector(singletonComponentImpl.provideInstallationIdProvider.get());

          case 73: // java.lang.String
          return (T) BrowserSyncModule_ProvideInstallationIdFactory.provideInstallationId(singletonComponentImpl.globalPropsRepositoryProvider.get());

          case 74: // java.lang.String
          return (T) AnalyticsHelperModule_ProvideAnalyticsUserIdFactory.provideAnalyticsUserId(singletonComponentImpl.globalPropsRepositoryProvider.get());

          case 75: // com.torbelix.android.analytics.RemoteConfigTracker
          return (T) AnalyticsHelperModule_ProvideRemoteConfigTrackerFactory.provideRemoteConfigTracker();

          // Uses the stored avModule instance; AvManager in case 106 reads the same module.
          case 76: // com.torbelix.android.data.repository.AvScanRepository
          return (T) AvModule_ProvideAvScanRepositoryFactory.provideAvScanRepository(singletonComponentImpl.avModule);

          // Resolves the default DNS id first, then the DNS repository built over
          // VpnCenterRepositoryImpl.
          case 77: // com.torbelix.android.dns.DnsManager
          return (T) DnsModule_ProvideDnsManagerFactory.provideDnsManager(singletonComponentImpl.provideDefaultDnsIdProvider.get(), singletonComponentImpl.provideDnsRepositoryProvider.get());

          case 78: // com.torbelix.android.dns.DnsRepository
          return (T) SecurityPresetDefaultsModule_ProvideDnsRepositoryFactory.provideDnsRepository(singletonComponentImpl.vpnCenterRepositoryImplProvider.get());

          // Shares the VPN center DAO, pref props, VPN feature manager and default DNS id with
          // case 59, each taken from its cached provider, and fetches its own IO dispatcher.
          case 79: // com.torbelix.android.repo.main.VpnCenterRepositoryImpl
          return (T) MainRepositoryModule_ProvideVpnCenterRepositoryImplFactory.provideVpnCenterRepositoryImpl(singletonComponentImpl.vpnCenterDaoProvider.get(), singletonComponentImpl.prefPropsRepositoryProvider.get(), singletonComponentImpl.vpnFeatureManagerProvider.get(), singletonComponentImpl.provideDefaultDnsIdProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          // Combines two main-database DAOs, an IO dispatcher and the injection helper of case 46.
          case 80: // com.torbelix.android.metafs.data.MetaFsRepository
          return (T) MainRepositoryModule_ProvidesMetaFsRepositoryFactory.providesMetaFsRepository(singletonComponentImpl.metaFsDaoProvider.get(), singletonComponentImpl.zoneDaoProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonComponentImpl.provideMetaFsInjectionHelperProvider.get());

          case 81: // com.torbelix.android.metafs.repo.dao.MetaFsDao
          return (T) MainDaoModule_MetaFsDaoFactory.metaFsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 82: // com.torbelix.android.repo.main.dao.ZoneDao
          return (T) MainDaoModule_ZoneDaoFactory.zoneDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          // ZoneMimicManager is constructed directly from the context, the VPN feature manager and
          // the analytics manager.
          case 83: // com.torbelix.android.mimic.ZoneMimicManager
          return (T) new ZoneMimicManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.vpnFeatureManagerProvider.get(), singletonComponentImpl.analyticsManagerProvider.get());

          case 84: // com.torbelix.android.repo.main.BookmarkRepository
          return (T) MainRepositoryModule_ProvideBookmarkRepositoryFactory.provideBookmarkRepository(singletonComponentImpl.bookmarkDaoProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 85: // com.torbelix.android.repo.main.dao.BookmarkDao
          return (T) MainDaoModule_BookmarkDaoFactory.bookmarkDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 86: // com.torbelix.android.amp.tiles.data.repository.CardsRepository
          return (T) MainRepositoryModule_ProvideCardsRepositoryFactory.provideCardsRepository(singletonComponentImpl.cardsDaoProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 87: // com.torbelix.android.amp.tiles.data.dao.CardsDao
          return (T) MainDaoModule_CardsDaoFactory.cardsDao(singletonComponentImpl.mainDatabaseAccessorProvider.get());

          case 88: // com.torbelix.android.repo.main.ZoneRepository
          return (T) MainRepositoryModule_ProvideZoneRepositoryFactory.provideZoneRepository(singletonComponentImpl.zoneDaoProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 89: // com.torbelix.android.repo.props.VpnPropsRepository
          return (T) PropsRepositoryModule_ProvideVpnPropsRepositoryFactory.provideVpnPropsRepository(singletonComponentImpl.vpnPropsDaoProvider.get());

          case 90: // com.torbelix.android.repo.props.dao.VpnPropsDao
          return (T) PropsDaoModule_VpnPropsDaoFactory.vpnPropsDao(singletonComponentImpl.propsDatabaseAccessorProvider.get());

          case 91: // com.torbelix.android.securityscanner.SecurityScanManager
          return (T) SecurityScanModule_ProvideSecurityScanManagerFactory.provideSecurityScanManager(singletonComponentImpl.securityScanRepositoryProvider.get(), singletonComponentImpl.provideAvailableScansProvider.get());

          // Pulls five repositories that span both databases; the scan manager of case 91 adds the
          // available scans list from case 93.
          case 92: // com.torbelix.android.securityscanner.SecurityScanRepository
          return (T) SecurityPresetDefaultsModule_ProvideSecurityScanRepositoryFactory.provideSecurityScanRepository(singletonComponentImpl.prefPropsRepositoryProvider.get(), singletonComponentImpl.provideDnsRepositoryProvider.get(), singletonComponentImpl.zoneRepositoryProvider.get(), singletonComponentImpl.provideAvScanRepositoryProvider.get(), singletonComponentImpl.globalPropsRepositoryProvider.get());

          case 93: // com.torbelix.android.securityscanner.AvailableScans
          return (T) SecurityScanModule_ProvideAvailableScansFactory.provideAvailableScans();

          // The sync manager shares the cached SyncRepository of case 11 with ClientVM and
          // SyncViewModel.
          case 94: // com.torbelix.android.sync.BrowserSyncManager
          return (T) BrowserSyncFeatureModule_ProvideSyncManager$sync_api_gaTentaReleaseFactory.provideSyncManager$sync_api_gaTentaRelease(singletonComponentImpl.provideSyncState$sync_api_gaTentaReleaseProvider.get(), singletonComponentImpl.syncRepositoryProvider.get());

          case 95: // com.torbelix.android.sync.repo.SyncState
          return (T) BrowserSyncFeatureModule_ProvideSyncState$sync_api_gaTentaReleaseFactory.provideSyncState$sync_api_gaTentaRelease();

          case 96: // com.torbelix.android.vault.MediaVaultManager
          return (T) MediaVaultModule_ProvideMediaVaultManagerFactory.provideMediaVaultManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.metaFsManagerProvider.get());

          // VpnSync resolves the VPN center repository, the fastest manager and a RepoTransaction
          // from a call with no arguments; the fastest manager in turn needs ClientVM through case
          // 100.
          case 97: // com.torbelix.android.vpn.vpncenter.VpnSync
          return (T) VpnModule_ProvideVpnSyncFactory.provideVpnSync(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.vpnCenterRepositoryProvider.get(), singletonComponentImpl.provideFastestManagerProvider.get(), singletonComponentImpl.provideRepoTransactionProvider.get());

          // Needs the pro flow of case 100, which calls into ClientVM, so the first fastest
          // manager request also builds ClientVM if nothing else has.
          case 98: // com.torbelix.android.vpn.FastestManager
          return (T) VpnModule_ProvideFastestManagerFactory.provideFastestManager(singletonComponentImpl.vpnCenterRepositoryProvider.get(), singletonComponentImpl.provideFastestVpnRepositoryProvider.get(), singletonComponentImpl.provideProFlowProvider.get(), singletonComponentImpl.provideDeviceWideRepositoryProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 99: // com.torbelix.android.vpn.FastestVpnRepository
          return (T) SecurityPresetDefaultsModule_ProvideFastestVpnRepositoryFactory.provideFastestVpnRepository(singletonComponentImpl.zoneRepositoryProvider.get(), singletonComponentImpl.vpnPropsRepositoryProvider.get());

          // Derives the StateFlow from the cached ClientVM; the flow itself is cached, so each
          // reader shares one flow object.
          case 100: // kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>
          return (T) SecurityPresetDefaultsModule_ProvideProFlowFactory.provideProFlow(singletonComponentImpl.clientVMProvider.get());

          case 101: // com.torbelix.android.vpn.DeviceWideRepository
          return (T) SecurityPresetDefaultsModule_ProvideDeviceWideRepositoryFactory.provideDeviceWideRepository(singletonComponentImpl.vpnCenterRepositoryImplProvider.get());

          case 102: // com.torbelix.android.repo.main.RepoTransaction
          return (T) SecurityPresetDefaultsModule_ProvideRepoTransactionFactory.provideRepoTransaction();

          case 103: // com.torbelix.android.webshield.WebShieldManager
          return (T) WebShieldModule_ProvideWebShieldManagerFactory.provideWebShieldManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule), singletonComponentImpl.provideWebShieldStateProvider.get());

          // Web shield state wraps the pref props repository; WebShieldManager (case 103) receives
          // this state.
          case 104: // com.torbelix.android.webshield.WebShieldState
          return (T) SecurityPresetDefaultsModule_ProvideWebShieldStateFactory.provideWebShieldState(singletonComponentImpl.prefPropsRepositoryProvider.get());

          // The feedback manager is built from app setup, the billing manager and the context, in
          // that argument order.
          case 105: // com.avast.android.secure.browser.feedback.FeedbackManager
          return (T) FeedbackModule_ProvideFeedbackManagerFactory.provideFeedbackManager(singletonComponentImpl.appSetupProvider.get(), singletonComponentImpl.getBillingManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          case 106: // com.torbelix.android.engine.AvManager
          return (T) AvModule_ProvideAvManagerFactory.provideAvManager(singletonComponentImpl.avModule);

          case 107: // com.torbelix.android.adblock.AdBlockRepository
          return (T) SecurityPresetDefaultsModule_ProvideAdBlockRepositoryFactory.provideAdBlockRepository(singletonComponentImpl.zoneRepositoryProvider.get());

          // Derives the active zone id flow from global props; WhitelistVM receives it alongside
          // the ad block repository.
          case 108: // kotlinx.coroutines.flow.Flow<java.lang.Long>
          return (T) SecurityPresetDefaultsModule_ProvideActiveZoneIdFlowFactory.provideActiveZoneIdFlow(singletonComponentImpl.globalPropsRepositoryProvider.get());

          // Passes the stored metaFsPresetsModule; only MetaFsServiceBase receives this factory.
          case 109: // com.torbelix.android.metafs.util.DownloadTaskFactory
          return (T) MetaFsPresetsModule_ProvideDownloadTaskFactoryFactory.provideDownloadTaskFactory(singletonComponentImpl.metaFsPresetsModule);

          // Fires for ids outside 0 to 109, with the id as the assertion message.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
