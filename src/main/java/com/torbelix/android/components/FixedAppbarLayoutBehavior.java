package com.torbelix.android.components;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout behavior that knows whether a nested scroll it takes part in is running, so the bar
 * can tell offset changes of a user scroll from the others (TentaAppBar.onOffsetChanged).
 */
public class FixedAppbarLayoutBehavior extends AppBarLayout.Behavior {
	private boolean scrolling;

	public FixedAppbarLayoutBehavior() {
		super();
	}

	public FixedAppbarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** True from the start of an accepted nested scroll until it stops. */
	public boolean isScrolling() {
		return scrolling;
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
		final boolean started = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
		scrolling = scrolling || started;
		return started;
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int type) {
		super.onStopNestedScroll(parent, child, target, type);
		scrolling = false;
	}
}
