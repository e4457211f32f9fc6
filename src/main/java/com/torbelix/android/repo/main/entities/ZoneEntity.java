/*
 * Row for the Zone table: a named zone tied to a location, with switches for VPN, Do Not Track,
 * tab deletion and ad blocking, plus a search engine id, DNS id and security preset id. The
 * two-argument constructor relies on the field defaults. The nine-argument one calls it and then
 * overrides every setting. The twelve-argument one also fills the base id, state and creation
 * time. Name, location and VPN flag have setters; the other settings are read-only here.
 */
package com.torbelix.android.repo.main.entities;

import com.torbelix.android.repo.main.models.ZoneSecurityPreset;

import java.util.Date;
import java.util.Locale;

/**
 * Entity class for the Zone table.
 */
public class ZoneEntity extends ATentaData {

    /**
     * Ids that searchEngineId and dnsId start with unless a constructor passes others.
     */
    private static final long DEFAULT_ENGINE_ID = 11L;
    private static final long DEFAULT_DNS_ID = 6L;


    /**
     * Protected, so subclasses can read and change these fields directly without going through the
     * setters.
     */
    protected long locationId;
    protected String name;
    protected boolean vpnOn = false;
    protected boolean doNotTrack = true;
    protected boolean deleteTabs = false;
    protected boolean adBlock = true;
    protected long searchEngineId = DEFAULT_ENGINE_ID;
    protected long dnsId = DEFAULT_DNS_ID;
    /**
     * A new zone starts with the CUSTOM preset's id unless a constructor passes another one.
     */
    protected int presetId = ZoneSecurityPreset.CUSTOM.getId();

    public ZoneEntity(long locationId, String name) {
        this.locationId = locationId;
        this.name = name;
    }

    public ZoneEntity(long locationId, String name, boolean vpnOn, boolean doNotTrack, boolean deleteTabs,
                      boolean adBlock, long searchEngineId, long dnsId, int presetId) {
        // Chains to the short constructor for location and name, then replaces every default, so
        // no field initializer value survives.
        this(locationId, name);
        this.vpnOn = vpnOn;
        this.doNotTrack = doNotTrack;
        this.deleteTabs = deleteTabs;
        this.adBlock = adBlock;
        this.searchEngineId = searchEngineId;
        this.dnsId = dnsId;
        this.presetId = presetId;
    }

    public ZoneEntity(long id, byte state, Date creationTime, long locationId, String name,
                      boolean vpnOn, boolean doNotTrack, boolean deleteTabs, boolean adBlock,
                      long searchEngineId, long dnsId, int presetId) {
        super(id, state, creationTime);
        this.locationId = locationId;
        this.name = name;
        this.vpnOn = vpnOn;
        this.doNotTrack = doNotTrack;
        this.deleteTabs = deleteTabs;
        this.adBlock = adBlock;
        this.searchEngineId = searchEngineId;
        this.dnsId = dnsId;
        this.presetId = presetId;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVpnOn() {
        return vpnOn;
    }

    public void setVpnOn(boolean vpnOn) {
        this.vpnOn = vpnOn;
    }

    public boolean isDoNotTrack() {
        return doNotTrack;
    }

    public boolean isDeleteTabs() {
        return deleteTabs;
    }

    public boolean isAdBlock() {
        return adBlock;
    }

    public long getSearchEngineId() {
        return searchEngineId;
    }

    public long getDnsId() {
        return dnsId;
    }

    public int getPresetId() {
        return presetId;
    }

    @Override
    public String toString() {
        // Locale.US keeps the number formatting independent of the device locale. For example, id
        // 5, name "Work" and location 2 print as "[ZoneEntity 5 (Work) loc 2]".
        return String.format(Locale.US, "[%s %d (%s) loc %d]", this.getClass().getSimpleName(),
                getId(), name, locationId);
    }
}
