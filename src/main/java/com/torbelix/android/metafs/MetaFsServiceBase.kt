/*
 * Runs file-system operations inside an Android service: a proxy sends each operation to the
 * service as an intent, and the service runs it, reports progress and delivers the result. The
 * proxy's sendDescriptor gives each operation an id and starts the service. The service's
 * onStartCommand turns the intent into an operation. That operation runs at once if the manager is
 * ready, or waits in a queue until onCreate's ready callback drains it. Subclasses then drive it
 * through startOperation, updateOperation and finishOperation. Each of these publishes a
 * repository snapshot and may update notifications and the shared foreground state under one lock.
 */
package com.torbelix.android.metafs

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.callback.MetaFsResultCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.metafs.data.MetaFsRepository
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor
import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.metafs.util.DownloadTaskFactory
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.metafs.util.MetaFsMultiProgress
import com.torbelix.android.metafs.util.MetaFsNotification
import com.torbelix.android.metafs.util.MultiPercentageTracker
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellable
import com.torbelix.fs.ACancellableOpenListener
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaVirtualFile
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

//
// MetaFsServiceBase: implementation imposed by extended metafs services.
//

@AndroidEntryPoint
abstract class MetaFsServiceBase : Hilt_MetaFsServiceBase() {

  companion object {
    /**
     * Intent extra and args keys shared by the proxy, which writes them, and by handleIntent and
     * onStartCommand, which read them.
     */
    const val KEY_DESCRIPTOR = "descriptor"
    const val KEY_DELETE_NOTIFICATION_ID = "deleteNotificationId"
    const val KEY_OPERATIONID = "operationId"
    const val KEY_OPERATIONINITSTATUS = "operationInitStatus"
    /**
     * Carries the helper's dbName inside the descriptor args, not the helper object itself.
     */
    const val KEY_METAFSHELPER = "mfs"

    /**
     * Format for an indexed file name, for example String.format(pattern, "report", 2, ".txt")
     * gives "report (2).txt".
     */
    const val INDEXED_FILENAME_PATTERN = "%s (%d)%s"

    /**
     * Ids come from incrementAndGet, so the first is 1 and 0 never names an operation;
     * getLongExtra's default of 0 therefore means "no id".
     */
    private val operationIdCounter = AtomicLong()
    /**
     * Holds callback objects keyed by operation id, so the proxy and the service that looks them
     * up must share the process; entries are removed on dispatch failure or when an operation
     * finishes.
     */
    private val callbackMap = ConcurrentHashMap<Long, MetaFsCallback>()

  }

  // dependencies
  @Inject lateinit var metaFsRepository: MetaFsRepository
  @Inject lateinit var metaFsManager: MetaFsManager
  @Inject lateinit var downloadTaskFactory: DownloadTaskFactory

  // state
  private val serviceJob = Job()
  /**
   * Main-thread scope; cancelling serviceJob in onDestroy cancels every coroutine launched in it.
   */
  val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
  /**
   * Every received operation stays here until finishOperation sees a finished status;
   * publishNotification also looks up the next foreground operation here.
   */
  protected val operations = ConcurrentHashMap<Long, MetaFsOperation>()
  /**
   * Operations that arrive before onMetaFsReady fires; they are drained in arrival order.
   */
  private val awaitingOperations = ConcurrentLinkedQueue<MetaFsOperation>()
  /**
   * Set only after the awaiting queue has been drained, so later intents bypass the queue.
   */
  private var ready: Boolean = false

  /**
   * Guards the foreground fields and notification display; Java monitors are reentrant, so
   * showNotification can take it again inside publishNotification.
   */
  private val lock = Object()
  /**
   * 0 means no operation holds the foreground.
   */
  private var foregroundOperationId: Long = 0L
  /**
   * Insertion order decides which running operation is promoted when the current foreground one
   * stops.
   */
  private val foregroundOperations = LinkedHashSet<Long>()

  // notifications
  private val notificationIdCounter = AtomicInteger()
  private val notifications = ConcurrentHashMap<Int, MetaFsNotification>()
  /**
   * Assigned in onCreate; the notify and cancel calls rely on that having run.
   */
  private var notificationManager: NotificationManager? = null
  /**
   * Records which notification startForeground used, so removeNotification knows whether to stop
   * the foreground or just cancel.
   */
  private var foregroundNotificationId: Int = 0

