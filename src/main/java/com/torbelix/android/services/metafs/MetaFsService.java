/*
 * Runs vault file system operations inside an Android service. Each operation is described by a
 * descriptor whose type and argument Bundle come from the nested Proxy, which turns interface
 * calls into descriptors and passes them to sendDescriptor. handleOperation dispatches by type:
 * cancel, resume, pause, snapshot and batch act on the service itself, rekey calls the helper
 * named under "mfs", and every other type first opens that helper's MetaFileSystem. Each handler
 * reports through startOperation, updateOperation and finishOperation, often from file system
 * listeners that fire after the handler has returned. updateNotification and the three
 * notification id fields turn status changes of encrypt, decrypt, copy and download operations
 * into notifications. After a rename, delete or copy succeeds on a non-thumbnail vault, the same
 * call is repeated on the thumbnail vault before the operation finishes.
 */
package com.torbelix.android.services.metafs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.MetaFsDownload;
import com.torbelix.android.data.MetaFsLog;
import com.torbelix.android.data.MetaFsLogDataSource;
import com.torbelix.android.data.metafs.AMetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.callback.MetaFsBatchCallback;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.callback.MetaFsListCallback;
import com.torbelix.android.services.metafs.callback.MetaFsReadCallback;
import com.torbelix.android.services.metafs.callback.MetaFsResultCallback;
import com.torbelix.android.services.metafs.callback.MetaFsWriteCallback;
import com.torbelix.android.services.metafs.util.DownloadTask;
import com.torbelix.android.services.metafs.util.MetaFsRecentCount;
import com.torbelix.android.services.metafs.util.MultiPercentageTracker;
import com.torbelix.android.services.metafs.util.ThumbnailUtils;
import com.torbelix.android.util.MediaUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.ACancellableReadListener;
import com.torbelix.fs.IAsyncList;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.MetaVirtualFile;
import com.torbelix.fs.data.AVaultItem;
import com.torbelix.fs.data.StringValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the hooks MetaFsServiceBase calls: handleOperation does the work, while
 * updateNotification and shouldBroadcast decide how it is reported. The three id fields are shared
 * by every download operation, so downloads are grouped into a few summary notifications rather
 * than getting one notification each.
 */
public class MetaFsService extends MetaFsServiceBase {

    /**
     * Id of the single notification that sums up all running downloads. 0 means none exists, and
     * it is set back to 0 when its count reaches zero and the notification is cancelled.
     */
    private int runningDownloadsNotificationId;
    /**
     * Id of the notification that counts downloads which finished successfully. It is created
     * again when the id is 0 or when getNotification no longer finds it.
     */
    private int succeededDownloadsNotificationId;
    /**
     * Works like the succeeded id, but for failed downloads. decrementFailedNotification lowers
     * its count when a failed download is retried.
     */
    private int failedDownloadsNotificationId;

    /**
     * Entry point for callers. It returns a new Proxy bound to the given helper; the proxy's
     * methods build descriptors instead of doing the work directly. Every call returns a fresh
     * proxy, so setting a helper through Proxy.with on one proxy does not change any other.
     */
    public static IMetaFsService with(@NonNull Context context, @Nullable AMetaFsHelper helper) {
        return new Proxy(context, helper);
    }

    /**
     * Dispatches in two passes. The first switch handles types that need no file system and
     * returns at once. Any other type must name a helper under "mfs", or a RuntimeException is
     * thrown. REKEY is served from the helper alone, and every remaining type opens the helper's
     * file system before the second switch.
     */
    @Override
    protected void handleOperation(@NonNull MetaFsOperation operation) {
        MetaFsOperationDescriptor descriptor = operation.getDescriptor();
        MetaFsOperationDescriptor.Type type = descriptor.getType();
        Bundle args = descriptor.getArgs();

        switch (type) {
            case CANCEL:
                cancel(args, operation);
                return;
            case RESUME:
                resume(args, operation);
                return;
            case PAUSE:
                pause(args, operation);
                return;
            case SNAPSHOT:
                snapshot(args, operation);
                return;
            case BATCH:
                batch(args, operation);
                return;
        }

        // The helper is looked up only after the control types have returned, because their
        // descriptors do not have to name a helper.
        String mfsHelper = args.getString("mfs");
        if (mfsHelper == null)
            throw new RuntimeException("Operation " + type + " called without mfsHelper!");
        AMetaFsHelper helper = MetaFsHelpers.getHelper(mfsHelper);

        // helper.reKey does not require opening a metafs
        if (type == MetaFsOperationDescriptor.Type.REKEY) {
            reKey(helper, args, operation);
            return;
        }

        // The cast requires the registered helper to be a MetaFsHelper; any other AMetaFsHelper
        // subtype fails here with a ClassCastException. open receives this service as its Context.
        MetaFileSystem mfs = ((MetaFsHelper) helper).open(this);

        switch (type) {
            case LIST:
                list(mfs, args, operation);
                break;
            case ENCRYPT:
                encrypt(mfs, args, operation);
                break;
            case DECRYPT:
                decrypt(mfs, args, operation);
                break;
            case COPY:
                copy(mfs, args, operation);
                break;
            case DOWNLOAD:
                download(mfs, args, operation);
                break;

            case CREATE_FOLDER:
                createFolder(mfs, args, operation);
                break;
            case RENAME_FILE:
                renameFile(mfs, args, operation);
                break;
            case RENAME_FOLDER:
                renameFolder(mfs, args, operation);
                break;
            case DELETE_FILE:
                deleteFile(mfs, args, operation);
                break;
            case DELETE_FOLDER:
                deleteFolder(mfs, args, operation);
                break;
            case COPY_FILE:
                copyFile(mfs, args, operation);
                break;
            case WRITE_FILE:
                writeFile(mfs, args, operation);
                break;
            case READ_FILE:
                readFile(mfs, args, operation);
                break;
            case GET_FILE_METADATA:
                getFileMetadata(mfs, args, operation);
                break;

            // Control types and REKEY have already returned, so only a type missing from both
            // switches reaches this line, after the file system has already been opened.
            default:
                throw new IllegalArgumentException("Unhandled operation type: " + type);
        }
    }

