package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.VPNProps;

import de.blinkt.openvpn.VpnProfile;

import java.util.UUID;

/**
 * One OpenVPN profile per location. Only the name and the location id go through a Parcel.
 */
class TentaProfile extends VpnProfile implements Parcelable {
    public final int locationId;
    /** Whether the tunnel covers this app alone or the whole device; set on each connect. */
    ZoneVPNServiceBase.ConnectionBreadth breadth = ZoneVPNServiceBase.ConnectionBreadth.NONE;
    
    TentaProfile(@NonNull String name, int locationId) {
        super(name);
        //uuid of this profile is derived from the md5 hash of its name
        mUuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.locationId = locationId;
        mAllowedAppsVpnAreDisallowed = false;
        mAuthenticationType = 0;
    }
    
    /**
     * The name has already been read by CREATOR, so `in` is positioned at the location id.
     */
    private TentaProfile(@NonNull String name, Parcel in) {
        super(name);
        // Same derivation as the public constructor, so a copy from a Parcel has the same UUID and
        // finds the same stored config.
        mUuid = UUID.nameUUIDFromBytes(name.getBytes());
        locationId = in.readInt();
        breadth = ZoneVPNServiceBase.ConnectionBreadth.get(in.readInt());
        mAllowedAppsVpnAreDisallowed = false;
        mAuthenticationType = 0;
    }
    
    void setBreadth(ZoneVPNServiceBase.ConnectionBreadth breadth) {
        this.breadth = breadth;
    }
    
    @Override
    public String toString() {
        return "TP " + mName + " [" + locationId + "]";
    }
    
    @Override
    public Intent getStartServiceIntent(Context context) {
        throw new RuntimeException("This is not called");
    }
    
    
    @Nullable
    String getConfig(Context context) {
        // A config stored under the UUID wins. A generated one is returned but not stored here.
        String config = VPNProps.getString(context, mUuid.toString(), (String) null);
        if (config == null) {
            // not stored yet, try to generate the config file from the profile
            try {
                config = getConfigFile(context, false);
            } catch (Exception e) {
                // config stays null
            }
        }
        return config;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads the name first, then the constructor reads the location id and breadth, so keep
        // this order.
        dest.writeString(mName);
        dest.writeInt(locationId);
        dest.writeInt(breadth.ordinal());
    }
    
    public static final Parcelable.Creator<TentaProfile> CREATOR
            = new Parcelable.Creator<TentaProfile>() {
        public TentaProfile createFromParcel(Parcel in) {
            String name = in.readString();
            // A null name gives a null profile instead of an exception.
            return name == null ? null : new TentaProfile(name, in);
        }
        
        public TentaProfile[] newArray(int size) {
            return new TentaProfile[size];
        }
    };
}
