/*
 * Downloads a URL, either a network address or a base64 image data URL, into a local file or a
 * MetaFileSystem vault file, with support for pausing, resuming through HTTP Range requests,
 * cancelling and auto-resuming after network changes. run registers a cancel handle through
 * onInit, then executeDownload starts the tunneller. The tunneller calls back into
 * executeDownloadOnTunnel, which streams on a pool thread, or into executeDownloadCooldown when
 * the tunnel fails to start. Both paths end in executeDownloadEpilogue on the main thread, which
 * may resume at once. Pause and cancel requests and network callbacks reach the worker through the
 * volatile fields stopped, hadConnectionChange and the two latches, and by closing the open
 * response. Subclasses learn about progress through the abstract delegates, and the status
 * returned by onFinished or onStarted becomes this task's status.
 */
package com.torbelix.android.metafs.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.webkit.URLUtil;

import com.torbelix.android.logic.HostResolverDelegate;
import com.torbelix.android.logic.browser.TentaResourceClient;
import com.torbelix.android.logic.system.NetworkInfoVM;
import com.torbelix.android.metafs.MetaFsOperationController;
import com.torbelix.android.metafs.data.AMetaFsHelper;
import com.torbelix.android.metafs.data.MetaFsHelper;
import com.torbelix.android.metafs.data.MetaFsHelpers;
import com.torbelix.android.mimic.MimicManager;
import com.torbelix.android.repo.data.IMetaFsOperation;
import com.torbelix.android.repo.main.MetaFsBridge;
import com.torbelix.android.repo.main.VpnCenterBridge;
import com.torbelix.android.repo.main.ZoneBridge;
import com.torbelix.android.dns.Dns;
import com.torbelix.android.metafs.repo.models.MetaFsDownload;
import com.torbelix.android.metafs.repo.models.MetaFsLog;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.props.Prefs;
import com.torbelix.android.utils.DnsUtils;
import com.torbelix.android.utils.TentaUtils;
import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.MetaFileSystem;

import elbero.DnsData;
import elbero.HttpHeader;
import elbero.HttpResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the progress listener of the vault write stream and as a network listener, so vault
 * writes and connectivity events call back into this object.
 */
public abstract class DownloadTask implements MetaFsOperationController, MetaFsWriteStream.Listener, NetworkInfoVM.NetworkListener {

    // wait before retrying after the tunnel failed to start
    private static final int COOLDOWN_MILLIS = 5000;
    // The time to wait for a connection up/down message from the network
    // before giving up on the connection change
    private static final int CONNECTION_CHANGE_WAIT_MILLIS = 5000;

    /**
     * Values of stopped, where 0 means no stop is requested; cancel is reported as result -200 and
     * pause as ERR_OP_PAUSED.
     */
    private static final int STOP_CANCEL = 1;
    private static final int STOP_PAUSE = 2;

    private static final String HD_RANGE = "Range";
    private static final String HD_IF_RANGE = "If-Range";
    private static final String HD_LAST_MODIFIED = "Last-Modified";
    private static final String HD_ETAG = "ETag";
    private static final String HD_COOKIE = "Cookie";
    private static final String HD_USER_AGENT = "User-Agent";
    /**
     * Open-ended byte range starting at the bytes already downloaded, e.g. 1024 gives
     * "bytes=1024-".
     */
    private static final String VAL_RANGE = "bytes=%d-";

    /**
     * Matches only base64 image data URLs; matcher.end() marks where the payload begins, after any
     * whitespace that follows the comma.
     */
    private static final Pattern DATA_URL_PATTERN = Pattern.compile("^data:image/(.+?);base64,\\s*", Pattern.CASE_INSENSITIVE);

    private final Context context;
    private final boolean local;
    private final MetaFileSystem mfs;
    private final String sourceUrl;
    private final String cookie;
    private final String origin;
    private final long zoneId;
    /**
     * Can be renamed by assureNewFile when the target already exists.
     */
    private String destFile;
    /**
     * Negative when the size is unknown; onDataWritten then passes it through as the progress
     * value.
     */
    private long totalSize;
    private long downloadedSize;
    /**
     * ETag or Last-Modified from the first response, sent back as If-Range when resuming.
     */
    private String validator;
    private MetaFsLog log;
    private IMetaFsOperation.Status status;
    /**
     * Created by the worker thread and counted down from network callbacks, so the reference is
     * volatile.
     */
    private volatile CountDownLatch connectionChangeLatch;
    private volatile CountDownLatch cooldownLatch;
    private volatile int stopped;                   // 1 means stop cancel; 2 means stop pause
    /**
     * Tells isConnectionChanging that a change has already happened, so it need not wait.
     */
    private volatile boolean hadConnectionChange;
    /**
     * Set by the epilogue when the last run ended in an automatic pause; a later network-up event
     * then resumes.
     */
    private boolean autoResume;
    private boolean networkListenerRegistered;
    /**
     * The open response; pause and cancel close it from another thread so that a blocking read
     * fails and the worker can stop.
     */
    private HttpResponse in;
    private final long locationId;
    private final DnsData dnsData;
    private final DownloadTunneller tunneller;

