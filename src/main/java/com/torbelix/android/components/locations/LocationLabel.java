/*
 * Shows the selected location as a flag with an optional fastest badge, a text label and a
 * dropdown icon, and keeps them current as connectivity, the zone's Mimic state, the remote
 * location list and fastest-location results change. setLocation and the listener callbacks work
 * out the network flag and VPN state and pass them to update(). update() sets the text, badge,
 * flag download and dropdown visibility, stores the VPN state, and refreshes the drawable state so
 * onCreateDrawableState merges the theme and VPN states. Listeners are registered on attach only
 * once setup() has supplied a zone, and every detach unregisters them.
 */
package com.torbelix.android.components.locations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.torbelix.android.R;
import com.torbelix.android.components.BadgedImageButton;
import com.torbelix.android.components.SimpleVPNState;
import com.torbelix.android.components.appbar.AppBarTheme;
import com.torbelix.android.data.Zone;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationUpdater;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.TentaLocationUtils;

import java.util.ArrayList;

/** The selected Location label.
 * Contains a badged location flag and a dropdown icon.
 ** Reacts to Location switches, network changes and Mimic state changes */
public class LocationLabel extends ConstraintLayout
    implements LocationWrapper.RemoteLocationsChangedListener,
        LocationWrapper.OnFastestLocationCalculatedListener, NetworkStatusReceiver.NetworkListener,
        IMimicManager.MimicConnectionCallback {

    private final BadgedImageButton flagIcon;

    private final AppCompatImageView dropdown;

    private final AppCompatTextView locationLabel;

    @Nullable private Location location;

    /**
     * Stays null until setup(); while it is null, the VPN state falls back to NOTCONNECTED and
     * attaching skips listener registration.
     */
    @Nullable private Zone zone;

    /* When no theme is explicitly set, set the DEFAULT value */
    private AppBarTheme theme = AppBarTheme.DEFAULT;

    /**
     * theme and vpnState can still be null here, because the ConstraintLayout constructor may ask
     * for the drawable state before this class's field initializers run; both fall back to
     * defaults.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        /* Fall back to the default theme */
        AppBarTheme theme = this.theme == null ? AppBarTheme.DEFAULT : this.theme;
        int[] states = theme.getDrawableState();

        // Asks the parent for states.length + 1 slots beyond extraSpace; the two merges below
        // write the theme states and then the VPN state's drawableState into that reserved tail.
        final int[] drawableState =
            super.onCreateDrawableState(extraSpace + 1 + states.length);

        // Add the theme states
        mergeDrawableStates(drawableState, states);

        // Add the VPN state
        SimpleVPNState vpnState = this.vpnState == null ? SimpleVPNState.NOTCONNECTED : this.vpnState;
        return mergeDrawableStates(drawableState, vpnState.drawableState);
    }

    /* Restrict the background hotspot to the dropdown icon. */
    @Override protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Drawable bg = getBackground();
        if (bg != null)
        {
            // The bounds are collapsed to an empty rectangle and the hotspot is recomputed on each
            // draw, so the hotspot follows the dropdown wherever layout has placed it.
            bg.setBounds(0, 0, 0, 0);
            bg.setHotspotBounds(dropdown.getLeft(), dropdown.getTop() ,dropdown.getRight(), dropdown.getBottom());
        }
    }

    @NonNull private SimpleVPNState vpnState = SimpleVPNState.NOTCONNECTED;

    public LocationLabel(Context context) {
        this(context, null);
    }

    public LocationLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.location_label, this);

        flagIcon = findViewById(R.id.ic_flag);
        dropdown = findViewById(R.id.ic_dropdown);
        locationLabel = findViewById(R.id.location_label);
        // One listener serves every flag load of this label, and its url field decides which
        // result is applied.
        iconLoadListener = new FlagIconLoadListener(flagIcon);

        /* Make sure the LocationUpdater exists */
        LocationUpdater.getInstance(context);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // setup() is the only place zone is set, so a label attached before setup() never
        // registers, and it does not register later when setup() runs while attached.
        if(zone == null)
            /* No accidental registrations */
            return;

        MimicManager.forBrowser().registerCallback(this);
        NetworkStatusReceiver.registerNetworkListener(this);
        LocationWrapper.registerToLocationSetChanges(this, true);
        LocationWrapper.registerFastestListener(this, getContext());
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // All four listeners are unregistered even when attaching skipped registration.
        MimicManager.forBrowser().unregisterCallback(this);
        NetworkStatusReceiver.unregisterNetworkListener(this);
        LocationWrapper.unregisterFromLocationSetChanges(this);
        LocationWrapper.unregisterFastestListener(this);
    }

    /**
     * The zone is set before setLocation so the VPN state is read for this zone instead of
     * defaulting to NOTCONNECTED.
     */
    public void setup(@NonNull Zone zone, @NonNull Location location) {
        this.zone = zone;
        setLocation(location);
    }

    public void setLocation(Location location) {
        this.location = location;
        // The fastest flag is recomputed from the wrapper's current fastest id: a location with id
        // 7 and a fastest id of 7 gets the badge, and any other id loses it.
        final int fastestId = LocationWrapper.getInstance().getFastestLocationId(getContext());
        this.location.setFastest(this.location.getId() == fastestId);

        SimpleVPNState vpnState = zone == null ? SimpleVPNState.NOTCONNECTED :
                SimpleVPNState.fromMimicState(MimicManager.forBrowser().getCurrentState(zone));
        update(NetworkStatusReceiver.isConnected(getContext()), vpnState, this.location);
    }

    /** Set AppBar theme on this label.
     * @param theme the theme to set */
    public void setTheme(AppBarTheme theme) {
        /* Switch internal theme */
        this.theme = theme;
        /* Rebuild the drawable state */
        refreshDrawableState();
    }

    private void update(boolean isConnected, @NonNull SimpleVPNState state, @Nullable Location location) {
        // Stored first so the refreshDrawableState at the end picks up the new VPN state.
        this.vpnState = state;
        Context context = getContext();
        boolean noRemote = location == null || !location.isRemote();
        String text;
        // No network takes priority over everything else. With network but a null or non-remote
        // location, the loading text shows. Only a connected remote location gets the state's
        // description, formatted with its city and short country code.
        if(!isConnected) {
            text = context.getString(R.string.locstate_nonetwork);
        } else if(noRemote) {
            text = context.getString(R.string.location_spinner_loading);
        } else {
            text = context.getString(
                    state.descriptionRes, location.getCity(), location.getCountryShort());
        }
        locationLabel.setText(text);

        // Set fastest flag
        if(location != null && location.isFastest())
            flagIcon.setBadgeIconVector(R.drawable.ic_fastest_24px);
        else
            flagIcon.setBadgeIcon(0);

        // Load the flag icon for remote locations
        if(location != null && location.isRemote()) {
            // url is stored before the load starts so the listener can drop results for any
            // earlier request; non-remote locations leave the previous flag and url unchanged.
            iconLoadListener.url = TentaLocationUtils.getFlagUrl(location.getCountryShort());
            BitmapLoader.load(context, iconLoadListener.url, iconLoadListener);
        }

        // INVISIBLE rather than GONE keeps the dropdown's space, and its bounds still feed the
        // hotspot in onDraw.
        dropdown.setVisibility(isConnected && !noRemote ? View.VISIBLE : View.INVISIBLE);
        refreshDrawableState();
    }

    @Override public void onNetworkChanged(@NonNull SavedNetworkInfo networkInfo, @Nullable NetworkInfo read) {
        final SimpleVPNState vpnState = zone == null ? SimpleVPNState.NOTCONNECTED :
            SimpleVPNState.fromMimicState(MimicManager.forBrowser().getCurrentState(zone));
        // Uses the connected flag from the delivered network info instead of querying
        // NetworkStatusReceiver.
        update(networkInfo.connected, vpnState, location);
    }

    @Override public void onMimicStatsUpdated(int mimicUID, long sent, long received) {
    }

    @Override public void onMimicStateChanged(int mimicUID, @NonNull IMimicManager.MimicState state) {
        // The new state comes straight from the callback; mimicUID is not compared with the zone
        // here.
        update(NetworkStatusReceiver.isConnected(getContext()), SimpleVPNState.fromMimicState(state), location);
    }

    /**
     * getCurrentState(zone) is called without a null check; this listener is registered only after
     * setup() has set a non-null zone, and zone is never cleared.
     */
    @Override public void onRemoteLocationsChanged(@NonNull ArrayList<Location> locations) {
        update(NetworkStatusReceiver.isConnected(getContext()),
            SimpleVPNState.fromMimicState(MimicManager.forBrowser().getCurrentState(zone)), location);
    }

    @Override public void onFastestLocationCalculated(int fastestLocationID) {
        // Before any setLocation there is no location to mark as fastest.
        if(null == location)
            return;

        location.setFastest(location.getId() == fastestLocationID);

        SimpleVPNState vpnState = zone == null ? SimpleVPNState.NOTCONNECTED :
                SimpleVPNState.fromMimicState(MimicManager.forBrowser().getCurrentState(zone));
        update(NetworkStatusReceiver.isConnected(getContext()), vpnState, location);
    }

    private final FlagIconLoadListener iconLoadListener;

    /** Load the FlagIcon */
    private static class FlagIconLoadListener implements BitmapLoader.BitmapLoadedListener {
        @NonNull final ImageView flagIcon;
        @Nullable String url; // Flag of the location shown last

        public FlagIconLoadListener(@NonNull ImageView flagIcon) {
            this.flagIcon = flagIcon;
        }

        /**
         * A late result for an earlier location's flag is dropped.
         */
        @Override public void onBitmapLoaded(@NonNull String id, @NonNull Bitmap bitmap) {
            if (!id.equals(url)) return;
            flagIcon.setImageBitmap(bitmap);
        }

        @Override public void onBitmapFailed(@Nullable String id) {
            // A null id counts as a failure of the current request, so the placeholder icon
            // replaces the flag.
            if (id != null && !id.equals(url)) return;
            flagIcon.setImageResource(R.drawable.ic_tenta_mini_icon_cyan_24px);
        }
    }
}
