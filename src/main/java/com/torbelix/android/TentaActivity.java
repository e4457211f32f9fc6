/*
 * Base activity that gates app screens behind a PIN session and provides shared helpers for
 * creating zones and tabs in the local database. The lifecycle overrides keep one flag, checked,
 * in step with a timestamp stored in default shared preferences. Pausing or stopping records the
 * time and clears the flag, and restarting restores the flag if the stored time is still within
 * the configured lock timeout. Resuming calls validateSession, which may launch IntroActivity or
 * PinActivity, whose result comes back through onActivityResult. Every activity launch also writes
 * the timestamp, so the next screen checks the same session. The static database helpers each lock
 * on the SqLiteHelper instance and either join a caller's DBContext or open and end their own
 * transaction.
 */
package com.torbelix.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.ArrayRes;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.components.scanner.ScannerActivity;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.AddressDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.TabDatasource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.tour.OnrampTourPage;
import com.torbelix.android.util.ImageCleanupHelper;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.List;

/**
 * Subclasses supply getLayoutResource and the init hook, and customise behaviour through the
 * before/after hooks. onCreate, onResume and onResumeFragments are final, so the session gate
 * cannot be skipped by an override.
 */
public abstract class TentaActivity extends AppCompatActivity implements ITentaActivity, View.OnClickListener
{
    private static final IntentFilter memberFilter = new IntentFilter();
    
    //region static
    private static final int    CHECK_DELAY = 1000;
    
    protected static final String KEY_REQ_STORAGE = "Tenta.REQ.StoragePermission";
    protected static final int    TAG_STORAGE_REQUEST = 16362;
    protected static final int    TAG_CAMERA_REQUEST = 16363;
    protected static final int    TAG_UPLOAD_CAMERA_REQUEST = 16364;
    
    static
    {
        memberFilter.addAction("Tenta.Client.Update");
        memberFilter.addAction("Tenta.Client.Reset");
    }
    //endregion
    
    //region instance
    boolean checked;
    //endregion
    
    //region abstracts
    
    protected abstract int getLayoutResource();
    //endregion
    
    //region utils
    
    private long getLastChecked()
    {
        // Gives the time to store as the last successful check. A session that is not checked is
        // stored as 10 ms after the epoch. The next validation then sees a very large gap instead
        // of a fresh check.
        return checked ? System.currentTimeMillis() : 10L;
    }
    
    /**
     * Masks the content, and saves the current time only while the session is still valid, so an
     * expired session is never refreshed by leaving the screen. checked is then cleared, so coming
     * back requires onRestart or validateSession to set it again.
     */
    @SuppressLint("CommitPrefEdits")
    private void lock()
    {
        maskContent();
        if( checked ) PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putLong("Tenta.KEY.CheckedTimestamp", System.currentTimeMillis()).commit();
        checked = false;
    }
    
    //endregion
    
    @Override protected final void onCreate(Bundle savedInstanceState)
    {
        // Without the accepted onboarding page, the activity does no setup and hands over to the
        // tour. super.onCreate must still run first, because Android throws if an activity returns
        // from onCreate without calling it.
        if( !OnrampTourPage.PAGE.GET_STARTED.isAccepted(this) )
        {
            super.onCreate(savedInstanceState);
            finish();
            startActivity(new Intent(getApplicationContext(), OnrampTourActivity.class));
            return;
        }
        // Replaces the action bar icon with a transparent colour so no icon is shown.
        if( getSupportActionBar() != null ) getSupportActionBar().setIcon(android.R.color.transparent);
        // checked is cleared before lock(), so in this path lock() only masks the content and does
        // not overwrite the stored timestamp.
        if (AuthenticaionUtils.needsPinUpgrade(this)) {
            checked = false;
            lock();
        }
        // beforeCreate runs before super.onCreate, so subclasses can set things such as the theme
        // before views or fragments are restored.
        beforeCreate();
        super.onCreate(savedInstanceState);
        // When masking is enabled, FLAG_SECURE stops screenshots and hides the window content in
        // the recent apps view.
        if( DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, this)
                .getBoolean("to.mask", PrefLiterals.MASKING_DEFAULT) )
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(getLayoutResource());
        // init runs after the layout is set, so subclass code can look up views from the layout.
        init(savedInstanceState);
        
