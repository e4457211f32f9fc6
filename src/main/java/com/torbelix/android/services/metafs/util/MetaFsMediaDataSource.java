/*
 * Lets Android media APIs read a file from a MetaFileSystem by wrapping one MetaFsReadStream.
 */
package com.torbelix.android.services.metafs.util;

import android.media.MediaDataSource;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.torbelix.fs.MetaFileSystem;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MetaFsMediaDataSource
	extends MediaDataSource
{
	private final MetaFsReadStream readStream;

	public MetaFsMediaDataSource(@NonNull MetaFileSystem mfs, @NonNull String path)
		throws IOException
	{
		readStream = new MetaFsReadStream(mfs, path);
	}

	@Override
	public int readAt(long position, byte[] buffer, int offset, int size)
		throws IOException
	{
		// Each call seeks first, so reads can come at any position in any order; the result is the
		// byte count, or -1 past the end.
		readStream.seek(position);
		return readStream.read(buffer, offset, size);
	}

	@Override
	public long getSize()
		throws IOException
	{
		return readStream.getSize();
	}

	@Override
	public void close()
		throws IOException
	{
		readStream.close();
	}
}
