/*
 * Browser-mode address bar behavior: init gives the bar a solid background and high elevation with
 * a flat, unscaled card. onDependentViewChanged moves the bar vertically to match the app bar's
 * top unless settings are shown. When a nested scroll stops while the app bar is snapping and the
 * address bar sits at the top, it anchors the bar to the top and closes the settings.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.appbar.AppBarContent;
import com.torbelix.android.components.appbar.TentaAppBar;

public class BrowserAddressBarBehavior extends AddressBarBehavior {
	public BrowserAddressBarBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(@NonNull AddressBar addressBar) {
		int color = addressBar.getThemeColor();
		// A theme color of 0, which is fully transparent, is replaced by a fixed color.
		addressBar.setBackgroundColor((color != 0) ? color : 0xffffffff);
		int elevation = addressBar.getResources().getDimensionPixelSize(R.dimen.elevation_high);
		ViewCompat.setElevation(addressBar, elevation);
		// The elevation sits on the bar itself, so the card inside it gets none.
		ViewCompat.setElevation(addressBar.getCard(), 0f);
		addressBar.getCard().setScaleX(1.0f);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, AddressBar child, View dependency) {
		if ((child == null) || (child.getCard() == null) || (dependency == null) || !isEnabled()) { return false; }
		AppBarContent content = ((TentaAppBar) dependency).getContent();
		int addressBarHalfHeight = child.getMeasuredHeight() / 2;
		int depHeight = dependency.getHeight();
		int gap = dependency.getBottom();

		// while the settings are shown, the address bar stays put
		if (content.isShowSettings()) { return false; }

		float top = dependency.getTop();
		if (top == child.getTranslationY()) { return false; }
		child.setTranslationY(top);
		return false;
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AddressBar child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
		// Accepting every nested scroll means onStopNestedScroll runs for all of them.
		return true;
	}

	@Override
	public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AddressBar child, @NonNull View target, int type) {
		super.onStopNestedScroll(parent, child, target, type);
		TentaAppBar appBar = parent.findViewById(R.id.top_app_bar);
		if ((appBar == null) || !appBar.isSnapping()) { return; }
		// Only once the bar has reached top 0 is it anchored to the top and the settings closed
		// with toggleSettings(false, false).
		if (child.getTop() == 0) {
			((CoordinatorLayout.LayoutParams) child.getLayoutParams()).anchorGravity = Gravity.TOP;
			appBar.getContent().toggleSettings(false, false);
		}
	}
}
