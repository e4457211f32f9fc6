/*
 * Hosts one tab's web view inside the home activity and ties the address bar, bottom navigation
 * bar, find-in-page bar and browser menu to it. The base class's lifecycle hooks drive the flow:
 * initBrowser binds the shared connection model and views, showingBrowser picks up the tab from
 * the arguments, resumeBrowser and resumeBrowserXWalkReady attach clients and load the tab's URL,
 * and pauseBrowser strips the view of clients, script, storage and network again. Every load goes
 * through load, which turns free text into a search URL, hands non-web schemes to other apps,
 * waits for mayLoad and, on the first load into a fresh view, restores zone cookies and tab
 * history. Web view callbacks for page start, finish, title, icon, theme and fullscreen update the
 * stored tab, address bar, progress bar, security indicator and the per-page counters of blocked
 * ads and HTTPS rewrites. Network access is granted only while tabProtected is set and the
 * connection model permits browsing.
 */
package com.torbelix.android;

import android.Manifest;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelix.android.logic.browser.ExtensionManager;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.BadgedImageButton;
import com.torbelix.android.components.BrowserDialogFragment;
import com.torbelix.android.components.BrowserDownloadListener;
import com.torbelix.android.components.BrowserSecurityInfoDialog;
import com.torbelix.android.components.DownloadToDialog;
import com.torbelix.android.components.ExtensionsDialog;
import com.torbelix.android.components.FindInPageBar;
import com.torbelix.android.components.OverlayContainer;
import com.torbelix.android.components.SimpleStatusbar;
import com.torbelix.android.components.TentaWebView;
import com.torbelix.android.components.addressbar.SecurityIndicator;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.NeverSave;
import com.torbelix.android.data.NeverSaveDataSource;
import com.torbelix.android.data.NotificationSite;
import com.torbelix.android.data.SearchEngine;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.media.MediaVault;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.ShareUtil;
import com.torbelix.android.media.videodownloader.VideoChecker;
import com.torbelix.android.vault.videodownloader.VideoDownloaderState;
import com.torbelix.android.media.videodownloader.VideoInfo;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.tasks.SaveFaviconTask;
import com.torbelix.android.services.mimic.IVideoDownloaderManager;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.util.BitmapSaver;
import com.torbelix.android.util.BrowserConnection;
import com.torbelix.android.util.BrowserListener;
import com.torbelix.android.util.BrowserPluginListener;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.StateListDrawables;
import com.torbelix.android.util.TentaJavascriptInterface;
import com.torbelix.android.util.TentaResourceClient;
import com.torbelix.android.util.TentaUIClient;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.BottomBarBehavior;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;
import com.torbelix.xwalk.refactor.XWalkCookieManager;
import com.torbelix.xwalk.refactor.XWalkDownloadListener;
import com.torbelix.xwalk.refactor.XWalkFindListener;
import com.torbelix.xwalk.refactor.XWalkGetBitmapCallback;
import com.torbelix.xwalk.refactor.XWalkHitTestResult;
import com.torbelix.xwalk.refactor.XWalkNavigationHistory;
import com.torbelix.xwalk.refactor.XWalkNavigationItem;
import com.torbelix.xwalk.refactor.XWalkPreferences;
import com.torbelix.xwalk.refactor.XWalkResourceClient;
import com.torbelix.xwalk.refactor.XWalkSettings;
import com.torbelix.xwalk.refactor.XWalkUIClient;
import com.torbelix.xwalk.refactor.XWalkView;

import downloader.VideoData;

import elbero.DnsData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.chromium.base.Callback;
import org.chromium.base.ThreadUtils;

/**
 * Fragment to handle the web browser.
 */
