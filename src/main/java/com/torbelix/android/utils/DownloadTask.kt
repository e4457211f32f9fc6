/*
 * Downloads a URL in the background into a local file or a vault file, with support for pause,
 * resume and cancel. run registers a cancel hook and, unless the task is PAUSED, calls
 * executeDownload. That method registers for network changes and gives a DownloadTunneller start
 * and fail callbacks, which launch downloadOnTunnel or coolDown on an IO scope; both paths end in
 * executeDownloadEpilogue. stopRequest and the two latches are shared with other threads through
 * pause, cancel and the network callbacks. downloadedBytes, totalBytes and validator feed the
 * Range request and the database record. A paused result with auto-reconnect on leads to resume,
 * either at once or on the next connection change.
 */
package com.torbelix.android.utils

import android.content.Context
import android.util.Base64
import android.webkit.URLUtil
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.HostResolverDelegate
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.operation.MetaFsOperationController
import com.torbelix.android.metafs.repo.models.MetaFsDownload
import com.torbelix.android.metafs.repo.models.MetaFsLog
import com.torbelix.android.metafs.util.IDownloadTask
import com.torbelix.android.metafs.util.MediaUtils
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.metafs.util.MetaFsWriteStream
import com.torbelix.android.metafs.util.MiscUtils
import com.torbelix.android.metafs.util.ThumbnailUtils
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.repo.utils.retrievePrefPropsRepository
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.fs.ACancellable
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaFileSystem
import elbero.DnsData
import elbero.HttpHeader
import elbero.HttpResponse
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Background download of a URL into a local file or into the vault, with support for
 * pausing and resuming partial downloads.
 */
