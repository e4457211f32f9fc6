package com.torbelix.android.services.vpncenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.data.props.VPNProps;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.xwalk.refactor.XWalkView;

import java.util.ArrayList;

/**
 * Receives CONNECTIVITY_ACTION intents and, when the network state changes, persists the new state,
 * refreshes the device wide widgets, launches background jobs and notifies the registered listeners.
 */
public final class NetworkStatusReceiver extends BroadcastReceiver {

	/**
	 * Interface for objects that listen for network connectivity identifiers change.
	 */
	public interface NetworkListener {
		/**
		 * Called when the network connectivity identifiers change. networkInfo can be null if the
		 * device is totally disconnected from the network.
		 * @param saved the newly saved instance of {@link SavedNetworkInfo}
		 * @param networkInfo the current information about the network
		 */
		void onNetworkChanged(@NonNull SavedNetworkInfo saved, @Nullable NetworkInfo networkInfo);
	}

	public static final String KEY_IS_CONNECTED = "Tenta.Key.IsConnected";

	public static final String KEY_VPN_CONNECTED = "Tenta.Key.VpnConnected";

	public static final String KEY_ORIGIN_ID = "Tenta.Key.OriginId";

	// *********************************************************************************************
	// STATIC
	// *********************************************************************************************

	private static final String SAVED_NETWORK_STATE = "Tenta.Key.SavedNetwork.STATE";

	private static final int SAVED_NETWORK_VALIDITY_PERIOD = 60 * 1000;

	/**
	 * Listeners are added and removed only through posts to the main looper. A registration
	 * therefore takes effect after that post runs, not when the call returns.
	 */
	private static final ArrayList<NetworkListener> listeners = new ArrayList<>();

	// *********************************************************************************************
	// ATTRIBUTES
	// *********************************************************************************************

	private SavedNetworkInfo savedNetworkInfo = SavedNetworkInfo.INVALID;

	// *********************************************************************************************
	// LOGIC
	// *********************************************************************************************

	@Override
	public void onReceive(@NonNull final Context context, Intent intent) {
		if (!isValidIntent(intent)) return;
		final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) return;
		final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		final boolean isConnected = (networkInfo != null) && networkInfo.isConnected();
		// Only check for types of VPN when network is connected.
		final boolean isVpn = isConnected && isVPN(context, connManager, networkInfo);

		// The state key is the type name plus "-VPN" when a VPN is present, e.g. "WIFI-VPN". When
		// disconnected it is the literal "null".
		String currentNetworkName = null;
		if (isConnected)
			currentNetworkName = networkInfo.getTypeName() + (isVpn ? "-VPN" : "");
		else {
			currentNetworkName = "null";
		}
		savedNetworkInfo = getSavedNetworkInfo(context);
		// An unchanged state only pushes connectivity to XWalkView. Nothing is persisted, no jobs
		// start and no listener is called.
		if ((isConnected == savedNetworkInfo.connected) && (currentNetworkName.equals(savedNetworkInfo.networkType))) {
			// Network state is the same.
			XWalkView.forceConnectivityState(isConnected);
			return;
		} else if (currentNetworkName.equals(savedNetworkInfo.networkType)) {
			// Same network type, only the connection state differs.
		}
		// A new timestamp is taken for every change, so the stored state reflects the latest
		// transition.
		savedNetworkInfo = new SavedNetworkInfo(System.currentTimeMillis(), currentNetworkName, isConnected);
		savedNetworkInfo.persist(context, SAVED_NETWORK_STATE);

