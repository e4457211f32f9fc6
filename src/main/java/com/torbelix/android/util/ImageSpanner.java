/*
 * Replaces :name: tokens in a text with inline drawable images sized to the text, and builds
 * single-image spans from drawable resources. apply looks up each token through getBitmap, scales
 * the image and sets an ImageSpan over the token's characters.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageSpanner {
	/**
	 * Matches tokens such as ":smile:", capturing the lowercase name between the colons.
	 */
	private final static Pattern IMG_PATTERN = Pattern.compile(":([a-z0-9_]+):");
	private final Context context;
	
	public ImageSpanner(Context c) {
		this.context = c;
	}
	
	public void apply(TextView view, String in) {
		final Matcher m = IMG_PATTERN.matcher(in);
		final SpannableString result = new SpannableString(in);
		// Ascent is negative above the baseline, so an ascent of -30 gives 30-pixel square images.
		final int size = (int)(-view.getPaint().ascent());
		
		while (m.find()) {
			Bitmap b = getBitmap(m.group(1));
			// A token with no matching drawable stays as plain text.
			if (b == null)
				continue;
			final Bitmap trans = Bitmap.createScaledBitmap(b, size, size, true);
			// createScaledBitmap can return the same bitmap when no scaling is needed, so the
			// source is recycled only when a new one was made.
			if (b != trans)
				b.recycle();
			result.setSpan(new ImageSpan(context, trans, ImageSpan.ALIGN_BASELINE), m.start(), m.end(), 0);
		}

		view.setText(result, TextView.BufferType.SPANNABLE);
	}

	/**
	 * An image span of one drawable resource, scaled to a square of the given size. Throws when the
	 * resource does not decode to a bitmap.
	 */
	public ImageSpan createSpan(int resId, int size) {
		final Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
		final Bitmap scaled = Bitmap.createScaledBitmap(b, size, size, true);
		if (b != scaled)
			b.recycle();
		return new ImageSpan(context, scaled, ImageSpan.ALIGN_BASELINE);
	}

	@Nullable
	public Bitmap getBitmap(String name) {
		int resId = context.getResources().getIdentifier(name, "drawable", "com.torbelix.android");
		// An id of zero means the name is unknown here, so the platform's own drawables are tried
		// next.
		if (resId == 0)
			resId = context.getResources().getIdentifier(name, "drawable", "android");
		if (resId == 0)
			return null;

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(context.getResources(), resId, opts);
	}
}