    /**
     * Returns true for the four types that get notifications and false for all others. The
     * operation's current status is read as oldStatus and combined with newStatus to pick a
     * branch. A newStatus of AWAITING creates the notification, a current status of RUNNING
     * refreshes the progress, and anything else is treated as the finished state.
     */
    @Override
    protected boolean updateNotification(@NonNull MetaFsOperation operation,
                                         @NonNull MetaFsOperation.Status newStatus) {
        MetaFsNotification notification;
        MetaFsOperation.Status oldStatus = operation.getStatus();
        MetaFsOperationDescriptor descriptor = operation.getDescriptor();
        Bundle args = descriptor.getArgs();

        switch (descriptor.getType()) {
            case ENCRYPT:
            case DECRYPT:
                int runningStringId;
                if (descriptor.getType() == MetaFsOperationDescriptor.Type.ENCRYPT)
                    runningStringId = R.string.mv_notification_encrypt_progress;
                else
                    runningStringId = R.string.mv_notification_decrypt_progress;

                int completedPluralId;
                if (descriptor.getType() == MetaFsOperationDescriptor.Type.ENCRYPT)
                    completedPluralId = R.plurals.mv_notification_encrypt_finished;
                else
                    completedPluralId = R.plurals.mv_notification_decrypt_finished;

                // The new notification's id is stored on the operation so that the later branches
                // can fetch it with getNotification.
                if (newStatus == MetaFsOperation.Status.AWAITING) {
                    notification = createNotification();
                    operation.setNotificationId(notification.getId());
                    notification.setStartedAppearance();
                    // The text starts at 0 succeeded and 0 failed out of the number of files in
                    // "files", with a determinate bar running from 0 to 100.
                    int totalItems = args.getParcelableArrayList("files").size();
                    notification.getBuilder()
                            .setContentText(getString(runningStringId, 0, 0, totalItems))
                            .setProgress(100, 0, false);
                } else if (oldStatus == MetaFsOperation.Status.RUNNING) {
                    // For these types the progress object is a MetaFsMultiProgress. Its succeeded,
                    // failed and total fields fill the text, and its percentage drives the bar
                    // directly.
                    MetaFsMultiProgress multiProgress
                            = ((MetaFsMultiProgress) operation.getProgress());
                    notification = getNotification(operation.getNotificationId());
                    notification.getBuilder()
                            .setContentText(getString(runningStringId, multiProgress.succeeded,
                                    multiProgress.failed, multiProgress.total))
                            .setProgress(100, multiProgress.percentage, false);
                } else {
                    // The finished result is the list of processed file args. Its size is used
                    // both as the plural quantity and as the format argument, so 3 files picks the
                    // plural form for 3 and displays 3. The success look is used only when the
                    // current status is SUCCEEDED.
                    @SuppressWarnings("unchecked")
                    List<MetaFsFileArgs> outFiles = (List<MetaFsFileArgs>) operation.getResult();
                    notification = getNotification(operation.getNotificationId());
                    notification.setFinishedAppearance(oldStatus == MetaFsOperation.Status.SUCCEEDED);
                    // setProgress(0, 0, false) removes the progress bar from the finished
                    // notification.
                    notification.getBuilder()
                            .setContentText(getResources()
                                    .getQuantityString(completedPluralId, outFiles.size(),
                                            outFiles.size()))
                            .setProgress(0, 0, false);

                    Intent notificationIntent = new Intent(MetaFsService.this, MediaVaultActivity.class);
                    if (descriptor.getType() == MetaFsOperationDescriptor.Type.DECRYPT) {
                        // Builds each output path the same way decrypt names its targets. A source
                        // of /vault/a/pic.jpg with destPath /sdcard/Out gives /sdcard/Out/pic.jpg.
                        String[] decryptedPaths = new String[outFiles.size()];
                        for (int i = 0; i < decryptedPaths.length; i++) {
                            MetaFsFileArgs outFile = outFiles.get(i);
                            decryptedPaths[i] = new File(outFile.getDestPath(),
                                    new File(outFile.getPath()).getName()).getPath();
                        }
                        // Only decrypt attaches the output paths. The encrypt notification opens
                        // the vault activity with no extras.
                        notificationIntent.putExtra("MVA.Decrypted.Files", decryptedPaths);
                    }
                    setNotificationVaultIntent(notification, notificationIntent);
                }

                showNotification(notification);
                break;

            case COPY:
                // The move flag only swaps the copy strings for the move strings. The three status
                // branches below otherwise follow the encrypt and decrypt case.
                boolean move = descriptor.getArgs().getBoolean("move");

                int runningStringId2;
                if (move)
                    runningStringId2 = R.string.mv_notification_move_progress;
                else
                    runningStringId2 = R.string.mv_notification_copy_progress;

                int completedPluralId2;
                if (move)
                    completedPluralId2 = R.plurals.mv_notification_move_finished;
                else
                    completedPluralId2 = R.plurals.mv_notification_copy_finished;

                if (newStatus == MetaFsOperation.Status.AWAITING) {
                    notification = createNotification();
                    operation.setNotificationId(notification.getId());
                    notification.setStartedAppearance();
                    int totalItems = args.getParcelableArrayList("files").size();
                    notification.getBuilder()
                            .setContentText(getString(runningStringId2, 0, 0, totalItems))
                            .setProgress(100, 0, false);
                } else if (oldStatus == MetaFsOperation.Status.RUNNING) {
                    MetaFsMultiProgress multiProgress
                            = ((MetaFsMultiProgress) operation.getProgress());
                    notification = getNotification(operation.getNotificationId());
                    notification.getBuilder()
                            .setContentText(getString(runningStringId2, multiProgress.succeeded,
                                    multiProgress.failed, multiProgress.total))
                            .setProgress(100, multiProgress.percentage, false);
                } else {
                    @SuppressWarnings("unchecked")
                    List<MetaFsFileArgs> outFiles = (List<MetaFsFileArgs>) operation.getResult();
                    notification = getNotification(operation.getNotificationId());
                    notification.setFinishedAppearance(oldStatus == MetaFsOperation.Status.SUCCEEDED);
                    notification.getBuilder()
                            .setContentText(getResources()
                                    .getQuantityString(completedPluralId2, outFiles.size(),
                                            outFiles.size()))
                            .setProgress(0, 0, false);

                    Intent notificationIntent = new Intent(MetaFsService.this, MediaVaultActivity.class);
                    // Tapping the finished copy notification opens the vault at the descriptor's
                    // destFolder, not at each file's own destPath.
                    notificationIntent.putExtra("MVA.StartPath",
                            descriptor.getArgs().getString("destFolder"));
                    setNotificationVaultIntent(notification, notificationIntent);
                }

                showNotification(notification);
                break;

            case DOWNLOAD:
                // The running-downloads notification is updated on every download transition. The
                // finished notifications below are touched only when the current status is
                // SUCCEEDED or FAILED.
                updateRunningDownloadsNotification(operation, newStatus);

                if (oldStatus == MetaFsOperation.Status.SUCCEEDED || oldStatus == MetaFsOperation.Status.FAILED) {
                    boolean succeeded = oldStatus == MetaFsOperation.Status.SUCCEEDED;

                    if (succeeded) {
                        // The assignment sits inside the condition. When the stored id is nonzero
                        // and still resolves, that notification is reused; otherwise a new one is
                        // created and its id saved.
                        if (succeededDownloadsNotificationId == 0 ||
                                (notification = getNotification(succeededDownloadsNotificationId)) == null) {
                            notification = createNotification();
                            notification.setFinishedAppearance(true);
                            setDownloadNotificationIntent(notification);
                            succeededDownloadsNotificationId = notification.getId();
                        }
                    } else {
                        if (failedDownloadsNotificationId == 0 ||
                                (notification = getNotification(failedDownloadsNotificationId)) == null) {
                            notification = createNotification();
                            notification.setFinishedAppearance(false);
                            setDownloadNotificationIntent(notification);
                            failedDownloadsNotificationId = notification.getId();
                        }
                    }

                    // The operation is pointed at the shared finished notification instead of a
                    // notification of its own.
                    operation.setNotificationId(notification.getId());
                    // incrementNumber returns the new count, which sets both the plural choice and
                    // the shown number; a third success reads as 3 succeeded downloads.
                    int cnt = notification.incrementNumber();
                    notification.getBuilder()
                            .setContentText(getResources()
                                    .getQuantityString(
                                            succeeded ?
                                                    R.plurals.mv_notification_download_succeeded :
                                                    R.plurals.mv_notification_download_failed,
                                            cnt,
                                            cnt
                                    ));
                    showNotification(notification);
                }
                // Returns here, so the showNotification after the switch is never reached for
                // downloads. They were already shown by the helper call above and inside this
                // branch.
                return true;

            default:
                return false;
        }
        return true;
    }

