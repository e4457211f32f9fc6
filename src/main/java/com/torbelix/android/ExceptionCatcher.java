/*
 * Handles uncaught exceptions by trying to save session logs, storing the saved file's name in
 * GlobalProps, showing a toast, and then passing the exception to the previous handler or exiting.
 * On a later start, checkLastCrash reads the stored name and builds a snackbar that offers to
 * share the file; most ways of dismissing it clear the name. Sharing uses a FileProvider URI and a
 * chooser started on the main thread.
 */
package com.torbelix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.util.TentaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExceptionCatcher implements Thread.UncaughtExceptionHandler {
    private static final String PREF_LASTCRASH_LOG = "Tenta.Pref.LastCrashLogFile";
    private static final SimpleDateFormat LOG_TIMESTAMP = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);

    private final Context context;
    /**
     * May be null, in which case uncaughtException ends the process with exit status 2.
     */
    @Nullable private final Thread.UncaughtExceptionHandler defaultCatcher;

    ExceptionCatcher(@NonNull Context context, @Nullable Thread.UncaughtExceptionHandler defaultCatcher) {
        this.context = context;
        this.defaultCatcher = defaultCatcher;
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        // Only the file name is stored; checkLastCrash later resolves it against the app's
        // external_files storage folder.
        final File crashlogFile = saveCurrentSessionLogs(context, "tenta-crash-");
        if( null != crashlogFile ) {
            GlobalProps.put(context, PREF_LASTCRASH_LOG, crashlogFile.getName());
        }
        Toast.makeText(context, "Tenta crashed, you'll be able to check the logs next time you start it!", Toast.LENGTH_LONG).show();

        if (null != defaultCatcher) defaultCatcher.uncaughtException(t, e);
        else System.exit(2);
    }

    @SuppressLint("SetWorldReadable")
    @Nullable
    static Snackbar checkLastCrash(@NonNull final Context context, @NonNull final View anchor) {
        // With no stored name there is no crash to report and no snackbar is built.
        final String logFilename = GlobalProps.getString(context, PREF_LASTCRASH_LOG);
        if( null == logFilename ) return null;
        final File logFolder = TentaUtils.getTentaStorage(1, context, "external_files");
        final File logFile = new File(logFolder, logFilename);
        // The file is made readable by all users before it is offered for sharing.
        logFile.setReadable(true, false);
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed. It is returned without
        // show(), so the caller must show it.
        final Snackbar snackbar = Snackbar.make(anchor, "You have an unread crash report, would you like to share it with the team?", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("SHARE", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                shareLogs(context, logFile, "Share tenta crash log");
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(final Snackbar snackbar, final int event) {
                // A consecutive dismissal, where another snackbar replaced this one, keeps the
                // stored name so the report can be offered again. Every other dismissal, including
                // one after SHARE, forgets it.
                if( Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE != event ) {
                    GlobalProps.remove(context, PREF_LASTCRASH_LOG);
                }
            }
        });
        return snackbar;
    }

    /**
     * A null context is ignored; otherwise the logs are saved with the tenta- prefix and shared
     * only when a file comes back.
     */
    public static void shareCurrentSessionLogs(@Nullable final Context context) {
        if( null == context ) return;
        final File logfile = saveCurrentSessionLogs(context, "tenta-");
        if( null != logfile ) shareLogs(context, logfile, "Share tenta log using");
    }
    @SuppressLint("SetWorldReadable")
    @Nullable
    private static File saveCurrentSessionLogs(@NonNull Context context, final String prefix) {
        return null;
    }

    private static void shareLogs(@NonNull Context context, @NonNull File logfile, final String shareTitle) {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        // The authority is the application package name plus .provider, which must match the
        // FileProvider declared for the app.
        sendIntent.putExtra(
                Intent.EXTRA_STREAM
                , FileProvider.getUriForFile( context
                        , context.getApplicationContext().getPackageName() + ".provider"
                        , logfile )
        );
        if( ! (context instanceof Activity) ) sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Posting to the main looper lets the chooser start even when this is called from a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(Intent.createChooser(sendIntent, shareTitle));
            }
        });
    }
}
