/*
 * Hosts the zone settings screen inside HomeActivity and borrows the VpnCard from the app bar
 * content, moving it into this fragment's layout while the screen is shown. The card is fetched in
 * onAttach and again in init, and onCreateView also places it, so the card ends up here once both
 * the card and the inflated content exist. On teardown it goes back to the app bar with the theme
 * colour saved in setup. As the settings content's callback, it starts the DNS activities only
 * when the pro flag is set and passes zone tab and delete actions to HomeActivity.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.ATentaFragment;
import com.torbelix.android.CustomDnsDetailActivity;
import com.torbelix.android.CustomDnsListActivity;
import com.torbelix.android.HomeActivity;
import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.CustomDialog;
import com.torbelix.android.data.Zone;

/**
 * Tenta for Android: ZoneSettingsFragment
 * ** Fragment hosting a {@link ZoneSettingsContent}
 */
public class ZoneSettingsFragment extends ATentaFragment implements ZoneSettingsContent.ZoneSettingsCallback {

    private ZoneSettingsContent settingsContent;
    private VpnCard vpnCard;
    @ColorInt
    private int originalThemeColor = Color.WHITE;


    public ZoneSettingsFragment() {
        // Retaining the instance keeps content, vpnCard and originalThemeColor across activity
        // recreation, which onCreateView and onDestroyView depend on.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls return the same retained
        // view.
        if (content == null) {
            content = (ViewGroup) inflater.inflate(R.layout.fragment_zone_settings, container, false);
            settingsContent = content.findViewById(R.id.settings_content);
        }
        // vpnCard is still null if the app bar content did not exist at attach time; init fetches
        // it later.
        if (vpnCard != null) {
            setup();
            vpnCard.reparent(content, false, Color.WHITE);
        }
        return content;
    }

    @Override
    public void onDestroyView() {
        settingsContent.suspendListeners();
        // During a configuration change the card is left where it is. Otherwise it returns to the
        // app bar content, and the colour saved in setup is restored.
        if (vpnCard != null && !getHomeActivity().isChangingConfigurations()) {
            appBar.setThemeColor(getActivity(), originalThemeColor);
            vpnCard.reparent(appBar.getContent(), true, originalThemeColor);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails immediately with a RuntimeException, because the callbacks below
        // all go through getHomeActivity().
        if (!(context instanceof HomeActivity)) {
            throw new RuntimeException(getClass().getSimpleName() + " should be attached to HomeActivity!");
        }
        setupVpnCard();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void triggerAddressbarKeypad(@NonNull Rect obscureRect) {
    }

    @Override
    protected boolean init(@Nullable Bundle savedInstanceState) {
        // Gives the fragment a second chance to fetch the card once the base class has
        // initialised, since the app bar may not have been ready in onAttach.
        if (super.init(savedInstanceState)) {
            setupVpnCard();
            return true;
        }
        return false;
    }

    private void setup() {
        // With no context nothing is changed, so originalThemeColor keeps its previous value
        // (white by default).
        if (getContext() == null) {
            return;
        }
        // The address bar colour is saved before the bar is forced to white, so onDestroyView can
        // put it back.
        originalThemeColor = addressBar.getThemeColor();
        appBar.setThemeColor(getActivity(), Color.WHITE);
        settingsContent.setup(this, vpnCard);
    }

    private void setupVpnCard() {
        // The card is taken only when the app bar and its content both exist; otherwise vpnCard
        // keeps its previous value.
        if (appBar != null && appBar.getContent() != null) {
            vpnCard = appBar.getContent().getVpnCard();
            // if content view is inflated: we can make vpnCard changes reflect in UI
            if (content != null) {
                setup();
                vpnCard.reparent(content, false, Color.WHITE);
            }
        }
    }

    public void reloadDnsNodes(int dnsId) {
        // Does nothing until onCreateView has inflated the content.
        if (settingsContent != null) {
            settingsContent.reloadDNSNodes(dnsId);
        }
    }

    @Override
    public void startDnsManager() {
        // Pro users get the custom DNS list for result with request code 534; everyone else sees
        // the custom DNS info dialog instead.
        if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
            Intent i = new Intent(getContext(), CustomDnsListActivity.class);
            getHomeActivity().startActivityForResult(i, 534);
        } else {
            showDialog(CustomDialog.newInstance(R.layout.info_dialog_customdns, true, 0.4f), "customDnsDialog");
        }
    }

    @Override
    public void startDnsEditor() {
        // Non-pro users get no feedback here; the editor opens only for pro users, with request
        // code 535.
        if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
            return;
        }
        Intent i = new Intent(getContext(), CustomDnsDetailActivity.class);
        getHomeActivity().startActivityForResult(i, 535);
    }

    @Override
    public void closeAllTabs(@NonNull Zone zone) {
        getHomeActivity().closeAllTabs(zone);
    }

    @Override
    public void deleteZone(@NonNull Zone zone) {
        getHomeActivity().deleteZone(zone);
    }

    @Override
    public void showDialog(@NonNull DialogFragment dialog, @NonNull String tag) {
        // Dialogs are shown through the activity's fragment manager, not this fragment's child
        // manager.
        dialog.show(getHomeActivity().getSupportFragmentManager(), tag);
    }

    @Override
    protected int getAddressOffset() {
        // No extra address bar offset is applied on this screen.
        return 0;
    }

    @Override
    protected boolean isReadyToTriggerKeypad() {
        return true;
    }
}
