/*
 * Hosts the app bar: it inflates its layout, finds an AppbarFragment through the hosting
 * AppCompatActivity, and passes content, zone, ad count and VPN card calls to that fragment's
 * content. It listens to its own offset changes to track a settled state (expanded, collapsed or
 * in between). It tells a single toggle listener when the bar settles in a new position outside a
 * scroll in progress. setThemeColor picks a theme, colors the bar, the status bar and the home
 * overlay, then refreshes the drawable state so the theme states are merged in.
 * SnappingAppBarLayoutBehavior reads isSnapping and calls setExpanded when a nested scroll ends.
 */
package com.torbelix.android.components.appbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import com.torbelix.android.HomeActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.OverlayContainer;
import com.torbelix.android.components.appbar.behaviors.SnappingAppBarLayoutBehavior;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.TentaUtils;

/**
 * CoordinatorLayout attaches this behavior to the bar whenever the layout sets none.
 */
@CoordinatorLayout.DefaultBehavior(SnappingAppBarLayoutBehavior.class)
@SuppressWarnings("WeakerAccess")
public class TentaAppBar extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
	// Instances
	private final AppbarFragment fragment;

	// Resources
	private int offset;

	public TentaAppBar(Context context) {
		this(context, null);
	}

	/**
	 * Throws when the context does not lead to an AppCompatActivity, because every content
	 * accessor below goes through the fragment.
	 */
	public TentaAppBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.appbar, this);

		AppCompatActivity activity = TentaUtils.getActivityFromContext(getContext());
		if (activity != null) {
			// The super constructor has already read this view's id from the XML attributes, and
			// that id is passed to the fragment lookup.
			fragment = AppbarFragment.getInstance(activity.getSupportFragmentManager(), getId());
		} else {
			fragment = null;
			throw new RuntimeException("no suitable activity found to set up fragment!");
		}

		init();
	}

	// --------------------------------------------------------------------------------------------
	//	Basic behavior and appearance
	// --------------------------------------------------------------------------------------------

	@NonNull private AppbarTarget target = AppbarTarget.HOME;
	/**
	 * Drawable states come from this theme, and only setThemeColor replaces it.
	 */
	@NonNull private AppBarTheme theme = AppBarTheme.DEFAULT;
	@NonNull private AppbarState state = AppbarState.EXPANDED;
	/**
	 * Holds the last settled state before the bar entered the in-between state, so no toggle is
	 * sent when the bar settles back where it started.
	 */
	@NonNull private AppbarState prevState = AppbarState.EXPANDED;

	/**
	 * Overrides the method that creates the current drawable state, so that
	 * the theme-sensitive states are merged into the state of this widget.
	 * See the <a href="https://developer.android.com/reference/android/view/View.html#onCreateDrawableState(int)">onCreateDrawableState documentation</a> for more information.
	 */
	@Override
	@NonNull protected int[] onCreateDrawableState(int extraSpace) {
		int[] themeDrawableState = theme.getDrawableState();
		int[] drawableState = super.onCreateDrawableState(extraSpace + themeDrawableState.length);  // room for the theme states
		return mergeDrawableStates(drawableState, themeDrawableState);
	}

	private void init() {
		addOnOffsetChangedListener(this);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Repeated offsets are ignored, so the state logic below runs once per actual move.
		if (this.offset == offset) { return; }
		this.offset = offset;
		// Assumes a CoordinatorLayout parent; the cast fails otherwise.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
		SnappingAppBarLayoutBehavior behavior = (SnappingAppBarLayoutBehavior) params.getBehavior();
		// A settle is only reported when a listener is set and the behavior reports no scroll in
		// progress, for example after a setExpanded animation.
		boolean notifyState = (toggleListener != null) && (behavior != null) && !behavior.isScrolling();

		AppbarState newState;
		// Offset 0 means fully shown; an offset at or below minus the total scroll range (for
		// example -200 for a range of 200) means fully hidden; anything between counts as in
		// between.
		if (offset >= 0) {
			newState = AppbarState.EXPANDED;
		} else if (offset <= -appBarLayout.getTotalScrollRange()) {
			newState = AppbarState.COLLAPSED;
		} else {
			// Only the first in-between step records the settled state it left.
			if (!state.isInBetween()) { prevState = state; }
			newState = AppbarState.INBETWEEN;
		}
		if (newState != state) {
			state = newState;
			// Example: EXPANDED, then INBETWEEN (prevState EXPANDED), then COLLAPSED reports
			// false; a return to EXPANDED instead reports nothing.
			if (notifyState && !state.isInBetween() && (prevState != state)) {
				toggleListener.onAppBarToggle(state.isExpanded());
			}
		}
	}

	@NonNull public AppbarState getState() { return state; }

	@NonNull public AppbarTarget getTarget() { return target; }
	public void setTarget(@NonNull AppbarTarget target) {
		this.target = target;
		fragment.getContent().setTarget(target);
	}

	@NonNull public AppBarContent getContent() { return fragment.getContent(); }

	@Override
	public void setExpanded(boolean expanded) {
		// Animates only once the view has been laid out; before that the change is applied at
		// once.
		setExpanded(expanded, ViewCompat.isLaidOut(this));
	}

	@Override
	public void setExpanded(boolean expanded, boolean animate) {
		// Does nothing when disabled or already settled in the requested state; a bar that is in
		// between always moves.
		if (!isEnabled()) { return; }
		if (expanded && state.isExpanded()) { return; }
		if (!expanded && state.isCollapsed()) { return; }
		super.setExpanded(expanded, animate);
	}

	/**
	 * Re-sends the current settled state to the listener without the scroll check used in
	 * onOffsetChanged, and sends nothing while the bar is in between.
	 */
	public void broadcastState() {
		if (state.isInBetween()) { return; }
		if (toggleListener != null) {
			toggleListener.onAppBarToggle(state.isExpanded());
		}
	}

	public boolean isExpanded() {
		return (state == AppbarState.EXPANDED);
	}
	/**
	 * Snapping applies only to the browser target while its settings are shown; both the snapping
	 * behavior and the browser address bar behavior check this.
	 */
	public boolean isSnapping() {
		return (target == AppbarTarget.BROWSER) &&
				fragment.getContent().isShowSettings();
	}

	// --------------------------------------------------------------------------------------------
	// Toggle listener
	// --------------------------------------------------------------------------------------------

	public interface AppBarToggleListener {
		void onAppBarToggle(boolean visible);
	}
	/**
	 * Holds a single listener: each call replaces the previous one, and null stops notifications.
	 */
	private AppBarToggleListener toggleListener;
	public void setToggleListener(AppBarToggleListener listener) {
		this.toggleListener = listener;
	}

	// --------------------------------------------------------------------------------------------
	//	Theming support
	// --------------------------------------------------------------------------------------------

	public void setThemeColor(@Nullable Activity activity, int themeColor) {
		theme = AppBarTheme.forColor(themeColor);
		// For the DEFAULT theme the visible color comes from a color resource, while the content
		// and the home overlay still get the color that was passed in.
		int internalColor = themeColor;
		if (theme == AppBarTheme.DEFAULT) {
			int resColor = R.color.statusbar_background;
			themeColor = getResources().getColor(resColor);
		}
		fragment.getContent().setThemeColor(internalColor, themeColor);

		if (activity != null) { setStatusBarThemeColor(activity, themeColor); }

		setBackgroundColor(themeColor);
		// Needed after the theme changes, so that onCreateDrawableState merges the new theme
		// states.
		refreshDrawableState();

		// Only a HomeActivity has an autocomplete overlay to recolor.
		if (activity instanceof HomeActivity) {
			OverlayContainer container = ((HomeActivity) activity).getAutocompleteContainer();
			if (container != null) { container.setOverlayBackground(internalColor); }
		}
	}

	private void setStatusBarThemeColor(@NonNull Activity activity, int themeColor) {
		Window window = activity.getWindow();
		// Skips the window call when the color already matches.
		if (window.getStatusBarColor() != themeColor) {
			window.setStatusBarColor(themeColor);
		}
		// Status bar flag for Marshmallow or above changes the color scheme of the status bar icons.
		// When the status bar color is light-ish, it makes sense to change the colors to darker ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			int systemUiVisibility = decor.getSystemUiVisibility();
			// toggle just the light status bar bit and preserve all the others
			decor.setSystemUiVisibility((AppBarTheme.isLight(themeColor)) ?
					systemUiVisibility |  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
					systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	// --------------------------------------------------------------------------------------------
	//	toString
	// --------------------------------------------------------------------------------------------

	@Override
	public String toString() {
		return "[TentaAppBar " + state + " for " + target + "]";
	}

	/**
	 * Zone, ad count and VPN card calls go straight to the fragment's content and its VPN card.
	 */
	public void setZone(Zone zone) {
		fragment.getContent().setZone(zone);
	}

	public void reloadZone() {
		fragment.getContent().vpnCard.reloadZone();
	}

	public void setAdCount(int count) {
		fragment.getContent().vpnCard.setAdCount(count);
	}

	public void setVpnCardEventHandler(VpnCard.VpnCardEventHandler eventHandler) {
		// The same handler gets clicks on the whole content and the VPN card's events.
		fragment.getContent().setOnClickListener(eventHandler);
		fragment.getContent().vpnCard.setEventHandler(eventHandler);
	}
}
