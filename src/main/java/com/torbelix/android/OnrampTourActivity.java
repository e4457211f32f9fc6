package com.torbelix.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.torbelix.android.components.AlertDialogFragment;
import com.torbelix.android.components.SizedImageView;
import com.torbelix.android.components.TentaDialogListener;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.android.tour.OnrampTourAdapter;
import com.torbelix.android.tour.OnrampTourPage;
import com.torbelix.android.tour.OnrampTourPager;
import com.torbelix.android.tour.PagerBar;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

/**
 * Activity that hosts the onramp-tour carousel.
 */
public class OnrampTourActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener,
        OnrampTourAdapter.OnrampTourPageCallback,
        PagerBar.OnContinueListener,
        TentaDialogListener
{
    /**
     * Preference key under which onResume records the tour state.
     */
    public static final String KEY_TOUR = "Tenta.Key.Tour.Onramp";

    private OnrampTourPager pager;
    private PagerBar pagerBar;

    // save current state...
    private int pageIndex = OnrampTourPage.PAGE.GET_STARTED.ordinal();

    /**
     * -1 means no fastest location has been reported yet. setTargetLocation then asks
     * LocationWrapper directly.
     */
    private int fastestLocationId = -1;

    private OnrampTourAdapter<OnrampTourActivity> tourAdapter;

    private boolean dialogVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_onramp_tour);

        NetworkStatusReceiver.registerNetworkListener(networkListener);
        LocationWrapper.registerFastestListener(fastestLocationCalculatedListener, this);

        pager = (OnrampTourPager) findViewById(R.id.tour_pager);
        // Keeps up to four pages on each side of the current one alive, so swiping does not
        // rebuild them.
        pager.setOffscreenPageLimit(4);
        pagerBar = (PagerBar) findViewById(R.id.bottom_bar);
        pagerBar.setOnContinueListener(this);

        int pageState;
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState wrote. "state" is an ordinal of
            // OnrampTourPage.STATE.
            pageIndex = savedInstanceState.getInt("index", 0);
            dialogVisible = savedInstanceState.getBoolean("permdialog", false);
            pageState = savedInstanceState.getInt("state");
        }
        else {
            // new tour
            pageIndex = OnrampTourPage.PAGE.GET_STARTED.ordinal();
            pageState = OnrampTourPage.STATE.CLEAR.ordinal();
        }
        // Needs pager to be assigned above; pageState is applied to the page at pageIndex.
        setupTour(pageState);
    }

    //<<<---------------------------------- Life-cycle


    @Override
    protected void onResume() {
        super.onResume();

        OnrampTourPage page = tourAdapter.getPage(pageIndex);
        // Swiping is allowed only while the current page is clear; otherwise only Continue moves
        // on.
        pager.setEnabled(page != null && page.isClear());

        //
        // record the tour state in the preferences...
        //
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(KEY_TOUR, 2122)
                .apply();

        //
        // refresh the pager bar...
        //
        pagerBar.update();

        //
        // find & reset listener for 'share my experience' dialog;
        // we need to handle dialog returns after backgrounding...
        //
        AlertDialogFragment fragment = (AlertDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("TentaShareExperience");

        //
        // we have the share dialog open, reset its listener to us...
        //
        if (fragment != null) {
            // Rebinding on every resume makes this instance receive the button and dismiss
            // callbacks of a share dialog shown before the activity was recreated.
            fragment.setListener(this);
        }
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, so leaving the tour applies a location even if no
        // fastest-location callback arrived.
        setTargetLocation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listeners added in onCreate so they stop calling into a destroyed
        // activity.
        NetworkStatusReceiver.unregisterNetworkListener(networkListener);
        LocationWrapper.unregisterFastestListener(fastestLocationCalculatedListener);
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's current item, falling back to page 0 and the CLEAR state when the
        // pager or adapter is not built.
        outState.putInt("index", (pager == null) ? 0 : pager.getCurrentItem());
        outState.putInt("state", (tourAdapter == null) ? OnrampTourPage.STATE.CLEAR.ordinal() :
                tourAdapter.getPage(pager.getCurrentItem()).getPageState().ordinal());
        outState.putBoolean("permdialog", dialogVisible);
    }


    //<<<---------------------------------- Back


    @Override
    public void onBackPressed() {
        // Back never simply pops this screen. It always goes through skipTour: the share dialog or
        // finishing the tour.
        skipTour();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return TentaUtils.checkKeyEvent(this, keyCode, keyEvent) ||
                super.onKeyDown(keyCode, keyEvent);
    }

    //<<<---------------------------------- OnLoad


    private void quit(@StringRes int message) {
        // A non-zero message shows a toast and closes every activity in the task. 0 finishes only
        // this one.
        if (message != 0) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            finishAffinity();
        }
        else {
            finish();
        }
    }
    //<<<---------------------------------- Pager Callbacks


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page opacity follows the swipe fraction between position and the next page.
        tourAdapter.updateOpacity(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        //
        // save user preferences before index changes.
        //
        OnrampTourPage p = tourAdapter.getPage(pageIndex);
        // The page being left is marked checked and accepted while pageIndex still points at it.
        // Moving the assignment above would mark the new page instead.
        p.getPageType().setChecked(this, true);
        p.getPageType().setAccepted(this, true);

        pageIndex = position;

        //
        // disable swipe for the current page if it is not the clear page...
        //
        p = tourAdapter.getPage(pageIndex);
        pager.setEnabled(p != null && p.isClear());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    //<<<---------------------------------- Implements: Pages


    @Override
    public void onContinueClicked(@NonNull OnrampTourPage page) {
        // Clicks arriving while finishing are ignored, so no navigation starts after finishTour.
        if (isFinishing()) {
            return;
        }
        //
        // if all pages have been accepted, go back...
        //
        if (OnrampTourPage.PAGE.isAllPagesAccepted(this)) {
            onBackPressed();
            return;
        }
        //
        // we can either advance or skip the tour...
        //
        switch (page.getPageType()) {
            // GET_STARTED leads to GET_CONNECTED, then GET_PROTECTED. The last page, or any other
            // type, ends the tour through skipTour.
            case GET_STARTED:
                pager.setCurrentItem(OnrampTourPage.PAGE.GET_CONNECTED.ordinal());
                break;
            case GET_CONNECTED:
                pager.setCurrentItem(OnrampTourPage.PAGE.GET_PROTECTED.ordinal());
                break;
            case GET_PROTECTED:
            default:
                skipTour();
        }
    }


    @Override
    public void onPositiveClicked(DialogFragment dialog) {
        //
        // user has agreed to share experience...
        //
        finishTour(1);
    }

    @Override
    public void onNegativeClicked(DialogFragment dialog) {
        //
        // user has disagreed to share experience...
        //
        finishTour(-1);
    }

    @Override
    public void onDismissed(DialogFragment dialog) {
        finishTour(0);
    }


    //<<<---------------------------------- Tour Management
    //<<<---------------------------------- Methods



    /**
     * Sets up or reinitializes the pager; creates the
     * {@link OnrampTourAdapter adapter} if needed, adds pages,
     * adds page-change listeners, and sets current page to desired.
     */
    private void setupTour(int pageState) {
        if (tourAdapter == null) {
            tourAdapter = new OnrampTourAdapter<>(this);
        }

        // Items are populated and notified before setCurrentItem, so a restored index refers to an
        // existing page.
        pager.setAdapter(tourAdapter);
        tourAdapter.setItems();
        tourAdapter.notifyDataSetChanged();
        pager.setCurrentItem(pageIndex);

        OnrampTourPage page = tourAdapter.getPage(pageIndex);
        //
        // listen for page changes...
        //
        pager.addOnPageChangeListener(this);
        //
        // if not the clear page, disable swipe...
        //
        pager.setEnabled(page.isClear());

        //
        // set state for this page...
        //
        page.setPageState(OnrampTourPage.STATE.values()[pageState]);
        }

    @Override
    public void setupPage(OnrampTourPage.PAGE pageType, @Nullable OnrampTourPage page) {
        // No page view means nothing to configure.
        if (page == null) {
            return;
        }
        switch (pageType) {
            case GET_STARTED:
                // we want to make policy links clickable...
                TextView link = (TextView) page.findViewById(R.id.policy);
                link.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case GET_CONNECTED:
                SizedImageView connect = (SizedImageView) page.findViewById(R.id.connect_asset);
                connect.getHierarchy().setActualImageFocusPoint(new PointF(0f, page.getMeasuredWidth() / 2));
                connect.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                break;
            case GET_PROTECTED:
                SizedImageView protect = (SizedImageView) page.findViewById(R.id.protect_asset);
                protect.getHierarchy().setActualImageFocusPoint(new PointF(0f, 0f));
                protect.getHierarchy().setActualImageScaleType(
                        getResources().getBoolean(R.bool.portrait)?
                                ScalingUtils.ScaleType.FOCUS_CROP : ScalingUtils.ScaleType.FIT_START);
                break;
            default:
                break;
        }

    }

    private void setTargetLocation() {
        //
        // ensure location id...
        //
        int targetId = (fastestLocationId > 0) ? fastestLocationId : LocationWrapper.getInstance().getFastestOrFirstLocationId(this, null);
        if (targetId <= 0) {
            return;
        }

        //
        // skip if the first-access flag is already set...
        //
        boolean mustValidate = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("Tenta.Key.Main.FirstAccess", false);
        // Once Tenta.Key.Main.FirstAccess is true, the location is left untouched.
        if (mustValidate) {
            return;
        }

        //
        // we should make sure that we check for vpn association;
        // filter for this device...
        //
        try {
            // Any failure below is swallowed, so onPause and the location callbacks never throw
            // from here. The VPN-filtered location can differ from targetId, and the service gets
            // it with its VPN flag set off.
            int vpnLocationId = LocationWrapper.getInstance().getFastestOrFirstLocationId(this, LocationWrapper.HAS_VPN_FILTER);
            if (vpnLocationId > 0) {
                OpenVPNService.setLocationID(this, vpnLocationId);
                OpenVPNService.setVpnOn(this, false);
            }

            //
            // fetch the last active zone and point it at the target location;
            // reconnect only if its vpn is on...
            //
            DBContext context = new DBContext(this, null);
            Zone remote = ZoneDataSource.getLastActiveZone(context);
            Location destination = (Location) LocationDataSource.getData(context, ITentaData.Type.LOCATION, targetId);
            if (remote != null && destination != null) {
                // The zone always gets targetId, even when the service was given a different VPN
                // location.
                remote.setLocationId(context, targetId);
                // A zone whose VPN is off gets it set to its isRemote value, so only remote zones
                // are switched on.
                if (!remote.isVpnOn()) {
                    // turn vpn on for remote zones
                    remote.setVpnOn(context, remote.isRemote());
                }

                //
                // if the vpn is on, we connect with the new location...
                //
                if (remote.isVpnOn() && !this.isFinishing()) {
                    // Connects only when the zone's VPN ended up on and the activity is not
                    // finishing.
                    MimicManager.forBrowser().connect(this, remote.getLocationId(), remote.getDNSId());
                }
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * Finishes the tour, or first asks the user whether they want
     * to share their experience if no answer has been saved yet.
     */
    private void skipTour() {
        //
        // if no 'share-results' has been saved, display the dialog
        // and save result...
        //
        DataManager dataManager = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, this);
        // Any stored answer, true or false, skips the dialog.
        if (dataManager.contains("tenta-app.share-interaction")) {
            finishTour(0);
        }
        else {
            // The tag must match the one onResume looks up to rebind the dialog's listener.
            AlertDialogFragment.newInstance(this, getString(R.string.dlg_title_share_experience),
                    getString(R.string.dlg_body_share_experience),
                    true,
                    R.string.okay, R.string.not_now).show(getSupportFragmentManager(), "TentaShareExperience");
        }
    }

    /**
     * share 1 stores true and -1 stores false. 0, from a plain dismissal, stores nothing, so the
     * dialog appears again next time.
     */
    private void finishTour(int share) {
        Context appContext = this.getApplicationContext();
        //
        // if 'share-results' option was just selected, save it...
        //
        if (share != 0) {
            DataManager dataManager = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, appContext);
            dataManager.setValue("tenta-app.share-interaction", share==1);
        }

        // clean up our stack
        Intent intent = new Intent(appContext, HomeActivity.class);
        // Closes the whole task. Starting from the application context requires
        // FLAG_ACTIVITY_NEW_TASK.
        finishAffinity();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // return to main home activity intent
        appContext.startActivity(intent);
    }

    private void setFastestLocationId(int locationId) {
        // Repeated reports of the same id do not re-apply the target location.
        if (fastestLocationId == locationId)
            return;
        fastestLocationId = locationId;
        setTargetLocation();
    }

    //<<<---------------------------------- Listener


    /*
    * Listens for {@link NetworkStatusReceiver network status changes}
    * so that we can recompute the fastest location.
    */
    private NetworkStatusReceiver.NetworkListener networkListener = new NetworkStatusReceiver.NetworkListener() {
        @Override
        public void onNetworkChanged(@NonNull final SavedNetworkInfo oldNetworkInfo, @Nullable final NetworkInfo newNetworkInfo) {
            // The fastest location is recomputed only when the previous network was connected.
            if (oldNetworkInfo.connected) {
                int locationId = LocationWrapper.getInstance().getFastestLocationId(OnrampTourActivity.this);
                setFastestLocationId(locationId);
            }
        }
    };

    private final LocationWrapper.OnFastestLocationCalculatedListener fastestLocationCalculatedListener = new LocationWrapper.OnFastestLocationCalculatedListener() {
        @Override
        public void onFastestLocationCalculated(int fastestLocationId) {
            // Routed through setFastestLocationId so duplicate ids are ignored.
            setFastestLocationId(fastestLocationId);
        }
    };
}
