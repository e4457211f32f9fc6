/*
 * Places browser content under the app bar. When an address bar exists, the app bar is scrolled
 * fully off and the content still starts below the top, it shifts the content up to top 0.
 * Otherwise it falls back to the standard scrolling-view placement.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.torbelix.android.R;

public class BrowserBehavior extends ScrollingContentBehavior {
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		if (!isEnabled()) { return false; }
		if ((parent.findViewById(R.id.address) != null) &&
				(dependency.getBottom() < 0) &&
				(child.getTop() > 0)) {
			// the app bar is scrolled off; move the content back to the top
			int shift = -child.getTop();
			ViewCompat.offsetTopAndBottom(child, shift);
			return false;
		}

		super.onDependentViewChanged(parent, child, dependency);
		return false;
	}
}
