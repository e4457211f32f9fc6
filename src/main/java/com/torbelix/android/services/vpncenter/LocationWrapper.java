package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.MimicDataSource;
import com.torbelix.android.data.VPNDataSource;

import fentator.Fentator;
import fentator.PingList;
import fentator.PingStatus;
import fentator.QueryReceiver;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Object wrapping fastest locations calculator, filter and remote location list.
 */
public final class LocationWrapper implements PingStatus {

	/**
	 * Guards sortedLocations, which ping callbacks append to while lookups read it from other
	 * threads.
	 */
	private static final Object listLock = new Object();
	private static final FastestLocation fastestConnection = FastestLocation.getInstance();
	/**
	 * Successful ping results are appended in the order they arrive, so index 0 holds the first
	 * location to answer and is treated as the fastest.
	 */
	private static final ArrayList<SpeedItem> sortedLocations = new ArrayList<>();
	private static final PingList friskeeList = Fentator.newPingList();

	//region ATTRIBUTES
	public static final int LOCATIONWRAPPER_PROTO_TCP = 0x1;

	/**
	 * Protocol and IP version values are bit flags, so a mask can match several of them with a
	 * bitwise AND.
	 */
	public static final int LOCATIONWRAPPER_PROTO_UDP = 0x2;

	public static final int LOCATIONWRAPPER_IP_VERSION_4 = 0x1;

	public static final int LOCATIONWRAPPER_IP_VERSION_6 = 0x2;

	/**
	 * -1 has every bit set, so it passes any flag test: -1 & 0x2 = 2, which is greater than 0. It
	 * also matches any location id.
	 */
	public static final int LOCATIONWRAPPER_PARAM_ANY = -1;

	private static final int FENTATOR_TIMEOUT_MILLIS = 5000;

	private static final boolean FENTATOR_WAIT_FOR_ALL = true;

	//endregion ATTRIBUTES

	//region CLASSES
	private static class SpeedItem {
		private final int locationId;
		private final InetAddress ip;
		private final int port;
		private final int protocol;
		private final int ipVersion;
		private final int vpnId;
		private final int mimicId;

		/**
		 * Resolves the VPN and mimic ids from the last parsed locations. Each id is -1 when the
		 * location id is unknown or nothing in it matches.
		 */
		private SpeedItem(int locationId, InetAddress ip, int port, int protocol, int ipVersion) {
			this.locationId = locationId;
			this.ip = ip; // no need to clone, SpeedItem is private
			this.port = port;
			this.protocol = protocol;
			this.ipVersion = ipVersion;

			Location location = null;
			for (Location aLocation : LocationUpdater.getLastParsedLocations()) {
				if (aLocation.getId() == locationId) {
					location = aLocation;
					break;
				}
			}
			this.vpnId = getFittingVpnId(location, ip, protocol, ipVersion);
			this.mimicId = getFittingMimicId(location, ip, protocol);
		}

		@SuppressWarnings("ConstantConditions")
		private static int getFittingVpnId(@Nullable Location location, InetAddress ip, int protocol, int ipVersion) {
			if (location != null) {
				for (VPN vpn : location.getVpns()) {
					// The address compared depends on the ping's IP version, so an IPv6 ping never
					// matches a VPN's IPv4 entry.
					InetAddress vpnAddress = ((ipVersion == LOCATIONWRAPPER_IP_VERSION_4) ? vpn.getIPv4() : vpn.getIPv6()).toAddr();
					// VPN protocol 12 pairs with TCP pings, 11 with UDP pings
					if (ip.equals(vpnAddress) &&
							(((protocol == LOCATIONWRAPPER_PROTO_TCP) && (vpn.getProtocol() == 12)) ||
							((protocol == LOCATIONWRAPPER_PROTO_UDP) && (vpn.getProtocol() == 11)))) {
						return vpn.getId();
					}
				}
			}
			return -1;
		}

		private static int getFittingMimicId(@Nullable Location location, InetAddress ip, int protocol) {
			if (location != null) {
				// Only TCP pings are matched to mimic nodes, so UDP results always carry mimicId
				// -1.
				if (protocol == LOCATIONWRAPPER_PROTO_TCP) {
					MimicNode tempNode;
					for (MimicNode node : location.getMimicNodes()) {
						tempNode = node;
						if (ip.equals(tempNode.getIpAddress().toAddr())) {
							return tempNode.getId();
						}
					}
				}
			}
			return -1;
		}
	}

