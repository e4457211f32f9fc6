/*
 * Builds thumbnails for plain files or for files inside a MetaFileSystem and stores them as JPEG
 * in the VAULT_THUMBS file system. Both public encryptThumbnail variants obtain a Bitmap, hand it
 * to the private writer and recycle it in finally whether or not the write happened. The media
 * scanner and name check helpers stand apart from this path.
 */
package com.torbelix.android.services.metafs.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsWriteCallback;
import com.torbelix.android.util.MediaUtils;
import com.torbelix.fs.MetaFileSystem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailUtils
{
	public static boolean isThumbsMfs(@NonNull MetaFileSystem mfs)
	{
		return mfs.getName().equals(MetaFsHelpers.VAULT_THUMBS.getDbName());
	}

	public static void sendToMediaScanner(@NonNull Context context, @NonNull String path)
	{
		Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScannerIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScannerIntent);
	}

	public static void encryptThumbnail(@NonNull Context context, @NonNull String source, @NonNull String destination)
	{
		Bitmap b = null;
		try
		{
			// The thumbnail is stored under destination, not under the source path.
			b = MediaUtils.getOrCreateThumbnail(context, source, true);
			if (b != null)
				encryptThumbnail(context, destination, b);
		}
		finally
		{
			if (b != null)
				b.recycle();
		}
	}

	public static void encryptThumbnail(@NonNull Context context, @NonNull MetaFileSystem mfs, @NonNull String path)
	{
		Bitmap b = null;
		String filename = new File(path).getName();

		try
		{
			// The type is chosen from the file name alone; other types, and video or audio below
			// API 23, get no thumbnail.
			if (MediaUtils.isImage(filename))
				b = MediaUtils.createImageThumbnail(new MediaUtils.InputStreamFactory()
				{
					@Override
					public InputStream getInputStream()
						throws IOException
					{
						// A factory rather than one stream, so the helper opens its own stream;
						// the buffer is sized to the vault block size.
						return new BufferedInputStream(new MetaFsReadStream(mfs, path), MetaFsHelpers.VAULT.getBlockSize());
					}
				}, true);

			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MediaUtils.isVideo(filename))
			{
				MediaDataSource source = new MetaFsMediaDataSource(mfs, path);
				try
				{
					b = MediaUtils.createVideoThumbnail(source, true);
				}
				finally
				{
					// Closing the source also closes its MetaFsReadStream.
					source.close();
				}
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MediaUtils.isAudio(filename))
			{
				MediaDataSource source = new MetaFsMediaDataSource(mfs, path);
				try
				{
					b = MediaUtils.createAudioThumbnail(source, true);
				}
				finally
				{
					source.close();
				}
			}

			// The thumbnail keeps the source path inside the thumbnails file system; an
			// IOException while reading leaves no thumbnail and is not reported.
			if (b != null)
				encryptThumbnail(context, path, b);
		}
		catch (IOException ignore)
		{}
		finally
		{
			if (b != null)
				b.recycle();
		}
	}

	private static void encryptThumbnail(@NonNull Context context, @NonNull String path, @NonNull Bitmap b)
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compressed fully into memory at quality 80 before the write starts, so getData can
		// return the complete bytes.
		b.compress(Bitmap.CompressFormat.JPEG, 80, baos);

		IMetaFsService mfss = MetaFsService.with(context, MetaFsHelpers.VAULT_THUMBS);
		mfss.writeFile(path, true, new MetaFsWriteCallback()
		{
			@Override
			public byte[] getData()
			{
				return baos.toByteArray();
			}

			@Override
			public void onDone(int status)
			{}
		});
	}
}
