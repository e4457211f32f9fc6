// Stand-in for the utils library's IOUtils (com.avast.android.utils.io), which no registry serves: quiet close.
package com.avast.android.utils.io;

import androidx.annotation.Nullable;

import com.avast.android.utils.LH;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes the stream, if any; a failure to close is logged, not thrown.
     */
    public static void close(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LH.utils.w(e, "Failed to close %s", closeable);
        }
    }
}
