/*
 * A card view that shows the active zone's VPN state: a location label, a toggle button, IP and
 * ad-count text, a summary line and a gear button. The zone is loaded from the database through
 * getActiveZone, reloadZone and setZone. Every change, whether from MimicManager callbacks,
 * network changes, location selection or clicks, passes through updateControls. updateControls
 * sets the toggle text, refreshes the summary and IPs, then calls refreshDrawableState so
 * onCreateDrawableState can merge a VPN state into the card's drawable state. reparent moves the
 * card between a collapsed and an expanded container and fades the background with one shared
 * animator. Clicks are forwarded to the event handler, and the toggle and location listener lists
 * are notified of changes.
 */
package com.torbelix.android.components.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.components.SimpleVPNState;
import com.torbelix.android.components.VpnCircleButton;
import com.torbelix.android.components.appbar.AppBarTheme;
import com.torbelix.android.components.locations.LocationLabel;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.services.mimic.IMimicManager;
import com.torbelix.android.services.mimic.IMimicManager.MimicState;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.android.util.ActiveZoneProvider;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.StateListDrawables;
import com.torbelix.android.util.TentaUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Root card that shows the zone level settings (and states) for VPN settings.
 */
public class VpnCard extends CardView implements View.OnClickListener, IMimicManager.MimicConnectionCallback,
		VpnCardEventHandlerProvider, NetworkStatusReceiver.NetworkListener, ActiveZoneProvider {

	/**
	 * Duration in milliseconds of the background alpha animation run by reparent.
	 */
	public static final int ANIM_DURATION = 250;

	private final LocationLabel locationLabel;
	private final VpnCircleButton vpnToggle;
	private final TextView txtIp;
	private final TextView txtAds;
	private final TextView txtSummary;
	private final ImageButton btnGear;
	/**
	 * Created once in the constructor and used for location lookups and for writing zone changes.
	 */
	private final DBContext instant;

	private Zone zone;
	private Location zoneLocation;
	private VpnCardEventHandler eventHandler;
	/**
	 * Starts true, and reparent returns early when asked for the value it already has, so the
	 * first reparent call with collapsed true does nothing.
	 */
	private boolean collapsed = true;
	private int adCount = 0;
	/**
	 * Last state accepted by updateControls; onCreateDrawableState and onNetworkChanged reuse it.
	 */
	@NonNull private MimicState mimicState = MimicState.DISCONNECTED;
	/**
	 * Assumed connected until the first onNetworkChanged call replaces it.
	 */
	private boolean networkConnected = true;

	/**
	 * Null means unknown; refreshIP then reads the local addresses instead.
	 */
	private ArrayList<String> ips;

	private final ArrayList<VpnToggleListener> toggleListeners = new ArrayList<>();
	private final ArrayList<VpnLocationListener> locationListeners = new ArrayList<>();
	/**
	 * Animates the background alpha from 0 to 255. reparent runs it forward when collapsing and in
	 * reverse when expanding.
	 */
	private final ValueAnimator backgroundAnimator = ValueAnimator.ofInt(0, 255).setDuration(ANIM_DURATION);
	/**
	 * -1 means no theme color was passed; the animator then falls back to the state-list color.
	 */
	@ColorInt private int targetThemeColor = -1;

	public VpnCard(@NonNull Context context) {
		this(context, null);
	}

	public VpnCard(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VpnCard(@NonNull Context context, @Nullable AttributeSet attrs, int defTheme) {
		super(context, attrs, defTheme);
		// The layout must be inflated before the findViewById lookups below, and init relies on
		// those fields.
		inflate(context, R.layout.vpn_card, this);
		locationLabel = findViewById(R.id.location_dropdown);
		vpnToggle = findViewById(R.id.vpn_toggle);
		txtIp = findViewById(R.id.txt_ipaddress);
		txtAds = findViewById(R.id.txt_adcounter);
		txtSummary = findViewById(R.id.zone_summary);
		btnGear = findViewById(R.id.btn_gear);
		instant = new DBContext(context, null);

		// The card takes its base drawable state from its parent, and onCreateDrawableState adds
		// the VPN state on top.
		setDuplicateParentStateEnabled(true);
		init(context);
	}

	@Override
	@Nullable
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// Only the ad count and the IP list survive a save and restore; the zone is reloaded from
		// the database.
		return new SavedState(superState, adCount, ips);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if(!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		this.adCount = ss.adCount;
		// An empty list is treated as null, so the next refreshIP call reads the local addresses
		// again.
		this.ips = (ss.ips == null || ss.ips.isEmpty()) ? null : ss.ips;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Without a zone nothing is registered. Detach still unregisters unconditionally.
		if(zone == null) return;
		MimicManager.forBrowser().registerCallback(this);
		NetworkStatusReceiver.registerNetworkListener(this);
		// Sets networkConnected from the current network; onNetworkChanged never reads the old
		// info.
		onNetworkChanged(null, NetworkStatusReceiver.getNetworkInfo(getContext()));
		// Redraws the IPs and ad count restored by onRestoreInstanceState.
		refreshIP(ips);
		setAdCount(adCount);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		MimicManager.forBrowser().unregisterCallback(this);
		NetworkStatusReceiver.unregisterNetworkListener(this);
	}

	private void init(@NonNull Context context) {
		vpnToggle.setBackground(StateListDrawables.getVpnToggleBackground(context));
		vpnToggle.setOnClickListener(this);
		vpnToggle.setDuplicateParentStateEnabled(true);
		locationLabel.setOnClickListener(this);
		txtSummary.setOnClickListener(this);
		btnGear.setOnClickListener(this);
		// Applies the last active zone only when its location is remote.
		reloadZone();

		// When the active zone's location is not remote, a listener waits for the fastest location
		// to be calculated and then assigns it.
		Zone currentZone = new Zone(getActiveZone());
		if(!currentZone.isRemote()) {
			LocationWrapper.registerFastestListener(new HealZoneFastestListener(currentZone), context);
		}

		ViewCompat.setTransitionName(this, getClass().getSimpleName());
		setOnClickListener(this);
		// Must be set up here so reparent can start or reverse the animator.
		setupBackgroundAnimator();

		// disable dropdown button until a remote location is set
		boolean notRemote = (zoneLocation == null || !zoneLocation.isRemote());
		locationLabel.setEnabled(!notRemote);
	}

	/**
	 * Reloads the zone from database
	 */
	public void reloadZone() {
		// If there is no last active zone, or its location is missing or not remote, the card
		// keeps its current zone.
		Zone lastZone = ZoneDataSource.getLastActiveZone(instant);
		if(lastZone != null) {
			Location location = (Location) LocationDataSource.getData(instant, ITentaData.Type.LOCATION, lastZone.getLocationId());
			if (location != null && location.isRemote()) {
				setZone(lastZone);
				// location.getId() equals the zone's location id, so updateControls never takes
				// its mismatch branch here.
				updateControls(location.getId(),
						lastZone.isVpnOn(),
						MimicManager.forBrowser().getCurrentState(lastZone));
			}
		}
	}

	/**
	 * Loads the zone lazily: the last active zone from the database, or a newly created one.
	 * Because this.zone is assigned before setZone runs, setZone sees the same object, records
	 * nothing and fires no toggle; it only loads the location and updates the controls.
	 */
	@Override public Zone getActiveZone() {
		if(zone == null) {
			zone = ZoneDataSource.getLastActiveZone(new DBContext(getContext(), null));

			if(zone == null) {
				zone = TentaActivity.createZone(getContext()).zone;
			}

			setZone(zone);
		}
		return zone;
	}

	@Override public Location getActiveLocation() {
		return zoneLocation;
	}

	private void setupBackgroundAnimator() {
		// Read once so onAnimationEnd can restore the default elevation.
		final int elevation = getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation);
		backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame sets the alpha on whichever drawable is the card background at that
				// moment.
				getBackground().setAlpha((Integer) animation.getAnimatedValue());
			}
		});
		backgroundAnimator.addListener(new AnimatorListenerAdapter() {

			// The direction comes from the collapsed flag rather than the animator, since reparent
			// sets collapsed before calling reverse.
			private boolean isReverse() {
				return !VpnCard.this.collapsed;
			}

			@Override public void onAnimationStart(Animator animation) {
				if(isReverse()) {
					// Expanding: the elevation is dropped at once while the background fades out.
					VpnCard.this.setCardElevation(0.f);
				} else {
					@ColorInt
					final int cardDefaultColor = getResources().getColor(R.color.bg_zone_card);
					ColorStateList tmpCardBackgroundColor = ResourcesCompat.getColorStateList(getResources(), R.color.vpn_card_background, getContext().getTheme());
					@ColorInt
					final int currentColor = tmpCardBackgroundColor != null ? tmpCardBackgroundColor.getColorForState(getDrawableState(), cardDefaultColor) : cardDefaultColor;
					// Collapsing starts from the theme color when one was given, otherwise from
					// the state-list color for the current drawable state. setAlpha(0) makes that
					// start color fully transparent.
					ColorDrawable startColor = new ColorDrawable(VpnCard.this.targetThemeColor != -1 ? VpnCard.this.targetThemeColor : currentColor);
					startColor.setAlpha(0);
					VpnCard.this.setCardBackgroundColor(startColor.getColor());
				}
			}

			@Override public void onAnimationEnd(Animator animation) {
				if(!isReverse()) {
					// After collapsing, the elevation is restored and, 200 ms later, the full
					// state list replaces the single color so later drawable-state changes repaint
					// the card.
					VpnCard.this.setCardElevation(elevation);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							ColorStateList tmpCardBackgroundColor = ResourcesCompat.getColorStateList(getResources(), R.color.vpn_card_background, getContext().getTheme());
							VpnCard.this.setCardBackgroundColor(tmpCardBackgroundColor);
							VpnCard.this.refreshDrawableState();
						}
					}, 200);
				} else {
					// After expanding, the card stays transparent.
					VpnCard.this.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
			}
		});
	}

	@Override protected int[] onCreateDrawableState(int extraSpace) {
		// Exactly one state is chosen: no network gives state_nonetwork; a network without a
		// remote location gives state_setup; otherwise the state comes from mimicState.
		int[] vpnState = (networkConnected ? ((this.zoneLocation != null && this.zoneLocation.isRemote()) ?
				SimpleVPNState.fromMimicState(mimicState).drawableState :
				new int[] { R.attr.state_setup }) :
				new int[] { R.attr.state_nonetwork });
		// One extra slot is requested to leave room for the merged VPN state.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		mergeDrawableStates(drawableState, vpnState);
		return drawableState;
	}

	public void setThemeColor(int color) {
		// Only the label is themed; reparent supplies the card's own color.
		if(this.locationLabel != null)
			locationLabel.setTheme(AppBarTheme.forColor(color));
	}

	@Override
	@Nullable
	public VpnCardEventHandler getVpnCardEventHandler() {
		return this.eventHandler;
	}

	public void setZone(Zone zone) {
		// A null zone is ignored and leaves the card unchanged.
		if(zone == null) {
			return;
		}

		// Example: the old zone has id 3 and location 7, the new one id 3 and location 9. ls is
		// false and lv is true, so ZONE_CHANGELOCATION is recorded and fireToggle runs.
		boolean lv = (this.zone == null || this.zone.getLocationId() != zone.getLocationId());
		boolean ls = (this.zone == null || this.zone.getId() != zone.getId());
		// Having no previous zone counts as VPN off, so a new zone with VPN on sets lvpn.
		boolean lvpn = (this.zone != null && this.zone.isVpnOn()) != zone.isVpnOn();
		InteractionUtils.IT interactionType = (ls) ? InteractionUtils.IT.ZONE_SWITCH : (lv) ? InteractionUtils.IT.ZONE_CHANGELOCATION : null;

		// Recorded only when a previous zone exists. Any failure is swallowed so it cannot stop
		// the switch.
		if (interactionType != null && this.zone != null) {
			try {
				InteractionUtils.record(interactionType, getContext(),
					this.zone.getLocationId(), zone.getLocationId(),
					this.zone.getTabCount(), zone.getTabCount());
			} catch (Throwable ignored) {
			}
		}

		this.zone = zone;
		if(ls) {
			// Only a change of zone id is saved as the last active zone.
			ZoneDataSource.setLastActiveZone(getContext(), zone.getId());
		}

		zoneLocation = (Location) LocationDataSource.getData(instant, ITentaData.Type.LOCATION, zone.getLocationId());
		locationLabel.setup(zone, zoneLocation);
		// fireToggle forwards only when a handler is set and the location is remote.
		if (lv || lvpn) {
			fireToggle();
		}

		updateControls(zoneLocation.getId(), zone.isVpnOn(), MimicManager.forBrowser().getCurrentState(zone));
	}

	@Override
	public void onMimicStateChanged(int zoneId, @NonNull MimicState state) {
		// The connected flag of the new state is passed as the VPN-on value.
		updateControls(zoneId, state.isConnected(), state);
	}

	@Override public void onMimicStatsUpdated(int zoneId, long RXBps, long TXBps) {
	}

	@Override public void onNetworkChanged(@NonNull SavedNetworkInfo oldInfo, @Nullable NetworkInfo newInfo) {
		this.networkConnected = newInfo != null && newInfo.isConnected();
		Zone aZone = getActiveZone();
		// The cached mimicState is reused, so only the network-dependent parts change.
		updateControls(aZone.getLocationId(), aZone.isVpnOn(), mimicState);
	}

	@Override public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_gear:
			case R.id.vpn_card:
				if(this.eventHandler != null)
					this.eventHandler.toggleZoneSettings(true);
				break;
			case R.id.location_dropdown:
				this.eventHandler.onLocationDropdownClicked();
				break;
			case R.id.vpn_toggle:
				// The toggle does nothing without a remote location or while a connection is in
				// progress.
				if(this.zoneLocation == null || !this.zoneLocation.isRemote())
					break;
				if(mimicState==MimicState.CONNECTING)
					break;
				if(this.eventHandler!=null) {
					// The new value is the inverse of the stored flag. Cookies are cleared, when
					// the zone's preference allows it, before the flag is saved, then the handler
					// and the toggle listeners are told.
					boolean setOn = !zone.isVpnOn();

					// clear cookies and cache when switching the VPN off
					if(!setOn)
						deleteCookiesAndCache();

					zone.setVpnOn(instant, setOn);

					if(this.eventHandler!=null)
						this.eventHandler.onToggleVPN(zone, this.zoneLocation);

					broadcastToggle();
				}
				break;
			default:
				if(this.eventHandler != null)
					this.eventHandler.onClick(v);
				break;
		}
	}

	/**
	 * Loads a selected location and refreshes the dropdown button
	 *
	 * @param location selected location
	 * @param skipDelete skip delete of cookies and cache, even if vpn is on
	 */
	public void selectLocation(@Nullable Location location, boolean skipDelete) {
		// Needs both a location and a zone. Cookies are cleared only for a different location id
		// while the VPN is on and skipDelete is false.
		if(location == null || zone == null) return;

		// delete old cookies.
		if(this.zoneLocation!=null && location!=null && zoneLocation.getId() != location.getId() &&
				this.zone.isVpnOn() && !skipDelete) {
			deleteCookiesAndCache();
		}

		this.zoneLocation = location;
		broadcastLocation(location);

		// A location that is not remote is not saved to the zone and keeps the cached state; a
		// remote one is saved and its state is queried again.
		if(!location.isRemote()) {
			updateControls(location.getId(), zone.isVpnOn(), mimicState);
		} else {
			zone.setLocationId(instant, location.getId());
			updateControls(location.getId(), zone.isVpnOn(), MimicManager.forBrowser().getCurrentState(zone));
		}
	}

	public void refreshIP(@Nullable ArrayList<String> ips) {
		if(ips==null) {
			this.ips = TentaUtils.getLocalIpAddress();
		} else {
			this.ips = ips;
		}
		// Unknown IPs show "?". Entries are joined with ", ", so two entries a and b become "a,
		// b". The plural string is used unless there is exactly one entry.
		String text = (this.ips==null) ? "?" :
			StringUtils.join(this.ips.toArray(new String[0]), ", ");
		text = getContext().getString((this.ips==null || this.ips.size()==1) ? R.string.txt_ipaddress : R.string.txt_ipaddresses, text);
		txtIp.setText(text);
	}

	public void setAdCount(int count) {
		this.adCount = count;
		// Formatted with the default locale's grouping, for example 12345 becomes "12,345" in an
		// English locale.
		String text = getContext().getString(R.string.txt_adcount,
			NumberFormat.getIntegerInstance(Locale.getDefault()).format(count));
		txtAds.setText(text);
	}

	public void refreshSummary() {
		Context c = getContext();
		// Requires zone to be set; the title comes from the zone's smart-incognito preset.
		int sm = SmartIncognito.Preset.get(zone.getSmartIncognito()).titleRes;
		CharSequence string = new SpannableString(Html.fromHtml(c.getString(R.string.txt_vpnsummary, c.getString(sm))));
		txtSummary.setText(string);
	}

	public void switchVpn(boolean on) {
		if(this.zone!=null && this.zone.isVpnOn()!=on) {
			// Goes through performClick, so the same guards as a user tap apply. Nothing happens
			// when the VPN already matches the request.
			this.vpnToggle.performClick();
		}
	}

	public void setEventHandler(VpnCardEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	public interface VpnCardEventHandler extends View.OnClickListener {
		/**
		 * Toggles the card's drawer.
		 *
		 * @param anim true for animation
		 */
		void toggleZoneSettings(boolean anim);

		void onAllZoneLocationsChanged(@NonNull Location loc);

		/**
		 * Called from VPNCard when a zone configuration for a given location should be cleared
		 */
		void clearCookiesAndCache(@NonNull Zone zone);

		/**
		 * Toggle vpn zone
		 */
		void onToggleVPN(@NonNull Zone zone, @NonNull Location newLocation);

		/**
		 * Handle the dropdown menu
		 */
		void onLocationDropdownClicked();

		/**
		 * Called before and after reparent moves the card; list receives the new collapsed flag.
		 */
		void onReparentStart(@NonNull ViewGroup to, boolean list);
		void onReparentEnd(@NonNull ViewGroup to, boolean list);
		void onLockedLocationClicked(@NonNull Location loc);
	}

	/**
	 * Notified after a user toggle and after the fastest-location listener assigns a location.
	 */
	public interface VpnToggleListener {
		void onVpnToggled(@NonNull Zone zone);
	}

	public interface VpnLocationListener {
		void onVpnLocationChanged(@NonNull Location loc);
	}

	public void addVpnToggleListener(@NonNull VpnToggleListener listener) {
		// Guarded by the list itself, and adding the same listener twice has no effect.
		synchronized(toggleListeners) {
			if (toggleListeners.contains(listener)) {
				return;
			}
			toggleListeners.add(listener);
		}
	}

	public void removeVpnToggleListener(@NonNull VpnToggleListener listener) {
		synchronized(toggleListeners) {
			toggleListeners.remove(listener);
		}
	}

	private void fireToggle() {
		if(this.eventHandler==null)
			return;
		final Location location = this.zoneLocation;
		if (location == null || !location.isRemote()) {
			return;
		}
		final Zone zone = getActiveZone();

		this.eventHandler.onToggleVPN(zone, location);
	}

	/**
	 * An exception from one listener is swallowed so the remaining listeners still run.
	 */
	private void broadcastToggle() {
		synchronized(this.toggleListeners) {
			for(VpnToggleListener listener : this.toggleListeners) {
				try {
					listener.onVpnToggled(zone);
				} catch(Exception ignored) {
				}
			}
		}
	}

	public void addVpnLocationListener(@NonNull VpnLocationListener listener) {
		// Adding the same listener twice has no effect.
		if (locationListeners.contains(listener)) {
			return;
		}
		this.locationListeners.add(listener);
	}

	public void removeVpnLocationListener(@NonNull VpnLocationListener listener) {
		this.locationListeners.remove(listener);
	}

	private void broadcastLocation(@NonNull Location location) {
		for (VpnLocationListener listener : locationListeners) {
			listener.onVpnLocationChanged(location);
		}
	}

	/**
	 * Only the current location, network state and given mimic state decide what is shown.
	 */
	private void updateControls(int zoneLocationId,
	@NonNull Boolean vpnOn,
	@NonNull MimicState mimicState) {

		// set status
		final boolean notRemote = this.zoneLocation == null || !this.zoneLocation.isRemote();

		// don't set intermediary states when the location doesn't match the active zone's location.
		if(zoneLocationId != getActiveZone().getLocationId()) {
			// With a remote location, a state that is neither connected nor connecting for a
			// location other than the active zone's is ignored. Otherwise the state is shown as
			// DISCONNECTED.
			if (!notRemote && !mimicState.isConnectedOrConnecting()) {
				return;
			} else {
				mimicState = MimicState.DISCONNECTED;
			}
		}

		// Stored before refreshDrawableState so onCreateDrawableState reads the accepted value.
		this.mimicState = mimicState;
		this.locationLabel.setLocation(this.zoneLocation);
		this.locationLabel.setEnabled(!notRemote);
		this.vpnToggle.setEnabled(networkConnected);

		SimpleVPNState simpleVPNState = SimpleVPNState.fromMimicState(this.mimicState);
		int toggleText;
		// Priority order for the text: no network, then no remote location, then the VPN state.
		if (!networkConnected) {
			toggleText = R.string.vpn_toggle_nonetwork;
		} else if (notRemote) {
			toggleText = R.string.vpn_toggle_loading;
		} else {
			toggleText = simpleVPNState.toggleRes;
		}
		this.vpnToggle.setText(toggleText);

		// refresh the IPs unless a connection is still in progress
		refreshSummary();
		if(this.mimicState.isConnected() || !this.mimicState.isConnectedOrConnecting()) {
			refreshIP(null);
		}

		// Makes onCreateDrawableState run again with the updated state.
		refreshDrawableState();
	}

	/**
	 * Collapsing makes the card clickable, runs the fade forward, shows the summary and gear, and
	 * anchors the card below btn_appbar with side margins. Expanding removes the click listener,
	 * reverses the fade, shows the IP and ad text, and anchors below txt_vpn_settings with no
	 * margins.
	 */
	public void reparent(@NonNull ViewGroup newcont, boolean collapsed, @ColorInt int themeColor) {
		if(this.collapsed==collapsed) {
			return;
		}

		this.collapsed = collapsed;
		// Saved for the animator's start listener, which reads it as the start color.
		targetThemeColor = themeColor;

		this.setOnClickListener(collapsed ? this : null);
		if(collapsed) {
			backgroundAnimator.start();
		} else {
			backgroundAnimator.reverse();
		}

		if(getVisibility() != VISIBLE)
			setVisibility(VISIBLE); // in case it's gone

		int underAnchorId = collapsed ? R.id.btn_appbar : R.id.txt_vpn_settings;
		RelativeLayout contentView = newcont.findViewById(R.id.settings_content);

		// The existing layout params are reused, so they must be RelativeLayout params; newcont
		// must contain settings_content.
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
		vpnToggle.adjustSize(collapsed);
		txtIp.setVisibility(collapsed ? GONE : VISIBLE);
		txtAds.setVisibility(collapsed ? GONE : VISIBLE);
		txtSummary.setVisibility(collapsed ? VISIBLE : GONE);
		btnGear.setVisibility(collapsed ? VISIBLE : GONE);

		if(this.eventHandler != null)
			eventHandler.onReparentStart(newcont, collapsed);

		if(getParent() != null && getParent() instanceof ViewGroup)
			((ViewGroup) getParent()).removeView(this);
		params.addRule(RelativeLayout.BELOW, underAnchorId);
		final int margin = collapsed ? getResources().getDimensionPixelSize(R.dimen.card_component_separator_huge) : 0;
		params.leftMargin = margin;
		params.rightMargin = margin;
		contentView.addView(this, params);

		if(this.eventHandler != null)
			eventHandler.onReparentEnd(newcont, collapsed);
	}

	private void deleteCookiesAndCache() {
		// The key is per zone, for example zone 5 gives "zone.5.delete_on_connection_switch". It
		// defaults to false, and eventHandler must be set whenever it is true.
		String keyName = String.format(Locale.US, "zone.%1$d.delete_on_connection_switch", zone.getId());
		boolean deleteCookies = PrefProps.getBoolean(getContext(), keyName, false );
		if(deleteCookies) {
			eventHandler.clearCookiesAndCache(zone);
		}
	}

	/**
	 * Parcel layout: the ad count, then the list size, then the strings only when the size is
	 * above zero.
	 */
	private static class SavedState extends BaseSavedState {
		private final int adCount;
		private final ArrayList<String> ips;

		private SavedState(Parcelable superState, int adcount, ArrayList<String> lcl_ips) {
			super(superState);
			this.adCount = adcount;
			this.ips = lcl_ips;
		}

		public SavedState(Parcel in) {
			super(in);
			adCount = in.readInt();
			// Reading the size first lets an empty list skip readStringList, which leaves a
			// non-null empty list that restore turns into null.
			int size = in.readInt();
			ips = new ArrayList<>(size);
			if(size > 0) in.readStringList(ips);
		}

		@Override public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(adCount);
			out.writeInt((ips==null) ? 0 : ips.size());
			if(ips != null && !ips.isEmpty()) out.writeStringList(ips);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override public SavedState createFromParcel(Parcel in) { return new SavedState(in); }
			@Override public SavedState[] newArray(int size) { return new SavedState[size]; }
		};
	}

	private class HealZoneFastestListener implements LocationWrapper.OnFastestLocationCalculatedListener {
		final Zone current;
		public HealZoneFastestListener(Zone current) {
			this.current = current;
		}

		@Override public void onFastestLocationCalculated(int location) {
			// A location id of zero or less, or Integer.MAX_VALUE, counts as a failed result, and
			// the listener then stays registered for later results.
			boolean success = (location > 0) && (location!=Integer.MAX_VALUE);
			if(success) {
				// Unregisters on the first valid result, so the location is assigned only once.
				LocationWrapper.unregisterFastestListener(this);
				if (!current.isRemote()) {
					current.setLocationId(instant, location);
					current.setVpnOn(instant, success);
					// Saves the location and VPN flag first, then applies them through setZone so
					// zoneLocation is loaded before listeners are told.
					setZone(current);
					// notify the listeners
					broadcastLocation(zoneLocation);
					broadcastToggle();
				}
			}
		}
	}
}
