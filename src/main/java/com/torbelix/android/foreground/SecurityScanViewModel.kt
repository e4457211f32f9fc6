/*
 * Runs the security scan screen for a zone and relays scan results into scanFlow. It keeps
 * progress, status labels, antivirus ids and counts and per-zone scanning flags in the
 * SavedStateHandle, so they survive process recreation. gatherMvFilesToScan fills mvFiles.
 * restartScan reads mvFiles to decide whether to decrypt those files into a private folder before
 * the antivirus job scans it. During a scan, scanFlow's source is swapped from the repository flow
 * to a timed replay of the starting scan, and back again when the results are recorded.
 */
package com.torbelix.android.foreground

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.torbelix.android.data.repository.AvScanRepository
import com.torbelix.android.engine.AvManager
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.repo.main.MimicVpnRepository
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.securityscanner.SecurityScanManager
import com.torbelix.android.securityscanner.SecurityScanRepository
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.utils.PathUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.io.deleteRecursively
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SecurityScanViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val mimicVpnRepository: MimicVpnRepository,
    private val avScanRepository: AvScanRepository,
    private val avManager: AvManager,
    private val securityScanRepository: SecurityScanRepository,
    private val securityScanManager: SecurityScanManager,
) : ViewModel() {

    /**
     * restartScan assigns this just before calling decrypt, and OnOperationResult dereferences it
     * with !!, so a decrypt result must not arrive without a prior restartScan.
     */
    private var pendingOperationHandler: PendingOperationHandler? = null

    /**
     * Set true when the antivirus WorkInfo reports RUNNING and cleared once it leaves that state,
     * but no sooner than 1.5 seconds after the job was enqueued.
     */
    private var avAnalysing = false

    /**
     * The single collection copying some source into scanFlow; cancelling it before each swap
     * keeps two sources from interleaving emissions.
     */
    private var sourceJob: Job? = null

    /**
     * Lifecycle-bound collector of infected-file counts; restartScan cancels the previous one
     * first so repeated restarts do not stack collectors.
     */
    private var avCountJob: Job? = null

    /**
     * Read by restartScan for the size check and the decryption list, so it reflects the most
     * recent successful gatherMvFilesToScan.
     */
    var mvFiles: ArrayList<FileInfo> = ArrayList()

    /**
     * replay = 1 means re-attaching this flow after a scan immediately re-delivers the latest
     * repository scan instead of waiting for a new one.
     */
    private val sharedScanFlow: SharedFlow<SecurityScan?> = securityScanRepository.internalScanFlow
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

    /**
     * Taken from the repository rather than owned here; the view model only emits into it, from
     * whichever source is currently attached.
     */
    val scanFlow: MutableSharedFlow<SecurityScan?> = securityScanRepository.scanFlow

    /**
     * With replay = 0 only ids emitted while collected are seen; the 5000 ms grace keeps the
     * upstream alive across short unsubscriptions such as configuration changes.
     */
    private val lastAvScanIdFlow: SharedFlow<Long> = avScanRepository.lastScanResultIdFlow
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            replay = 0
        )

    private val mutablePassedItems = MutableStateFlow<List<SecurityScanEntity>>(emptyList())

    val passedItems: MutableStateFlow<List<SecurityScanEntity>> = mutablePassedItems

    private val mutableIssuesItems = MutableStateFlow<List<SecurityScanEntity>>(emptyList())

    val issuesItems: MutableStateFlow<List<SecurityScanEntity>> = mutableIssuesItems

    /**
     * Attaches the repository flow at construction, so scanFlow mirrors stored scans until
     * restartScan swaps in the replay.
     */
    init {
        addSourceToScanFlow(sharedScanFlow)
    }

    private fun addSourceToScanFlow(source: Flow<SecurityScan?>) {
        sourceJob?.cancel()
        sourceJob = source
            .onEach { scanFlow.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Starts the antivirus scan of the decryption folder only when the output list exists and has
     * one entry per source file.
     */
    inner class PendingOperationCallback(private val context: Context) :
        PendingOperationHandler.Callback {
        override fun onPendingOperationFinished(
            operationType: PendingOperationHandler.OperationType,
            srcFiles: List<MetaFsFileArgs>,
            actualOutput: List<MetaFsFileArgs?>?,
        ) {
            if (actualOutput == null || srcFiles.size != actualOutput.size) {
            } else {
                startAvScanJob(context, listOf(context.getDir(DECRYPTION_FOLDER, Context.MODE_PRIVATE).toString()))
            }
        }
    }

    /**
     * Paths are handed to the job before enqueueing. The WorkInfo LiveData is observed from the
     * main dispatcher because observeForever must be called on the main thread, and the observer
     * removes itself.
     */
    private fun startAvScanJob(context: Context, paths: List<String>) {
        val start = System.currentTimeMillis()
        avManager.scanJob.init(paths)
        val liveData: LiveData<WorkInfo>? = avManager.scanJob.enqueue(context)
        CoroutineScope(Dispatchers.Main).launch {
            liveData?.observeForever( object : Observer<WorkInfo> {
                override fun onChanged(workInfo: WorkInfo) {
                    // States seen before RUNNING, such as ENQUEUED, are ignored unless finished. The
                    // observer detaches on the first non-running state after RUNNING was seen.
                    if (workInfo?.state == WorkInfo.State.RUNNING) {
                        avAnalysing = true
                    } else if (avAnalysing) {
                        // Keep the analysing state for at least 1.5 seconds after the job started
                        val calculatedDelay = 1500L - (System.currentTimeMillis() - start)
                        if (calculatedDelay > 0) {
                            TentaUtils.executeDelayed(calculatedDelay) {
                                avAnalysing = false
                            }
                        } else {
                            avAnalysing = false
                        }
                        // Detaching here does not cancel the delayed reset scheduled above, which
                        // still clears the flag.
                        liveData.removeObserver(this)
                    } else if (workInfo.state.isFinished) {
                        liveData.removeObserver(this)
                    }
                }
            })
        }
    }

    fun isAvAnalysing(): Boolean = avAnalysing

    /**
     * Receives the operation id from FileManager.decrypt and passes it to pendingOperationHandler,
     * which was built with PendingOperationCallback for this context.
     */
    inner class OnOperationResult(
        private val mOperationType: PendingOperationHandler.OperationType,
    ) : FileManager.Callback<Long> {

        override fun onSuccess(extra: Long?) {
            val operationId: Long? = extra as Long?
            if (operationId != null) {
                pendingOperationHandler!!.start(operationId, mOperationType)
            }
        }

        override fun onFailure() {
        }
    }

    /**
     * Removes the folder with everything decrypted into it; getDir recreates the folder on its
     * next call, so later uses still find it.
     */
    fun deleteTemporaryDecryptedFiles(context: Context) {
        val dir = context.getDir(DECRYPTION_FOLDER, Context.MODE_PRIVATE)
        dir.deleteRecursively()
    }

    /**
     * Unset reads as false. The setter also pushes the value to the repository's
     * communityIQEnabled, so writing the saved-state key directly would leave the repository out
     * of step.
     */
    var avSendThreatData: Boolean
        get() = savedStateHandle["Key.SecurityScanner.Antivirus.Send.Threat.Data"] ?: false
        set(shared) {
            savedStateHandle["Key.SecurityScanner.Antivirus.Send.Threat.Data"] = shared
            avScanRepository.communityIQEnabled = shared
        }

    val avSendThreatDataStateFlow: StateFlow<Boolean>
        get() = savedStateHandle.getStateFlow("Key.SecurityScanner.Antivirus.Send.Threat.Data", false)

    /**
     * Both counts query the repository on every read, using whatever lastAvScanId currently
     * resolves to.
     */
    val avDeletedFilesCount: Int get() = avScanRepository.getAvDeletedFilesCountByScanId(lastAvScanId)

    val avInfectedFilesCount: Int get() = avScanRepository.getAvInfectedFilesCountByScanId(lastAvScanId)

    var infectedMvFilesCount: Int?
        get() = savedStateHandle["Key.SecurityScanner.Antivirus.Infected.Files.Count"]
        set(count) {
            savedStateHandle["Key.SecurityScanner.Antivirus.Infected.Files.Count"] = count
        }

    /**
     * The initial value only applies while the key is unset. Example: 5 infected and 2 deleted
     * give 3; with 0 deleted it is just the infected count. Each access builds the flow anew and
     * re-queries both counts.
     */
    val infectedMvFilesCountStateFlow: StateFlow<Int>
        get() = savedStateHandle.getStateFlow(
            "Key.SecurityScanner.Antivirus.Infected.Files.Count",
            if (avDeletedFilesCount != 0) avInfectedFilesCount - avDeletedFilesCount else avInfectedFilesCount
        )

    /**
     * Falls back to the repository's last result id until restartScan's collector stores each new
     * id here.
     */
    var lastAvScanId: Long
        get() = savedStateHandle["Key.SecurityScanner.Antivirus.Last.Scan.Id"] ?: avScanRepository.lastScanResultId
        set(lastScanId) {
            savedStateHandle["Key.SecurityScanner.Antivirus.Last.Scan.Id"] = lastScanId
        }

    var progress: Int?
        get() = savedStateHandle["Key.SecurityScanner.Progress"]
        set(progress) {
            savedStateHandle["Key.SecurityScanner.Progress"] = progress
        }

    /**
     * Reads as 100 while nothing has stored a progress value.
     */
    val progressStateFlow: StateFlow<Int>
        get() = savedStateHandle.getStateFlow("Key.SecurityScanner.Progress", 100)

    var statusLabel: String?
        get() = savedStateHandle["Key.SecurityScanner.StatusLabel"]
        set(label) {
            savedStateHandle["Key.SecurityScanner.StatusLabel"] = label
        }

    var statusLabelColor: Int?
        get() = savedStateHandle["Key.SecurityScanner.StatusLabelColor"]
        set(color) {
            savedStateHandle["Key.SecurityScanner.StatusLabelColor"] = color
        }

    /**
     * Defaults are 0 for the color and an empty string for the label until a value is stored.
     */
    val statusLabelColorStateFlow: StateFlow<Int>
        get() = savedStateHandle.getStateFlow("Key.SecurityScanner.StatusLabelColor", 0)

    val statusLabelStateFlow: StateFlow<String>
        get() = savedStateHandle.getStateFlow("Key.SecurityScanner.StatusLabel", "")

    fun setPassedItems(list: List<SecurityScanEntity>) {
        this.mutablePassedItems.value = list
    }

    fun setIssuesItems(list: List<SecurityScanEntity>) {
        this.mutableIssuesItems.value = list
    }

    fun getZoneModel(zoneId: Long): ZoneModel? {
        return securityScanRepository.getZoneModel(zoneId)
    }

    fun isVpnOn(context: Context): Boolean {
        return mimicVpnRepository.isVpnOn(context)
    }

    /**
     * The key embeds the zone id, e.g. zone 7 gives "Key.SecurityScanner.scanning7"; Locale.US
     * keeps the digits ASCII, and setScanningState must build the identical key.
     */
    fun isScanning(zoneId: Long): StateFlow<Boolean> {
        val key: String = java.lang.String.format(Locale.US, "Key.SecurityScanner.scanning%d", zoneId)
        return savedStateHandle.getStateFlow(key, false)
    }

    private fun setScanningState(zoneId: Long, scanning: Boolean) {
        val key = java.lang.String.format(Locale.US, "Key.SecurityScanner.scanning%d", zoneId)
        savedStateHandle[key] = scanning
    }

    /**
     * Both nullable arguments are force-unwrapped, so a null scan type or result throws
     * NullPointerException.
     */
    fun overrideScanResult(zone: ZoneModel, scanType: ScanType?, scanResult: ScanResult?) {
        securityScanRepository.addScanResult(zone.id, scanType!!, scanResult!!)
    }

    /**
     * Lists the vault root, then lists those entries recursively. mvFiles is replaced only when
     * the recursive listing succeeds; on either failure it keeps its previous contents.
     */
    fun gatherMvFilesToScan(context: Context) {
        val manager = FileManager.getFor(context, FileManager.FileSystem.VAULT)
        val rootPath = FileManager.FileSystem.VAULT.rootPath
        manager.list(
            PathUtil.getPhysicalPath(rootPath),
            object : FileManager.Callback<List<FileInfo>> {

                override fun onSuccess(extra: List<FileInfo>?) {
                    extra?.let {
                        manager.listRecursively(it,
                        object : FileManager.Callback<List<FileInfo>> {

                            override fun onSuccess(fileInfos: List<FileInfo>?) {
                                // A fresh list is built and null entries are dropped, so
                                // restartScan never sees nulls.
                                mvFiles = ArrayList()
                                fileInfos?.forEach { it?.let { mvFiles.add(it) } }
                            }

                            override fun onFailure() {
                            }
                        })
                    }
                }

                override fun onFailure() {
                }
            }
        )
    }

    /**
     * Does nothing unless the zone is non-null and remote. The folder is cleared first, so
     * decryption starts from an empty directory.
     */
    fun restartScan(zone: Zone?, context: Context, lifecycleOwner: LifecycleOwner) {
        if (zone != null && zone.isRemote()) {
            deleteTemporaryDecryptedFiles(context)
            // Example: files of 10, 20 and 30 bytes give a total of 60.
            var totalSize = 0L
            for (file in mvFiles) {
                totalSize += file.size
            }
            val decryptionDirectory = context.getDir(DECRYPTION_FOLDER, Context.MODE_PRIVATE)
            // With nothing to decrypt, the antivirus job scans the just-emptied folder right away,
            // without going through PendingOperationHandler.
            if (totalSize == 0L) {
                startAvScanJob(context, listOf(decryptionDirectory.toString()))
            } else {
                // Free bytes on the data partition are available blocks times block size, e.g.
                // 1000 blocks of 4096 bytes give 4,096,000.
                fun getAvailableInternalMemorySize(): Long {
                    val path = Environment.getDataDirectory()
                    val stat = StatFs(path.path)
                    val blockSize = stat.blockSizeLong
                    val availableBlocks = stat.availableBlocksLong
                    return availableBlocks * blockSize
                }
                val availableInternalMemorySize: Long = getAvailableInternalMemorySize()
                // Decryption runs only if the whole set fits. The antivirus job is then started by
                // PendingOperationCallback once the pending decrypt operation reports back.
                if (totalSize <= availableInternalMemorySize) {
                    pendingOperationHandler = PendingOperationHandler(context, PendingOperationCallback(context))
                    val manager = FileManager.getFor(context, FileManager.FileSystem.VAULT)
                    manager.decrypt(
                        FileManager.FileSystem.VAULT.rootPath, mvFiles, decryptionDirectory.path,
                        OnOperationResult(PendingOperationHandler.OperationType.DECRYPT)
                    )
                } else {
                    val availableInternalMemorySize1: Long = getAvailableInternalMemorySize()
                    if (totalSize > availableInternalMemorySize1) {
                    }
                }
            }

            // The zone is marked scanning and the repository source detached before anything is
            // emitted, so stored results do not interleave with the replay.
            setScanningState(zone.id, true)
            sourceJob?.cancel()

            val startingScan = securityScanManager.getStartingScan(zone)
            CoroutineScope(Dispatchers.IO).launch {
                // An empty scan with the current date is emitted first, clearing what the screen
                // showed.
                scanFlow.emit(SecurityScan(SecurityScanHeaderEntity(zone.id, Date()), ArrayList()))

                // Replays the starting scan's entries one by one with growing delays while it is analysing
                val dummyScan = startingScan.copy()
                dummyScan.scans.clear()
                // Delays grow by 300 ms per entry: 400, 700 and 1000 ms, so entries appear at
                // about 0.4, 1.1 and 2.1 seconds. Once isAnalysing is cleared further entries are
                // skipped.
                var delayTime = 100L
                val scanFlowDummy = flow {
                    startingScan.scans.forEach {
                        delayTime += 300L
                        delay(delayTime)
                        if (startingScan.header.isAnalysing) {
                            dummyScan.scans.add(it)
                            emit(dummyScan)
                        }
                    }
                }
                // The replay collects on viewModelScope, so it runs alongside startScan and the
                // result recording below.
                addSourceToScanFlow(scanFlowDummy)

                securityScanManager.startScan(startingScan)
                // When lastAvScanId equals 1, an antivirus result of 0 is recorded up front.
                if (lastAvScanId == 1L) {
                    securityScanManager.addScanResult(zone.id, ScanType.ANTIVIRUS, 0)
                }

                // Each new id is stored into lastAvScanId and switches the query to that id's
                // infected count. The stateIn initial value is read after that store, so it uses
                // the new id.
                val infectedFilesFlow = lastAvScanIdFlow.flatMapLatest { lastAvScanId ->
                    this@SecurityScanViewModel.lastAvScanId = lastAvScanId
                    avScanRepository.loadAvInfectedFilesCountByScanId(lastAvScanId)
                        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), avInfectedFilesCount)
                }

                avCountJob?.cancel()
                // repeatOnLifecycle collects only while the owner is STARTED and restarts on each
                // start. Every count is saved to saved state and recorded as the zone's antivirus
                // result.
                avCountJob = lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        infectedFilesFlow.cancellable()
                            .collect {
                                infectedMvFilesCount = it
                                securityScanManager.addScanResult(zone.id, ScanType.ANTIVIRUS, it)
                            }
                    }
                }

                // These results are recorded right after the antivirus collector is launched, not
                // after it produces a count.
                securityScanManager.addScanResult(zone.id, ScanType.CENSORSHIP, startingScan)
                securityScanManager.addScanResult(zone.id, ScanType.DW_VPN)
                securityScanManager.addScanResult(zone.id, ScanType.AVAST_VPN)

                try {
                    // Clearing isAnalysing stops the replay from adding entries and is persisted.
                    // The scanning flag and the repository source are then restored on Main, where
                    // the replay of sharedScanFlow delivers the latest stored scan.
                    startingScan.header.isAnalysing = false
                    securityScanManager.updateScanHeader(startingScan.header)
                    withContext(Dispatchers.Main) {
                        setScanningState(zone.id, false)
                        addSourceToScanFlow(sharedScanFlow)
                    }
                } catch (throwable: Throwable) {
                    val reattachError = { "error re-attaching repo to the live data" }
                }
            }
        }
    }

    companion object {
        /**
         * One name for every getDir call, so the delete, the decryption target and the antivirus
         * scan path all refer to the same private directory.
         */
        const val DECRYPTION_FOLDER = "decryptionFolder"
    }
}