        // The observer is bound to this activity's lifecycle, and onDestroy also removes it
        // explicitly.
        Client.PRO().observe(this, proObserver);
    }
    
    @Override protected void onPause()
    {
        // Locking runs before beforePause and before the superclass call, so the timestamp is
        // saved while checked still holds the value it had during the session.
        lock();
        beforePause();
        super.onPause();
    }
    
    @Override protected void onStop()
    {
        lock();
        super.onStop();
    }
    
    @Override protected void onStart()
    {
        super.onStart();
    }
    
    @Override protected void onRestart()
    {
        // The timestamp read here is the one written by lock, onBackPressed or an activity launch.
        long lastChecked = PreferenceManager.getDefaultSharedPreferences(this).getLong("Tenta.KEY.CheckedTimestamp", 5);
        
        // For example, with lock option "1" (60 000 ms), a check saved 30 000 ms ago gives 30 000
        // <= 60 000, so checked becomes true and onResume passes it on to validateSession.
        if( System.currentTimeMillis() - lastChecked <= getSessionValidityPeriod(this) ) checked = true;
        super.onRestart();
    }
    
    @Override protected void onDestroy()
    {
        Client.PRO().removeObserver(proObserver);
        super.onDestroy();
    }
    
    @SuppressLint("CommitPrefEdits")
    @Override public void onBackPressed()
    {
        // Saves the session time before leaving, so the activity below sees a fresh check when it
        // resumes.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                         .putLong("Tenta.KEY.CheckedTimestamp", checked ? System.currentTimeMillis() : 10)
                         .commit();
        
        // For PinActivity, back does not simply return to the screen under it.
        if( this instanceof PinActivity )
        {
            // When the PIN screen was opened to confirm a reset, PIN change or account change,
            // back cancels and returns to the caller. A plain PIN check instead closes every
            // activity of this task's affinity.
            if( getIntent().getBooleanExtra("Tenta.Key.EnsureReset", false)
                || getIntent().getBooleanExtra("Tenta.Key.EnsurePinChange", false)
                || getIntent().getBooleanExtra("Tenta.Key.EnsureAccountChange", false) )
            {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            else
            { finishAffinity(); }
        }
        else super.onBackPressed();
    }
    
    @Override protected final void onResume()
    {
        // No session validation while the activity is finishing
        checked = !isFinishing() && validateSession(this, checked);
        
        // ClientUtils.init and beforeResume run only with a valid session. When PinActivity has
        // just been launched, they wait until the activity resumes again after the PIN result.
        if( checked )
        {
            ClientUtils.init(this);
            beforeResume();
        }
        
        super.onResume();
        
        // afterResume runs after super.onResume, so fragments and views are already resumed.
        if( checked ) { afterResume(); }
    }
    
    @Override protected final void onResumeFragments()
    {
        super.onResumeFragments();
        // onResumingFragments runs on every fragment resume, whatever the session state.
        onResumingFragments();
        
        if( checked )
        {
            // The tooltip extra is removed before the tooltips are shown, so later resumes of the
            // same intent do not show them again. A value of 0 or less means none were requested.
            int tooltip = getIntent().getIntExtra("Tenta.Key.Tooltip", 0);
            if( tooltip > 0 )
            {
                getIntent().removeExtra("Tenta.Key.Tooltip");
                showTooltips(tooltip);
            }
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // If TentaUtils.checkKeyEvent reports the key as handled, the default key handling is
        // skipped.
        return TentaUtils.checkKeyEvent(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }
    
    /**
     * Covering contents for when activity re-enters foreground
     */
    @Override public void maskContent() { }
    
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action bar's up button is routed through onBackPressed, so it saves the timestamp
        // and applies the PinActivity rules too.
        if( item.getItemId() == android.R.id.home )
        {
            onBackPressed();
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }
    
    @Override public void beforeCreate()
    { }
    
    @Override public void beforeResume() { }
    
    /**
     * Called after {@link #onResume()} once the session has been validated.
     */
    @Override public void afterResume() { }
    
    /**
     * Triggered from {@link #onPause()} before the superclass call.
     * @see #onPause()
     */
    public void beforePause() { }
    
    /**
     * Same as {@link #onResume()} but triggered while resuming of the fragments.
     * @see android.support.v4.app.FragmentActivity#onResumeFragments()
     */
    protected void onResumingFragments() { }
    
    /**
     * Override this method to show the tooltips requested by the Intent's tooltip extra
     * once the fragments are resumed with a valid session.
     */
    protected void showTooltips(@ArrayRes int tooltipArrayId) { }
    
    /**
     * In case of result from the PinActivity checks if everything is OK.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 513 is the request code validateSession uses when it starts PinActivity. Android
        // delivers this result before onResume, so the flag set here feeds the next
        // validateSession call.
        if( requestCode == 513 )
        {
            if( resultCode == Activity.RESULT_OK )
            {
                checked = true;
                // Stamps the intent with the time of the successful PIN entry.
                getIntent().putExtra("Tenta.KEY.CheckedTimestamp", System.currentTimeMillis());
            }
            else checked = false;
        }
    }
    
    //region intent instrumentation to allow updating the session checked timestamp
    @Override public void startActivity(Intent intent)
    {
        // Routes through the two-argument overload, so this plain form also records the session
        // timestamp.
        startActivity(intent, new Bundle());
    }
    
    @SuppressLint("CommitPrefEdits")
    @Override public void startActivity(Intent intent, Bundle options)
    {
        // commit() writes synchronously, so the stored time is in place before the started
        // activity can read it in its own validation.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                         .putLong("Tenta.KEY.CheckedTimestamp", getLastChecked())
                         .commit();
        
        // The same session state also travels as an extra: the current time if checked, otherwise
        // 10.
        intent.putExtra("Tenta.KEY.CheckedTimestamp", checked ? System.currentTimeMillis() : 10);
        super.startActivity(intent, options);
    }
    
    @Override public void startActivityForResult(Intent intent, int requestCode)
    {
        // Routes through the three-argument overload, so this form also records the session
        // timestamp.
        startActivityForResult(intent, requestCode, new Bundle());
    }
    
    @SuppressLint({"CommitPrefEdits", "ApplySharedPref", "RestrictedApi"})
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        // As in startActivity, the timestamp is committed synchronously before the launch.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                         .putLong("Tenta.KEY.CheckedTimestamp", getLastChecked())
                         .commit();
        intent.putExtra("Tenta.KEY.CheckedTimestamp", checked ? System.currentTimeMillis() : 10);
        super.startActivityForResult(intent, requestCode, options);
    }
    
    @Override public void startIntentSenderForResult(IntentSender intent, int requestCode, @Nullable Intent fillInIntent,
                                                     int flagsMask, int flagsValues, int extraFlags)
    throws IntentSender.SendIntentException
    {
        // Unlike the startActivity paths, apply() writes to disk asynchronously. The in-memory
        // preferences are still updated at once, and no extra is added, because an IntentSender is
        // not an Intent.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                         .putLong("Tenta.KEY.CheckedTimestamp", getLastChecked())
                         .apply();
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }
    @SuppressLint("RestrictedApi")
    @Override public void startIntentSenderForResult(IntentSender intent, int requestCode, @Nullable Intent fillInIntent,
                                                     int flagsMask, int flagsValues, int extraFlags, Bundle options)
    throws IntentSender.SendIntentException
    {
        // Same timestamp update as the overload above, for the variant that takes launch options.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                         .putLong("Tenta.KEY.CheckedTimestamp", getLastChecked())
                         .apply();
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
    //endregion
    
    //region session model
    
    /**
     * Immediately starts the purchase activity using the given intent bundle.
     * @param options the options for the intent.
     */
    public void startPurchaseTour(@Nullable Bundle options)
    {
        // The purchase flow is started for a result with request code 1000.
        startActivityForResult(TentaUtils.getSubscribeToProIntent(this, options), 1000);
    }
    
    /**
     * Subclasses that override this must call super, which keeps the VPN shutdown for users who
     * lose pro.
     */
    @CallSuper
    protected void onProChanged(boolean isPro)
    {
        // When pro is lost while the VPN is on, the setting is switched off first. A running
        // service is then refreshed so it applies the new state.
        if( !isPro && OpenVPNService.isVpnOn(this) )
        {
            OpenVPNService.setVpnOn(this, false);
            if( OpenVPNService.hasInstance() ) OpenVPNService.refreshVpn(this,"pro-changed-guest");
        }
    }
    
    private static long getSessionValidityPeriod(@NonNull Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        // Unknown lock options keep this 1000 ms default, so a check saved 1.5 s earlier already
        // counts as expired.
        long period = 1000L;
        String lockOption = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS,context).getValue("to.lock_timeout", PrefLiterals.LOCK_TIMEOUT_DEFAULT);
        long now = System.currentTimeMillis();
        
        switch (lockOption) {
            case "1": {
                period = 60_000L;
                break;
            }
            case "2": {
                period = 300_000L;
                break;
            }
            case "3": {
                // The period is the time since the phone was unlocked. The test now - checked <=
                // now - unlock then holds only when the check happened after the unlock. For
                // example, with an unlock at 1000 and now at 2000, a check at 1500 passes but a
                // check at 800 fails.
                period = now - preferences.getLong("Tenta.KEY.PhoneUnlock", 0L);
                break;
            }
            case "4": {
                // The period is the uptime, so only checks made since boot stay valid.
                period = SystemClock.elapsedRealtime();
                break;
            }
            case "5": {
                // With Long.MAX_VALUE the session never times out once it has been checked.
                period = Long.MAX_VALUE;
                break;
            }
            default:break;
        }
        
        return period;
    }
    
    /**
     * Validates the session of activities that mustValidate().
     * If no PIN exists yet, the IntroActivity is started. If the PIN needs an upgrade or the
     * session has expired, PinActivity is started and its result is handled in onActivityResult.
     * Returns whether the session is currently valid.
     */
    public static <T extends Activity & ITentaActivity> boolean validateSession(@NonNull T tentaActivity, boolean defaultValidation)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(tentaActivity);
        // When the "Tenta.Key.Pin.Default" preference exists, its value overrides the flag passed
        // in. Activities whose mustValidate() is false get this value back without further checks.
        boolean          valid       = preferences.getBoolean("Tenta.Key.Pin.Default", defaultValidation);
        long             period      = getSessionValidityPeriod(tentaActivity);
        
        if( tentaActivity.mustValidate() && !valid )
        {
            // With no stored PIN, IntroActivity starts and the session stays invalid.
            if( !preferences.contains("Tenta.Key.Pin") )
            { tentaActivity.startActivity(new Intent(tentaActivity, IntroActivity.class)); }
            else
            {
               // A PIN needing an upgrade always goes through PinActivity, with the extra
               // "upgrade" set, however recent the last check was.
               if (AuthenticaionUtils.needsPinUpgrade(tentaActivity)) {
                   Intent intent = new Intent(tentaActivity,PinActivity.class);
                   intent.putExtra("check",true);
                   intent.putExtra("upgrade",true);
                   tentaActivity.startActivityForResult(intent,513);
               } else {
                   long checked = PreferenceManager.getDefaultSharedPreferences(tentaActivity)
                           .getLong("Tenta.KEY.CheckedTimestamp", 10);
                   long now     = System.currentTimeMillis();
                   
                   // When the last check is older than the period, PinActivity is started with
                   // request code 513 and valid stays false until onActivityResult reports
                   // success. For example, with option "2", a gap of 400 000 ms is more than 300
                   // 000 ms, so the PIN is requested.
                   if( now - checked > period )
                   {
                       Intent intent = new Intent(tentaActivity, PinActivity.class);
                       intent.putExtra("check", true);
                       tentaActivity.startActivityForResult(intent, 513);
                   }
                   else valid = true;
               }
            }
        }
        
        return valid;
    }

    //endregion
    
    
    public final void openBrowserForTab(@NonNull Tab tab, boolean... finish)
    {
        // BrowserProxy.start must succeed before anything is finished. With no flag given, or a
        // null array, the activity finishes; only an explicit false keeps it open.
        if( BrowserProxy.start(this, tab) && (finish == null || finish.length <= 0 || finish[0]) )
        { finish(); }
    }
    
    public static boolean requestCameraPermission(@NonNull Context context, int requestCode)
    {
        // Returns the current grant state. A request is made only when permission is missing and
        // the context is an Activity, and its answer arrives later in onRequestPermissionsResult
        // with the given request code.
        boolean granted = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        
        if( !granted && context instanceof Activity )
        {
            ActivityCompat.requestPermissions((Activity) context, new String[]{ Manifest.permission.CAMERA }, requestCode);
        }
        
        return granted;
    }

    public static void showScanner(@NonNull Context context, @Nullable Zone zone, @Nullable Tab tab)
    {
        // When permission is missing, the scanner is not opened now; the caller must call this
        // again once the user has granted it.
        if( !requestCameraPermission(context, TAG_CAMERA_REQUEST) ) return;
        
        Intent intent = new Intent(context, ScannerActivity.class);
        // If both are given, the tab is sent and the zone is dropped.
        if( tab != null ) intent.putExtra("tenta.tab", tab);
        else if( zone != null ) intent.putExtra("tenta.zone", zone);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if( !(context instanceof Activity) ) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @NonNull
    public static CreateZoneResult createZone(@NonNull Context context)
    {
        // lock is from: SqLiteHelper.getInstance.
        // This is when we have to be 100% sure that the instance is protected from other threads and that
        // THEY HAVE TO WAIT for whatever is happening to be able to work with it.
        synchronized(SqLiteHelper.getInstance(context))
        {
            // The zone, its first tab and the reload all share this one DBContext, so the
            // transaction is committed or rolled back as a whole.
            DBContext db = new DBContext(context, "createZone");
            try
            {
                LocationWrapper wrapper = LocationWrapper.getInstance();
                // A location id of 0 or below means no fastest location is known, so the code
                // falls back to the first remote location.
                int             location = wrapper.getFastestLocationId(context);
                if( location <= 0 )
                {
                    List<Location> locations = LocationWrapper.getInstance().getRemoteLocations();
                    if( !locations.isEmpty() )
                    {
                        location = locations.get(0).getId();
                    }
                    else
                    {
                        // No locations known: use the default zone's location,
                        // or Integer.MAX_VALUE if there is no default zone.
                        Zone defZone = ZoneDataSource.getDefaultZone(db);
                        location = (defZone != null) ? defZone.getLocationId() : Integer.MAX_VALUE;
                    }
                }
                // The new zone is named with the untitled-zone string and uses the chosen
                // location.
                Zone zone = ZoneDataSource.insertData(db, new Zone(
                        0, context.getString(R.string.untitled_zone), location,
                        true, null, null, null, 0, 0));
                
                // The DBContext is passed on, so createTab joins this transaction instead of
                // opening its own.
                Tab tab = createTab(context, zone, null, db);
                
                // Reads the zone back from the database, so the result reflects what was stored,
                // including the new tab.
                zone = (Zone) ZoneDataSource.getData(db, ITentaData.Type.ZONE, zone.getId());
                
                ATentaDataSource.endTransaction(db.transactionName, true);
                
                // Recording happens after the commit, and any failure is ignored, so it cannot
                // undo or block the zone creation.
                try{ InteractionUtils.record(InteractionUtils.IT.ZONE_CREATE, context, zone.getLocationId()); } catch(Throwable ignored){ }
                return new CreateZoneResult(zone, tab);
            }
            catch( UninitializedException e )
            {
                // Rolls back, then wraps UninitializedException in an unchecked exception so the
                // method declares no checked exceptions.
                ATentaDataSource.endTransaction(db.transactionName, false);
                throw new RuntimeException(e);
            }
            catch( Exception e )
            {
                // Other exceptions roll the transaction back and are rethrown unchanged.
                ATentaDataSource.endTransaction(db.transactionName, false);
                throw e;
            }
        }
    }
    
    @Nullable
    public final Tab createTab(@NonNull String url, @Nullable Zone zone, @Nullable DBContext db)
    {
        // lock is from: SqLiteHelper.getInstance.
        // This is when we have to be 100% sure that the instance is protected from other threads and that
        // THEY HAVE TO WAIT for whatever is happening to be able to work with it.
        synchronized( SqLiteHelper.getInstance(this) )
        {
            // the transaction is only ended here if it was opened here
            boolean ownTransaction = db == null;
            if( db == null ) db = new DBContext(this, "createTabForUrl");
            Tab tab = null;
            try
            {
                // A missing zone, or one with an id of 0 or below, is replaced by the default
                // zone.
                if (zone == null || zone.getId() <= 0)
                    zone = ZoneDataSource.getDefaultZone(db);

                tab = createTab(this, zone, url, db);
                if( ownTransaction )
                { ATentaDataSource.endTransaction(db.transactionName, true); }
            }
            catch( Exception e)
            {
                // Any failure is absorbed, and tab is returned as assigned so far, which is null
                // if creation failed.
                if( ownTransaction )
                { ATentaDataSource.endTransaction(db.transactionName, false); }
            }
            
            return tab;
        }
    }
    
    @Nullable
    public final Tab createTab(@NonNull String url, @Nullable DBContext db)
    {
        // Passing a null zone sends the tab to the default zone.
        return createTab(url, null, db);
    }
    
    
    @Nullable
    final Tab createTab(@Nullable Zone zone, @Nullable String url, @Nullable DBContext db)
    {
        // Instance shortcut that supplies this activity as the context.
        return createTab(this, zone, url, db);
    }
    
    @Nullable
    public static Tab createTab(@NonNull Context context, @Nullable Zone zone, @Nullable String url, @Nullable DBContext db)
    {
        // lock is from: SqLiteHelper.getInstance.
        // This is when we have to be 100% sure that the instance is protected from other threads and that
        // THEY HAVE TO WAIT for whatever is happening to be able to work with it.
        synchronized( SqLiteHelper.getInstance(context) )
        {
            boolean ownTransaction = db == null;
            if( db == null ) db = new DBContext(context, "createTab");
            Tab tab = null;
            try
            {
                // Without a zone, the tab goes to the last active zone.
                if( zone == null ) zone = ZoneDataSource.getLastActiveZone(db);
                
                tab = createTab(context, zone.getId(), url, db);
                
                // increase tab count of the zone
                if( tab != null ) zone.setTabCount(zone.getTabCount() + 1);
                
                if( ownTransaction )
                { ATentaDataSource.endTransaction(db.transactionName, true); }
            }
            catch( Exception e ) { if( ownTransaction ) ATentaDataSource.endTransaction(db.transactionName, false); throw e;
            }
    
    
            return tab;
        }
    }
    
    @Nullable
    public static Tab createTab(@NonNull Context context, int zoneId, @Nullable String url, @Nullable DBContext db)
    {
        // lock is from: SqLiteHelper.getInstance.
        // This is when we have to be 100% sure that the instance is protected from other threads and that
        // THEY HAVE TO WAIT for whatever is happening to be able to work with it.
        synchronized( SqLiteHelper.getInstance(context) )
        {
            boolean ownTransaction = db == null;
            if( db == null ) db = new DBContext(context, "createTab");
            Tab tab = null;
            try
            {
                // create tab
                tab = TabDatasource.insertData(db, new Tab(0, zoneId, null,
                        System.currentTimeMillis(), 0));
                // if successful, add default address
                if( tab != null )
                {
                    // Each new tab gets a first address holding url, which may be null. The last
                    // access time is set afterwards.
                    getAddress(context, tab, url, db);
                    tab.setLastAccessTime(db, System.currentTimeMillis());
                }
                if( ownTransaction )
                { ATentaDataSource.endTransaction(db.transactionName, true); }
            }
            catch( Exception e) { if( ownTransaction ) { ATentaDataSource.endTransaction(db.transactionName, false); return null; } if( db.transactionName == null ) return null; throw new RuntimeException(e);
            }
    
            return tab;
        }
    }
    
    @Nullable
    public static Address getAddress(@NonNull Context context, @NonNull Tab tab, @Nullable String url, @Nullable DBContext db)
    {
        // lock is from: SqLiteHelper.getInstance.
        // This is when we have to be 100% sure that the instance is protected from other threads and that
        // THEY HAVE TO WAIT for whatever is happening to be able to work with it.
        synchronized( SqLiteHelper.getInstance(context) )
        {
            boolean ownTransaction = db == null;
            if( db == null ) db = new DBContext(context, "getAddress");
            int      tabId = tab.getId();
            Address address = null;
            try
            {
                // Always inserts a new address row, even though the method is named getAddress.
                // Only a successful insert becomes the tab's current address.
                address = AddressDataSource.insertData(db,
                        new Address(0, tabId, null, url, System.currentTimeMillis()));
                if( address != null ) tab.setCurrentAddress(db, address);
                if( ownTransaction )
                { ATentaDataSource.endTransaction(db.transactionName, true); }
            }
            catch( Exception e ) { if( ownTransaction ) ATentaDataSource.endTransaction(db.transactionName, false); return null; }
    
            return address;
        }
    }
    
    public static void closeAllTabs(@NonNull Context context, boolean waitUntilClean, @NonNull Zone... zones)
    {
        // With no zones there is nothing to close, and no cache or image cleanup runs either.
        if( zones.length == 0 ) return;
        
        // lock is from: SqLiteHelper.getInstance.
        // This is when we have to be 100% sure that the instance is protected from other threads and that
        // THEY HAVE TO WAIT for whatever is happening to be able to work with it.
        synchronized(SqLiteHelper.getInstance(context))
        {
            DBContext db = new DBContext(context, "closeAllTabs");
            try
            {
                // All zones share one transaction, so a failure in any zone rolls back the changes
                // for every zone.
                for( Zone zone : zones )
                {
                    // remove all existing tabs of the zone
                    TabDatasource.removeTabsForZone(db, zone.getId());
                    
                    // create new tab for them
                    createTab(context, zone, null, db);
                    
                    // force count
                    zone.setTabCount(1);
                }
                
                ATentaDataSource.endTransaction(db.transactionName, true);
            }
            catch( Exception e ) { ATentaDataSource.endTransaction(db.transactionName, false); throw e;
            }
        }
    
        // sync cache clear
        if( XWalkExtensionsInit.getInstance().await() )
        {
            for( Zone zone : zones )
            {
                MetaFsHelpers.CACHE.clearZoneCache(zone.getId());
                MetaFsHelpers.HISTORY_HELPER.clearForZone(zone.getId());
            }
        }
        
        // Image cleanup either blocks until done or runs asynchronously, depending on
        // waitUntilClean.
        if( waitUntilClean )
        { ImageCleanupHelper.cleanupSync(context, true); }
        else ImageCleanupHelper.cleanup(context);
    }
    
    
    /**
     * Holds the zone as read back after creation, together with the first tab created in it.
     */
    public static class CreateZoneResult
    {
        public final Zone zone;
        public final Tab  tab;
        
        public CreateZoneResult(Zone zone, Tab tab)
        {
            this.zone = zone;
            this.tab = tab;
        }
    }
    
    //region Client Access Check
    
    private final Observer<Boolean> proObserver = new Observer<Boolean>()
    {
        // Forwards each change of the pro status LiveData to onProChanged for the activity that
        // owns this observer.
        @Override public void onChanged(@Nullable Boolean isPro)
        {
            TentaActivity.this.onProChanged(isPro);
        }
    };
    
    //endregion
}
