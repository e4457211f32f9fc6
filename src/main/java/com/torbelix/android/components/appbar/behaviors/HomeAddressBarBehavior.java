/*
 * Home-screen address bar behavior that lowers the card's elevation and widens the card as the app
 * bar collapses. It gives the bar itself the theme background once almost all of the app bar is
 * hidden. Each update uses the visible share of the app bar, its bottom divided by its height.
 */
package com.torbelix.android.components.appbar.behaviors;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.components.addressbar.AddressBar;

public class HomeAddressBarBehavior extends AddressBarBehavior {
	public HomeAddressBarBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);

		defaultElevation = context.getResources().getDimensionPixelSize(R.dimen.elevation_high);
		defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.card_component_separator_huge);
	}

	private final int defaultElevation;
	private final int defaultMargin;

	@Override
	public void init(@NonNull AddressBar addressBar) {
		addressBar.setBackgroundColor(Color.TRANSPARENT);
	}

	private int dependencyBottom;
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, AddressBar child, View dependency) {
		if ((child == null) || (child.getCard() == null) || (dependency == null) || (dependency.getHeight() <= 0) || !isEnabled()) { return false; }

		int gap = dependency.getBottom();
		// The last bottom is cached so an unchanged position is not recomputed; since the cache
		// starts at 0, a first call with bottom 0 is skipped.
		if (gap == dependencyBottom) { return false; }
		dependencyBottom = gap;

		CardView card = child.getCard();

		// The elevation and margin scale with the visible part of the app bar.
		float ratio = (float) dependency.getBottom() / dependency.getHeight();
		// The horizontal shift is rounded down to whole pixels.
		float elevation = defaultElevation * ratio;
		// Example: elevation 12, margin 32, height 200, bottom 100 and width 1000 give ratio 0.5,
		// elevation 6, shift floor(16 - 6) = 10 and scaleX 1 - 2 * 10 / 1000 * 0.5 = 0.99.
		int shift = (int) Math.floor(defaultMargin * ratio - elevation);
		float scaleX = 1.0f - 2 * (float) shift / dependency.getWidth() * ratio;

		ViewCompat.setElevation(card, elevation);
		card.setScaleX(scaleX);

		// Below 15% visible, the bar takes the theme color and full elevation in place of the
		// hidden app bar.
		if (ratio < 0.15) {
			child.setBackgroundColor(child.getThemeColor());
			ViewCompat.setElevation(child, defaultElevation);
		} else {
			child.setBackgroundColor(Color.TRANSPARENT);
			ViewCompat.setElevation(child, 0f);
		}

		return false;
	}
}
