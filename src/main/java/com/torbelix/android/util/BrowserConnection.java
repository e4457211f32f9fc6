/*
 * Tracks whether the browser can load pages by combining the device network state from
 * NetworkStatusReceiver with the mimic VPN state for the active zone. The constructor registers
 * for network and mimic callbacks, and onCleared unregisters them. attach must run before the
 * getters mean anything: it stores the listener, installs the zone's DNS resolver, reads the VPN
 * toggle and network state, and computes the derived flags. Network changes notify the listener
 * only while the VPN is off, mimic state changes only while it is on, and toggles always.
 * showStatus turns the same state into a status bar banner.
 */
package com.torbelix.android.util;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.torbelix.android.R;
import com.torbelix.android.TentaApplication;
import com.torbelix.android.components.SimpleStatusbar;
import com.torbelix.android.components.SimpleVPNState;
import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.net.TentaHostResolver;

public class BrowserConnection extends AndroidViewModel implements NetworkStatusReceiver.NetworkListener,
		IMimicManager.MimicConnectionCallback, VpnCard.VpnToggleListener {
	
	private static final String TAG = "blife";
	
	private final ActiveZoneProvider activeProvider;
	/**
	 * isVpnOn and networkConnected are inputs; connected and browsingPermitted are derived from
	 * them by update and are only correct after it has run.
	 */
	private boolean isVpnOn, networkConnected, connected, browsingPermitted;
	/**
	 * Last banner given to the status bar, used to skip redrawing the same one; attach resets it
	 * to null so the next showStatus call always draws.
	 */
	private ShownStatus shownStatus;
	private Listener listener;
	private HostResolverDelegate hostResolverDelegate;
	/**
	 * Creation time, used by showStatus to hold back the CONNECTING banner for the first 1500 ms.
	 */
	private long resetTime;

	
	//--------------------------------------------------------------------------
	//
	// INIT
	//
	//--------------------------------------------------------------------------
	
	public static class BrowserConnectionFactory<A extends FragmentActivity & ActiveZoneProvider>
			implements ViewModelProvider.Factory {
		
		private final A activeProvider;
		
		public BrowserConnectionFactory(@NonNull A activeProvider) {
			this.activeProvider = activeProvider;
		}
		
		/**
		 * Ignores modelClass and always builds a BrowserConnection, so the unchecked cast holds
		 * only when that class (or a supertype) is requested.
		 */
		@Override
		@NonNull
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			//noinspection unchecked
			return (T) new BrowserConnection(
					(TentaApplication) activeProvider.getApplication(), activeProvider);
		}
	}
	
	private BrowserConnection(
			@NonNull TentaApplication app, @NonNull ActiveZoneProvider activeProvider) {
		super(app);
		
		this.activeProvider = activeProvider;
		
		// Registration happens at creation, not in attach, so callbacks keep updating state while
		// no listener is attached; onCleared undoes both registrations.
		MimicManager.forBrowser().registerCallback(this);
		NetworkStatusReceiver.registerNetworkListener(this);
		resetTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onCleared() {
		NetworkStatusReceiver.unregisterNetworkListener(this);
		MimicManager.forBrowser().unregisterCallback(this);
	}
	
	
	//--------------------------------------------------------------------------
	//
	// SETUP
	//
	//--------------------------------------------------------------------------
	
	public interface Listener {
		void onBrowserConnectionChanged();
	}
	
	/**
	 * Order matters: the resolver is set up before the state is read, and update runs last so the
	 * getters reflect the fresh state; the listener is not notified here.
	 */
	public void attach(Listener listener) {
		this.listener = listener;
		setupHostResolver();
		
		isVpnOn = activeProvider.getActiveZone().isVpnOn();
		networkConnected = NetworkStatusReceiver.isConnected(getApplication());
		shownStatus = null;
		update("attach");
	}
	
	public void detach(Listener listener) {
		// Clears the listener whatever argument is passed.
		this.listener = null;
	}
	
	
	//--------------------------------------------------------------------------
	//
	// METHODS
	//
	//--------------------------------------------------------------------------
	
	private void update(@NonNull String trigger) {
		// Asks MimicManager for the current state rather than using a cached value.
		boolean mimicConnected = getVpnState() == SimpleVPNState.CONNECTED;
		
		// Example: VPN on with mimic CONNECTING gives connected false and browsingPermitted false;
		// VPN off gives connected equal to networkConnected and browsingPermitted true even with
		// no network.
		connected = isVpnOn ? mimicConnected : networkConnected;
		browsingPermitted = !isVpnOn || mimicConnected;
	}
	
	private SimpleVPNState getVpnState() {
		try {
			return SimpleVPNState.fromMimicState(MimicManager.forBrowser().getCurrentState(
					activeProvider.getActiveZone()));
		} catch (Exception e) {
			return SimpleVPNState.NOTCONNECTED;
		}
	}
	
	private void onVpnStateChanged(@NonNull SimpleVPNState vpnState) {
		// update re-reads the state from MimicManager, so the passed state is not what drives the
		// flags.
		update("vpnStateChanged");
		
		// Mimic state only decides the flags while the VPN is on, so the listener is told only
		// then.
		if (isVpnOn && listener != null) {
			listener.onBrowserConnectionChanged();
		}
	}
	
	
	//--------------------------------------------------------------------------
	//
	// NETWORK CHANGES
	//
	//--------------------------------------------------------------------------
	
	@Override
	public void onNetworkChanged(@NonNull SavedNetworkInfo currentNetInfo, @Nullable NetworkInfo oldNetInfo) {
		networkConnected = currentNetInfo.connected;
		update("networkChanged");
		
		// With the VPN off, connected follows the device network, so only then do network changes
		// reach the listener.
		if (!isVpnOn && listener != null) {
			listener.onBrowserConnectionChanged();
		}
	}
	
	
	//--------------------------------------------------------------------------
	//
	// TENTA CONNECTION CHANGES
	//
	//--------------------------------------------------------------------------
	
	@Override
	public void onMimicStatsUpdated(int mimicId, long sessionRcvBytes, long sessionSntBytes) {
	}
	
	@Override
	public void onMimicStateChanged(int mimicId, @NonNull final IMimicManager.MimicState state) {
		// Every mimic id is handled; no filter on mimicId is applied.
		onVpnStateChanged(SimpleVPNState.fromMimicState(state));
	}
	
	
	//--------------------------------------------------------------------------
	//
	// VISUAL BROWSER STATUS
	//
	//--------------------------------------------------------------------------
	
	public enum ShownStatus {
		/**
		 * Zero resources: NONE is never drawn, only used to hide the bar.
		 */
		NONE(0, 0, 0),
		NO_NETWORK(R.string.snack_noconnection, R.color.cyan, R.color.white),
		CONNECTING(R.string.browser_vpn_connecting, R.color.cyan, R.color.white),
		LOCATIONDOWN(R.string.browser_vpn_down, R.color.color_warning, R.color.white);
		
		public final int textResource;
		public final int backgroundResource;
		public final int textColorResource;
		
		ShownStatus(int textResource, int backgroundResource, int textColorResource) {
			this.textResource = textResource;
			this.backgroundResource = backgroundResource;
			this.textColorResource = textColorResource;
		}
	}
	
	public void showStatus(@NonNull SimpleStatusbar statusbar, @Nullable Location location) {
		ShownStatus status = calculateShownStatus();
		
		// Equal to the remembered status means the bar already shows it, so nothing is redrawn.
		if (status == shownStatus) {
			return;
		}
		
		// a "connecting" status is not shown right after the connection was created
		boolean animate = System.currentTimeMillis() - resetTime >= 1500L || status != ShownStatus.CONNECTING;
		
		// Example: 800 ms after creation with status CONNECTING, this returns without drawing or
		// remembering anything, so a later call past 1500 ms can still show it.
		if (!animate) {
			return;
		}
		switch (status) {
			case CONNECTING:
			case NO_NETWORK:
				statusbar.show(status.textResource, status.backgroundResource, status.textColorResource,
						false);
				break;
			case LOCATIONDOWN:
				// The LOCATIONDOWN text needs the city and country, so without a location the bar
				// is hidden instead.
				if (location == null) {
					statusbar.hide(false);
					break;
				}
				statusbar.show(status.textResource, status.backgroundResource, status.textColorResource,
						false, location.getCity(), location.getCountryShort());
				break;
			default:
				statusbar.hide(false);
		}
		
		// With no location the remembered status becomes NONE, so the next call with the same
		// status draws again.
		shownStatus = location == null ? ShownStatus.NONE : status;
	}
	
	@Override
	public void onVpnToggled(@NonNull Zone zone) {
		// A toggle changes which input decides connected and browsingPermitted, so the listener is
		// always notified.
		isVpnOn = zone.isVpnOn();
		
		update("vpnToggled");
		
		if (listener != null) {
			listener.onBrowserConnectionChanged();
		}
	}
	
	@NonNull
	private ShownStatus calculateShownStatus() {
		// No network takes precedence over any VPN state.
		if (!networkConnected) {
			return ShownStatus.NO_NETWORK;
		} else if (isVpnOn) {
			SimpleVPNState vpnState = getVpnState();
			switch (vpnState) {
				case CONNECTING:
					return ShownStatus.CONNECTING;
				case LOCATIONDOWN:
					return ShownStatus.LOCATIONDOWN;
				default:
					return ShownStatus.NONE;
			}
		} else {
			return ShownStatus.NONE;
		}
	}
	
	//--------------------------------------------------------------------------
	//
	// GETTERS
	//
	//--------------------------------------------------------------------------
	
	public boolean isConnected() {
		return connected;
	}
	
	public boolean isBrowsingPermitted() {
		return browsingPermitted;
	}
	
	public boolean isNetworkConnected() {
		return networkConnected;
	}

	private void setupHostResolver() {
		Zone zone = activeProvider.getActiveZone();
		
		if (zone == null) {
			// With no active zone no resolver is installed and hasHostResolver stays false.
			return;
		}
		
		int dnsId = SmartIncognito.getValue(zone.getSmartIncognito(), SmartIncognito.DNS);
		
		// The resolver is rebuilt only when the zone or its chosen DNS id changes, so repeated
		// attach calls reuse it.
		if (hostResolverDelegate == null || !hostResolverDelegate.matches(zone.getId(), dnsId)) {
			DBContext dbContext = new DBContext(getApplication(), null);
			DNS dns = (DNS) DnsDataSource.getData(dbContext, ITentaData.Type.DNS, dnsId);
			
			hostResolverDelegate = new HostResolverDelegate(zone.getId(), dns);
			// The global host resolver delegate and the mimic DNS config are switched together to
			// the same DNS entry.
			TentaHostResolver.getInstance().setDelegate(hostResolverDelegate);
			
			MimicManager.forBrowser().setDnsConfig(dns);
		}
	}
	
	public boolean hasHostResolver() {
		return hostResolverDelegate != null;
	}
	
	public HostResolverDelegate getHostResolver() {
		return hostResolverDelegate;
	}
}
