/*
 * Keeps a single network callback that tracks the networks the system reports as available and
 * passes connection state, capabilities and link properties to NetworkInfoVM. warmup creates the
 * instance, or unregisters the existing one, then registers it with a request that adds no
 * criteria and asks MimicVpnService to refresh. Registering and unregistering retry with a fresh
 * ConnectivityManager from AppVM.app after a SecurityException or NullPointerException, until the
 * countdown reaches zero. Every change to availableNetworks is posted through
 * AppExecutor.launchOnMainThread. hasVpnNetwork is a separate one-off check over all current
 * networks.
 */
package com.torbelix.android.logic.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.AppExecutor

class NetworkWatcher private constructor() : ConnectivityManager.NetworkCallback() {
	
	/**
	 * Connected state is true while this set is non-empty, so losing one network while another
	 * stays keeps it true.
	 */
	private val availableNetworks = HashSet<Network>()
	
	private fun register(cm: ConnectivityManager?, tryCountdown: Int) {
		try {
			val request = NetworkRequest.Builder()
				.build()
			// A null manager throws a NullPointerException here, which leads to a retry below.
			cm!!.registerNetworkCallback(request, this)
		}
		catch (_: SecurityException) {
			// From warmup's countdown of 3 there are up to four attempts, and each retry passes
			// null so the manager comes from AppVM.app. Other exceptions are swallowed without a
			// retry.
			FirebaseCrashlytics.getInstance().log("could not register network watcher on try countdown $tryCountdown")
			if (tryCountdown > 0) {
				register(getConnectivityManager(null),tryCountdown - 1)
			}
		}
		catch (_: NullPointerException) {
			FirebaseCrashlytics.getInstance().log("could not register network watcher on try countdown $tryCountdown")
			if (tryCountdown > 0) {
				register(getConnectivityManager(null),tryCountdown - 1)
			}
		}
		catch (_: Exception) {
		}
	}
	
	/**
	 * warmup passes 2, allowing up to three attempts, and tearDown passes 1, allowing two.
	 */
	private fun unregister(cm: ConnectivityManager?, tryCountdown: Int) {
		try {
			cm!!.unregisterNetworkCallback(this)
		}
		catch (_: SecurityException) {
			FirebaseCrashlytics.getInstance().log("could not unregister network watcher on try countdown$tryCountdown")
			if (tryCountdown > 0) {
				unregister(getConnectivityManager(null),tryCountdown - 1)
			}
		}
		catch (_: NullPointerException) {
			FirebaseCrashlytics.getInstance().log("could not unregister network watcher on try countdown$tryCountdown")
			if (tryCountdown > 0) {
				unregister(getConnectivityManager(null),tryCountdown - 1)
			}
		}
		catch (_: Exception) {
		}
	}
	
	override fun onAvailable(network: Network) {
		// Callbacks run off the main thread, so the set and view-model updates are posted to the
		// main thread.
		AppExecutor.launchOnMainThread {
			availableNetworks.add(network)
			NetworkInfoVM.setConnected(true)
		}
	}
	
	override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
		AppExecutor.launchOnMainThread {
			// Whichever network changed last overwrites the stored value, whatever network it is.
			NetworkInfoVM.setCapabilities(networkCapabilities)
		}
	}
	
	override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
		AppExecutor.launchOnMainThread {
			NetworkInfoVM.setLinkProperties(linkProperties)
		}
	}
	
	override fun onLost(network: Network) {
		AppExecutor.launchOnMainThread {
			availableNetworks.remove(network)
			// For example, with wifi and cellular in the set, losing wifi leaves cellular, so
			// connected stays true.
			NetworkInfoVM.setConnected(availableNetworks.isNotEmpty())
		}
	}
	
	override fun onLosing(network: Network, maxMsToLive: Int) {
	}
	
	
	fun tearDown(context: Context) {
		unregister(getConnectivityManager(context), 1)
		AppExecutor.launchOnMainThread {
			// The set is cleared so a later warmup starts with no stale networks.
			availableNetworks.clear()
		}
	}
	
	
	companion object {
		
		private var instance: NetworkWatcher? = null
		/**
		 * A null context falls back to AppVM.app, and any failure, including a failed cast, yields
		 * null.
		 */
		private fun getConnectivityManager(context: Context?): ConnectivityManager? {
			return try {
				(context ?: AppVM.app).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
				
			}
			catch (_: Exception) {
				null
			}
		}
		
		@Suppress("DEPRECATION")
		fun hasVpnNetwork(): Boolean {
			val cm = getConnectivityManager(null) ?: return false
			val allNetworks = cm.allNetworks
			if (allNetworks.isEmpty()) {
				return false
			}
			var vpnFound = false
			for (network in allNetworks) {
				try {
					// Null capabilities throw inside the try, so that network is skipped. The loop
					// keeps going after a match.
					val capabilities = cm.getNetworkCapabilities(network)
					// a network lacking the NOT_VPN capability or using the VPN transport counts as VPN
					vpnFound = vpnFound
							|| (!capabilities!!.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) ||
							capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
				}
				catch (_: Exception) {
				}
			}
			return vpnFound
		}
		
		fun warmup(context: Context): NetworkWatcher? {
			val cm = getConnectivityManager(context)
			when (instance) {
				null -> instance = NetworkWatcher()
				else -> {
					// Unregisters before registering again so the same callback object is not
					// registered twice.
					instance!!.unregister(cm, 2)
				}
			}
			instance!!.register(cm, 3)
			MimicVpnService.refreshVpn(context, "app-start")
			return instance
		}
	}
}