	/**
	 * Interfaces for objects that listen to the update of the remote location list.
	 */
	public interface RemoteLocationsChangedListener {
		/**
		 * Called when the remote location list is updated.
		 * @param remoteLocations the list
		 */
		void onRemoteLocationsChanged(@NonNull ArrayList<Location> remoteLocations);
	}

	/**
	 * Interface for objects that listen to Fastest locations update event.
	 */
	public interface OnFastestLocationCalculatedListener {
		/**
		 * Called when the fastest location is calculated.
		 * @param locationId the calculated fastest location id
		 */
		void onFastestLocationCalculated(int locationId);
	}

	/**
	 * Interface definition for location filters.
	 */
	public interface LocationFilter {
		boolean test(@NonNull Location location);
	}
	//endregion CLASSES

	/**
	 * LocationFilter accepting locations that have at least one VPN.
	 */
	@SuppressWarnings("unused")
	public static LocationFilter HAS_VPN_FILTER = new LocationFilter() {
		@Override
		public boolean test(@NonNull Location location) {
			return !location.getVpns().isEmpty();
		}
	};

	private final ArrayList<RemoteLocationsChangedListener> remoteLocationsChangedListeners = new ArrayList<>();
	private final ArrayList<OnFastestLocationCalculatedListener> fastestLocationCalculatedListeners = new ArrayList<>();

	/**
	 * Builds the protocol tag that done() parses back, e.g. TCP with IPv6 gives "tcp6". Any
	 * protocol value other than TCP becomes "udp", and any version other than 4 becomes "6".
	 */
	public void addFentatorTarget(int locationId, String ip, int port, int protocol, int ipVersion, double weight) {
		String protocolStr = (protocol == LOCATIONWRAPPER_PROTO_TCP) ? "tcp" : "udp";
		protocolStr += (ipVersion == LOCATIONWRAPPER_IP_VERSION_4) ? "4" : "6";
		friskeeList.add(locationId, ip, port, protocolStr, weight, this);
	}

