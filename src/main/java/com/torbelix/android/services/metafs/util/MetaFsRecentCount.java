/*
 * Keeps two persisted counters, recent downloads and recent encrypts, in GlobalProps and exposes
 * their sum. Every change runs under one static lock so concurrent read-modify-write updates don't
 * overwrite each other, then broadcasts the new sum locally under ACTION_COUNT_UPDATED with
 * EXTRA_COUNT.
 */
package com.torbelix.android.services.metafs.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.torbelix.android.data.props.GlobalProps;

public class MetaFsRecentCount
{
	private static final String GPROP_ENCRYPT_COUNT = "vault.recent.encrypt.count";
	private static final String GPROP_DOWNLOAD_COUNT = "vault.recent.download.count";
	private static final Object lock = new Object();

	public static final String ACTION_COUNT_UPDATED = "com.torbelix.android.services.metafs.util.MetaFsRecentCount.COUNT_UPDATED";
	public static final String EXTRA_COUNT = "EXTRA_COUNT";

	public static int getCount(@NonNull Context context)
	{
		synchronized(lock)
		{
			return GlobalProps.getInt(context, GPROP_DOWNLOAD_COUNT, 0) + GlobalProps.getInt(context, GPROP_ENCRYPT_COUNT, 0);
		}
	}

	public static void addDownloads(@NonNull Context context, int count)
	{
		synchronized(lock)
		{
			// Example: with downloads at 3 and encrypts at 2, addDownloads(2) stores 5 and
			// broadcasts a total of 7.
			GlobalProps.put(context, GPROP_DOWNLOAD_COUNT, GlobalProps.getInt(context, GPROP_DOWNLOAD_COUNT) + count);
			publishUpdate(context);
		}
	}

	public static void addEncrypts(@NonNull Context context, int count)
	{
		synchronized(lock)
		{
			GlobalProps.put(context, GPROP_ENCRYPT_COUNT, GlobalProps.getInt(context, GPROP_ENCRYPT_COUNT) + count);
			publishUpdate(context);
		}
	}

	public static void clearCount(@NonNull Context context)
	{
		synchronized(lock)
		{
			GlobalProps.put(context, GPROP_DOWNLOAD_COUNT, 0);
			GlobalProps.put(context, GPROP_ENCRYPT_COUNT, 0);
			publishUpdate(context);
		}
	}

	/**
	 * Resets only the download counter; encrypts still count toward the broadcast total.
	 */
	public static void clearDownloads(@NonNull Context context)
	{
		synchronized(lock)
		{
			GlobalProps.put(context, GPROP_DOWNLOAD_COUNT, 0);
			publishUpdate(context);
		}
	}

	private static void publishUpdate(@NonNull Context context)
	{
		// getCount takes the same lock again, which works because Java monitors are reentrant.
		int count = getCount(context);
		Intent intent = new Intent(ACTION_COUNT_UPDATED);
		intent.putExtra(EXTRA_COUNT, count);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
