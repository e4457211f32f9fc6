package com.torbelix.android.services.metafs.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.MetaVirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Uses an internal worker thread which has a queue limited in size, so that huge streams don't get queued in RAM. Designed as sequential write
 * type OutputStream - that is, does not support seeking and is pretty much decorated as a FileOutputStream.
 * After you have done writing operations, always call flush() and close().
 */
public class MetaFsWriteStream
	extends OutputStream
	implements Handler.Callback
{
	private final static boolean DEBUG_LOG = false;

	private static final int QUEUE_LIMIT = 10;

	/**
	 * Each permit is one queued or running chunk. write() takes one, and handleMessage gives it
	 * back, so at most QUEUE_LIMIT copies sit in memory.
	 */
	private final Semaphore limiter = new Semaphore(QUEUE_LIMIT);
	private final Listener listener;

	private MetaVirtualFile mvFile;
	private int mvFilePos;
	private final AtomicReference<ACancellable> cancellable = new AtomicReference<>();
	private final AtomicBoolean failed = new AtomicBoolean();

	private final HandlerThread writeThread; // handler thread
	private final Handler writeHandler;

	public interface Listener
	{
		void onDataWritten(int bytesWritten);
	}

	public MetaFsWriteStream(@NonNull MetaFileSystem mfs, @NonNull String path, boolean append, final int pos, @Nullable Listener listener)
	{
		writeThread = new HandlerThread(Thread.currentThread().getName() + "-mfswrite");
		writeThread.start();

		writeHandler = new Handler(writeThread.getLooper(), this);
		// no writes may be queued until the file is open
		if (!DEBUG_LOG)
			limiter.drainPermits();

		this.listener = listener;

		File file = new File(path);
		// mode 3: append, mode 5: truncate
		final int flags = append ? 3 : 5;

		ACancellableOpenListener openListener = new ACancellableOpenListener()
		{
			@Override
			public void onDone(Object file, int result)
			{
				cancellable.set(null);
				if (result == 0)
				{
					mvFile = (MetaVirtualFile)file;
					// All QUEUE_LIMIT permits are released only after a successful open, which
					// unblocks writers waiting in write().
					mvFilePos = pos;
					if (!DEBUG_LOG)
						limiter.release(QUEUE_LIMIT);
				}
				// A failed or cancelled open also releases the permits, so a waiting write()
				// throws instead of blocking forever.
				else
				{
					setFailed();
					if (!DEBUG_LOG)
						limiter.release(QUEUE_LIMIT);
				}
			}
		};

		// Stored before the call so close() can cancel an open still in progress.
		cancellable.set(openListener);
		int ret = mfs.ffOpenFile(file.getAbsolutePath(), flags, 0, openListener);
		// -201: the operation continues asynchronously
		if (ret != -201)
			openListener.onDone(ret);
	}

	@Override
	public void write(int b)
	{throw new UnsupportedOperationException();}

	@Override
	public void write(@NonNull byte[] b, int off, int len)
		throws IOException
	{
		checkFailed();

		if (len != 0)
		{
			// Copies the chunk because the caller may reuse b as soon as write returns, while the
			// worker still needs the data.
			byte[] b2 = new byte[len];
			System.arraycopy(b, off, b2, 0, len);
			try
			{
				if (!DEBUG_LOG)
					limiter.acquire(); // if no permits are left, we will stop writing until the worker thread releases one
				checkFailed();
				writeHandler.sendMessage(writeHandler.obtainMessage(0, b2));
			}
			catch (InterruptedException e)
			{
				setFailed();
				checkFailed();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Runs on writeThread, one chunk at a time. The latch turns each asynchronous write into a
		// blocking one, so chunks land in order and mvFilePos is advanced before the next chunk.
		byte[] b = (byte[])msg.obj;
		final CountDownLatch latch = new CountDownLatch(1);
		ACancellableProgress progress = new ACancellableProgress()
		{
			@Override
			public void onStart(String path, int size)
			{}

			@Override
			public void onDone(int result)
			{
				cancellable.set(null);
				if (result >= 0)
				{
					// result is the number of bytes written; the next chunk starts right after
					// them.
					mvFilePos += result;
					if (listener != null)
						listener.onDataWritten(result);
				}
				else if (result != -200)
					setFailed();
				latch.countDown();
			}
		};

		cancellable.set(progress);
		int ret = mvFile.write(mvFilePos, b, progress);
		if (ret != -201)
			progress.onDone(ret);

		try
		{
			latch.await();
		}
		catch (InterruptedException e)
		{
			setFailed();
		}

		// give back the slot taken in write()
		if (!DEBUG_LOG)
			limiter.release();
		return false;
	}

	@Override
	public void flush()
		throws IOException
	{
		checkFailed();
		try
		{
			// Taking every permit blocks until each queued chunk has handed its slot back; the
			// writer stays up for later writes and quits on close.
			if (!DEBUG_LOG)
			{
				limiter.acquire(QUEUE_LIMIT);
				// handed back, so a second flush (e.g. by a buffering wrapper on close) does not block
				limiter.release(QUEUE_LIMIT);
			}
		}
		catch (InterruptedException e)
		{
			setFailed();
			checkFailed();
		}
	}

	@Override
	public void close()
	{
		// Closes the file even while a write runs. A pending open or write is then cancelled, and
		// the worker stops without draining its queue.
		if (mvFile != null)
			mvFile.close(null); // ignore errors, as this is performed on close
		ACancellable cancellable = this.cancellable.get();
		if (cancellable != null)
			cancellable.cancel();
		writeThread.quit();
	}

	private void setFailed()
	{
		failed.set(true);
	}

	private void checkFailed()
		throws IOException
	{
		// Failures on the worker thread surface only at the next write or flush call.
		if (failed.get())
		{
			throw new IOException("writing failed somewhere, throwing to stop parent thread");
		}
	}
}
