/*
 * Home list behavior that uses the standard scrolling-view placement under the app bar unless it
 * is disabled, and returns the base result.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class HomeListBehavior extends ScrollingContentBehavior {
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		if (!isEnabled()) { return false; }
		return super.onDependentViewChanged(parent, child, dependency);
	}
}