    /**
     * Lowers the failed-downloads count by one; download calls it when a failed download is
     * retried. With a count of 2 the text drops to 1. At 0 the notification is cancelled and its
     * id cleared, so the next failure creates a fresh one. Nothing happens when no failed
     * notification exists.
     */
    public void decrementFailedNotification() {
        if (failedDownloadsNotificationId == 0) return;
        MetaFsNotification notification = getNotification(failedDownloadsNotificationId);
        if (notification == null) return;

        int cnt = notification.decrementNumber();
        if (cnt == 0) {
            cancelNotification(notification);
            failedDownloadsNotificationId = 0;
        } else {
            notification.getBuilder()
                    .setContentText(getResources()
                            .getQuantityString(R.plurals.mv_notification_download_failed, cnt, cnt));
            showNotification(notification);
        }
    }

    /**
     * Keeps one notification for all running downloads. Its number counts the downloads, and its
     * MultiPercentageTracker holds each download's percentage, keyed by operation id, together
     * with the "totalSize" that download writes into args. The count rises when the current status
     * is RUNNING and newStatus differs, and it falls on every other call that gets past the early
     * returns.
     */
    private void updateRunningDownloadsNotification(@NonNull MetaFsOperation operation, @NonNull
            MetaFsOperation.Status newStatus) {

        // DOWNLOAD -> CANCELLED -> PAUSED
        if (operation.getStatus() == MetaFsOperation.Status.CANCELLED &&
                newStatus == MetaFsOperation.Status.PAUSED) return;

        // DOWNLOAD -> PAUSED -> PAUSED
        if (operation.getStatus() == MetaFsOperation.Status.PAUSED &&
                newStatus == MetaFsOperation.Status.PAUSED) return;

        boolean show = false;
        MetaFsNotification notification;

        // Creates the shared notification and its tracker on first use. It does the same when the
        // stored id no longer resolves.
        if (runningDownloadsNotificationId == 0 ||
                (notification = getNotification(runningDownloadsNotificationId)) == null) {
            notification = createNotification();
            notification.setStartedAppearance();
            MultiPercentageTracker<Long> tracker = new MultiPercentageTracker<>();
            notification.setMultiPercentageTracker(tracker);
            setDownloadNotificationIntent(notification);
            runningDownloadsNotificationId = notification.getId();
        }

        // Stays 0 until the download's onSizeEstablished hook has written a size, because
        // Bundle.getLong defaults to 0.
        long size = operation.getDescriptor().getArgs().getLong("totalSize");

        if (operation.getStatus() == MetaFsOperation.Status.RUNNING) {
            if (newStatus != MetaFsOperation.Status.RUNNING) {
                // This is where the operation takes on the shared notification id and is added to
                // the count.
                operation.setNotificationId(notification.getId());
                notification.incrementNumber();
                show = true;
            }

            if (newStatus != MetaFsOperation.Status.AWAITING) { // after start
                // The progress is the Integer that download's onUpdated hook passes to
                // updateOperation. A null or non-positive value is recorded as 0.
                Integer progress = (Integer) operation.getProgress();
                if (progress == null || progress <= 0) {
                    progress = 0;
                }

                // A true result from set, or the count change above, triggers a refresh.
                if (notification.getMultiPercentageTracker().set(operation.getId(), progress, size) || show) {
                    show = true;
                }
            }
        } else {
            // Outside RUNNING, the download is recorded at 100 percent before it is removed from
            // the count. With 1 running download the count drops to 0 and the notification is
            // cancelled.
            notification.getMultiPercentageTracker().set(operation.getId(), 100, size);
            int cnt = notification.decrementNumber();
            if (cnt == 0) { // if last running, cancel notification
                cancelNotification(notification);
                runningDownloadsNotificationId = 0;
            } else {
                show = true;
            }
        }

        if (show) {
            // The count is both the plural quantity and the format argument, and the bar shows the
            // tracker's combined percentage.
            notification.getBuilder()
                    .setContentText(getResources()
                            .getQuantityString(R.plurals.mv_notification_download_running,
                                    notification.getNumber(),
                                    notification.getNumber()))
                    .setProgress(100, notification.getMultiPercentageTracker().getPercentage(), false);
            showNotification(notification);
        }
    }

    /**
     * Points a download notification at the vault activity in download-manager-only mode. The
     * running, succeeded and failed notifications all use it.
     */
    private void setDownloadNotificationIntent(@NonNull MetaFsNotification notification) {
        Intent notificationIntent = new Intent(MetaFsService.this, MediaVaultActivity.class);
        notificationIntent.putExtra("MVA.Download.Manager.Only", true);
        setNotificationVaultIntent(notification, notificationIntent);
    }