@SuppressWarnings("WeakerAccess")
public class BrowserFragment extends BrowserFragmentBase
        implements View.OnClickListener, BrowserListener, BrowserPluginListener,
        TentaJavascriptInterface.ITentaJS,
        BitmapSaver.BitmapSaverListener, TentaWebView.TentaContextMenuListener,
        FindInPageBar.FindInPageBarListener, BrowserDownloadListener.BrowserDownloadService,
        BrowserDownloadListener.BrowserBridge, BrowserConnection.Listener,
        View.OnSystemUiVisibilityChangeListener, VideoChecker.Listener {


    /**
     * Callback set through setPageLoadedListener; onPageFinished calls it with the finished URL,
     * and only when that URL is non-null and not blank after trimming.
     */
    public interface PageLoadedListener {
        void onPageLoaded(@NonNull String url);
    }

    /**
     * Extra key set to true on every share intent this fragment builds, for both the plain text
     * share and the image share in shareLink.
     */
    private static final String TENTA_INTERNAL_URL_SHARING = "Tenta.Internal.URLSharing";

    // javascript constants
    private static final String JS_INTERFACE_NAME = "tentaBridge";

    /**
     * Static, so all instances of this fragment share one cookie manager; load restores zone
     * cookies into it, and downloads, shares and video extraction read per-URL cookie headers from
     * it.
     */
    private static final XWalkCookieManager cookieManager = new XWalkCookieManager();
    /**
     * Live per-page counters, static so they outlive a fragment instance; initBrowser zeroes them
     * only when there is no saved state. onPageFinished copies them into the instance Final fields
     * and zeroes them, so they count only the page that is currently loading.
     */
    private static int httpsEverywhereRewriteCount = 0;
    private static int blockedAds = 0;

    private BadgedImageButton btnBack;
    private BadgedImageButton btnForward;
    /**
     * Connection model shared by the whole activity; mayLoad asks it whether a load may start and
     * updateBrowsingPermitted asks it whether the view may have network at all.
     */
    private BrowserConnection browserConnection;
    private ProgressBar progressBar;
    /**
     * Overlay laid over the web view while the app bar snaps; toggleOverlay shows it and disables
     * the view so the page cannot be scrolled underneath.
     */
    private FrameLayout overlay;
    /**
     * The find-in-page bar and its container belong to the activity layout; initBrowser looks both
     * up there, not in this fragment's content.
     */
    private OverlayContainer findInPageBarContainer;
    private FindInPageBar findInPageBar;
    /**
     * The live web view; null until startCleanWebview builds it and null again after
     * destroyBrowser, which is why most methods test it before use.
     */
    private TentaWebView web;
    /**
     * Result intent from the tab history screen, held until handleHistoryResult can carry out its
     * action; it is cleared only when the action actually runs, so an early result is retried
     * later.
     */
    private Intent historyResult;
    private PageLoadedListener pageLoadedListener;
    /**
     * Snackbar offering to switch to a tab just opened from a link; dismissed on pause and before
     * a newer one replaces it.
     */
    private Snackbar switchTabSnack;
    /**
     * Pending upload state: openFileChooser fills the pick mode, MIME type and callback,
     * showFileChooser reads the MIME type, createCameraIntent sets the camera path, and
     * onActivityResult uses all of them to answer mUploadFile.
     */
    private MediaVaultActivity.PickMode mPickMode;
    private String mMimeType;
    private String mCameraFilePath; // used for camera intent
    private ValueCallback<String[]> mUploadFile;
    private SimpleStatusbar networkStatusbar;
    /**
     * Script bridge exposed to pages under JS_INTERFACE_NAME; onPageUrlChanged keeps its current
     * address in step with the page, and pauseBrowser removes it from the view.
     */
    private TentaJavascriptInterface<BrowserFragment> mJSInterface;
    /**
     * The tab this fragment shows, reloaded from the database by setupForTab; the resumed code
     * paths assume it is non-null.
     */
    private Tab tab;

    /**
     * True while page content is in fullscreen; resumeBrowserXWalkReady reapplies it, and the
     * delayed task in onSystemUiVisibilityChange checks it before hiding the system bars again.
     */
    private boolean fullScreenMode = false;
    /**
     * System UI flags captured in onCreateView, before any fullscreen change, so toggleDecor can
     * put them back on exit.
     */
    private int mSystemUiVisibility;
    // Whether we release browsing when VPN is inactive
    private boolean tabProtected = false;
    /**
     * Bookmarks keyed by exact URL, reloaded in resumeBrowser and updated here on every insert or
     * removal; getBookmark looks up only exact keys, so a URL differing by a trailing slash does
     * not match.
     */
    private Map<String, Bookmark> bookmarks = new HashMap<>();
    private boolean isBookmarked;
    /**
     * Raised when setupForTab picks a changed tab or a main-frame page starts, cleared when the
     * page finishes; while it is true loadIfNeeded loads even the URL already shown.
     */
    private boolean isLoading = false;
    /**
     * statesRestored turns true on the first load after startCleanWebview, which triggers the
     * one-time cookie and history restore; nativeRestoreRunning stays true while that restore
     * reports back asynchronously, and load drops requests during that time.
     */
    private boolean statesRestored = false;
    private boolean nativeRestoreRunning = false;
    /**
     * Tabshot throttle: captureView skips while a capture is in flight and within 500 ms of the
     * last one it started.
     */
    private long lastCapture = 0L;
    private boolean capturing = false;

    // We save the reported counter for use in the Extensions dialog
    private int httpsEverywhereRewriteCountFinal = 0;
    /**
     * The Saved flags make onPageFinished snapshot the live counters only once per page start;
     * onPageStarted clears them and clearRewriteCounter resets them with the counters.
     */
    private boolean rewritesSaved = false;
    private int blockedAdsFinal = 0;
    private boolean blockCountSaved = false;

    /**
     * Inflates the layout only while content is null, so a later call reuses the same view tree;
     * the decor flags read here are what toggleDecor restores when fullscreen ends.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (content == null) {
            content = (ViewGroup) inflater.inflate(R.layout.fragment_browser, container, false);
        }

        mSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        content.setOnSystemUiVisibilityChangeListener(this);
        return content;
    }

    /**
     * With the VPN settings card closed, shifts the content's parent up by the address bar's
     * height so the bar moves with the keypad instead of being covered.
     */
    @Override
    public void onSnapToKeypadStart() {
        super.onSnapToKeypadStart();

        if (!appBar.getContent().isShowSettings()) {
            // Nail WebView height
            fixWebHeight(0);
            ((ViewGroup) content.getParent()).setTranslationY(-addressBar.getMeasuredHeight());
        }
    }


    /**
     * Binds the back and forward buttons and their drawables, sets the home icon, and gives the
     * bottom bar BottomBarBehavior. updateNavigationButtons runs before any web view exists, and
     * canGoBack and canGoForward are false without a view, so both buttons start disabled.
     */
    @Override
    protected void setupBars() {
        super.setupBars();

        appBar.setTarget(AppbarTarget.BROWSER);
        addressBar.setOnClickListener(this);

        btnBack = (BadgedImageButton) bottomBar.findViewById(R.id.btn_back);
        btnBack.setImageDrawable(StateListDrawables.getBtnBack(getApplicationContext()));
        btnForward = (BadgedImageButton) bottomBar.findViewById(R.id.btn_forward);
        btnForward.setImageDrawable(StateListDrawables.getBtnForward(getApplicationContext()));
        // disable back and forward buttons by default
        updateNavigationButtons();
        BadgedImageButton btnHome = (BadgedImageButton) bottomBar.findViewById(R.id.btn_4);
        btnHome.setImageResource(R.drawable.ic_home_cyan_24px);

        ((CoordinatorLayout.LayoutParams) bottomBar.getLayoutParams()).setBehavior(
                new BottomBarBehavior());
    }

    /**
     * Computes where the address bar should sit when the keypad opens. With the settings card
     * shown it is half the bar's height minus its current translation; otherwise the app bar's
     * bottom relative to the top of the visible window, minus translation. For example, app bar
     * bottom 300, visible top 60 and translation 0 give 240.
     */
    @Override
    protected int getAddressOffset() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        float offset;

        if (appBar.getContent().isShowSettings()) {
            offset = (addressBar.getMeasuredHeight() / 2) - addressBar.getTranslationY();
        } else {
            offset = appBar.getBottom() - r.top - addressBar.getTranslationY();
        }

        return (int) offset;
    }


    @Override
    public void onAppBarToggle(boolean expand) {
        super.onAppBarToggle(expand);

        // The overlay appears only when expanding while the bar is snapping; any collapse hides
        // it, and on collapse an open VPN card is closed too.
        toggleOverlay(expand && appBar.isSnapping(), true);

        if (!expand && appBar.getContent().isShowSettings()) {
            // Close vpn card if open
            appBar.getContent().toggleSettings(false, false);
        }

        HomeActivity activity = getHomeActivity();
        if (null != activity) {
            activity.updateDrawer();
        }

    }

    @Override
    protected boolean isReadyToTriggerKeypad() {
        // The address bar keypad may only be raised while the app bar is fully expanded.
        return appBar.isExpanded();
    }

    @Override
    protected void triggerAddressbarKeypad(@NonNull Rect r) {
        // Passes the keypad's top edge, the visible frame's bottom minus the bar's height,
        // together with the frame's top.
        addressBar.onKeyboardVisibilityChanged(true,
                r.bottom - addressBar.getMeasuredHeight(), r.top);
    }

    /**
     * Show overlay above WebView to disable interaction when toolbars are snapping.
     *
     * @param enable  true to show the overlay, false to hide it.
     * @param animate cross-fade effect.
     */
    private void toggleOverlay(boolean enable, boolean animate) {
        int visibility = enable ? View.VISIBLE : View.GONE;

        // Returns early when hidden or already at the requested visibility, so repeated calls do
        // not restart the fade or toggle the view's enabled state.
        if (isHidden() || overlay.getVisibility() == visibility) {
            return;
        }

        if (null == web) {
            // WebView has been destroyed
            return;
        }

        // Prevent scrolling
        web.setEnabled(!enable);

        if (animate) {
            Transition t = new Fade(enable ? Fade.IN : Fade.OUT).setDuration(100);
            TransitionManager.beginDelayedTransition(overlay, t);
        }
        overlay.setVisibility(visibility);
    }

    /**
     * Reads the tab from the fragment arguments and reloads it by id, so the fragment works on the
     * stored record and not the parceled copy; it also stamps the access time. When no stored tab
     * is found, the activity shows the home screen instead.
     */
    private void setupForTab() {
        final DBContext ctx = instant();

        Tab _tab = null;
        if (null != getArguments()) {
            _tab = (Tab) getArguments().get("tenta.tab");
        }

        if (null != _tab) {
            _tab = (Tab) ATentaDataSource.getData(ctx, ITentaData.Type.TAB, _tab.getId());

            if (null != _tab) {
                _tab.setLastAccessTime(ctx, System.currentTimeMillis());

                int oldTabId = (null == tab) ? -1 : tab.getId();
                Address oldAddress = (null == tab) ? null : tab.getCurrentAddress();
                // The tab counts as changed when the id differs, either address is blank or
                // missing, or the URLs differ; only then is the field replaced and isLoading
                // raised so loadIfNeeded loads even an identical URL. Reopening the same tab at
                // the same URL keeps the current object and its state.
                boolean tabChanged = oldTabId != _tab.getId() || _tab.isBlank() || null == oldAddress
                        || oldAddress.isBlank()
                        || !_tab.getCurrentAddress().getUrl().equals(oldAddress.getUrl());

                if (tabChanged) {
                    tab = _tab;
                    isLoading = true;
                }

                // Protection is checked on every selection, including when the tab itself did not
                // change.
                ensureTabProtection();
                return;
            }
        }

        // If no tab to show, switch to homescreen
        getHomeActivity().showHomescreen();
    }

    /**
     * The tab counts as protected when the zone's VPN is on, the pro flow value is false, or the
     * VPN service is off. Only the remaining case, pro with the zone VPN off while the service VPN
     * runs, cuts network via updateBrowsingPermitted and shows the warning dialog.
     */
    public void ensureTabProtection() {
        tabProtected = (getHomeActivity().getActiveZone().isVpnOn() || !ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()
                || !OpenVPNService.isVpnOn(getHomeActivity()));

        if (!tabProtected) {
            updateBrowsingPermitted();
            showProtectionOffDialog();
        }
    }

    private void showProtectionOffDialog() {
        // The positive button turns the VPN on from the card. The negative button and a system
        // dismissal both end in onDismissed, which marks the tab protected and reruns the
        // connection handler, so browsing resumes over the current connection.
        openBrowserDialog(new BrowserDialogFragment.BrowserDialogListener() {
            @Override
            public void setupContent(final View root) {
                // Hide header and overlay
                View view = root.getRootView();
                view.findViewById(R.id.ll_header).setVisibility(View.GONE);
                view.findViewById(R.id.dialog_addressbar_overlay).setVisibility(View.GONE);
            }

            @Override
            public void onPositiveClicked(DialogFragment df) {
                df.dismiss();
                appBar.getContent().getVpnCard().switchVpn(true);
            }

            @Override
            public void onNegativeClicked(DialogFragment df) {
                df.dismiss();
                onDismissed(df); // Calling not by system but by ourselves
            }

            @Override
            public void onDismissed(DialogFragment df) {
                tabProtected = true;
                onBrowserConnectionChanged();
            }
        }, getString(R.string.browser_dlg_notprotected_title),
                R.string.browser_dlg_notprotected_body,
                R.string.browser_dlg_notprotected_btn_negative,
                R.string.browser_dlg_notprotected_btn_positive);
    }

    @Override
    protected void initBrowser(@Nullable Bundle savedInstanceState) {
        final HomeActivity homeActivity = getHomeActivity();

        // The model is obtained with the home activity as owner, so every fragment of that
        // activity shares one connection instance.
        browserConnection = ViewModelProviders.of(homeActivity,
                new BrowserConnection.BrowserConnectionFactory(homeActivity))
                .get(BrowserConnection.class);

        // Reset counters for fragment re-creation
        if (null == savedInstanceState) {
            httpsEverywhereRewriteCount = 0;
            blockedAds = 0;
        }

        // The badge shows the carried-over ad count at once; it is nonzero only when the counters
        // survived from saved state.
        appBar.setAdCount(blockedAds);

        networkStatusbar = (SimpleStatusbar) content.findViewById(R.id.connection_status);
        overlay = (FrameLayout) content.findViewById(R.id.web_overlay);
        progressBar = (ProgressBar) content.findViewById(R.id.progress_bar);
        findInPageBarContainer = (OverlayContainer) homeActivity.findViewById(R.id.find_in_page_bar_container);
        // The container is placed over the activity's main overlay, positioned relative to the app
        // bar.
        findInPageBarContainer.decorateOverlay(homeActivity.getMainOverlay(), appBar, 0);
        findInPageBar = (FindInPageBar) homeActivity.findViewById(R.id.find_in_page_bar);
        findInPageBar.setFindInPageBarListener(this);
    }

    @Override
    protected void showingBrowser() {
        // setupForTab runs first so tab is current; a view is only created once the runtime is
        // ready. An existing view just gets its theme back from its drawing-cache background,
        // where onThemeChanged stores it.
        setupForTab();

        if (!isXWalkReady()) {
            return;
        }

        if (null == web) {
            // Create and attach new XWalkView
            if (!startCleanWebview()) {
                getHomeActivity().showHomescreen();
                return;
            }
        } else {
            // XWalkView resumed and attached, but not reloaded call
            setThemeColor(web.getDrawingCacheBackgroundColor());
        }
    }

    @Override
    protected boolean resumeBrowser(boolean isXWalkReady) {
        final HomeActivity homeActivity = getHomeActivity();

        if (null == homeActivity) {
            // Activity is gone; nothing to resume
            return false;
        }

        if (null == homeActivity.getActiveZone()) {
            // No active zone
            return false;
        }

        if (null == tab) {
            // No tab to show
            return false;
        }

        // Attaches to the shared connection model, shows the network status for the active
        // location and registers the model for VPN toggles; pauseBrowser undoes each of these.
        browserConnection.attach(this);
        browserConnection.showStatus(networkStatusbar, homeActivity.getActiveLocation());

        appBar.getContent().getVpnCard().addVpnToggleListener(browserConnection);
        registerVpnIndicator();
        updateVpnIndicator();

        // Bookmarks are reloaded on every resume so changes made on other screens are picked up,
        // then the menu state is set for the current page.
        bookmarks = BookmarkDataSource.getBookmarksMap(new DBContext(homeActivity, null));
        isBookmarked = (null != getBookmark());
        updateBookmarkedState();

        // With the settings card closed, the overlay follows the snap state without animation;
        // with it open while snapping, the app bar is collapsed 300 ms later on the main looper.
        if (!appBar.getContent().isShowSettings()) {
            toggleOverlay(appBar.isSnapping() && appBar.isExpanded(), false);
        } else if (appBar.isSnapping()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleAppBar(false, true);
                }
            }, 300);
        }

        final String address = tab.getCurrentAddress().getUrl();
        // Transfer the loaded URL to the addressbar
        addressBar.getEditor().setAddress(address);

        if (address == null || address.isEmpty()) {
            toggleAppBar(true, true);
            getHomeActivity().showHomescreen();
            return false;
        }

        // Shows an empty progress bar while a pending load waits for the runtime.
        if (isLoading && !isXWalkReady()) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Registered here and removed in pauseBrowser, so checker notifications arrive only while
        // resumed.
        VideoChecker.addListener(this);

        return true;
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void resumeBrowserXWalkReady(boolean isXWalkInitiallyResumed) {
        if (null == web) {
            if (!startCleanWebview()) {
                getHomeActivity().showHomescreen();
                return;
            }
        }

        web.setContextMenuListener(this);
        web.setFindListener(findInPageBar.getXWalkFindListener());
        TentaUIClient uiClient = new TentaUIClient(web, this);
        web.setUIClient(uiClient);

        TentaResourceClient tentaResourceClient =
                new TentaResourceClient(web, this, tab.getZoneId());
        tentaResourceClient.setPluginListener(this);
        web.setResourceClient(tentaResourceClient);

        web.setDownloadListener(new BrowserDownloadListener(getApplicationContext(), this, this));

        mJSInterface = new TentaJavascriptInterface<>(this);
        web.addJavascriptInterface(mJSInterface, JS_INTERFACE_NAME);

        // Toggle on/off must always be done around URL load
        web.toggle(true);
        // Change user agent if needed.
        setupWebViewUserAgent(tab.isDesktopUserAgent());
        // Decides whether the view gets network before any load is attempted below.
        updateBrowsingPermitted();

        XWalkSettings settings = web.getSettings();
        web.getSettings().setCacheMode(1);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        cookieManager.setAcceptCookie(true);

        // Points the cookie helper at this tab's zone and sets caching from that zone's
        // preference, defaulting to on; the key embeds the zone id, so zone 3 reads
        // "zone.3.use_cache".
        MetaFsHelpers.COOKIE_HELPER.setZone(tab.getZoneId());
        MetaFsHelpers.CACHE.enableCache(
                PrefProps.getBoolean(getApplicationContext(), String.format(Locale.US,
                        "zone.%1$d.use_cache", tab.getZoneId()), true));

        // When no load is needed, meaning the tab already shows this URL and nothing is loading,
        // no page callbacks will arrive, so the security indicator and video widget are refreshed
        // here.
        if (!loadIfNeeded(tab.getCurrentAddress().getUrl(), "resumeBrowserXWalkReady")) {
            updateSecurityStatus();
            updateVideoDownloaderState(tab.getCurrentAddress().getUrl());
        }

        if (fullScreenMode) {
            toggleFullScreenMode(true);
        }

    }

    @Override
    protected void pauseBrowser(boolean isConfigurationChanged) {
        // Tabshot and fullscreen exit are skipped on configuration changes. Afterwards every
        // client is swapped for an inert default and script, storage and network are turned off,
        // so a paused view neither keeps loading nor calls back into this fragment;
        // resumeBrowserXWalkReady reinstalls them.
        dismissSwitchTabSnack();

        MimicManager.tearDownVideoDownloaderManager();
        VideoChecker.removeListener(this);

        if (null != web && isXWalkResumed()) {
            if (!isConfigurationChanged) {
                // No need to capture if we are rescaling or so
                captureView();

                if (web.hasEnteredFullscreen()) {
                    web.leaveFullscreen();
                }
            }

            web.setNetworkAvailable(false);
            web.stopLoading();
            // Disable resources
            web.getSettings().setDomStorageEnabled(false);
            web.getSettings().setJavaScriptEnabled(false);
            web.toggle(false);
            web.setContextMenuListener(null);
            web.setFindListener(new XWalkFindListener() {
                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches,
                                                 boolean isDoneCounting) {
                    // Do nothing
                }
            });
            web.setUIClient(new XWalkUIClient(web));
            web.setResourceClient(new XWalkResourceClient());
            web.setDownloadListener(new XWalkDownloadListener(getContext()) {
                @Override
                public void onDownloadStart(String url, String ua, String contentDisposition,
                                            String mimeType, long contentLength) {
                    // Do nothing
                }
            });
            web.removeJavascriptInterface(JS_INTERFACE_NAME);
            // Remember to toggle it back on before loading
        }

        unregisterVpnIndicator();
        appBar.getContent().getVpnCard().removeVpnToggleListener(browserConnection);
        browserConnection.detach(this);
    }

    @Override
    protected void destroyBrowser() {
        // onDestroy is called only when the runtime is ready, but the field is cleared either way,
        // so the next show builds a fresh view and reruns the restore.
        if (null != web) {
            if (isXWalkReady()) {
                web.onDestroy();
            }
            web = null;
        }
    }

    public boolean isFinishActivitiesOptionEnabled(Context context) {
        // Reads the developer option that finishes activities once they leave the screen; a value
        // of 1 means it is on, and onActivityResult uses it to explain why no upload callback is
        // left.
        return 1 == Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
    }

    @Override
    public void onResumedFragments() {
        super.onResumedFragments();
        // A history result that arrived before the fragments resumed is retried here.
        handleHistoryResult("onResumedFragments");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Routes results by request code: the file chooser code answers the pending upload, the
        // history code stores and applies the chosen action, 513 goes to the base class, and any
        // other code goes to the web view when ready, else to the base class.
        switch (requestCode) {
            // File chooser result
            case 1102: {
                String[] result = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (null != mUploadFile) {
                        // No data means the camera wrote to the path prepared by
                        // createCameraIntent, so that file's URI is the single result.
                        if (data == null) {
                            File sourceFile = new File(mCameraFilePath);
                            result = new String[1];
                            result[0] = sourceFile.toURI().toString();
                        } else {
                            switch (mPickMode) {
                                case PICK_FILE:
                                case PICK_MULTIPLE: {
                                    // Multiple picks arrive as a string array extra; when it is
                                    // absent, the single result is the data URI or, failing that,
                                    // the camera file.
                                    result = data.getStringArrayExtra("AMF.Pick.Result.FilePaths");
                                    if (null == result) {
                                        result = new String[1];
                                        if (null != data.getData()) {
                                            result[0] = data.getData().toString();
                                        } else {
                                            result[0] = (new File(mCameraFilePath)).toURI().toString();
                                        }
                                    }
                                }
                                break;
                                case PICK_PATH: {
                                    result = new String[1];
                                    // Folder picks become a directory file URI: the root prefix is
                                    // trimmed, local paths are put under external storage, and the
                                    // path gets a leading and a trailing separator, so "Download"
                                    // turns into "/Download/" before conversion.
                                    String internalPath = data.getStringExtra("AMF.Pick.ResultPath");
                                    if (null == internalPath) {
                                        // A missing path answers the callback with a single null
                                        // entry.
                                        result[0] = null;
                                        break;
                                    }

                                    boolean isLocal = FileManager.FileSystem.getFor(internalPath) == FileManager.FileSystem.LOCAL;
                                    internalPath = PathUtil.trimPathRoot(internalPath);
                                    internalPath = (new File(internalPath)).getPath();
                                    if (isLocal) {
                                        internalPath = (new File(Environment.getExternalStorageDirectory(), internalPath)).getPath();
                                    }
                                    // Canonical path
                                    if (!internalPath.startsWith(File.separator)) {
                                        internalPath = File.separator + internalPath;
                                    }
                                    if (!internalPath.endsWith(File.separator)) {
                                        internalPath = internalPath + File.separator;
                                    }
                                    result[0] = (new File(internalPath)).toURI().toString();
                                }
                            }
                        }
                        // Every OK result with a waiting callback answers it, including the
                        // null-entry case, so the page's file input is not left waiting.
                        mUploadFile.onReceiveValue(result);
                    } else {
                        // With no callback to answer, a snackbar names the finish-activities
                        // developer option when it is on, and low memory otherwise.
                        if (isFinishActivitiesOptionEnabled(getContext())) {
                            showSnack(Snackbar.make(appBar, getString(R.string.dont_keep_activities), Snackbar.LENGTH_LONG));
                        } else {
                            showSnack(Snackbar.make(appBar, getString(R.string.out_of_memory), Snackbar.LENGTH_LONG));
                        }
                    }
                } else if (mUploadFile != null) {
                    // A cancelled pick answers null.
                    mUploadFile.onReceiveValue(null);
                }
                break;
            }
            // Tab history result
            case 536:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    historyResult = data;
                    handleHistoryResult("onActivityResult");
                }
                break;
            case 513:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                if (null != web && isXWalkReady()) {
                    web.onActivityResult(requestCode, resultCode, data);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in order: leave web fullscreen, collapse a snapping app bar, close
        // find-in-page, then step one entry back in history; the base class handles it only when
        // none applies.
        if (null != web && isXWalkReady() && web.hasEnteredFullscreen()) {
            web.leaveFullscreen();
            return true;
        } else if (appBar.isSnapping()) {
            appBar.setExpanded(false, true);
            return true;
        } else if (null != findInPageBar && findInPageBarContainer.getVisibility() == View.VISIBLE) {
            onFindInPageCloseClicked();
            return true;
        } else if (canGoBack()) {
            web.getNavigationHistory().navigate(XWalkNavigationHistory.DirectionInternal.BACKWARD, 1);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);
        // Sets a bottom margin for the view from the app bar offset: the address bar's height when
        // the bar is fully shown and the view still fills the content, zero once the bar moves or
        // the keypad is up. An unmeasured address bar (height 0 or less) means layout has not run,
        // so nothing changes.
        if (null != web && !isHidden() && !addressBar.isKeypadVisible()) {
            int addressbarHeight = addressBar.getMeasuredHeight();
            if (addressbarHeight <= 0) {
                return;
            }
            if (!keypadVisible) {
                if ((verticalOffset == 0) && web.getMeasuredHeight() == content.getMeasuredHeight()) {
                    fixWebHeight(addressbarHeight);
                } else if (verticalOffset != 0 && web.getMeasuredHeight() != content.getMeasuredHeight()) {
                    fixWebHeight(0);
                }
            } else {
                fixWebHeight(0);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Text the base class does not consume is loaded; loadIfNeeded skips it when it equals the
        // shown URL and nothing is loading.
        if (super.onEditorAction(v, actionId, event)) {
            return true;
        }

        loadIfNeeded(v.getText().toString(), "addressbar change");
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the bottom bar, the browser menu and the address bar widgets by
        // view id; menu items close the menu before acting. Nothing runs when the activity is not
        // alive.
        final HomeActivity homeActivity = getHomeActivity();
        if (!isHomeAlive(homeActivity)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                if (canGoBack()) {
                    // History steps reset the ad and rewrite counters so the badge and extensions
                    // dialog start over for the next page.
                    clearRewriteCounter("history back button");
                    web.getNavigationHistory().navigate(XWalkNavigationHistory.DirectionInternal.BACKWARD, 1);
                }
                break;
            case R.id.btn_forward:
                if (canGoForward()) {
                    clearRewriteCounter("history forward button");
                    web.getNavigationHistory().navigate(XWalkNavigationHistory.DirectionInternal.FORWARD, 1);
                }
                break;
            case R.id.btn_4:
                homeActivity.showHomescreen();
                break;
            case R.id.btn_menu:
                // Do nothing
                break;
            case R.id.bmi_history:
                homeActivity.toggleMenu();
                openTabHistory();
                break;
            case R.id.bmi_find_in_page:
                homeActivity.toggleMenu();
                openFindInPage();
                break;
            case R.id.bmi_refresh:
                homeActivity.toggleMenu();
                refreshWebView();
                break;
            case R.id.bmi_desktop_version:
                homeActivity.toggleMenu();
                toggleUserAgent();
                break;
            case R.id.bmi_add_to:
                homeActivity.toggleMenu();
                handleBookmarkClick();
                break;
            case R.id.bmi_share:
                homeActivity.toggleMenu();
                shareLink(null, null);
                break;
            case R.id.bmi_nuke_this_site:
                homeActivity.toggleMenu();
                nukeCurrentDomain();
                break;
            case R.id.scan:
                homeActivity.onClick(v);
                break;
            case R.id.security:
                if (null != web) {
                    BrowserSecurityInfoDialog.open(getHomeActivity(), this, web.getCertificateChain());
                }
                break;
            case R.id.extension:
                final Zone currentZone = getHomeActivity().getActiveZone();
                // Prefers live counters while a page loads and falls back to the values saved at
                // the last finish; for example 0 live blocked ads with 7 saved reports 7.
                int report = (blockedAds == 0) ? blockedAdsFinal : blockedAds;
                int rewrt = (httpsEverywhereRewriteCount == 0) ?
                        httpsEverywhereRewriteCountFinal : httpsEverywhereRewriteCount;
                ExtensionsDialog.newInstance(currentZone, report, rewrt)
                        .show(BrowserFragment.this.getFragmentManager(),
                                "BrowserFragment.ExtensionDialog");
                InteractionUtils.record(InteractionUtils.IT.EXTENSIONS_OPEN, getHomeActivity());
                break;
            case R.id.vpn:
                // The VPN button toggles the settings card to the opposite of its current state,
                // animated.
                toggleVpnCard(!appBar.getContent().isShowSettings(), true);
                break;
            case R.id.downloader:
                downloadVideo();
                break;
            default:
                // Ids with no handler show a placeholder toast.
                Toast.makeText(homeActivity, R.string.uc, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFindInPageQueryChanged(String query) {
        // Find requests need a ready view; match counts come back through the find listener
        // installed in resumeBrowserXWalkReady.
        if (null != web && isXWalkReady()) {
            web.findAllAsync(query);
        }
    }

    @Override
    public void onFindInPageNextMatchClicked(boolean forward) {
        if (null != web && isXWalkReady()) {
            web.findNext(forward);
        }
    }

    @Override
    public void onFindInPageCloseClicked() {
        // Closing hides the find bar and brings back the bottom bar; openFindInPage does the
        // reverse, and only from the INVISIBLE state, so a second open does not restart the
        // search.
        if (null != web && isXWalkReady()) web.clearMatches();
        findInPageBarContainer.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void openFindInPage() {
        if (findInPageBarContainer.getVisibility() == View.INVISIBLE) {
            bottomBar.setVisibility(View.INVISIBLE);
            findInPageBarContainer.setVisibility(View.VISIBLE);
            findInPageBar.initFind();
        }
    }

    private void resetFindInPage(boolean hide) {
        // Clears highlights only while the bar is shown, then resets the bar; onPageStarted passes
        // false for hide.
        if (null != web && isXWalkReady() && findInPageBarContainer.getVisibility() == View.VISIBLE) {
            web.clearMatches();
        }
        findInPageBar.resetFind(hide);
    }

    @Override
    public void onContextItemClicked(final MenuItem item, final XWalkHitTestResult hitTestResult) {
        if (null == item || null == hitTestResult) {
            return;
        }

        // Perform these items with 100ms delay, allowing WebView to hide the menu completely
        // before any dialog is displayed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may be gone when the 100 ms delay expires, so the item is dropped
                // then.
                if (!isHomeAlive(getHomeActivity())) {
                    return;
                }
                handleContextItem(item, hitTestResult);
            }
        }, 100);
    }

    @Override
    public void onBitmapSaved(ITentaData data) {
        if (null == data) {
            return;
        }

        // Avoid notifying empty Tabs and Addresses
        if (data.getType() == ITentaData.Type.TAB && StringUtils.isEmpty(((Tab) data).getTabImage())) {
            return;
        }
        if (data.getType() == ITentaData.Type.ADDRESS && StringUtils.isEmpty(((Address) data).getFavicon())) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.torbelix.android.event.DataChanged");
        intent.putExtra("com.torbelix.android.event.DataChanged", data);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Context getContext() {
        // Overridden only to carry the lint suppression; the value is the base class's.
        return super.getContext();
    }

    @NonNull
    @Override
    public Tab getTab() {
        return tab;
    }

    /**
     * Sets the color used by the topbar and the progress bar.
     *
     * @param color the color.
     */
    private void setThemeColor(int color) {
        // Tints the app bar and find bar with the page color. Opaque white and opaque black fall
        // back to the app's own colors; any other color tints the progress track with shadeColor
        // at 0.8 and the progress itself at 1.8.
        appBar.setThemeColor(getActivity(), color);
        findInPageBar.setThemeColor(color);

        final int progressBarSecondaryTransparentColor;
        final int progressBarPrimaryColor;

        if (color == 0xffffffff || color == 0xff000000) {
            // White or black color provided by web content, we'll use the default theme color.
            progressBarSecondaryTransparentColor = getResources().getColor(R.color.statusbar_background);
            progressBarPrimaryColor = getResources().getColor(R.color.color_accent);
        } else {
            progressBarSecondaryTransparentColor = TentaUtils.shadeColor(color, 0.8F);
            progressBarPrimaryColor = TentaUtils.shadeColor(color, 1.8F);
        }

        // A layered progress drawable is tinted per layer by index: 0 the track, 1 buffering with
        // the raw color, 2 progress; any other drawable gets only the primary color.
        if (progressBar.getProgressDrawable() instanceof LayerDrawable)
        {
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            // Transparent background
            layerDrawable.getDrawable(0).setColorFilter(
                    progressBarSecondaryTransparentColor, PorterDuff.Mode.SRC_IN);
            // Secondary (Buffering) progress
            layerDrawable.getDrawable(1).setColorFilter(
                    color, PorterDuff.Mode.SRC_IN);
            // Primary progress
            layerDrawable.getDrawable(2).setColorFilter(
                    progressBarPrimaryColor, PorterDuff.Mode.SRC_IN);
        }
        else
        {
            // Primary progress
            progressBar.getProgressDrawable().setColorFilter(
                    progressBarPrimaryColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public boolean urlMatch(@Nullable String url1, @Nullable String url2) {
        if (null == url1 || null == url2) {
            return false;
        }

        String matcher1 = url1.replaceAll("/$", "");
        String matcher2 = url2.replaceAll("/$", "");

        return matcher1.equals(matcher2);
    }

    private void clearRewriteCounter(String source) {
        // Zeroes live and saved counters and both Saved flags, then refreshes the badge, so the
        // extensions dialog and badge start from zero.
        httpsEverywhereRewriteCount = httpsEverywhereRewriteCountFinal = 0;
        blockedAds = blockedAdsFinal = 0;
        rewritesSaved = blockCountSaved = false;
        appBar.setAdCount(blockedAds);
    }

    private void refreshWebView() {
        if (web == null) {
            return;
        }
        // Reloads only when mayLoad passes, which needs a resolver, a resumed runtime and a
        // connection.
        if (mayLoad()) {
            web.reload(1);
        }
    }

    @Override
    public void onPageStarted(@NonNull XWalkView view, String url, boolean isMainFrame, boolean isUserInitiated,
                              boolean isRedirect) {

        // Only main-frame, non-redirect starts are handled. URLs in the app's own deep-link scheme
        // go to the activity for this tab. Otherwise the HTTPS rewrite helper may return another
        // URL; then the load is stopped, one rewrite counted and the rewritten URL loaded with the
        // zone's DNT setting, which raises its own start event.
        if (isMainFrame && !isRedirect) {
            if (url.startsWith("tenta://")) {
                getHomeActivity().handleDeepLink(tab, url);
                return;
            }
            // Clearing the Saved flags lets onPageFinished snapshot this page's counters.
            rewritesSaved = blockCountSaved = false;
            try {
                String canonicalUrl = ExtensionManager.getHttpsEverywhereHelper().tryRewrite(url); // the HTTPS rules
                // An empty rewrite is ignored just like an unchanged one; helper errors also fall
                // through to the original URL.
                if (!url.equals(canonicalUrl) && !(canonicalUrl.isEmpty())) {
                    httpsEverywhereRewriteCount++;
                    web.stopLoading();
                    checkDntAndLoad(getHomeActivity().getActiveZone(), canonicalUrl);
                    return;
                }
            } catch (Exception e) {
                // Rewrite failed, continue with the original URL
            }

            // Security stays unknown until a certificate check in onPageProgress or
            // onPageFinished.
            isLoading = true;
            addressBar.getSecurityIndicator().setState(SecurityIndicator.State.UNKNOWN);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            resetFindInPage(false);
            onPageUrlChanged(url, false);
        }
    }

    @Override
    public void onNavigationStateChanged(int flags, String url) {
        // URL changes reported through navigation state update the tab and address bar like a page
        // start, with a security refresh, unless the URL already equals the tab's current address.
        if (StringUtils.equals(url, tab.getCurrentAddress().getUrl())) {
            return;
        }
        onPageUrlChanged(url, true);
    }

    private void onPageUrlChanged(String url, boolean checkSecurity) {
        // A URL matching the current address, ignoring a trailing slash, updates that address
        // record and adopts the returned record if its id differs; any other URL goes through the
        // activity class's static getAddress with this tab. Database errors are swallowed so the
        // UI updates below still run.
        try {
            final DBContext ctx = instant();

            if (urlMatch(tab.getCurrentAddress().getUrl(), url)) {
                Address current = tab.getCurrentAddress().setUrl(instant(), url);
                if (current.getId() != tab.getCurrentAddressId()) {
                    tab.setCurrentAddress(ctx, current);
                }
            } else {
                TentaActivity.getAddress(getApplicationContext(), tab, url, ctx);
            }

            tab.setLastAccessTime(ctx, System.currentTimeMillis());

        } catch (Exception e) {
            // Ignore failures while updating the tab's address
        }

        addressBar.getEditor().setAddress(url);
        // The script bridge exists only after resumeBrowserXWalkReady, hence the check.
        if (mJSInterface != null) {
            mJSInterface.setCurrentAddress(url);
        }

        if (checkSecurity) {
            updateSecurityStatus();
        }

        updateNavigationButtons();
        updateVideoDownloaderState(url);

        // The bookmark flag is checked against the exact new URL.
        isBookmarked = getBookmark(url) != null;
        if (getContext() != null) {
            updateBookmarkedState();
        }

        // Runs after the tab's current address id has been updated above, so the cache is told the
        // new address before the cookie and cache helpers hear of the page start.
        MetaFsHelpers.CACHE.setActiveTab(tab.getZoneId(), tab.getCurrentAddressId());
        MetaFsHelpers.COOKIE_HELPER.pageLoadStarted(url);
        MetaFsHelpers.CACHE.pageLoadStarted(url);
    }

    @Override
    public void onPageFinished(@NonNull XWalkView view, String url) {
        // Snapshots the counters once per page and zeroes the live ones: 5 blocked ads become
        // blockedAdsFinal 5 and blockedAds 0. A second finish for the same page sees the flags set
        // and keeps the saved values.
        if (!rewritesSaved) {
            httpsEverywhereRewriteCountFinal = httpsEverywhereRewriteCount;
            httpsEverywhereRewriteCount = 0;
            rewritesSaved = true;
        }
        if (!blockCountSaved) {
            blockedAdsFinal = blockedAds;
            blockedAds = 0;
            blockCountSaved = true;
        }
        MetaFsHelpers.CACHE.pageLoadEnded(url);
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        updateNavigationButtons();
        updateSecurityStatus();

        if (null != pageLoadedListener && null != url && !url.trim().isEmpty()) {
            pageLoadedListener.onPageLoaded(url);
        }
    }

    @Override
    public void onPageCancelled(@NonNull XWalkView view, String url) {
        // Cancelled and failed loads only hide the progress bar; isLoading stays as it was.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageFailed(@NonNull XWalkView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageProgress(@NonNull XWalkView view, String url, int progress) {
        // Progress is shown only while connected and only for the URL the view shows, so late
        // events from another page do not move the bar; each update animates from the current
        // value over 100 ms.
        if (browserConnection.isConnected() && web.getUrl().equals(url)) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animation.setDuration(100);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
            updateSecurityStatus();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull XWalkView view, String url) {
        // http and https stay in the view (false). An intent URI whose data is a web URL has that
        // URL stored on the tab and loaded here (true); other intent URIs are left to the view
        // (false). Any other scheme is offered to other apps (true).
        Uri uri = Uri.parse(url);
        if ((uri.getScheme().equals("https") || uri.getScheme().equals("http"))) {
            return false;
        }
        if (uri.getScheme().equals("intent")) {
            Intent intent;
            try {
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME );
                Uri fallbackUrl = intent.getData();
                if (fallbackUrl != null && (
                        fallbackUrl.getScheme().equals("http") ||
                        fallbackUrl.getScheme().equals("https"))) {

                    // Stores the fallback URL on the current address first, adopting the returned
                    // record if its id changed, so the tab shows the URL before the load starts.
                    Address a = tab.getCurrentAddress().setUrl(instant(), fallbackUrl.toString());
                    if (a.getId() != tab.getCurrentAddressId()) {
                        tab.setCurrentAddress(instant(), a);
                    }
                    load(fallbackUrl.toString(), "overriding intent url");
                    return true;
                }
            } catch (URISyntaxException e) {
                // Do nothing
            }
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(),
                    getString(R.string.unhandled_intent, uri.toString().split("\\?")[0]),
                    Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    public void onTitleReceived(@NonNull XWalkView view, String url, String title) {
        // Stores the title on the current address and fills a matching bookmark's title only when
        // it has none or still uses its URL as title.
        final DBContext ctx = instant();
        tab.getCurrentAddress().setTitle(ctx, title);
        Bookmark bookmark = getBookmark(url);
        if (null != bookmark && (bookmark.getTitle() == null || bookmark.getTitle().equals(bookmark.getUrl()))) {
            bookmark.setTitle(ctx, title);
        }
    }

    @Override
    public void onIconReceived(@NonNull XWalkView view, String url, Bitmap icon) {
        // Icons are also dropped for blank addresses and for views built for another tab id.
        if (null == getContext() || null == icon || null == url || tab.getCurrentAddress() == null ||
                tab.getCurrentAddress().isBlank() || tab.getId() != view.getTabId()) {
            // During rotation, context may be null, discard the favicon and try later
            return;
        }
        // The save task is run directly on the calling thread, with this fragment passed in
        // alongside the icon and URL.
        SaveFaviconTask faviconTask = new SaveFaviconTask(tab.getCurrentAddress(), this, icon, url);
        faviconTask.run();
    }

    @Override
    public void openDnsSettings(String dnsAddress) {
        // Opens the active zone's settings
        getHomeActivity().toggleZoneSettings(true);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // If either the navigation or the status bar flag is cleared, a task 2 s later hides both
        // again, but only if fullscreen is still on when it runs.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if ((visibility & hidden) != hidden) {
            // The system bars became visible; hide them again while in full screen mode.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fullScreenMode) {
                        toggleDecor(true);
                    }
                }
            }, 2000);
        }
    }

    private void toggleFullScreenMode(boolean enable) {
        // Decor flags change at once, while bar visibility is posted to the app bar's queue so it
        // runs after the pending collapse. Entering shows a top toast about exiting and hides all
        // bars and find-in-page; leaving brings back the app, address and bottom bars but not
        // find-in-page.
        fullScreenMode = enable;

        if (enable) {
            toggleAppBar(false, false);
            toggleDecor(true);
        } else {
            toggleDecor(false);
        }
        appBar.post(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    Toast exitFullscreenToast = Toast.makeText(getApplicationContext()
                            , R.string.toast_exit_fullscreen
                            , Toast.LENGTH_LONG);
                    exitFullscreenToast.setGravity(Gravity.TOP, 0, 0);
                    exitFullscreenToast.show();
                    appBar.setVisibility(View.GONE);
                    addressBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    findInPageBarContainer.setVisibility(View.INVISIBLE);
                } else {
                    appBar.setVisibility(View.VISIBLE);
                    addressBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void toggleDecor(boolean fullscreen) {
        final HomeActivity activity = getHomeActivity();
        if (null == activity) {
            return;
        }

        // Fullscreen sets immersive flags that hide both system bars, lays content beneath them
        // and marks the window translucent; leaving restores the flags saved in onCreateView and
        // clears the translucency.
        if (fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onFullScreenToggled(@NonNull XWalkView view, boolean fullScreen) {
        toggleFullScreenMode(fullScreen);
    }

    private Intent createVaultIntent() {
        // Builds the media vault pick intent with the pick mode as an ordinal and a title per
        // mode; mPickMode must already be set by openFileChooser.
        Intent browseVaultIntent = new Intent(getContext(), MediaVaultActivity.class);
        // Add the call extra first
        browseVaultIntent.putExtra("MVA.Pick", mPickMode.ordinal());
        // Add the title extra
        switch (mPickMode) {
            case PICK_PATH:
                browseVaultIntent.putExtra("MVA.Pick.Title", getString(R.string.us_select_folder));
                break;
            case PICK_FILE:
                browseVaultIntent.putExtra("MVA.Pick.Title", getString(R.string.us_select_file));
                break;
            case PICK_MULTIPLE:
                browseVaultIntent.putExtra("MVA.Pick.Title", getString(R.string.us_select_files));
                break;
        }
        return browseVaultIntent;
    }

    @SuppressLint("SdCardPath")
    private Intent createCameraIntent() {
        // Points the camera at a DCIM file named IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg,
        // and keeps the path in mCameraFilePath for onActivityResult, which uses it when the
        // camera returns no data.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() +
                File.separator + "IMG_" + timeStamp + ".jpg");
        mCameraFilePath = cameraDataDir.getAbsolutePath();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    private Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    public void showFileChooser() {
        List<Intent> intentList = new ArrayList<>();
        Intent vaultIntent = createVaultIntent();
        // The vault intent is always the chooser's main target; on versions above N it is also
        // listed among the initial intents.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            intentList.add(vaultIntent);
        }

        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (mMimeType.contains("*/*") || mMimeType.contains("image/*")) {
                intentList.add(createCameraIntent());
            }
            if (mMimeType.contains("*/*") || mMimeType.contains("video/*")) {
                intentList.add(createCamcorderIntent());
            }
        }

        Intent chooserIntent = Intent.createChooser(vaultIntent,
                getString(R.string.ca_choose_an_action));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intentList.toArray(new Parcelable[intentList.size()]));
        // The reply comes back to onActivityResult under this request code.
        startActivityForResult(chooserIntent, 1102);
    }

    @Override
    public void openFileChooser(@NonNull XWalkView view, ValueCallback<String[]> uploadFile,
                                String acceptType, boolean capture, int pickMode) {
        mUploadFile = uploadFile;
        mPickMode = MediaVaultActivity.PickMode.values()[pickMode];
        if (acceptType.isEmpty()) {
            mMimeType = "*/*";
        } else {
            mMimeType = acceptType;
        }

        if (TentaActivity.requestCameraPermission(getContext(), 16364)) {
            showFileChooser();
        }
    }

    @Override
    public void onThemeChanged(@NonNull XWalkView view, int themeColor) {
        // The color is also stored as the view's drawing-cache background, which showingBrowser
        // reads back to restore the theme after the view is reattached.
        setThemeColor(themeColor);
        web.setDrawingCacheBackgroundColor(themeColor);
    }

    @Override
    public void onDidFirstVisuallyNonEmptyPaint() {
        web.setDidFirstNonEmptyPaint(true);
    }


    // BrowserPluginListener methods


    @Override
    public boolean isAdBlockingEnabled() {
        // Ad blocking follows the ADS flag of the active zone's SmartIncognito value.
        return SmartIncognito.isON(getHomeActivity().getActiveZone().getSmartIncognito(), SmartIncognito.ADS);
    }

    @Override
    public void onAdCountIncreased() {
        // Each blocked ad increments the live counter and updates the badge at once.
        appBar.setAdCount(++blockedAds);
    }

    @Override
    public void onRewriteCountIncreased() {
        // Rewrites reported by the plugin add to the same live counter as the main-frame rewrites
        // in onPageStarted.
        httpsEverywhereRewriteCount++;
    }

    @Override
    public void openBrowserDialog(
            @Nullable final BrowserDialogFragment.BrowserDialogListener listener, @Nullable String title,
            @AnyRes int body, @StringRes int nameButtonNegative, @StringRes int nameButtonPositive) {
        // Collapses a snapping or half-open app bar, then removes any dialog already under the
        // same tag in the same transaction, so at most one is open; nothing is shown without a
        // fragment manager.
        if ((appBar.isSnapping()) || appBar.getState().isInBetween()) {
            toggleAppBar(false, true);
        }

        FragmentManager fm = getFragmentManager();
        if (null == fm) {
            return;
        }

        Fragment previous = fm.findFragmentByTag("browserDialog");
        FragmentTransaction ft = fm.beginTransaction();
        if (null != previous) {
            ft.remove(previous);
        }

        BrowserDialogFragment.newInstance(listener, tab.getCurrentAddress(), title, body,
                nameButtonNegative, nameButtonPositive).show(ft, "browserDialog");
    }

    @Nullable
    @Override
    public Address getCurrentAddress() {
        return (null == tab) ? null : tab.getCurrentAddress();
    }

    @Override
    public void handleInstantLoginClick(@NonNull final String redirectUrl,
                                        @NonNull final String token, @NonNull final String clientId) {
        final DBContext ctx = instant();
        final Address address = getCurrentAddress();
        if (null == web || !NeverSaveDataSource.isSavable(ctx, address)) {
            return;
        }

        web.post(new Runnable() {
            @Override
            public void run() {
                if (tab == null || tab.isBlank() || !redirectUrl.contains("{tenta_signature}")
                        || !redirectUrl.contains("{tenta_client_id}")
                        || !redirectUrl.contains("{tenta_timestamp}")) {
                    return;
                }
                try {
                    Bookmark bookmark = getBookmark();
                    if (bookmark == null) {
                        // A new bookmark uses the URL as title when the page has none, and the map
                        // and flag change only when the insert returns a record.
                        bookmark = new Bookmark(
                                0, tab.getCurrentAddress().getTitle() == null
                                ? tab.getCurrentAddress().getUrl()
                                : tab.getCurrentAddress().getTitle(),
                                tab.getCurrentAddress().getUrl(),
                                tab.getCurrentAddress().getFavicon(),
                                System.currentTimeMillis(),
                                token, redirectUrl, clientId);
                        bookmark = BookmarkDataSource.insertData(ctx, bookmark);
                        if (bookmark != null) {
                            bookmarks.put(bookmark.getUrl(), bookmark);
                            isBookmarked = true;
                        }
                    } else {
                        bookmark.setToken(null, token);
                        bookmark.setRedirectUrl(null, redirectUrl);
                        bookmark.setInstantClientId(ctx, clientId);
                    }

                    updateBookmarkedState();
                    showSnack(Snackbar.make(appBar, R.string.il_saved, Snackbar.LENGTH_SHORT));
                } catch (UninitializedException ignored) {
                    // Context no longer valid
                }
            }
        });
    }

    @Override
    public void handleNeverSaveClick() {
        final Address address = getCurrentAddress();
        final DBContext ctx = instant();

        if (null == address || !NeverSaveDataSource.isSavable(ctx, address)) {
            return;
        }

        String domain = Uri.parse(address.getUrl()).getHost();

        try {
            NeverSaveDataSource.insertData(ctx,
                    new NeverSave(
                            0,
                            domain,
                            address.getTitle(),
                            System.currentTimeMillis()));
        } catch (UninitializedException ignored) {
            // Context no longer valid
        }
    }

    @Nullable
    @Override
    public String handleSubscription(@Nullable String source, @Nullable String title,
                                     @Nullable String icon) {
        try {
            Address address = tab.getCurrentAddress();

            String sourceValue = null == source || source.isEmpty() ?
                    new URL(address.getUrl()).getHost() : source;
            String titleValue = null == title || title.isEmpty() ?
                    address.getTitle() : title;
            String iconValue = null == icon || icon.isEmpty() ?
                    (null == address.getFavicon() || address.getFavicon().length() <= 0) ?
                            "" : Uri.fromFile(new File(address.getFavicon())).toString() : icon;

            // Generate token
            String token = TentaUtils.generateDeviceTokenForSite(sourceValue);
            // Save subscription
            NotificationSite site = new NotificationSite(0,
                    getHomeActivity().getActiveZone().getId(),
                    titleValue,
                    iconValue,
                    sourceValue,
                    token,
                    System.currentTimeMillis());
            ATentaDataSource.insertData(instant(), site);
            // Open checker service
            BackgroundJobManager.start(getApplicationContext(),
                    true, BackgroundJobManager.Job.NOTIFICATION);
            return token;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private boolean startCleanWebview() {
        if (null == tab) {
            return false;
        }

        // Start with a white background
        setThemeColor(Color.WHITE);

        XWalkPreferences.setValue("remote-debugging",
                DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, getApplicationContext())
                        .getBoolean("to.remote_debug", PrefLiterals.REMOTE_DEBUGGING_DEFAULT));

        web = new TentaWebView(getActivity(), tab.getZoneId(), tab.getId());
        web.setId(R.id.web);
        web.setLayoutParams(new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT));
        web.setDrawingCacheBackgroundColor(Color.WHITE);
        web.setLayoutTransition(new LayoutTransition());
        web.setAcceptLanguages(Locale.getDefault().toLanguageTag());
        content.addView(web, 0);

        statesRestored = false;
        nativeRestoreRunning = false;

        return true;
    }

    private void updateBrowsingPermitted() {
        // Network is granted only when the tab is protected and the connection model permits
        // browsing. Because the flag is OR-ed with its old value, once set, including by
        // dismissing the warning dialog, it stays true here.
        if (null != web && isXWalkReady()) {
            tabProtected = tabProtected || getHomeActivity().getActiveZone().isVpnOn() ||
                    !ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() || !OpenVPNService.isVpnOn(getHomeActivity());

            boolean allow = tabProtected && browserConnection.isBrowsingPermitted();
            web.setNetworkAvailable(allow);
            updateNavigationButtons();
        }
    }

    @Override
    public void onBrowserConnectionChanged() {
        // Refreshes the status bar when there is a location, reapplies the network gate, and when
        // connected reloads the tab's URL if loadIfNeeded finds it necessary.
        final Location activeLocation = getHomeActivity().getActiveLocation();
        if (null != activeLocation) {
            browserConnection.showStatus(networkStatusbar, activeLocation);
        }

        updateBrowsingPermitted();

        boolean userAction = browserConnection.isConnected();
        // Reload only when connected
        if (null != tab && !tab.isBlank() && userAction) {
            loadIfNeeded(tab.getCurrentAddress().getUrl(), "onBrowserConnectionChanged");
        }
    }

    private boolean mayLoad() {
        // A load needs a host resolver, a resumed runtime and a live connection; load returns
        // without loading when any is missing.
        return browserConnection.hasHostResolver() && isXWalkResumed() &&
                browserConnection.isConnected();
    }

    private boolean loadIfNeeded(String urlIn, String from) {
        // Returns true when it calls load, false when there is no view or tab, or the tab already
        // shows this URL and nothing is loading; a blank tab always loads.
        if (null == web || null == tab) {
            return false;
        }

        String previous = tab.isBlank() ? null : tab.getCurrentAddress().getUrl();
        if (null != previous && previous.equals(urlIn) && !isLoading) {
            return false;
        }

        load(urlIn, "[passed ifNeeded] " + from);
        return true;
    }

    @SuppressWarnings("deprecated")
    private synchronized void load(String url, String from) {
        if (url == null || tab == null) {
            return;
        }
        url = url.trim();

        if (addressBar == null) return;
        addressBar.getEditor().setAddress(url);

        // A null parse result means the input is not a URL and is treated as search text; a parsed
        // URL keeps its form if it is http or https and is handed to other apps otherwise.
        URL sanitized = TentaUtils.parseUrl(url);
        if (sanitized != null) {
            String protocol = sanitized.getProtocol();

            // Non-web schemes are handed over to other apps
            if (!protocol.equals("http") && !protocol.equals("https")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(sanitized.toString()));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            getString(R.string.unhandled_intent, sanitized.toString().split("\\?")[0]),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }

            url = sanitized.toString();
        } else {
            try {
                // Search text is encoded before being put into the engine URL, so "cats and dogs"
                // becomes "cats+and+dogs".
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }

            Zone current = getHomeActivity().getActiveZone();
            // The engine comes from the zone's SEARCH_ENGINE setting, falling back to DUCKDUCKGO
            // when that value maps to none; the search is then recorded for analytics with errors
            // ignored.
            SearchEngine searchEngine = SearchEngine.get(
                    SmartIncognito.getValue(current.getSmartIncognito(), SmartIncognito.SEARCH_ENGINE));
            if (null == searchEngine) {
                searchEngine = SearchEngine.DUCKDUCKGO;
            }

            url = searchEngine.getUrl(url);

            // Analytics
            try {
                InteractionUtils.record(InteractionUtils.IT.ZONE_SEARCH, getContext(),
                        getHomeActivity().getActiveZone().getLocationId(), searchEngine);
            } catch (Throwable ignored) {
                // Do nothing
            }
        }

        // When loading is not allowed yet, a later connection change retries through loadIfNeeded.
        if (!mayLoad()) {
            return;
        }

        MetaFsHelpers.CACHE.setActiveTab(tab.getZoneId(), tab.getCurrentAddressId());

        // On the first load into a fresh view, zone cookies are restored once and the zone's copy
        // replaced with an empty array, then the tab's stored history is restored.
        if (!statesRestored) {
            statesRestored = true;

            final Zone activeZone = getHomeActivity().getActiveZone();

            if (null != activeZone) {
                byte[] cookies = activeZone.getCookies(instant());
                if (cookies != null && cookies.length != 0) {
                    cookieManager.restoreCookies(cookies);
                    activeZone.setCookies(instant(), new byte[0]);
                }
            }

            RestoreCallback cb = new RestoreCallback(url);

            final int result = MetaFsHelpers.HISTORY_HELPER.restore(web, tab, cb);

            // -201: restore is still pending and will report through the callback
            if (result != -201) {
                // A synchronous restore result goes straight to onRestoreReturned; otherwise the
                // callback delivers it later.
                onRestoreReturned(result, url, true);
            } else {
                nativeRestoreRunning = true;
            }
        } else if (!nativeRestoreRunning) {
            onRestoreReturned(0, url, false);
        }
    }

    private void onRestoreReturned(int result, String url, boolean wasRestored) {
        // Runs on the UI thread, from load or the restore callback. Without a restore or with a
        // nonzero result the URL is loaded, or the view reloaded when it already shows that URL; a
        // successful restore only refreshes the buttons and applies any pending history choice.
        ThreadUtils.assertOnUiThread();

        nativeRestoreRunning = false;

        if (!wasRestored || result != 0) {
            if (shouldReload(url)) {
                web.reload(0);
            } else {
                checkDntAndLoad(getHomeActivity().getActiveZone(), url);
            }
        }  else {
            updateNavigationButtons();
            handleHistoryResult("onRestoreReturned");
        }

        web.requestFocus();
    }

    private void checkDntAndLoad(@NonNull Zone zone, @NonNull final String url) {
        // Adds a "DNT: 1" header when the zone's TRACK flag is on; otherwise loads with no extra
        // headers.
        if (SmartIncognito.isON(zone.getSmartIncognito(), SmartIncognito.TRACK)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("DNT", "1");
            web.loadUrl(url, headers);
        } else {
            web.loadUrl(url);
        }
    }

    /**
     * Check if current web page has the same url as the url to load.
     *
     * @param url the url to load.
     * @return true if the page must be reloaded, false if load can be performed normally.
     */
    private boolean shouldReload(final String url) {
        // Prefers the current history entry's URL, falling back to the view's URL when the entry
        // has none; an empty or missing URL never counts as a match.
        if (null != web) {
            XWalkNavigationHistory navigationHistory = web.getNavigationHistory();
            if (null != navigationHistory) {
                XWalkNavigationItem currentItem = navigationHistory.getCurrentItem();
                if (null != currentItem) {
                    String current = (null == currentItem.getUrl()) ?
                            web.getUrl() : currentItem.getUrl();
                    return (null != current) && !current.isEmpty() && TextUtils.equals(url, current);
                }
            }
        }
        return false;
    }

    private boolean isAbsoluteHref(@Nullable String href) {
        if (null == href || href.isEmpty()) {
            return false;
        }

        // A URI with a scheme counts as absolute.
        Uri uri = Uri.parse(href);
        if (!uri.isAbsolute()) {
            return false;
        }

        return true;
    }

    @Nullable
    private String getAbsoluteUrl(@Nullable String href) {
        if (null == href || href.isEmpty()) {
            return null;
        }

        if (isAbsoluteHref(href)) {
            return href;
        }

        try {
            URL url = new URL(web.getUrl());
            url = new URL(url, href);
            return url.toString();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public void download(@Nullable String url, @Nullable String mimeType) {
        // Needs a non-empty URL and a current address; passes the zone, the cookie for the
        // download URL and the page URL to the vault.
        if (null == url || url.isEmpty() || null == getCurrentAddress()) {
            return;
        }

        MediaVault.download(getApplicationContext(), url, mimeType, null,
                getHomeActivity().getActiveZone(),
                cookieManager.getCookie(url),
                getCurrentAddress().getUrl());
    }

    private void nukeCurrentDomain() {
        if (null == tab) {
            return;
        }

        // Passes the current page URL to the activity's nukeDomain.
        String pageUrl = tab.getCurrentAddress().getUrl();
        getHomeActivity().nukeDomain(pageUrl);
    }

    @SuppressWarnings("SameParameterValue")
    private void shareLink(@Nullable String text, @Nullable String url, boolean... vararg) {
        // With no URL, shares the current page's title and URL, or does nothing for an image share
        // or a blank tab. A true first vararg marks an image: it is downloaded into the share
        // directory through the vault service and shared as a stream only after the download
        // reports 0, on the main looper, and only if the activity still exists.
        boolean isImage = !(null == vararg || vararg.length <= 0) && vararg[0];
        if (null == url) {
            if (isImage) {
                return;
            }

            if (null == tab || tab.isBlank()) {
                return;
            }

            text = tab.getCurrentAddress().getTitle();
            url = tab.getCurrentAddress().getUrl();
        }

        final String finalUrl = url;
        if (isImage) {
            // Download image temporarily
            final FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }

            final String imgName = URLUtil.guessFileName(finalUrl, null, "image/*");
            MetaFsService.with(activity, MetaFsHelpers.VAULT).download(
                    finalUrl, (new File(ShareUtil.getShareDir(activity), imgName)).getPath(),
                    true, getHomeActivity().getActiveZone().getId(),
                    cookieManager.getCookie(finalUrl), null, new MetaFsCallback() {
                        @Override
                        public void onDone(int resultCode) {
                            if (0 != resultCode) {
                                return;
                            }

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    final Activity _activity = getActivity();
                                    if (null == _activity) {
                                        return;
                                    }

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("image/*");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, finalUrl);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                                            ShareUtil.getSharedContentUri(_activity, imgName));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra(TENTA_INTERNAL_URL_SHARING, true);
                                    _activity.startActivity(Intent.createChooser(shareIntent,
                                            getString(R.string.bm_share)));
                                }
                            });
                        }
                    });
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject, text));
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.putExtra(TENTA_INTERNAL_URL_SHARING, true);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.bm_share)));
        }
    }

    private void openTabHistory() {
        if (null == tab || !isXWalkReady() || null == web) {
            return;
        }

        // Sends the view's history to the history screen; the reply arrives in onActivityResult
        // under the history request code.
        Intent historyIntent = new Intent(getApplicationContext(), HistoryActivity.class);
        historyIntent.putExtra("HA.History",
                HistoryActivity.getHistoryFromWebView(web));

        startActivityForResult(historyIntent, 536);
    }

    private void handleHistoryResult(final @NonNull String source) {
        // Applies a stored history choice and clears it only when the action runs, so a result
        // that arrives too early is retried from onResumedFragments or onRestoreReturned. Open
        // steps through history by the index difference: id 2 with current index 5 goes back 3.
        if (null == historyResult) {
            return;
        }

        final String action = historyResult.getStringExtra("Ha.Action");
        if (null == action) {
            return;
        }

        final int id = historyResult.getIntExtra("Ha.Id", -1);
        final String url = historyResult.getStringExtra("HA.Url");
        HomeActivity homeActivity = getHomeActivity();

        switch (action) {
            case "Ha.Action.OpenNewTab":
                if (homeActivity.areFragmentsResumed()) {
                    historyResult = null;
                    homeActivity.openBrowser(url);
                }
                break;
            case "Ha.Action.Open":
                // Open waits until history has been restored and no restore is pending.
                if (statesRestored && !nativeRestoreRunning) {
                    historyResult = null;
                    XWalkNavigationHistory navigationHistory = web.getNavigationHistory();
                    final int currentIndex = web.getNavigationHistory().getCurrentIndex();
                    if (id > currentIndex) {
                        navigationHistory.navigate(
                                XWalkNavigationHistory.DirectionInternal.FORWARD, id - currentIndex);
                    } else if (id < currentIndex) {
                        navigationHistory.navigate(
                                XWalkNavigationHistory.DirectionInternal.BACKWARD, currentIndex - id);
                    }
                }
                break;
            case "Ha.Action.Nuke":
                if (homeActivity.areFragmentsResumed()) {
                    historyResult = null;
                    homeActivity.showHomescreen();
                    homeActivity.nukeDomain(url);
                }
                break;
            default:
                return;
        }
    }

    private void toggleUserAgent() {
        // Flips and stores the tab's desktop flag, updates the menu, applies the new agent and
        // reloads through refreshWebView.
        boolean desktopUserAgent = !tab.isDesktopUserAgent();
        final DBContext ctx = instant();
        tab.setDesktopUserAgent(ctx, desktopUserAgent);
        updateToggleUserAgentMenu();
        setupWebViewUserAgent(desktopUserAgent);
        refreshWebView();
    }

    private void setupWebViewUserAgent(boolean desktopUserAgent) {
        // Desktop mode sets the desktop agent and an initial scale of screen width times 100 over
        // 980, so a 1080 px wide screen gives about 110.2; mobile mode sets the mobile agent and
        // resets the scale to 0.
        if (!isXWalkReady()) {
            return;
        }

        XWalkSettings settings = web.getSettings();

        if (desktopUserAgent) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Calculate default desktop width in dp according to screen DPI.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float desktopWidthDp = 980;
            float desktopWidthPx = (100 * metrics.widthPixels) / desktopWidthDp;

            settings.setUserAgentString(TentaResourceClient.getUserAgent(false));
            settings.setInitialPageScale(desktopWidthPx);
        } else {
            settings.setUserAgentString(TentaResourceClient.getUserAgent(true));
            settings.setInitialPageScale(0);
        }
    }


    private boolean canGoBack() {
        // Back also needs browsing permitted, and the previous entry must not be about:blank, so
        // the tab never steps back onto an empty start page.
        boolean canGoBack = null != web && isXWalkReady() &&
                web.getNavigationHistory().canGoBack() &&
                browserConnection.isBrowsingPermitted();
        if (canGoBack) {
            // Do not go back to blank pages
            XWalkNavigationHistory navigationHistory = web.getNavigationHistory();
            XWalkNavigationItem prev = navigationHistory
                    .getItemAt(navigationHistory.getCurrentIndex() - 1);
            canGoBack = !prev.getUrl().contains("about:blank");
        }

        return canGoBack;
    }

    private boolean canGoForward() {
        return null != web && isXWalkReady() && web.getNavigationHistory().canGoForward() &&
                browserConnection.isBrowsingPermitted();
    }

    private void updateNavigationButtons() {
        // Without a view both buttons are disabled.
        btnBack.setEnabled(canGoBack());
        btnForward.setEnabled(canGoForward());
    }

    public void updateToggleUserAgentMenu() {
        // The menu item offers the opposite of the current mode: mobile while desktop is active,
        // desktop otherwise.
        boolean usesDesktopUserAgent = (null != tab) && tab.isDesktopUserAgent();
        ViewGroup userAgentItem = (ViewGroup) browserMenu.findViewById(R.id.bmi_desktop_version);
        if (null == userAgentItem) {
            return;
        }

        BadgedImageButton userAgentImage = (BadgedImageButton) userAgentItem.findViewById(R.id.menu_item_icon);
        TextView userAgentText = (TextView) userAgentItem.findViewById(R.id.menu_item_label);
        if (usesDesktopUserAgent) {
            userAgentText.setText(getResources().getString(R.string.bm_toggleuseragent_mobile));
            userAgentImage.setImageResource(R.drawable.ic_smartphone_cyan_24px);
        } else {
            userAgentText.setText(getResources().getString(R.string.bm_toggleuseragent_desktop));
            userAgentImage.setImageResource(R.drawable.ic_computer_cyan_24dp);
        }
    }

    private void captureView() {
        // Captures the view at 0.6 scale as the tab's screenshot, at most one at a time and not
        // within 500 ms of the last start; blank tabs are skipped. TabshotCallback clears
        // capturing when it finishes.
        if (capturing) {
            return;
        }

        if ((System.currentTimeMillis() - lastCapture) < 500) {
            return;
        }

        if (null == tab || tab.isBlank()) {
            return;
        }

        lastCapture = System.currentTimeMillis();
        capturing = true;
        web.captureBitmapWithParams(0.6f, new Rect(), new TabshotCallback(tab));
    }

    /**
     * Carries the URL into the asynchronous restore result, which then takes the same path as a
     * synchronous one.
     */
    private final class RestoreCallback implements Callback<Integer> {

        private final String address;

        public RestoreCallback(final String address) {
            super();
            this.address = address;
        }

        @Override
        public void onResult(Integer result) {
            onRestoreReturned(result, this.address, true);
        }
    }

    /**
     * Holds the tab as it was when the capture started, so a later tab switch does not attach the
     * image to the wrong tab. capturing is cleared first, and only a zero response with a
     * non-empty bitmap is saved.
     */
    private class TabshotCallback extends XWalkGetBitmapCallback {

        private final Tab tab;

        public TabshotCallback(@NonNull Tab tab) {
            super();
            this.tab = tab;
        }

        @Override
        public void onFinishGetBitmap(Bitmap bitmap, int response) {
            capturing = false;

            if (0 == response && null != bitmap && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                try {
                    new SaveFaviconTask(tab, BrowserFragment.this, bitmap, null).run();
                } catch (Exception ignored) {
                    // Do nothing
                }
            }
        }
    }

    private @Nullable Bookmark getBookmark(@NonNull String... url) {
        // Without an argument, looks up the view's URL, or the tab's address when the view has
        // none.
        if (url.length <= 0) {
            url = new String[1];
            if (null != web && null != web.getUrl()) {
                url[0] = web.getUrl();
            } else {
                url[0] = tab.getCurrentAddress().getUrl();
            }
        }

        return bookmarks.get(url[0]);
    }

    private void handleBookmarkClick() {
        // Toggles the bookmark for the current URL; the map and flag change only when the database
        // call succeeds, and a missing title falls back to the URL.
        if (tab == null || tab.isBlank()) {
            return;
        }

        try {
            DBContext ctx = instant();
            Bookmark bookmark = getBookmark(tab.getCurrentAddress().getUrl());
            if (null != bookmark) {
                if (BookmarkDataSource.removeData(ctx, bookmark)) {
                    bookmarks.remove(bookmark.getUrl());
                    isBookmarked = false;
                }
            } else {
                bookmark = new Bookmark(0,
                        tab.getCurrentAddress().getTitle() == null ? tab.getCurrentAddress().getUrl() :
                                tab.getCurrentAddress().getTitle(),
                        tab.getCurrentAddress().getUrl(), tab.getCurrentAddress().getFavicon(),
                        System.currentTimeMillis());
                bookmark = BookmarkDataSource.insertData(ctx, bookmark);
                if (bookmark != null) {
                    bookmarks.put(bookmark.getUrl(), bookmark);
                    isBookmarked = true;
                }
            }
            updateBookmarkedState();
        } catch (UninitializedException e) {
            // Context no longer valid
        }
    }

    public void updateBookmarkedState() {
        // Sets the menu label and star icon from isBookmarked; nothing happens if the item is not
        // in the menu.
        ViewGroup bookmarkItem = (ViewGroup) browserMenu.findViewById(R.id.bmi_add_to);
        if (null == bookmarkItem) {
            return;
        }

        BadgedImageButton bookmarkImage = (BadgedImageButton) bookmarkItem.findViewById(R.id.menu_item_icon);
        TextView bookmarkText = (TextView) bookmarkItem.findViewById(R.id.menu_item_label);
        if (isBookmarked) {
            bookmarkText.setText(R.string.bm_remove);
            bookmarkImage.setImageResource(R.drawable.ic_star_cyan_24px);
        } else {
            bookmarkText.setText(R.string.bm_add_to);
            bookmarkImage.setImageResource(R.drawable.ic_star_border_cyan_24px);
        }
    }

    private void updateSecurityStatus() {
        // A page counts as secure exactly when the view reports a certificate.
        boolean secure = web.getCertificate() != null;
        addressBar.getSecurityIndicator().setState(
                secure ? SecurityIndicator.State.SECURE : SecurityIndicator.State.INSECURE);
    }

    private void updateVideoDownloaderState(@NonNull String url) {
        if (null == getHomeActivity()) {
            return;
        }

        // Tears down any running extraction, then sets the widget from what VideoChecker reports
        // for the URL.
        MimicManager.tearDownVideoDownloaderManager();
        addressBar.getDownloaderWidget().setState(VideoChecker.hasVideo(url));
    }

    private void downloadTo(@NonNull String title, @NonNull String url, @Nullable String filename) {
        // Opens the download-location dialog with the zone, the cookie for the file URL and the
        // page URL.
        DownloadToDialog.newInstance(title, url, filename, getHomeActivity().getActiveZone(),
                cookieManager.getCookie(url), tab.getCurrentAddress().getUrl())
                .show(BrowserFragment.this.getFragmentManager(),
                        "BrowserFragment.DownloadToDialog");
    }

    private void downloadVideo() {
        // Extracts a video from the page, using the zone's location only when its VPN is on (0
        // otherwise) and the connection's DNS data. On finish the widget returns to available;
        // data opens the download dialog, otherwise a dialog explains a required login, YouTube,
        // or a generic extractor error. Results arriving after state is saved are dropped.
        if (null == getCurrentAddress()) {
            return;
        }

        if (!web.isNetworkAvailable()) {
            return;
        }

        addressBar.getDownloaderWidget().setState(VideoDownloaderState.LOADING);

        // Detect the pertinent VPN location
        final Zone active = getHomeActivity().getActiveZone();
        final int locationId = active.isVpnOn() ? active.getLocationId() : 0;
        DnsData dns = browserConnection.getHostResolver().getdnsData();
        String pageUrl = getCurrentAddress().getUrl();
        String cookies = cookieManager.getCookie(pageUrl);

        MimicManager.forVideoDownloader().extract(getContext(), locationId, dns, null,
                pageUrl, cookies, new IVideoDownloaderManager.Callback() {
                    @Override
                    public void onExtractionFinished(@NonNull VideoInfo info) {
                        addressBar.getDownloaderWidget().setState(VideoDownloaderState.AVAILABLE);

                        FragmentManager fm = getFragmentManager();
                        if (null == fm || isStateSaved()) {
                            return;
                        }

                        VideoData videoData = info.getData();
                        if (null != videoData) {
                            downloadTo(getString(R.string.download_video_to),
                                    videoData.getURL(), videoData.getFilename());
                            try {
                                InteractionUtils.record(InteractionUtils.IT.VIDEO_DOWNLOAD,
                                        getContext(), locationId, Uri.parse(pageUrl).getHost());
                            } catch (Throwable t) {
                                // Ignore analytics failures
                            }
                        } else {
                            int title = R.string.mv_vd_title;
                            int body;
                            if (info.isLoginRequired()) {
                                body = R.string.mv_vd_loginrequired;
                            } else if (info.isYoutube()) {
                                title = R.string.mv_vd_youtube_title;
                                body = R.string.mv_vd_youtube;
                            } else {
                                body = R.string.mv_vd_extractorerror;
                            }

                            openBrowserDialog(null, getString(title), body, R.string.close, 0);
                            try {
                                InteractionUtils.record(InteractionUtils.IT.VIDEO_DOWNLOAD_FAILED,
                                        getContext(), locationId, Uri.parse(pageUrl).getHost(),
                                        info.getError());
                            } catch (Throwable t) {
                                // Ignore analytics failures
                            }
                        }
                    }
                });
    }

    @Override
    public void onVideoCheckerInitialized() {
        // Re-evaluates the current URL once the checker reports it is ready.
        updateVideoDownloaderState(tab.getCurrentAddress().getUrl());
    }

    private void openInNewTab(@NonNull String url) {
        // Creates the tab in the background and shows a snackbar whose action switches to it; any
        // previous switch snackbar is dismissed first.
        final Tab newTab = getHomeActivity().createTab(url);
        dismissSwitchTabSnack();
        switchTabSnack = Snackbar.make(appBar, getString(R.string.browser_newtab_snack, url),
                Snackbar.LENGTH_SHORT).setAction(R.string.browser_newtab_switch,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHomeActivity().openTab(newTab);
                    }
                });
        getHomeActivity().showSnack(switchTabSnack);
    }

    private void dismissSwitchTabSnack() {
        if (null != switchTabSnack && switchTabSnack.isShownOrQueued()) {
            switchTabSnack.dismiss();
        }
    }

    private void handleContextItem(@NonNull MenuItem item, @NonNull XWalkHitTestResult hitTestResult) {
        // Resolves link and image URLs against the page first. Open, save and share need an
        // absolute URL; copy falls back to the raw href or src and labels the clip with the anchor
        // text or the app's clipboard label.
        final String anchorText = hitTestResult.getAnchorText();
        final String href = hitTestResult.getHref();
        final String absoluteHref = getAbsoluteUrl(href);
        final String src = hitTestResult.getImgSrc();
        final String absoluteSrc = getAbsoluteUrl(src);

        switch (item.getItemId()) {
            case R.id.ctx_openlinkinnewtab:
                if (null == absoluteHref) {
                    showSnack(Snackbar.make(appBar,
                            getString(R.string.toast_erroropening, href), Snackbar.LENGTH_SHORT));
                } else {
                    openInNewTab(absoluteHref);
                }
                break;
            case R.id.ctx_openimageinnewtab:
                if (null == absoluteSrc) {
                    showSnack(Snackbar.make(appBar,
                            getString(R.string.toast_erroropening, src), Snackbar.LENGTH_SHORT));
                } else {
                    openInNewTab(absoluteSrc);
                }
                break;
            case R.id.ctx_copylinkaddress:
                String copyAnchorText = getString(R.string.tenta_clipboard);
                if (anchorText != null) {
                    copyAnchorText = anchorText;
                }

                String clipboardUrl = href;
                if (absoluteHref != null) {
                    clipboardUrl = absoluteHref;
                }

                try {
                    ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(copyAnchorText, clipboardUrl));
                    }
                } catch (Exception e) {
                    showSnack(Snackbar.make(appBar,
                            getString(R.string.toast_clipboarderror), Snackbar.LENGTH_SHORT));
                }
                break;
            case R.id.ctx_copylinktext:
                // Copying link text requires anchor text and uses it as both label and content.
                String copyText = anchorText;

                if (copyText == null) {
                    showSnack(Snackbar.make(appBar,
                            getString(R.string.toast_anchortextempty), Snackbar.LENGTH_SHORT));
                } else {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(copyText, copyText));
                        }
                    } catch (Exception e) {
                        showSnack(Snackbar.make(appBar,
                                getString(R.string.toast_clipboarderror), Snackbar.LENGTH_SHORT));
                    }
                }
                break;
            case R.id.ctx_copyimageaddress:
                copyAnchorText = getString(R.string.tenta_clipboard);
                if (anchorText != null) {
                    copyAnchorText = anchorText;
                }

                clipboardUrl = src;
                if (absoluteSrc != null) {
                    clipboardUrl = absoluteSrc;
                }

                try {
                    ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(copyAnchorText, clipboardUrl));
                    }
                } catch (Exception e) {
                    showSnack(Snackbar.make(appBar,
                            getString(R.string.toast_clipboarderror), Snackbar.LENGTH_SHORT));
                }
                break;
            case R.id.ctx_savelink:
                // download returns early on a null URL, so no check is needed here.
                download(absoluteHref, null);
                break;
            case R.id.ctx_savelinkto:
                if (null != absoluteHref) {
                    downloadTo(getString(R.string.download_link_to), absoluteHref, null);
                }
                break;
            case R.id.ctx_saveimage:
                download(absoluteSrc, null);
                break;
            case R.id.ctx_saveimageto:
                if (null != absoluteSrc) {
                    downloadTo(getString(R.string.download_image_to), absoluteSrc, null);
                }
                break;
            case R.id.ctx_sharelink:
                // Share falls back to the app name as subject text when the anchor has none.
                if (null == absoluteHref) {
                    return;
                }
                shareLink((anchorText == null ? getString(R.string.app_name) : anchorText),
                        absoluteHref);
                break;
            case R.id.ctx_shareimage:
                if (null == absoluteSrc) {
                    return;
                }
                shareLink((anchorText == null ? getString(R.string.app_name) : anchorText),
                        absoluteSrc, true);
                break;
            default:
                break;
        }
    }

    public void setPageLoadedListener(PageLoadedListener pageLoadedListener) {
        this.pageLoadedListener = pageLoadedListener;
    }

    @Override
    protected void hidingBrowser() {
        // Do nothing
    }

    @Override
    public void onError(@NonNull XWalkView view, String url, String error) {
        // Do nothing
    }

    @Override
    public void onResourceLoading(@NonNull XWalkView view, String url) {
        // Do nothing
    }

    @Override
    public void retryLoadingAfterError(int errorCode, String url, String failingUrl) {
        // Do nothing
    }


    private void fixWebHeight(int marginBottom) {
        // Do nothing
    }
}