    /**
     * Reads the zone once to fix the VPN flag, location and DNS setup. With no zone, locationId is
     * 0, the VPN flag is false and the default DNS data is used.
     */
    protected DownloadTask(final Context context, final MetaFileSystem mfs,
                           final IMetaFsOperation.Status initialStatus, final String sourceUrl, final String destFile,
                           final boolean local, final long zoneId, final String cookie, final String origin,
                           final long totalSize, final long downloadedSize, final String validator,
                           final MetaFsLog log) {
        this.context = context;
        this.mfs = mfs;
        this.sourceUrl = sourceUrl;
        this.destFile = destFile;
        this.local = local;
        this.zoneId = zoneId;
        this.cookie = cookie;
        this.origin = origin;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.validator = validator;
        this.log = log;
        this.status = initialStatus;
        this.stopped = 0;
        boolean vpnOn = false;
        final ZoneModel zone = ZoneBridge.getZoneModel(zoneId);
        if (zone != null) {
            vpnOn = zone.isVpnOn();
            this.locationId = zone.getLocationId();
            final Dns dnsModel = VpnCenterBridge.getDns(zone.getDnsId());
            // Uses the zone's own DNS configuration if one exists, otherwise the shared default.
            this.dnsData = (dnsModel != null) ? HostResolverDelegate.setup(zoneId, dnsModel, false) : DnsUtils.dnsData;
        } else {
            this.locationId = 0;
            this.dnsData = DnsUtils.dnsData;
        }
        this.tunneller = new DownloadTunneller(zoneId, locationId, vpnOn, logId());
    }

    /**
     * A task created as PAUSED only reports its known size and current progress and waits for
     * resume(); any other status starts the transfer right away.
     */
    public void run() {
        initializeDownload();
        if (status == IMetaFsOperation.Status.PAUSED) {
            onSizeEstablished(totalSize);
            // A zero-byte write leaves downloadedSize unchanged and only triggers onUpdated with
            // the current percentage.
            onDataWritten(0);
        } else {
            executeDownload();
        }
    }

    private void initializeDownload() {
        onInit(new ACancellable() {
            @Override
            public void onDone(final int code) {
            }

            @Override
            public boolean cancel() {
                // While running, a worker is active, so the flag is set and the input is closed;
                // the worker then notices through checkIfStopped. Otherwise no worker exists, so
                // the task finishes and cleans up here.
                if (status == IMetaFsOperation.Status.RUNNING) {
                    stopped = STOP_CANCEL;
                    signalAsyncStop();
                } else {
                    status = onFinished(-200);
                    finalizeDownload();
                    unregisterNetworkListener();
                }
                return true;
            }
        }, this);
    }

    @Override
    public boolean resume() {
        // The stop flag must be cleared before restarting, or the first checkIfStopped would end
        // the new run at once.
        stopped = 0;
        executeDownload();
        return true;
    }

    @Override
    public boolean pause() {
        stopped = STOP_PAUSE;
        signalAsyncStop();
        return true;
    }

    private void executeDownload() {
        // Captured before onStarted replaces status, because it decides between a fresh request
        // and a Range request.
        final boolean resume = (status == IMetaFsOperation.Status.PAUSED);
        status = onStarted();
        autoResume = false;
        hadConnectionChange = !NetworkInfoVM.isConnected();     // not being connected at start counts as a connection change
        // Registration is guarded, so repeated resumes do not register twice.
        registerNetworkListener();
        tunneller.start(new DownloadTunneller.IDownloader() {
            @Override
            public void start() {
                executeDownloadOnTunnel(resume);
            }

            @Override
            public void fail() {
                executeDownloadCooldown();
            }

            @Override
            public void onTunnelChanged(final boolean on) {
                // a tunnel going down counts as a connection change
                if (!on) {  // tunnel turned off
                    onConnectionChanged(NetworkInfoVM.isConnected());
                }
            }
        });
    }

