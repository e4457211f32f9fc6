package com.torbelix.android.services.metafs;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.data.metafs.AMetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.callback.MetaFsResultCallback;
import com.torbelix.android.services.metafs.util.MultiPercentageTracker;
import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.MetaVirtualFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * {@link MetaFsServiceBase} is the base class that handles:
 * <li>Common Meta-FS operation logic</li>
 * <li>Operation notifications and broadcasts</li>
 */
public abstract class MetaFsServiceBase extends Service {
    /**
     * Arguments are base name, index and extension, so ("report", 2, ".pdf") gives "report
     * (2).pdf".
     */
    public static final String INDEXED_FILENAME_PATTERN = "%s (%d)%s";

    protected static final String KEY_DESCRIPTOR = "descriptor";
    protected static final String KEY_OPERATIONID = "operationId";
    protected static final String KEY_METAFSHELPER = "mfs";
    protected static final String KEY_DELETE_NOTIFICATION_ID = "deleteNotificationId";
    protected static final String KEY_OPERATIONINITSTATUS = "operationInitStatus";
    /**
     * A progress change arriving within 200 ms of the last published one is dropped rather than
     * queued.
     */
    private static final long OPERATION_UPDATE_DIFF_MILLIS = 200L;

    /**
     * Notifications of succeeded operations are removed 10 seconds after the last success update.
     */
    private static final long NOTIFICATION_CANCEL_MILLIS = 10 * 1000L;

    private NotificationManager notificationManager;
    private LocalBroadcastManager broadcastManager;

    /**
     * Static, so ids are unique across every service subclass and proxy in the process. The first
     * id is 1, so 0, the default for a missing extra, never names an operation.
     */
    private static final AtomicLong lastOperationId = new AtomicLong();


    private boolean serviceReady = false;

    private final Map<Long, MetaFsOperation> operationMap = new ConcurrentHashMap<>();
    private final Queue<MetaFsOperation> awaitingOperations = new ConcurrentLinkedQueue<>();


    private final Object notificationLock = new Object();
    /**
     * The first id is 1, so 0 means no notification, both here and in the delete extra checked by
     * onStartCommand.
     */
    private final AtomicInteger lastNotificationId = new AtomicInteger();
    private final Map<Integer, MetaFsNotification> notificationMap = new ConcurrentHashMap<>();
    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Insertion order decides which waiting operation takes over the foreground notification next.
     * Guarded by notificationLock.
     */
    private final Set<Long> foregroundOperations = new LinkedHashSet<>();

    /**
     * 0 means no foreground operation; real ids start at 1.
     */
    private long foregroundOperationId = 0;  // The operation showing a foreground notification
    private int foregroundNotificationId = 0;  // The notification currently shown in foreground


    /**
     * Static so a proxy can register a callback that the service instance later reads. This only
     * works within one process. Entries are removed when the operation finishes.
     */
    private static final Map<Long, MetaFsCallback> callbackMap = new ConcurrentHashMap<>();


    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        broadcastManager = LocalBroadcastManager.getInstance(this);

