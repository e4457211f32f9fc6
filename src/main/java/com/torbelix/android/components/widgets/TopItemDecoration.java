/*
 * Draws a divider over the bottom edge of one row, chosen by adapter position and defaulting to
 * the first, without reserving any layout space for it. The drawable comes from the theme's
 * listDivider attribute unless it is replaced through setDrawable, and a null drawable turns
 * drawing off.
 */
package com.torbelix.android.components.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;
	private int positionToDecorate = 0;
	private final Rect bounds = new Rect();

	public TopItemDecoration(Context context) {
		final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
		divider = a.getDrawable(0);
		a.recycle();
	}

	public void setPositionToDecorate(int adapterPosition) {
		this.positionToDecorate = adapterPosition;
	}

	public void setDrawable(Drawable divider) {
		this.divider = divider;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		if (parent.getLayoutManager() == null || divider == null) return;

		c.save();
		final int left;
		final int right;

		// With clipToPadding on, the divider spans only the padded content width and is clipped to
		// the padded area, which is where children are visible.
		if (parent.getClipToPadding()) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
		} else {
			left = 0;
			right = parent.getWidth();
		}

		final int numChildren = parent.getChildCount();
		// Every attached child is checked, because the decorated position may be anywhere on
		// screen or not attached at all.
		for (int i = 0; i < numChildren; ++i) {
			final View child = parent.getChildAt(i);
			final int position = parent.getChildAdapterPosition(child);

			if (position != positionToDecorate) continue;

			parent.getDecoratedBoundsWithMargins(child, bounds);
			// Adding the translation keeps the divider on the row while it animates: bounds.bottom
			// 200 and translationY 10.4 give a bottom of 210, so a divider 2 px tall spans 208 to
			// 210.
			final int bottom = bounds.bottom + Math.round(child.getTranslationY());
			final int top = bottom - divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
		// Restores the canvas saved before the clip so later drawing is not clipped.
		c.restore();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			outRect.set(0, 0, 0, 0);
			return;
		}

		// No horizontal offset is reserved; no vertical space is added, so
		// the divider overlaps the item.
		outRect.set(0, 0, 0, 0);
	}
}
