/*
 * Base behavior for the address bar. It depends only on a TentaAppBar, so CoordinatorLayout calls
 * the subclass's onDependentViewChanged whenever that bar moves or resizes. Subclasses check the
 * enabled flag to skip updates, and init sets up the address bar's look for the chosen mode.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.appbar.TentaAppBar;

abstract public class AddressBarBehavior extends CoordinatorLayout.Behavior<AddressBar> {

	private boolean enabled = true;

	public AddressBarBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, AddressBar child, View dependency) {
		return (dependency instanceof TentaAppBar);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	abstract public void init(@NonNull AddressBar addressBar);
}
