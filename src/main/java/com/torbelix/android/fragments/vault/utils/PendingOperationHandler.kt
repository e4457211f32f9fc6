package com.torbelix.android.fragments.vault.utils

import android.content.Context
import android.content.DialogInterface
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.callback.MetaFsResultCallback
import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.metafs.util.MetaFsMultiProgress
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * This class handles the pending operation logic.
 *
 * Constructor.
 *
 * @param context   The context.
 * @param callback  The callback.
 */
class PendingOperationHandler(
    private val context: Context,
    private val callback: Callback
) : DialogInterface.OnClickListener {

    /*
     * The repository used to observe the operations' states.
     */
    private val repository = retrieveMetaFsRepository(context.applicationContext)

    /** The operation id. */
    private var operationId = 0L

    /** The operation type. */
    private var operationType: OperationType? = null

    /** The job used to observe the state of the operation. */
    private var operationJob: Job = observeOperation()

    private fun observeOperation(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Launched with the default start, so collection on the IO dispatcher begins at
        // construction. Emissions for any id other than operationId are ignored.
        repository.operationStateFlow
            .filterNotNull()
            .collectLatest { (opId, snapshot) ->
                if (opId != null && opId == operationId) {
                    // read before stop() clears it
                    val type = operationType
                    // A null snapshot for the watched id counts as finished: the callback gets no
                    // source files and null succeeded files.
                    if (snapshot == null) {
                        stop()
                        // type was read before stop() reset operationType to null, so it holds the
                        // type set by start().
                        callback.onPendingOperationFinished(type!!, emptyList(), null)
                    } else {
                        // Only a finished status ends observation. Any other status only reads the
                        // progress.
                        if (snapshot.status?.isFinished == true) {
                            stop()
                            // A missing descriptor, args bundle or "files" entry yields an empty
                            // source list.
                            val srcFiles = snapshot.descriptor?.args
                                ?.getParcelableArrayList<MetaFsFileArgs>("files") ?: listOf()
                            // The result is assumed to be a list of file args. The cast is not
                            // checked here.
                            @Suppress("UNCHECKED_CAST")
                            callback.onPendingOperationFinished(
                                type!!, srcFiles, snapshot.result as List<MetaFsFileArgs?>)
                        } else {
                            (snapshot.progress as? MetaFsMultiProgress).let { progress ->
                            }
                        }
                    }
                }
            }
    }

    /**
     * Interface used to signal callback events.
     */
    interface Callback {

        /**
         * Called to signal that the pending operation has finished.
         *
         * @param operationType     The operation type.
         * @param srcFiles          The source files.
         * @param succeededFiles    The succeeded files.
         */
        fun onPendingOperationFinished(
            operationType: OperationType,
            srcFiles: List<MetaFsFileArgs>,
            succeededFiles: List<MetaFsFileArgs?>?
        )

    }

    /**
     * Defines pending operation types.
     */
    enum class OperationType {
        ENCRYPT,
        DECRYPT,
        SHARE,
        VIEW,
        COPY,
        MOVE,
        DECRYPT_OPEN
    }

    /**
     * Stops the pending operation when the negative button is pressed.
     *
     * @param dialog    The [DialogInterface].
     * @param which     The button pressed.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the negative button stops. Other buttons leave observation running.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            stop()
        }
    }

    /**
     * Checks the snapshots for the current operation.
     */
    fun resume() {
        // 0 means no operation, both initially and after stop().
        if (operationId > 0) {
            MetaFsService.with(context, retrieveMetaFsManager().vaultHelper)
                .snapshot(object : MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>?>() {

                    override fun onDone(errorCode: Int, result: ArrayList<MetaFsOperationSnapshot>?) {
                        // A null result, or no non-null snapshot with this id, means the operation
                        // is absent.
                        if (result?.any { it != null && it.id == operationId } != true) {
                        }
                    }

                })
        }
    }

    /**
     * Starts the pending operation job.
     *
     * @param operationId   The operation id.
     * @param operationType The operation type.
     */
    fun start(operationId: Long, operationType: OperationType) {
        // Set before resume() so the snapshot check uses the new id.
        this.operationId = operationId
        this.operationType = operationType
        if (!operationJob.isActive) operationJob = observeOperation()
        operationJob.start()
        resume()
    }

    /**
     * Stops observing the operation.
     */
    fun stop() {
        operationId = 0L
        operationType = null
        // A cancelled job cannot be started again, so start() launches a new one.
        operationJob.cancel()
    }

}
