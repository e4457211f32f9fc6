package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.props.VPNProps;

import de.blinkt.openvpn.core.ConfigParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProfileManager, handles mapping between Locations/VPNs and OpenVPN profiles.
 * Name of profile is: location id and city separated with a dash.
 * UUID of profile is: MD5 based UUID of the name.
 * Config is stored into VPNProps under UUID key
 */
class TentaProfileManager {
    private static TentaProfileManager instance;
    private HashMap<String, TentaProfile> profiles = new HashMap<>();
    
    private TentaProfileManager() {
    }
    
    /**
     * Start new loading of profiles
     *
     * @param force   : skip check for intact config file, and overwrite
     * @param context : app context
     */
    private synchronized void loadProfiles(@NonNull Context context, boolean force,
                                           @NonNull ArrayList<Location> list) {
        // A fresh map each time, so profiles of locations missing from the new list are dropped.
        profiles = new HashMap<>();
        for (Location loc : list) {
            // Only remote locations get a profile.
            if (!loc.isRemote()) {
                continue;//skip
            }
            // For example, id 7 and city "Paris" give "7-Paris". The same id and city always give
            // the same UUID and so the same stored config key.
            String profileName = loc.getId() + "-" + loc.getCity();
            TentaProfile profile = new TentaProfile(profileName, loc.getId());
            String key = profile.getUUID().toString();
            profiles.put(key, profile);
            
            // Without force, a config already stored is kept; reset passes force to rebuild every
            // config.
            if (force || VPNProps.getString(context, key, (String) null) == null) {
                updateConfig(context, profile, loc);
            }
        }
    }
    
    /**
     * Map the fastest VPN of the Location to the config of the profile of the Location with
     * the same ID.
     *
     * @param context : app context
     * @param profile : profile to be updated, stored in profiles by UUID string key
     * @param loc     : Location to map
     */
    private synchronized void updateConfig(@NonNull Context context, @NonNull TentaProfile profile,
                                           @NonNull Location loc) {
        
        ConfigParser parser = new ConfigParser();
        String cfgStr;
        
        try {
            cfgStr = VPNConfig.getConfigForLocation(context, loc);
            // No config can be built, so the stored config stays as it was.
            if (cfgStr == null) {
                return;
            }
            parser.parseConfig(new StringReader(cfgStr));
            String key = profile.getUUID().toString();
            TentaProfile ovpnProfile = (TentaProfile) parser.convertProfile(profile);
            if (ovpnProfile != null) {
                ovpnProfile.mProfileCreator = context.getPackageName();
                // Stored under the profile UUID, where TentaProfile.getConfig reads it first.
                VPNProps.put(context, key, ovpnProfile.getConfigFile(context, false));
            }
        } catch (IOException | ConfigParser.ConfigParseError ignore) {
            //config of the profile is left unchanged
        }
    }
    
    @NonNull
    private static TentaProfileManager getInstance(@NonNull Context context) {
        // The first call loads profiles from the database without force; later calls reuse them.
        if (instance == null) {
            instance = new TentaProfileManager();
            ArrayList<Location> list =
                    LocationDataSource.getAllData(new DBContext(context, null), ITentaData.Type.LOCATION);
            instance.loadProfiles(context, false, list);
        }
        return instance;
    }
    
    /**
     * Keeps any existing instance but rebuilds its profiles and overwrites every config for the
     * given list.
     */
    public static void reset(@NonNull Context c, @NonNull ArrayList<Location> list) {
        if (instance == null) {
            instance = new TentaProfileManager();
        }
        instance.loadProfiles(c, true, list);
    }
    
    /**
     * Retrieve profile by UUID string
     *
     * @param context used to load the profiles, if no static instance exists yet.
     * @param UUID    : uuid string of profile
     * @return : the profile or null if UUID is unknown
     */
    @Nullable
    public static TentaProfile get(@NonNull Context context, @NonNull String UUID) {
        return getInstance(context).profiles.get(UUID);
    }
}
