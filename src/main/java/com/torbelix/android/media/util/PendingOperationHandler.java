/*
 * Tracks one long-running file-system service operation (encrypt, share, view, copy or move) by
 * ID, shows a non-cancelable horizontal progress dialog for it, and calls the Callback once a
 * broadcast reports the operation finished. The host drives it with start, then pause and resume
 * around its own lifecycle, and stop at the end; operationId and operationType are the shared
 * state, with an ID of 0 and a null type meaning nothing is pending. A locally registered
 * BroadcastReceiver updates the dialog's message and percentage as snapshots arrive. The ID and
 * type survive recreation through onSaveInstanceState and onRestoreInstanceState, after which
 * resume shows the dialog again.
 */
package com.torbelix.android.media.util;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;

import com.torbelix.android.R;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.services.metafs.MetaFsMultiProgress;
import com.torbelix.android.services.metafs.MetaFsOperationSnapshot;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * MetaFs pending operation handler, displays progress feedback and invokes a callback when finished.
 */
public class PendingOperationHandler implements DialogInterface.OnClickListener {
    /**
     * Bundle keys for the pending operation, written by onSaveInstanceState and read back by
     * onRestoreInstanceState.
     */
    private static final String KEY_OPERATION_ID = "POH.OperationId";
    private static final String KEY_OPERATION_TYPE = "POH.OperationType";
    private final Context context;
    private final Callback callback;

    /**
     * 0 means no pending operation, and resume only builds a dialog while this is positive.
     */
    private long operationId;                   //  Operation ID
    private OperationType operationType;        //  Operation type
    /**
     * Non-null only while a dialog is showing; pause, stop and the snapshot check in resume
     * dismiss it and set it back to null, and the receiver reads null as a signal to skip progress
     * updates.
     */
    private ProgressDialog progressDialog;      //  Progress dialog
    /**
     * Registered in resume and unregistered in pause; null while unsubscribed, which keeps resume
     * from registering a second receiver.
     */
    private PendingOperationSnapshotReceiver snapshotReceiver;

    public interface Callback {

        /**
         * source is the finished operation's "files" argument list, and result is the snapshot's
         * result cast to a file list, which may be null.
         */
        void onPendingOperationFinished(
                @NonNull OperationType type,
                @NonNull List<MetaFsFileArgs> source,
                @Nullable List<MetaFsFileArgs> result);
    }

    public PendingOperationHandler(Context context, @NonNull Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The type is stored by its ordinal, with -1 for no type, so reordering the OperationType
     * constants changes what a saved state restores to.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(KEY_OPERATION_ID, operationId);
        outState.putInt(KEY_OPERATION_TYPE, (operationType != null) ? operationType.ordinal() : -1);
    }

