/*
 * Compound card with a VPN toggle, a location spinner, the device IP and a protection summary.
 * While attached to a window it receives VPN state broadcasts, network changes and location list
 * updates, and onDetachedFromWindow undoes each registration. The fields vpnState and
 * networkConnected, together with whether a location id is stored, drive updateState. updateState
 * refreshes the toggle text, the spinner label, the IP line, the summary and the drawable state
 * together. Toggle clicks switch the VPN for pro users and otherwise open the subscribe screen;
 * choosing a remote location stores it and asks the service to refresh.
 */
package com.torbelix.android.components.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.CustomDialog;
import com.torbelix.android.components.SimpleVPNState;
import com.torbelix.android.components.VpnCircleButton;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.services.vpncenter.OpenVPNServiceBase;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.android.util.StateListDrawables;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

/**
 * An implementation of DW's VpnCard based on the VpnCard we have already.
 */
public class DwVpnCard
        extends RelativeLayout
        implements OpenVPNServiceBase.VpnServiceCallback,
                   View.OnClickListener,
                   AdapterView.OnItemSelectedListener,
                   LocationSpinnerAdapter.LocationAdapterCallback,
                   VpnCardEventHandlerProvider,
                   NetworkStatusReceiver.NetworkListener {
    private final VpnCircleButton   toggle;
    private final SettingsSpinner   locationSpinner;
    private final TextView          ips;
    private final TextView          summary;

    /**
     * Built with this card as both the callback and the list context; its listeners run only
     * between attachListeners and detachListeners.
     */
    private LocationSpinnerAdapter adapter;

    /**
     * Stays disconnected until the first service callback arrives.
     */
    private OpenVPNServiceBase.VpnState   vpnState         = OpenVPNServiceBase.VpnState.DISCONNECTED;
    /**
     * Changed only by onNetworkChanged, which ignores repeated values.
     */
    private boolean                  networkConnected = true;  // assume connected by default

    /* State */
    private BroadcastReceiver dwVpnBroadcastReceiver;

    /* Model */
    private Callback callback;

    /* Construction */
    public DwVpnCard (Context context) {
        this(context, null);
    }

    public DwVpnCard (Context context,
                      AttributeSet attrs
    )
    {
        this(context, attrs, 0);
    }

    public DwVpnCard (Context context,
                      AttributeSet attrs,
                      int defStyleAttr
    )
    {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.dw_vpn_card, this);

        this.toggle = (VpnCircleButton) findViewById(R.id.toggle);
        this.locationSpinner = (SettingsSpinner) findViewById(R.id.location_spinner);
        this.ips = (TextView) findViewById(R.id.ips);
        this.summary = (TextView) findViewById(R.id.summary);

        this.toggle.setBackground(StateListDrawables.getVpnToggleBackground(context));
        this.toggle.setOnClickListener(this);

        this.adapter =
                new LocationSpinnerAdapter(
                    LocationWrapper.HAS_VPN_FILTER,
                    this,
                    this);
        this.locationSpinner.setAdapter(this.adapter);

        findViewById(R.id.help).setOnClickListener(this);
    }

    /* Override */
    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();

        final Context context = getContext();
        adapter.attachListeners();
        // The returned receiver is kept so that the same instance can be unregistered on detach.
        dwVpnBroadcastReceiver = OpenVPNService.registerCallback(context, this);
        NetworkStatusReceiver.registerNetworkListener(this);
        // Syncs with the current network once. Because networkConnected starts true, an already
        // connected device returns early, and no updateState runs until the network differs or a
        // VPN or location event arrives.
        onNetworkChanged(null, NetworkStatusReceiver.getNetworkInfo(context));
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();

        final Context context = getContext();
        OpenVPNService.unregisterCallback(context, dwVpnBroadcastReceiver);
        NetworkStatusReceiver.unregisterNetworkListener(this);
        adapter.detachListeners();
    }

    /* Internals */
    private void updateState(@NonNull OpenVPNServiceBase.VpnState vpnState) {
        // Every refresh path goes through here, so the toggle, IP line and summary are updated
        // together from one state.
        this.vpnState = vpnState;
        updateToggle(isLoading());
        updateIPs();
        updateSummary();
    }

    /**
     * Show/hide IPs.
     */
    public void updateIPs () {
        if (vpnState.isConnected()) {
            ips.setVisibility(View.VISIBLE);

            String        result;
            // This local list shadows the field, which is why the TextView below is reached as
            // this.ips.
            ArrayList<String> ips = TentaUtils.getLocalIpAddress();
            String        ip;
            ip = (ips == null || ips.isEmpty()) ?
                        ":" :
                        ips.get(0);

            result = getContext().getString(R.string.dw_ip_address, ip);
            this.ips.setText(result);
        }
        else {
            // INVISIBLE rather than GONE keeps the card's layout from shifting.
            ips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Show/hide Protection summary.
     */
    public void updateSummary () {
        if (vpnState.isConnected()){
            summary.setVisibility(View.VISIBLE);
            summary.setText(OpenVPNService.getProtectionSummary(vpnState));
        } else {
            summary.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Make sure the UI is updated to reflect the current state of the VPN.
     *
     * @param loading Require the toggle to go into a Loading state.
     */
    private void updateToggle (Boolean loading) {
        // The spinner is locked while loading, and the toggle is usable only with a network,
        // whatever the VPN state.
        this.locationSpinner.setEnabled(!loading);
        this.toggle.setEnabled(networkConnected);

        final SimpleVPNState simpleState = SimpleVPNState.fromVpnState(vpnState);
        final @StringRes int labelRes   =
                loading ? R.string.location_spinner_loading : simpleState.descriptionRes;
        // Priority runs no network, then loading, then VPN state. Example: offline and loading
        // shows the no-network toggle text, while the spinner label still shows the loading text.
        final @StringRes int toggleRes  =
                !networkConnected ? R.string.vpn_toggle_nonetwork  :
                loading           ? R.string.vpn_toggle_loading :
                                    simpleState.toggleRes;

        adapter.setLabelStringRes(labelRes);
        this.toggle.setText(toggleRes);
        // Triggers onCreateDrawableState so the card picks up the new state.
        this.refreshDrawableState();
    }

    private boolean isLoading () {
        // A stored location id of -1 counts as loading.
        return OpenVPNService.getLocationID(getContext()) == -1;
    }

    @Override
    public void onClick (View target) {
        switch (target.getId()) {
            case R.id.help: {
                // show help:
                CustomDialog            dlg =
                        CustomDialog.newInstance(R.layout.info_dialog_coverage,
                                true,
                                0.7F);
                // Requires setCallback to have been called before the help button is pressed.
                callback.showDialog(dlg, "vpnCoverageDialog");
                break;
            }
            case R.id.toggle: {
                if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {

                    // The target is the opposite of the service's current on/off flag, not of
                    // vpnState.
                    final boolean turningOn = !OpenVPNService.isVpnOn(getContext());
                    if (OpenVPNService.setVpnOn(getContext(), turningOn)) {
                        String reason = "vpnToggle";
                        // A refresh is requested only when setVpnOn returns true.
                        OpenVPNService.refreshVpn(getContext(), reason);
                    }
                } else {
                    Intent intent = TentaUtils.getSubscribeToProIntent(getContext(), null);
                    getContext().startActivity(intent);
                }

                break;
            }
        }
    }

    @Override
    protected int[] onCreateDrawableState (int extraSpace) {
        // Uses the same precedence as the toggle text: no network, then loading, then the state's
        // own drawable states.
        final int[] extraState =
                !networkConnected ? new int[]{ R.attr.state_nonetwork } :
                isLoading()       ? new int[]{ R.attr.state_setup } :
                SimpleVPNState.fromVpnState(vpnState).drawableState;

        // Reserves one extra slot, which mergeDrawableStates fills with extraState.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, extraState);

        return drawableState;
    }

    @Override
    public void onFastestChanged (int position) {
        // not handled in this scope
    }

    @Override
    public void beforeLocationsChange (@NonNull ArrayList<Location> list) {
        // Detached while the adapter swaps its list, so selection changes caused by the swap do
        // not reach onItemSelected.
        this.locationSpinner.setOnItemSelectedListener(null);
    }

    @Override
    public void afterLocationsChanged (@NonNull ArrayList<Location> list) {
        this.updateState(this.vpnState);

        // If no entry matches the stored id, index 0 is selected. Example: with ids [4, 12], a
        // stored 12 gives 1 and a stored -1 gives 0.
        int locId = OpenVPNService.getLocationID(getContext());

        // The stored ID may no longer be available, we just want to choose a good default
        // whatever happens.
        int i = 0;
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getId() == locId) {
                i = index;
                break;
            }
        }

        // Re-attached before setSelection, so the restored position can reach onItemSelected like
        // a user choice.
        this.locationSpinner.setOnItemSelectedListener(this);
        this.locationSpinner.setSelection(i);
    }

    @NonNull @Override
    public Context getListContext () {
        return getContext();
    }

    @Override
    public void onItemSelected (AdapterView<?> parent,
                                View view,
                                int position,
                                long id
    ) {
        final Location location = adapter.getItem(position);
        // Null and non-remote entries are ignored, leaving the stored location unchanged.
        if (location != null && location.isRemote()) {
            OpenVPNService.setLocationID(getContext(), location.getId());

            SimpleVPNState simpleState = SimpleVPNState.fromVpnState(vpnState);
            // Replaces the loading label now that a location is stored.
            adapter.setLabelStringRes(simpleState.descriptionRes);

            String reason = "locationSpinner";
            OpenVPNService.refreshVpn(getContext(), reason);
        }
    }

    @Override
    public void onNothingSelected (AdapterView<?> parent) {
        // not handled in this scope
    }

    @Override
    public void onVpnTurnedOff (Location location) {
        // not handled in this scope
    }

    /**
     * Get the melted DwVpnCard's callback.
     *
     * @return The callback.
     */
    public Callback getCallback () {
        return callback;
    }

    /**
     * The melted DwVpnCard's callback.
     *
     * @param callback  callback.
     */
    public void setCallback (Callback callback) {
        this.callback = callback;
    }

    /**
     * Callback for the melted DwVpnCard.
     */
    public interface Callback {
        /**
         * Show the dialog 'f' in context of the host.
         */
        void showDialog (@NonNull DialogFragment f,
                         @NonNull String tag
        );
    }

    @Override
    public void onVpnStateChanged (@Nullable Location  location,
                                   @NonNull OpenVPNServiceBase.VpnState    state
    ) {
        updateState(state);
    }

    @Override
    public void onNetworkChanged (@NonNull final SavedNetworkInfo saved,
                                  @Nullable final NetworkInfo     info
    ) {
        boolean isConnected = false;
        // Missing network info is treated as disconnected.
        if (info != null) {
            isConnected = info.isConnected();
        }
        // Unchanged connectivity skips the UI refresh.
        if (isConnected == networkConnected) {
            return;
        }
        networkConnected = isConnected;

        updateState(vpnState);
    }

    @Override
    @Nullable
    public VpnCard.VpnCardEventHandler getVpnCardEventHandler() {
        // This card supplies no event handler.
        return null;
    }
}
