/*
 * Provides a blocking InputStream over a MetaFileSystem file whose open and read calls report
 * through callbacks. Each call either finishes at once or returns -201 and finishes later on
 * another thread, and the caller then waits on a latch for the status the callback stored. The
 * read position lives in filePos, which read advances and seek, mark and reset set directly.
 */
package com.torbelix.android.services.metafs.util;

import android.support.annotation.NonNull;

import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.ACancellableReadListener;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.MetaVirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

public class MetaFsReadStream
	extends InputStream
{
	protected MetaVirtualFile mvFile;
	private long filePos = 0, markPos = 0;

	public MetaFsReadStream(@NonNull MetaFileSystem mfs, @NonNull String path)
		throws IOException
	{
		final CountDownLatch latch = new CountDownLatch(1);

		File file = new File(path);

		final int[] status = new int[1];
		final boolean[] interrupted = new boolean[1];

		// mode 4: open for reading
		int ret = mfs.ffOpenFile(file.getAbsolutePath(), 4, 0, new ACancellableOpenListener()
		{
			@Override
			public void onDone(Object file, int result)
			{
				status[0] = result;
				if (result == 0)
					mvFile = (MetaVirtualFile)file;
				latch.countDown();

				// Runs after countDown because the constructor holds this monitor while waiting;
				// if that wait was interrupted, the file that opened too late is closed here.
				synchronized(interrupted)
				{
					if (interrupted[0])
						try
						{
							MetaFsReadStream.this.close();
						}
						catch (IOException ignore) {}
				}
			}
		});

		// -201: the operation continues asynchronously
		if (ret == -201)
			synchronized(interrupted)
			{
				try
				{
					latch.await();
					ret = status[0];
				}
				catch (InterruptedException e)
				{
					ret = MetaFsHelper.ERR_EXCEPTION;
					interrupted[0] = true;
					// mvFile may still be null here; the later callback sees the flag and closes
					// the file itself.
					close();
				}
			}
		if (ret != 0)
			throw new IOException(String.format("Failed to open read stream for %s: %s", path, MetaFsHelper.getErrorName(ret)));
	}

	@Override
	public int read(@NonNull byte[] b, int off, int len)
		throws IOException
	{
		final CountDownLatch latch = new CountDownLatch(1);
		final int[] result = new int[1];
		final int[] status = new int[1];

		int ret = mvFile.read((int)filePos, len, new ACancellableReadListener()
		{
			int readCount = 0;

			@Override
			public void onStart(String path, int size)
			{}

			@Override
			public void onData(byte[] b2)
			{
				// Chunks arrive in order and are packed one after another starting at off.
				System.arraycopy(b2, 0, b, off + readCount, b2.length);
				readCount += b2.length;
			}

			@Override
			public void onDone(int returned)
			{
				status[0] = returned;
				if (returned == 0)
				{
					// A successful read that delivered no bytes is end of file, returned as -1.
					if (readCount > 0)
					{
						filePos += readCount;
						result[0] = readCount;
					}
					else
						result[0] = -1;
				}
				latch.countDown();
			}
		});
		if (ret == -201)
			try
			{
				latch.await();
				ret = status[0];
			}
			catch (InterruptedException e)
			{
				ret = MetaFsHelper.ERR_EXCEPTION;
			}

		if (ret != 0)
			throw new IOException(String.format("Failed to read from stream: %s", MetaFsHelper.getErrorName(ret)));
		return result[0];
	}

	@Override
	public int read()
		throws IOException
	{
		byte[] b = new byte[1];
		int ret = read(b, 0, b.length);
		// Masking gives 0 to 255, so a byte 0xFF returns 255 rather than the -1 of end of file.
		return ret > 0 ? b[0] & 0xFF : -1;
	}

	@Override
	public boolean markSupported()
	{return true;}

	/**
	 * readLimit is ignored: the mark is only an offset, so reset works after any amount read.
	 */
	@Override
	public synchronized void mark(int readLimit)
	{markPos = filePos;}

	@Override
	public synchronized void reset()
		throws IOException
	{filePos = markPos;}

	public long getSize()
	{
		return mvFile.getLength();
	}

	public synchronized void seek(long position)
	{
		// Takes effect on the next read; no range check against getSize is made.
		filePos = position;
	}

	@Override
	public void close()
		throws IOException
	{
		// The null check makes a second close do nothing.
		if (mvFile != null)
		{
			mvFile.close(null);
			mvFile = null;
		}
	}
}