    /**
     * Builds the tap action: TaskStackBuilder places the activity's declared parent stack under
     * the start intent. The notification id serves as the request code, so each notification keeps
     * its own PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one that
     * has the same code.
     */
    private void setNotificationVaultIntent(@NonNull MetaFsNotification notification,
                                            @NonNull Intent startIntent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MediaVaultActivity.class);
        stackBuilder.addNextIntent(startIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(notification.getId(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.getBuilder().setContentIntent(resultPendingIntent);
    }

    /**
     * Selects exactly the types that updateNotification handles.
     */
    @Override
    protected boolean shouldBroadcast(@NonNull MetaFsOperation operation) {
        switch (operation.getDescriptor().getType()) {
            case ENCRYPT:
            case DECRYPT:
            case COPY:
            case DOWNLOAD:
                return true;

            default:
                return false;
        }
    }



    //region Handle operations locally
    //------------------------------------------------------------------------------------------------

    private void cancel(@NonNull Bundle args, @NonNull MetaFsOperation operation) {
        // Cancel, resume and pause each run a full start and finish cycle of their own with code
        // 0, whatever happens to the target operation named by "targetOperationId".
        startOperation(operation);
        cancelOperation(args.getLong("targetOperationId"));
        finishOperation(operation, 0);
    }

    private void resume(@NonNull Bundle args, @NonNull MetaFsOperation operation) {
        startOperation(operation);
        resumeOperation(args.getLong("targetOperationId"));
        finishOperation(operation, 0);
    }

    private void pause(@NonNull Bundle args, @NonNull MetaFsOperation operation) {
        startOperation(operation);
        pauseOperation(args.getLong("targetOperationId"));
        finishOperation(operation, 0);
    }

    /**
     * The base class snapshot becomes the result, which reaches the callback passed to
     * Proxy.snapshot.
     */
    private void snapshot(@NonNull Bundle args, @NonNull MetaFsOperation operation) {
        startOperation(operation);
        finishOperation(operation, 0, getSnapshot());
    }

    /**
     * Re-keying goes through the helper alone, so no file system is opened for it.
     */
    private void reKey(@NonNull AMetaFsHelper helper, @NonNull Bundle args, @NonNull MetaFsOperation operation) {
        startOperation(operation);
        helper.reKey(args.getString("oldKey"), args.getString("newKey"));
        finishOperation(operation, 0);
    }

    /**
     * The batch callback receives a LocalMetaFsService with no helper, so its calls are fed
     * straight into this service's handleIntent. The code returned by doBatch becomes the batch
     * operation's result.
     */
    private void batch(@NonNull Bundle args, @NonNull MetaFsOperation operation) {
        startOperation(operation);
        MetaFsBatchCallback callback = (MetaFsBatchCallback) operation.getCallback();
        int errorCode = callback.doBatch(new LocalMetaFsService(this, null));
        finishOperation(operation, errorCode);
    }



    //
    // Handle Locally => simple methods
    //

    private void list(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull MetaFsOperation operation) {
        // Streams the entries of a folder into the list callback. Without a callback the operation
        // is still started, then finished with ERR_CANNOT_RETRY.
        MetaFsListCallback callback = (MetaFsListCallback) operation.getCallback();

        startOperation(operation);

        if (callback == null) {
            finishOperation(operation, MetaFsHelper.ERR_CANNOT_RETRY);
            return;
        }

        // Adapts the file system's listing interface to the callback. An exception thrown by the
        // callback for any entry finishes the operation with ERR_EXCEPTION.
        IAsyncList list = new IAsyncList() {
            @Override
            public void onNewEntry(AVaultItem item) {
                try {
                    callback.onNewEntry(item);
                } catch (Exception e) {
                    onDone(MetaFsHelper.ERR_EXCEPTION);
                }
            }

            @Override
            public void onDone(int errorCode) {
                finishOperation(operation, errorCode);
            }
        };

        String folder = args.getString("folder");
        // A nonzero return is reported through the same onDone. On 0, completion is left to the
        // listing's own callbacks. A null "folder" is passed through unchanged.
        int errorCode = mfs.listContent(folder, list);

        if (errorCode != 0) {
            list.onDone(errorCode);
        }
    }

    /**
     * Encrypts several files under one operation. The MultiCancellableProgress is installed as the
     * operation's cancellable and given the whole list before any per-file progress is created.
     * Each file is then pushed with no duplicate suffix to start with.
     */
    private void encrypt(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull MetaFsOperation operation) {

        ArrayList<MetaFsFileArgs> files = args.getParcelableArrayList("files");
        MultiCancellableProgress multiProgress = new MultiCancellableProgress(operation);
        operation.setCancellable(multiProgress);
        multiProgress.init(files);

        for (MetaFsFileArgs fileArgs : files) {
            encrypt(mfs, multiProgress.createCancellableProgress(fileArgs), fileArgs, 0);
        }
    }

    /**
     * Pushes one file into the vault under file.getDestPath(). A dupFileIdx of 0 keeps the source
     * name; a higher index inserts " (n)" between the two parts returned by splitFileName. If the
     * split gives "photo" and ".jpg", index 2 yields "photo (2).jpg".
     */
    private void encrypt(@NonNull MetaFileSystem mfs, @NonNull ACancellableProgress wrappedProgress,
                         @NonNull MetaFsFileArgs file, int dupFileIdx) {
        String srcFileName = file.getPath();
        String srcFileOnlyName = new File(srcFileName).getName();
        String destFileOnlyName;
        if (dupFileIdx == 0) {
            destFileOnlyName = srcFileOnlyName;
        } else {
            String[] parts = TentaUtils.splitFileName(srcFileOnlyName);
            destFileOnlyName = String.format("%s (%d)%s", parts[0], dupFileIdx, parts[1]);
        }
        String destFileName = new File(file.getDestPath(), destFileOnlyName).getPath();

        int errorCode = mfs.ffPushFile(srcFileName, destFileName, false, new ACancellableProgress() {

            // Keeps the source length reported by onStart so the recent-files log can record it on
            // success.
            private long length;

            @Override
            public void onStart(String fileName, int totalLength) {
                wrappedProgress.onStart(fileName, totalLength);
                this.length = totalLength;
            }

            @Override
            public void onProgress(float progress) {
                wrappedProgress.onProgress(progress);
            }

            @Override
            public void onDone(int errorCode) {
                // On -101 the push is repeated with the next index, and wrappedProgress is not
                // finished. The same per-file progress keeps running until a push ends with any
                // other code.
                if(errorCode == -101) {
                    encrypt(mfs, wrappedProgress, file, dupFileIdx+1);
                }
                else {
                    wrappedProgress.onDone(errorCode);

                    // Only a successful push counts a recent encrypt and logs the vault path with
                    // its length. It also encrypts a thumbnail when MediaUtils reports the file
                    // type as having one.
                    if (errorCode == 0) {
                        MetaFsRecentCount.addEncrypts(MetaFsService.this, 1);
                        logRecentFileInDb(destFileName, false, length, errorCode);
                        if (MediaUtils.hasThumbnail(srcFileOnlyName)) {
                            ThumbnailUtils.encryptThumbnail(MetaFsService.this, srcFileName, destFileName);
                        }
                    }
                }
            }
        });

        // A push that fails immediately is reported through the same per-file progress, so that
        // progress still receives a done code.
        if (errorCode != 0) {
            wrappedProgress.onDone(errorCode);
        }
    }

    /**
     * Writes one RECENT log row with id 0, the bare file name, the full path, the local flag, the
     * size and the status mapped from errorCode. Each call creates a new DBContext.
     */
    private void logRecentFileInDb(@NonNull String fileName, boolean local, long fileSize,
                                   int errorCode) {
        DBContext dbContext = new DBContext(this, null);
        String fileOnlyName = new File(fileName).getName();
        MetaFsLog log = new MetaFsLog(0, fileOnlyName, fileName, local, fileSize,
                MetaFsOperation.Status.getForErrorCode(errorCode), MetaFsLog.MetaFsLogOpType.RECENT);
        ATentaDataSource.insertData(dbContext, log);
    }

    /**
     * Pulls each file out of the vault into its destPath under its original name. Any nonzero
     * return from ffPopFile is reported to the multi progress as ERR_FAILED_RESULT, not as the
     * returned code.
     */
    private void decrypt(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull MetaFsOperation operation) {

        ArrayList<MetaFsFileArgs> files = args.getParcelableArrayList("files");
        MultiCancellableProgress multiProgress = new MultiCancellableProgress(operation);
        operation.setCancellable(multiProgress);
        multiProgress.init(files);

        for (MetaFsFileArgs fileArgs : files) {
            File file = new File(fileArgs.getPath());
            String destFileName = new File(fileArgs.getDestPath(), file.getName()).getPath();
            boolean result = mfs.ffPopFile(fileArgs.getPath(), destFileName, true,
                    multiProgress.createCancellableProgress(fileArgs)) == 0;

            if (!result) {
                multiProgress.onFileFinished(fileArgs, MetaFsHelper.ERR_FAILED_RESULT);
            }
        }
    }

    /**
     * Copies or moves several files under one operation. move, destExternal and overwritePolicy
     * apply to every file, while each file's destination comes from its own destPath. The
     * descriptor's destFolder is used only by the finished notification.
     */
    private void copy(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull MetaFsOperation operation) {

        ArrayList<MetaFsFileArgs> files = args.getParcelableArrayList("files");
        boolean move = args.getBoolean("move");
        boolean destExternal = args.getBoolean("destExternal");
        int overwritePolicy = args.getInt("overwritePolicy");

        MultiCancellableProgress multiProgress = new MultiCancellableProgress(operation);
        operation.setCancellable(multiProgress);
        multiProgress.init(files);

        for (MetaFsFileArgs fileArgs : files) {
            ACancellableProgress cancellableProgress = multiProgress.createCancellableProgress(fileArgs);
            copyFile(mfs, fileArgs.getPath(), move, fileArgs.getDestPath(), destExternal,
                    overwritePolicy, cancellableProgress);
        }
    }

    /**
     * Runs one download as a DownloadTask. A "data" parcel is present when resuming a saved
     * download; it supplies the log row, the total size, the validator and the bytes already
     * saved, which are taken from the log's file size. Without it, the sizes start at 0 and the
     * validator and log at null.
     */
    @SuppressWarnings("ConstantConditions")
    private void download(@NonNull final MetaFileSystem mfs, @NonNull final Bundle args, @NonNull final MetaFsOperation operation) {
        MetaFsLog log = null;
        MetaFsDownload download;

        long totalSize = 0;
        long downloadedSize = 0;
        String validator = null;

        if ((download = args.getParcelable("data")) != null) {
            // The parcel is read once and then removed from args.
            args.remove("data");
            log = download.getLog();
            totalSize = download.getTotalSize();
            downloadedSize = log.getFileSize();
            validator = download.getValidator();
        }

        // The task's hooks write its state back into args, so "totalSize", "logId",
        // "downloadedSize" and "destFile" always hold the latest values. The running-downloads
        // notification reads "totalSize" from there.
        DownloadTask downloadTask = new DownloadTask(this, mfs, operation.getStatus(),
                args.getString("url"), args.getString("destFile"), args.getBoolean("local"),
                args.getInt("zoneId"), args.getString("cookie"), args.getString("origin"),
                totalSize, downloadedSize, validator, log) {
            @Override
            protected void onInit(@NonNull ACancellable cancellable,
                                  @NonNull MetaFsOperationController controller) {
                operation.setCancellable(cancellable);
                operation.setController(controller);
            }

            @Override
            protected MetaFsOperation.Status onStarted() {
                startOperation(operation);
                // The task receives the status the operation holds after startOperation, and
                // onFinished below likewise returns the status after finishOperation.
                return operation.getStatus();
            }

            @Override
            protected void onSizeEstablished(long size) {
                args.putLong("totalSize", size);
            }

            @Override
            protected void onLoggedInDb(int logId) {
                args.putInt("logId", logId);
            }

            @Override
            protected void onUpdated(int progressPct, long size) {
                updateOperation(operation, progressPct);
                args.putLong("downloadedSize", size);
            }

            @Override
            protected MetaFsOperation.Status onFinished(int errorCode) {
                finishOperation(operation, errorCode);
                return operation.getStatus();
            }

            @Override
            protected void onDestFileUpdated(@NonNull String newDestFileName) {
                args.putString("destFile", newDestFileName);
            }
        };
        // run() is called directly. The failed-notification decrement happens only after it
        // returns, and only when the descriptor was built with retryingFailed set.
        downloadTask.run();

        if (args.getBoolean("retryingFailed", false)) {
            decrementFailedNotification();
        }
    }

    //
    // Handle Locally => ACancellable methods
    //

    private void createFolder(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull MetaFsOperation operation) {

        // The path is split into name and parent, so "/docs/new" creates "new" inside "/docs".
        // Completion arrives through the cancellable, and a nonzero return is reported through it
        // at once.
        File fFolder = new File(args.getString("folder"));
        ACancellable cancellable = new ACancellable() {
            @Override
            public void onDone(int errorCode) {
                finishOperation(operation, errorCode);
            }
        };
        operation.setCancellable(cancellable);
        startOperation(operation);

        int errorCode = mfs.createFolder(fFolder.getName(), fFolder.getParent(), true, cancellable);
        if (errorCode != 0) {
            cancellable.onDone(errorCode);
        }
    }


    /**
     * Opens the file with flag 4, then renames it through the opened handle. The rename is posted
     * to the main looper, so renameFileAfterOpen runs on the main thread whichever thread delivers
     * onDone.
     */
    private void renameFile(@NonNull final MetaFileSystem mfs, @NonNull final Bundle args, @NonNull final MetaFsOperation operation) {

        openFile(mfs, args.getString("file"), 4, operation,
                new CancellableOpenListener(operation) {
                    @Override
                    public void onDone(@NonNull final MetaVirtualFile mvFile) {
                        // make sure it's called in service main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                renameFileAfterOpen(mfs, args, operation, mvFile);
                            }
                        });
                    }
                });
    }

    /**
     * The handle is closed straight after the rename, before the result is checked. On failure, or
     * when this file system is the thumbnail vault, the operation finishes at once. Otherwise the
     * same rename is repeated on the thumbnail vault through a new proxy, whose own code is
     * ignored so the result stays that of the main rename. The repeated call runs through this
     * same code with the thumbnail helper, and the isThumbsMfs check keeps it from repeating
     * again.
     */
    private void renameFileAfterOpen(@NonNull final MetaFileSystem mfs, @NonNull final Bundle args, @NonNull final MetaFsOperation operation, @NonNull final MetaVirtualFile mvFile) {
        String oldFilePath = args.getString("file");
        String newFileOnlyName = args.getString("newName");

        final int errorCode = mvFile.rename(newFileOnlyName);
        mvFile.close(null);
        if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(mfs)) {
            finishOperation(operation, errorCode);
            return;
        }

        IMetaFsService mfService = MetaFsService.with(MetaFsService.this, MetaFsHelpers.VAULT_THUMBS);
        mfService.renameFile(oldFilePath, newFileOnlyName, new MetaFsCallback() {
            @Override
            public void onDone(int ignored) {
                finishOperation(operation, errorCode);
            }
        });
    }

    /**
     * Follows the same pattern as renaming a file, except the folder path is renamed directly with
     * no open step. The cancellable repeats the rename on the thumbnail vault after a success.
     */
    private void renameFolder(final @NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull final MetaFsOperation operation) {
        final String folder = args.getString("folder");
        final String newName = args.getString("newName");

        ACancellable cancellable = new ACancellable() {
            @Override
            public void onDone(final int errorCode) {
                if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(mfs)) {
                    finishOperation(operation, errorCode);
                    return;
                }

                IMetaFsService mfService = MetaFsService.with(MetaFsService.this, MetaFsHelpers.VAULT_THUMBS);
                mfService.renameFolder(folder, newName, new MetaFsCallback() {
                    @Override
                    public void onDone(int ignored) {
                        finishOperation(operation, errorCode);
                    }
                });
            }
        };
        operation.setCancellable(cancellable);

        startOperation(operation);
        // A nonzero return is passed to the cancellable immediately.
        int errorCode = mfs.renameFolder(folder, newName, cancellable);
        if (errorCode != 0) {
            cancellable.onDone(errorCode);
        }
    }

    /**
     * Deletes a vault file. startOperation runs only when the file system calls onStart, and
     * progress is forwarded to updateOperation. After a success the cancellable repeats the delete
     * on the thumbnail vault.
     */
    private void deleteFile(final @NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull final MetaFsOperation operation) {
        final String file = args.getString("file");

        ACancellableProgress cancellable = new ACancellableProgress() {
            @Override
            public void onStart(String s, int i) {
                startOperation(operation);
            }

            @Override
            public void onProgress(float progress) {
                updateOperation(operation, progress);
            }

            @Override
            public void onDone(final int errorCode) {
                if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(mfs)) {
                    finishOperation(operation, errorCode);
                    return;
                }

                IMetaFsService mfService = MetaFsService.with(MetaFsService.this, MetaFsHelpers.VAULT_THUMBS);
                mfService.deleteFile(file, new MetaFsCallback() {
                    @Override
                    public void onDone(int ignored) {
                        finishOperation(operation, errorCode);
                    }
                });

            }
        };
        operation.setCancellable(cancellable);

        // Only -201 leaves completion to the cancellable. Any other return finishes with
        // ERR_FAILED_RESULT in place of the returned code.
        if (mfs.deleteFile(file, cancellable) != -201) {
            cancellable.onDone(MetaFsHelper.ERR_FAILED_RESULT);
        }
    }

    /**
     * Deletes a vault folder with the same start, progress and thumbnail handling as deleteFile. A
     * false return from deleteFolder finishes with ERR_FAILED_RESULT.
     */
    private void deleteFolder(final @NonNull MetaFileSystem mfs, @NonNull final Bundle args, @NonNull final MetaFsOperation operation) {
        final String folder = args.getString("folder");

        ACancellableProgress cancellable = new ACancellableProgress() {
            @Override
            public void onStart(String s, int i) {
                startOperation(operation);
            }

            @Override
            public void onProgress(float progress) {
                updateOperation(operation, progress);
            }

            @Override
            public void onDone(final int errorCode) {
                if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(mfs)) {
                    finishOperation(operation, errorCode);
                    return;
                }

                IMetaFsService mfService = MetaFsService.with(MetaFsService.this, MetaFsHelpers.VAULT_THUMBS);
                mfService.deleteFolder(folder, new MetaFsCallback() {
                    @Override
                    public void onDone(int ignored) {
                        finishOperation(operation, errorCode);
                    }
                });
            }
        };
        operation.setCancellable(cancellable);

        if (!mfs.deleteFolder(folder, cancellable)) {
            cancellable.onDone(MetaFsHelper.ERR_FAILED_RESULT);
        }
    }

    /**
     * Single-file copy or move. It wraps the operation in a progress whose onStart, onProgress and
     * onDone drive start, update and finish, then delegates to the shared copyFile below.
     */
    private void copyFile(@NonNull final MetaFileSystem mfs, @NonNull final Bundle args, @NonNull final MetaFsOperation operation) {

        ACancellableProgress cancellable = new ACancellableProgress() {
            @Override
            public void onStart(String s, int i) {
                startOperation(operation);
            }

            @Override
            public void onProgress(float progress) {
                updateOperation(operation, progress);
            }

            @Override
            public void onDone(int errorCode) {
                finishOperation(operation, errorCode);
            }
        };
        operation.setCancellable(cancellable);

        copyFile(mfs, args.getString("file"), args.getBoolean("move"), args.getString("destFolder"),
                args.getBoolean("destExternal"), args.getInt("overwritePolicy"), cancellable);
    }

    /**
     * Shared by the single-file operation and the multi-file copy. The inner progress forwards
     * start and progress unchanged. On success it updates the records before finishing: an
     * external destination gets a recent log row with size 0, and an internal move renames the
     * source's log entry to the new path.
     */
    private void copyFile(@NonNull final MetaFileSystem mfs, @NonNull final String sourceFile,
                          final boolean move, @NonNull final String destFolder,
                          final boolean destExternal, final int overwritePolicy, @NonNull
                          final ACancellableProgress wrappedCancellable) {
        ACancellableProgress cancellable = new ACancellableProgress() {
            @Override
            public void onStart(String s, int i) {
                wrappedCancellable.onStart(s, i);
            }

            @Override
            public void onProgress(float progress) {
                wrappedCancellable.onProgress(progress);
            }

            @Override
            public void onDone(final int errorCode) {
                if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(mfs)) {
                    wrappedCancellable.onDone(errorCode);
                    return;
                }

                // The destination is destFolder plus the source's bare name, so /a/b.jpg copied
                // into /c gives /c/b.jpg.
                String sourceOnlyName = new File(sourceFile).getName();
                String destFile = new File(destFolder, sourceOnlyName).getPath();

                if (destExternal) {
                    logRecentFileInDb(destFile, true, /* don't care */0, errorCode);
                } else if (move) {
                    DBContext dbContext = new DBContext(MetaFsService.this, null);
                    MetaFsLogDataSource.renameLogFile(dbContext, false,
                            sourceFile, destFile, sourceOnlyName);
                }

                // Thumbnail follow-up: an external move deletes the source's thumbnail, an
                // external copy does nothing, and an internal copy or move is repeated on the
                // thumbnail vault with the same arguments. wrappedCancellable finishes only after
                // that call reports back, and always with the main code.
                if (destExternal) {
                    if (move) {
                        IMetaFsService mfService = MetaFsService.with(MetaFsService.this, MetaFsHelpers.VAULT_THUMBS);
                        mfService.deleteFile(sourceFile, new MetaFsCallback() {
                            @Override
                            public void onDone(int ignored) {
                                wrappedCancellable.onDone(errorCode);
                            }
                        });
                    } else {
                        wrappedCancellable.onDone(errorCode);
                    }
                } else {
                    IMetaFsService mfService = MetaFsService.with(MetaFsService.this, MetaFsHelpers.VAULT_THUMBS);
                    mfService.copyFile(sourceFile, move, destFolder, destExternal, overwritePolicy, new MetaFsCallback() {
                        @Override
                        public void onDone(int ignored) {
                            wrappedCancellable.onDone(errorCode);
                        }
                    });
                }

            }
        };

        int errorCode;
        if (move) {
            errorCode = mfs.moveFile(sourceFile, destFolder, destExternal, overwritePolicy, cancellable);
        } else {
            errorCode = mfs.copyFile(sourceFile, destFolder, destExternal, overwritePolicy, cancellable);
        }

        // A nonzero return from moveFile or copyFile goes through the same onDone, so a failure
        // before starting also reaches wrappedCancellable.
        if (errorCode != 0) {
            cancellable.onDone(errorCode);
        }
    }

    /**
     * Writes data supplied by the callback into a vault file. Without a callback the operation is
     * started, then finished with ERR_CANNOT_RETRY.
     */
    private void writeFile(@NonNull final MetaFileSystem mfs, @NonNull Bundle args, @NonNull final MetaFsOperation operation) {
        final MetaFsWriteCallback callback = (MetaFsWriteCallback) operation.getCallback();
        if (callback == null) {
            startOperation(operation);
            finishOperation(operation, MetaFsHelper.ERR_CANNOT_RETRY);
            return;
        }

        // The open flags are 3 when truncateExisting is set and 5 otherwise.
        int mode = args.getBoolean("truncateExisting") ? 3 : 5;

        openFile(mfs, args.getString("file"), mode, operation,
                new CancellableOpenListener(operation) {
                    @Override
                    public void onDone(@NonNull MetaVirtualFile mvFile) {
                        // Once the file is open, this progress replaces the open listener as the
                        // operation's cancellable, so cancellation reaches the write. Its onDone
                        // finishes the operation.
                        ACancellableProgress cancellable = new ACancellableProgress() {
                            @Override
                            public void onStart(String s, int i) {
                            }

                            @Override
                            public void onProgress(float progress) {
                                updateOperation(operation, progress);
                            }

                            @Override
                            public void onDone(int errorCode) {
                                finishOperation(operation, errorCode);
                            }
                        };
                        operation.setCancellable(cancellable);

                        byte[] data;
                        try {
                            // An exception from getData finishes the operation with ERR_EXCEPTION
                            // before anything is written.
                            data = callback.getData();
                        } catch (Exception e) {
                            finishOperation(operation, MetaFsHelper.ERR_EXCEPTION);
                            return;
                        }
                        // The whole buffer is written from offset 0 and the handle closed straight
                        // after. A nonzero code finishes the operation here, while 0 leaves the
                        // finish to the cancellable's onDone.
                        final int errorCode = mvFile.write(0, data, cancellable);
                        mvFile.close(null);
                        if (errorCode != 0) {
                            finishOperation(operation, errorCode);
                        }
                    }
                });
    }

    /**
     * Streams a vault file into the read callback, opened with flag 4. A missing callback is
     * handled the same way as in writeFile.
     */
    private void readFile(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull final MetaFsOperation operation) {
        final MetaFsReadCallback callback = (MetaFsReadCallback) operation.getCallback();
        if (callback == null) {
            startOperation(operation);
            finishOperation(operation, MetaFsHelper.ERR_CANNOT_RETRY);
            return;
        }

        openFile(mfs, args.getString("file"), 4, operation,
                new CancellableOpenListener(operation) {
                    @Override
                    public void onDone(@NonNull MetaVirtualFile mvFile) {
                        // Exceptions from the callback's onStart or onData become ERR_EXCEPTION
                        // through this listener's own onDone.
                        ACancellableReadListener cancellableReadListener = new ACancellableReadListener() {
                            @Override
                            public void onStart(String fileName, int dataLength) {
                                try {
                                    callback.onStart(dataLength);
                                } catch (Exception e) {
                                    onDone(MetaFsHelper.ERR_EXCEPTION);
                                }
                            }

                            @Override
                            public void onData(@NonNull byte[] data) {
                                try {
                                    callback.onData(data);
                                } catch (Exception e) {
                                    onDone(MetaFsHelper.ERR_EXCEPTION);
                                }
                            }

                            @Override
                            public void onProgress(float progress) {
                                updateOperation(operation, progress);
                            }

                            @Override
                            public void onDone(int errorCode) {
                                finishOperation(operation, errorCode);
                            }
                        };
                        operation.setCancellable(cancellableReadListener);

                        // Reads the whole file, from offset 0 to its length, then closes it. A
                        // nonzero code finishes the operation here.
                        final int errorCode = mvFile.read(0, mvFile.getLength(),
                                cancellableReadListener);
                        mvFile.close(null);
                        if (errorCode != 0) {
                            finishOperation(operation, errorCode);
                        }
                    }
                });
    }

    /**
     * Reads one named parameter synchronously. The value becomes the result only on code 0; on any
     * other code the result is null.
     */
    private void getFileMetadata(@NonNull MetaFileSystem mfs, @NonNull Bundle args, @NonNull MetaFsOperation operation) {
        startOperation(operation);

        StringValue value = new StringValue();
        int errorCode = mfs.getFileParam(args.getString("file"), args.getString("key"), value);
        finishOperation(operation, errorCode, errorCode == 0 ? value.getValue() : null);
    }

    /**
     * Common open step: the path is made absolute, the listener is installed as the cancellable
     * and the operation is started, all before ffOpenFile. Only -201 leaves the outcome to the
     * listener; any other code goes to listener.onDone with a null file.
     */
    private void openFile(@NonNull MetaFileSystem mfs, @NonNull String path, int openFlags, @NonNull MetaFsOperation operation,
                          @NonNull ACancellableOpenListener listener) {
        path = new File(path).getAbsolutePath();
        operation.setCancellable(listener);
        startOperation(operation);
        int errorCode = mfs.ffOpenFile(path, openFlags, 0, listener);
        if (errorCode != -201) {
            listener.onDone(null, errorCode);
        }
    }

    //endregion



    //region Internal classes
    //------------------------------------------------------------------------------------------------

    private static class Proxy extends ProxyBase {

        /**
         * Stores the context and helper in ProxyBase, which every descriptor built by this proxy
         * relies on.
         */
        Proxy(@NonNull Context context, @Nullable AMetaFsHelper helper) {
            super(context, helper);
        }



        //region // IMetaFsService implementation
        //------------------------------------------------------------------------------------------------

        @Override
        public IMetaFsService with(@NonNull MetaFsHelper mfsHelper) {
            // Replaces the helper on this proxy itself and returns it, so the change applies to
            // every later call made through it.
            this.mfsHelper = mfsHelper;
            return this;
        }

        @Override
        public void cancel(long operationId) {
            // Cancel, resume and pause name their target by id and pass no callback.
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.CANCEL);
            descriptor.getArgs().putLong("targetOperationId", operationId);
            sendDescriptor(descriptor, null);
        }

        @Override
        public void resume(long operationId) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.RESUME);
            descriptor.getArgs().putLong("targetOperationId", operationId);
            sendDescriptor(descriptor, null);
        }

        @Override
        public void pause(long operationId) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.PAUSE);
            descriptor.getArgs().putLong("targetOperationId", operationId);
            sendDescriptor(descriptor, null);
        }

        @Override
        public void snapshot(@NonNull MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>> callback) {
            // The callback travels with the descriptor and receives the snapshot list that the
            // service returns as its result.
            sendDescriptor(createDescriptor(MetaFsOperationDescriptor.Type.SNAPSHOT), callback);
        }

        @Override
        public void reKey(@NonNull String oldKey, @NonNull String newKey) {
            // Both keys travel in the descriptor's args and are passed to helper.reKey unchanged.
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.REKEY);
            Bundle args = descriptor.getArgs();
            args.putString("oldKey", oldKey);
            args.putString("newKey", newKey);
            sendDescriptor(descriptor, null);
        }

        @Override
        public void batch(@NonNull MetaFsBatchCallback callback) {
            // The callback is carried with the descriptor, and batch later runs it with a local
            // proxy.
            sendDescriptor(createDescriptor(MetaFsOperationDescriptor.Type.BATCH), callback);
        }

        @Override
        public long list(@Nullable String folder, @NonNull MetaFsListCallback callback) {
            // folder may be null and is stored as given.
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.LIST);
            descriptor.getArgs().putString("folder", folder);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long encrypt(@NonNull ArrayList<MetaFsFileArgs> files,
                            @Nullable MetaFsResultCallback<ArrayList<MetaFsFileArgs>> callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.ENCRYPT);
            // Encrypt and decrypt carry only the file list; each entry supplies its own path and
            // destPath.
            descriptor.getArgs().putParcelableArrayList("files", files);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long decrypt(@NonNull ArrayList<MetaFsFileArgs> files,
                            @Nullable MetaFsResultCallback<ArrayList<MetaFsFileArgs>> callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.DECRYPT);
            descriptor.getArgs().putParcelableArrayList("files", files);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long copy(@NonNull ArrayList<MetaFsFileArgs> files,
                         boolean move, @NonNull String destFolder,
                         boolean destExternal, int overwritePolicy,
                         @Nullable MetaFsResultCallback<ArrayList<MetaFsFileArgs>> callback) {
            // destFolder is stored for the finished notification's start path. The per-file
            // destinations are in each MetaFsFileArgs.
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.COPY);
            Bundle args = descriptor.getArgs();
            args.putParcelableArrayList("files", files);
            args.putBoolean("move", move);
            args.putString("destFolder", destFolder);
            args.putBoolean("destExternal", destExternal);
            args.putInt("overwritePolicy", overwritePolicy);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long download(@NonNull String url, @NonNull String destFile, boolean local,
                             int zoneId, @Nullable String cookie, @Nullable String origin,
                             @Nullable MetaFsCallback callback) {
            // A plain download has no saved record and is not a retry.
            return download(url, destFile, local, zoneId, cookie, origin, null, callback, false);
        }

        @Override
        public long download(@NonNull MetaFsDownload data, @Nullable MetaFsCallback callback) {
            // Resuming from a saved record: the destination and local flag come from its log row,
            // and the record itself is attached as "data".
            MetaFsLog log = data.getLog();
            return download(data.getUrl(), log.getFilePath(), log.isLocal(), data.getZoneId(),
                    data.getCookie(), data.getOrigin(), data, callback, false);
        }

        @Override
        public long download(@NonNull String url, @NonNull String destFile, boolean local,
                             int zoneId, @Nullable String cookie, @Nullable String origin,
                             @Nullable MetaFsCallback callback, boolean retryingFailed) {
            // Same as a plain download, except the retryingFailed flag is forwarded so the service
            // can lower the failed count afterwards.
            return download(url, destFile, local, zoneId, cookie, origin, null,
                    callback, retryingFailed);
        }

        /**
         * Every download overload ends here. The initial status given to sendDescriptor is the
         * saved log's status when resuming and AWAITING otherwise.
         */
        private long download(@NonNull String url, @NonNull String destFile, boolean local,
                              int zoneId, @Nullable String cookie, @Nullable String origin,
                              @Nullable MetaFsDownload data, @Nullable MetaFsCallback callback,
                              boolean retryingFailed) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.DOWNLOAD);
            Bundle args = descriptor.getArgs();
            args.putString("url", url);
            args.putString("destFile", destFile);
            args.putBoolean("local", local);
            args.putInt("zoneId", zoneId);
            args.putString("cookie", cookie);
            args.putString("origin", origin);
            args.putBoolean("retryingFailed", retryingFailed);
            MetaFsOperation.Status initStatus;
            if (data != null) {
                args.putParcelable("data", data);
                initStatus = data.getLog().getOperationStatus();
            } else {
                initStatus = MetaFsOperation.Status.AWAITING;
            }
            return sendDescriptor(descriptor, callback, initStatus);
        }

        @Override
        public long createFolder(@NonNull String folder, @Nullable MetaFsCallback callback) {
            // The full folder path is split into name and parent by the service.
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.CREATE_FOLDER);
            descriptor.getArgs().putString("folder", folder);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long renameFile(@NonNull String oldName, @NonNull String newName,
                               @Nullable MetaFsCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.RENAME_FILE);
            Bundle args = descriptor.getArgs();
            // "file" holds the full old path and "newName" only the new bare name, which is how
            // renameFileAfterOpen uses them.
            args.putString("file", oldName);
            args.putString("newName", newName);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long renameFolder(@NonNull String oldName, @NonNull String newName,
                                 @Nullable MetaFsCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.RENAME_FOLDER);
            Bundle args = descriptor.getArgs();
            // "folder" is the existing folder path, passed to renameFolder together with the new
            // name.
            args.putString("folder", oldName);
            args.putString("newName", newName);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long deleteFile(@NonNull String file, @Nullable MetaFsCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.DELETE_FILE);
            // The path is also reused for the thumbnail-vault delete after success.
            descriptor.getArgs().putString("file", file);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long deleteFolder(@NonNull String folder, @Nullable MetaFsCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.DELETE_FOLDER);
            // The path is also reused for the thumbnail-vault delete after success.
            descriptor.getArgs().putString("folder", folder);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long copyFile(@NonNull String sourceFile, boolean move, @NonNull String destFolder,
                             boolean destExternal, int overwritePolicy,
                             @Nullable MetaFsCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.COPY_FILE);
            Bundle args = descriptor.getArgs();
            // Uses the same keys as the multi-file copy, except the source is a single "file" and
            // the destination comes from "destFolder".
            args.putString("file", sourceFile);
            args.putBoolean("move", move);
            args.putString("destFolder", destFolder);
            args.putBoolean("destExternal", destExternal);
            args.putInt("overwritePolicy", overwritePolicy);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long writeFile(@NonNull String fileName, boolean truncateExisting,
                              @NonNull MetaFsWriteCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.WRITE_FILE);
            Bundle args = descriptor.getArgs();
            args.putString("file", fileName);
            // truncateExisting selects the open flags in writeFile.
            args.putBoolean("truncateExisting", truncateExisting);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long readFile(@NonNull String fileName, @NonNull MetaFsReadCallback callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.READ_FILE);
            descriptor.getArgs().putString("file", fileName);
            return sendDescriptor(descriptor, callback);
        }

        @Override
        public long getFileMetadata(@NonNull String fileName, @NonNull String param, @NonNull MetaFsResultCallback<String> callback) {
            MetaFsOperationDescriptor descriptor = createDescriptor(MetaFsOperationDescriptor.Type.GET_FILE_METADATA);
            Bundle args = descriptor.getArgs();
            args.putString("file", fileName);
            // "key" names the parameter read by getFileParam.
            args.putString("key", param);
            return sendDescriptor(descriptor, callback);
        }

        //------------------------------------------------------------------------------------------------
        //endregion



        @Override
        protected Class<?> getServiceClass() {
            // Reports MetaFsService as the service class for ProxyBase.
            return MetaFsService.class;
        }
    }

    /**
     * A non-static inner class, so it can call the enclosing service's handleIntent. Only batch
     * creates it.
     */
    private class LocalMetaFsService extends Proxy {

        LocalMetaFsService(@NonNull Context context, @Nullable AMetaFsHelper helper) {
            super(context, helper);
        }

        @Override
        protected void sendIntent(@NonNull Intent intent) {
            // Overriding sendIntent makes every descriptor built by the inherited proxy methods go
            // into this service's handleIntent instead of being sent out.
            handleIntent(intent, 0);
        }
    }

    //endregion
}