		// Update widgets.
		TentaUtils.updateAppWidgets(context, DeviceWideWidget.class);
		if (isConnected) {
			// The origin id is a SHA-256 of the type name concatenated with the extra info, so the
			// same network gives the same id. A null extra info is concatenated as the text
			// "null".
			final String originId = TentaUtils.byteArrayToString(
					TentaUtils.calculateSHA256((networkInfo.getTypeName() + networkInfo.getExtraInfo())
							.getBytes()));
			// Passing no job names starts every job.
			startJobs(context.getApplicationContext(), false, isVpn, originId);
		}
		// Listeners are called synchronously, after the new state has been persisted.
		for (NetworkListener listener : listeners)
			if (listener != null) listener.onNetworkChanged(savedNetworkInfo, networkInfo);
	}

	private boolean isValidIntent(@Nullable Intent intent) {
		return (intent != null) && (intent.getAction() != null) &&
				intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	/**
	 * Determines whether the current network is VPN interface. Checks
	 * all networks if the active one is not a VPN.
	 * @return whether the current interface is VPN
	 */
	private static boolean isVPN(@NonNull Context context,
								 @NonNull ConnectivityManager connectivityManager,
								 @NonNull NetworkInfo networkInfo) {
		boolean result = false;
		try {
			// A VPN active network is accepted directly. Otherwise any connected network of VPN
			// type or with VPN transport counts, even if it is not the active one. Any exception
			// yields false.
			if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
				result = true;
			} else {
				Network[] networks = connectivityManager.getAllNetworks();
				for (Network network : networks) {
					NetworkInfo ni = connectivityManager.getNetworkInfo(network);
					NetworkCapabilities net = connectivityManager
							.getNetworkCapabilities(network);
					if (ni != null && ni.isConnected() &&
							((ni.getType() == ConnectivityManager.TYPE_VPN)
									|| (net != null && net.hasTransport(NetworkCapabilities.TRANSPORT_VPN)))) {
						result = true;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * Retrieves the persisted network state, or determines and persists the current one if no valid
	 * state was saved.
	 *
	 * @param context the context of the VPNProps reader
	 * @return the network state or an {@link SavedNetworkInfo#INVALID} instance if it cannot be determined.
	 */
	@NonNull
	public static SavedNetworkInfo getSavedNetworkInfo(@NonNull Context context) {
		// A valid saved state is returned as stored, without checking current connectivity.
		SavedNetworkInfo result = SavedNetworkInfo.load(context, SAVED_NETWORK_STATE);
		if (result.isValid()) return result;
		boolean isConnected = false;
		boolean isVpn = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			isConnected = (info != null) && info.isConnected();
			// Only check for types of VPN when network is connected.
			isVpn = isConnected && isVPN(context, connectivityManager, info);

			String currentNetworkName = null;
			if (isConnected)
				currentNetworkName = info.getTypeName() + (isVpn? "-VPN" : "");
			else {
				currentNetworkName = "null";
			}
			result = new SavedNetworkInfo(System.currentTimeMillis(), currentNetworkName, isConnected);
			result.persist(context, SAVED_NETWORK_STATE);
		} catch (Exception ignored) {
			// On failure the INVALID instance is returned and nothing is persisted.
			result = SavedNetworkInfo.INVALID;
		}
		return result;
	}

	/**
	 * Clears the saved network state, refreshes the VPN if network is available and starts the location,
	 * billing and dynamic card jobs.
	 */
	public static void warmup(@NonNull Context context) {
		// Drops the persisted state, so the next read rebuilds it from current connectivity.
		VPNProps.remove(context, SAVED_NETWORK_STATE);
		if (isConnected(context)) OpenVPNService.refreshVpn(context, "app-start");
		// Only the location, billing and dynamic card jobs start here, with no origin id and the
		// VPN flag false.
		startJobs(context, false, false, null,
				BackgroundJobManager.Job.LOCATION,
				BackgroundJobManager.Job.BILLING,
				BackgroundJobManager.Job.DYNAMICCARD);
	}

	/**
	 * Executes all {@link com.torbelix.android.services.BackgroundJobManager.Job} jobs or only the specified ones.
	 *
	 * @param context the context to execute the job in.
	 * @param force passed to {@link BackgroundJobManager#createBundle} for the jobs' bundle
	 * @param jobs the jobs to execute or none for all
	 */
	private static void startJobs(@NonNull Context context, boolean force, boolean vpnConnection, String originId,
								  BackgroundJobManager.Job... jobs) {
		try {
			// Null or empty varargs means all jobs.
			if (jobs == null || jobs.length == 0)
				jobs = BackgroundJobManager.Job.values();
			Bundle bundle = BackgroundJobManager.createBundle(force);
			bundle.putBoolean(KEY_VPN_CONNECTED, vpnConnection);
			bundle.putString(KEY_ORIGIN_ID, originId);
			// Connectivity is read again here rather than taken from the caller.
			bundle.putBoolean(KEY_IS_CONNECTED, isConnected(context));
			BackgroundJobManager.start(context, null, bundle, null, jobs);
		} catch (Exception ignored) {}
	}

	/**
	 * @param context the context needed to access the ConnectivityManager
	 *
	 * @return the network info or null if it cannot be retrieved for some reason
	 */
	@SuppressWarnings("WeakerAccess")
	@Nullable
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return null;
		return cm.getActiveNetworkInfo();
	}

	/**
	 * Check if there is any connectivity
	 *
	 * @param context the context needed to access the ConnectivityManager
	 *
	 * @return whether there is data connectivity; could also return false for getNetworkInfo error.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * Check if there is any connectivity to a Wifi network
	 *
	 * @param context the context needed to access the ConnectivityManager
	 *
	 * @return result
	 */
	@SuppressWarnings("unused")
	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return isConnected(context) && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 *
	 * Registers the listener to the network changes.
	 * @param listener the listener
	 */
	public static void registerNetworkListener(@NonNull final NetworkListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listeners.add(listener);
			}
		});
	}

	/**
	 * Removes the specified listener from the notification pool.
	 *
	 * @param listener the listener to be removed
	 */
	public static void unregisterNetworkListener(@NonNull final NetworkListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listeners.remove(listener);
			}
		});
	}

}
