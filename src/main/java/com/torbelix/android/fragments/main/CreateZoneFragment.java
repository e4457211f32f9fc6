/*
 * Bottom sheet for building a new zone before it is created. The zone being built is a ZoneModel
 * kept in a SavedStateHandle-backed view model. The name field, mode selector, switches and picker
 * results each edit that zone and write it back to the handle. The handle's live data then feeds
 * onZoneChanged and the location, DNS and search engine rows, which redraw their views under a
 * suspend counter so their own listeners do not write back. The create button hands the zone to
 * ZoneBridge and returns the created model as this sheet's result.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torbelix.android.R;
import com.torbelix.android.components.widgets.ModeEditor;
import com.torbelix.android.components.widgets.settings.ListWidget;
import com.torbelix.android.components.widgets.settings.SettingsWidget;
import com.torbelix.android.components.widgets.settings.SwitchWidget;
import com.torbelix.android.fragments.dialogs.BottomSheetOverlayFragment;
import com.torbelix.android.jobs.FastestManager;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.main.VpnCenterBridge;
import com.torbelix.android.repo.main.ZoneBridge;
import com.torbelix.android.dns.Dns;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.repo.main.models.SearchEngine;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.main.models.ZoneSecurityPreset;
import com.torbelix.android.repo.main.models.ZoneSecuritySetup;
import com.torbelix.android.utils.FlagTarget;
import com.torbelix.android.utils.LocationFlagUtils;
import com.torbelix.android.utils.livedata.ChangesOnlyLiveData;

public class CreateZoneFragment extends BottomSheetOverlayFragment {


    /**
     * Counts how deeply suspendListeners(true) calls are nested; updatingUI mirrors whether it is
     * above zero, so nested redraws keep listeners muted until the outermost one ends.
     */
    private           int updateCount = 0;
    /**
     * stateRestored is cleared on save and set again on view state restore or resume. Callbacks fired in
     * between never write to the zone.
     */
    private           boolean stateRestored, updatingUI;
    /**
     * Working copy of the zone, taken from the zone live data in onZoneChanged. It is null until
     * the first value arrives and again after cleanup, and isSafeToInteract checks for that.
     */
    private           ZoneModel zone;
    /**
     * Fetched only while null and then reused, since a retained instance keeps this field when its
     * view is rebuilt.
     */
    private CreateZoneSavedState savedStateVM;

    public CreateZoneFragment() {
        super(true, true);
        // Keeps this fragment object, and with it zone and savedStateVM, across configuration
        // changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Raises the counter to 1 before anything else runs, so callbacks fired while the view is
        // built are ignored; onViewCreated lowers it again after init.
        suspendListeners(true);
        super.onCreate(bundle);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null == savedStateVM) {
            // The factory ties the handle to this fragment's saved state, so the zone and DNS keys
            // come back when the fragment is recreated from saved state.
            savedStateVM = getVMProvider(new SavedStateViewModelFactory(AppVM.getApp(),
                    CreateZoneFragment.this, savedInstanceState)).get(CreateZoneSavedState.class);
        }
        // Seeds a zone and a DNS only when the handle holds none, so a restored zone is kept.
        savedStateVM.init();
        // Example: onCreate left the counter at 1 and this brings it to 0. A retained instance
        // that gets a new view without onCreate would go to -1, which Math.max in suspendListeners
        // holds at 0.
        suspendListeners(false);
        setup(view);
        // A retained instance already holds a zone, so the new views are filled at once rather
        // than waiting for the live data.
        if (null != zone) {
            updateModeUI();
        }
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // attach afresh with the next view.
        savedStateVM.loadZone().observe(getViewLifecycleOwner(), this::onZoneChanged);
        savedStateVM.loadLocation().observe(getViewLifecycleOwner(), this::updateLocationUI);
        savedStateVM.loadDns().observe(getViewLifecycleOwner(), this::updateDnsUI);
        savedStateVM.loadSearchEngine().observe(getViewLifecycleOwner(), this::updateSearchEngineUI);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Blocks edits from the moment state is saved until onViewStateRestored or onResume runs again.
        stateRestored = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateRestored = true;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        stateRestored = true;
    }

    /**
     * Receives the value picked on a destination opened by startForResult in onViewClicked, keyed
     * by that destination's id; a value of an unexpected type is dropped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void onNavResult(int actionId, @Nullable T data) {
        switch (actionId) {
            case R.id.nav_dnsselector: {
                if (data instanceof Dns) {
                    // The DNS is set on a copy of the setup that is then reapplied. Both the DNS
                    // key, which the DNS row watches, and the zone key are saved.
                    ZoneSecuritySetup setup = zone.getSecuritySetup();
                    Dns dns = (Dns) data;
                    setup.setDns(dns);
                    zone.applySecuritySetup(setup);
                    savedStateVM.saveDns(dns);
                    savedStateVM.saveZone(zone);
                }
                break;
            }
            case R.id.nav_locations: {
                if (data instanceof ZoneModel) {
                    // The picked location brings its own security setup, which replaces the zone's
                    // current one. Its DNS is also saved under its own key, because the DNS row
                    // observes only that key.
                    zone.setLocation(((ZoneModel) data).getLocation());
                    zone.applySecuritySetup(((ZoneModel) data).getSecuritySetup());
                    // Looks up the full DNS for the id the new setup carries; the observer removes
                    // itself on its first callback and saves only a non-null value.
                    LiveData<Dns> lda = VpnCenterBridge.loadDns(zone.getDnsId());
                    lda.observeForever(new Observer<Dns>() {
                        @Override
                        public void onChanged(@Nullable Dns dns) {
                            lda.removeObserver(this);
                            if (null != dns) {
                                savedStateVM.saveDns(dns);
                            }
                        }
                    });
                    // Saved straight away, without waiting for the DNS lookup above.
                    savedStateVM.saveZone(zone);
                }
                break;
            }
            case R.id.nav_searchengines: {
                if (data instanceof SearchEngine) {
                    zone.setSearchEngine((SearchEngine) data);
                    savedStateVM.saveZone(zone);
                }
                break;
            }
        }
    }

    @Override
    protected void cleanup() {
        super.cleanup();
        zone = null;
        if (null != savedStateVM) {
            savedStateVM.cleanup();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_createzone;
    }

    private void setup(@NonNull View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(v -> cancel());
        // Creation runs on the current zone and onFirst handles only the first result. A null
        // result keeps the sheet open instead of setting a result.
        view.findViewById(R.id.btn_createzonne).setOnClickListener(v -> ZoneBridge.createZone(zone).onFirst(zoneModel -> {
            if (null == zoneModel) {
                return;
            }
            setResult(zoneModel);
            close();
        }));


        ModeEditor modeEditor = view.findViewById(R.id.modename_holder);
        // Names are limited to 30 characters.
        modeEditor.setMaxCharCount(30);
        // Edits are ignored while views are being redrawn or before state is restored, as
        // isSafeToInteract requires.
        modeEditor.setLabelListener((prev, next) -> {
            if (isSafeToInteract()) {
                zone.setName(next);
                savedStateVM.saveZone(zone);
            }
        });

        modeEditor.setSelectionListener(setup -> {
            // A null setup from the selector leaves the zone unchanged.
            if (!isSafeToInteract() || null == setup) {
                return;
            }
            zone.applySecuritySetup(setup);
            savedStateVM.saveZone(zone);
        });

        view.findViewById(R.id.zs_item_vpn).setOnClickListener(this::onViewClicked);
        SwitchMaterial vpnSwitch = view.findViewById(R.id.zs_switch_vpn);
        // The VPN switch is a plain material switch and the other three are SwitchWidgets. All
        // four feed onCheckedChanged, which tells them apart by view id.
        vpnSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
        ((SwitchWidget) view.findViewById(R.id.zs_item_ads)).setSwitchListener(this::onCheckedChanged);
        ((SwitchWidget) view.findViewById(R.id.zs_item_dnt)).setSwitchListener(this::onCheckedChanged);
        ((SwitchWidget) view.findViewById(R.id.zs_item_deletetabs)).setSwitchListener(this::onCheckedChanged);

        // Row clicks go through onViewClicked, which opens the matching picker.
        view.findViewById(R.id.zs_item_searchengine).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.zs_item_dns).setOnClickListener(this::onViewClicked);
    }

    private void suspendListeners(boolean suspend) {
        // Example: two nested suspends give 2 and two resumes bring it back to 0; a resume at 0
        // stays 0 rather than going negative.
        updateCount = Math.max(0, updateCount + (suspend ? +1 : -1));
        updatingUI = 0 < updateCount;
    }

    private boolean isSafeToInteract() {
        // All four must hold: a zone is loaded, no redraw is running, state has been restored and
        // the fragment is resumed.
        return null != zone && !updatingUI && stateRestored && isResumed();
    }

    private void onZoneChanged(ZoneModel zoneModel) {
        // A null value from the handle is ignored, so the last zone stays shown.
        if (null == zoneModel) {
            return;
        }
        // Each saveZone re-emits the zone through this observer, so every edit ends with a full
        // redraw below.
        this.zone = zoneModel;
        updateModeUI();
    }

    private void updateModeUI() {
        // Every setter below can fire a listener. The raised counter makes those listeners return
        // without saving; a save would re-emit the zone and redraw again.
        suspendListeners(true);
        View parent = requireView();
        ZoneSecuritySetup setup = zone.getSecuritySetup();
        ModeEditor modeEditor = parent.findViewById(R.id.modename_holder);
        modeEditor.setText(zone.getName());
        modeEditor.setMode(setup);
        // The header icon follows the preset that ZoneSecurityPreset matches to the current setup.
        int modeIcon = ZoneSecurityPreset.getPresetIcon(setup);
        Drawable icon = getResources().getDrawable(modeIcon);
        AppCompatImageView imageView = parent.findViewById(R.id.mode_icon);
        imageView.setImageDrawable(icon);
        SwitchMaterial vpnSwitch = parent.findViewById(R.id.zs_switch_vpn);
        vpnSwitch.setChecked(zone.isVpnOn());
        ((SwitchWidget) parent.findViewById(R.id.zs_item_ads)).setChecked(zone.isAdBlock());
        ((SwitchWidget) parent.findViewById(R.id.zs_item_dnt)).setChecked(zone.isDoNotTrack());
        ((SwitchWidget) parent.findViewById(R.id.zs_item_deletetabs)).setChecked(zone.isDeleteTabs());
        suspendListeners(false);
    }


    private void updateLocationUI(Location location) {
        // The mode views are redrawn too, but only when isSafeToInteract passes; otherwise only
        // the flag changes.
        if (isSafeToInteract()) {
            updateModeUI();
        }
        suspendListeners(true);
        View parent = requireView();
        Context ctx = requireContext();
        int iconSize = getResources().getDimensionPixelSize(R.dimen.gs_menu_icon_size);
        // Glide loads the flag for the location's short country code, with the default flag as
        // placeholder. FlagTarget puts the image on the VPN row at the menu icon size.
        Glide.with(ctx)
             .load(LocationFlagUtils.INSTANCE.getFlagModel(location.getCountryShort(), R.drawable.ic_flag_default))
             .placeholder(R.drawable.ic_flag_default)
             .fitCenter()
             .into(new FlagTarget((SettingsWidget) parent.findViewById(R.id.zs_item_vpn), iconSize));
        suspendListeners(false);
    }

    private void updateDnsUI(Dns dns) {
        if (isSafeToInteract()) {
            updateModeUI();
        }
        suspendListeners(true);
        View parent = requireView();
        ListWidget dnsItem = parent.findViewById(R.id.zs_item_dns);
        dnsItem.setDescription(dns.getName());
        // TLS decides both title and icon: a TLS-enabled DNS gets the secure title and the on
        // icon, any other the plain title and the off icon.
        dnsItem.setTitle(dns.isTlsEnabled() ? R.string.zs_text_dns_secure : R.string.zs_text_dns);
        dnsItem.setIcon(dns.isTlsEnabled() ? R.drawable.ic_dns_over_tls_on : R.drawable.ic_dns_over_tls_off);
        suspendListeners(false);
    }

    private void updateSearchEngineUI(SearchEngine searchEngine) {
        // Unlike the location and DNS rows, this row does not redraw the mode views first.
        suspendListeners(true);
        View parent = requireView();
        ListWidget seItem = parent.findViewById(R.id.zs_item_searchengine);
        seItem.setDescription(searchEngine.getName());
        seItem.setTitle(searchEngine.isSecure() ? R.string.zs_text_searchengine_secure : R.string.zs_text_searchengine);
        seItem.setIcon(searchEngine.isSecure() ? R.drawable.ic_private_search_on : R.drawable.ic_private_search_off);
        suspendListeners(false);
    }

    private void onViewClicked(@NonNull View view) {
        // Clicks are ignored while a redraw runs or before state is restored. The picker's answer
        // returns through onNavResult under the id passed here.
        if (!isSafeToInteract() || null == zone) {
            return;
        }
        switch (view.getId()) {
            case R.id.zs_item_vpn: {
                // The location picker receives the whole zone, while the DNS and search engine
                // pickers receive only the current id.
                startForResult(CreateZoneFragmentDirections.actionCreatezoneToLocations(zone), R.id.nav_locations);
                break;
            }
            case R.id.zs_item_dns: {
                ZoneModel data = zone;
                startForResult(CreateZoneFragmentDirections.actionCreatezoneToDnsselector(data.getDnsId()), R.id.nav_dnsselector);
                break;
            }
            case R.id.zs_item_searchengine: {
                startForResult(CreateZoneFragmentDirections.actionCreatezoneToSearchengines(zone.getSearchEngineId()), R.id.nav_searchengines);
                break;
            }
            default: {
            }
        }
    }

    private void onCheckedChanged(@NonNull View view, boolean isChecked) {
        if (!isSafeToInteract()) {
            return;
        }

        // Only the flag for the toggled view changes on this setup copy; an unknown view id
        // returns before anything is saved.
        ZoneSecuritySetup setup = zone.getSecuritySetup();

        switch (view.getId()) {
            case R.id.zs_switch_vpn: {
                setup.setVpnOn(isChecked);
                break;
            }
            case R.id.zs_item_ads: {
                setup.setAdBlock(isChecked);
                break;
            }
            case R.id.zs_item_dnt: {
                setup.setDoNotTrack(isChecked);
                break;
            }
            case R.id.zs_item_deletetabs: {
                setup.setDeleteTabs(isChecked);
                break;
            }
            default: {
                return;
            }
        }
        // Reapplying and saving re-emits the zone, which redraws the switches under suspension.
        zone.applySecuritySetup(setup);
        savedStateVM.saveZone(zone);
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_createzone;
    }

    /**
     * Holds the zone being built and the selected DNS in a SavedStateHandle under two keys, so
     * both outlive the view and come back with saved state. The fragment reads them as live data
     * and writes them through saveZone and saveDns.
     */
    public static class CreateZoneSavedState extends ViewModel {
        private static final String KEY_NEWZONE = "Key.CreateZone.newzone";
        private static final String KEY_DNS = "Key.CreateZone.dns";
        private final SavedStateHandle savedStateHandle;

        public CreateZoneSavedState(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
        }

        private void init() {
            if (null == savedStateHandle.get(KEY_NEWZONE)) {
                // Seeds a new zone from the location for FastestManager's location id. The
                // observer stays attached until a non-null location arrives, then saves the zone
                // and detaches.
                LiveData<Location> lda = VpnCenterBridge.loadLocation(FastestManager.getInstance().getLocationId());
                lda.observeForever(new Observer<Location>() {
                    @Override
                    public void onChanged(@Nullable Location location) {
                        if (null == location) {
                            return;
                        }
                        saveZone(new ZoneModel(location));
                        lda.removeObserver(this);
                    }
                });
            }
            if (null == savedStateHandle.get(KEY_DNS)) {
                // On first use the DNS key is seeded from id 6. This observer detaches after its
                // first callback and saves whatever that callback delivers, null included.
                LiveData<Dns> lda = VpnCenterBridge.loadDns(6L);
                lda.observeForever(new Observer<Dns>() {
                    @Override
                    public void onChanged(@Nullable Dns dns) {
                        saveDns(dns);
                        lda.removeObserver(this);
                    }
                });
            }
        }

        private void saveZone(ZoneModel zone) {
            // Setting the key, even to the same mutated object, pushes the value to every loadZone
            // observer.
            savedStateHandle.set(KEY_NEWZONE, zone);
        }

        private LiveData<ZoneModel> loadZone() {
            return savedStateHandle.getLiveData(KEY_NEWZONE);
        }

        private LiveData<Location> loadLocation() {
            // Each emitted zone is mapped to a new live data holding only its location, and the
            // result is wrapped in ChangesOnlyLiveData before the fragment observes it.
            return new ChangesOnlyLiveData<>(
                    Transformations.switchMap(loadZone(), zone -> {
                        MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
                        locationLiveData.setValue(zone.getLocation());
                        return locationLiveData;
                    }), false);
        }

        private LiveData<SearchEngine> loadSearchEngine() {
            // Same mapping as loadLocation, applied to the zone's search engine.
            return new ChangesOnlyLiveData<>(
                    Transformations.switchMap(loadZone(), zone -> {
                        MutableLiveData<SearchEngine> searchEngineLiveData = new MutableLiveData<>();
                        searchEngineLiveData.setValue(zone.getSearchEngine());
                        return searchEngineLiveData;
                    }), false);
        }

        private void saveDns(Dns dns) {
            savedStateHandle.set(KEY_DNS, dns);
        }

        private LiveData<Dns> loadDns() {
            return savedStateHandle.getLiveData(KEY_DNS);
        }

        private void cleanup() {
            savedStateHandle.remove(KEY_NEWZONE);
        }
    }
}
