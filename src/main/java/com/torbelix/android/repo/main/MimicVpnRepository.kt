package com.torbelix.android.repo.main

import android.content.Context
import android.content.res.Resources
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.R
import com.torbelix.android.mimic.VpnState
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.Location
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * MimicVpnRepository contains operations that allows us to select or change or deactivate locations
 */
class MimicVpnRepository @Inject constructor(
    val prefPropsRepository: PrefPropsRepository,
    private val vpnCenterRepository: VpnCenterRepositoryImpl) {
    
    /**
     * Activate this location.
     */
    fun activateLocation(location: Location) {
        vpnCenterRepository.activateLocation(location.id, true)
    }

    /**
     * Deactivate location.
     *
     * @param location location.
     */
    fun deactivateLocation(location: Location?) {
        // A null location is logged and ignored instead of failing.
        if (location == null) {
            Logger.DWVPN.i { "Trying to deactivate an invalid location!" }
            return
        }
        vpnCenterRepository.activateLocation(location.id, false)
    }

    /**
     * Get active DWVPN location id, falling back to the fastest or first location.
     */
    fun getActiveLocationId(context: Context): Long {
        val mgr = DataManager.of(context)
        var id = mgr.getInt(PrefLiterals.DW_LOCATION_ID, PrefLiterals.DW_LOCATION_ID_DEFAULT).toLong()
        // A stored id of zero or less counts as unset. The fallback is saved only when it is
        // positive, so a valid pick is reused by later calls. A non-positive fallback is returned
        // without being stored.
        if (id <= 0) {
            id = retrieveFastestManager(context).fastestOrFirstLocationId
            if (id > 0) {
                setActiveLocationId(context, id)
            }
        }
        return id
    }

    /**
     * Get active DWVPN location.
     */
    fun getActiveLocation(context: Context): Location? {
        // Can write the preference as a side effect, via the fallback in getActiveLocationId.
        return vpnCenterRepository.getLocation(getActiveLocationId(context))
    }

    /**
     * Set active DWVPN location id.
     */
    fun setActiveLocationId(context: Context, locationID: Long): Boolean {
        val mgr = DataManager.of(context)
        return mgr.setValue(PrefLiterals.DW_LOCATION_ID, locationID)
    }

    /**
     * Get new location to connect to
     */
    fun getNewLocation(context: Context): Location? {
        // Returns null whenever the VPN preference is off, even if a location id is stored. When
        // on, the lookup may store a fallback id.
        return if (isVpnOn(context)) getActiveLocation(context) else null
    }

    /**
     * Check if the location is valid and up
     * before trying to activate.
     */
    fun isLocationDown(location: Location): Boolean {
        // Any state other than 1 counts as down.
        return location.state != 1.toByte()
    }

    /**
     * Load value Av Powered VPN(on/off) from Prefs
     *
     * @return shared preferences DW ON value
     */
    fun loadDwOn(): Flow<Boolean> = prefPropsRepository.loadBool(PrefLiterals.DW_ON).map { it == true }

    /**
     * Load value Av Powered VPN(on/off) from Prefs
     *
     * @param context app context
     * @return shared preferences DW ON value
     */
    fun isVpnOn(context: Context): Boolean {
        val mgr = DataManager.of(context)
        return mgr.getBoolean(PrefLiterals.DW_ON, PrefLiterals.DW_ON_DEFAULT)
    }


    /**
     * Returns the protection summary status
     */
    fun getProtectionSummary(state: VpnState, resources: Resources): String {
        // When not connected, the empty string falls to the else branch. A null appLogic falls to
        // the elvis. So the zone text is shown unless connected with "all" or "some".
        val vpnApps:String? = if (state.isConnected) appLogic else ""
        val text: String = vpnApps?.let {
            when (it) {
                "all" -> resources.getString(R.string.notification_vpn_dw_all)
                "some" -> resources.getString(R.string.notification_vpn_dw_some)
                else -> resources.getString(R.string.notification_vpn_zone)
            }
        } ?: resources.getString(R.string.notification_vpn_zone)
        Logger.DWVPN.i { "protection summary for $state: $text" }
        return text
    }

    /**
     * "all" is passed as the default when no app logic has been stored.
     */
    val appLogic: String? get() = prefPropsRepository.getString(PrefLiterals.DW_APPS_LOGIC, "all")

    val dwApps: List<String> get() = prefPropsRepository.getList(PrefLiterals.DW_APPS).filterNotNull()

    /**
     * Set user allowance to growd Tunnel
     *
     * @param context app context
     * @param permissionGranted - user allowance value
     */
    fun setVpnPermission(context: Context, permissionGranted:Boolean) {
        Logger.DWVPN.i { if (permissionGranted) "VPN permission granted" else "VPN permission rejected" }
        val mgr = DataManager.of(context)
        mgr.setValue(PrefLiterals.DW_PERMISSION, permissionGranted)
    }

    /**
     * Ask if user granted allowance to growd Tunnel
     *
     * @param context app context
     * @return user allowance value(true/false)
     */
    fun getVpnPermission(context: Context): Boolean {
        val mgr = DataManager.of(context)
        // DW_PERMISSION_DENIED is the value returned until a permission has been stored.
        return mgr.getBoolean(PrefLiterals.DW_PERMISSION, PrefLiterals.DW_PERMISSION_DENIED)
    }

}
