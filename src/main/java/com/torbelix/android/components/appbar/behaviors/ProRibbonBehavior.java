/*
 * Slides a toolbar ribbon along with any AppBarLayout, so that the ribbon shows the same share of
 * its height as the app bar shows of its own.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("unused")
public class ProRibbonBehavior extends CoordinatorLayout.Behavior<Toolbar> {

	public ProRibbonBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull Toolbar child, @NonNull View dependency) {
		boolean applies = (dependency instanceof AppBarLayout);
		return applies;
	}

	@Override
	public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull Toolbar child, @NonNull View dependency) {
		// the ribbon follows the visible part of the app bar
		float progress = (float) dependency.getBottom() / dependency.getHeight();
		// Example: a 40 px ribbon sits at 0 when the bar is fully shown, at -20 when half of the
		// bar is visible and at -40 when the bar is gone.
		child.setTranslationY(child.getHeight() * (progress - 1));
		return false;
	}
}
