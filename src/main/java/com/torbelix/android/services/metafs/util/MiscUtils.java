/*
 * Small helpers for turning bundles and maps into one-line log text and for testing whether a path
 * exists in a MetaFileSystem.
 */
package com.torbelix.android.services.metafs.util;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.MetaVirtualFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class MiscUtils
{
	public static Map<String, Object> bundleToMap(@Nullable Bundle bundle)
	{
		Map<String, Object> map = new HashMap<>();
		if (bundle != null)
			for (String key : bundle.keySet())
				map.put(key, bundle.get(key));
		return map;
	}

	public static String toString(@Nullable Map<?, ?> map)
	{
		if (map == null)
			return "";
		// Example: {a=1, b=2} becomes a=1 b=2, and an empty map gives an empty string; a ", "
		// inside a key or value is also turned into a space.
		String s = map.toString().replace(", ", " ");
		return s.substring(1, s.length() - 1);
	}

	public static String toString(@Nullable Bundle bundle)
	{
		return toString(bundleToMap(bundle));
	}

	public static boolean fileExists(@NonNull MetaFileSystem mfs, @NonNull String path)
	{
		File file = new File(path);

		final CountDownLatch latch = new CountDownLatch(1);
		final int[] status = new int[1];
		// mode 4: open for reading
		int ret = mfs.ffOpenFile(file.getAbsolutePath(), 4, 0, new ACancellableOpenListener()
		{
			@Override
			public void onDone(Object o, int result)
			{
				// A successfully opened file is closed at once, since only the status is needed.
				if (result == 0)
					((MetaVirtualFile)o).close(null);
				status[0] = result;
				latch.countDown();
			}
		});

		// -201: the operation continues asynchronously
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

		// Codes -13 and -14 also count as existing; -3 means absent, and any other status,
		// including an interrupted wait, throws.
		if (ret == 0 || ret == -13 || ret == -14)
			return true;
		if (ret == -3)
			return false;
		throw new RuntimeException(String.format("Error while trying to decide if %s exists: %s", path, MetaFsHelper.getErrorName(ret)));
	}

}
