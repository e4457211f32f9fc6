/*
 * Address bar behavior for layouts without an app bar to follow: init changes nothing, and
 * onDependentViewChanged returns false without touching the bar, so the address bar keeps its
 * layout position.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.components.addressbar.AddressBar;

public class NoBarAddressBarBehavior extends AddressBarBehavior {
	public NoBarAddressBarBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(@NonNull AddressBar addressBar) {
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, AddressBar child, View dependency) {
		return false;
	}

}
