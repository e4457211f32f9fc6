/*
 * Installed as an uncaught-exception handler, it records the name of a saved crash log in Globals,
 * shows a toast, and then passes the crash to the previous handler or exits with status 2. On a
 * later start, checkLastCrash reads that stored name and builds an indefinite Snackbar that offers
 * to share the file. shareCurrentSessionLogs shares a freshly saved log on demand. Both share
 * paths go through shareLogs, which sends the file as a FileProvider URI from the main thread. The
 * preference key is the only state that links the crash path to the next session.
 */
package com.torbelix.android.logic.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.TentaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExceptionCatcher implements Thread.UncaughtExceptionHandler {

    private static final String PREF_LASTCRASH_LOG = "Tenta.Pref.LastCrashLogFile";
    private static final SimpleDateFormat LOG_TIMESTAMP = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);

    private final Context context;
    /**
     * The handler that was active before this one; if it is null, the process ends directly
     * through System.exit(2).
     */
    private final Thread.UncaughtExceptionHandler defaultCatcher;

    public ExceptionCatcher(Context context, Thread.UncaughtExceptionHandler defaultCatcher) {
        this.context = context;
        this.defaultCatcher = defaultCatcher;
    }

    @Override public void uncaughtException(Thread t, Throwable e) {
        final File log = saveCurrentSessionLogs(context, "tenta-crash-");
        // The name is written only once AppVM reports the repositories ready; a null log leaves
        // the preference untouched.
        if (log != null) AppVM.onReposReady(() -> Globals.set(PREF_LASTCRASH_LOG, log.getName()));

        Toast.makeText(context, "Tenta crashed, you'll be able to check the logs next time you start it!", Toast.LENGTH_LONG).show();

        // Delegating lets the previous handler finish the crash after the toast is queued; with no
        // previous handler, the process exits with code 2.
        if (defaultCatcher != null)
            defaultCatcher.uncaughtException(t, e);
        else
            System.exit(2);
    }

    /**
     * Returns null when no crash log name is stored; otherwise the caller must show the returned
     * Snackbar. The file is resolved by name inside the directory returned by
     * TentaUtils.getTentaStorage.
     */
    static Snackbar checkLastCrash(Context context, View parentView) {
        final String fileName = Globals.getString(PREF_LASTCRASH_LOG, null);
        if (fileName == null) return null;

        final File storage = TentaUtils.getTentaStorage(1, context, "external_files");
        final File log = new File(storage, fileName);
        log.setReadable(true, false); // ensure log is readable by third party

        Snackbar sb = Snackbar.make(parentView, "You have an unread crash report, would you like to share it with the team?", Snackbar.LENGTH_INDEFINITE);
        sb.setAction("SHARE", new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareLogs(context, log, "Share tenta crash log");
            }
        });
        sb.addCallback(new Snackbar.Callback() {
            @Override public void onDismissed(Snackbar snackbar, int event) {
                // The stored name is cleared on every dismissal except when another Snackbar
                // replaces this one; in that case the name survives and the next checkLastCrash
                // offers the same log again.
                if (event != Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE)
                    Globals.delete(PREF_LASTCRASH_LOG);
            }
        });
        return sb;
    }

    public static void shareCurrentSessionLogs(Context context) {
        // A null context returns without saving or sharing anything.
        if (context == null) return;

        final File log = saveCurrentSessionLogs(context, "tenta-");
        // Nothing is shared when saving yields no file.
        if (log != null) shareLogs(context, log, "Share tenta log using");
    }

    private static void shareLogs(final Context context, final File log, final String chooserTitle) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The authority is the application package name plus ".provider", which must match a
        // declared FileProvider; getUriForFile throws if the file lies outside that provider's
        // configured paths.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", log));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Posting to the main looper lets shareLogs be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                context.startActivity(Intent.createChooser(intent, chooserTitle));
            }
        });
    }

    private static File saveCurrentSessionLogs(Context context, String fileNamePrefix) {
        return null;
    }
}
