/*
 * Runs the browser's main screen: a fragment pane that switches between a home fragment and one
 * browser fragment per tab, with at most one modal fragment (zone settings, tab list or locations)
 * added over it while the pane fragment is hidden. Around the pane sit an app bar, a bottom bar, a
 * popup menu overlay and a zone drawer, and their clicks all come back to this activity. init
 * wires the views and receivers once, onResumingFragments rebuilds the fragment state from
 * fragment tags, the intent and the view saved by onPause, and onPause saves that view and
 * unregisters the listeners. currentFragment, currentModalFragment and activeTab are shared by
 * nearly every method; showFragment, toggleModalFragment and onResumingFragments are the places
 * that change the fragments. Zone deletion, tab clearing and cookie clearing run in modal
 * background tasks whose onPostExecute calls back into the activity.
 */
package com.torbelix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.transition.ChangeBounds;
import android.support.transition.ChangeImageTransform;
import android.support.transition.ChangeTransform;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelix.android.client.AuthActivity;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.components.AlertDialogFragment;
import com.torbelix.android.components.CustomDialog;
import com.torbelix.android.components.CustomDialogFragment;
import com.torbelix.android.components.DecorOverlay;
import com.torbelix.android.components.MimicNotification;
import com.torbelix.android.components.OverlayContainer;
import com.torbelix.android.components.ReferralIntro;
import com.torbelix.android.components.TentaDialogListener;
import com.torbelix.android.components.TooltipView;
import com.torbelix.android.components.ZoneSelectorSidebar;
import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.addressbar.AutoCompleteView;
import com.torbelix.android.components.appbar.AppBarContent;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.components.appbar.TentaAppBar;
import com.torbelix.android.components.browsermenu.BrowserMenuPagerAdapter;
import com.torbelix.android.components.locations.LocationsFragment;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.components.settings.ZoneSettingsFragment;
import com.torbelix.android.components.tablist.TabsFragment;
import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.components.widgets.QuickSearchWidget;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.NotificationSiteDataSource;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.TabDatasource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.services.TentaAttendant;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.mimic.ZoneMimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.services.vpncenter.OpenVPNServiceBase;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.android.util.ActiveZoneProvider;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.ImageCleanupHelper;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.ModalAsyncTask;
import com.torbelix.android.util.TentaLocationUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.BottomBarLayout;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;
import com.torbelix.xwalk.refactor.XWalkView;
import com.torbelix.xwalk.refactor.XWalkViewInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Main activity.
 */