  // handler (for auto-canceller tasks)
  private val handler = Handler(Looper.getMainLooper())

  //-----------------------------------------------------------------------
  //
  // ProxyBase: implementation imposed by base metafs service proxies
  //
  //-----------------------------------------------------------------------
  abstract class ProxyBase(protected val context: Context, var mfsHelper: AMetaFsHelper?) : IMetaFsService {

    // Target of every intent the proxy builds.
    protected abstract val serviceClass: Class<*>?

    fun createDescriptor(type: MetaFsOperationDescriptor.Type): MetaFsOperationDescriptor {
      // When a helper is set, the descriptor records the helper's dbName so the service can tell
      // which store the operation targets.
      val descriptor = MetaFsOperationDescriptor(type)
      if (mfsHelper != null) {
        descriptor.args?.putString(KEY_METAFSHELPER, mfsHelper!!.dbName)
      }
      return descriptor
    }

    //------------------------------------------
    // send: creates intent and dispatch it
    //------------------------------------------
    fun sendDescriptor(
      descriptor: MetaFsOperationDescriptor,
      callback: MetaFsCallback?,
      initialStatus: IMetaFsOperation.Status = IMetaFsOperation.Status.AWAITING
    ): Long {
      // A new id is taken even if dispatch later fails.
      val operationId = operationIdCounter.incrementAndGet()
      val intent = Intent(context, serviceClass)
      intent.putExtra(KEY_OPERATIONID, operationId)
      intent.putExtra(KEY_DESCRIPTOR, descriptor)
      if (callback != null) {
        // Without a callback the operation still runs, but no one is told the result.
        callbackMap[operationId] = callback
      }
      // Only a non-AWAITING status is put into the intent; otherwise handleIntent leaves the
      // operation's own initial status untouched.
      if (initialStatus !== IMetaFsOperation.Status.AWAITING) {
        intent.putExtra(KEY_OPERATIONINITSTATUS, initialStatus)
      }
      Logger.METAFS.i { "sending #$operationId $descriptor" }
      dispatchIntent(intent)
      return operationId
    }

    //---------------------------------------------------------
    // dispatchIntent: default implementation, simple startService()
    //---------------------------------------------------------
    protected open fun dispatchIntent(intent: Intent) {
      // On failure the callback is taken out of the map and answered at once with ERR_EXCEPTION,
      // so the caller is not left waiting; result callbacks get a null result.
      if (!startService(context, intent)) {
        val callback = callbackMap.remove(intent.getLongExtra(KEY_OPERATIONID, 0L))
        Logger.METAFS.i { "could not start service for ${intent.getLongExtra(KEY_OPERATIONID, 0L)}" }
        if (callback is MetaFsResultCallback<*>) {
          @Suppress("UNCHECKED_CAST")
          (callback as? MetaFsResultCallback<Serializable?>)?.onDone(AMetaFsHelper.ERR_EXCEPTION, null)
        } else {
          callback?.onDone(AMetaFsHelper.ERR_EXCEPTION)
        }
      }
    }

    // startService: simple helper for starting a service
    fun startService(context: Context, serviceIntent: Intent): Boolean {
      try {
        // Success requires the returned component to match the intent's component; a null return
        // also counts as failure.
        val component = context.startService(serviceIntent)
        if (component != null && component == serviceIntent.component) {
          return true
        }
      } catch (e: IllegalStateException) {
        return false
      } catch (e: Exception) {
        return false
      }
      return false
    }

  }

  //=== IMPLEMENTED LIFECYCLE METHODS ===

  //--------------------------
  // onBind: nothing to do
  //--------------------------
  override fun onBind(intent: Intent): IBinder? {
    return null // forbid binding
  }

