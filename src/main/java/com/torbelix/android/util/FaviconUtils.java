/*
 * Puts a favicon into an ImageView. A stored icon file is loaded through BitmapLoader, and when
 * there is none or loading fails, a round icon showing one letter is generated from the address's
 * main domain or else the title, with a default drawable as the last resort. Generated bitmaps are
 * kept in a static map keyed by letter, colour flag and size, so every view asking for the same
 * key shares one bitmap.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.util.TypedValue;
import android.widget.ImageView;

import com.torbelix.android.R;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.metafs.bitmap.TextDrawable;

import elbero.Elbero;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FaviconUtils {

	/**
	 * Entries are only added, never removed, one per distinct letter, flag and size.
	 */
	private static final Map<String, Bitmap> CACHE = new HashMap<>();
	
	@DrawableRes
	private static final int DEFAULT_ICON_RESOURCE = R.drawable.ic_tenta_mini_icon_cyan_24px;
	@ColorRes
	private static final int COLOR_BACKGROUND = R.color.white;
	@ColorRes
	private static final int COLOR_ICON = R.color.cyan;
	
	//--------------------------------------------------------------------------
	//
	// LOAD API
	//
	//--------------------------------------------------------------------------

	public static void load(@Nullable Address address, @NonNull ImageView iconView, boolean square, @Nullable int... maxSize) {
		// A null address or bookmark shows the default icon straight away, with no generated
		// letter.
		if (address != null) {
			load(
					address.getUrl(), address.getTitle(), address.getFavicon(), iconView, square,
					maxSize);
		} else {
			iconView.setImageResource(DEFAULT_ICON_RESOURCE);
		}
	}

	public static void load(@Nullable Bookmark bookmark, @NonNull ImageView iconView, @Nullable int... maxSize) {
		if (bookmark != null) {
			// Bookmarks always use the non-square colour scheme.
			load(
					bookmark.getUrl(), bookmark.getTitle(), bookmark.getFavicon(), iconView, false,
					maxSize);
		} else {
			iconView.setImageResource(DEFAULT_ICON_RESOURCE);
		}
	}

	//--------------------------------------------------------------------------
	//
	// LOADER
	//
	//--------------------------------------------------------------------------
	
	public static void load(@Nullable final String address, @Nullable final String title,
			@Nullable String iconFile, @NonNull final ImageView iconView, final boolean square,
			@Nullable int... maxSize) {
		final Context context = iconView.getContext();

		// A null or empty file name skips BitmapLoader and goes straight to the letter icon.
		if (iconFile == null || iconFile.isEmpty()) {
			loadFallback(address, title, iconView, square, maxSize);
		} else {
			BitmapLoader.loadLocal(
					context, iconFile, ITentaData.Type.ADDRESS, new BitmapLoader.BitmapLoadedListener() {
						@Override
						public void onBitmapLoaded(@NonNull String fileName, @NonNull Bitmap bitmap) {
							iconView.setImageBitmap(bitmap);
						}
						
						@Override
						public void onBitmapFailed(@Nullable String fileName) {
							// A failed load falls back the same way as a missing file.
							loadFallback(address, title, iconView, square, maxSize);
						}
					});
		}
	}
	
	public static void loadFallback(
			@Nullable String address, @Nullable String title, @NonNull ImageView iconView,
			boolean square, @Nullable int... maxSize) {
		Context context = iconView.getContext();
		// Only the first maxSize value is used; null or empty varargs use the card icon dimension.
		int targetSize = maxSize != null && maxSize.length > 0 ? maxSize[0] :
				context.getResources().getDimensionPixelSize(R.dimen.card_icon_size);
		String iconLetter = null;
		
		if (address != null && !address.isEmpty()) {
			// The domain's letter wins over the title's; for example, a main domain of
			// "example.com" gives "E" even when the title is "My page", whose "M" is used only
			// when no domain is found.
			String domain = Elbero.getMainDomain(address);
			
			if (domain != null && !domain.isEmpty()) {
				iconLetter = domain.substring(0, 1).toUpperCase();
			}
		}
		
		if (iconLetter == null && title != null && !title.isEmpty()) {
			iconLetter = title.substring(0, 1).toUpperCase();
		}
		
		if (iconLetter == null) {
			iconView.setImageResource(DEFAULT_ICON_RESOURCE);
		} else {
			try {
				Bitmap icon = getGenerated(context, iconLetter, square, targetSize);
				iconView.setImageBitmap(icon);
			} catch (Exception e) {
				iconView.setImageResource(DEFAULT_ICON_RESOURCE);
			}
		}
	}

	//--------------------------------------------------------------------------
	//
	// GENERATOR
	//
	//--------------------------------------------------------------------------

	private static Bitmap getGenerated(
			@NonNull Context context, @NonNull String iconLetter, boolean square, int size) {
		// Example key for letter A, square true, size 48: "A_true_48".
		String cacheKey = String.format(Locale.US, "%s_%s_%d", iconLetter, square, size);
		Bitmap cached = CACHE.get(cacheKey);
		
		if (cached == null) {
			cached = generate(context, iconLetter, square, size);
			CACHE.put(cacheKey, cached);
		}
		
		return cached;
	}
	
	private static Bitmap generate(
			@NonNull Context context, @NonNull String iconLetter, boolean square, int size) {
		Canvas canvas = new Canvas();
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		
		//draw background
		Paint backgroundPaint = new Paint();
		// The square flag only swaps colours, white on cyan or cyan on white; the background is a
		// circle in both cases, leaving the bitmap corners transparent.
		backgroundPaint.setColor(ContextCompat.getColor(
				context, square ? COLOR_BACKGROUND : COLOR_ICON));
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setAntiAlias(true);
		
		float iconSize = size;
		
		// Example: size 48 gives a circle centred at (24, 24) with radius 24, touching all four
		// edges.
		float radius = iconSize / 2.0f;
		canvas.drawCircle(radius, radius, radius, backgroundPaint);
		
		//draw text
		TextDrawable textDrawable = new TextDrawable(context);
		textDrawable.setText(iconLetter);
		// The text size comes from a fixed dimension and does not scale with the bitmap size.
		textDrawable.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimensionPixelSize(R.dimen.favicon_fallback_text_size));
		textDrawable.setTextColor(ContextCompat.getColor(
				context, square ? COLOR_ICON : COLOR_BACKGROUND));
		textDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);
		
		int iconWidth = textDrawable.getIntrinsicWidth();
		int iconHeight = textDrawable.getIntrinsicHeight();
		// Centres the letter: size 48 with text 20 wide gives left 14, so it spans 14 to 34.
		int left = (size - iconWidth) / 2;
		int top = (size - iconHeight) / 2;
		
		textDrawable.setBounds(left, top, left + iconWidth, top + iconHeight);
		
		textDrawable.draw(canvas);
		
		return bitmap;
	}
}
