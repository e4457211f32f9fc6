package com.avast.android.utils.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.avast.android.utils.LH
import com.avast.android.utils.permission.PermissionUtils
import java.util.regex.Pattern

/**
 * Helper implementation for simple checks regarding network.
 *
 * @see [ConnectivityManager.getActiveNetworkInfo],
 * [ConnectivityManager.getNetworkInfo]
 */
object NetworkUtils {
    const val VPN_INTERAFACE_PATH = "/sys/class/net/tun0"
    /**
     * @return `android.net.wifi.WifiManager` instance
     *
     * @see android.content.Context.WIFI_SERVICE
     */
    @JvmStatic
    fun getWifiManager(context: Context): WifiManager? {
        return ContextCompat.getSystemService(context, WifiManager::class.java)
    }

    /**
     * @return `android.net.ConnectivityManager` instance
     *
     * @see android.content.Context.CONNECTIVITY_SERVICE
     */
    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager? {
        return ContextCompat.getSystemService(context.applicationContext, ConnectivityManager::class.java)
    }

    /**
     * Returns true if any of the given networks is connected.
     *
     * @param eliminateThoseConnecting When true, networks that are still connecting count as connected too.
     */
    private fun isAnyNetworkConnected(networks: Array<NetworkInfo>, eliminateThoseConnecting: Boolean): Boolean {
        for (ni in networks) {
            // Java callers can still pass arrays holding nulls despite the Kotlin type, so those
            // entries are skipped.
            if (ni == null) {
                continue
            }
            if (eliminateThoseConnecting) {
                if (ni.isConnectedOrConnecting) {
                    return true
                }
            } else {
                if (ni.isConnected) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Calls `android.net.wifi.WifiManager.setWifiEnabled(boolean)` to bring Wifi
     * to the enabled state ([WifiManager.WIFI_STATE_ENABLED]).
     *
     * @see android.net.wifi.WifiManager.setWifiEnabled
     *
     * @see android.Manifest.permission.CHANGE_WIFI_STATE
     */
    @JvmStatic
    @RequiresPermission(value = Manifest.permission.CHANGE_WIFI_STATE)
    @Suppress("DEPRECATION")
    fun enableWifi(context: Context) {
        // The boolean from setWifiEnabled is discarded, so callers cannot tell whether the change
        // was accepted.
        getWifiManager(context)?.run { setWifiEnabled(true) }
    }

    /**
     * @return `android.net.NetworkInfo` object for currently active network.
     *
     * @see ConnectivityManager.getActiveNetworkInfo
     *
     * @see android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    @Suppress("DEPRECATION")
    fun getNetworkInfo(context: Context): NetworkInfo? {
        return getConnectivityManager(context)?.activeNetworkInfo
    }

    /**
     * Returns info of all known networks of the given type.
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworksForType(context: Context, networkType : Int): Array<NetworkInfo> {
        // Without a ConnectivityManager every type query yields an empty array, so all wifi and
        // mobile checks return false.
        val connectivityManager = getConnectivityManager(context) ?: return emptyArray()
        @Suppress("DEPRECATION")
        return (connectivityManager.allNetworks ?: emptyArray<Network>())
            .filterNotNull()
            .map {
                // A network whose info lookup throws is logged and left out instead of failing the
                // whole query.
                runCatching {
                    @Suppress("DEPRECATION")
                    connectivityManager.getNetworkInfo(it)
                }.onFailure { LH.utils.w(it, "Failed to obtain network info") }.getOrNull()
            }
            .filterNotNull()
            .filter { it.type == networkType }
            .toTypedArray()
    }


    /**
     * Returns the SSID of the connection to the currently active wifi network.
     *
     * @see android.net.wifi.WifiInfo.getSSID
     *
     * @see android.Manifest.permission.ACCESS_WIFI_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_WIFI_STATE)
    fun getConnectedWifiSsid(context: Context): String? = when {
        // WifiManager is only queried once a wifi network is connected. Otherwise the SSID is null
        // without any lookup.
        isWifiConnected(context) -> when (val wifiManager = getWifiManager(context)) {
            null -> {
                LH.utils.v("Wifi is connected but WifiManager is null")
                null
            }

            else -> wifiManager.connectionInfo
        }

        else -> null
    }?.let { parseSsid(it) }

    /**
     * Checks if there is currently an active network
     *
     * @see android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // The active network must be both available and connected. No active network gives false.
        return getNetworkInfo(context)?.let { it.isAvailable && it.isConnected } ?: false
    }

    /**
     * Checks if there is currently an active network with a fast enough connection to download the minimum required data
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnectedFast(context: Context): Boolean {
        // No active network gives false, and a connected network still needs a fast type and
        // subtype.
        return getNetworkInfo(context)?.run { isConnected && isConnectionFast(type, subtype) } ?: false
    }

    /**
     * @see android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    fun isWifiConnected(context: Context): Boolean {
        val wifiNetworks = getNetworksForType(context, ConnectivityManager.TYPE_WIFI)
        // Passing false means only fully connected wifi networks count, and ones still connecting
        // are ignored.
        return isAnyNetworkConnected(wifiNetworks, false)
    }

    /**
     * Checks if there is an active wifi network or that it's in the process of connecting.
     *
     * @see android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    fun isWifiConnectedOrConnecting(context: Context): Boolean {
        val wifiNetworks = getNetworksForType(context, ConnectivityManager.TYPE_WIFI)
        return isAnyNetworkConnected(wifiNetworks, true)
    }

    /**
     * Checks if there is an active mobile network.
     *
     * @see android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    fun isMobileDataConnected(context: Context): Boolean {
        val mobileNetworks = getNetworksForType(context, ConnectivityManager.TYPE_MOBILE)
        return isAnyNetworkConnected(mobileNetworks, false)
    }

    /**
     * Checks if there is an active mobile network or that it's in the process of connecting.
     *
     * @see android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    fun isMobileDataConnectedOrConnecting(context: Context): Boolean {
        val mobileNetworks = getNetworksForType(context, ConnectivityManager.TYPE_MOBILE)
        return isAnyNetworkConnected(mobileNetworks, true)
    }

    /**
     * Checks the availability of any of [PackageManager.FEATURE_TELEPHONY],
     * [PackageManager.FEATURE_TELEPHONY_GSM] or
     * [PackageManager.FEATURE_TELEPHONY_CDMA] features.
     *
     * @see PackageManager
     */
    @JvmStatic
    fun isTelephonyFeaturePresent(context: Context): Boolean {
        // Any one of the three features is enough, and the checks stop at the first match.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            || context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
            || context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)
    }

    /**
     * Parses the Wi-Fi SSID out of the Wi-Fi info object and makes sure the SSID is in a valid format
     * e.g. not including the enclosing quote marks.
     *
     * @param wifiInfo Wi-Fi info object with a valid SSID field
     * @return SSID string without enclosing quotation marks
     *
     * @see android.net.wifi.WifiInfo.getSSID
     */
    @JvmStatic
    fun parseSsid(wifiInfo: WifiInfo): String? = wifiInfo.ssid?.run {
        if ("<unknown ssid>" == this) {
            // Placeholder reported when the real SSID is not available
            null
        } else {
            // the raw SSID looks like this: "guest"
            val matcher = Pattern.compile("^\\\"?(.*?)\\\"?$").matcher(this)
            // The pattern matches any string, so find() always succeeds. One optional leading and
            // one optional trailing quote are dropped and the lazy group keeps the rest, e.g.
            // "\"guest\"" gives guest, and an unquoted guest stays guest.
            if (matcher.find() && matcher.groupCount() == 1) matcher.group(1) else null
        }
    }

    /**
     * Returns a string representation of the network state
     * @param context The context to get the state from
     * @return [String] in format "state-speed-connection". E.g. `offline`, `online-fast-wifi` or `online-slow-mobile`
     */
    @JvmStatic
    fun getConnectivityString(context: Context): String =
        when {
            !isConnected(context) -> "offline"
            else -> {
                // Each check queries the system on its own, so the three results can come from
                // slightly different moments.
                val isFast = isConnectedFast(context)
                val isWifi = isWifiConnected(context)
                val isMobile = isMobileDataConnected(context)
                buildString {
                    append("online")
                    append('-')
                    append(if (isFast) "fast" else "slow")
                    append('-')
                    // If both wifi and mobile are connected, the parts run together as
                    // "wifimobile". If neither is, for example on another transport, the string
                    // ends with the '-'.
                    if (isWifi)
                        append("wifi")
                    if (isMobile)
                        append("mobile")
                }
            }
        }

    /**
     * Wifi always counts as fast, and mobile only for the listed subtypes. Any other type, such as
     * ethernet, counts as slow.
     */
    @JvmStatic
    fun isConnectionFast(type: Int, subType: Int): Boolean =
        type == ConnectivityManager.TYPE_WIFI ||
            type == ConnectivityManager.TYPE_MOBILE &&
            when (subType) {
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                TelephonyManager.NETWORK_TYPE_UMTS,
                    -> true

                else                                 -> false
            }

    /**
     * @return true if VPN is active, false otherwise or when the required permission is missing.
     */
    @JvmStatic
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_NETWORK_STATE)
    fun isAnyVpnActive(context: Context): Boolean =
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // A missing ConnectivityManager is reported as no VPN.
            getConnectivityManager(context)?.run {
                // True when at least one network reports the VPN transport. A network with no
                // capabilities counts as not VPN.
                allNetworks.any { getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true }
            } ?: false
        } else {
            LH.utils.d("Unable to determine VPN connection state due to missing permission, " +
                    "returning VPN not connected as a default.")
            false
        }
}