        // Queued operations are handled once the warmup is done
        XWalkWarmup.getInstance().listen("MetaFsService.onCreate()", this, new XWalkWarmup.WarmupCallback() {
            @Override
            public void onWarmedUp() {
                MetaFsOperation operation;
                // Queued operations run in arrival order before serviceReady lets new ones bypass
                // the queue.
                while ((operation = awaitingOperations.poll()) != null) {
                    handleOperationSafely(operation);
                }
                serviceReady = true;
            }
        });
    }

    @Override
    public void onDestroy() {
        MetaFsHelpers.closeAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is nothing to handle. Every path returns START_NOT_STICKY, so a
        // killed service is not restarted with a null intent.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // Handle notification interaction
        int notificationId = intent.getIntExtra(KEY_DELETE_NOTIFICATION_ID, 0);
        // A positive id comes from a notification's delete intent. It only forgets the
        // notification and starts no operation.
        if (notificationId > 0) {
            notificationMap.remove(notificationId);
            return START_NOT_STICKY;
        }

        handleIntent(intent, startId);
        return START_NOT_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Create and handle a new {@link MetaFsOperation}
     * @param intent The launching intent
     * @param startId The unique id for the Service start
     */
    protected void handleIntent(@NonNull Intent intent, int startId) {
        final MetaFsOperationDescriptor descriptor = intent.getParcelableExtra(KEY_DESCRIPTOR);
        // A missing id becomes 0, which has no callback and matches no other operation.
        final long operationId = intent.getLongExtra(KEY_OPERATIONID, 0L);

        MetaFsCallback callback = callbackMap.get(operationId);
        MetaFsOperation operation = new MetaFsOperation(operationId, descriptor, callback, startId);

        // Check to see if another initial status was set
        MetaFsOperation.Status initStatus = (MetaFsOperation.Status) intent.getSerializableExtra(KEY_OPERATIONINITSTATUS);
        if (initStatus != null) {
            // The proxy adds this extra only when the initial status is not AWAITING.
            operation.setStatus(initStatus);
        }

        // Registered before handling or queuing, so cancel and snapshot calls can find it while it
        // waits.
        operationMap.put(operationId, operation);

        // Until the warmup is done, operations are queued
        if (serviceReady) {
            handleOperationSafely(operation);
        } else {
            awaitingOperations.add(operation);
        }
    }

    /**
     * Wraps {@link #handleOperation(MetaFsOperation)} for exception handling
     * @param operation The operation
     */
    private void handleOperationSafely(@NonNull MetaFsOperation operation) {
        try {
            // Locking on the operation serializes the subclass logic with start, update, finish,
            // pause, resume and cancel calls for the same operation.
            synchronized (operation) {
                handleOperation(operation);
            }
        } catch (Exception e) {
            // Any exception ends the operation with ERR_EXCEPTION, so it still gets a final
            // notification, broadcast and callback.
            finishOperation(operation, MetaFsHelper.ERR_EXCEPTION);
        }
    }

    /**
     * To be called by subclasses when an operation is running
     * @param operation The operation
     */
    protected void startOperation(@NonNull MetaFsOperation operation) {
        synchronized (operation) {
            MetaFsOperation.Status oldStatus = operation.getStatus();
            operation.setStatus(MetaFsOperation.Status.RUNNING);
            publishNotification(operation, oldStatus);
            publishBroadcast(operation);
        }
    }

    /**
     * To be called by subclasses when operation progress is updated.
     * Skips the update if the progress parameter is the same as the progress stored in the {@link MetaFsOperation}
     * or if the last update happened too recently
     * @param operation The operation
     * @param progress The current progress for the operation
     */
    protected void updateOperation(@NonNull MetaFsOperation operation, @NonNull Serializable progress) {
        synchronized (operation) {
            // Relies on the progress type's equals. For example, if the last update was at 1000
            // ms, a new value at 1150 ms is dropped and a value at 1250 ms is published. A dropped
            // value is not stored.
            if (!progress.equals(operation.getProgress())) {
                if (System.currentTimeMillis() - operation.getProgressUpdateTime() > OPERATION_UPDATE_DIFF_MILLIS) {
                    operation.setProgress(progress);
                    publishNotification(operation, operation.getStatus());
                    publishBroadcast(operation);
                    // Stamped after publishing, so the 200 ms window starts from the end of the
                    // last publish.
                    operation.setProgressUpdateTime(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * To be called by subclasses when operation is finished
     * @param operation The operation
     * @param errorCode The finish error code
     */
    protected void finishOperation(@NonNull MetaFsOperation operation, int errorCode) {
        finishOperation(operation, errorCode, null);
    }

    /**
     * To be called by subclasses when operation is finished
     * @param operation The operation
     * @param errorCode The finish error code
     * @param result The finish result (might be null)
     */
    protected <T extends Serializable> void finishOperation(@NonNull MetaFsOperation operation, int errorCode, @Nullable T result) {

        synchronized (operation) {
            MetaFsOperation.Status oldStatus = operation.getStatus();
            // The result is set before the status so that the broadcast snapshot already carries
            // it.
            operation.setResult(result);  // Set the result first
            operation.setStatus(MetaFsOperation.Status.getForErrorCode(errorCode));
            publishNotification(operation, oldStatus);
            publishBroadcast(operation);
        }

        // Only a finished status removes the operation and its callback. Other statuses keep it
        // available for snapshots and later calls.
        if (operation.getStatus().isFinished()) {
            operationMap.remove(operation.getId());
            callbackMap.remove(operation.getId());
        }

        // Runs outside the operation lock. Exceptions are swallowed so a failing callback cannot
        // fail the caller.
        try {
            MetaFsCallback callback = operation.getCallback();
            // Unchecked cast: T must match the result type the callback expects.
            if (callback instanceof MetaFsResultCallback) {
                ((MetaFsResultCallback<T>) callback).onDone(errorCode, result);
            } else if (callback != null) {
                callback.onDone(errorCode);
            }
        } catch (Exception e) {
            // Callback failures are ignored
        }
    }

    /**
     * Attempts to cancel an operation.
     * In case of failure, removes the operation from the active operations
     * @param operationId The id of the operation
     * @return Whether the operation was cancelled or not
     */
    protected boolean cancelOperation(long operationId) {
        MetaFsOperation operation = operationMap.get(operationId);
        if (operation == null) {
            return false;
        }

        // A queued operation has not started. It is dropped without a notification, broadcast or
        // callback.
        if (awaitingOperations.remove(operation)) {
            operationMap.remove(operationId);
            callbackMap.remove(operationId);
            return true;
        } else {
            synchronized (operation) {
                // With no cancellable, or one that refuses, the operation is still removed from
                // the map. After that it no longer appears in snapshots and cannot be paused or
                // resumed.
                boolean cancelled = operation.getCancellable() != null
                        && operation.getCancellable().cancel();
                if (!cancelled) {
                    operationMap.remove(operationId);
                    callbackMap.remove(operationId);
                    synchronized (notificationLock) {
                        foregroundOperations.remove(operationId);
                    }
                }
                return cancelled;
            }
        }
    }

    /**
     * Attempts to resume an operation
     * @param operationId The id of the operation
     * @return Whether the operatin was resumed or not
     */
    protected boolean resumeOperation(long operationId) {
        MetaFsOperation operation = operationMap.get(operationId);
        // The status is read before taking the lock. The controller decides whether the resume
        // happens.
        if (operation == null || operation.getStatus() != MetaFsOperation.Status.PAUSED) {
            return false;
        }

        synchronized (operation) {
            return operation.getController() != null && operation.getController().resume();
        }
    }

    /**
     * Attempts to pause an operation
     * @param operationId The id of the operation
     * @return Whether the operatin was paused or not
     */
    protected boolean pauseOperation(long operationId) {
        MetaFsOperation operation = operationMap.get(operationId);
        if (operation == null || operation.getStatus() != MetaFsOperation.Status.RUNNING) {
            return false;
        }

        synchronized (operation) {
            return operation.getController() != null && operation.getController().pause();
        }
    }

    /**
     * Gets a list of all operations so far as {@link MetaFsOperationSnapshot}.
     * @return The list of operation snapshots
     */
    protected ArrayList<MetaFsOperationSnapshot> getSnapshot() {
        // Uses the same filter as publishBroadcast, so snapshots and broadcasts list the same
        // operations.
        ArrayList<MetaFsOperationSnapshot> list = new ArrayList<>(operationMap.size());
        for (MetaFsOperation operation : operationMap.values()) {
            synchronized (operation) {
                if (shouldBroadcast(operation)) {
                    list.add(new MetaFsOperationSnapshot(operation));
                }
            }
        }
        return list;
    }


    /**
     * To be implemented by subclasses to handle the operation logic.
     * @param operation The operation
     */
    protected abstract void handleOperation(@NonNull MetaFsOperation operation);

    /**
     * Updates the notification content for an operation
     * @param operation The operation
     * @param oldStatus The operation old status (before notification hook is called)
     * @return Whether the notification should be published or not
     */
    protected abstract boolean updateNotification(@NonNull MetaFsOperation operation, @NonNull MetaFsOperation.Status oldStatus);

    /**
     * Creates a {@link MetaFsNotification} that can be later updated with
     * {@link #showNotification(MetaFsNotification, boolean...)}
     * @return The new notification object
     */
    protected MetaFsNotification createNotification() {
        // The id doubles as the PendingIntent request code. Each notification therefore gets its
        // own delete intent instead of reusing another one's extras.
        int notificationId = lastNotificationId.incrementAndGet();
        MetaFsNotification notification = new MetaFsNotification(this, notificationId);
        notificationMap.put(notificationId, notification);

        Intent intent = new Intent(this, getClass());
        intent.putExtra(KEY_DELETE_NOTIFICATION_ID, notificationId);
        // Dismissing the notification sends this id back through onStartCommand, which removes it
        // from notificationMap.
        notification.getBuilder().setDeleteIntent(PendingIntent.getService(this, notificationId, intent, 0));

        return notification;
    }

    protected MetaFsNotification getNotification(int notificationId) {
        return notificationMap.get(notificationId);
    }


    /**
     * Shows the notification
      * @param notification The notification to show
     * @param foreground Whether the notification should go into foreground mode or not
     */
    protected void showNotification(@NonNull MetaFsNotification notification, boolean... foreground) {
        synchronized (notificationLock) {
            // Only the first vararg counts. If it is omitted, the notification is posted normally.
            if (foreground != null && foreground.length > 0 && foreground[0]) {
                startForeground(notification.getId(), notification.getBuilder().build());
                // Remembered so that cancelNotification leaves foreground mode instead of only
                // cancelling.
                foregroundNotificationId = notification.getId();
            } else {
                notificationManager.notify(notification.getId(), notification.getBuilder().build());
            }
        }
    }

    /**
     * Cancels a notification.
     * If in foreground mode, exits it
     * @param notification The notification to cancel
     */
    protected void cancelNotification(@NonNull MetaFsNotification notification) {
        synchronized (notificationLock) {
            if (foregroundNotificationId == notification.getId()) {
                // true also removes the foreground notification.
                stopForeground(true);
            } else {
                notificationManager.cancel(notification.getId());
            }
            notificationMap.remove(notification.getId());
        }
    }

    /**
     * Publish a progress notification
     * @param operation The operation tracked
     * @param oldStatus The old status of the operation before the update
     */
    private void publishNotification(@NonNull MetaFsOperation operation,
                                         @NonNull MetaFsOperation.Status oldStatus) {
        synchronized (notificationLock) {
            // If the subclass declines, neither the notification nor the foreground state changes.
            if (!updateNotification(operation, oldStatus)) {
                return;
            }

            boolean statusChanged = oldStatus != operation.getStatus();
            // Foreground changes happen only on status transitions, not on progress updates.
            boolean toStartForeground = statusChanged && operation.getStatus() == MetaFsOperation.Status.RUNNING;
            boolean toStopForeground = statusChanged && (operation.getStatus().isFinished()
                    || operation.getStatus() == MetaFsOperation.Status.PAUSED);
            long operationId = operation.getId();

            // Foreground management
            if (toStartForeground && !toStopForeground) {
                foregroundOperations.add(operationId);
                // if there are no other foreground operations, just show the notification
                if (foregroundOperationId == 0) {
                    foregroundOperationId = operationId;
                    showNotification(getNotification(operation.getNotificationId()), true);
                }
            }
            if (toStopForeground && !toStartForeground) {
                foregroundOperations.remove(operationId);
                // if current operation was running in the foreground before...
                if (foregroundOperationId == operationId) {
                    if (foregroundOperations.isEmpty()) {
                        // false keeps the last notification visible with its final content.
                        stopForeground(false);
                        foregroundOperationId = 0;
                        foregroundNotificationId = 0;
                    } else {
                        // The earliest-started remaining operation takes over, and its
                        // notification is reshown in foreground.
                        foregroundOperationId = foregroundOperations.iterator().next();
                        showNotification(getNotification(operationMap.get(foregroundOperationId).getNotificationId()), true);
                    }
                }
            }

            // Each published success replaces any pending canceller, so the 10-second countdown
            // restarts from the latest update.
            if (operation.getStatus() == MetaFsOperation.Status.SUCCEEDED) {
                int notificationId = operation.getNotificationId();
                final MetaFsNotification notification = getNotification(notificationId);
                if (notification.getCanceller() != null) {
                    handler.removeCallbacks(notification.getCanceller());
                }
                notification.setCanceller(new Runnable() {
                    @Override
                    public void run() {
                        cancelNotification(notification);
                    }
                });
                handler.postDelayed(notification.getCanceller(), NOTIFICATION_CANCEL_MILLIS);
            }
        }
    }

    private void publishBroadcast(@NonNull MetaFsOperation operation) {
        if (!shouldBroadcast(operation)) {
            return;
        }

        // A local broadcast reaches only receivers in this process.
        Intent intent = new Intent("com.torbelix.android.services.metafs.MetaFsService.OPERATION_UPDATED");
        intent.putExtra("EXTRA_OPERATION_ID", operation.getId());
        intent.putExtra("EXTRA_OPERATION_SNAPSHOT", new MetaFsOperationSnapshot(operation));
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Whether an operation should be broadcast or not
     * @param operation The operation to check
     * @return Whether the operation should be broadcast or not
     */
    protected abstract boolean shouldBroadcast(@NonNull MetaFsOperation operation);


    /**
     * {@link IMetaFsService} implementation intended to centralize all interface-related work
     */
    abstract static class ProxyBase implements IMetaFsService {
        private final Context context;
        protected AMetaFsHelper mfsHelper;

        ProxyBase(@NonNull Context context, @Nullable AMetaFsHelper mfsHelper) {
            this.context = context;
            this.mfsHelper = mfsHelper;
        }

        protected MetaFsOperationDescriptor createDescriptor(@NonNull MetaFsOperationDescriptor.Type type) {
            MetaFsOperationDescriptor operationDescriptor = new MetaFsOperationDescriptor(type);
            if (mfsHelper != null) {
                // The helper is passed by its database name because the descriptor travels inside
                // an intent.
                operationDescriptor.getArgs().putString(MetaFsServiceBase.KEY_METAFSHELPER, mfsHelper.getDbName());
            }
            return operationDescriptor;
        }

        protected long sendDescriptor(@NonNull MetaFsOperationDescriptor descriptor,
                                         @Nullable MetaFsCallback callback) {
            return sendDescriptor(descriptor, callback, MetaFsOperation.Status.AWAITING);
        }

        protected long sendDescriptor(@NonNull MetaFsOperationDescriptor descriptor,
                                   @Nullable MetaFsCallback callback,
                                   @NonNull MetaFsOperation.Status initStatus) {
            // The callback is registered before the intent is sent, so the service finds it when
            // handling the intent.
            long operationId = lastOperationId.incrementAndGet();

            Intent serviceIntent = new Intent(context, getServiceClass());
            serviceIntent.putExtra(MetaFsServiceBase.KEY_OPERATIONID, operationId);
            serviceIntent.putExtra(MetaFsServiceBase.KEY_DESCRIPTOR, descriptor);
            if (callback != null) {
                callbackMap.put(operationId, callback);
            }
            // AWAITING is the service's default, so the extra is left out.
            if (initStatus != MetaFsOperation.Status.AWAITING) {
                serviceIntent.putExtra(MetaFsServiceBase.KEY_OPERATIONINITSTATUS, initStatus);
            }
            sendIntent(serviceIntent);
            return operationId;
        }

        protected void sendIntent(@NonNull Intent serviceIntent) {
            BackgroundJobManager.startService(context, serviceIntent);
        }

        protected abstract Class<?> getServiceClass();
    }

    /**
     * {@link ACancellable} implementation for working with multiple files at once
     */
    protected class MultiCancellableProgress extends ACancellable {
        private final ArrayList<MetaFsFileArgs> succeededFiles = new ArrayList<>();
        private int failedFiles;
        private final MultiPercentageTracker<String> multiPercentageTracker = new MultiPercentageTracker<>();

        // Control fields
        private final MetaFsOperation operation;

        public MultiCancellableProgress(@NonNull MetaFsOperation operation) {
            this.operation = operation;
        }

        public void init(@NonNull List<MetaFsFileArgs> files) {
            for (MetaFsFileArgs fileArgs : files) {
                multiPercentageTracker.set(fileArgs.getPath(), 0, fileArgs.getSize());
            }
            // Starts the operation, then publishes the initial 0% progress. With an empty list,
            // onProgress finishes the operation at once, since 0 >= 0.
            startOperation(operation);
            onProgress();
        }

        public ACancellableProgress createCancellableProgress(@NonNull final MetaFsFileArgs file) {
            final String filePath = file.getPath();
            final long fileSize = file.getSize();
            final MultiCancellableProgress thiz = this;

            return new ACancellableProgress() {

                @Override
                public void onStart(String label, int numTasks) {
                }
                @Override
                public void onProgress(float progress) {
                    super.onProgress(progress);
                    synchronized (thiz) {
                        // Publishes only when the tracker's set returns true.
                        if (multiPercentageTracker.set(filePath, progress, fileSize)) {
                            thiz.onProgress();
                        }
                    }
                }
                @Override
                public void onDone(int errorCode) {
                    onFileFinished(file, errorCode);
                }
            };
        }

        public synchronized void onFileFinished(@NonNull MetaFsFileArgs fileArgs, int errorCode) {
            // 0 means the file succeeded. Any other code counts it as failed.
            if (errorCode == 0) {
                succeededFiles.add(fileArgs);
            } else {
                failedFiles++;
            }
            // A finished file counts as 100 whether it succeeded or failed.
            multiPercentageTracker.set(fileArgs.getPath(),100, fileArgs.getSize());
            onProgress();
        }

        private synchronized void onProgress() {
            int itemCount = multiPercentageTracker.getCount();
            MetaFsMultiProgress progress = new MetaFsMultiProgress(succeededFiles.size(),
                    failedFiles, itemCount, multiPercentageTracker.getPercentage());
            updateOperation(operation, progress);
            // Finishes once every tracked file has reported success or failure.
            if (succeededFiles.size() + failedFiles >= itemCount) {
                onDone(0);
            }
        }

        @Override
        public void onDone(int errorCode) {
            // The error code is ignored. The operation reports 0 with the succeeded files as its
            // result, and failures appear only in the progress counts.
            finishOperation(operation, 0, succeededFiles);
        }

        @Override
        public boolean cancel() {
            // Always refuses, so cancelOperation on such an operation only drops it from the map.
            return false;
        }


    }

    /**
     * Convenience class to treat cancelling conditions for open listeners
     */
    protected abstract class CancellableOpenListener extends ACancellableOpenListener {
        private final MetaFsOperation operation;
        protected CancellableOpenListener(@NonNull MetaFsOperation operation) {
            this.operation = operation;
        }

        @Override
        public void onDone(Object result, int errorCode) {
            if (errorCode == 0) {
                // A success without a result is finished with -5 instead of reaching onDone with
                // null.
                if (result == null) {
                    finishOperation(operation, -5);
                } else {
                    onDone((MetaVirtualFile) result);
                }
            } else {
                finishOperation(operation, errorCode);
            }
        }

        /**
         * Called when everything went fine
         */
        public abstract void onDone(@NonNull MetaVirtualFile virtualFile);
    }

}
