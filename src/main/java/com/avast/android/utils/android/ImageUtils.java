package com.avast.android.utils.android;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.avast.android.utils.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Utility class ready for image manipulation.
 */
public class ImageUtils {

	/**
	 * Resize bitmap proportionally to provided dimension.
	 *
	 * @param sourceBitmap  Bitmap to be resized
	 * @param maxDimension  Max dimension for the resized output bitmap
	 * @return Resized bitmap
	 */
	public static @NonNull Bitmap resizeBitmapKeepAspectRation(@NonNull Bitmap sourceBitmap, int maxDimension) {
		// Square bound: the longer side becomes maxDimension.
		return resizeBitmapKeepAspectRation(sourceBitmap, maxDimension, maxDimension);
	}

	/**
	 * Resize bitmap proportionally to max width and max height paremeters.
	 *
	 * @param sourceBitmap  Bitmap to be resized
	 * @param maxWidth      Max width for the resized output bitmap
	 * @param maxHeight     Max height for the resized output bitmap
	 * @return Resized bitmap
	 */
	public static @NonNull Bitmap resizeBitmapKeepAspectRation(@NonNull Bitmap sourceBitmap, int maxWidth, int maxHeight) {
		// Determine how much to scale down the image;
		float ratio = (float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();

		float maxRatio = (float) maxWidth / (float) maxHeight;

		int resultWidth;
		int resultHeight;

		// Source is wider than the box, so width limits: 400x200 into 100x100 gives ratio 2 > 1
		// and a 100x50 result.
		if (ratio > maxRatio) {
			resultWidth = maxWidth;
			resultHeight = Math.round((float) resultWidth / ratio);
		} else {
			resultHeight = maxHeight;
			// Sources smaller than the box are scaled up too.
			resultWidth = Math.round((float) resultHeight * ratio);
		}

		// Resize the bitmap to target size
		return Bitmap.createScaledBitmap(sourceBitmap, resultWidth, resultHeight, true);
	}

	/**
	 * Loads a bitmap quickly/roughly by checking its dimensions and then loading it into memory resized down to requested width/height. It is
	 * meant for quick loading of huge bitmaps but the output is not quite optimal.
	 *
	 * @param file      File
	 * @param reqWidth  requested width
	 * @param reqHeight requested height
	 * @return bitmap or null
	 */
	public static @Nullable Bitmap loadAndFastDownScaleBitmap(@NonNull File file, int reqWidth, int reqHeight) throws FileNotFoundException {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Only outWidth and outHeight are filled; no pixels are allocated, and the stream is
		// consumed, so a second stream is opened for the real decode.
		options.inJustDecodeBounds = true;

		// Get size of bitmap
		FileInputStream inputStream = new FileInputStream(file);
		try {
			BitmapFactory.decodeStream(inputStream, null, options);
		} finally {
			IOUtils.close(inputStream);
		}

		// Set inSampleSize to 2 aligned power so the sourceBitmap width/height will be at least the requested ones
		int inSampleSize = 1;

		int fullWidth = options.outWidth;
		int fullHeight = options.outHeight;

		// Halves both sides until either would drop below the request, so the decoded size stays
		// at least the request. 4000x3000 for 500x500: 2000x1500, 1000x750, then 500x375 fails,
		// giving inSampleSize 4 and 1000x750.
		while (((fullWidth /= 2) >= reqWidth) &&
				((fullHeight /= 2) >= reqHeight)) {
			inSampleSize *= 2;
		}

		// Load the sourceBitmap with requested inSampleSize
		BitmapFactory.Options tempOptions = new BitmapFactory.Options();
		tempOptions.inSampleSize = inSampleSize;

		// New stream because the first was read and closed.
		inputStream = new FileInputStream(file);
		try {
			// Null when the data cannot be decoded.
			return BitmapFactory.decodeStream(inputStream, null, tempOptions);
		} finally {
			IOUtils.close(inputStream);
		}
	}

	/**
	 * Loads a bitmap quickly/roughly by checking its dimensions and then loading it into memory resized down to requested width/height. It is
	 * meant for quick loading of huge bitmaps but the output is not quite optimal.
	 *
	 * @param cr      Content resolver to load on.
	 * @param uri     Uri for the input stream
	 * @param reqWidth  requested width
	 * @param reqHeight requested height
	 * @return bitmap or null
	 */
	public static @Nullable Bitmap loadAndFastDownScaleBitmap(@NonNull ContentResolver cr, @NonNull Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// Get size of bitmap
		InputStream inputStream = cr.openInputStream(uri);
		try {
			BitmapFactory.decodeStream(inputStream, null, options);
		} finally {
			IOUtils.close(inputStream);
		}

		// Set inSampleSize to 2 aligned power so the sourceBitmap width/height will be at least the requested ones
		int inSampleSize = 1;

		int fullWidth = options.outWidth;
		int fullHeight = options.outHeight;

		// Same halving as the File variant; 4000x3000 for 500x500 gives inSampleSize 4.
		while (((fullWidth /= 2) >= reqWidth) &&
				((fullHeight /= 2) >= reqHeight)) {
			inSampleSize *= 2;
		}

		// Load the sourceBitmap with requested inSampleSize
		BitmapFactory.Options tempOptions = new BitmapFactory.Options();
		tempOptions.inSampleSize = inSampleSize;

		// Reopened because the bounds pass consumed and closed the first stream.
		inputStream = cr.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(inputStream, null, tempOptions);
		} finally {
			IOUtils.close(inputStream);
		}
	}
}