public class HomeActivity extends TentaActivity
        implements ReferralIntro.ReferralIntroListener, VpnCard.VpnCardEventHandler,
                   IMimicManager.MimicConnectionCallback, NetworkStatusReceiver.NetworkListener,
                   ZoneSelectorSidebar.Listener,
                   CustomDialog.CustomDialogCallback, DrawerLayout.DrawerListener,
                   ActiveZoneProvider, OpenVPNServiceBase.VpnServiceCallback
{
    /**
     * Key in the default shared preferences that checkFirstAccess sets to true the first time it
     * runs, so the referral intro or intro tooltips are offered at most once.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_FIRST_ACCESS_DONE = "Tenta.Key.Main.FirstAccess";
    /**
     * Intent extra that holds an AppbarTarget tag; onResumingFragments opens that modal fragment
     * and then removes the extra, so a later resume does not open it again.
     */
    public static final String KEY_MODAL_VIEW = "Tenta.Key.Home.ModalView";

    /**
     * GlobalProps key for the tag of the fragment last shown in the pane; saveCurrentFragment
     * writes it on pause and onResumingFragments reads it, falling back to the home tag.
     */
    private static final String KEY_CURRENT_VIEW = "Tenta.Key.Home.CurrentView";

    /**
     * Overlay container for address bar suggestions; it decorates the shared mainOverlay anchored
     * to the address bar, as menuContainer does anchored to the bottom bar.
     */
    private OverlayContainer autocompleteContainer;
    /**
     * Menu overlay; isMenuVisible reads its view visibility, and that visibility is the only
     * record of whether the menu is open.
     */
    private OverlayContainer menuContainer;
    private AddressBar addressBar;
    private CoordinatorLayout content;
    private DecorOverlay mainOverlay;
    private DrawerLayout drawer;
    private TentaAppBar appBar;
    private ZoneSelectorSidebar zoneSelectorSidebar;
    private BottomBarLayout bottomBar;
    private MimicNotification mimicNotification;

    /**
     * Database context with no transaction name, used for every synchronous tab and zone read or
     * write made directly by this activity.
     */
    final DBContext instant = new DBContext(this, null);

    /**
     * Soft keyboard state kept by GlobalLayoutListener; showFragment copies it into each fragment
     * it shows, so a newly shown fragment starts with the right keypad flag.
     */
    private boolean keypadOpened = false;
    /**
     * True from the end of onResumingFragments until onPause; startActivityForResult opens
     * intercepted text in a browser only while this is true.
     */
    private boolean resumedFragments = false;

    /**
     * Set when checkReopenMimicConnection starts a reconnect; the next check then only clears it
     * instead of acting again, and a connected or connecting state from onMimicStateChanged also
     * clears it.
     */
    private boolean mimicReconnecting = false;

    /**
     * Tab the activity treats as current; it is never reset to null once set, and getActiveTab
     * hands it out as non-null.
     */
    private Tab activeTab;
    /**
     * currentFragment is the pane fragment (home or a browser); currentModalFragment is null or
     * the single modal fragment added over it, which is looked up by its AppbarTarget tag.
     */
    private ATentaFragment currentFragment, currentModalFragment;
    /**
     * Page last selected in the browser menu pager, updated by the pager listener in
     * initBrowserMenu.
     */
    private int browserMenuPosition;
    /**
     * Receives the local broadcast sent when a domain nuke job ends; registered in init and
     * unregistered in onDestroy.
     */
    private final NukeReceiver nukeReceiver = new NukeReceiver();
    /**
     * Lets onDestroy unregister nukeReceiver just once, and only after init registered it.
     */
    private boolean nukeReceiverRegistered = false;
    /**
     * Set by the power button; onDestroy consumes it after super.onDestroy to run the POWER_OFF
     * job once the activity is torn down.
     */
    private boolean poweringOff = false;
    /**
     * Receiver handed back by OpenVPNService.registerCallback; kept so onDestroy can pass the same
     * object to unregisterCallback.
     */
    private BroadcastReceiver dwVpnBroadcastReceiver;

    /**
     * Hide handler given to menuContainer.toggle; when the overlay asks to hide the menu it calls
     * toggleMenu, so the app bar and bottom bar buttons are restored together with the menu.
     */
    private DecorOverlay.OverlayHideHandler menuOverlayHandler = new DecorOverlay.OverlayHideHandler() {
        @Override
        public void handleHide(@NonNull final DecorOverlay decorOverlay, @Nullable final View overlayAnchor)
        {
            toggleMenu();
        }
    };

    /**
     * Sets up the browser menu header popup and its pager.
     */
    private void initBrowserMenu()
    {
        // The header menu button opens a popup anchored to the header_menu_orig view, using the
        // current fragment's context.
        findViewById(R.id.header_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                PopupMenu popup = new PopupMenu(currentFragment.getContext(), findViewById(R.id.header_menu_orig));
                popup.getMenuInflater().inflate(R.menu.browser_menu_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item)
                    {
                        // Each popup item first closes the menu overlay, so the drawer or the zone
                        // settings modal does not open underneath it.
                        toggleMenu();

                        // Items other than switching zones or opening zone settings only close the
                        // menu.
                        switch (item.getItemId()) {
                            case R.id.switch_zones:
                                drawer.openDrawer(zoneSelectorSidebar);
                                break;
                            case R.id.zone_settings:
                                toggleZoneSettings(true);
                                break;
                        }

                        return true;
                    }
                });
                popup.show();
            }
        });

        // The dot indicator is bound to the pager before the adapter is set; with autoRefresh true
        // the dots follow later adapter changes.
        ViewPager pager = (ViewPager)findViewById(R.id.browser_menu_pager);
        ((TabLayout)findViewById(R.id.pager_dots)).setupWithViewPager(pager, true);
        pager.setAdapter(new BrowserMenuPagerAdapter(this, this));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(final int position)
            {
                browserMenuPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state)
            {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
            {
            }
        });
    }

    /**
     * @see TentaActivity#init(Bundle)
     */
    @Override
    public void init(final Bundle savedInstanceState)
    {
        // Turns off AppCompat's handling of native action modes, so platform action modes such as
        // text selection are not replaced by the AppCompat action bar mode.
        getDelegate().setHandleNativeActionModesEnabled(false);

        drawer = (DrawerLayout)findViewById(R.id.drawer);
        zoneSelectorSidebar = (ZoneSelectorSidebar)findViewById(R.id.zone_selector);
        // The sidebar gets the drawer it lives in, and its zone and tab clicks come back through
        // the ZoneSelectorSidebar.Listener methods of this activity.
        zoneSelectorSidebar.setDrawer(drawer);
        zoneSelectorSidebar.setListener(this);
        content = (CoordinatorLayout)findViewById(R.id.main_content);
        mainOverlay = (DecorOverlay)findViewById(R.id.main_overlay);
        appBar = (TentaAppBar)findViewById(R.id.top_app_bar);

        addressBar = (AddressBar)findViewById(R.id.address);
        // Suggestions for the address bar are shown in the separate autocomplete view, which sits
        // inside autocompleteContainer.
        addressBar.getEditor().setAutoCompleteView((AutoCompleteView)findViewById(R.id.address_autocomplete));
        autocompleteContainer = (OverlayContainer)findViewById(R.id.autocomplete_container);
        // The autocomplete container decorates the same mainOverlay as the menu, anchored to the
        // address bar with top gravity.
        autocompleteContainer.decorateOverlay(mainOverlay, addressBar, Gravity.TOP);
        autocompleteContainer.setOverlayBackground(-1);

        bottomBar = (BottomBarLayout)findViewById(R.id.bottom_bar);
        // Bottom bar buttons are routed to this activity's onClick.
        bottomBar.setButtonListener(this);

        menuContainer = (OverlayContainer)findViewById(R.id.menu_container);
        // The menu closes when clicked and is anchored to the bottom bar on the shared overlay.
        menuContainer.setCloseOnClick(true);
        menuContainer.decorateOverlay(mainOverlay, bottomBar, Gravity.TOP);

        initBrowserMenu();

        // The keyboard detector runs on every global layout pass of the content view; see
        // GlobalLayoutListener for the threshold.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());

        // The filter action is the NUKE_DOMAIN job name, matching the job that nukeDomain starts,
        // so the receiver hears when that job ends.
        LocalBroadcastManager.getInstance(this)
                             .registerReceiver(nukeReceiver, new IntentFilter(TentaAttendant.Job.NUKE_DOMAIN.name()));
        // nukeReceiverRegistered is set only after both registrations, so a failure in
        // registerCallback leaves it false and onDestroy skips unregistering nukeReceiver.
        dwVpnBroadcastReceiver = OpenVPNService.registerCallback(this, this);
        nukeReceiverRegistered = true;
    }

    /**
     * @see TentaActivity#beforeCreate()
     */
    @Override
    public void beforeCreate()
    {
        // The warm-up callback initializes the web view system for this activity once XWalkWarmup
        // reports it is ready, which can happen after this method returns.
        super.beforeCreate();

        XWalkWarmup.getInstance().listen("HomeActivity.beforeCreate", this, new XWalkWarmup.WarmupCallback()
        {
            @Override
            public void onWarmedUp()
            {
                XWalkViewInitializer.DoInit(HomeActivity.this);
            }
        });

        // Attempts to initiate background services as soon as possible.
        BackgroundJobManager.checkStartup(getApplicationContext());

        // The notification wrapper is built here, before any resume, because afterResume, onPause
        // and the mimic callbacks all use it.
        mimicNotification = new MimicNotification((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
    }

    /**
     * @see TentaActivity#beforeResume()
     */
    @Override
    public void beforeResume()
    {
        super.beforeResume();
        // Refreshes the mimic manager state on each resume; the string only labels where the
        // refresh came from.
        ZoneMimicManager.refresh(this, "home-resume");
    }

    @Override
    public void afterResume()
    {
        super.afterResume();
        // Shows the notification with the active zone's current mimic state; onPause hides it
        // again, so it tracks the foreground activity.
        mimicNotification.updateState(
                this,
                getActiveZone(),
                MimicManager.forBrowser().getCurrentState(getActiveZone()));
    }

    /**
     * Intercept incoming intents.
     *
     * @param intent Intent, usually from {@link Activity#getIntent()} and {@link Activity#onNewIntent(Intent)}.
     * @return Included tab extra, if any.
     */
    private Tab processIntent(@Nullable final Intent intent)
    {
        // Tab passed along with the intent, if any.
        @SuppressWarnings( { "ConstantConditions", "deprecation" }) Tab tab =
                intent != null ? (Tab)intent.getParcelableExtra("tenta.tab") : null;

        // The extra is removed, so a later resume with the same intent does not open the tab
        // again.
        if (tab != null) {
            intent.removeExtra("tenta.tab");

            // The tab in the intent is only used for its id: the stored tab is reloaded, so its
            // zone and state come from the database, and a tab that no longer exists gives null.
            tab = (Tab)TabDatasource.getData(instant, ITentaData.Type.TAB, tab.getId());
            // If the tab belongs to another zone, that zone is made active first, so getLastTab
            // and the browser that follows work in the tab's zone.
            if ((tab != null) && (tab.getZoneId() != getActiveZone().getId())) {
                setZone((Zone)ZoneDataSource.getData(instant, ITentaData.Type.ZONE, tab.getZoneId()));
            }
        }

        // Returns null when the intent is null, has no tab extra or names a deleted tab.
        return tab;
    }

    /**
     * @see TentaActivity#onNewIntent(Intent)
     */
    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent, so the getIntent calls in onResumingFragments see this
        // intent's tab and modal view extras rather than the launch intent's.
        setIntent(intent);
    }

    /**
     * Reloads the zone shown by the app bar.
     *
     * @see TentaActivity#onStart()
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // Reloads the zone shown by the app bar each time the activity becomes visible, so
        // getActiveZone reads current data.
        appBar.reloadZone();
    }

    /**
     * @see TentaActivity#onResumingFragments()
     */
    @Override
    @SuppressWarnings({"ConstantConditions", "ConstantIfStatement"})
    protected void onResumingFragments()
    {
        super.onResumingFragments();
        // A finishing activity skips the whole fragment restore and leaves resumedFragments false.
        if (isFinishing()) {
            return;
        }

        // The VPN card handler is set on each resume and cleared in onStop.
        appBar.setVpnCardEventHandler(this);

        // The intent is processed before the tab is chosen, because it may switch the active zone
        // that getLastTab reads.
        Tab externalTab = processIntent(getIntent());

        // These two registrations are undone in onPause, so mimic and network callbacks arrive
        // only while the activity is resumed.
        MimicManager.forBrowser().registerCallback(this);
        NetworkStatusReceiver.registerNetworkListener(this);

        // One transaction collects every pane change below and is committed once with commitNow.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // After a restart the field is null and the modal is found by tag, checked in the order
        // zone settings, tabs, locations; the first match wins.
        if (currentModalFragment == null) {
            currentModalFragment = (ATentaFragment)fm.findFragmentByTag(AppbarTarget.ZONE_SETTINGS.tag);
        }

        if (currentModalFragment == null) {
            currentModalFragment = (ATentaFragment)fm.findFragmentByTag(AppbarTarget.TABS.tag);
        }

        if (currentModalFragment == null) {
            currentModalFragment = (ATentaFragment)fm.findFragmentByTag(AppbarTarget.LOCATIONS.tag);
        }

        // Try to get the last view before backgrounding this activity.
        String currentView = GlobalProps.getString(this, KEY_CURRENT_VIEW, AppbarTarget.HOME.tag);

        // Currently displayed fragment in fragment pane.
        if ((currentFragment == null) || (!currentFragment.isAdded())) {
            // A pane fragment that is null or no longer added is replaced by the fragment whose
            // tag was saved on pause, which can also be null.
            currentFragment = (ATentaFragment)fm.findFragmentByTag(currentView);
        }

        // Tab priority: a tab from the intent, then the tab of a restored browser fragment, then
        // the zone's last accessed tab, where getLastTab creates a blank tab if the zone has none.
        Tab tab = (externalTab != null)
                  ? externalTab
                  : ((currentFragment instanceof BrowserFragment) && (((BrowserFragment)currentFragment).getTab() != null))
                    ? ((BrowserFragment)currentFragment).getTab()
                    : getLastTab();

        // Making the tab active also stamps its last access time.
        setActiveTab(tab);

        // If we're viewing a direct tab url that differs from the current tab, another browser has to be presented.
        if (externalTab != null) {
            // A tab from the intent wins over any open modal: the modal is removed, the visible
            // pane fragment hidden, and the tab's browser found or added.
            if (currentModalFragment != null) {
                ft.remove(currentModalFragment);
                currentModalFragment = null;
            }
            if ((currentFragment != null) && (!currentFragment.isHidden())) {
                ft.hide(currentFragment);
            }
            currentFragment = getBrowserForTab(fm, ft, tab);
        }
        else if (currentFragment == null) {
            // With no fragment to restore, a saved home view gives the home fragment and any other
            // saved tag gives the browser for the chosen tab.
            if (currentView.equals(AppbarTarget.HOME.tag)) {
                currentFragment = getHomeFragment(fm, ft);
            }
            else {
                currentFragment = getBrowserForTab(fm, ft, tab);
            }
        }

        // The pane fragment stays hidden while a modal covers it.
        if (currentModalFragment == null) {
            ft.show(currentFragment);
        }

        // The commit runs at once, because the zone settings check below reads the modal
        // fragment's view and the fragments are notified at the end of this method.
        ft.commitNow();

        // A restored zone settings modal gets the same end state as a finished reparent with open
        // false: status bar background, zone settings app bar target and a hidden bottom bar.
        if (isZoneSettingsOpen()) {
            content.setBackgroundResource(R.color.statusbar_background);
            onReparentEnd(currentModalFragment.content, false);
        }

        // The drawer lock follows the fragments just restored; the drawer listener added here is
        // removed in onPause.
        updateDrawer();
        drawer.addDrawerListener(this);

        int sdk = Build.VERSION.SDK_INT;

        // Open a requested modal view, unless this is the first access.
        if ((getActiveLocation() != null) && (!checkFirstAccess()) && (currentModalFragment == null) &&
            (getIntent() != null)) {
            // A requested modal view is opened only when a location is active, no modal is open,
            // there is an intent, and checkFirstAccess returns false; checkFirstAccess is
            // evaluated only when a location is active, and on the very first access it marks the
            // flag and may show the intro instead.
            String modalView = getIntent().getStringExtra(KEY_MODAL_VIEW);

            if (modalView != null) {
                // The extra is removed before opening, so the request is used once.
                getIntent().removeExtra(KEY_MODAL_VIEW);
                toggleModalFragment(modalView, true);
            }
        }

        // Set before the fragments' callbacks run, so code they trigger sees fragments as resumed.
        resumedFragments = true;

        // Both pane and modal fragments are told the restore is done, after the transaction has
        // been committed.
        currentFragment.onResumedFragments();
        if (currentModalFragment != null) {
            currentModalFragment.onResumedFragments();
        }
    }

    /**
     * Check if fragments are properly restored.
     *
     * @return {@code true} if resumed.
     */
    public boolean areFragmentsResumed()
    {
        return resumedFragments;
    }

    /**
     * @see TentaActivity#onPause()
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Cleared first, so text intercepted while pausing is not opened in a browser.
        resumedFragments = false;

        if (currentFragment != null) {
            // Saves the pane fragment's tag for the next onResumingFragments.
            saveCurrentFragment();
        }
        // Closes the menu if it is open, so the next resume starts with the menu hidden.
        toggleMenu(false);
        drawer.removeDrawerListener(this);
        MimicManager.forBrowser().unregisterCallback(this);
        NetworkStatusReceiver.unregisterNetworkListener(this);

        // Hides the connection notification shown by afterResume.
        mimicNotification.hide();
    }

    /**
     * @see TentaActivity#onStop()
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // Clears the VPN card handler set on each resume.
        appBar.setVpnCardEventHandler(null);
    }

    /**
     * @see TentaActivity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        // The flag is cleared before unregistering, so a second onDestroy would not attempt it
        // again.
        if (nukeReceiverRegistered) {
            nukeReceiverRegistered = false;
            // Try/catch guards from possible 'receiver not registered' exceptions.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(nukeReceiver);
            }
            catch (Exception e) {
                // Ignorable
            }
        }

        // The VPN receiver is unregistered whenever init produced one; exceptions are ignored.
        if (dwVpnBroadcastReceiver != null) {
            try {
                OpenVPNService.unregisterCallback(this, dwVpnBroadcastReceiver);
            }
            catch (Exception e) {
                // Ignorable
            }
        }

        // The sidebar is released and dropped before super.onDestroy.
        if (zoneSelectorSidebar != null) {
            zoneSelectorSidebar.release();
            zoneSelectorSidebar = null;
        }

        super.onDestroy();

        // Only when the activity is really finishing, not on a configuration change, does each
        // ATentaFragment the manager still holds get onActivityFinishing.
        if (isFinishing()) {
            List<Fragment> managedFragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : managedFragments) {
                if (fragment instanceof ATentaFragment) {
                    ((ATentaFragment)fragment).onActivityFinishing();
                }
            }

            // The modal fragment held in the field is also notified.
            if (currentModalFragment != null) {
                currentModalFragment.onActivityFinishing();
            }
        }

        // The power-off job is started only after teardown, using the flag set by the power button
        // click.
        if (poweringOff) {
            poweringOff = false;
            TentaAttendant.execute(this, TentaAttendant.Job.POWER_OFF);
        }
    }

    /**
     * Saves the tag of the current fragment.
     */
    private void saveCurrentFragment()
    {
        // A fragment without a tag removes the key, so the next resume falls back to the home tag
        // default.
        String currentTag = currentFragment.getTag();

        if (currentTag != null) {
            GlobalProps.put(this, KEY_CURRENT_VIEW, currentTag);
        }
        else {
            GlobalProps.remove(this, KEY_CURRENT_VIEW);
        }
    }

    /**
     * Routes text selection actions to browsers.
     *
     * @see Activity#startActivityForResult(Intent, int, Bundle)
     */
    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint( { "CommitPrefEdits", "ApplySharedPref", "RestrictedApi" })
    public void startActivityForResult(final Intent data, final int requestCode, final Bundle options)
    {
        // Web search queries and process-text requests aimed at this app's own package are caught
        // here and opened in the browser instead of starting an activity.
        String text = null;

        if (data.getAction() != null) {
            switch (data.getAction()) {
                case Intent.ACTION_WEB_SEARCH:
                    text = data.getStringExtra("query");
                    break;
                case Intent.ACTION_PROCESS_TEXT:
                    ComponentName component = data.getComponent();

                    // Process-text intents aimed at any other package get no text and fall through
                    // to the normal start.
                    if ((component != null) && (component.getPackageName().equals("com.torbelix.android"))) {
                        int sdk = Build.VERSION.SDK_INT;
                        text = data.getStringExtra("android.intent.extra.PROCESS_TEXT");
                    }

                    break;
            }
        }

        // Caught text is opened only while fragments are resumed and is dropped otherwise; the
        // request is never passed on to super in either case.
        if (text != null) {
            if (areFragmentsResumed()) {
                openBrowser(text);
            }
        }
        else {
            // Every intent with no caught text starts normally.
            super.startActivityForResult(data, requestCode, options);
        }
    }

    /**
     * Centralized result processing.
     *
     * @see TentaActivity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only the low 16 bits are compared, because the support library packs a fragment index
        // into the upper bits when a fragment starts the activity, as openGlobalSettings does
        // through its caller fragment.
        switch (requestCode & 0xffff) {
            // Request 530 is the code openGlobalSettings uses; its "settings-extra" value picks a
            // follow-up action and 0 or any other value does nothing.
            case 530:
                if (data != null) {
                    int postAction = data.getIntExtra("settings-extra", 0);

                    switch (postAction) {
                        case 516:
                            reset();
                            break;
                        case 517:
                            clearPin();
                            break;
                    }
                }
                break;
            case 1000:
                // A returned location is applied to the VPN card only when it is remote.
                if ((data != null) && (data.hasExtra("tenta.locatoin"))) {
                    Location location = (Location)data.getParcelableExtra("tenta.locatoin");

                    if ((location != null) && (location.isRemote())) {
                        appBar.getContent().getVpnCard().selectLocation(location, true);
                    }
                }
                break;
            case 534:
            case 535:
                // These codes matter only while zone settings is the open modal; otherwise the
                // result is ignored here.
                if (isZoneSettingsOpen()) {
                    // Request 535 passes the "tenta.dns" extra to the reload, and 534, or 535
                    // without data, passes 0.
                    int dnsChange =
                            ((requestCode & 0xffff) == 535) && (data != null)
                            ? data.getIntExtra("tenta.dns", 0)
                            : 0;
                    ((ZoneSettingsFragment)currentModalFragment).reloadDnsNodes(dnsChange);
                }
                break;
        }

        // Propagate file chooser results to the browser.
        if ((currentFragment instanceof BrowserFragment) && (requestCode == 1102)) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Super is called last, after the activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param fm The fragment manager.
     * @param ft The transaction - if not using it explicitly, don't forget to commit.
     * @return Fragment with current or new instance added to the fragment manager.
     */
    private HomeFragment getHomeFragment(@NonNull final FragmentManager fm, @NonNull final FragmentTransaction ft)
    {
        // The existing home fragment is reused; a new one is only added to the transaction, which
        // the caller must commit.
        HomeFragment fragment = (HomeFragment)fm.findFragmentByTag(AppbarTarget.HOME.tag);

        if (fragment == null) {
            fragment = new HomeFragment();
            ft.add(R.id.fragment_content, fragment, AppbarTarget.HOME.tag);
        }

        return fragment;
    }

    /**
     * @param fm           The fragment manager.
     * @param ft           The transaction - if not using it explicitly, don't forget to commit.
     * @param tab          The tab.
     * @return Fragment with current or new instance added to the fragment manager.
     */
    private BrowserFragment getBrowserForTab(@NonNull final FragmentManager fm,
                                             @NonNull final FragmentTransaction ft,
                                             final Tab tab)
    {
        // Browser fragments are tagged by tab id: for a tab with id 42 the tag is the BROWSER tag,
        // a dash and 42, so a tab has at most one browser fragment.
        final String tag = AppbarTarget.BROWSER.tag + "-" + tab.getId();
        BrowserFragment fragment = (BrowserFragment)fm.findFragmentByTag(tag);

        if (fragment == null) {
            // A new browser fragment gets the tab as its "tenta.tab" argument.
            fragment = new BrowserFragment();

            Bundle args = new Bundle();
            args.putParcelable("tenta.tab", tab);
            fragment.setArguments(args);

            ft.add(R.id.fragment_content, fragment, tag);
        }

        return fragment;
    }

    /**
     * Removes the browser fragment associated with the tab, if any.
     *
     * @param tab The tab the fragment is associated with.
     */
    private void removeBrowserForTab(final Tab tab)
    {
        // Removal uses its own asynchronous commit, separate from any transaction the caller has
        // open.
        final FragmentManager manager = getSupportFragmentManager();
        final String tag = AppbarTarget.BROWSER.tag + "-" + tab.getId();
        Fragment fragment = manager.findFragmentByTag(tag);

        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Removes every browser fragment associated with target zone.
     *
     * @param zone The affected zone.
     */
    private void removeBrowsersForZone(final Zone zone)
    {
        // One transaction removes every browser fragment whose tab belongs to the zone; fragments
        // without a tab are kept.
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();

        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BrowserFragment) {
                Tab tab = ((BrowserFragment)fragment).getTab();

                if ((tab != null) && (tab.getZoneId() == zone.getId())) {
                    transaction.remove(fragment);
                }
            }
        }

        // An empty transaction is not committed.
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    /**
     * @see TentaActivity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // Dismiss tooltips first, before anything else, even the sidebar
        if (TooltipView.ConfigQueue.isOngoing()) {
            // A running tooltip sequence takes the back press and nothing else happens.
            TooltipView.ConfigQueue.cancel();
            return;
        }

        // Back presses go, in order, to the open sidebar, the open menu, the modal fragment, then
        // the pane fragment; only when none of them handles it does the activity close.
        if (zoneSelectorSidebar.isOpen()) {
            zoneSelectorSidebar.close(null);
        }
        else if (toggleMenu(false)) {
            // had effect - don't pass through
        }
        else if (currentModalFragment != null) {
            // Closing the modal through toggleModalFragment lets a locations modal that was opened
            // from zone settings return to zone settings.
            toggleModalFragment(currentModalFragment.getTag(), false);
        }
        else if ((currentFragment != null) && (currentFragment.onBackPressed())) {
            // Pass through to current fragment:
            // if handled, do nothing,
            // otherwise keep back key function.
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * @see TentaActivity#onKeyLongPress(int, KeyEvent)
     */
    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event)
    {
        // Long-pressing back while the app bar targets a browser jumps to the home screen and
        // consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (appBar.getTarget() == AppbarTarget.BROWSER)) {
            showHomescreen();
            return true;
        }
        else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults)
    {
        // The super call comes first, so fragments still get their own results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // For request 16363 the widgets are updated once per requested permission; when the
            // camera permission is reached and the first result is 0 (PERMISSION_GRANTED), the
            // scanner opens and the method returns.
            case 16363:
                for (int i = 0; i < permissions.length; i++) {
                    TentaUtils.updateAppWidgets(this, QuickSearchWidget.class);

                    if ((permissions[i].equals("android.permission.CAMERA")) && (grantResults[0] == 0)) {
                        Tab tab = getActiveTab();
                        // The scanner gets no tab when the home fragment is shown and the active
                        // tab is not blank; otherwise it gets the active tab.
                        showScanner(this, null,
                                    (!(currentFragment instanceof BrowserFragment) && !tab.isBlank()) ? null : tab);
                        return;
                    }
                }

                break;
            case 16364:
                // For request 16364 the browser's file chooser is shown, but only when a browser
                // fragment is in the pane.
                if (currentFragment instanceof BrowserFragment) {
                    ((BrowserFragment)currentFragment).showFileChooser();
                }
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(final View v)
    {
        // Clicks are ignored while the home screen is not alive.
        if (!ATentaFragment.isHomeAlive(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_tabs:
                toggleTabs(true);
                break;
            case R.id.btn_tabsclose:
                toggleTabs(false);
                break;
            case R.id.btn_close:
            case R.id.btn_menu:
                toggleMenu();
                break;
            case R.id.btn_power:
                toggleMenu();
                // The flag is set before finishAffinity, so the later onDestroy runs the power-off
                // job; the started activity handles leaving the recents list.
                poweringOff = true;
                startActivity(new Intent(this, RemoveFromRecentsActivity.class));
                finishAffinity();
                break;
            case R.id.btn_settings:
                openGlobalSettings(0);
                break;
            case R.id.btn_appbar:
                // With zone settings or locations targeted, the app bar button closes that modal;
                // otherwise it opens the zone drawer.
                if ((appBar.getTarget() == AppbarTarget.ZONE_SETTINGS) || (appBar.getTarget() == AppbarTarget.LOCATIONS)) {
                    toggleModalFragment(appBar.getTarget().tag, false);
                }
                else {
                    drawer.openDrawer(zoneSelectorSidebar);
                }
                break;
            case R.id.btn_deal:
                // An eligible two-year deal user who is logged out is sent to sign in; anyone else
                // opens the account settings page with tab 1 selected.
                if (Deal.isUserEligible(this, Deal.TWOYEARSDEAL) && (Account.getInstance().getState() ==
                                                                     Account.State.LOGGED_OUT)) {
                    startActivity(new Intent(getApplicationContext(), AuthActivity.class));
                }
                else {
                    Bundle args = new Bundle();
                    args.putInt("Key.Tenta.MyAccount.SelectedTab", 1);
                    GlobalSettingsActivity.openforPage(this, R.string.settings_my_account, args);
                }
                break;
            case R.id.btn_member:
                // Non-pro users start the purchase tour, pro users open the VPN settings page.
                if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
                    startPurchaseTour(null);
                }
                else {
                    openGlobalSettings(R.string.settings_dw_vpn);
                }
                break;
            case R.id.bmi_notifications:
                toggleMenu();
                startActivity(new Intent(getApplicationContext(), NotificationManagerActivity.class));
                break;
            case R.id.bmi_media_vault:
                toggleMenu();
                startActivity(new Intent(getApplicationContext(), MediaVaultActivity.class));
                break;
            case R.id.bmi_bookmarks:
                toggleMenu();
                Intent intent = new Intent(getApplicationContext(), BookmarksActivity.class);
                intent.putExtra("tenta.zone", getActiveZone());
                startActivity(intent);
                break;
            case R.id.bmi_new_tab:
                toggleMenu();
                addNewTab();
                break;
            case R.id.bmi_close_tab:
                toggleMenu();
                // Closing the active tab makes another tab active inside closeTab; the home screen
                // is then shown.
                closeTab(getActiveTab());
                showHomescreen();
                break;
            case R.id.bmi_feedback:
                startActivity(TentaUtils.getEmailIntent("feedback@mail.example",
                                                        getString(R.string.contact_us_subject),
                                                        getString(R.string.feedback)));
                break;
            case R.id.zone_summary:
                openBrowser("https://news.example/blog/post/2018/12/introducing-mimic-vpn");
                break;
            case R.id.scan:
                // Same tab choice as the camera permission result: no tab on the home screen with
                // a non-blank active tab.
                Tab tab = getActiveTab();
                showScanner(this, null,
                            (!(currentFragment instanceof BrowserFragment) && !tab.isBlank()) ? null : tab);
                break;
            default:
                // Unknown ids go to the modal fragment if open, otherwise to the pane fragment;
                // with neither a short toast is shown.
                if (currentModalFragment != null) {
                    currentModalFragment.onClick(v);
                }
                else if (currentFragment != null) {
                    currentFragment.onClick(v);
                }
                else {
                    Toast.makeText(this, R.string.uc, Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void openReferralUrl(final String url)
    {
        // Referral links open in the default zone, which is only switched to when it differs from
        // the active zone.
        setZone(ZoneDataSource.getDefaultZone(instant));
        openBrowser(url);
    }

    @Override
    public void onToggleVPN(@NonNull final Zone zone, @NonNull final Location location)
    {
        // The mimic manager is refreshed on every toggle.
        ZoneMimicManager.refresh(this, "home vpn toggle");

        // When the zone's VPN is now off and a browser is showing with no modal, the browser
        // re-checks its tab's protection.
        if (!zone.isVpnOn()) {
            if ((currentFragment instanceof BrowserFragment) && (currentModalFragment == null)) {
                ((BrowserFragment)currentFragment).ensureTabProtection();
            }
        }
    }

    @Override
    public void onAllZoneLocationsChanged(final @NonNull Location location)
    {
        // After all zone locations change, the sidebar reloads and the menu header is refreshed if
        // the menu is open.
        ZoneMimicManager.refresh(this, "home onAllZoneLocationsChanged");

        zoneSelectorSidebar.loadData();

        if (isMenuVisible()) {
            updateMenuZone();
        }
    }

    /**
     * @param resId Background resource id.
     */
    public void setContentBackground(@DrawableRes int resId)
    {
        content.setBackgroundResource(resId);
    }

    /**
     * Replace {@link HomeActivity#content} background with regular.
     */
    public void resetContentBackground()
    {
        setContentBackground(R.color.list_background_light);
    }

    /**
     * @return {@code true} if {@link ZoneSettingsFragment} is currently open.
     */
    private boolean isZoneSettingsOpen()
    {
        // Zone settings is detected by the modal fragment's tag, not its class.
        return (currentModalFragment != null) && AppbarTarget.ZONE_SETTINGS.tag.equals(currentModalFragment.getTag());
    }

    /**
     * @param open Whether to toggle zone settings open (on) or closed (off).
     */
    @Override
    public void toggleZoneSettings(final boolean open)
    {
        toggleModalFragment(AppbarTarget.ZONE_SETTINGS.tag, open);
    }

    /**
     * @param open Whether to toggle the tab list open (on) or closed (off).
     */
    public void toggleTabs(final boolean open)
    {
        toggleModalFragment(AppbarTarget.TABS.tag, open);
    }

    /**
     * @param fragmentTag Fragment tag matching one of the {@link AppbarTarget} tags.
     * @param show        Whether to show or hide fragment.
     */
    private void toggleModalFragment(@NonNull final String fragmentTag, final boolean show)
    {
        // Shows or hides with no fragment arguments.
        toggleModalFragment(fragmentTag, show, null);
    }

    /**
     * @param fragmentTag Fragment tag matching one of the {@link AppbarTarget} tags.
     * @param show        Whether to show or hide fragment.
     */
    private void toggleModalFragment(@NonNull final String fragmentTag, final boolean show,
                                     @Nullable final Bundle fragmentArgs)
    {
        // A new transaction is begun on each call; the early returns below leave it uncommitted.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (show) {
            if (currentModalFragment != null) {
                // Asking to show the modal that is already open does nothing, while a different
                // open modal is removed in the same transaction as the new one is added.
                if (fragmentTag.equals(currentModalFragment.getTag())) {
                    // Already showing - do nothing
                    return;
                }
                // Remove previous one
                ft.remove(currentModalFragment);
            }

            // Each call creates a new modal fragment instance, so its state starts fresh.
            if (fragmentTag.equals(AppbarTarget.ZONE_SETTINGS.tag)) {
                currentModalFragment = new ZoneSettingsFragment();
            }
            else if (fragmentTag.equals(AppbarTarget.TABS.tag)) {
                currentModalFragment = new TabsFragment();
            }
            else if (fragmentTag.equals(AppbarTarget.LOCATIONS.tag)) {
                currentModalFragment = new LocationsFragment();
            }
            else {
                // A tag that is not zone settings, tabs or locations throws instead of adding
                // anything.
                throw new RuntimeException("Unhandled modal fragment creation for tag: " + fragmentTag);
            }

            // Arguments may be null; for locations they carry the sourceTarget used when closing.
            currentModalFragment.setArguments(fragmentArgs);
            // The pane fragment is hidden under the modal and is shown again when the modal
            // closes.
            ft.hide(currentFragment);
            ft.add(R.id.fragment_content, currentModalFragment, fragmentTag);
        }
        else {
            // Hiding applies only when the tag matches the open modal; any other tag returns
            // without change.
            if ((currentModalFragment != null) && (fragmentTag.equals(currentModalFragment.getTag()))) {
                Bundle args = currentModalFragment.getArguments();

                if ((args != null) && args.containsKey("sourceTarget")) {
                    // sourceTarget holds the ordinal of the app bar target when locations were
                    // opened; opened from zone settings, closing locations reopens zone settings,
                    // and the show path removes locations in the same transaction.
                    AppbarTarget target = AppbarTarget.values()[args.getInt("sourceTarget",
                                                                            AppbarTarget.HOME.ordinal())];

                    if (target == AppbarTarget.ZONE_SETTINGS) {
                        toggleModalFragment(target.tag, true);
                        return;
                    }
                }

                ft.remove(currentModalFragment);
                ft.show(currentFragment);
                currentModalFragment = null;
            }
            else {
                // Already gone, don't care which is which
                return;
            }
        }

        // The drawer lock is updated from the new modal state before committing; state loss is
        // allowed so the toggle does not throw once state has been saved.
        updateDrawer();
        ft.commitAllowingStateLoss();
    }

    /**
     * @param location         The selected location.
     * @param requiresPurchase Checked at click-time to force purchase.
     */
    public void onLocationSelected(@NonNull final Location location, final boolean requiresPurchase)
    {
        // A location that requires purchase starts the purchase tour with the location in the args
        // and leaves the zone and the modal as they are.
        if (requiresPurchase) {
            Bundle args = new Bundle();
            args.putParcelable("tenta.locatoin", location);
            startPurchaseTour(args);
            return;
        }

        // A copy of the active zone gets the new location id, written through the instant context,
        // and is handed to the app bar; the locations modal is then closed.
        Zone zone = new Zone(getActiveZone());
        zone.setLocationId(instant, location.getId());
        appBar.setZone(zone);

        toggleModalFragment(AppbarTarget.LOCATIONS.tag, false);
    }

    @Override
    public void onReparentStart(@NonNull final ViewGroup viewGroup, final boolean open)
    {
        // Opening restores the regular list background; closing uses the status bar colour while
        // the views are reparented.
        if (open) {
            resetContentBackground();
        }
        else {
            setContentBackground(R.color.statusbar_background);
        }

        // Fade, bounds, transform and image changes run together over 250 ms on the content layout
        // for the reparent step that follows.
        TransitionSet transitionSet =
                new TransitionSet().addTransition(new Fade())
                                   .addTransition(new ChangeBounds())
                                   .addTransition(new ChangeTransform())
                                   .addTransition(new ChangeImageTransform());

        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER).setDuration(250);

        TransitionManager.beginDelayedTransition(content, transitionSet);

        // When opening, the app bar target follows the pane fragment's tag and the bottom bar is
        // shown again.
        if (open) {
            appBar.setTarget(AppbarTarget.byTag(currentFragment.getTag()));
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReparentEnd(@NonNull final ViewGroup viewGroup, final boolean open)
    {
        // A finished close sets the app bar to zone settings and hides the bottom bar;
        // onResumingFragments reuses this to restore an open zone settings screen.
        if (!open) {
            appBar.setTarget(AppbarTarget.ZONE_SETTINGS);
            bottomBar.setVisibility(View.GONE);
        }
        else {
            // A finished open expands the app bar 200 ms later.
            content.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    appBar.setExpanded(true);
                }
            }, 200);
        }
    }

    @Override
    public void onLockedLocationClicked(@NonNull final Location location)
    {
    }

    @Override
    public void onLocationDropdownClicked()
    {
        // The app bar target's ordinal is stored so closing locations can return to where they
        // were opened from.
        Bundle args = new Bundle();
        args.putInt("sourceTarget", appBar.getTarget().ordinal());
        toggleModalFragment(AppbarTarget.LOCATIONS.tag, true, args);
    }

    /**
     * @see IMimicManager.MimicConnectionCallback#onMimicStateChanged(int, IMimicManager.MimicState)
     */
    @Override
    public void onMimicStateChanged(final int locationId, @NonNull final IMimicManager.MimicState state)
    {
        // State changes are ignored while finishing or when no zone is active, for example before
        // the app bar exists.
        if (isFinishing()) {
            return;
        }
        Zone zone = getActiveZone();

        if (zone == null) {
            return;
        }

        // Webviews follow the mimic connection state while the VPN is on.
        if (zone.isVpnOn()) {
            // With the zone's VPN on, web views are forced offline unless the mimic link is
            // connected.
            XWalkView.forceConnectivityState(state.isConnected());
        }

        if (state.isConnectedOrConnecting()) {
            // A connected or connecting state ends any reconnect attempt in progress.
            mimicReconnecting = false;
        }
        else if ((state == IMimicManager.MimicState.DISCONNECTING) || (state ==
                                                                       IMimicManager.MimicState.DISCONNECTED)) {
            // A disconnect triggers the reconnect check with the current network availability.
            checkReopenMimicConnection(zone, NetworkStatusReceiver.isConnected(this), state, "mimicchange");
        }

        mimicNotification.updateState(this, getActiveZone(), state);

        // Only CONNECTED and DISCONNECTED are recorded, with the connected flag; any error from
        // recording is swallowed.
        try {
            if ((state == IMimicManager.MimicState.CONNECTED) || (state == IMimicManager.MimicState.DISCONNECTED)) {
                InteractionUtils.record(InteractionUtils.IT.ZONE_CONNECTION_CHANGE,
                                        getApplication(),
                                        locationId,
                                        (state == IMimicManager.MimicState.CONNECTED));
            }
        }
        catch (Throwable t) {
            // Clean crash guard.
        }
    }

    /**
     * @see IMimicManager.MimicConnectionCallback#onMimicStatsUpdated(int, long, long)
     */
    @Override
    public void onMimicStatsUpdated(final int locationId, final long inBytes, final long outBytes)
    {
        // Traffic counters for the location are passed straight to the notification.
        mimicNotification.updateStats(this, getActiveZone(), inBytes, outBytes);
    }

    @Override
    public void onNetworkChanged(@NonNull final SavedNetworkInfo info, @Nullable final NetworkInfo networkInfo)
    {
        // Pro users get their member button refreshed on every network change.
        if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
            appBar.getContent().updateMemberButton();
        }

        Zone active = getActiveZone();

        if (active == null) {
            return;
        }

        // A connected mimic link is checked against real availability, so going offline
        // disconnects it; a link that is not connected is checked only when the network is back,
        // with availability passed as true.
        boolean available = info.connected;
        IMimicManager.MimicState state = MimicManager.forBrowser().getCurrentState(active);

        if (state == IMimicManager.MimicState.CONNECTED) {
            checkReopenMimicConnection(active, available, state, "networkchange mimic on");
        }
        else if (available) {
            checkReopenMimicConnection(active, true, state, "networkchange mimic off");
        }

        // The notification is updated even when no check ran.
        mimicNotification.updateState(this, getActiveZone(), state);
    }

    /**
     * Reconnect or disconnect mimic according to network availability.
     *
     * @param active           The active zone.
     * @param networkAvailable Whether the network is connected.
     * @param state            Reported state.
     */
    @SuppressWarnings("UnusedParameters")
    private void checkReopenMimicConnection(@NonNull final Zone active,
                                            final boolean networkAvailable,
                                            @NonNull final IMimicManager.MimicState state,
                                            String logsource)
    {
        // A check right after a reconnect attempt only clears the flag, so the disconnect reported
        // during that reconnect does not start another one.
        if (mimicReconnecting) {
            mimicReconnecting = false;
        }
        else {
            if (networkAvailable) {
                // With the network up, a reconnect is started only for a zone with VPN on, and web
                // views stay offline while it runs; with VPN off they are marked online and
                // nothing connects.
                mimicReconnecting = active.isVpnOn();
                XWalkView.forceConnectivityState(!mimicReconnecting);

                if (mimicReconnecting) {
                    MimicManager.forBrowser().connect(this, active.getLocationId(), active.getDNSId());
                }
            }
            else {
                // OFFLINE
                XWalkView.forceConnectivityState(false);

                // Offline, web views are marked offline and a connected or connecting VPN link is
                // disconnected.
                boolean disconnecting = active.isVpnOn() && state.isConnectedOrConnecting();

                if (disconnecting) {
                    MimicManager.forBrowser().disconnect(active.getLocationId());
                }

                mimicReconnecting = false;
            }
        }
    }

    @Override
    public void onVpnStateChanged(final Location location, @NonNull final OpenVPNServiceBase.VpnState state)
    {
        // The member button is refreshed on any VPN state change, guarded for an app bar or
        // content that is not set up yet.
        if (appBar != null) {
            AppBarContent appBarContent = appBar.getContent();

            if (appBarContent != null) {
                appBarContent.updateMemberButton();
            }
        }
    }

    @Override
    public void onVpnTurnedOff(final Location location)
    {
        // Same refresh as onVpnStateChanged when the VPN is turned off.
        if (appBar != null) {
            AppBarContent appBarContent = appBar.getContent();

            if (appBarContent != null) {
                appBarContent.updateMemberButton();
            }
        }
    }

    /**
     * @param tab The tab to open.
     */
    @Override
    public void onTabClicked(@NonNull final Tab tab)
    {
        // Blank tabs open the home screen, other tabs their browser.
        openTab(tab);
    }

    /**
     * @see ZoneSelectorSidebar.Listener#onZoneClicked(Zone, Tab)
     */
    @Override
    public void onZoneClicked(@NonNull final Zone zone, @Nullable final Tab tab)
    {
        // The zone is reloaded by id, so the active zone gets stored data rather than the
        // sidebar's copy; then home is shown and the clicked tab, if any, becomes active.
        setZone((Zone)ZoneDataSource.getData(instant, ITentaData.Type.ZONE, zone.getId()));

        showHomescreen();

        if (tab != null) {
            setActiveTab(tab);
        }
    }

    /**
     * @see ZoneSelectorSidebar.Listener#onCreateZoneClicked()
     */
    @Override
    public void onCreateZoneClicked()
    {
        // The snackbar with a settings action appears only when a zone was created.
        if (createZone()) {
            Snackbar snackbar = Snackbar.make(appBar, R.string.new_zone_created, Snackbar.LENGTH_LONG);

            snackbar.setAction(R.string.settings, new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    toggleZoneSettings(true);
                }
            });

            showSnack(snackbar);
        }
    }

    /**
     * @see ZoneSelectorSidebar.Listener#onCreateTabClicked()
     */
    @Override
    public void onCreateTabClicked()
    {
        addNewTab();
    }

    /**
     * @see ZoneSelectorSidebar.Listener#onSeeAllTabsClicked()
     */
    @Override
    public void onSeeAllTabsClicked()
    {
        toggleTabs(true);
    }

    /**
     * @see ZoneSelectorSidebar.Listener#onGlobalSettingsClicked()
     */
    @Override
    public void onGlobalSettingsClicked()
    {
        openGlobalSettings(0);
    }

    @Override
    protected void onProChanged(final boolean isPro)
    {
        super.onProChanged(isPro);
        // The member button reflects the new pro state.
        appBar.getContent().updateMemberButton();
    }

    @Override
    public boolean mustValidate()
    {
        // Returns true for this activity.
        return true;
    }

    /**
     * @param v The custom view.
     * @see CustomDialog.CustomDialogCallback#onSetupLayout(View)
     */
    @Override
    public void onSetupLayout(@NonNull final View v)
    {
        // Each paragraph of the custom dialog gets its leading vector icon; ids missing from the
        // layout are skipped.
        setupDialogParagraph(v, R.id.tv_dialogcontent_vpn, R.drawable.ic_vpn_cyan_24px);
        setupDialogParagraph(v, R.id.tv_dialogcontent_dns, R.drawable.ic_dns_cyan_24px);
        setupDialogParagraph(v, R.id.tv_dialogcontent_ad, R.drawable.ic_ad_block_cyan_24px);
        setupDialogParagraph(v, R.id.tv_dialogcontent_visibility, R.drawable.ic_visibility_off_cyan_24px);
        setupDialogParagraph(v, R.id.tv_dialogcontent_search, R.drawable.ic_search_cyan_24px);
        setupDialogParagraph(v, R.id.tv_dialogcontent_delete, R.drawable.ic_delete_cyan_24px);
    }

    @Override
    public void onPositiveClicked(final DialogFragment dialog)
    {
        // For custom dialogs, tags starting with "si.accessed.mode." store true under the tag
        // itself, and the two purchase dialogs start the purchase tour with product 0.
        if (dialog instanceof CustomDialog) {
            String tag = dialog.getTag();

            if (tag != null) {
                if (tag.startsWith("si.accessed.mode.")) {
                    DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, this).setValue(dialog.getTag(),
                                                                                            Boolean.toString(true));
                }
                else if (tag.equals("deviceWideDialog") || (tag.equals("customDnsDialog"))) {
                    Bundle args = new Bundle();
                    args.putInt("Tenta.Key.Purchase.Product", 0);
                    startPurchaseTour(args);
                }
            }
        }

        // The dialog is dismissed whatever its type or tag.
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked(final DialogFragment dialog)
    {
        if (dialog instanceof CustomDialog) {
            String tag = dialog.getTag();

            // Declining either purchase dialog still starts the purchase tour, with no product
            // argument.
            if ((tag != null) && (tag.equals("deviceWideDialog") || (tag.equals("customDnsDialog")))) {
                startPurchaseTour(null);
            }
        }

        dialog.dismiss();
    }

    @Override
    public void onDismissed(final DialogFragment dialog)
    {
        // Noop.
    }

    /**
     * @param layout Inflated view.
     * @param resId  TextView id.
     * @param icon   TextView leading drawable resource id.
     */
    private void setupDialogParagraph(@NonNull final View layout, @IdRes int resId, @DrawableRes int icon)
    {
        // Missing views are skipped; the icon goes to the start position of the text.
        TextView view = layout.findViewById(resId);

        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), icon, null),
                                                         null, null, null);
        }
    }

    /**
     * @return {@code true} if intro subroutine has been taken care of.
     */
    private boolean checkFirstAccess()
    {
        // The flag is written before anything is shown, so even if the intro throws it is not
        // offered again.
        boolean accessed = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        if (!sp.getBoolean(KEY_FIRST_ACCESS_DONE, false)) {
            sp.edit().putBoolean(KEY_FIRST_ACCESS_DONE, true).apply();

            // Catch any exceptions here as well, to be certain things work as expected on production.
            try {
                // Returns true only on the first access and only when the referral intro was not
                // shown and the intro tooltips were queued; every later call returns false.
                if (!ReferralIntro.showIfNeeded(this)) {
                    showTooltips(R.array.tooltip_group_intro);
                    accessed = true;
                }
            }
            catch(Exception e) {
                // Ignorable
            }

        }

        return accessed;
    }

    /**
     * Snack is anchored above the bottom bar when it is visible.
     *
     * @param snackbar The snackbar to show.
     */
    public void showSnack(@NonNull Snackbar snackbar)
    {
        // With the bottom bar visible the snackbar is anchored above it; otherwise its default
        // position is used.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams)snackbar.getView().getLayoutParams();

            params.setAnchorId(R.id.bottom_bar);
            params.gravity = Gravity.TOP;
        }

        snackbar.show();
    }

    @Override
    protected void showTooltips(final int tooltipGroup)
    {
        // The VPN card has to be open before its tooltips are shown.
        if (tooltipGroup == R.array.tooltip_group_vpnchange) {
            // The VPN card is opened first, because the vpnchange tooltips point at views inside
            // it.
            currentFragment.toggleVpnCard(true, false);
        }

        // Tooltips are built 200 ms later, after the card and layout have settled.
        appBar.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showTooltipsInner(tooltipGroup);
            }
        }, 200);
    }

    public void expandAppBar() {
        // Expands the app bar without animation.
        appBar.setExpanded(true, false);
    }

    protected void showTooltipsInner(final int tooltipGroup)
    {
        // The group is reset before its tooltips are queued.
        TooltipView.ConfigQueue.resetTooltipGroup(this, tooltipGroup);

        switch (tooltipGroup) {
            // The intro queues four tooltips in a row on the VPN control, menu button, container
            // and card, attached to the drawer's parent so they draw over the drawer.
            case R.array.tooltip_group_intro:
                TooltipView.ConfigQueue.create().add(R.string.tooltip_settings_intro_0_key,
                                                     R.string.tooltip_settings_intro_0_title,
                                                     0,
                                                     R.id.vpn,
                                                     null).add(R.string.tooltip_settings_intro_1_key,
                                                               R.string.tooltip_settings_intro_1_title,
                                                               0,
                                                               R.id.btn_menu,
                                                               null).add(R.string.tooltip_settings_intro_2_key,
                                                                         R.string.tooltip_settings_intro_2_title,
                                                                         0,
                                                                         R.id.container,
                                                                         null,
                                                                         1).add(
                        R.string.tooltip_settings_intro_3_key,
                        R.string.tooltip_settings_intro_3_title,
                        0,
                        R.id.card,
                        null).attach(this, (ViewGroup)findViewById(R.id.drawer).getParent(), null);
                break;
            case R.array.tooltip_group_videodownload:
                // openBrowser makes a browser fragment current, and the listener attached below to
                // that fragment is what shows the tooltip.
                openBrowser("https://help.example/how-to-download-videos");

                BrowserFragment.PageLoadedListener listener = new BrowserFragment.PageLoadedListener()
                {
                    @Override
                    public void onPageLoaded(@NonNull final String url) {
                        // The listener removes itself on the first page load, so it fires once,
                        // and shows the downloader tooltip only if that load is the help page just
                        // opened.
                        if (currentFragment instanceof BrowserFragment) {
                            ((BrowserFragment)currentFragment).setPageLoadedListener(null);
                        }

                        if (!url.equals("https://help.example/how-to-download-videos")) {
                            return;
                        }

                        TooltipView.ConfigQueue.create().add(
                                R.string.tooltip_settings_videodownload_0_key,
                                R.string.tooltip_settings_videodownload_0_title,
                                R.string.tooltip_settings_videodownload_0_body,
                                R.id.downloader,
                                new TooltipView.TooltipCallback(true)
                                {
                                    @Override
                                    protected void onCloseTooltip(@NonNull final TooltipView view)
                                    {
                                        view.close();
                                    }
                                }).attach(HomeActivity.this, (ViewGroup)findViewById(R.id.main_content).getParent(), null);
                    }
                };

                ((BrowserFragment)currentFragment).setPageLoadedListener(listener);

                break;
            case R.array.tooltip_group_newzone:
                // The new zone tooltips point at the app bar button, whose target stays clickable,
                // and then at the app bar.
                TooltipView.ConfigQueue.create().add(R.string.tooltip_settings_newzone_0_key,
                                                     R.string.tooltip_settings_newzone_0_title,
                                                     R.string.tooltip_settings_newzone_0_body,
                                                     R.id.btn_appbar,
                                                     new TooltipView.TargetClickableCallback()).add(
                        R.string.tooltip_settings_newzone_1_key,
                        R.string.tooltip_settings_newzone_1_title,
                        R.string.tooltip_settings_newzone_1_body,
                        R.id.top_app_bar,
                        null).attach(this, (ViewGroup)findViewById(R.id.drawer).getParent(), null);
                break;
            case R.array.tooltip_group_pinchange:
                // After the menu button tooltip, closing the settings tooltip opens global
                // settings with this tooltip group, so the sequence continues there.
                TooltipView.ConfigQueue.create().add(R.string.tooltip_settings_pinchange_0_key,
                                                     R.string.tooltip_settings_pinchange_0_title,
                                                     R.string.tooltip_settings_pinchange_0_body,
                                                     R.id.btn_menu,
                                                     new TooltipView.TargetClickableCallback(200)).add(
                        R.string.tooltip_settings_pinchange_1_key,
                        R.string.tooltip_settings_pinchange_1_title,
                        0,
                        R.id.btn_settings,
                        new TooltipView.TooltipCallback(true)
                        {
                            @Override
                            protected void onCloseTooltip(@NonNull final TooltipView view)
                            {
                                view.close();
                                openGlobalSettings(0, tooltipGroup);
                            }
                        }).attach(this, (ViewGroup)findViewById(R.id.main_content).getParent(), null);
                break;
            case R.array.tooltip_group_vpnchange:
                // Closing the VPN card tooltip fades it before the default close; a second tooltip
                // then points at the location dropdown.
                TooltipView.ConfigQueue.create().add(R.string.tooltip_settings_vpnchange_0_key,
                                                     R.string.tooltip_settings_vpnchange_0_title,
                                                     R.string.tooltip_settings_vpnchange_0_body,
                                                     R.id.vpn_card,
                                                     new TooltipView.TargetClickableCallback(1200)
                                                     {
                                                         @Override
                                                         protected void onCloseTooltip(@NonNull final TooltipView view)
                                                         {
                                                             fadeTooltip(view);
                                                             super.onCloseTooltip(view);
                                                         }
                                                     }).add(R.string.tooltip_settings_vpnchange_1_key,
                                                            R.string.tooltip_settings_vpnchange_1_title,
                                                            0,
                                                            R.id.location_dropdown,
                                                            new TooltipView.TooltipCallback(false, 200)
                                                            {
                                                                @Override
                                                                protected void onCloseTooltip(@NonNull final TooltipView view)
                                                                {
                                                                    view.close();
                                                                }
                                                            }).attach(this, (ViewGroup)findViewById(R.id.main_content).getParent(), null);
                break;
        }
    }

    protected void checkVideoDownloaderTooltip()
    {
        // The second video download tooltip is queued only after the first one was shown and the
        // second was not yet.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean 
            queue = sp.getBoolean(getString(R.string.tooltip_settings_videodownload_0_key), false) &&
                  !sp.getBoolean(getString(R.string.tooltip_settings_videodownload_1_key), false);

        if (queue) {
            TooltipView.ConfigQueue.create().
                add(R.string.tooltip_settings_videodownload_1_key,
                    R.string.tooltip_settings_videodownload_1_title,
                    R.string.tooltip_settings_videodownload_1_body,
                    R.id.btn_menu,
                    new TooltipView.TooltipCallback(true)
                    {
                        @Override
                        protected void onCloseTooltip(@NonNull final TooltipView view)
                        {
                            view.close();
                        }
                    }).attach(this, (ViewGroup)findViewById(R.id.main_content).getParent(), null);
        }
    }

    @Override
    public void onDrawerSlide(@NonNull final View drawerView, final float slideOffset)
    {
    }

    @Override
    public void onDrawerOpened(@NonNull final View drawerView)
    {
        // Each time the drawer opens, the sidebar is loaded with the active zone and tab.
        zoneSelectorSidebar.open(getActiveZone(), getActiveTab());
    }

    @Override
    public void onDrawerClosed(@NonNull final View drawerView)
    {
    }

    @Override
    public void onDrawerStateChanged(final int newState)
    {
    }

    private void setZone(final Zone zone)
    {
        // Null zones and the zone already active are ignored; otherwise the app bar takes the zone
        // and the pane fragment refreshes its tab count.
        if ((zone != null) && (!zone.equals(getActiveZone()))) {
            appBar.setZone(zone);
            if(currentFragment != null) currentFragment.onTabCountChanged();
        }
    }

    public void openTab(@NonNull final Tab tab)
    {
        // A blank tab has no browser: it becomes active and the home screen is shown.
        if (tab.isBlank()) {
            setActiveTab(tab);
            showHomescreen();
        }
        else {
            openBrowser(tab);
        }
    }

    /**
     * Shows the browser for the tab and makes the tab active.
     *
     * @param tab The tab to open.
     */
    private void openBrowser(@Nullable final Tab tab)
    {
        // Null tabs are ignored.
        if (tab == null) {
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // The browser fragment is found or added in this transaction, the tab is made active, and
        // showFragment swaps the pane before the commit.
        final BrowserFragment fragment = getBrowserForTab(fm, ft, tab);
        setActiveTab(tab);
        showFragment(ft, fragment);
        ft.commitAllowingStateLoss();
    }

    public void openBrowser(@Nullable final String url)
    {
        Tab tab = getActiveTab();

        // A blank active tab is reused by setting its url; otherwise a new tab is created with the
        // url, and the title is set to the url either way.
        if (!tab.isBlank()) {
            tab = createTab(url);
        }
        else {
            tab.getCurrentAddress().setUrl(instant, url);
        }

        tab.getCurrentAddress().setTitle(instant, url);

        openBrowser(tab);
    }

    private boolean createZone()
    {
        // Success means a zone was created, in which case it and its tab are added to the sidebar.
        TentaActivity.CreateZoneResult czr = createZone(this);
        boolean success = (czr.zone != null);

        if (success) {
            zoneSelectorSidebar.addZone(czr.zone, czr.tab);
        }

        return success;
    }

    @Override
    @Nullable
    public Zone getActiveZone()
    {
        // Reads the zone from the app bar's VPN card; null before init has set the app bar.
        return appBar == null
               ? null
               : appBar.getContent().getVpnCard().getActiveZone();
    }

    @Override
    @Nullable
    public Location getActiveLocation()
    {
        return appBar == null
               ? null
               : appBar.getContent().getVpnCard().getActiveLocation();
    }

    @NonNull
    public Tab getActiveTab()
    {
        return activeTab;
    }

    private void setActiveTab(@NonNull final Tab tab)
    {
        // The tab returned by setLastAccessTime is stored, not the argument.
        activeTab = tab.setLastAccessTime(instant, System.currentTimeMillis());
   }

    /**
     * @return Last accessed tab of the active zone or a new blank one.
     */
    private Tab getLastTab()
    {
        // Asks for at most one tab of the active zone; with none a blank tab is created in that
        // zone.
        List<Tab> visible = TabDatasource.getTabsForZone(instant, getActiveZone().getId(), 1);
        return visible.isEmpty()
               ? createTab(getActiveZone(), null, instant)
               : visible.get(0);
    }

    public Tab createTab(@Nullable final String url)
    {
        // Creates the tab in the active zone and refreshes tab counts in the shown fragment.
        Tab tab = createTab(getActiveZone(), url, instant);
        notifyTabCountChanged();
        return tab;
    }

    public void addNewTab()
    {
        Tab newtab = createTab(null);
        openTab(newtab);
    }

    @Nullable
    public Tab closeTab(@NonNull final Tab tab, final boolean... showHome)
    {
        // The tab's own zone is loaded, which may differ from the active zone.
        Zone zone = (Zone)ZoneDataSource.getData(instant, ITentaData.Type.ZONE, tab.getZoneId());
        Tab replacement = null;

        // Nothing else happens and null is returned when the tab could not be removed.
        if (TabDatasource.removeData(instant, tab)) {
            zone.setTabCount(zone.getTabCount() - 1);

            // Closing the last tab of a zone creates a blank replacement tab, which is returned.
            if (zone.getTabCount() == 0) {
                replacement = TentaActivity.createTab(this, zone, null, instant);
            }

            // History for the tab is cleared in the listener's Runnable, which runs once the web
            // view extensions are ready.
            XWalkExtensionsInit.getInstance().listen(new Runnable()
            {
                @Override
                public void run()
                {
                    MetaFsHelpers.HISTORY_HELPER.clearForTab(zone.getId(), tab.getId());
                }
            });

            ImageCleanupHelper.cleanup(this);

            // When the closed tab was the active one, the zone's last tab, or a new blank one,
            // becomes active.
            if (getActiveTab().getId() == tab.getId()) {
                setActiveTab(getLastTab());
            }

            // showHome is optional; passing true shows the home screen.
            if ((showHome != null) && (showHome.length > 0) && (showHome[0])) {
                showHomescreen();
            }

            notifyTabCountChanged();

            // The sidebar is reloaded only when the tab belonged to a zone other than the active
            // one.
            if (getActiveZone().getId() != zone.getId()) {
                zoneSelectorSidebar.loadData();
            }

            // The tab's browser fragment, if any, is removed last.
            removeBrowserForTab(tab);
        }

        return replacement;
    }

    /**
     * This is not like processing the intent and opening a browser but opening a link to
     * another app, possibly disposing the browser.
     *
     * @param disposing Optional: Current tab to dispose, if any.
     * @param url       Mandatory: Target deep link.
     */
    public void handleDeepLink(@Nullable final Tab disposing, @NonNull final String url)
    {
        if (disposing != null) {
            // The disposed tab is closed with the home screen shown before the link is handed to
            // another app.
            closeTab(disposing, true);
        }

        Uri uri = Uri.parse(url);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        }
        catch (Exception e) {
            // When no app can take the link, the toast shows only the part before the first
            // question mark, so for a link of the form a?b only a is shown.
            Toast.makeText(this,
                           getString(R.string.unhandled_intent, uri.toString().split("\\?")[0]),
                           Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyTabCountChanged()
    {
        // Tab count changes go to the modal fragment when one is open, otherwise to the pane
        // fragment.
        if (currentModalFragment != null) {
            currentModalFragment.onTabCountChanged();
        }
        else {
            currentFragment.onTabCountChanged();
        }
    }

    /**
     * Set current fragment and manage existing ones.
     */
    public void showHomescreen()
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The home fragment is found or added and swapped into the pane like any browser.
        showFragment(ft, getHomeFragment(fm, ft));
        ft.commitAllowingStateLoss();
    }

    /**
     * @param ft                    The active transaction.
     * @param target                The target fragment.
     */
    private void showFragment(@NonNull final FragmentTransaction ft, @NonNull final ATentaFragment target)
    {
        // Hide current fragment.
        if (!currentFragment.isHidden()) {
            // The old pane fragment is hidden, not removed, so its state is kept for later.
            ft.hide(currentFragment);
        }

        // If modal fragment was left open it must be closed.
        if (currentModalFragment != null) {
            // Any open modal is removed in the same transaction.
            ft.remove(currentModalFragment);
            currentModalFragment = null;
        }

        ft.show(target);
        currentFragment = target;

        // The new fragment starts with the current keyboard state.
        currentFragment.keypadVisible = isKeypadOpened();

        // The drawer lock is recomputed for the new pane fragment.
        updateDrawer();
    }

    public void updateDrawer()
    {
        boolean allowDrawerOpen;

        // With a modal open, the drawer may be opened only over the tab list.
        if (currentModalFragment != null) {
            // For now: open only for tabs.
            allowDrawerOpen = currentModalFragment instanceof TabsFragment;
        }
        else {
            // Without a modal, the drawer is allowed on the home fragment, or on a browser
            // fragment only while the app bar is expanded and snapping.
            allowDrawerOpen =
                    (currentFragment instanceof HomeFragment) || ((currentFragment instanceof BrowserFragment) &&
                                                                  (appBar.isExpanded()) && (appBar.isSnapping()));
        }

        drawer.setDrawerLockMode(allowDrawerOpen ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Opens global settings, optionally on a given page and with a given tooltip group.
     */
    public void openGlobalSettings(@StringRes int fragment, int... focusTooltip)
    {
        // The menu is closed first if it exists.
        if (menuContainer != null) {
            toggleMenu(false);
        }

        Intent intent = new Intent(this, GlobalSettingsActivity.class);
        // A page title of 0 opens the default page; a tooltip group is added only when its first
        // value is nonzero.
        if (fragment != 0) {
            intent.putExtra("Tenta.Key.GS.CurrentFragment.TITLE", fragment);
        }
        if (focusTooltip != null && focusTooltip.length > 0 && focusTooltip[0] != 0) {
            intent.putExtra("Tenta.Key.Tooltip", focusTooltip[0]);
        }

        // The request is started from a fragment, which is why onActivityResult masks the code to
        // 16 bits before matching 530.
        Fragment caller = (currentModalFragment != null) ? currentModalFragment : currentFragment;
        caller.startActivityForResult(intent, 530);
    }

    /**
     * @return Whether keypad is currently open.
     */
    public boolean isKeypadOpened()
    {
        return keypadOpened;
    }

    /**
     * @return The main overlay.
     */
    public DecorOverlay getMainOverlay()
    {
        return mainOverlay;
    }

    @Nullable
    public OverlayContainer getAutocompleteContainer()
    {
        return autocompleteContainer;
    }

    private void setEnableMenuItem(int id, boolean enable)
    {
        // A disabled item keeps its view but its icon and label are drawn at 20% opacity.
        ViewGroup obj = findViewById(id);
        obj.setEnabled(enable);

        if (enable) {
            obj.findViewById(R.id.menu_item_icon).setAlpha(1.0f);
            obj.findViewById(R.id.menu_item_label).setAlpha(1.0f);
        }
        else {
            obj.findViewById(R.id.menu_item_icon).setAlpha(0.2f);
            obj.findViewById(R.id.menu_item_label).setAlpha(0.2f);
        }
    }

    /**
     * Either shows the menu if hidden or dismisses it.
     */
    public void toggleMenu()
    {
        // Closing the menu re-enables the app bar and brings back the main bottom bar buttons.
        if (isMenuVisible()) {
            appBar.setEnabled(true);
            bottomBar.showMainButtons();
            menuContainer.toggle(false, menuOverlayHandler, null);
        }
        else {
            // Opening disables the app bar, shows the menu buttons, refreshes the zone header and
            // the fragment's badge icons.
            appBar.setEnabled(false);
            bottomBar.showMenuButtons();
            updateMenuZone();
            currentFragment.updateMediaVaultBadgeIcon();
            currentFragment.updateNotificationsBadgeIcon();

            // Page actions are enabled on a browser fragment, which also refreshes its user agent
            // and bookmark items, and disabled on the home fragment.
            if (currentFragment instanceof BrowserFragment) {
                setEnableMenuItem(R.id.bmi_share, true);
                setEnableMenuItem(R.id.bmi_add_to, true);
                setEnableMenuItem(R.id.bmi_refresh, true);
                setEnableMenuItem(R.id.bmi_nuke_this_site, true);
                setEnableMenuItem(R.id.bmi_find_in_page, true);
                setEnableMenuItem(R.id.bmi_desktop_version, true);
                setEnableMenuItem(R.id.bmi_print, true);
                ((BrowserFragment)currentFragment).updateToggleUserAgentMenu();
                ((BrowserFragment)currentFragment).updateBookmarkedState();
            }
            else if (currentFragment instanceof HomeFragment) {
                setEnableMenuItem(R.id.bmi_share, false);
                setEnableMenuItem(R.id.bmi_add_to, false);
                setEnableMenuItem(R.id.bmi_refresh, false);
                setEnableMenuItem(R.id.bmi_nuke_this_site, false);
                setEnableMenuItem(R.id.bmi_find_in_page, false);
                setEnableMenuItem(R.id.bmi_desktop_version, false);
                setEnableMenuItem(R.id.bmi_print, false);
            }

            menuContainer.toggle(true, menuOverlayHandler, null);
        }
    }

    /**
     * Will toggle only if changing mode, not if existing mode.
     *
     * @param visible Whether the menu should show or close.
     */
    private boolean toggleMenu(boolean visible)
    {
        // Toggles only when the menu's state differs from the one asked for; for example
        // toggleMenu(false) with the menu open closes it and returns true, and with it closed
        // returns false without change.
        boolean handled = isMenuVisible() != visible;

        if (handled) {
            toggleMenu();
        }

        return handled;
    }

    /**
     * @return Whether the menu overlay is visible.
     */
    private boolean isMenuVisible()
    {
        return menuContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Updates info for context menu header.
     */
    private void updateMenuZone()
    {
        final ImageView headerFlag = findViewById(R.id.header_flag);
        // The flag loads asynchronously into the header, with a white circle when loading fails.
        BitmapLoader.load(this,
                          TentaLocationUtils.getFlagUrl(getActiveZone().getCountryShort()),
                          new BitmapLoader.BitmapLoadedListener()
                          {
                              @Override
                              public void onBitmapLoaded(@NonNull final String url, @NonNull final Bitmap bitmap)
                              {
                                  headerFlag.setImageBitmap(bitmap);
                              }

                              @Override
                              public void onBitmapFailed(@Nullable String url)
                              {
                                  headerFlag.setImageResource(R.drawable.icon_white_circle);
                              }
                          });

        ((TextView)findViewById(R.id.header_title)).setText(getActiveZone().getName());
        ((TextView)findViewById(R.id.header_subtitle)).setText(getString(
                getActiveZone().getLocationId() != Integer.MAX_VALUE
                ? (getActiveZone().isVpnOn() ? R.string.location_on : R.string.location_off)
                : R.string.location_spinner_loading,
                getActiveZone().getCity(),
                getActiveZone().getCountryShort()));
        ((TextView)findViewById(R.id.header_subtitle)).setTextColor(ContextCompat.getColor(this,
                                                                                           getActiveZone().isVpnOn()
                                                                                           ? R.color.cyan
                                                                                           : R.color.fg_lgrey_on_dark));
    }

    public void nukeDomain(@NonNull final String domain)
    {
        // The domain goes to the nuke job in the "TA.Domain" argument; nukeReceiver hears when it
        // ends.
        Bundle args = new Bundle();
        args.putString("TA.Domain", domain);
        TentaAttendant.execute(this, TentaAttendant.Job.NUKE_DOMAIN, args);
    }

    /**
     * Called when a nuke has finished successfully.
     */
    public void onNukeFinished()
    {
        // After a nuke, images are cleaned, the zone reloaded, the nuke recorded with errors
        // swallowed, tab counts and the sidebar refreshed, and the home screen shown.
        ImageCleanupHelper.cleanup(this);
        appBar.reloadZone();
        try {
            InteractionUtils.record(InteractionUtils.IT.ZONE_NUKE, this, getActiveZone().getLocationId());
        }
        catch (Throwable t) {
            // Clean crash guard.
        }

        notifyTabCountChanged();
        zoneSelectorSidebar.loadData();
        showHomescreen();
    }

    @Override
    public void clearCookiesAndCache(@NonNull final Zone zone)
    {
        // Clearing runs in a modal background task.
        new ClearZoneCookiesAndCacheTask(this).execute(zone);
    }

    /**
     * @param zone Selected zone.
     */
    @SuppressWarnings("unchecked")
    public void closeAllTabs(@NonNull final Zone zone)
    {
        // Runs in a modal background task whose result updates tabs and removes the zone's
        // browsers.
        new CloseAllTabsTask(this).execute(zone);
    }

    /**
     * @param zone          The zone to destroy.
     */
    @SuppressWarnings("unchecked")
    public void deleteZone(@NonNull final Zone zone)
    {
        String title = getString(R.string.dlg_title_deletezone, zone.getName());
        // A separate database context is used here.
        DBContext instant = new DBContext(this, null);
        int zoneCount = ZoneDataSource.countData(instant, ITentaData.Type.ZONE);
        // Transfer targets are loaded only when the zone has notification sites; the zone itself
        // is then removed from the list.
        ArrayList<Zone> transferZones = 
            (NotificationSiteDataSource.countSitesForZone(instant, zone) > 0) ?
            ATentaDataSource.getAllData(instant, ITentaData.Type.ZONE) :
            new ArrayList<>();
        transferZones.remove(zone);
        boolean targetsEmpty = transferZones.isEmpty();
        int ok, cancel;
        String message;
        // With more than one zone the dialog asks with OK and Cancel; deleting the only zone uses
        // the single-zone text with Yes and No.
        if (zoneCount > 1) {
            message = getString(R.string.dlg_body_deletezone);
            ok = android.R.string.ok;
            cancel = android.R.string.cancel;
        }
        else {
            message = getString(R.string.dlg_body_deletezone_single);
            ok = R.string.yes;
            cancel = R.string.no;
        }

        // With no transfer targets a plain confirmation is shown; otherwise a custom dialog with a
        // zone spinner lets the sites move to another zone.
        DialogFragment dialog = targetsEmpty
               ? AlertDialogFragment.newInstance(new SimpleZoneRemovalListener(zone),
                                                 title,
                                                 message,
                                                 true,
                                                 ok,
                                                 cancel)
               : CustomDialogFragment.newInstance(new TransferredZoneRemovalListener(zone, message, transferZones),
                                                  title,
                                                  0,
                                                  R.layout.dlg_delete_zone,
                                                  true,
                                                  ok,
                                                  cancel);

        // Both dialogs are shown under the same fragment tag.
        dialog.show(getSupportFragmentManager(), "TentaDeleteZone");
    }

    /**
     * Resets the PIN and restarts from the intro screen.
     */
    private void clearPin()
    {
        Toast.makeText(this, R.string.toast_pin_reset, Toast.LENGTH_SHORT).show();

        // Failures while unregistering the application's receivers are ignored.
        try {
            ((TentaApplication)getApplication()).unregisterReceivers();
        }
        catch (Exception e) {
            // Ignorable
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored PIN is copied to the "changing" key and the PIN and its version are removed;
        // commit writes synchronously, before the activities are finished.
        sp.edit().putString("Tenta.Key.Pin.Changing", sp.getString("Tenta.Key.Pin", null))
          .remove("Tenta.Key.Pin")
          .remove("Tenta.Authentication.pin_version")
          .commit();

        // All activities of this task are finished and the intro activity is started.
        Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
        finishAffinity();
        startActivity(intent);
    }

    /**
     * Hands over to the reset activity.
     */
    private void reset()
    {
        // Finishes all activities of this task and starts the reset activity.
        Intent intent = new Intent(getApplicationContext(), ResetActivity.class);
        finishAffinity();
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_home;
    }

    /**
     * {@link BroadcastReceiver} that handles the event emitted when a nuke is complete.
     */
    private final class NukeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // onNukeFinished runs only when the broadcast says the job finished successfully.
            if (intent.getBooleanExtra("finished_successfully", false)) {
                onNukeFinished();
            }
        }
    }

    /**
     * Tracks whether the soft keyboard is open.
     */
    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            // The keypad counts as open from the share of the root view hidden below the visible
            // frame; for a 2000 px root and a frame bottom of 1500 px, 500 px is over 300 px, so
            // it is open.
            Rect visibleFrame = new Rect();
            content.getWindowVisibleDisplayFrame(visibleFrame);
            int height = content.getRootView().getHeight();
            // The keypad counts as open when it covers more than 15% of the screen.
            boolean opened = (height - visibleFrame.bottom) > (height * 0.15);

            // Layout passes that do not change the state are ignored.
            if (keypadOpened == opened) {
                return;
            }

            // An opening keyboard is tracked only while the address bar editor has focus, while a
            // closing one is always tracked; the pane fragment is told either way.
            if (((addressBar != null) && addressBar.getEditor().isFocused()) || !opened) {
                keypadOpened = opened;
                currentFragment.onKeypadToggle(opened);
            }
        }
    }

    /**
     * Confirmation listener for deleting a zone that has no notification sites to move.
     */
    private final class SimpleZoneRemovalListener implements TentaDialogListener
    {
        private final Zone zone;

        private SimpleZoneRemovalListener(final Zone zone)
        {
            this.zone = zone;
        }

        @Override
        public void onPositiveClicked(final DialogFragment dialog)
        {
            // The home screen is shown and zone settings closed before deletion starts in the
            // background.
            showHomescreen();
            toggleZoneSettings(false);
            new SimpleZoneRemovalTask(HomeActivity.this).execute(zone);
        }

        @Override
        public void onNegativeClicked(final DialogFragment dialog) {
            // Noop.
        }

        @Override
        public void onDismissed(final DialogFragment dialog) {
            // Noop.
        }
    }

    /**
     * Listener for the delete dialog that offers moving the zone's notification sites to another
     * zone.
     */
    private final class TransferredZoneRemovalListener implements CustomDialogFragment.CustomDialogListener
    {
        private final String message;
        private final ArrayList<Zone> transferTargets;
        private final Zone zone;
        /**
         * Set in setupBody when the dialog builds its body, and read when the positive button is
         * clicked.
         */
        private Spinner spinner;

        private TransferredZoneRemovalListener(final Zone zone,
                                               final String message,
                                               final ArrayList<Zone> targets)
        {
            this.zone = zone;
            this.message = message;
            this.transferTargets = targets;
        }

        @Override
        public void onPositiveClicked(final DialogFragment dialog)
        {
            // The spinner's selected zone is passed as the transfer target, then the dialog is
            // dismissed and the same home and settings steps as a simple removal follow.
            Zone transferTarget = (Zone)spinner.getSelectedItem();
            dialog.dismiss();
            showHomescreen();
            toggleZoneSettings(false);
            new TransferZoneRemovalTask(HomeActivity.this).execute(zone, transferTarget);
        }

        @Override
        public void onNegativeClicked(final DialogFragment dialog)
        {
            dialog.dismiss();
        }

        @Override
        public void onDismissed(final DialogFragment dialog) {
            // Noop.
        }

        @Override
        public void setupBody(final View content)
        {
            spinner = setupTransferDialogContent(content, message, transferTargets);
        }

        @NonNull
        private Spinner setupTransferDialogContent(@NonNull final View content,
                                                   String message,
                                                   ArrayList<Zone> targets) 
        {
            final TextView message_ =  content.findViewById(R.id.txt_message);
            final CheckBox checkBox = content.findViewById(R.id.chb_transfer);
            final Spinner spinner_ = content.findViewById(R.id.spinner_zones);
            // The adapter adds a blank zone to the end of the targets list it is given.
            TransferZoneAdapter adapter = new TransferZoneAdapter(targets);

            message_.setText(message);

            // The checkbox enables the spinner and shows it fully opaque, while unchecked it is
            // disabled at half opacity.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
                {
                    spinner_.setEnabled(isChecked);
                    spinner_.setAlpha(isChecked ? 1f : 0.5f);
                }
            });

            spinner_.setAdapter(adapter);
            // The selection is set to the count, which is the index of the blank zone the adapter
            // appended, so the spinner starts on the "choose zone" hint; it starts disabled.
            spinner_.setSelection(adapter.getCount());
            spinner_.setEnabled(false);
            spinner_.setAlpha(0.5f);

            return spinner_;
        }
    }

    private class TransferZoneAdapter extends BaseAdapter
    {
        private final ArrayList<Zone> zones;

        private TransferZoneAdapter(final ArrayList<Zone> zones)
        {
            this.zones = zones;
            // A blank zone is appended to the caller's list as the hint entry, and the reported
            // count leaves it out.
            this.zones.add(new Zone());
        }

        @Override
        public int getCount()
        {
            // For two real zones the list holds three items and the count is 2, so index 2 is the
            // hint.
            return zones.size() - 1;
        }

        @Override
        public Zone getItem(final int position)
        {
            return zones.get(position);
        }

        @Override
        public long getItemId(final int position)
        {
            // Item ids are zone ids, so the hint entry's id is that of a blank zone.
            return getItem(position).getId();
        }

        /**
         * @see android.widget.Adapter#getView(int, View, ViewGroup)
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent)
        {
            final Zone zone = getItem(position);
            // A recycled view is reused only when it is a TextView; otherwise a narrow zone row is
            // inflated.
            final TextView label =
                    (convertView != null) && (convertView instanceof TextView)
                    ? (TextView)convertView
                    : (TextView)getLayoutInflater().inflate(R.layout.list_item_zone_narrow, null);

            // The position equal to the count is the blank entry: empty text, the choose-zone hint
            // and no icon.
            if (position == getCount()) {
                label.setText("");
                label.setHint(R.string.spinner_choose_zone);
                label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else {
                label.setText(zone.getName());
                // Real zones show their name and load their flag asynchronously as the leading
                // icon, with no icon on failure.
                BitmapLoader.load(HomeActivity.this,
                                  TentaLocationUtils.getFlagUrl(zone.getCountryShort()),
                                  new BitmapLoader.BitmapLoadedListener()
                                  {
                                      @Override
                                      public void onBitmapLoaded(@NonNull final String url, @NonNull final Bitmap bitmap)
                                      {
                                          label.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),
                                                                                                           bitmap),
                                                                                        null,
                                                                                        null,
                                                                                        null);
                                      }

                                      @Override
                                      public void onBitmapFailed(@Nullable final String url)
                                      {
                                          label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                      }
                                  });
            }

            return label;
        }
    }

    /*
    ====== ASYNCH TASKS ==============================================================================================
     */

    /**
     * Base for zone removal tasks.
     */
    private static abstract class BaseZoneRemovalTask extends ModalAsyncTask<Zone, Void, Zone>
    {
        private BaseZoneRemovalTask(@NonNull final Activity activity)
        {
            // Each zone removal task shows the delete-zone progress message.
            super(activity, activity.getString(R.string.progress_delete_zone));
        }

        /**
         * Performs deletion task.
         *
         * @param wrapper The database context to use, or {@code null} for a new one.
         * @param zone    The zone to remove.
         */
        protected void deleteZoneData(@Nullable DBContext wrapper, @NonNull final Zone zone)
        {
            // Without a given database context a new one without a transaction name is used.
            final Activity activity = getActivity();
            if(wrapper == null) {
                wrapper = new DBContext(activity, null);
            }

            // Every per-zone preference key is formatted with the zone id and removed.
            for (String key : PrefLiterals.ZONE) {
                PrefProps.remove(activity, String.format(key, zone.getId()));
            }

            // Cache, history and cookies are cleared only if waiting for the web view extensions
            // succeeds; the zone row is removed in either case.
            if (XWalkExtensionsInit.getInstance().await()) {
                MetaFsHelpers.CACHE.clearZoneCache(zone.getId());
                MetaFsHelpers.HISTORY_HELPER.clearForZone(zone.getId());
                MetaFsHelpers.COOKIE_HELPER.nukeZone(zone.getId());
            }

            ZoneDataSource.removeData(wrapper, zone);
            ImageCleanupHelper.cleanup(activity);

        }

        /**
         * @see ModalAsyncTask#onPostExecute(Object)
         */
        @Override
        protected void onPostExecute(@NonNull final Zone result)
        {
            super.onPostExecute(result);

            // Nothing after the task runs when the activity is gone or finishing.
            HomeActivity hm = (HomeActivity)getActivity();
            // Paranoia guard.
            if ((hm != null) && (!hm.isFinishing())) {
                try {
                    InteractionUtils.record(InteractionUtils.IT.ZONE_DELETE, hm, result.getLocationId());
                }
                catch (Throwable t) {
                    // Clean crash guard.
                }

                TentaUtils.updateAppWidgets(hm, QuickSearchWidget.class);
                TentaUtils.updateAppWidgets(hm, DeviceWideWidget.class);
                // The deleted zone leaves the sidebar, and the default zone, if one exists,
                // becomes active with its last tab; otherwise a new zone is created.
                hm.zoneSelectorSidebar.removeZone(result);
                Zone zone = ZoneDataSource.getDefaultZone(new DBContext(hm, null));

                if (zone != null) {
                    hm.setZone(zone);
                    hm.setActiveTab(hm.getLastTab());
                }
                else {
                    hm.createZone();
                }
            }
        }
    }

    private static class CloseAllTabsTask extends ModalAsyncTask<Zone, Void, Zone>
    {
        private CloseAllTabsTask(@NonNull final Activity activity)
        {
            super(activity, activity.getString(R.string.progress_close_all_tabs));
        }

        /**
         * @see ModalAsyncTask#doInBackground(Object[])
         */
        @Override
        protected Zone doInBackground(final Zone... params)
        {
            Activity activity = getActivity();

            // Without a live activity or a zone argument the task returns null and clears nothing.
            if ((activity != null) && (!activity.isFinishing()) && (params != null) &&
                (params.length > 0) && (params[0] != null)) {
                Zone zone = params[0];
                // Clears all tabs of the zone using the application context, with false as the
                // second argument.
                TentaActivity.closeAllTabs(activity.getApplicationContext(), false, zone);
                return zone;
            }
            else {
                return null;
            }
        }

        /**
         * @see ModalAsyncTask#onPostExecute(Object)
         */
        @Override
        protected void onPostExecute(@NonNull final Zone result)
        {
            super.onPostExecute(result);
            HomeActivity hm = (HomeActivity)getActivity();
            // Paranoia guard.
            if ((hm != null) && (!hm.isFinishing())) {
                // The last tab, possibly a new blank one, becomes active, counts refresh, home is
                // shown, and the zone's browser fragments are removed.
                hm.setActiveTab(hm.getLastTab());
                hm.notifyTabCountChanged();
                hm.showHomescreen();
                // Release storage and memory as well.
                hm.removeBrowsersForZone(result);
            }
        }
    }

    private static class TransferZoneRemovalTask extends BaseZoneRemovalTask
    {
        private TransferZoneRemovalTask(final Activity activity)
        {
            super(activity);
        }

        @Override
        protected Zone doInBackground(final Zone... params)
        {
            Activity activity = getActivity();

            // Needs the source zone and a transfer target; otherwise it returns null and changes
            // nothing.
            if ((activity != null) && (!activity.isFinishing()) && (params != null) && (params.length > 1) &&
                (params[0] != null) && (params[1] != null)) {
                Zone source = params[0], target = params[1];

                //noinspection SynchronizationOnLocalVariableOrMethodParameter
                synchronized (SqLiteHelper.getInstance(activity)) {
                    DBContext wrapper = new DBContext(activity, "deleteZoneWithTransfer");

                    try {
                        // The zone is deleted only when its sites were transferred; the
                        // transaction is ended as successful either way.
                        if (NotificationSiteDataSource.transferSites(wrapper, source, target)) {
                            deleteZoneData(wrapper, source);
                        }
                        ATentaDataSource.endTransaction(wrapper.transactionName, true);
                    }
                    catch (Exception e) {
                        // On an exception the transaction is ended as failed and the exception
                        // rethrown.
                        ATentaDataSource.endTransaction(wrapper.transactionName, false);
                        throw e;
                    }
                }

                return source;
            }
            else {
                return null;
            }
        }
    }

    private static class ClearZoneCookiesAndCacheTask extends ModalAsyncTask<Object, Void, Boolean>
    {
        private ClearZoneCookiesAndCacheTask(@NonNull final Activity activity)
        {
            //noinspection deprecation
            super(activity, activity.getString(R.string.progress_clear_zone_cookiesandcache));
        }

        /**
         * @see ModalAsyncTask#doInBackground(Object[])
         */
        @Override
        protected Boolean doInBackground(Object... params)
        {
            Activity activity = getActivity();

            if ((activity != null) && (!activity.isFinishing()) && (params != null) &&
                (params.length >= 1)) {
                // The argument is cast to a zone; a null zone returns false.
                Zone target = (Zone)params[0];

                if (target != null) {
                    // Cookies and cache are cleared only if the extensions become ready, but the
                    // task still reports true for a non-null zone.
                    if (XWalkExtensionsInit.getInstance().await()) {
                        MetaFsHelpers.COOKIE_HELPER.nukeZone(target.getId());
                        MetaFsHelpers.CACHE.clearZoneCache(target.getId());
                    }

                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }

        /**
         * @see ModalAsyncTask#onPostExecute(Object)
         */
        @Override
        protected void onPostExecute(@NonNull final Boolean result)
        {
            super.onPostExecute(result);
            HomeActivity hm = (HomeActivity)getActivity();
            // Paranoia guard.
            if ((hm != null) && (!hm.isFinishing()) && (result)) {
                // A short snackbar confirms the clearing only when the task reported true.
                hm.showSnack(Snackbar.make(hm.appBar, R.string.zone_clear_cookiescache_msg, Snackbar.LENGTH_SHORT));
            }
        }
    }

    /**
     * Zone removal without transfer.
     */
    private static class SimpleZoneRemovalTask extends BaseZoneRemovalTask
    {
        private SimpleZoneRemovalTask(@NonNull final Activity activity)
        {
            super(activity);
        }

        @Override
        protected Zone doInBackground(Zone... params)
        {
            Activity activity = getActivity();

            if ((activity != null) && (!activity.isFinishing()) && (params != null) && (params.length > 0) &&
                (params[0] != null)) {
                Zone zone = params[0];
                // Deletes the zone's data with a fresh database context and returns the zone for
                // onPostExecute.
                deleteZoneData(null, zone);
                return zone;
            }
            else {
                return null;
            }
        }
    }
}