	/**
	 * Clears the previous results before pinging. This lets the first answer of the new run reach
	 * size 1 and become the fastest.
	 */
	void executeFentator() {
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (listLock) {
					sortedLocations.clear();
				}
				friskeeList.execute(FENTATOR_TIMEOUT_MILLIS, FENTATOR_WAIT_FOR_ALL);
			}
		});
	}

	@Override
	public void done(QueryReceiver receiver) {
		// A job has received a result.
		long result = receiver.getResult();
		if (result <= 0L) return; // We don't add error results (ping time is 0 or -1)
		SpeedItem speedItem;
		final boolean first;
		try {
			// InetAddress.getByName may fail on an unresolvable host. The catch below then drops
			// this result without recording it.
			synchronized (listLock) {
				speedItem = new SpeedItem((int) receiver.getLocationId(),
						InetAddress.getByName(receiver.getHost()),
						(int) receiver.getPort(),
						receiver.getProtocol().startsWith("tcp") ?
						LOCATIONWRAPPER_PROTO_TCP : LOCATIONWRAPPER_PROTO_UDP,
						receiver.getProtocol().endsWith("4") ?
						LOCATIONWRAPPER_IP_VERSION_4 : LOCATIONWRAPPER_IP_VERSION_6
				);
				sortedLocations.add(speedItem);
				first = sortedLocations.size() == 1;
			}
		} catch (Exception e) {
			return;
		}

		// Only the first successful result since the last clear sets the fastest location. Later
		// results are only appended. The size is read inside the lock, so one result alone takes
		// this branch.
		if (first) {
			// this runs only one time - when the list first appears
			final SpeedItem fastest = speedItem;
			// Widgets are refreshed only when the fastest location id changes, but vpnId is always
			// overwritten.
			final boolean changed = fastestConnection.locationId != fastest.locationId;
			if (changed)
				LocationUpdater.updateWidgets(fastest.locationId);
			fastestConnection.vpnId = fastest.vpnId;
			fastestConnection.locationId = fastest.locationId;
			// Execute all registered listeners.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < fastestLocationCalculatedListeners.size(); i++) {
						try {
							OnFastestLocationCalculatedListener listener = fastestLocationCalculatedListeners.get(i);
							if (listener != null) listener.onFastestLocationCalculated(fastest.locationId);
						} catch (Exception ex) {
							// do nothing.
						}
					}
				}
			});
		}
	}

	/**
	 * Holder class gives lazy, thread-safe creation of the singleton through class initialization.
	 */
	private static class Holder {
		private static final LocationWrapper INSTANCE = new LocationWrapper();
	}

	private LocationWrapper() {
	}

	/**
	 * @return the currently (or last available) location list manager.
	 */
	public static LocationWrapper getInstance() { return Holder.INSTANCE; }

	/**
	 * Determines whether the remote location list is non-empty.
	 * @return whether the {@link LocationUpdater} has update the remote location list
	 */
	public static boolean isSetUp() {
		try {
			return !LocationUpdater.getLastParsedLocations().isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return the current remote location list.
	 */
	@SuppressWarnings("ConstantConditions")
	public ArrayList<Location> getRemoteLocations() {
		// Marks each valid location as fastest or not by comparing its id with the current fastest
		// location id.
		final ArrayList<Location> list = buildLocationList(LocationUpdater.getLastParsedLocations());
		for (Location location: list)
			location.setFastest(location.getId() == fastestConnection.locationId);
		return list;
	}

	public void resetFastestLocationId() {
		fastestConnection.reset();
	}
	/**
	 * Gets the id of the fastest found location.
	 * @return the id or 0 if none was found
	 */
	public int getFastestLocationId(Context context) { return fastestConnection.getLocationId(context); }

	/**
	 * The stored location with this id, or null when there is none.
	 */
	@Nullable
	public Location getLocation(@NonNull Context context, int locationId) {
		return LocationDataSource.getData(new DBContext(context, null), ITentaData.Type.LOCATION, locationId);
	}

	/**
	 * Tries to find the fastest location over the list of current remote locations.
	 * @return the id of the fastest location, or the id of the first one, or 0 if no id was found
	 */
	public int getFastestOrFirstLocationId(@NonNull Context context, @Nullable LocationFilter filter) {
		ArrayList<Location> locations = LocationUpdater.getInstance(context).getRemoteLocations();
		int locationId = getFastestLocationId(context);
		// The fastest id is dropped only if its location is found and fails the filter. If it is
		// not in the list, it is kept.
		if (locationId != 0 && filter != null) {
			for (Location location : locations) {
				if (location.getId() == locationId) {
					if (!filter.test(location)) {
						locationId = 0;
					}
					break;
				}
			}
		}
		// Falls back to the first non-null remote location that passes the filter. The result
		// stays 0 if none qualifies.
		if (locationId == 0) {
			// first location
			for (Location location : locations) {
				if (location != null && location.isRemote()) {
					if (filter == null || filter.test(location)) {
						// found a valid location for service use
						locationId = location.getId();
						break;
					}
				}
			}
		}
		return locationId;
	}

	/**
	 * Returns the VPN or mimic id of the earliest-answering result that matches the location and
	 * both masks, or -1 if none does. Entries with a -1 id are skipped.
	 */
	private int getFastestInstanceId(boolean forVpn, int id, int protocol, int ipVersion) {
		synchronized (listLock) {
			int result;
			SpeedItem speedItem;
			int size = sortedLocations.size();
			for (int i = 0; i < size; i++) {
				speedItem = sortedLocations.get(i);
				result = forVpn ? speedItem.vpnId : speedItem.mimicId;
				if (((speedItem.locationId == id) || (id == LOCATIONWRAPPER_PARAM_ANY)) && (result >= 0) &&
						(((speedItem.protocol & protocol) > 0) && ((speedItem.ipVersion & ipVersion) > 0))) {
					return result;
				}
			}
		}
		return -1;
	}

	/**
	 * Methods that retrieves the fastest vpn for the specified id.
	 */
	VPN getFastestVPN(Context context, Location location, boolean tcpFlag) {
		DBContext dbContext = new DBContext(context, null); // null listener
		// Without tcpFlag the protocol mask is ANY, so TCP and UDP results both qualify.
		int id = getInstance().getFastestInstanceId(true, location.getId(), tcpFlag ? LOCATIONWRAPPER_PROTO_TCP : LOCATIONWRAPPER_PARAM_ANY,
				LOCATIONWRAPPER_PARAM_ANY);
		// try to get the fastest...
		if (id == -1) {
			// ...fallback: load yourself
			ArrayList<VPN> vpnList = VPNDataSource.getVPNsForLocation(dbContext, location.getId(), 1);
			if (vpnList.isEmpty()) {
				// in case the fallback fails, we get the fastest globally overall
				return fastestConnection.getVpn(context);
			}
			return vpnList.get(0);
		}
		// ...otherwise load the fastest matching instance.
		return (VPN) VPNDataSource.getData(dbContext, ITentaData.Type.VPN, id);
	}

	public static void syncFastestVPN(@NonNull Context context) {
		FastestLocation.getInstance().sync(context);
	}

	public static MimicNode getFastestMimic(Context context, int locationId) {
		DBContext dbContext = new DBContext(context, null); // null listener
		int instanceId = getInstance().getFastestInstanceId(false, locationId, LOCATIONWRAPPER_PARAM_ANY, LOCATIONWRAPPER_PARAM_ANY);
		if (instanceId == -1) {
			// fallback: load yourself
			ArrayList<MimicNode> mimicList = MimicDataSource.getMimicsForLocation(dbContext, locationId, true, 1);
			if (mimicList.isEmpty()) return null;
			return mimicList.get(0);
		}
		return (MimicNode) MimicDataSource.getData(dbContext, ITentaData.Type.MIMIC, instanceId);
	}

	/**
	 * Registers the specified listener to all the remote location change events. If <code>now</code> is true,
	 * calls the listener immediately.
	 * @param listener the listener
	 * @param now whether to call onRemoteLocationChanged of the specified listener before exiting
	 */
	public static void registerToLocationSetChanges(RemoteLocationsChangedListener listener, boolean now) {
		LocationWrapper locationWrapper = getInstance();
		locationWrapper.remoteLocationsChangedListeners.add(listener);
		// The list is built even when now is false, which also refreshes every location's fastest
		// flag.
		ArrayList<Location> list = locationWrapper.getRemoteLocations();
		if (now) listener.onRemoteLocationsChanged(list);
	}

	/**
	 * Unregisters the specified listener from the remote location updates.
	 * @param listener the listener
	 */
	@SuppressWarnings("unused")
	public static void unregisterFromLocationSetChanges(RemoteLocationsChangedListener listener) {
		LocationWrapper wrapper = getInstance();
		wrapper.remoteLocationsChangedListeners.remove(listener);
	}

	/**
	 * Registers with the specified listener to all the fastest location events. If <code>context != null</code>,
	 * calls the specified listener immediately.
	 * @param listener the listener that will be notified
	 * @param context optional context needed for an immediate call
	 */
	public static void registerFastestListener(OnFastestLocationCalculatedListener listener, Context context) {
		LocationWrapper wrapper = getInstance();
		wrapper.fastestLocationCalculatedListeners.add(listener);
		if (context != null)
			listener.onFastestLocationCalculated(fastestConnection.getLocationId(context));
	}

	/**
	 * Removes the specified listener from the notification chain.
	 * @param listener the listener to remove
	 */
	@SuppressWarnings("unused")
	public static void unregisterFastestListener(OnFastestLocationCalculatedListener listener) {
		LocationWrapper wrapper = getInstance();
		wrapper.fastestLocationCalculatedListeners.remove(listener);
	}

	/**
	 * Notifies the outside world on the main thread, but invalid locations are removed.
	 * @param list the new remote location list
	 */
	static void listChanged(@NonNull ArrayList<Location> list) {
		LocationWrapper wrapper = LocationWrapper.getInstance();
		final LocationWrapper instance = wrapper;
		// Invalid locations are filtered into a new list before posting, so listeners receive only
		// valid entries.
		final ArrayList<Location> remotes = buildLocationList(new ArrayList<>(list));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A listener that throws is removed and never called again. Removal shifts the
				// next listener to index i, so i is not advanced.
				for (int i = 0; i < instance.remoteLocationsChangedListeners.size(); ) { // i incremented only if no listener is removed
					RemoteLocationsChangedListener rlcl = instance.remoteLocationsChangedListeners.get(i);
					try {
						rlcl.onRemoteLocationsChanged(remotes);
						++i;
					} catch (Throwable e) {
						instance.remoteLocationsChangedListeners.remove(i);
					}
				}
			}
		});
	}

	/**
	 * Validates and flags <code>list</code>.
	 * @param list the list to validate
	 * @return a valid copy of <code>list</code>
	 */
	@NonNull
	private static ArrayList<Location> buildLocationList(@Nullable ArrayList<Location> list) {
		final ArrayList<Location> validLocations = new ArrayList<>();
		// Null or empty input yields an empty list, never null.
		if ((list == null) || list.isEmpty()) return validLocations;
		Location location;
		for (int i = 0; i < list.size(); ++i) {
			location = list.get(i);
			if ((location != null) && location.isValid())
				validLocations.add(location);
		}
		return validLocations;
	}
}
