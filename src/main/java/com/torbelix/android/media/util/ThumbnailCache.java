/*
 * Keeps decoded thumbnail bitmaps in memory, keyed by the rooted path PathUtil builds from the
 * file system and the file's path, and evicts least recently used entries once their total size in
 * kilobytes passes about a tenth of the process's maximum heap. File deletes and renames keep keys
 * in step with the files on disk. The folder variants act on every key that starts with the
 * folder's key plus a separator.
 */
package com.torbelix.android.media.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;

import java.io.File;
import java.util.Map;

/**
 * Thumbnail cache.
 */
public class ThumbnailCache extends LruCache<String, Bitmap> {
    private static final float CACHE_RAM_RATIO = 0.1f;

    /**
     * Its allocation is far below 1 KB, so sizeOf counts it as 0 and caching it costs nothing
     * against the limit.
     */
    public final Bitmap noThumbnail;    //  No-thumbnail available indicator bitmap (1x1xAlpha8)

    public ThumbnailCache() {
        super(calcMaxSize());
        noThumbnail = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Sizes are in kilobytes to match calcMaxSize; integer division counts any bitmap under
        // 1024 bytes as 0.
        return BitmapCompat.getAllocationByteCount(value) / 1024;
    }

    public Bitmap get(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo fileInfo) {
        return get(getKey(fileSystem, fileInfo));
    }

    public void put(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo fileInfo, @NonNull Bitmap thumbnail) {
        put(getKey(fileSystem, fileInfo), thumbnail);
    }

    public void deleteFile(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo fileInfo) {
        remove(getKey(fileSystem, fileInfo));
    }

    public void deleteFolder(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo fileInfo) {
        // The trailing separator keeps a folder "a/b" from matching keys under a sibling folder
        // "a/bc".
        final String key = getKey(fileSystem, fileInfo) + File.separator;

        // snapshot() returns a copy, so removing entries while looping over it doesn't disturb the
        // loop, and holding the cache's lock keeps other threads from changing entries between the
        // copy and the removals.
        synchronized(this) {
            for (Map.Entry<String, Bitmap> me : snapshot().entrySet()) {
                if (me.getKey().startsWith(key)) {
                    remove(me.getKey());
                }
            }
        }
    }

    public void renameFile(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo oldInfo, @NonNull FileInfo newInfo) {
        final String oldKey = getKey(fileSystem, oldInfo);
        final String newKey = getKey(fileSystem, newInfo);

        synchronized(this) {
            final Bitmap thumb = remove(oldKey);
            if (thumb != null) {
                put(newKey, thumb);
            }
        }
    }

    public void renameFolder(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo oldInfo, @NonNull FileInfo newInfo) {
        final String oldBase = getKey(fileSystem, oldInfo) + File.separator;
        final String newBase = getKey(fileSystem, newInfo) + File.separator;

        synchronized(this) {
            for (Map.Entry<String, Bitmap> me : snapshot().entrySet()) {
                if (me.getKey().startsWith(oldBase)) {
                    final String oldKey = me.getKey();
                    // Swaps the old folder prefix for the new one, e.g. with oldBase "x/old/" and
                    // newBase "x/new/", the key "x/old/p/a.jpg" becomes "x/new/p/a.jpg".
                    final String newKey = newBase + oldKey.substring(oldBase.length());
                    put(newKey, remove(oldKey));
                }
            }
        }
    }

    public void report() {
    }

    private String getKey(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo fileInfo) {
        return PathUtil.getRootedPath(fileSystem, fileInfo.getPath());
    }

    private static int calcMaxSize() {
        // maxMemory in KB; e.g. a 256 MB heap gives 262144 KB, and 10% of that rounds to a 26214
        // KB cache limit.
        final int memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = Math.round(memoryClass * CACHE_RAM_RATIO);

        return cacheSize;
    }
}
