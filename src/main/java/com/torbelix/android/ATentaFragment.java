/*
 * Base class for fragments that share HomeActivity's app bar, address bar, bottom bar and menu.
 * init looks these views up on the activity, and onShown hooks the fragment's listeners into them;
 * onHidden unhooks the offset listener. The keypad flow begins in onKeypadToggle, which hides the
 * bottom bar, expands and freezes the app bar, and then asks the subclass to place the address
 * bar. The leave callbacks undo those steps. Between onResume and onPause, two receivers keep the
 * notification and media vault badge counts, and the menu button gets a badge whenever either
 * count is nonzero.
 */
package com.torbelix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.transition.Slide;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.components.BadgedImageButton;
import com.torbelix.android.components.OverlayContainer;
import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.addressbar.VpnIndicator;
import com.torbelix.android.components.appbar.TentaAppBar;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.services.metafs.util.MetaFsRecentCount;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.BottomBarLayout;

/**
 * Base class for main-layout fragments
 *
 */
public abstract class ATentaFragment extends Fragment
		implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, AddressBar.KeypadVisibilityCallback,
		TextView.OnEditorActionListener, TentaAppBar.AppBarToggleListener {

	protected OverlayContainer browserMenu;

	protected ViewGroup content;
	protected TentaAppBar appBar;
	protected AddressBar addressBar;
	protected BottomBarLayout bottomBar;

	/**
	 * Last keypad state applied by onKeypadToggle; it is used to ignore repeated toggles.
	 */
	protected boolean keypadVisible;

	private int notificationsBadgeCount = 0;
	private int mediaVaultBadgeCount = 0;

	private final NotificationReceiver notificationReceiver = new NotificationReceiver();
	private final MediaVaultCountReceiver mediaVaultCountReceiver = new MediaVaultCountReceiver();

	/**
	 * Created lazily by instant(); it stays null while no context is available.
	 */
	private DBContext instantContext;
	/**
	 * Set when the snap to the keypad ends while the app bar is collapsed. onAppBarToggle consumes
	 * it once the bar expands.
	 */
	private boolean startEditing;
	/**
	 * Holds a keypad toggle that arrived before the fragment was added. onActivityCreated replays
	 * it and clears it.
	 */
	protected Boolean postponedKeypadVisible;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is kept across activity re-creation, but onActivityCreated runs for each
		// new activity, so init fetches that activity's views again.
		setRetainInstance(true);
	}

	protected DBContext instant() {
		if (instantContext == null && getApplicationContext() != null) {
			instantContext = new DBContext(getApplicationContext(), null);
		}
		return instantContext;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	protected Context getApplicationContext() {
		// Falls back to getContext() when the fragment has no activity; both calls can give null
		// before attach.
		return getActivity() != null ? getActivity().getApplicationContext() : getContext();
	}

	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs first, so the bar fields exist before a postponed keypad toggle is replayed.
		// onShown runs only for a fragment that is visible.
		init(savedInstanceState);
		if (postponedKeypadVisible != null) {
			onKeypadToggle(postponedKeypadVisible);
			postponedKeypadVisible = null;
		}
		if (!isHidden()) {
			onShown();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		HomeActivity home = getHomeActivity();
		// Notifications come as a normal broadcast registered on the activity, and media vault
		// counts come through LocalBroadcastManager. The -1 arguments make both badges read their
		// counts fresh on each resume.
		home.registerReceiver(notificationReceiver, new IntentFilter("com.torbelix.android.notification.UNREAD"));
		LocalBroadcastManager.getInstance(home).registerReceiver(mediaVaultCountReceiver, new IntentFilter("com.torbelix.android.services.metafs.util.MetaFsRecentCount.COUNT_UPDATED"));
		updateMediaVaultBadge(-1);
		updateNotificationsBadge(-1);
		updateTabsIcon();
		if (home.areFragmentsResumed()) {
			onResumedFragments();
		}
	}

	@Override
	public void onPause() {
		// Clears focus and hides the soft keyboard, so the keypad is not left showing while the
		// fragment is paused.
		if (addressBar != null && keypadVisible) {
			addressBar.getEditor().clearFocus();
			TentaUtils.hideSoftKeyboard(addressBar.getEditor());
		}
		// Unregister failures are swallowed, so that onPause always reaches super.onPause.
		try {
			getActivity().unregisterReceiver(notificationReceiver);
		} catch (Exception ignored) {}
		try {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mediaVaultCountReceiver);
		} catch (Exception ignored) {}
		super.onPause();
	}

	public void onResumedFragments() {}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHidden();
		} else {
			onShown();
		}
	}

	@CallSuper
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Only trigger GO on non-empty strings
		return view.getText().toString().trim().isEmpty();
	}

	@CallSuper
	@Override
	public void onSnapToKeypadStart() {}

	@CallSuper
	@Override
	public void onSnapToKeypadEnd() {
		// If the app bar is already expanded, editing starts now. Otherwise it waits for
		// onAppBarToggle(true).
		if (appBar.isExpanded()) {
			addressBar.getEditor().startEditing();
			startEditing = false;
		} else {
			startEditing = true;
		}
	}

	@CallSuper
	@Override
	public void onLeaveKeypadStart() {
		// Slides the bottom bar back in from the bottom over 200 ms, reversing the INVISIBLE set
		// in onKeypadToggle.
		Transition transition = new Slide(Gravity.BOTTOM).setDuration(200);
		TransitionManager.beginDelayedTransition(bottomBar, transition);
		bottomBar.setVisibility(View.VISIBLE);
		addressBar.getEditor().hideAutocomplete();
	}

	@CallSuper
	@Override
	public void onLeaveKeypadEnd() {
		// Releases the freeze that onKeypadToggle applied to the app bar content.
		appBar.getContent().toggleFreeze(false);
	}

	protected void onTabCountChanged() {
		updateTabsIcon();
	}

	protected void showSnack(@NonNull Snackbar snack) {
		getHomeActivity().showSnack(snack);
	}

	protected HomeActivity getHomeActivity() {
		// Returns null while the fragment is detached or hosted by another activity type.
		return (getActivity() != null && getActivity() instanceof HomeActivity) ? (HomeActivity) getActivity() : null;
	}

	/**
	 * A HomeActivity counts as alive only when it is non-null, its fragments are resumed and it is
	 * not finishing.
	 */
	protected static boolean isHomeAlive(@Nullable HomeActivity home) {
		if (home == null) { return false; }
		if (!home.areFragmentsResumed()) { return false; }
		return !home.isFinishing();
	}

	@CallSuper
	protected boolean init(@Nullable Bundle savedInstanceState) {
		HomeActivity home = getHomeActivity();
		// On false the view fields keep their previous values, which are null on first use.
		if (home == null || home.isFinishing()) { return false; }

		addressBar = home.findViewById(R.id.address);
		bottomBar = home.findViewById(R.id.bottom_bar);
		appBar = home.findViewById(R.id.top_app_bar);
		browserMenu = home.findViewById(R.id.menu_container);
		return true;
	}

	@CallSuper
	protected void setupBars() {
		appBar.addOnOffsetChangedListener(this);
		appBar.setToggleListener(this);
		addressBar.setKeypadCallback(this);
		addressBar.getEditor().setOnEditorActionListener(this);
	}

	protected void onShown() {
		// setupBars also uses appBar and addressBar, but only bottomBar is checked here.
		if (bottomBar != null) {
			setupBars();
		}
		try {
			Zone activeZone = getHomeActivity().getActiveZone();
			int locationId = activeZone == null ? 0 : activeZone.getLocationId();
			// Strips a trailing dash and digits from the tag, so "browser-3" is recorded as
			// "browser". A null tag gives a null screen name.
			String screenName = getTag() == null ? null : getTag().replaceAll("-[0-9]+$", "");
			// A missing zone reports location 0 with VPN off. Any error while recording is
			// ignored, so showing the screen never fails.
			InteractionUtils.record(InteractionUtils.IT.SHOW_SCREEN, getContext(), screenName, locationId, activeZone != null && activeZone.isVpnOn());
		} catch (Throwable ignore) {}
	}

	protected void toggleAppBar(boolean expanded, boolean animate) {
		// Hidden fragments leave the shared app bar alone, so they cannot move it under the
		// visible fragment.
		if (isHidden()) { return; }
		if (appBar != null) {
			appBar.setExpanded(expanded, animate);
		}
	}

	protected void toggleVpnCard(boolean expanded, boolean animate) {
		// Expanding opens the VPN settings in the app bar content, while collapsing scrolls them
		// off.
		if (expanded) {
			appBar.getContent().toggleSettings(true, animate);
		} else {
			appBar.getContent().scrollSettingsOff();
		}
	}

	protected abstract int getAddressOffset();

	protected abstract boolean isReadyToTriggerKeypad();

	protected abstract void triggerAddressbarKeypad(@NonNull Rect visibleFrame);

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {}

	protected void onHidden() {
		// Only the offset listener is removed here; the other listeners set in setupBars stay
		// attached.
		appBar.removeOnOffsetChangedListener(this);
	}

	private void triggerAddressbarKeypad() {
		Rect viewFrame = new Rect();
		// The window's visible display frame shows how much of the screen is still free above the
		// keyboard.
		content.getWindowVisibleDisplayFrame(viewFrame);
		triggerAddressbarKeypad(viewFrame);
	}

	@CallSuper
	public void onKeypadToggle(boolean visible) {
		// Repeated calls with the same state do nothing, so keypadVisible always reflects the last
		// state applied.
		if (keypadVisible == visible) { return; }

		// Before the fragment is added the bars are not available yet, so the state is stored for
		// onActivityCreated.
		if (!isAdded()) {
			postponedKeypadVisible = visible;
			return;
		}

		keypadVisible = visible;
		if (!visible && addressBar.isKeypadVisible()) {
			Rect overlapFrame = new Rect();
			content.getWindowVisibleDisplayFrame(overlapFrame);
			// Tells the address bar the keyboard has closed, using its bottom minus the subclass
			// offset and the top of the visible frame.
			addressBar.onKeyboardVisibilityChanged(false, addressBar.getBottom() - getAddressOffset(), overlapFrame.top);

		} else if (visible && !addressBar.isKeypadVisible()) {
			// Hides the bottom bar and expands and freezes the app bar before the keypad appears,
			// so the address bar stays in view.
			bottomBar.setVisibility(View.INVISIBLE);
			toggleAppBar(true, true);
			appBar.getContent().toggleFreeze(true);

			if (isReadyToTriggerKeypad()) {
				triggerAddressbarKeypad();
			} else {
				// When the subclass is not ready, this waits for a layout pass with the app bar
				// expanded. The listener then removes itself, so the trigger fires only once.
				addressBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
						if (appBar.isExpanded()) {
							addressBar.removeOnLayoutChangeListener(this);
							triggerAddressbarKeypad();
						}
					}
				});
			}

		}
	}

	@CallSuper
	@Override
	public void onAppBarToggle(boolean expanded) {
		// Consumes the deferred editing request left by onSnapToKeypadEnd.
		if (expanded && startEditing) {
			startEditing = false;
			addressBar.getEditor().startEditing();
		}
	}

	protected void updateTabsIcon() {
		if (bottomBar == null || getHomeActivity() == null) { return; }
		// Both tab buttons show the same text, for example 4 tabs gives "4", 12 gives "9+" and 0
		// gives no badge.
		String text = badgeCountToText(getDisplayedTabCount());

		BadgedImageButton showTabsButton = bottomBar.findViewById(R.id.btn_tabs);
		showTabsButton.setBadgeText(text);

		BadgedImageButton closeTabsButton = bottomBar.findViewById(R.id.btn_tabsclose);
		closeTabsButton.setBadgeText(text);
	}

	protected int getDisplayedTabCount() {
		return getHomeActivity().getActiveZone().getTabCount();
	}

	private String badgeCountToText(int badgeCount) {
		// Counts of 10 or more show as "9+". Zero or negative counts return null, which is the
		// value used for no badge.
		return badgeCount > 9 ? "9+" : ( badgeCount > 0 ? Integer.toString(badgeCount) : null );
	}

	private void updateMenuBadgeIcon() {
		// The menu button gets a single-space badge text whenever the two counts together are
		// nonzero. The numbers themselves appear only on the menu items.
		String badge = notificationsBadgeCount + mediaVaultBadgeCount != 0 ? " " : null;
		BadgedImageButton badgedButton = bottomBar.findViewById(R.id.btn_menu);
		badgedButton.setBadgeText(badge);
	}

	protected void updateMediaVaultBadgeIcon(){
		BadgedImageButton badgedButton = null;
		// The menu item views may not exist yet, in which case the badge is skipped; the same
		// holds for the notifications item below.
		if (browserMenu != null && browserMenu.findViewById(R.id.bmi_media_vault) != null) {
			View view = browserMenu.findViewById(R.id.bmi_media_vault);
			badgedButton = view.findViewById(R.id.menu_item_icon);
		}
		if (badgedButton != null) {
			badgedButton.setBadgeText(badgeCountToText(mediaVaultBadgeCount));
		}
	}

	protected void updateNotificationsBadgeIcon(){
		BadgedImageButton badgedButton = null;
		if (browserMenu != null && browserMenu.findViewById(R.id.bmi_notifications) != null) {
			View view = browserMenu.findViewById(R.id.bmi_notifications);
			badgedButton = view.findViewById(R.id.menu_item_icon);
		}
		if (badgedButton != null) {
			badgedButton.setBadgeText(badgeCountToText(notificationsBadgeCount));
		}
	}

	private void updateMediaVaultBadge(int count) {
		HomeActivity home = getHomeActivity();
		// A negative count, such as the -1 from onResume, reads the current count from
		// MetaFsRecentCount. A positive result also asks HomeActivity to check its video
		// downloader tooltip.
		this.mediaVaultBadgeCount = count >= 0 ? count : MetaFsRecentCount.getCount(home);
		updateMediaVaultBadgeIcon();
		updateMenuBadgeIcon();
		if (this.mediaVaultBadgeCount > 0) {
			home.checkVideoDownloaderTooltip();
		}
	}

	private void updateNotificationsBadge(int count) {
		// A broadcast count of 0 or more is used as given. A negative count, as on resume, counts
		// the stored notifications instead.
		this.notificationsBadgeCount = count >= 0 && count != -10 ?
				count : getNotificationsCount();
		updateNotificationsBadgeIcon();
		updateMenuBadgeIcon();
	}

	private int getNotificationsCount() {
		int count = 0;
		try {
			// Any database failure yields 0, so the badge is cleared rather than left stale.
			count = ATentaDataSource.countData(new DBContext(getActivity(), null), ITentaData.Type.NOTIFICATION, true);
		} catch (Exception ignored) {}
		return count;
	}

	protected void registerVpnIndicator() {
		VpnCard card = appBar.getContent().getVpnCard();
		VpnIndicator vpnIndicator = addressBar.getVpnIndicator();
		// The address bar's VPN indicator listens to the VPN card's toggle and location changes
		// and to the browser MimicManager. unregisterVpnIndicator removes the same three
		// registrations.
		card.addVpnToggleListener(vpnIndicator);
		card.addVpnLocationListener(vpnIndicator);
		MimicManager.forBrowser().registerCallback(vpnIndicator);
	}

	protected void unregisterVpnIndicator() {
		VpnCard card = appBar.getContent().getVpnCard();
		VpnIndicator vpnIndicator = addressBar.getVpnIndicator();
		card.removeVpnToggleListener(vpnIndicator);
		card.removeVpnLocationListener(vpnIndicator);
		MimicManager.forBrowser().unregisterCallback(vpnIndicator);
	}

	protected void updateVpnIndicator() {
		VpnIndicator indicator = addressBar.getVpnIndicator();
		Zone zone = getHomeActivity().getActiveZone();
		// Copies the current state, VPN flag and location of the active zone into the indicator
		// all at once, instead of waiting for listener events.
		indicator.setState(MimicManager.forBrowser().getCurrentState(zone));
		indicator.setVpnOn(zone.isVpnOn());
		indicator.setLocation(getHomeActivity().getActiveLocation());
	}

	/**
	 * Returning false reports that this fragment did not handle the back press.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onActivityFinishing() {}

	/**
	 * Helper to receive information from
	 * media vault count updates
	 */
	private final class MediaVaultCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores intents with another action. A missing count extra is read as 0, which
			// clears the badge.
			if (intent == null || !"com.torbelix.android.services.metafs.util.MetaFsRecentCount.COUNT_UPDATED".equals(intent.getAction())) { return; }
			int count = intent.getIntExtra("EXTRA_COUNT", 0);
			updateMediaVaultBadge(count);
		}
	}

	/**
	 * Helper to receive information from
	 * unread notifications badges updates
	 */
	private final class NotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || !"com.torbelix.android.notification.UNREAD".equals(intent.getAction())) { return; }
			// A missing extra gives 0, so the notifications badge is cleared rather than recounted
			// from the database.
			int count = intent.getIntExtra("tenta.notifications", 0);
			updateNotificationsBadge(count);
		}
	}

}
