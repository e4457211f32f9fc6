package com.torbelix.android.components.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.CustomDialog;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.SearchEngine;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.StateListDrawables;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ZoneSettingsContent extends RelativeLayout implements RadioGroup.OnCheckedChangeListener,
 VpnCard.VpnToggleListener,
 View.OnClickListener,
 CompoundButton.OnCheckedChangeListener,
 AdapterView.OnItemSelectedListener
{
    /**
     * Sentinel entry that ends the DNS dropdown; onItemSelected recognises it by reference, not by
     * id, so it must stay this single shared instance. The name is filled in by initDNSNodes.
     */
    private static final DNS ADD_CUSTOM_DNS = new DNS(Integer.MAX_VALUE, "", new String[]{"0.0.0.0"},
                                                      new String[0], new String[0], false);

    private final ZoneNameWatcher zoneNameWatcher = new ZoneNameWatcher();
    private final EditText etZoneName;

    private final RadioGroup smartIncognitoGroup;
    private final ToggleButton toggleSiVpn;
    private final ControlledToggleButton toggleSiDns;
    private final ToggleButton toggleSiTrack;
    private final ToggleButton toggleSiTabs;
    private final ToggleButton toggleSiAds;
    private final ControlledToggleButton toggleSiSearch;

    private final Button btnManageDNS;
    private final Button btnCloseTabs;
    private final Button btnClearCookies;
    private final Button btnDeleteZone;

    private final SwitchCompat swAutoDownload;
    private final SwitchSetting swConnectionDelete;
    private final SwitchSetting swCache;

    private final SettingsSpinner spinnerDns;
    private final SettingsSpinner spinnerSearch;

    private VpnCard vpnCard;
    /**
     * Standard preset until setup loads a zone.
     */
    private int siSetup = SmartIncognito.Preset.STANDARD.get();
    private ZoneSettingsCallback callback;

    public ZoneSettingsContent(final Context context, final @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneSettingsContent(final Context context) {
        this(context, null);
    }

    public ZoneSettingsContent(final Context context, final @Nullable AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must precede every findViewById below, since the final fields are assigned
        // from the inflated layout.
        inflate(context, R.layout.zone_settings_content, this);

        // Zone name
        etZoneName = findViewById(R.id.et_zone_name);

        // Smart Incognito
        smartIncognitoGroup = findViewById(R.id.smart_incognito_group);
        toggleSiVpn = findViewById(R.id.smart_incognito_toggle_vpn);
        toggleSiDns = findViewById(R.id.smart_incognito_toggle_dns);
        toggleSiTrack = findViewById(R.id.smart_incognito_toggle_track);
        toggleSiTabs = findViewById(R.id.smart_incognito_toggle_tabs);
        toggleSiAds = findViewById(R.id.smart_incognito_toggle_ads);
        toggleSiSearch = findViewById(R.id.smart_incognito_toggle_search);

        // Buttons & switches
        btnManageDNS = findViewById(R.id.btn_custom_dns);
        btnCloseTabs = findViewById(R.id.btn_close_all_tabs);
        btnClearCookies = findViewById(R.id.btn_clear_zone_cookies);
        btnDeleteZone = findViewById(R.id.btn_delete_zone);

        swAutoDownload = findViewById(R.id.switch_download_auto);
        swConnectionDelete = findViewById(R.id.switch_connection_delete);
        swCache = findViewById(R.id.switch_cache);

        // Spinners
        spinnerDns = findViewById(R.id.spinner_dns);
        spinnerSearch = findViewById(R.id.spinner_search);

        // Basic init & setup
        init(context);
    }

    private void init(@NonNull Context context) {
        // Dev only group is always hidden
        findViewById(R.id.devonly_group).setVisibility(GONE);

        // Image
        ((ImageView)findViewById(R.id.world_map))
         .setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_world_map));

        // Smart incognito preset selector
        final ColorStateList btnColor = AppCompatResources.getColorStateList(
         context, R.color.btn_smart_incognito_background_color);
        ViewCompat.setBackgroundTintList(smartIncognitoGroup.findViewById(R.id.smart_incognito_value_custom), btnColor);
        ViewCompat.setBackgroundTintList(smartIncognitoGroup.findViewById(R.id.smart_incognito_value_maximum), btnColor);
        ViewCompat.setBackgroundTintList(smartIncognitoGroup.findViewById(R.id.smart_incognito_value_standard), btnColor);
        ViewCompat.setBackgroundTintList(smartIncognitoGroup.findViewById(R.id.smart_incognito_value_chrome), btnColor);

        // Find available form factors (tablet/phone, or orientation)
        final Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        final int rightMargin = getResources().getDimensionPixelSize(R.dimen.card_component_separator_huge);

        // Smart incognito tool toggles
        final int smallToggleWidth = rect.width() / 3 - rightMargin;
        setupSmartIncognitoToggle(toggleSiVpn, StateListDrawables.getSmartIncognitoVpnToggle(context), smallToggleWidth);
        setupSmartIncognitoToggle(toggleSiDns, StateListDrawables.getSmartIncognitoDnsToggle(context), smallToggleWidth);
        setupSmartIncognitoToggle(toggleSiTrack, StateListDrawables.getSmartIncognitoTrackToggle(context), smallToggleWidth);
        setupSmartIncognitoToggle(toggleSiTabs, StateListDrawables.getSmartIncognitoTabsToggle(context), smallToggleWidth);
        setupSmartIncognitoToggle(toggleSiAds, StateListDrawables.getSmartIncognitoAdsToggle(context), smallToggleWidth);
        setupSmartIncognitoToggle(toggleSiSearch, StateListDrawables.getSmartIncognitoSearchToggle(context), smallToggleWidth);

        // Resize DNS spinner to become wider than its corresponding toggle button
        spinnerDns.getLayoutParams().width = rect.width() / 3 + rightMargin;

        // Fill-in the available DNS server dropdown options
        initDNSNodes(context);

        // Resize Search spinner to match its corresponding toggle button width
        spinnerSearch.getLayoutParams().width = smallToggleWidth;

        // Fill-in the available search engine dropdown options
        spinnerSearch.setAdapter(new SearchEngineSpinnerAdapter(context, new ArrayList<>(
         Arrays.asList(getResources().getStringArray(R.array.zone_search_engines)))));

        // Refresh drawable state
        refreshDrawableState();
    }

    //******************************************************************************************************************
    // SETUP ROUTINES
    //******************************************************************************************************************

    /**
     * One-time setup for {@link Zone} info and activity state.
     * @param callback {@link ZoneSettingsCallback}
     * @param vpnCard {@link VpnCard}
     */
    public void setup(@NonNull final ZoneSettingsCallback callback, final VpnCard vpnCard) {
        // Rollover params
        this.callback = callback;
        this.vpnCard = vpnCard;

        // Initialise from the active zone
        final Zone settingsZone = vpnCard.getActiveZone();
        // With no active zone, no views are loaded and no listeners are installed, but callback
        // and vpnCard are still kept.
        if (settingsZone == null) {
            return;
        }

        // Setup the content
        setupForZone(settingsZone);

        // We want to get notified on the activeZone's enable state
        // (mainly because it can be disabled from another source in the app while editing this list)
        vpnCard.addVpnToggleListener(this);
    }

    /**
     * Loads the given zone's settings into the views and installs the listeners.
     */
    private void setupForZone(@NonNull final Zone zone) {
        // Load zone name
        etZoneName.setText(zone.getName());

        // Load zone on-screen assets
        final Context context = getContext();

        // Load zone pref assets
        swAutoDownload.setChecked(PrefProps.getBoolean(context, String.format(
         Locale.US, "zone.%1$d.download_without_asking", zone.getId()), false));
        // Database-backed per-zone keys. Connection-switch delete defaults to false, cache to
        // true.
        swConnectionDelete.setBacking(PrefLiterals.Backing.DATABASE, String.format(
         Locale.US, "zone.%1$d.delete_on_connection_switch", zone.getId()), Boolean.toString(false));
        swCache.setBacking(PrefLiterals.Backing.DATABASE, String.format(
         Locale.US, "zone.%1$d.use_cache", zone.getId()), Boolean.toString(true));

        // set the initial state into view
        setupSmartIncognito(SmartIncognito.setON(zone.getSmartIncognito(),
                                                 SmartIncognito.VPN,
                                                 zone.isVpnOn()));

        // Add callbacks
        etZoneName.addTextChangedListener(zoneNameWatcher);
        swAutoDownload.setOnCheckedChangeListener(this);
        btnManageDNS.setOnClickListener(this);
        btnCloseTabs.setOnClickListener(this);
        btnClearCookies.setOnClickListener(this);
        btnDeleteZone.setOnClickListener(this);

        // Help is always available
        findViewById(R.id.smart_incognito_help).setOnClickListener(this);
    }

    //******************************************************************************************************************
    // SMART INCOGNITO
    //******************************************************************************************************************

    /**
     * Occasional routine to better style and size the SmartIncognito toggle buttons.
     */
    private void setupSmartIncognitoToggle(@NonNull final ToggleButton toggle,
                                           @NonNull final Drawable toggleDrawable,
                                           final int toggleWidth)
    {
        toggle.setCompoundDrawablesWithIntrinsicBounds(null, toggleDrawable, null, null);
        toggle.getLayoutParams().width = toggleWidth;
    }

    /**
     * Applies the given Smart Incognito setup to the views.
     */
    private void setupSmartIncognito(final int setup) {
        // Disable listeners before proceeding
        setSmartIncognitoListener(null);

        // Record and display current SI setup
        siSetup = setup;
        ((RadioButton)findViewById(SmartIncognito.Preset.get(siSetup).buttonId)).setChecked(true);

        // Prepare Spinners
        final int dnsId = SmartIncognito.getValue(setup, SmartIncognito.DNS);
        spinnerDns.setSelection(((DnsSpinnerAdapter)spinnerDns.getAdapter()).getItemIndex(dnsId));
        final DNS dns = (DNS)spinnerDns.getSelectedItem();

        final int searchId = SmartIncognito.getValue(setup, SmartIncognito.SEARCH_ENGINE);
        final SearchEngine engine = SearchEngine.get(searchId);
        // The search engine value doubles as the spinner position, here and in onItemSelected. The
        // zone_search_engines array order must match the SearchEngine ids.
        spinnerSearch.setSelection(searchId);

        // Apply SI setup state to views
        toggleSiDns.setChecked((dns != null && dns.isTLSEnabled()), true);
        toggleSiSearch.setChecked((engine != null && engine.isSecure()), true);
        toggleSiTrack.setChecked(SmartIncognito.isON(setup, SmartIncognito.TRACK));
        toggleSiTabs.setChecked(SmartIncognito.isON(setup, SmartIncognito.TABS));
        toggleSiAds.setChecked(SmartIncognito.isON(setup, SmartIncognito.ADS));

        // Re-enable listeners and perform SI enable related setup
        setSmartIncognitoListener(this);
        // Runs after the listeners are back, so a change here reaches onCheckedChanged and
        // vpnCard.switchVpn. CompoundButton only notifies when the state actually changes, so an
        // unchanged VPN state triggers nothing.
        toggleSiVpn.setChecked(SmartIncognito.isON(setup, SmartIncognito.VPN));
    }

    /**
     * Save the current SI preset value and apply it to the activeZone.
     */
    private void saveSmartIncognito() {
        Zone zone;
        // Nothing is saved before setup has provided a VpnCard, or once it has no active zone.
        if (vpnCard == null || (zone = vpnCard.getActiveZone()) == null) { return; }

        // Save preset in zone
        zone.setSmartIncognito(new DBContext(getContext(), null), siSetup);

        // Check that current setup is one of the presets
        final RadioButton rb = (RadioButton)findViewById(SmartIncognito.Preset.get(siSetup).buttonId);
        // Checking a not-yet-checked preset radio goes through onCheckedChanged while the listener
        // is installed, which reapplies and saves that preset. If the radio was already checked,
        // the preset's value is pushed to the views directly.
        if (!rb.isChecked()) {
            rb.setChecked(true);
        }
        else {
            setupSmartIncognito(SmartIncognito.Preset.get(siSetup).get());
        }

        // Make sure the associated VPN card is refreshed
        vpnCard.refreshSummary();
    }

    /**
     * Changes the SmartIncognito listeners group.
     * @param listener {@link ZoneSettingsContent} or null
     */
    private void setSmartIncognitoListener(@Nullable final ZoneSettingsContent listener) {
        smartIncognitoGroup.setOnCheckedChangeListener(listener);
        spinnerDns.setOnItemSelectedListener(listener);
        spinnerSearch.setOnItemSelectedListener(listener);
        toggleSiVpn.setOnCheckedChangeListener(listener);
        toggleSiTrack.setOnCheckedChangeListener(listener);
        toggleSiTabs.setOnCheckedChangeListener(listener);
        toggleSiAds.setOnCheckedChangeListener(listener);
        // DNS and search toggles take clicks rather than check changes. Their state mirrors the
        // selected item, and a click just opens the matching spinner.
        toggleSiDns.setOnClickListener(listener);
        toggleSiSearch.setOnClickListener(listener);
    }

    //******************************************************************************************************************
    // LISTENERS
    //******************************************************************************************************************

    /**
     * Temporarily suspend one-way listeners/watchers as part of a (RV) row recycle routine.
     * Listeners will be removed from both internal views and the VpnCard so they don't
     * interefere with the recycle procedure.
     */
    public void suspendListeners() {
        // Remove all 1-way listeners installed in this content, session-wise
        etZoneName.removeTextChangedListener(zoneNameWatcher);
        // Removing the watcher matters because setupForZone adds it again and TextView keeps every
        // added watcher. btnDeleteZone and the help button keep their click listeners.
        vpnCard.removeVpnToggleListener(this);

        swAutoDownload.setOnCheckedChangeListener(null);

        btnManageDNS.setOnClickListener(null);
        btnCloseTabs.setOnClickListener(null);
        btnClearCookies.setOnClickListener(null);

        setSmartIncognitoListener(null);
    }

    /**
     * Watches for modifications to a zone's name and records it.
     */
    private final class ZoneNameWatcher implements TextWatcher {
        @Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

        @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

        @Override
        public void afterTextChanged(final Editable s) {
            // Blank names and whitespace-only edits are never saved, names are trimmed, and an
            // unchanged name is not rewritten. Any failure, including a missing zone, is
            // swallowed.
            try {
                final Zone zone = vpnCard.getActiveZone();
                final String name = s.toString().trim();
                if (!name.isEmpty() && !name.equals(zone.getName())) {
                    zone.setName(new DBContext(getContext(), null), name);
                }
            }
            catch (final Exception e) {}
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_custom_dns:
                callback.startDnsManager();
                break;

            case R.id.btn_clear_zone_cookies:
                // Unlike the other zone actions, this does not check for an active zone.
                MetaFsHelpers.COOKIE_HELPER.nukeZone(vpnCard.getActiveZone().getId());
                break;

            case R.id.btn_close_all_tabs:
                if (callback != null) { callback.closeAllTabs(vpnCard.getActiveZone()); }
                break;

            case R.id.btn_delete_zone:
                if (callback != null) { callback.deleteZone(vpnCard.getActiveZone()); }
                break;

            case R.id.smart_incognito_toggle_dns:
                spinnerDns.performClick();
                break;

            case R.id.smart_incognito_toggle_search:
                spinnerSearch.performClick();
                break;

            case R.id.smart_incognito_help:
                callback.showDialog(CustomDialog.newInstance(
                 R.layout.info_dialog_smartincognito, true, 0.7f), "smartIncognitoDialog");
                break;
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        if (group.getId() == R.id.smart_incognito_group) {
            // User selected a preset value
            setupSmartIncognito(SmartIncognito.Preset.forId(checkedId).get());
            saveSmartIncognito();

            // Look-up the relevant dialog to be presented if appropriate
            int layoutId = 0;
            String key = null;
            switch (checkedId) {
                case R.id.smart_incognito_value_custom:
                    layoutId = R.layout.info_dialog_smartincognito_custom;
                    key = "custom";
                    break;

                case R.id.smart_incognito_value_maximum:
                    layoutId = R.layout.info_dialog_smartincognito_maximum;
                    key = "maximum";
                    break;

                case R.id.smart_incognito_value_standard:
                    layoutId = R.layout.info_dialog_smartincognito_standard;
                    key = "standard";
                    break;

                case R.id.smart_incognito_value_chrome:
                    layoutId = R.layout.info_dialog_smartincognito_chrome;
                    key = "chrome";
                    break;
            }

            // Present the mode's info dialog only if it has not been marked as accessed yet
            key = "si.accessed.mode." + key;
            final DataManager manager = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, getContext());
            if (layoutId != 0 && !manager.getBoolean(key, Boolean.toString(false))) {
                callback.showDialog(CustomDialog.newInstance(layoutId, true, 0.7f), key);
            }
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Zone zone;
        if (vpnCard == null || (zone = vpnCard.getActiveZone()) == null) { return; }

        switch (buttonView.getId()) {
            case R.id.switch_download_auto:
                PrefProps.put(getContext(), String.format(
                 Locale.US, "zone.%1$d.download_without_asking", zone.getId()), isChecked);
                break;

            // SmartIncognito value updates from user
            case R.id.smart_incognito_toggle_vpn:
                vpnCard.switchVpn(isChecked);
                break;

            case R.id.smart_incognito_toggle_track:
                siSetup = SmartIncognito.setON(siSetup, SmartIncognito.TRACK, isChecked);
                saveSmartIncognito();
                break;

            case R.id.smart_incognito_toggle_tabs:
                siSetup = SmartIncognito.setON(siSetup, SmartIncognito.TABS, isChecked);
                saveSmartIncognito();
                break;

            case R.id.smart_incognito_toggle_ads:
                siSetup = SmartIncognito.setON(siSetup, SmartIncognito.ADS, isChecked);
                saveSmartIncognito();
                InteractionUtils.record(isChecked
                                        ? InteractionUtils.IT.ZONE_ADBLOCK_ON
                                        : InteractionUtils.IT.ZONE_ADBLOCK_OFF, getContext());
                break;
        }
    }

    @Override public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        DNS selectedItem;
        switch (parent.getId()) {
            case R.id.spinner_dns:
                selectedItem = (DNS)spinnerDns.getSelectedItem();

                // Handle ADD_CUSTOM DNS entry selection
                if (selectedItem == ADD_CUSTOM_DNS) {
                    // Launch DNS editor dialog
                    spinnerDns.setOnItemSelectedListener(null);
                    spinnerDns.setSelection(((DnsSpinnerAdapter)spinnerDns.getAdapter())
                     .getItemIndex(SmartIncognito.getValue(siSetup, SmartIncognito.DNS)));
                    spinnerDns.setOnItemSelectedListener(this);
                    callback.startDnsEditor();
                    return;
                }

                // Update SI
                siSetup = SmartIncognito
                 .setValue(siSetup, SmartIncognito.DNS, selectedItem.getId());
                saveSmartIncognito();

                // Reflect the new DNS server's TLS support in the toggle button
                toggleSiDns.setChecked(selectedItem.isTLSEnabled(), true);
                break;

            case R.id.spinner_search:
                // Update SI
                siSetup = SmartIncognito.setValue(siSetup, SmartIncognito.SEARCH_ENGINE, position);
                final SearchEngine engine = SearchEngine.get(position);

                saveSmartIncognito();
                // Reflect the new search engine's HTTPS support in the toggle button
                toggleSiSearch.setChecked((engine != null && engine.isSecure()), true);
                break;
        }
    }

    @Override public void onNothingSelected(final AdapterView<?> parent) {}

    @Override
    public void onVpnToggled(@NonNull final Zone zone) {
        // Keeps the VPN bit of the setup in step with the zone when the VPN is switched from
        // anywhere in the app.
        siSetup = SmartIncognito.setON(siSetup, SmartIncognito.VPN, zone.isVpnOn());
        saveSmartIncognito();
    }

    /**
     * Method that initialises the spinner with all available DNS servers and
     * adds an "Add new DNS" option
     */
    private void initDNSNodes(@NonNull final Context context) {
        // The adapter receives database DNS entries in stored order, followed by the sentinel when
        // present.
        final ArrayList dnsList = ATentaDataSource
         .getAllData(new DBContext(context, null), ITentaData.Type.DNS);

        // If this is a PRO version, append the custom DNS option, too
        if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
            // The shared sentinel is renamed on every call and appended last, for Pro clients
            // only. Non-Pro lists never contain it.
            ADD_CUSTOM_DNS.setName(context.getString(R.string.settings_dns_custom_add));
            dnsList.add(ADD_CUSTOM_DNS);
        }

        spinnerDns.setAdapter(new DnsSpinnerAdapter(context, dnsList));
    }

    /**
     * In case a DNS has been added or edited, refresh all the DNS list in the
     * spinner and display the one created
     *
     * @param id id of the added or edited DNS; if it is not positive, the DNS of the
     *     current setup is selected again
     */
    public void reloadDNSNodes(final int id) {
        // Refresh spinner entries
        Context context = getContext();
        if (context == null) { return; }
        initDNSNodes(context);

        // Reselect new DNS item
        DnsSpinnerAdapter adapter = (DnsSpinnerAdapter)spinnerDns.getAdapter();
        int pos;
        DNS dns;

        // A positive id marks a freshly added or edited DNS. The dropdown is reopened on the next
        // UI pass whether or not the entry is valid. Only a valid entry is selected. Otherwise the
        // setup's current DNS is shown again.
        if (id > 0) {
            pos = adapter.getItemIndex(id);
            dns = adapter.getItem(pos);
            spinnerDns.post(new Runnable() {
                @Override public void run() { spinnerDns.performClick(); }
            });

            if (dns.isValid()) {
                spinnerDns.setSelection(pos);
                return;
            }
        }

        pos = adapter.getItemIndex(SmartIncognito.getValue(siSetup, SmartIncognito.DNS));
        spinnerDns.setSelection(pos);
    }

    /**
     * General callback interface that notifies listeners about the various zone pages
     * they are expected to launch far from the home page, hence outside the scope of
     * this container view.
     */
    public interface ZoneSettingsCallback {
        void startDnsManager();

        void startDnsEditor();

        void closeAllTabs(@NonNull final Zone zone);

        void deleteZone(@NonNull final Zone zone);

        void showDialog(@NonNull final DialogFragment dialog, @NonNull final String tag);
    }
}