  override fun onCreate() {
    super.onCreate()
    Logger.METAFS.i { "" }
    // Must be set before any operation is handled, because every notify and cancel call
    // dereferences it with !!.
    notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    metaFsManager.onMetaFsReady {
      Logger.METAFS.i { "service almost ready, handling ${awaitingOperations.size} awaiting operations" }
      // Queued operations are handled one by one on whatever thread onMetaFsReady calls back on;
      // each goes through handleOperationSafely, so one failure does not stop the rest.
      var operation = awaitingOperations.poll()
      while (operation != null) {
        handleOperationSafely(operation)
        operation = awaitingOperations.poll()
      }
      ready = true
      Logger.METAFS.i { "service ready" }
    }
  }

  //-----------------------------
  // onStartCommand: parse args
  //-----------------------------
  override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
    // Notification ids start at 1, so a positive value marks a delete intent built by
    // createNotification rather than a new operation.
    val deleteId = intent.getIntExtra(KEY_DELETE_NOTIFICATION_ID, 0)
    // intent comes from notification delete, only cleans up notification
    if (deleteId > 0) {
      // Drops the dismissed notification so findNotification no longer returns it.
      val result = notifications.remove(deleteId)
      Logger.METAFS.i { "deleted notification $deleteId: ${result != null}" }
      return START_NOT_STICKY
    }
    // intent comes from external: new operation to enqueue
    handleIntent(startId, intent)
    // do not restart the service if it gets killed
    return START_NOT_STICKY
  }

  override fun onDestroy() {
    Logger.METAFS.i { "" }
    // Cancels serviceScope coroutines before the manager closes its stores.
    serviceJob.cancel()
    metaFsManager.closeAll()
  }

  //=== ABSTRACT METHODS ===

  protected abstract fun isStatusTransition(operation: MetaFsOperation, status: IMetaFsOperation.Status): Boolean
  protected abstract fun isObservable(operation: MetaFsOperation): Boolean
  protected abstract fun handleOperation(operation:MetaFsOperation)

  //=== CONTRIBUTING METHODS ===

  abstract inner class CancellableOpenListener(val operation: MetaFsOperation) : ACancellableOpenListener() {
    // A nonzero error code finishes the operation with that code; on success the payload must be a
    // MetaVirtualFile, and anything else finishes it with -5.
    override fun onDone(any: Any?, errorCode: Int) {
      if (errorCode != 0) {
        finishOperation(operation, errorCode)
      } else {
        if (any === null || any !is MetaVirtualFile) {
          finishOperation(operation, -5)
          return
        }
        onDone(any as MetaVirtualFile)
      }
    }

    // Subclasses continue the operation here with the opened file; the error and type checks have
    // already run.
    abstract fun onDone(mvFile: MetaVirtualFile)
  }

  //---------------------------
  // MultiCancellableProgress
  //---------------------------
  inner class MultiCancellableProgress(val operation: MetaFsOperation) : ACancellable() {
    /**
     * Only files that finished without error; this list becomes the operation's result.
     */
    private val files = ArrayList<MetaFsFileArgs>()
    /**
     * Keyed by source path; its count is the total number of files, and its percentage is the
     * combined progress that is reported.
     */
    private val tracker = MultiPercentageTracker<String?>()
    private var failureCount: Int = 0

    @Synchronized
    fun onFileFinished(file: MetaFsFileArgs, errorCode: Int) {
      if (errorCode == 0) {
        files.add(file)
      } else {
        Logger.METAFS.i { "failed ${file.path} -> ${file.destPath}: ${AMetaFsHelper.getErrorName(errorCode)}" }
        failureCount++
      }
      tracker.set(file.path, 100f, file.size)
      reportProgress()
    }

    @Synchronized
    private fun reportProgress() {
      // Completion test: with 3 files where 2 succeed and 1 fails, 2 + 1 >= 3 triggers onDone. If
      // the tracker counts zero files, the first report finishes at once with an empty list.
      val count = tracker.getCount()
      val progress = MetaFsMultiProgress(files.size, failureCount, count, tracker.percentage)
      // Throttled by updateOperation, so many per-file reports may collapse into one publish.
      updateOperation(operation, progress)
      if (files.size + failureCount >= count) {
        // Finishes with error 0 even when some files failed; failures show only in the progress
        // counts and in the shorter result list.
        onDone(0)
      }
    }

    fun createCancellableProgress(file: MetaFsFileArgs): ACancellableProgress {
      val filePath = file.path
      val fileSize = file.size
      // Held so the anonymous progress can lock on the same monitor that @Synchronized uses on
      // this instance.
      val owner = this
      return object : ACancellableProgress() {
        override fun onStart(path: String, length: Int) {}

        override fun onProgress(percentage: Float) {
          super.onProgress(percentage)
          synchronized(owner) {
            // Reports only when the tracker says the value was accepted, which avoids a publish
            // for every progress callback.
            if (tracker.set(filePath, percentage, fileSize)) {
              owner.reportProgress()
            }
          }
        }

        override fun onDone(errorCode: Int) {
          // Routes the per-file result into the shared success and failure counting.
          onFileFinished(file, errorCode)
        }
      }
    }

    /**
     * Every file is registered at 0% before the first report, so the count already covers all
     * files; otherwise an early finisher could make the completion test pass too soon.
     */
    fun init(files: List<MetaFsFileArgs>) {
      for (file in files) {
        tracker.set(file.path, 0f, file.size)
      }
      // Moves the operation to RUNNING and may take the foreground before any progress is
      // published.
      startOperation(operation)
      reportProgress()
    }

    // always false
    override fun cancel(): Boolean {
      return false
    }

    override fun onDone(errorCode: Int) {
      // Finishes the owning operation with the list of succeeded files, whatever errorCode is
      // passed in.
      finishOperation(operation, 0, files)
    }
  }

  //=== ENGINE METHODS ===

  //-----------------------------------------------
  // handleIntent: create operation from extras
  //-----------------------------------------------
  private fun handleIntent(startId: Int, intent: Intent) {
    // The descriptor is required: a missing one throws at the !! below.
    val descriptor = intent.getParcelableExtra<MetaFsOperationDescriptor?>(KEY_DESCRIPTOR)
    val operationId = intent.getLongExtra(KEY_OPERATIONID, 0L)
    Logger.METAFS.i { "received #$operationId $descriptor" }
    // Looked up but not removed; finishOperation removes it once the operation is finished.
    val callback = callbackMap[operationId]
    val operation = MetaFsOperation(operationId, descriptor!!, callback, startId)
    val initStatus = intent.getSerializableExtra(KEY_OPERATIONINITSTATUS) as IMetaFsOperation.Status?
    if (initStatus != null) {
      // Lets the proxy create an operation in a non-default state, for example one that is not
      // meant to start right away.
      operation.status = initStatus
    }
    // Registered before it is handled, so the snapshot and the foreground promotion can see it.
    operations[operationId] = operation
    if (ready) {
      handleOperationSafely(operation)
    } else {
      Logger.METAFS.i { "service is not ready yet, enqueuing $operation" }
      awaitingOperations.add(operation)
    }
  }

  val snapshot: ArrayList<MetaFsOperationSnapshot>
    get() {
      // Builds an ArrayList of snapshots of the observable operations, each taken while holding
      // that operation's lock so its fields are read consistently.
      val result = ArrayList<MetaFsOperationSnapshot>(operations.size)
      for (operation in operations.values) {
        synchronized(operation) {
          if (isObservable(operation)) {
            result.add(MetaFsOperationSnapshot(operation))
          }
        }
      }
      return result
    }

  //---------------------
  // handleOperation: do it
  //---------------------
  private fun handleOperationSafely(
    operation: MetaFsOperation
  ) {
    Logger.METAFS.i { "handling $operation" }
    try {
      // Runs under the operation's lock; any exception thrown synchronously finishes the operation
      // with ERR_EXCEPTION instead of crashing the service.
      synchronized(operation) { handleOperation(operation) }
    } catch (e: Exception) {
      Logger.METAFS.et(e) { "failed to handle operation $operation" }
      finishOperation(operation, AMetaFsHelper.ERR_EXCEPTION)
    }
  }

  //-----------------------
  // startOperation: update + notify
  //-----------------------
  fun startOperation(operation: MetaFsOperation) {
    synchronized(operation) {
      Logger.METAFS.i { "started $operation" }
      val oldStatus = operation.status
      // The old status is kept so publishNotification can judge the transition.
      operation.status = IMetaFsOperation.Status.RUNNING

      // publish not only if transition with notification associated,
      // but also check the transition is valid
      publishNotification(operation, oldStatus)
      publishOperationState(operation)
    }
  }

  //------------------------------------------------------------------
  // updateOperation: update + notify if at least 200ms
  //------------------------------------------------------------------
  fun updateOperation(operation: MetaFsOperation, progress: Serializable) {
    synchronized(operation) {
      // don't update unmodified progress
      if (progress != operation.progress) {
        if (System.currentTimeMillis() - operation.progressUpdateTime > 200) {
          Logger.METAFS.d { "updated $operation -> $progress" }
          operation.progress = progress
          publishNotification(operation, operation.status)
          publishOperationState(operation)
          // Stamped after publishing, so the 200 ms window starts from the last publish that went
          // through.
          operation.progressUpdateTime = System.currentTimeMillis()
        }
      }
    }
  }

  //---------------------------------------
  // finishOperation: mark as done/failed
  //---------------------------------------
  fun finishOperation(operation: MetaFsOperation, err: Int, result: Serializable? = null) {
    synchronized(operation) {
      Logger.METAFS.i { "finished $operation -> ${AMetaFsHelper.getErrorName(err)} (result: $result)" }
      val oldStatus = operation.status
      operation.result = result
      // The status comes only from the error code; the result is stored before the status changes,
      // so published snapshots carry both together.
      operation.status = MetaFsOperation.getForErrorCode(err)

      // publish not only if transition with notification associated,
      // but also check the transition is valid
      publishNotification(operation, oldStatus)
      publishOperationState(operation)
    }
    // Only a finished status removes the operation and its callback; other statuses leave them
    // registered.
    if (operation.status.isFinished) {
      operations.remove(operation.id)
      callbackMap.remove(operation.id)
    }
    // The callback runs outside the operation lock on every call, finished or not; its exceptions
    // are logged and never reach the caller.
    try {
      val callback = operation.callback
      if (callback is MetaFsResultCallback<*>) {
        @Suppress("UNCHECKED_CAST")
        (callback as? MetaFsResultCallback<Serializable?>)?.onDone(err, result)
      } else {
        callback?.onDone(err)
      }
    } catch (e: Exception) {
      Logger.METAFS.et(e) { "failed to execute callback" }
    }
  }

  //----------------------------------------------
  // createNotification: notification but no spread
  //----------------------------------------------
  fun createNotification(): MetaFsNotification {
    // The id counter starts at 1, matching the deleteId > 0 test in onStartCommand.
    val notificationId = notificationIdCounter.incrementAndGet()
    val notification = MetaFsNotification(this, notificationId)
    notifications[notificationId] = notification

    // prepare delete intent
    val deleteIntent = Intent(this, javaClass)
    deleteIntent.putExtra(KEY_DELETE_NOTIFICATION_ID, notificationId)
    // flag pending intent mutability
    var flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
    // The notification id doubles as the request code, because PendingIntents that differ only in
    // extras would otherwise be treated as the same and share one set of extras.
    val dpIntent = PendingIntent.getService(this, notificationId, deleteIntent, flags)
    notification.builder.setDeleteIntent(dpIntent)
    return notification
  }

  //----------------------------------------------------------------------------------
  // publishNotification: add/update notification for new operation or for new progress values.
  //----------------------------------------------------------------------------------
  private fun publishNotification(operation: MetaFsOperation, oldStatus: IMetaFsOperation.Status) {
    synchronized(lock) {
      // Subclasses decide whether this old-to-new status change needs any notification work; if
      // not, nothing below runs.
      if (!isStatusTransition(operation, oldStatus)) {
        return
      }
      val changed = oldStatus != operation.status
      // Only a real status change counts: RUNNING asks for the foreground, while finished or
      // PAUSED gives it up.
      val wantsForeground = changed && operation.status === IMetaFsOperation.Status.RUNNING
      val cancelsForeground = changed && (operation.status.isFinished || operation.status === IMetaFsOperation.Status.PAUSED)
      val operationId = operation.id
      if (wantsForeground && !cancelsForeground) {
        foregroundOperations.add(operationId)
        // The first running operation takes the foreground; later ones wait in the set. For
        // example, if ops 5 and 7 start, 5 shows as foreground and the set is {5, 7}.
        if (foregroundOperationId == 0L) {
          foregroundOperationId = operationId
          val notification = findNotification(operation.notificationId!!)
          showNotification(notification!!, true)
          Logger.METAFS.i { "started foreground for operation $foregroundOperationId queue $foregroundOperations" }
        } else {
          Logger.METAFS.i { "added operation $operationId to queue $foregroundOperations" }
        }
      }
      if (cancelsForeground && !wantsForeground) {
        foregroundOperations.remove(operationId)
        if (foregroundOperationId == operationId) {
          if (foregroundOperations.isEmpty()) {
            stopForeground(false) // notification remains
            foregroundOperationId = 0L
            foregroundNotificationId = 0
            Logger.METAFS.i { "stopped foreground" }
          } else {
            // Promotes the oldest remaining operation: when 5 finishes, the set is {7} and 7's
            // notification goes foreground. If 7 is no longer in operations, the id changes but
            // nothing is shown.
            foregroundOperationId = foregroundOperations.iterator().next()
            val foregroundOperation = operations[foregroundOperationId]
            if (foregroundOperation != null) {
              val notification = findNotification(foregroundOperation.notificationId!!)
              showNotification(notification!!, true)
              Logger.METAFS.i { "changed foreground to operation $foregroundOperationId queue $foregroundOperations" }
            }
          }
        }
      }
      // A successful operation's notification closes by itself after 10 seconds; any canceller
      // still pending from an earlier success is removed first, so only one is ever scheduled.
      if (operation.status === IMetaFsOperation.Status.SUCCEEDED) {
        val id = operation.notificationId!!
        val notification = findNotification(id)
        if (notification != null) {
          //---------------------------------
          // auto close notification of success
          //---------------------------------
          var runnable = notification.canceller
          if (runnable != null) {
            Logger.METAFS.i { "removing auto-cancel for notification: $id" }
            handler.removeCallbacks(runnable)
          }
          runnable = Runnable {
            Logger.METAFS.i { "auto-cancelling notification: $id" }
            removeNotification(notification)
          }
          Logger.METAFS.i { "scheduling auto-cancel for notification: $id" }
          handler.postDelayed(runnable, 10_000)
          notification.canceller = runnable
        }
      }
    }
  }

  private fun publishOperationState(operation: MetaFsOperation) {
    if (isObservable(operation)) {
      // A StateFlow keeps only its latest value, so observers may see only the most recent
      // operation's pair.
      metaFsRepository.operationStateFlow.value = Pair(operation.id, MetaFsOperationSnapshot(operation))
    }
  }

  /**
   * The vararg acts as an optional flag: passing true asks for the foreground, while no argument
   * or false posts a plain notification.
   */
  private fun showNotification(notification: MetaFsNotification, vararg setForeground: Boolean) {
    synchronized(lock) {
      val n = notification.builder.build()
      if (setForeground.isNotEmpty() && setForeground[0]) {
        try {
          startForeground(notification.id, n)
          // Recorded only when startForeground succeeds.
          foregroundNotificationId = notification.id
        } catch (e: Exception) {
          // could not go foreground: report and show a plain notification instead
          FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Error showing notification $n", e))
          notificationManager!!.notify(notification.id, n)
        }
      } else {
        notificationManager!!.notify(notification.id, n)
      }
    }
  }

  fun removeNotification(notification: MetaFsNotification) {
    synchronized(lock) {
      // The foreground notification is removed by stopForeground(true), since cancel alone would
      // not remove it while the service holds the foreground.
      if (foregroundNotificationId == notification.id) {
        stopForeground(true)
      } else {
        notificationManager!!.cancel(notification.id)
      }
      notifications.remove(notification.id)
    }
  }

  private fun findNotification(notificationId: Int): MetaFsNotification? {
    // Returns null once a notification has been dismissed by the user or removed.
    return notifications[notificationId]
  }
}