    /**
     * Runs the transfer on a pool thread. The Boolean result is true only when the run ended in an
     * automatic pause and may be resumed by the epilogue.
     */
    private void executeDownloadOnTunnel(final boolean resume) {
        final AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(final Void... params) {
                // Data URLs are decoded in memory; no request is made and no Range logic applies.
                if (URLUtil.isDataUrl(sourceUrl)) { // has a "data:" scheme, not a network scheme
                    final Matcher matcher = DATA_URL_PATTERN.matcher(sourceUrl);
                    if (matcher.find()) {
                        final byte[] bytes = Base64.decode(sourceUrl.substring(matcher.end()), Base64.DEFAULT);
                        totalSize = bytes.length;
                        onSizeEstablished(totalSize);

                        // A new name is picked if the target exists, so an existing file is never
                        // overwritten.
                        destFile = assureNewFile(destFile);

                        OutputStream output = null;
                        try {
                            if (local) {
                                output = new BufferedOutputStream(new FileOutputStream(destFile, resume));
                            } else {
                                // The vault stream reports written bytes through onDataWritten
                                // itself, so the local branch below is the only one that reports
                                // them.
                                output = new MetaFsWriteStream(mfs, destFile, true, 0, DownloadTask.this);
                            }
                            output.write(bytes);
                            if (local) {
                                onDataWritten(bytes.length);   // the vault stream reports written data through its listener
                            }
                            output.flush();
                            output.close();

                            status = onFinished(0);
                        } catch (final Exception e) {
                            if (output != null) {
                                try {
                                    output.close();
                                } catch (final IOException ignored) {
                                }
                            }
                            status = onFinished(MetaFsHelper.ERR_EXCEPTION);
                        }

                        finalizeDownload();
                    } else {
                        // A data URL that is not a base64 image fails with ERR_EXCEPTION.
                        status = onFinished(MetaFsHelper.ERR_EXCEPTION);
                        finalizeDownload();
                    }

                    // False tells the epilogue not to wait for the network, so the listener is
                    // unregistered.
                    return false;
                }

                OutputStream output = null;
                try {
                    // A resume appends to the existing partial file, so that file must still
                    // exist.
                    if (resume) {
                        if (!fileExists(destFile)) {
                            throw new Exception("Cannot resume partial download because the partial file was deleted");
                        }
                        // -1 means the byte count was never stored; the partial file's current
                        // size is used as the resume offset.
                        if (downloadedSize == -1) { // size unknown, take it from the partial file
                            downloadedSize = getFileSize(destFile);
                        }
                    }

                    final HttpHeader headers = new HttpHeader();
                    headers.set(HD_USER_AGENT, TentaResourceClient.getUserAgent(true));
                    if (cookie != null && !cookie.isEmpty()) {
                        headers.set(HD_COOKIE, cookie);
                    }
                    if (resume) {
                        headers.set(HD_RANGE, String.format(Locale.US, VAL_RANGE, downloadedSize));
                        if (validator != null && !validator.isEmpty()) {
                            // With If-Range, a server whose copy has changed sends the whole file
                            // with 200 instead of 206, and the status check below then rejects the
                            // resume.
                            headers.set(HD_IF_RANGE, validator);
                        }
                    }

                    try {
                        in = MimicManager.forVault(zoneId, locationId).download(sourceUrl, headers, dnsData);
                        if (in == null) {
                            throw new RuntimeException("download failed!");
                        }
                        // Only a resume checks here, since a pause or cancel could have come
                        // during a slow reconnect.
                        if (resume && checkIfStopped("connect-success")) {
                            return false;
                        }
                    } catch (final Exception e) {
                        // A failed reconnect during a resume ends as a pause, returning true, when
                        // auto-reconnect is on and the network has changed or changes within the
                        // wait. Any other failure is rethrown and ends as ERR_EXCEPTION.
                        if (resume) {
                            if (checkIfStopped("connect-failure")) {
                                return false;
                            }
                            if (shouldAutoReconnect() && isConnectionChanging()) {
                                status = onFinished(MetaFsHelper.ERR_OP_PAUSED);
                                return true;
                            }
                        }
                        throw e;
                    }

                    // A fresh download needs 200 and a resume needs 206 Partial Content; anything
                    // else fails the download.
                    if (!resume && in.getStatusCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("Server returned something other than OK");
                    }
                    if (resume && in.getStatusCode() != HttpURLConnection.HTTP_PARTIAL) {
                        throw new Exception("Cannot resume partial download because it's not supported by the remote host or it has changed/expired");
                    }

                    if (!resume) {
                        // The content length is stored as is; a negative value marks an unknown
                        // size for progress reporting.
                        totalSize = in.getContentLength();
                        onSizeEstablished(totalSize);

                        // Prefers the ETag and falls back to Last-Modified, to validate a later
                        // resume.
                        validator = in.getHeaderValue(HD_ETAG);
                        if (validator == null || validator.isEmpty()) {
                            validator = in.getHeaderValue(HD_LAST_MODIFIED);
                        }

                        // Only fresh downloads may pick a new name; a resume must keep writing to
                        // the same partial file.
                        destFile = assureNewFile(destFile);
                    }

                    // Makes sure a database record exists before streaming, so its id can be
                    // handed to the subclass.
                    logDownloadInDb();
                    onLoggedInDb(log.getId());

                    if (local) {
                        output = new BufferedOutputStream(new FileOutputStream(destFile, resume));
                    } else {
                        // The vault stream is opened at offset downloadedSize, so resumed data
                        // follows the bytes already stored.
                        output = new MetaFsWriteStream(mfs, destFile, false, (int) downloadedSize, DownloadTask.this);
                    }

                    // One vault block is read per loop, so stop checks and progress updates happen
                    // once per block.
                    final int blockSize = MetaFsHelpers.VAULT.getBlockSize();
                    final byte[] buffer = new byte[blockSize];
                    int bytesRead;

                    while (true) {
                        try {
                            // A read fails when pause or cancel closes the response;
                            // checkIfStopped turns such a failure into the requested pause or
                            // cancel result.
                            bytesRead = (int) in.read(buffer);
                        } catch (final Exception e) {
                            if (checkIfStopped("read-failure")) {
                                return false;
                            }
                            if (shouldAutoReconnect() && isConnectionChanging()) {
                                status = onFinished(MetaFsHelper.ERR_OP_PAUSED);
                                return true;
                            }
                            throw e;
                        }
                        // Checked after every read, so a stop request takes effect within one
                        // block even if the read itself succeeded.
                        if (checkIfStopped("read-success")) {
                            return false;
                        }
                        // A non-positive count is taken as end of stream.
                        if (bytesRead <= 0) break;
                        output.write(buffer, 0, bytesRead);
                        if (local) {
                            onDataWritten(bytesRead);   // the vault stream reports written data through its listener
                        }
                    }

                    output.flush();

                    status = onFinished(0);
                } catch (final Exception e) {
                    // Every thrown failure, including rejected status codes and a missing partial
                    // file, ends with ERR_EXCEPTION.
                    status = onFinished(MetaFsHelper.ERR_EXCEPTION);
                } finally {
                    // Runs on every exit, including the early returns, so the response is closed
                    // and the result is logged and cleaned up whatever the outcome.
                    closeInput();
                    if (output != null) {
                        try {
                            output.close();
                        } catch (final IOException ignored) {
                        }
                    }
                    finalizeDownload();
                }

                return false;
            }

            @Override
            protected void onPostExecute(final Boolean result) {
                // Runs on the main thread once the worker has finished.
                executeDownloadEpilogue(result);
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * After a tunnel start failure, waits up to COOLDOWN_MILLIS, ending early if pause or cancel
     * counts down the latch. Unless stopped, it ends as an automatic pause so the epilogue may
     * retry.
     */
    private void executeDownloadCooldown() {
        final AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(final Void... voids) {
                cooldownLatch = new CountDownLatch(1);
                try {
                    cooldownLatch.await(COOLDOWN_MILLIS, TimeUnit.MILLISECONDS);
                } catch (final InterruptedException ignored) {
                } finally {
                    cooldownLatch = null;
                }
                // A pause or cancel during the wait ends with that result instead, and false stops
                // any automatic resume.
                if (checkIfStopped("cool-down")) return false;
                status = onFinished(MetaFsHelper.ERR_OP_PAUSED);
                return true;
            }

            @Override
            protected void onPostExecute(final Boolean result) {
                executeDownloadEpilogue(result);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The argument is true only when the run ended in an automatic pause.
     */
    private void executeDownloadEpilogue(final boolean pauseOnNetworkDown) {
        if (!pauseOnNetworkDown) {
            // if we no longer pause on network down, we will never resume, so unregister from network
            unregisterNetworkListener();
        }
        // Tells the tunneller this run is over, whatever the outcome.
        tunneller.finished();
        autoResume = pauseOnNetworkDown;
        // If the network is already up there will be no network-up event to trigger the resume, so
        // it is retried at once.
        if (pauseOnNetworkDown && shouldAutoReconnect() && NetworkInfoVM.isConnected()) {
            // still connected, so attempt a quick resume
            resume();
        }
    }

    /**
     * Wakes the cooldown wait early; the reference is dropped so a second call does nothing.
     */
    private void interruptCoolDown() {
        if (cooldownLatch != null) {
            cooldownLatch.countDown();
            cooldownLatch = null;
        }
    }

    /**
     * Adds the bytes and reports the percentage, e.g. 500 of 2000 bytes gives 25; an unknown,
     * negative total is passed on in place of a percentage.
     */
    @Override
    public void onDataWritten(final int bytesWritten) {
        downloadedSize += bytesWritten;
        onUpdated((totalSize < 0) ? (int) totalSize : (int) ((float) (downloadedSize * 100) / totalSize), downloadedSize);
    }

    /**
     * Turns a pending stop request into the matching result code and tells the caller to return at
     * once.
     */
    private boolean checkIfStopped(final String point) {
        if (stopped > 0) {
            status = onFinished((stopped == STOP_CANCEL) ? -200 : AMetaFsHelper.ERR_OP_PAUSED);
            return true;
        }
        return false;
    }

    private void closeInput() {
        // The field is read once into a local before closing, then cleared.
        final HttpResponse input = in;
        if (input != null) {
            try {
                input.close();
            } catch (final Exception ignored) {
            }
            in = null;
        }
    }

    /**
     * Closing the input breaks a blocking read, and counting down the latch ends a cooldown wait,
     * so a stop request reaches the worker in either state.
     */
    private void signalAsyncStop() {
        closeInput();
        interruptCoolDown();
    }

    private boolean shouldAutoReconnect() {
        // Auto-reconnect is on unless the preference turns it off.
        return Prefs.getBool("ds.autoreconnect", true);
    }

    private void registerNetworkListener() {
        if (!networkListenerRegistered) {
            NetworkInfoVM.registerNetworkListener(this);
            networkListenerRegistered = true;
        }
    }

    private void unregisterNetworkListener() {
        if (networkListenerRegistered) {
            NetworkInfoVM.unregisterNetworkListener(this);
            networkListenerRegistered = false;
        }
    }

    private boolean isConnectionChanging() {
        // a connection change already seen counts right away; otherwise wait up to
        // CONNECTION_CHANGE_WAIT_MILLIS for one to be reported
        if (hadConnectionChange) return true;
        // The latch is published before awaiting so onConnectionChanged can count it down. await
        // gives true when a change arrives and false on timeout.
        try {
            connectionChangeLatch = new CountDownLatch(1);
            return connectionChangeLatch.await(CONNECTION_CHANGE_WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException ignored) {
            return false;
        } finally {
            connectionChangeLatch = null;
        }
    }

    @Override
    public void onNetworkChanged(final boolean connected) {
        // The tunneller sees the change first, then the task handles it as a connection change.
        tunneller.networkChanged(connected);
        onConnectionChanged(connected);
    }

    private void onConnectionChanged(final boolean connected) {
        // wake up a worker waiting for a connection change; otherwise resume an
        // auto-paused download once connected
        final CountDownLatch latch = connectionChangeLatch;
        // Set before the latch check, so a change that arrives before the worker creates its latch
        // is still seen by isConnectionChanging.
        hadConnectionChange = true;
        if (latch != null) {
            latch.countDown();
        } else if (connected && autoResume && shouldAutoReconnect()) {
            resume();
        }
    }

    /**
     * Vault files only: records the zone when its id is positive and the origin when it is not
     * blank, as file parameters.
     */
    private void setMetadata(final String cryptedFile) {
        if (local) {
            return;
        }

        if (zoneId > 0) {
            setMetadata(cryptedFile, "zone", String.valueOf(zoneId));
        }

        // register origin from which we downloaded the file
        if (StringUtils.isNotBlank(origin)) {
            setMetadata(cryptedFile, "origin", origin);
        }
    }

    private void setMetadata(final String cryptedFile, final String meta, final String value) {
        mfs.setFileParam(cryptedFile, meta, value);
    }

    /**
     * Success adds metadata, bumps the vault download counter and creates thumbnails; a failed or
     * cancelled download deletes its partial file; a paused one keeps the file for a later resume.
     */
    private void finalizeDownload() {
        logDownloadInDb(); // always log before other stop operations, to make sure everything is set in db
        if (status == IMetaFsOperation.Status.SUCCEEDED) {
            setMetadata(destFile);

            if (!local) {
                // increase downloads counter
                MetaFsRecentCount.addDownloads(1);
            }

            final File file = (new File(destFile));
            // Local images go to the media scanner; vault images get an encrypted thumbnail.
            if (MediaUtils.hasThumbnail(file.getName())) {
                // create image thumbnail
                if (local) {
                    ThumbnailUtils.sendToMediaScanner(context, destFile);
                } else {
                    ThumbnailUtils.encryptThumbnail(context, mfs, destFile);
                }
            }
        } else if (status == IMetaFsOperation.Status.FAILED || status == IMetaFsOperation.Status.CANCELLED) {
            deleteFile(destFile);
        }
    }

    /**
     * Deletes from disk for local files, or through the vault with an empty progress callback.
     */
    private void deleteFile(final String file) {
        if (local) {
            (new File(file)).delete();
        } else {
            final ACancellableProgress progress = new ACancellableProgress() {
                @Override
                public void onStart(final String path, final int taskMode) {
                }

                @Override
                public void onDone(final int result) {
                }
            };

            final int result = mfs.deleteFile(file, progress);
            if (result != -201) {
                progress.onDone(MetaFsHelper.ERR_FAILED_RESULT);
            }
        }
    }

    private void logDownloadInDb() {
        // create the download record first, afterwards only update it
        if (log == null) {
            final MetaFsDownload download = MetaFsDownload.createFor(sourceUrl, cookie, zoneId, origin,
                    totalSize, validator, destFile, local, downloadedSize, status);
            log = MetaFsBridge.startDownloadSync(download);
        } else {
            // The record is replaced by the value the update yields first.
            MetaFsBridge.updateDownload(log, downloadedSize, status).onFirst((value) -> log = value);
        }

        // if download was finished completely, log it
        if (status == IMetaFsOperation.Status.SUCCEEDED) {
            // A completed download also gets a separate history entry; this local variable hides
            // the log field.
            final MetaFsLog log = new MetaFsLog(0, (new File(destFile)).getName(), destFile,
                    local, downloadedSize, status.ordinal(), 1, new Date());
            MetaFsBridge.insertLog(log);
        }
    }

    /**
     * Returns the name unchanged if it is free; otherwise it numbers copies, e.g. if splitFileName
     * gives "photo" and ".jpg", it tries "photo (1).jpg", then "photo (2).jpg", until a name is
     * free.
     */
    private String assureNewFile(final String initialFile) {
        if (!fileExists(initialFile)) {
            return initialFile;
        }

        String destFile = null;
        final File f = new File(initialFile);
        final String[] split = TentaUtils.splitFileName(f.getName());
        final String name = split[0];
        final String ext = split[1];
        final String parentPath = f.getParent();
        int index = 0;

        do {
            ++index;
            destFile = (new File(parentPath, String.format(Locale.US, "%s (%d)%s", name, index, ext))).getPath();
        } while (fileExists(destFile));

        // The subclass is told only when a new name was picked.
        onDestFileUpdated(destFile);

        return destFile;
    }

    private boolean fileExists(final String location) {
        return local ? (new File(location)).exists() : MiscUtils.fileExists(mfs, location);
    }

    /**
     * A vault file's size is read by opening a read stream, which try-with-resources closes.
     */
    private long getFileSize(final String fileName) throws IOException {
        if (local) {
            return (new File(fileName)).length();
        } else {
            try (MetaFsReadStream input = new MetaFsReadStream(mfs, fileName)) {
                return input.getSize();
            }
        }
    }

    /**
     * Tag made from the hash code in hex, passed to the tunneller.
     */
    private String logId() {
        return String.format("[download %x]", hashCode());
    }

    // delegates *******************************************************************************************************
    protected abstract void onInit(ACancellable cancellable, MetaFsOperationController controller);

    /**
     * The returned status replaces this task's status when a run starts.
     */
    protected abstract IMetaFsOperation.Status onStarted();

    protected abstract void onLoggedInDb(long logId);

    protected abstract void onSizeEstablished(long totalSize);

    protected abstract void onUpdated(int progressPercent, long downloadedSize);

    protected abstract void onDestFileUpdated(String newDestFile);

    /**
     * Receives 0 for success, -200 for cancel, ERR_OP_PAUSED or ERR_EXCEPTION, and returns the
     * status this task then keeps.
     */
    protected abstract IMetaFsOperation.Status onFinished(int result);
}
