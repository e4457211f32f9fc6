package com.torbelix.android.media.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.torbelix.android.R;
import com.torbelix.android.util.TentaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Utility methods for sharing.
 */
public class ShareUtil {
  /**
   * Time interval (in milliseconds) after which shared files are eligible to be automatically
   * removed from shared directory.
   */
  private static long SHARED_MAX_AGE = 2 * 24 * 3600 * 1000L;

  /**
   * The share directory lives under the app cache directory, so the system may clear it at any
   * time.
   */
  private static final String DIR_NAME = "vault_share";

  /**
   * Share content to external applications.
   *
   * @param context Context
   * @param paths Paths to share
   */
  public static void share(@NonNull Context context, @NonNull String[] paths) {
    final ArrayList<Uri> uris = new ArrayList<>();

    //  Get shared content Uris
    for (final String path : paths) {
      // Only the file name is used. Each file must already sit in the share directory, and paths
      // with the same name map to the same Uri.
      uris.add(getSharedContentUri(context, new File(path).getName()));
    }

    //  Share intent
    final Intent shareIntent = new Intent();
    // Lets the receiving app open the content Uris without holding the provider's permissions.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.mv_share_subject));

    // An empty paths array falls to the multiple branch with an empty stream list.
    if (paths.length == 1) {
      //  Single file
      final Uri uri = uris.get(0);
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      shareIntent.setType(context.getContentResolver().getType(uri));
    } else {
      //  Multiple files
      shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
      shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
      shareIntent.setType("*/*");
    }

    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.mv_share_title)));
  }

  /**
   * Obtain content share directory.
   *
   * @param context Application context
   * @return Instance of {@link File} representing content share directory
   */
  public static File getShareDir(@NonNull Context context) {
    final File result = new File(context.getCacheDir(), DIR_NAME);

    // mkdirs returns false when the directory already exists. The directory is returned either
    // way.
    if (!result.mkdirs()) {
      result.exists();
    }
    return result;
  }

  /**
   * Obtain shared content {@link Uri} for given filename.
   *
   * @param context Application context
   * @param fileName File name
   * @return Instance of {@link Uri}
   */
  public static Uri getSharedContentUri(@NonNull Context context, @NonNull String fileName) {
    return FileProvider.getUriForFile(
        context,
        context.getPackageName() + ".provider",
        new File(getShareDir(context), fileName)
    );
  }

  /**
   * Deletes old content shared files from shared directory.
   *
   * @param context Application context
   */
  public static void cleanupOld(@NonNull Context context) {
    //  Do async deletion of old data
    new CleanupTask().execute(context);
  }

  /**
   * Erases all shared content share directory.
   *
   * @param context Application context
   */
  public static void cleanup(@NonNull Context context) {
    // Runs on the calling thread, unlike cleanupOld.
    TentaUtils.deleteRecursively(getShareDir(context));
  }

  /**
   * Async task for cleaning up old content shared files.
   */
  private static class CleanupTask extends AsyncTask<Context, Void, Void> {

    @Override
    protected Void doInBackground(Context... contexts) {
      final long now = (new Date()).getTime();

      // listFiles returns null when the directory cannot be listed.
      final File[] files = getShareDir(contexts[0]).listFiles();
      if (files != null) {
        //  Foreach file in shared directory
        for (final File src : files) {
          // SHARED_MAX_AGE is 2 * 24 * 3600 * 1000 = 172,800,000 ms, that is 48 hours. Only
          // top-level entries are checked, and a failed delete is ignored.
          if (now - src.lastModified() > SHARED_MAX_AGE) {
            src.getPath();
            src.delete();
          }
        }
      }

      return null;
    }
  }
}
