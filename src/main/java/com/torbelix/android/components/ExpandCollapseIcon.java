/*
 * Chevron image view that shows an expanded or collapsed state, with an optional animation of the
 * change.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torbelix.android.R;

public class ExpandCollapseIcon extends AppCompatImageView {
	public ExpandCollapseIcon(@NonNull Context context) {
		this(context, null);
	}

	public ExpandCollapseIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpandCollapseIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * With animate, the combined up-down or down-up drawable is set and then started, so that
	 * drawable must implement Animatable or the cast throws. Without animate, a static up or down
	 * chevron is set.
	 */
	public void setExpanded(boolean expanded, boolean animate) {
		if (animate) {
			setImageResource(expanded ? R.drawable.ic_chevron_up_down_black_24px : R.drawable.ic_chevron_down_up_black_24px);
			((Animatable)getDrawable()).start();
		} else {
			setImageResource(expanded ? R.drawable.ic_chevron_up_black_24px : R.drawable.ic_chevron_down_black_24px);
		}
	}
}
