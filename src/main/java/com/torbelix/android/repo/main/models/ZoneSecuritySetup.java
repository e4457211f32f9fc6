/*
 * Holds one zone's security settings, four on/off flags plus a DNS id, as mutable public fields,
 * and carries them between Android components through a Parcel. Setters and copy change or
 * duplicate the values. equals and hashCode compare all five fields. writeToParcel and the Parcel
 * constructor must keep the same field order, because the Parcel stores no field names.
 */
package com.torbelix.android.repo.main.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelix.android.dns.Dns;

import java.util.Locale;
import java.util.Objects;

public class ZoneSecuritySetup implements Parcelable {

    public boolean vpnOn;

    public boolean adBlock;

    public boolean doNotTrack;

    public boolean deleteTabs;

    public long dnsId;

    /**
     * Package-private, so code outside this package gets instances through copy or CREATOR.
     */
    ZoneSecuritySetup(boolean vpnOn, boolean adBlock, boolean doNotTrack, boolean deleteTabs, long dnsId) {
        this.vpnOn = vpnOn;
        this.adBlock = adBlock;
        this.doNotTrack = doNotTrack;
        this.deleteTabs = deleteTabs;
        this.dnsId = dnsId;
    }

    /**
     * Copies field by field, so changing the result leaves the source untouched; a null setup
     * throws NullPointerException.
     */
    public static ZoneSecuritySetup copy(ZoneSecuritySetup setup) {
        return new ZoneSecuritySetup(setup.vpnOn, setup.adBlock, setup.doNotTrack, setup.deleteTabs, setup.dnsId);
    }

    public void setVpnOn(boolean vpnOn) {
        this.vpnOn = vpnOn;
    }

    public void setAdBlock(boolean adBlock) {
        this.adBlock = adBlock;
    }

    public void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public void setDeleteTabs(boolean deleteTabs) {
        this.deleteTabs = deleteTabs;
    }

    /**
     * Keeps only the id from getId, not the Dns object itself.
     */
    public void setDns(Dns dns) {
        this.dnsId = dns.getId();
    }

    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof ZoneSecuritySetup)) {
            return false;
        }

        ZoneSecuritySetup setup = (ZoneSecuritySetup)obj;
        return vpnOn == setup.vpnOn && adBlock == setup.adBlock && doNotTrack == setup.doNotTrack &&
            deleteTabs == setup.deleteTabs && dnsId == setup.dnsId;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal setups get equal hashes.
        return Objects.hash(vpnOn, adBlock, doNotTrack, deleteTabs, dnsId);
    }

    @Override
    public String toString() {
        // Locale.US keeps the text the same on every device; a dnsId of 7 prints as "Dns 7".
        return String.format(Locale.US, FORMAT, vpnOn ? "ON" : "OFF", adBlock ? "ON" : "OFF", doNotTrack ? "ON" :
            "OFF", deleteTabs ? "ON" : "OFF", dnsId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.vpnOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.adBlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.doNotTrack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleteTabs ? (byte) 1 : (byte) 0);
        dest.writeLong(this.dnsId);
    }

    /**
     * Reads four bytes and then a long, in write order; reordering either side would swap fields.
     */
    protected ZoneSecuritySetup(Parcel in) {
        this.vpnOn = in.readByte() != 0;
        this.adBlock = in.readByte() != 0;
        this.doNotTrack = in.readByte() != 0;
        this.deleteTabs = in.readByte() != 0;
        this.dnsId = in.readLong();
    }

    public static final Creator<ZoneSecuritySetup> CREATOR = new Creator<ZoneSecuritySetup>() {
        @Override
        public ZoneSecuritySetup createFromParcel(Parcel source) {
            return new ZoneSecuritySetup(source);
        }

        @Override
        public ZoneSecuritySetup[] newArray(int size) {
            return new ZoneSecuritySetup[size];
        }
    };

    /**
     * The placeholders follow toString's argument order, so "DTN" shows doNotTrack.
     */
    private static final String FORMAT = "ZoneSecuritySetup [VPN %s, AdBlock %s, DTN %s, DeleteTabs %s, Dns %s]";
}
