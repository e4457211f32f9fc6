/*
 * Base for the content behaviors. It limits their dependencies to TentaAppBar and holds an enabled
 * flag, which each subclass checks before positioning content. The package-private constructor
 * keeps subclasses inside this package.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.torbelix.android.components.appbar.TentaAppBar;

// --------------------------------------------------------------------------------------------
// Intermediate layer to help with disabling behaviors
// --------------------------------------------------------------------------------------------

abstract public class ScrollingContentBehavior extends AppBarLayout.ScrollingViewBehavior {
	private boolean enabled = true;

	ScrollingContentBehavior() {
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		return (dependency instanceof TentaAppBar);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
