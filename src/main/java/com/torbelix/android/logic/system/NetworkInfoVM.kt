/*
 * Keeps process-wide network state in companion-object fields, exposed to Java callers through
 * @JvmStatic, so it can be read and updated without a view model reference. Callers feed it
 * through setCapabilities, setLinkProperties and setConnected. Each setConnected call reaches the
 * registered listeners; a change in the connected value also reaches a StateFlow and triggers a
 * widget refresh. The single NetworkInfoVM instance supplies the Application for that refresh, so
 * init or the factory must run before the first connection change.
 */
package com.torbelix.android.logic.system

import android.app.Application
import android.content.Context
import android.net.LinkProperties
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.utils.TentaUtils
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkInfoVM constructor(application: Application) :
    AndroidViewModel(application) {

    //------------------------------------------------------------------------------------

    override fun onCleared() { _instance = null }

    //------------------------------------------------------------------------------------

    /** Network change listeners interface */
    interface NetworkListener { fun onNetworkChanged(connected: Boolean) }

    //------------------------------------------------------------------------------------

    class NetworkInfoVMFactory constructor(context: Context) : ViewModelProvider.Factory {
        private val application: Application =
            TentaUtils.requireApplication(context)

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not inspected: every call returns the shared _instance and builds it
            // only when none exists.
            if (_instance == null) _instance = NetworkInfoVM(application)
            return _instance!! as T
        }
    }   //  class NetworkInfoVMFactory

    //------------------------------------------------------------------------------------

    companion object {
        /**
         * Mirrors _connectedState; both start false, so a first setConnected(false) counts as no
         * change.
         */
        private var _isConnected: Boolean = false
        @JvmStatic
        fun isConnected(): Boolean = _isConnected

        private val _connectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
        fun isConnectedFlow(): StateFlow<Boolean> = _connectedState

        private var _metered: Boolean = false

        private var _vpn: Boolean = false

        fun hasVpnNetwork(): Boolean {
            try {
                return NetworkWatcher.hasVpnNetwork()
            } catch(ex: Exception) { }
            return false    // failures are not reported; assume no VPN network
        }

        //  ----------------------------------

        private var _capabilities: NetworkCapabilities? = null
        @JvmStatic
        fun setCapabilities(netCapabilities: NetworkCapabilities?) {
            _capabilities = netCapabilities
            // Both flags are negations: a missing NOT_METERED capability means metered, and a
            // missing NOT_VPN capability means VPN.
            _metered = !_capabilities!!.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            _vpn = !_capabilities!!.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        }

        //  ----------------------------------

        private var _linkProperties: LinkProperties? = null
        @JvmStatic
        fun setLinkProperties(linkProps: LinkProperties?) {
            _linkProperties = linkProps
        }

        //  ----------------------------------

        /** Return a human-readable summary of the current network state */
        @JvmStatic
        fun asString(): String {
            // Connected, not metered, no VPN and no link properties gives "network connected,
            // unmetered, not vpn, addresses: null!".
            return "network %sconnected, %smetered, %svpn, addresses: %s".format(
                Locale.US, if (_isConnected) "" else "not ", if (_metered) "" else "un",
                if (_vpn) "" else "not ",
                if (_linkProperties == null) "null!" else _linkProperties!!.linkAddresses.toTypedArray()
                    .contentToString()
            )
        }    //  fun asString

        //  ----------------------------------

        @JvmStatic
        fun setConnected(isConnected: Boolean) {
            // Must be computed before _isConnected is overwritten below.
            val isStateChanged = _isConnected != isConnected
            _isConnected = isConnected
            // Listeners hear every call, even when the value did not change.
            for (listener in listeners) listener.onNetworkChanged(_isConnected)

            //  Only publish the state and refresh widgets when the connection state changed
            if (isStateChanged) {
                _connectedState.value = _isConnected
                // Relies on _instance, so init must have run and onCleared must not have reset it
                // since.
                AppWidgetManager.updateWidgets(_instance!!.getApplication())
            }
        }

        //  ----------------------------------

        /** Network change listeners */
        private val listeners = ArrayList<NetworkListener>()
        @JvmStatic
        fun registerNetworkListener(listener: NetworkListener) { listeners.add(listener) }
        @JvmStatic
        fun unregisterNetworkListener(listener: NetworkListener) { listeners.remove(listener) }

        //  ----------------------------------

        private var _instance: NetworkInfoVM? = null
        @JvmStatic
        fun init(application: Application) {
            // Going through the factory means init and any ViewModelProvider using
            // NetworkInfoVMFactory share one instance; calling init again keeps the existing one.
            _instance = NetworkInfoVMFactory(application)
                .create(NetworkInfoVM::class.java)
        }

    }   //  companion object

}   //  class NetworkInfoVM