    /**
     * Only restores the fields; the caller must call resume afterwards to subscribe and show the
     * dialog. A null bundle leaves the current fields unchanged.
     */
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            operationId = savedInstanceState.getLong(KEY_OPERATION_ID, 0);
            // A non-negative ordinal maps back through values(), and -1 restores a null type.
            operationType = (savedInstanceState.getInt(KEY_OPERATION_TYPE) >= 0)
                    ? OperationType.values()[savedInstanceState.getInt(KEY_OPERATION_TYPE)]
                    : null;
        }
    }

    /**
     * Replaces any previously tracked operation, then resume subscribes if needed and shows the
     * dialog for the new ID.
     */
    public void start(long operationId, @NonNull OperationType operationType) {
        this.operationId = operationId;
        this.operationType = operationType;
        this.resume();
    }

    /**
     * Clearing the ID and type after pause means a later resume shows nothing for the old
     * operation.
     */
    public void stop() {
        pause();
        operationId = 0;
        operationType = null;
    }

    /**
     * Can be called again after pause: the receiver is registered only when none is, and the
     * dialog is rebuilt from operationId and operationType.
     */
    public void resume() {
        //  Subscribe operation snapshot receiver
        if (snapshotReceiver == null) {
            IntentFilter snapshotIntentFilter = new IntentFilter("com.torbelix.android.services.metafs.MetaFsService.OPERATION_UPDATED");
            snapshotReceiver = new PendingOperationSnapshotReceiver();
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.registerReceiver(snapshotReceiver, snapshotIntentFilter);
        }

        //  Show progress dialog
        if (operationId > 0) {
            // SHARE and VIEW both use the decrypt title and waiting text.
            String title, message;
            switch (operationType) {
                case ENCRYPT:
                    title = context.getString(R.string.mv_encrypt_progress_title);
                    message = context.getString(R.string.mv_encrypt_progress_waiting);
                    break;
                case SHARE:
                case VIEW:
                    title = context.getString(R.string.mv_decrypt_progress_title);
                    message = context.getString(R.string.mv_decrypt_progress_waiting);
                    break;
                case COPY:
                    title = context.getString(R.string.mv_copy_progress_title);
                    message = context.getString(R.string.mv_copy_progress_waiting);
                    break;
                case MOVE:
                    title = context.getString(R.string.mv_move_progress_title);
                    message = context.getString(R.string.mv_move_progress_waiting);
                    break;
                default:
                    throw new RuntimeException("Unhandled operationType: " + operationType);
            }

            Context wrapper = new ContextThemeWrapper(context, R.style.TentaTheme_Dialog_Dark);
            progressDialog = new ProgressDialog(wrapper);
            progressDialog.setTitle(title);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A null number format hides the count text beside the bar, leaving only the
            // percentage.
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setMessage(message);
            // Back presses and outside taps can't close it; only the negative button added below
            // can.
            progressDialog.setCancelable(false);

            // SHARE and VIEW get no button, so their dialog stays until the operation finishes or
            // the host pauses or stops the handler.
            switch (operationType) {
                case ENCRYPT:
                case COPY:
                case MOVE:
                    progressDialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            context.getString(R.string.close),
                            (DialogInterface.OnClickListener) this
                    );
                    break;
            }

            progressDialog.show();

            // A finish broadcast sent while paused is missed, so this asks the service for its
            // current operation snapshots and dismisses the dialog if the tracked ID is no longer
            // among them. Only the dialog closes here: the callback is not invoked and operationId
            // stays set.
            MetaFsService.with(context, MetaFsHelpers.VAULT).snapshot(new MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>>() {
                @Override
                public void onDone(int code, @Nullable ArrayList<MetaFsOperationSnapshot> snapshots) {
                    //  Test operation presence
                    if (snapshots == null) {
                        // Without a snapshot list the operation's presence can't be judged, so the
                        // dialog stays up.
                        return;
                    }
                    for (MetaFsOperationSnapshot snapshot : snapshots) {
                        if (snapshot.getId() == operationId) {
                            return;
                        }
                    }

                    //  Operation is gone, dismiss progress dialog
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    public void pause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (snapshotReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(snapshotReceiver);
            snapshotReceiver = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                //  Dismiss progress dialog
                stop();
                break;
            default:
                break;
        }
    }

    /*
     * Inner classes.
     */

    public enum OperationType {
        ENCRYPT, SHARE, VIEW, COPY, MOVE
    }

    /**
     * Receives every local broadcast with the service's operation-updated action; those whose ID
     * extra differs from operationId are ignored.
     */
    private class PendingOperationSnapshotReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final long opId = intent.getLongExtra("EXTRA_OPERATION_ID", 0);

            if (opId == operationId) {
                final MetaFsOperationSnapshot snapshot = intent.getParcelableExtra("EXTRA_OPERATION_SNAPSHOT");
                // The type is copied first because stop sets operationType to null while the
                // callback still needs it.
                final OperationType type = operationType;

                // On finish, stop runs first so the dialog is gone and the receiver unregistered
                // before the callback receives the source "files" list and the result.
                if (snapshot.getStatus().isFinished()) {
                    //  Dismiss progress dialog
                    stop();

                    //  Extract operation source
                    ArrayList<MetaFsFileArgs> source = snapshot.getDescriptor().getArgs().getParcelableArrayList("files");

                    //  Invoke callback
                    callback.onPendingOperationFinished(type, source, (List<MetaFsFileArgs>) snapshot.getResult());

                } else {
                    // A broadcast can arrive with no dialog after the snapshot check in resume has
                    // dismissed it.
                    if (progressDialog == null) {
                        //  Not waiting, progress feedback is not needed
                        return;
                    }

                    // The fields succeeded, failed, total and percentage of this progress fill the
                    // message and the bar.
                    MetaFsMultiProgress progress = (MetaFsMultiProgress) snapshot.getProgress();

                    if (progress == null) {
                        //  No progress yet
                        return;
                    }

                    //  Update progress message
                    switch (type) {
                        case ENCRYPT:
                            progressDialog.setMessage(context.getString(
                                    R.string.mv_encrypt_progress_message,
                                    progress.succeeded,
                                    progress.failed,
                                    progress.total));
                            break;
                        case SHARE:
                        case VIEW:
                            progressDialog.setMessage(context.getString(
                                    R.string.mv_decrypt_progress_message,
                                    progress.succeeded,
                                    progress.failed,
                                    progress.total));
                            break;
                        // Copy and move messages show only succeeded and total, without the failed
                        // count.
                        case COPY:
                            progressDialog.setMessage(context.getString(
                                    R.string.mv_copy_progress_message,
                                    progress.succeeded,
                                    progress.total));
                            break;
                        case MOVE:
                            progressDialog.setMessage(context.getString(
                                    R.string.mv_move_progress_message,
                                    progress.succeeded,
                                    progress.total));
                            break;
                        default:
                            throw new RuntimeException("Unhandled operationType: " + type);
                    }

                    //  Update progress
                    progressDialog.setProgress(progress.percentage);
                }
            }
        }
    }
}
