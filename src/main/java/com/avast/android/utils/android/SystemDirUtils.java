package com.avast.android.utils.android;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class SystemDirUtils {

    /**
     * Check if internal storage should be preferred over external storage.
     *
     * @param context Context
     * @return True if internal storage is preferred over external storage, false otherwise.
     */
    public static boolean preferInternalStorage(@NonNull Context context) {
        // Short-circuits in this order, so internal storage is only measured when external storage
        // is mounted and not emulated. 4294967296 bytes is 4 GiB (2^32), compared with total
        // internal capacity.
        return !isExternalStorageAvailable() || // whether internal because we don't have any external storage
                isExternalStorageEmulated() || // whether internal because external storage is emulated
                getInternalStorageSpaceInBytes(context) > 4294967296L; //whether internal because there's enough space
    }

    /**
     * May return null when external storage is chosen but shared storage is not currently
     * available.
     */
    @Nullable
    public static File getAutoCacheDir(@NonNull Context context) {
        if (preferInternalStorage(context)) {
            return context.getCacheDir();
        } else {
            return context.getExternalCacheDir();
        }
    }

    @Nullable
    public static File getAutoFilesDir(@NonNull Context context) {
        if (preferInternalStorage(context)) {
            return context.getFilesDir();
        } else {
            return context.getExternalFilesDir(null);
        }
    }

    public static long getExternalStorageFreeSpaceInBytes() {
        StatFs extStorageStat = getExternalStorageStats();
        return extStorageStat.getAvailableBytes();
    }

    public static long getExternalStorageSpaceInBytes() {
        StatFs extStorageStat = getExternalStorageStats();
        return extStorageStat.getTotalBytes();
    }

    @SuppressWarnings("deprecation")
    public static StatFs getExternalStorageStats() {
        // Reports on the primary shared storage root whatever its mount state;
        // isExternalStorageAvailable tells whether it is mounted.
        File extStorageDirectory = Environment.getExternalStorageDirectory();
        String path = extStorageDirectory.getPath();
        return new StatFs(path);
    }

    public static long getInternalStorageFreeSpaceInBytes(@NonNull Context context) {
        StatFs internalStorageStat = getInternalStorageStats(context);
        return internalStorageStat.getAvailableBytes();
    }

    public static long getInternalStorageSpaceInBytes(@NonNull Context context) {
        StatFs internalStorageStat = getInternalStorageStats(context);
        return internalStorageStat.getTotalBytes();
    }

    public static @NonNull
    StatFs getInternalStorageStats(@NonNull Context context) {
        // use Context.filesDir to get to storage (its parent is the root directory of internal storage)
        File internalStorageDirectory = context.getFilesDir().getParentFile();
        String path = internalStorageDirectory.getPath();
        return new StatFs(path);
    }

    /**
     * Checks if there is external storage available. It may be either emulated or physical.
     *
     * @return True if external storage is available, false otherwise.
     */
    public static boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Checks if external storage is emulated or not.
     *
     * @return True if external storage is emulated, false otherwise
     */
    public static boolean isExternalStorageEmulated() {
        return Environment.isExternalStorageEmulated();
    }
}