@Suppress("DEPRECATION")
abstract class DownloadTask(
  val context: Context,
  val mfs: MetaFileSystem,
  var status: IMetaFsOperation.Status,
  val sourceUrl: String,
  var destFile: String,
  val isLocal: Boolean,
  val zoneId: Long,
  val cookie: String?,
  val origin: String?,
  var totalBytes: Long,
  var downloadedBytes: Long,
  var validator: String?,
  var log: MetaFsLog?
) : MetaFsOperationController, MetaFsWriteStream.Listener, NetworkInfoVM.NetworkListener, IDownloadTask {

  companion object {

    /**
     * Matches the prefix of a base64 image data URL, such as "data:image/png;base64," plus any
     * whitespace that follows it, and the payload starts at matcher.end(). Data URLs with any
     * other media type do not match.
     */
    private val DATA_URL_PATTERN = Pattern.compile("^data:image/(.+?);base64,\\s*", Pattern.CASE_INSENSITIVE)

    /**
     * Reads the auto-reconnect preference, which defaults to true. It is read again at each pause
     * decision instead of being cached, so a changed setting applies at the next failure or
     * network event.
     */
    private fun isAutoReconnectEnabled(): Boolean {
      return retrievePrefPropsRepository().getBool(PrefLiterals.DS_AUTO_RECONNECT, true)!!
    }
  }

  // 1 = cancelled, 2 = paused
  @Volatile
  var stopRequest: Int = 0

  /**
   * The open HTTP response that the download thread reads from. closeInput closes and clears it,
   * and this is how pause and cancel reach a read in progress from another thread.
   */
  var response: HttpResponse? = null

  /**
   * Download, cool-down and database update coroutines all run in this scope on the IO dispatcher,
   * and this class never cancels the scope.
   */
  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * Created in init with the zone's VPN state and location. executeDownload starts it,
   * onNetworkChanged forwards changes to it, and the epilogue calls finished.
   */
  private val tunneller: DownloadTunneller
  private lateinit var startJob: Job
  private lateinit var failJob: Job

  /**
   * Set only while coolDown is waiting. pause and cancel count it down to end the five-second wait
   * early.
   */
  @Volatile
  private var coolDownLatch: CountDownLatch? = null

  /**
   * The zone's location, or 0 when there is no zone model. It is passed to the tunneller and to
   * MimicManager.forVault.
   */
  private var locationId: Long = 0

  /**
   * True after a run ended paused because of a connection problem, so that onConnectionChanged may
   * resume it when the network returns. Each executeDownload clears it.
   */
  private var autoResume: Boolean = false

  /**
   * Stops the listener from being registered twice across resumes. It stays registered through
   * auto-pauses so that the reconnect can be seen.
   */
  private var networkListenerRegistered: Boolean = false

  /**
   * Set when the network was down at start, or when any change has been reported since. It lets
   * isConnectionChanging answer true without waiting.
   */
  @Volatile
  private var connectionChanged: Boolean = false
  /**
   * Exists only while isConnectionChanging is waiting. While it exists, onConnectionChanged counts
   * it down instead of resuming.
   */
  @Volatile
  private var connectionLatch: CountDownLatch? = null

  /**
   * DNS settings passed to the download call. They come from the zone's DNS entry, or from
   * DnsUtils.dnsData when the zone or its DNS entry is missing.
   */
  private var dnsData: DnsData? = null

  /**
   * Zone settings are resolved once per task. With no zone model, the VPN is treated as off and
   * locationId stays 0.
   */
  init {
    val zoneModel = retrieveZoneRepository().getZoneModel(zoneId)
    var vpnOn = false
    if (zoneModel != null) {
      vpnOn = zoneModel.isVpnOn
      locationId = zoneModel.locationId
      val dns = retrieveVpnCenterRepository().getDns(zoneModel.dnsId)
      // prevent an unlikely NPE...
      dnsData = if (dns != null) HostResolverDelegate.setup(zoneId, dns, false) else DnsUtils.dnsData
    } else {
      dnsData = DnsUtils.dnsData
    }
    tunneller = DownloadTunneller(zoneId, locationId, vpnOn, getLogId())
    Logger.METAFS.i { "${getLogId()} vpnOn: $vpnOn location: $locationId url: $sourceUrl" }
  }

  /**
   * Runs when the tunnel fails. It waits up to five seconds, unless pause or cancel count the
   * latch down first, and then reports PAUSED so the epilogue may retry. It returns false if a
   * stop was requested during the wait, keeping the status that checkIfStopped set. An interrupt
   * is logged and treated like the end of the wait.
   */
  private fun coolDown(): Boolean {
    coolDownLatch = CountDownLatch(1)
    try {
      Logger.METAFS.i { "${getLogId()} started cooldown" }
      coolDownLatch!!.await(5000, TimeUnit.MILLISECONDS)
      Logger.METAFS.i { "${getLogId()} finished cooldown" }
    } catch (ignored: InterruptedException) {
      Logger.METAFS.i { "${getLogId()} interrupted cooldown" }
    } finally {
      coolDownLatch = null
    }
    if (checkIfStopped("cool-down")) {
      return false
    } else {
      status = statusFromCode(AMetaFsHelper.ERR_OP_PAUSED)
      return true
    }
  }

  /**
   * The common end of both tunnel paths. A finish that is not a pause drops the network listener,
   * while an auto-pause keeps it so that onConnectionChanged can resume later. With auto-reconnect
   * on and a connection present, it resumes at once, which runs executeDownload again on this
   * thread.
   */
  private fun executeDownloadEpilogue(autoPaused: Boolean) {
    Logger.METAFS.i { "${getLogId()} finished background download (autoPaused: $autoPaused)" }
    if (!autoPaused) {
      unregisterNetworkListener()
    }
    tunneller.finished()
    // Recorded before the resume check, so a later connection change can still resume the task if
    // the immediate resume is not taken.
    autoResume = autoPaused
    if (autoPaused && isAutoReconnectEnabled()
        && NetworkInfoVM.isConnected()) {
      resume()
    }
  }

  /**
   * Used by cancel while the task is running. Closing the response reaches the read loop, and
   * releasing the latch cuts a cool-down short. The download thread then sees stopRequest in
   * checkIfStopped.
   */
  private fun signalAsyncStop() {
    closeInput()
    if (coolDownLatch != null) {
      coolDownLatch!!.countDown()
      coolDownLatch = null
    }
  }

  /**
   * Safe to call more than once. It is called on a non-paused finish and when a task that is not
   * running is cancelled.
   */
  private fun unregisterNetworkListener() {
    if (networkListenerRegistered) {
      Logger.METAFS.i { "${getLogId()} unregistering network listener" }
      NetworkInfoVM.unregisterNetworkListener(this)
      networkListenerRegistered = false
    }
  }

  /**
   * Closes a stream that may be null and logs an IOException instead of throwing, so the rest of
   * the cleanup in finally still runs.
   */
  private fun closeStream(stream: OutputStream?) {
    try {
      stream?.close()
    } catch (e: IOException) {
      Logger.METAFS.et { e }
    }

  }

  /**
   * Downloads [sourceUrl] into [destFile].
   *
   * @param callType true when resuming a partially downloaded file, false otherwise
   * @return true if the download was paused and may be resumed automatically
   */
  private fun downloadOnTunnel(callType: Boolean): Boolean {
    Logger.METAFS.i { "${getLogId()} starting background download (resume: $callType)" }

    // Only base64 image data URLs are written; other data URLs end here as failed without
    // writing anything.
    if (URLUtil.isDataUrl(sourceUrl)) {
      val matcher = DATA_URL_PATTERN.matcher(sourceUrl)
      if (matcher.find()) {
        // The payload is everything after the matched prefix. For example, a 4-character payload
        // decodes to 3 bytes, and that length becomes totalBytes.
        val base64dataStr = sourceUrl.substring(matcher.end())
        val rawBytes = Base64.decode(base64dataStr, Base64.DEFAULT)
        totalBytes = (rawBytes.size).toLong()
        setTotalSize(totalBytes)
        // If the name is already taken, a numbered name is chosen before anything is written.
        destFile = assureNewFile(destFile)
        var outputStream: OutputStream? = null
        try {
          if (isLocal) {
            // local session
            outputStream = BufferedOutputStream(FileOutputStream(destFile, callType))
          } else {
            // vault
            outputStream = MetaFsWriteStream(mfs, destFile, true, 0, this)
          }
          outputStream.write(rawBytes)
          // Local writes report progress here. The vault stream was given this object as its
          // Listener instead.
          if (isLocal) {
            onDataWritten(rawBytes.size)
          }
          outputStream.flush()
          outputStream.close()
          status = statusFromCode(0)
        } catch (e: Exception) {
          // The status set here decides what finishDownload does: it deletes the output only when
          // the mapped status is FAILED or CANCELLED.
          closeStream(outputStream)
          status = statusFromCode(AMetaFsHelper.ERR_EXCEPTION)
        }
        finishDownload()
      } else {
        status = statusFromCode(AMetaFsHelper.ERR_EXCEPTION)
        finishDownload()
      }
      // A data URL never asks for an automatic resume.
      return false
    }
    var outputStream: OutputStream? = null
    try {
      // A resume needs the partial file. Throwing here reaches the outer catch, which marks the
      // task failed.
      if (callType && !fileExists(destFile)) {
        throw Exception("Cannot resume partial download because the partial file was deleted")
      }
      // -1 marks an unknown byte count, and the file length stands in for it. For example, a
      // 40960-byte partial file resumes with "Range: bytes=40960-".
      if (callType && downloadedBytes == -1L) {
        // file already existed, we need to surmise downloaded bytes
        downloadedBytes = getFileLength(destFile)
      }

      val headers = HttpHeader()
      headers["User-Agent"] = TentaResourceClient.getUserAgent(true)
      if (!cookie.isNullOrEmpty()) {
        headers["Cookie"] = cookie
      }
      if (callType) {
        headers["Range"] = String.format(Locale.US, "bytes=%d-", downloadedBytes)
        // If-Range makes the server send the whole body with 200 when the validator no longer
        // matches, and that 200 is refused below because a resume accepts only 206.
        if (!validator.isNullOrEmpty()) {
          headers["If-Range"] = validator
        }
      }
      Logger.METAFS.i { "${getLogId()} sending headers: $headers" }
      // On a resume, a failed connect becomes an auto-pause only if auto-reconnect is on and a
      // network change was already seen or arrives within five seconds. Otherwise the exception is
      // rethrown to the outer catch and the task fails.
      try {
        response = MimicManager.forVault(zoneId, locationId).download(sourceUrl, headers, dnsData)
        if (response == null) {
          throw RuntimeException("download failed!")
        } else if (callType) {
          // A pause or cancel that came in during the connect wins over the response that arrived.
          if (checkIfStopped("connect-success")) {
            return false
          }
        }
      } catch (e: Exception) {
        if (callType) {
          Logger.METAFS.i { "${getLogId()} connecting failed: ${e.message}" }
          if (checkIfStopped("connect-failure")) {
            return false
          }
          if (isAutoReconnectEnabled() && isConnectionChanging()) {
            status = statusFromCode(AMetaFsHelper.ERR_OP_PAUSED)
            return true
          }
        }
        throw e
      }
      val statusCode = response!!.statusCode
      Logger.METAFS.i { "${getLogId()} got response: $statusCode" }
      // A fresh download accepts only 200 and a resume only 206. On a resume, a 200 would carry
      // the full body, and the local output is opened in append mode, so that response is refused.
      if (!callType) {
        // full download expects OK
        if (statusCode != 200L) {
          throw Exception("Server returned something other than OK")
        }
      }
      if (callType) {
        // partial
        if (response!!.statusCode != 206L) {
          throw Exception("Cannot resume partial download because it's not supported by the remote host or it has changed/expired")
        }
      }
      if (!callType) {
        // A negative length is passed on as it is, and onDataWritten then reports it as the
        // progress value.
        totalBytes = response!!.contentLength
        Logger.METAFS.i { "${getLogId()} content length: $totalBytes" }
        setTotalSize(totalBytes)
        // The validator is the ETag, or Last-Modified when the ETag is missing or empty. It is
        // stored with the database record and sent as If-Range on a resume.
        validator = response!!.getHeaderValue("ETag")
        // optional, fallback to Last-Modified
        if (validator != null) {
          if (validator!!.isEmpty()) {
            validator = response!!.getHeaderValue("Last-Modified")
          }
        } else {
          validator = response!!.getHeaderValue("Last-Modified")
        }
        Logger.METAFS.i { "${getLogId()} validator: $validator" }
        // ensure that file names are unique
        destFile = assureNewFile(destFile)
      }

      // On the first run, log is assigned from startDownloadSync before log!!.id is read. Later
      // runs update the existing record.
      logDownloadInDb()
      setDownloadId(log!!.id)

      Logger.METAFS.i { "${getLogId()} will download to $destFile (local: $isLocal)" }

      // A local resume opens the file in append mode. A vault resume passes downloadedBytes to the
      // write stream.
      if (isLocal) {
        // local download
        outputStream = BufferedOutputStream(FileOutputStream(destFile, callType))
      } else {
        // vault download
        outputStream = MetaFsWriteStream(mfs, destFile, false, downloadedBytes.toInt(), this)
      }
      // Chunks match the vault block size.
      val chunkSize = retrieveMetaFsManager().vaultHelper.blockSize
      val data = ByteArray(chunkSize)
      var numRead: Int
      // Each read is followed by a stop check, so a pause or cancel ends the loop at the next
      // chunk without writing it. A read error is also checked for a stop first, so a read broken
      // by another thread closing the response ends as that stop, not as a failure.
      while (true) {
        try {
          numRead = response!!.read(data).toInt()
          if (checkIfStopped("read-success")) {
            return false
          }
        } catch (e: Exception) {
          Logger.METAFS.i { "${getLogId()} read failed: ${e.message}" }
          if (checkIfStopped("read-failure")) {
            return false
          }
          // Returning here still runs finally, which closes the streams and records the PAUSED
          // status with the bytes written so far. A later resume picks these up through Range.
          if (isAutoReconnectEnabled() && isConnectionChanging()) {
            status = statusFromCode(AMetaFsHelper.ERR_OP_PAUSED)
            return true
          }
          throw e
        }

        // The end of the body (-1) or a zero-byte read ends the loop before anything is written.
        if (numRead <= 0) {
          break
        }
        outputStream.write(data, 0, numRead)
        if (isLocal) {
          onDataWritten(numRead)
        }
      }
      Logger.METAFS.i { "${getLogId()} download finished, flushing" }
      outputStream.flush()
      status = statusFromCode(0)
    } catch (e: Exception) {
      Logger.METAFS.et(e) { "${getLogId()} download failed" }
      status = statusFromCode(AMetaFsHelper.ERR_EXCEPTION)
    } finally {
      closeInput()
      closeStream(outputStream)
      finishDownload()
    }
    return false
  }

  /**
   * A tag built from hashCode(), shared by all log lines of one task across its resumes.
   */
  private fun getLogId(): String {
    return String.format("[download %s]", hashCode())
  }

  /**
   * At this point we can safely assume that the download is finished processing
   */
  private fun setMetadata(destFile: String) {
    if (isLocal)
      return // no metadata for local files
    val zoneId = zoneId
    // A zone id of 0 or below is not stored, and origin is stored only when it is not blank.
    // Result codes are only logged, so a failed setFileParam leaves the status unchanged.
    if (zoneId > 0) {
      val zoneStr = zoneId.toString()
      val res = mfs.setFileParam(destFile, "zone", zoneStr)
      Logger.METAFS.i {
        "${getLogId()} setting zone=$zoneStr for $destFile: " + AMetaFsHelper.getErrorName(
            res)
      }
    }
    if (!origin.isNullOrBlank()) {
      val res = mfs.setFileParam(destFile, "origin", origin)
      Logger.METAFS.i {
        "${getLogId()} setting origin=$origin for $destFile: " + AMetaFsHelper.getErrorName(
            res)
      }
    }
  }

  /**
   * Returns destPath if it is free. Otherwise it returns the first free name with a counter
   * between the two parts given by splitFileName: if that splits "photo.jpg" into "photo" and
   * ".jpg", the candidates are "photo (1).jpg", "photo (2).jpg" and so on. Only a renamed path is
   * passed to registerFile, and the path must have a parent.
   */
  fun assureNewFile(destPath: String): String {
    if (!fileExists(destPath)) {
      return destPath
    }
    val path = File(destPath)
    val name = path.name
    val nameArray = TentaUtils.splitFileName(name)
    val name0 = nameArray[0]
    val name1 = nameArray[1]
    val parent = path.parent!!
    var index = 0
    while (true) {
      index++
      val newName = String.format(Locale.US, "%s (%d)%s", name0, index, name1)
      val candidate = File(parent, newName).path
      if (!fileExists(candidate)) {
        Logger.METAFS.i { "${getLogId()} $destPath --> $candidate" }
        registerFile(candidate)
        return candidate
      }
    }
  }

  /**
   * The stop check used by the download thread. It maps stopRequest 1 to the cancel code -200 and
   * 2 to PAUSED, and each caller returns right after it reports true.
   */
  fun checkIfStopped(id: String): Boolean {
    if (stopRequest > 0) {
      Logger.METAFS.i { "${getLogId()} download stopped ($id))" }
      status = statusFromCode(if (stopRequest == 1) -200 else AMetaFsHelper.ERR_OP_PAUSED)
      return true
    }
    return false
  }

  /**
   * Called from the download thread's finally block and from pause and cancel on other threads.
   */
  fun closeInput() {
    if (response != null) {
      try {
        response!!.close()
      } catch (e: Exception) {
        Logger.METAFS.et { e }
      }

      response = null
    }
  }

  /**
   * Starts one run. The resume flag is read from the status before resolveInitialStatus replaces
   * it, so only a PAUSED task sends a Range request. Whether the tunneller calls start or fail
   * decides between a real download and a cool-down, and both end in the epilogue.
   */
  fun executeDownload() {
    val wasPaused = status == IMetaFsOperation.Status.PAUSED
    status = resolveInitialStatus()
    autoResume = false
    // A task started while offline counts as having seen a change, so its first connection failure
    // auto-pauses without waiting.
    connectionChanged = !NetworkInfoVM.isConnected()
    if (!networkListenerRegistered) {
      Logger.METAFS.i { "${getLogId()} registering network listener" }
      NetworkInfoVM.registerNetworkListener(this)
      networkListenerRegistered = true
    }
    tunneller.start(object : DownloadTunneller.IDownloader {
      override fun start() {
        startJob = scope.launch {
          val pause = downloadOnTunnel(wasPaused)
          executeDownloadEpilogue(pause)
        }
      }

      override fun fail() {
        failJob = scope.launch {
          val pause = coolDown()
          executeDownloadEpilogue(pause)
        }
      }

      // Losing the tunnel is handled like a network change, using the current connectivity.
      override fun onTunnelChanged(connected: Boolean) {
        if (!connected) {
          onConnectionChanged(NetworkInfoVM.isConnected())
        }
      }
    })
  }

  /**
   * Checks the local file system or the vault, depending on isLocal.
   */
  fun fileExists(fileName: String): Boolean {
    return if (isLocal) File(fileName).exists() else MiscUtils.fileExists(mfs, fileName)
  }

  /**
   * Records the final status. On success it adds vault metadata, counts vault downloads, and runs
   * a media scan or thumbnail encryption for names that have thumbnails. A FAILED or CANCELLED
   * status deletes the output, while a PAUSED status keeps the partial file for resuming.
   */
  fun finishDownload() {
    logDownloadInDb()
    if (status == IMetaFsOperation.Status.SUCCEEDED) {
      setMetadata(destFile)
      if (!isLocal) {
        addDownloads(1)
      }
      val name = File(destFile).name
      if (MediaUtils.hasThumbnail(name)) {
        if (isLocal) {
          // local download
          ThumbnailUtils.sendToMediaScanner(context, destFile)
        } else {
          ThumbnailUtils.encryptThumbnail(context, mfs, destFile)
        }
      }
    } else if (status == IMetaFsOperation.Status.FAILED || status == IMetaFsOperation.Status.CANCELLED) {
      val path = destFile
      if (isLocal) {
        val del = File(path).delete()
        Logger.METAFS.i { "${getLogId()} deleted failed/cancelled $path:$del" }
      } else {
        val cb = object : ACancellableProgress() {
          override fun onStart(forPath: String, length: Int) {
            // nothing
          }

          override fun onDone(result: Int) {
            Logger.METAFS.i { "${getLogId()} deleted failed/cancelled $path: ${AMetaFsHelper.getErrorName(result)}" }
          }
        }
        val deleteResult: Int
        deleteResult = mfs.deleteFile(path, cb)
        // onDone only writes to the log, so this call affects nothing but the log output.
        if (deleteResult != -201) {
          cb.onDone(AMetaFsHelper.ERR_FAILED_RESULT)
        }
      }
    }
  }

  /**
   * Gives the size of an existing partial file when a resume starts with an unknown byte count.
   * use closes the vault stream afterwards.
   */
  private fun getFileLength(completePath: String): Long {
    if (isLocal) {
      return File(completePath).length()
    } else {
      MetaFsReadStream(mfs, completePath).use { mfsStream -> return mfsStream.size }
    }
  }

  /**
   * Decides whether a connect or read error is a network change worth pausing for. It returns true
   * at once if a change was already seen, and otherwise waits up to five seconds for
   * onConnectionChanged to release the latch. A timeout or interrupt gives false, and the caller
   * then rethrows so the task fails.
   */
  private fun isConnectionChanging(): Boolean {
    if (connectionChanged) {
      Logger.METAFS.i { "${getLogId()} true -- already had connection change" }
      return true
    }
    try {
      Logger.METAFS.i { "${getLogId()} unknown -- waiting for connection change" }
      connectionLatch = CountDownLatch(1)
      if (connectionLatch!!.await(5000, TimeUnit.MILLISECONDS)) {
        Logger.METAFS.i { "${getLogId()} true -- got connection change" }
        return true
      }
    } catch (e: InterruptedException) {
      Logger.METAFS.i { "${getLogId()} interrupted waiting for connection change" }
    } finally {
      connectionLatch = null
    }
    Logger.METAFS.i { "${getLogId()} false -- failed to await connection change" }
    return false
  }

  /**
   * The first call creates the record synchronously so that log has an id. Later calls update it
   * in a coroutine, so log is replaced with the updated record after this method returns. A
   * SUCCEEDED status also adds a history entry.
   */
  protected fun logDownloadInDb() {
    val repository = retrieveMetaFsRepository(context.applicationContext)
    if (log == null) {
      log = repository.startDownloadSync(
          MetaFsDownload.createFor(
          sourceUrl, cookie, zoneId, origin, totalBytes, validator, destFile, isLocal, downloadedBytes,
              status))
    } else {
      scope.launch {
        repository.updateDownload(log!!, downloadedBytes, status).take(1)
          .collect {
            log = it
          }
      }
    }
    if (status == IMetaFsOperation.Status.SUCCEEDED) {
      scope.launch {
        val name = File(destFile).name
        repository.insertLog(
            MetaFsLog(0, name, destFile, isLocal, downloadedBytes, status.ordinal, 1, Date()))
      }
    }
  }

  /**
   * Marks the change for isConnectionChanging. A waiting download thread takes priority: its latch
   * is released and no resume starts here. Otherwise, a task that auto-paused resumes when the
   * network is connected and auto-reconnect is on.
   */
  private fun onConnectionChanged(connected: Boolean) {
    val latch = connectionLatch
    Logger.METAFS.i {
      "${getLogId()} connection changed - network connected: $connected latch: ${latch != null} autoResume: $autoResume"
    }
    connectionChanged = true
    if (latch != null) {
      latch.countDown()
    } else if (connected && autoResume && isAutoReconnectEnabled()) {
      resume()
    }
  }

  /**
   * Adds the written bytes and reports them as a percentage of totalBytes; for example, 512 of
   * 2048 bytes gives 25. With a negative total, that total is passed through as the progress
   * value. run calls this with 0 to report a paused task's progress again.
   */
  override fun onDataWritten(resGrtZero: Int) {
    downloadedBytes += resGrtZero.toLong()

    val progress: Int
    progress = if (totalBytes < 0) {
      // unknown total size
      totalBytes.toInt()
    } else {
      ((100 * downloadedBytes).toFloat() / totalBytes).toInt()
    }
    reportProgress(progress, downloadedBytes)

  }

  /**
   * Informs the tunneller first, then applies the shared change handling.
   */
  override fun onNetworkChanged(connected: Boolean) {
    Logger.METAFS.i { "${getLogId()} network changed - connected: $connected" }
    tunneller.networkChanged(connected)
    onConnectionChanged(connected)
  }

  /**
   * Sets the pause flag before closing the response, so the download thread's stop check sees it
   * when the read ends. It also cuts a cool-down short.
   */
  override fun pause(): Boolean {
    Logger.METAFS.i { "${getLogId()} stopping download: $sourceUrl" }
    stopRequest = 2
    closeInput()
    if (coolDownLatch != null) {
      coolDownLatch!!.countDown()
      coolDownLatch = null
    }
    return true
  }

  /**
   * Clears any stop flag and starts a new run. When the status is PAUSED, that run resumes with a
   * Range request.
   */
  override fun resume(): Boolean {
    Logger.METAFS.i { "${getLogId()} resuming download: $sourceUrl" }
    stopRequest = 0
    executeDownload()
    return true
  }

  /**
   * Hooks supplied by subclasses. statusFromCode maps the numeric codes used above to statuses,
   * and registerFile receives only the renamed paths from assureNewFile.
   */
  abstract fun registerCancellable(cb: ACancellable, task: MetaFsOperationController)
  abstract fun reportProgress(progress: Int, downloadedBytes: Long)
  abstract fun setDownloadId(downloadId: Long)
  abstract fun setTotalSize(totalBytes: Long)
  abstract fun resolveInitialStatus(): IMetaFsOperation.Status
  abstract fun statusFromCode(code: Int): IMetaFsOperation.Status
  abstract fun addDownloads(lastAccess: Int)
  abstract fun registerFile(name: String)

  /**
   * The entry point. A PAUSED task only has its size and progress reported again and then waits
   * for resume; any other task starts downloading.
   */
  override fun run() {
    registerCancellable(object : ACancellable() {
      // Cancelling a running task only sets the flag and lets the download thread stop itself.
      // Otherwise, the status is set to the cancel code here and finishDownload cleans up at once,
      // deleting the output if that code maps to CANCELLED or FAILED.
      override fun cancel(): Boolean {
        if (status == IMetaFsOperation.Status.RUNNING) {
          Logger.METAFS.i { "${getLogId()} stopping download: $sourceUrl" }
          stopRequest = 1
          signalAsyncStop()
        } else {
          status = statusFromCode(-200)
          finishDownload()
          unregisterNetworkListener()
        }
        return true
      }

      override fun onDone(result: Int) {
        // nothing
      }
    }, this)

    if (status == IMetaFsOperation.Status.PAUSED) {
      setTotalSize(totalBytes)
      onDataWritten(0)
    } else {
      executeDownload()
    }
  }

}
