/*
 * Drives the address-bar VPN icon from four inputs: the mimic connection state, whether the zone's
 * VPN is switched on, the chosen location and a close-variant flag. Callbacks from the VPN card
 * and the mimic manager feed the setters. Each setter updates its field and calls refresh only
 * when the visible result could change. applyIcon collapses these inputs into one SimpleVPNState
 * and picks a themed drawable for it, or starts an asynchronous country-flag load. The mimic
 * state, the VPN switch and the close flag are carried across view recreation through SavedState.
 */
package com.torbelix.android.components.addressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.components.SimpleVPNState;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.data.Zone;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.TentaLocationUtils;

/**
 * VPN Indicator
 */

@SuppressWarnings("unused")
public class VpnIndicator extends AddressBarWidget implements VpnCard.VpnToggleListener
                                                          , VpnCard.VpnLocationListener
                                                          , IMimicManager.MimicConnectionCallback {

    //------------------------------------------------
    // Members
    //------------------------------------------------

    private IMimicManager.MimicState state;
    /**
     * When false, the mimic state is ignored and the derived state is computed from null.
     */
    private boolean vpnOn;
    /**
     * Null shows the plain connected icon instead of a flag.
     */
    private Location location;
    /**
     * Derived value, written only by calcSimpleState from vpnOn and state.
     */
    private SimpleVPNState simpleState;
    /**
     * Swaps every state to its close drawable and hides the flag while connected.
     */
    private boolean showClose;

    //------------------------------------------------
    // Initialization
    //------------------------------------------------

    public VpnIndicator(@NonNull Context context) {
        super(context);
    }

    public VpnIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VpnIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(@NonNull Context context) {
        // The fields must be set before calcSimpleState, which reads vpnOn and state.
        super.init(context);
        state = IMimicManager.MimicState.DISCONNECTED;
        vpnOn = false;
        location = null;
        showClose = false;
        calcSimpleState();
    }

    //------------------------------------------------
    // Internal
    //------------------------------------------------

    private boolean calcSimpleState() {
        // Returns true only if the derived state changed. For example, while vpnOn is false every
        // mimic state maps through null, so a new state from setState returns false and causes no
        // refresh.
        SimpleVPNState ss = simpleState;
        this.simpleState = SimpleVPNState.fromMimicState(vpnOn ? state : null);
        return simpleState != ss;
    }

    /**
     * Compares by reference with the Location captured at load time. Because setLocation keeps the
     * old object when the id and fastest flag match, a reload of the same place still passes this
     * check.
     */
    private boolean isFlagCurrent(Location requested) {
        return simpleState == SimpleVPNState.CONNECTED && !showClose && location == requested;
    }

    //------------------------------------------------
    // AddressBarWidget
    //------------------------------------------------

    @Override
    protected void applyIcon() {
        // applyIcon can run before any theme has been set.
        if(theme == null) return; // No theme set yet
        // Clears any fastest badge left from an earlier flag, so the badge shows only when the
        // flag path sets it again.
        setBadgeIcon(0);
        int iconOnOff = R.drawable.ic_vpn_status_onoff_24px;
        int iconOnOffOff = R.drawable.ic_close_vpn_status_onoff_24px;
        switch (simpleState) {
            case CONNECTED:
                if(showClose) iconOnOff = R.drawable.ic_close_vpn_status_onoff_24px;
                // VPN ON. Display Location if provided or standard icon otherwise
                if(showClose || location == null) {
                    switch (theme) {
                        case DEFAULT:
                            setThemedDrawable(R.style.AddressBarWidget_Default_VpnOn, iconOnOff);
                            break;
                        case LIGHT:
                            setThemedDrawable(R.style.AddressBarWidget_Light_VpnOn, iconOnOff);
                            break;
                        case DARK:
                            setThemedDrawable(R.style.AddressBarWidget_Dark_VpnOn, iconOnOff);
                            break;
                    }
                } else {
                    // The flag loads asynchronously, and the callback sets the image only if the
                    // indicator still shows this location's flag. On failure a white circle stands
                    // in for the flag.
                    final Location requested = location;
                    // Builds a silver-ringed flag URL from the country's short code.
                    String flagUrl = TentaLocationUtils.getFlagUrl(
                            location.getCountryShort(), TentaLocationUtils.FlagRingColor.silver);
                    BitmapLoader.load(getContext(), flagUrl, new BitmapLoader.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(@NonNull String key, @NonNull Bitmap bitmap) {
                            if(!isFlagCurrent(requested)) return;
                            setImageBitmap(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(@Nullable String key) {
                            if(!isFlagCurrent(requested)) return;
                            setImageResource(R.drawable.icon_white_circle);
                        }
                    });
                    // The badge is set at once and does not wait for the flag to load.
                    if(location.isFastest()) setBadgeIconVector(R.drawable.ic_fastest_24px);
                }
                break;
            case NOTCONNECTED:
                // Shares the on/off close drawable with the connected state.
                if(showClose) iconOnOff = R.drawable.ic_close_vpn_status_onoff_24px;
                switch (theme) {
                    case DEFAULT:
                        setThemedDrawable(R.style.AddressBarWidget_Default_VpnOff, iconOnOff);
                        break;
                    case LIGHT:
                        setThemedDrawable(R.style.AddressBarWidget_Light_VpnOff, iconOnOff);
                        break;
                    case DARK:
                        setThemedDrawable(R.style.AddressBarWidget_Dark_VpnOff, iconOnOff);
                        break;
                }
                break;
            // Connecting uses its own close drawable rather than the on/off one.
            case CONNECTING: {
                int iconOnOffConnecting = R.drawable.ic_vpn_status_connecting_24px;
                if(showClose) iconOnOffConnecting = R.drawable.ic_close_vpn_status_connecting_24px;
                switch (theme) {
                    case DEFAULT:
                        setThemedDrawable(R.style.AddressBarWidget_Default_VpnConnecting, iconOnOffConnecting);
                        break;
                    case LIGHT:
                        setThemedDrawable(R.style.AddressBarWidget_Light_VpnConnecting, iconOnOffConnecting);
                        break;
                    case DARK:
                        setThemedDrawable(R.style.AddressBarWidget_Dark_VpnConnecting, iconOnOffConnecting);
                        break;
                }
                break;
            }
            case LOCATIONDOWN: {
                int iconOn = R.drawable.ic_vpn_status_down_24px;
                // With the close flag set, the down icon is replaced by the on/off close drawable.
                if(showClose) iconOn = R.drawable.ic_close_vpn_status_onoff_24px;
                switch (theme) {
                    case DEFAULT:
                        setThemedDrawable(R.style.AddressBarWidget_Default_VpnDown, iconOn);
                        break;
                    case LIGHT:
                        setThemedDrawable(R.style.AddressBarWidget_Light_VpnDown, iconOn);
                        break;
                    case DARK:
                        setThemedDrawable(R.style.AddressBarWidget_Dark_VpnDown, iconOn);
                        break;
                }
                break;
            }
        }
    }

    //------------------------------------------------
    // Properties
    //------------------------------------------------

    public IMimicManager.MimicState getState() {
        return state;
    }

    /**
     * Refreshes only when the derived state changes, so updates that are hidden while the VPN is
     * off cost nothing.
     */
    public void setState(IMimicManager.MimicState state) {
        this.state = state;
        if(calcSimpleState()) refresh();
    }

    public boolean isVpnOn() {
        return vpnOn;
    }

    /**
     * Turning the switch on can reveal a state that was stored while it was off, and
     * calcSimpleState then reports the change.
     */
    public void setVpnOn(boolean vpnOn) {
        this.vpnOn = vpnOn;
        if(calcSimpleState()) refresh();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Skips the update when both values are null, or when both have the same id and fastest flag.
     * Any other change refreshes, even while disconnected, so the stored location stays current
     * for the next time the VPN connects.
     */
    public void setLocation(Location loc) {
        if(location == null && loc == null) return;
        if(location != null && loc != null &&
                location.getId() == loc.getId() &&
                location.isFastest() == loc.isFastest()) return;
        this.location = loc;
        refresh();
    }

    public SimpleVPNState getSimpleState() {
        return simpleState;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        // No-op on an unchanged value, so repeated calls do not refresh the view.
        if(this.showClose == showClose) return;
        this.showClose = showClose;
        refresh();
    }

    //------------------------------------------------
    // Listeners
    //------------------------------------------------

    @Override
    public void onVpnToggled(@NonNull Zone zone) {
        // Only the zone's VPN switch is read; its other data is ignored here.
        setVpnOn(zone.isVpnOn());
    }

    @Override
    public void onVpnLocationChanged(@NonNull Location vpnLocation) {
        setLocation(vpnLocation);
    }

    @Override
    public void onMimicStateChanged(int zoneId, @NonNull IMimicManager.MimicState mimicState) {
        // The zone id is not checked, so a state change from any zone is applied.
        setState(mimicState);
    }

    @Override
    public void onMimicStatsUpdated(int zoneId, long bytesIn, long bytesOut) {
        // Ignore, not interested but required to implement for MimicConnectionCallback
    }

    //------------------------------------------------
    // Android Cycle
    //------------------------------------------------

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        // Location and the derived state are not written; the derived state is rebuilt on restore.
        return new VpnIndicator.SavedState(parcelable, state, vpnOn, showClose);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the Parcelable came from onSaveInstanceState above.
        VpnIndicator.SavedState ss = (VpnIndicator.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // When active is false, the saved values are dropped and the values from init remain.
        if(active) {
            this.state = ss.state;
            this.vpnOn = ss.vpnOn;
            this.showClose = ss.showClose;
            // simpleState is not saved, so it must be recomputed before refresh draws from it.
            calcSimpleState();
            refresh();
        }
    }

    static class SavedState extends View.BaseSavedState {
        private final IMimicManager.MimicState state;
        private final boolean vpnOn, showClose;
        SavedState(Parcelable parcelable, IMimicManager.MimicState state, boolean vpnOn, boolean showClose) {
            super(parcelable);
            this.state = state;
            this.vpnOn = vpnOn;
            this.showClose = showClose;
        }

        private SavedState(Parcel in) {
            super(in);
            // The fields are read in the order writeToParcel writes them: int, then two bytes. A
            // value of -1 stands for a null state. The saved value is an ordinal, so reordering
            // MimicState would change what it means.
            final int stateNo = in.readInt();
            this.state = stateNo >= 0? IMimicManager.MimicState.values()[stateNo] : null;
            this.vpnOn = in.readByte() == 1;
            this.showClose = in.readByte() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The ordinal is used so that the enum fits in one int, with -1 reserved for null.
            out.writeInt(state != null ? state.ordinal() : -1);
            out.writeByte((byte)(vpnOn ? 1 : 0));
            out.writeByte((byte)(showClose ? 1 : 0));
        }

        /**
         * Android uses this creator to rebuild SavedState from the parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
