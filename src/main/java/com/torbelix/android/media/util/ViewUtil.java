/*
 * Opens a local file in an external app through a view or install intent, and reads a whole file
 * from the meta file system into memory as image data.
 */
package com.torbelix.android.media.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;

import com.torbelix.android.R;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.services.metafs.util.MetaFsReadStream;
import com.torbelix.fs.MetaFileSystem;

import java.io.File;

public class ViewUtil {

    public static void view(@NonNull Activity activity, @NonNull String path) {
        final File file = new File(path);
        final Uri uri;
        final Intent viewIntent;

        // Before Android N an APK goes to the package installer as a plain file Uri; every other
        // file, and APKs on N and later, go through the app's FileProvider as a content Uri with
        // ACTION_VIEW.
        if (FileInfo.getHighLevelFileType(FileInfo.getFileType(file.getName())) == FileInfo.HighLevelType.APK_FILE
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //  Start package installer
            uri = Uri.fromFile(file);
            viewIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        } else {
            //  Start FileProvider based URIs for restricted application consumers
            uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    new File(path));
            viewIntent = new Intent(Intent.ACTION_VIEW);
        }

        viewIntent.setData(uri);
        // NEW_TASK starts the receiving app in its own task, and the read grant lets it open the
        // content Uri.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(viewIntent);
        } catch (ActivityNotFoundException err) {
            // When no app can handle the intent, a short Snackbar on the activity's content view
            // reports it.
            Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    R.string.mv_view_noapps,
                    Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    public static ImageData decryptImage(@NonNull MetaFileSystem fs, @NonNull Uri uri) {
        final byte[] data;
        final int size;

        try {
            final MetaFsReadStream sourceStream = new MetaFsReadStream(fs, uri.getPath());
            try {
                // The whole file goes into one array, with its size cast to int.
                size = (int) sourceStream.getSize();
                data = new byte[size];
                // One read must return the full size; a shorter read counts as a failure like any
                // other exception.
                if (sourceStream.read(data, 0, size) != size) {
                    throw new Exception("File size and read size mismatch!");
                }
            } finally {
                sourceStream.close();
            }
        } catch (Exception err) {
            //  Read failed, return empty image data
            return new ImageData(0, new byte[0]);
        }

        return new ImageData(size, data);
    }
}
