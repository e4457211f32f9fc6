/*
 * Content behavior that applies the standard scrolling-view placement while enabled, but always
 * tells CoordinatorLayout that nothing changed.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class NoBarBehavior extends ScrollingContentBehavior {
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		if (!isEnabled()) { return false; }
		super.onDependentViewChanged(parent, child, dependency);
		return false;
	}
}
