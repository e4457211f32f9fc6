/*
 * App bar behavior that records the bar's bottom when a nested scroll begins on a snapping bar.
 * Once the scroll ends, it expands or collapses the bar with animation, depending on how far the
 * bar moved up. Bars that are not snapping, and AppBarLayouts other than TentaAppBar, get only the
 * base behavior.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.components.FixedAppbarLayoutBehavior;
import com.torbelix.android.components.appbar.TentaAppBar;

/**
 * Snaps a snapping {@link TentaAppBar} fully in or out when a nested scroll
 * stops, depending on how far it moved since the scroll started.
 */
public class SnappingAppBarLayoutBehavior extends FixedAppbarLayoutBehavior {
	public SnappingAppBarLayoutBehavior() {
		super();
	}

	public SnappingAppBarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// --------------------------------------------------------------------------------------------
	//	Wire in mechanical behavior on base of context and user handling
	// --------------------------------------------------------------------------------------------

	private int scrollStart;
	@Override
	public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
		if ((child != null) && (child instanceof TentaAppBar)) {
			TentaAppBar appBar = (TentaAppBar) child;
			if (appBar.isSnapping()) {
				scrollStart = child.getBottom();
			} else {
				// MIN_VALUE marks a scroll that started while the bar was not snapping.
				scrollStart = Integer.MIN_VALUE;
			}
			return super.onStartNestedScroll(parent, appBar, directTargetChild, target, nestedScrollAxes, type);
		}
		return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int type) {
		if ((child != null) && (child instanceof TentaAppBar)) {
			TentaAppBar appBar = (TentaAppBar) child;
			// The base stop handling runs first for every TentaAppBar, before the snap decision.
			super.onStopNestedScroll(parent, appBar, target, type);
			if (!appBar.isSnapping()) {
				return;
			}
			// A move up of less than 150 px expands the bar again: from a start of 400, stopping
			// at 300 expands (300 > 250), while stopping at 200 collapses.
			if (appBar.getBottom() > scrollStart - 150) {
				appBar.setExpanded(true, true);
			} else {
				appBar.setExpanded(false, true);
			}
		} else {
			super.onStopNestedScroll(parent, child, target, type);
		}
	}
}
