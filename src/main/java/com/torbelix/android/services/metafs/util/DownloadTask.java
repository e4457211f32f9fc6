/*
 * Downloads a URL into either a local file or a file inside a MetaFileSystem vault, and reports
 * progress, size and results to the abstract hooks a subclass supplies. run either just reports
 * the state of a paused download or calls executeDownload, which registers a network listener and
 * asks a DownloadTunneller to start. The tunneller's start callback runs the HTTP transfer on an
 * AsyncTask; its fail callback runs a cooldown task instead. Both tasks end in
 * executeDownloadEpilogue on the main thread, which may call resume again. Pause and cancel set
 * the volatile stopped flag and close the response or release the cooldown latch, so the
 * background thread notices at its next check.
 */
package com.torbelix.android.services.metafs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.MetaFsDownload;
import com.torbelix.android.data.MetaFsLog;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.data.metafs.AMetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.services.metafs.MetaFsOperation;
import com.torbelix.android.services.metafs.MetaFsOperationController;
import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.SavedNetworkInfo;
import com.torbelix.android.util.HostResolverDelegate;
import com.torbelix.android.util.MediaUtils;
import com.torbelix.android.util.TentaResourceClient;
import com.torbelix.android.util.TentaUtils;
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
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public abstract class DownloadTask
    implements MetaFsOperationController, MetaFsWriteStream.Listener, NetworkStatusReceiver.NetworkListener
{
    private static final String HD_COOKIE = "Cookie";
    private static final String HD_USER_AGENT = "User-Agent";
    private static final String HD_RANGE = "Range";
    private static final String HD_IF_RANGE = "If-Range";
    private static final String HD_ETAG = "ETag";
    private static final String HD_LAST_MODIFIED = "Last-Modified";

    /**
     * Formatted with downloadedSize, so 1048576 gives "bytes=1048576-", which asks for everything
     * from that offset to the end.
     */
    private static final String VAL_RANGE = "bytes=%d-";

    /**
     * Values of stopped; 0 means not stopped, and checkIfStopped turns any other value into a
     * finish result.
     */
    private static final int STOP_CANCEL = 1;
    private static final int STOP_PAUSE = 2;

    private final int zoneId;
    private final String origin;
    private final String cookie;
    private final DnsData dnsData;

    private final @NonNull String sourceUrl;
    /**
     * Not final because assureNewFile may pick a free name before a fresh download starts writing.
     */
    private @NonNull String destFile;
    private final boolean local;
    /**
     * onDataWritten passes a negative totalSize straight through as the progress value instead of
     * a percentage.
     */
    private long totalSize;
    private long downloadedSize;
    /**
     * ETag, or else Last-Modified, from the first response; sent as If-Range when resuming.
     */
    private String validator;
    private @NonNull MetaFsOperation.Status status;
    private volatile int stopped;
    private boolean autoResume;
    /**
     * The open response, shared between the download thread and signalAsyncStop, which may close
     * it from another thread.
     */
    private HttpResponse in;

    private final Context context;
    private final MetaFileSystem mfs;
    private MetaFsLog log;
    /**
     * The zone's location id, or 0 when the zone is not found.
     */
    private final int locationId;

    private static final int CONNECTION_CHANGE_WAIT_MILLIS = 5000;
    private boolean networkListenerRegistered;
    /**
     * Set by any connection or tunnel change, and set at start when offline, so
     * isConnectionChanging can answer without waiting.
     */
    private volatile boolean hadConnectionChange;
    /**
     * Non-null only while isConnectionChanging is waiting; onConnectionChanged counts it down to
     * wake that wait.
     */
    private volatile CountDownLatch connectionChangeLatch;

    /**
     * Non-null only during the cooldown wait, so interruptCoolDown can end the wait early.
     */
    private volatile CountDownLatch cooldownLatch;
    private static final int COOLDOWN_MILLIS = 5000;

    private final DownloadTunneller tunneller;

    protected DownloadTask(@NonNull Context context, @NonNull MetaFileSystem mfs,
        @NonNull MetaFsOperation.Status status, @NonNull String sourceUrl, @NonNull String destFile,
        boolean local, int zoneId, @Nullable String cookie, @Nullable String origin,
        long totalSize, long downloadedSize, @Nullable String validator, @Nullable MetaFsLog log)
    {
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
        this.status = status;
        this.stopped = 0;

        DBContext dbContext = new DBContext(context, null);
        boolean tunnel = false;
        // The zone decides whether the tunneller uses the VPN, which location the download uses
        // and which DNS settings resolve the host; without a zone, location 0 and
        // TentaUtils.dnsData are used.
        Zone zone = (Zone)ZoneDataSource.getData(dbContext, ITentaData.Type.ZONE, zoneId);
        if (zone != null) {
            tunnel = zone.isVpnOn();
            locationId = zone.getLocationId();
            // The zone's SmartIncognito value yields the id of the DNS record to use.
            int dnsId = SmartIncognito.getValue(zone.getSmartIncognito(), SmartIncognito.DNS);
            DNS dns = (DNS)DnsDataSource.getData(dbContext, ITentaData.Type.DNS, dnsId);
            if (dns != null) {
                this.dnsData = HostResolverDelegate.setup(zoneId, dns, false);
            } else {
                this.dnsData = TentaUtils.dnsData;
            }
        } else {
            locationId = 0;
            this.dnsData = TentaUtils.dnsData;
        }
        // logId gives the tunneller a tag derived from this object's hash code.
        tunneller = new DownloadTunneller(context, zoneId, locationId, tunnel, logId());
    }

    public void run() {
        initializeDownload();
        // A paused download makes no request here: it only reports the stored size and a zero-byte
        // write so onUpdated shows the stored progress.
        if (status == MetaFsOperation.Status.PAUSED) {
            onSizeEstablished(totalSize);
            onDataWritten(0);
        } else
            executeDownload();
    }

    private void initializeDownload() {
        // cancel while running only flags and interrupts; the download thread then finishes with
        // -200 in checkIfStopped. Otherwise it finishes directly, and finalizeDownload deletes the
        // partial file if the new status is FAILED or CANCELLED.
        onInit(new ACancellable() {
            @Override
            public boolean cancel() {
                if (status == MetaFsOperation.Status.RUNNING) {
                    stopped = STOP_CANCEL;
                    signalAsyncStop();
                    return true;
                }

                status = onFinished(-200);
                finalizeDownload();
                unregisterNetworkListener();
                return true;
            }

            @Override
            public void onDone(int res) {

            }
        }, this);
    }

    @Override
    public boolean resume() {
        // stopped is cleared first; otherwise the first checkIfStopped would end the new run at
        // once.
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
        // Captured before onStarted replaces the status; PAUSED means the partial file is
        // continued with a Range request.
        boolean resume = status == MetaFsOperation.Status.PAUSED;
        status = onStarted();
        autoResume = false;
        // Starting offline counts as a connection change, so an early failure can become a pause
        // without the five-second wait.
        hadConnectionChange = !NetworkStatusReceiver.isConnected(context);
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
            public void onTunnelChanged(boolean tunneled) {
                // Losing the tunnel is handled like a network change so a waiting read failure can
                // become a pause.
                if (!tunneled)
                    DownloadTask.this.onConnectionChanged(NetworkStatusReceiver.isConnected(context));
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void executeDownloadOnTunnel(final boolean resume) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... args) {
                OutputStream outputStream = null;
                try {
                    // A resume needs the partial file; a downloadedSize of -1 is replaced by the
                    // partial file's current size.
                    if (resume) {
                        if (!fileExists(destFile))
                            throw new Exception("Cannot resume partial download because " +
                                "the partial file was deleted");
                        else if (downloadedSize == -1)
                            downloadedSize = getFileSize(destFile);
                    }

                    HttpHeader headers = new HttpHeader();
                    headers.set(HD_USER_AGENT, TentaResourceClient.getUserAgent(true));

                    if (cookie != null && !cookie.isEmpty()) {
                        headers.set(HD_COOKIE, cookie);
                    }

                    if (resume) {
                        headers.set(HD_RANGE, String.format(Locale.US, VAL_RANGE, downloadedSize));
                        if (validator != null && !validator.isEmpty()) {
                            headers.set(HD_IF_RANGE, validator);
                        }
                    }

                    // Connect failures while resuming become a stop or, with auto-reconnect on and
                    // a connection change seen, a pause; returning true lets the epilogue resume
                    // later.
                    try {
                        in = MimicManager.forVault(zoneId, locationId).
                            download(sourceUrl, headers, dnsData);
                        if (in == null)
                            throw new RuntimeException("download failed!");
                        else if (resume && checkIfStopped("connect-success"))
                            return false;
                    } catch (Exception e) {
                        if (resume && checkIfStopped("connect-failure"))
                            return false;
                        else if (resume && shouldAutoReconnect() && isConnectionChanging()) {
                            // if on network change and pausing, return success
                            status = onFinished(MetaFsHelper.ERR_OP_PAUSED);
                            return true;
                        } else
                            throw e;
                    }
                    // A fresh download needs 200; a resume needs 206, since a 200 in reply to
                    // Range would resend the whole body over the partial file.
                    if (!resume && in.getStatusCode() != 200) {
                        throw new Exception("Server returned something other than OK");
                    } else if (resume && in.getStatusCode() != 206) {
                        throw new Exception("Cannot resume partial download because it's not " +
                            "supported by the remote host or it has changed/expired");
                    }

                    // start writing the file
                    if (!resume) {
                        // Only a fresh download sets size, validator and target name; a resume
                        // keeps the values stored with the task.
                        totalSize = in.getContentLength();

                        onSizeEstablished(totalSize);

                        validator = in.getHeaderValue(HD_ETAG);
                        if (validator == null || validator.isEmpty())
                            validator = in.getHeaderValue(HD_LAST_MODIFIED);

                        // Picks a free name so an existing file is not overwritten.
                        destFile = assureNewFile(destFile);
                    }

                    // enter download-data information in db
                    logDownloadInDb();
                    onLoggedInDb(log.getId());

                    // open file for transfer
                    if (local)
                        outputStream = new BufferedOutputStream(
                            new FileOutputStream(destFile, resume));
                    else
                        outputStream = new MetaFsWriteStream(mfs, destFile, false,
                            (int)downloadedSize, DownloadTask.this);

                    // transfer data
                    int blockSize = MetaFsHelpers.VAULT.getBlockSize();
                    // The loop continues only while a read fills the whole buffer; the first
                    // shorter read, including 0 bytes, ends the transfer.
                    byte[] buffer = new byte[blockSize];
                    int bytesRead;
                    do {
                        try {
                            bytesRead = (int)in.read(buffer);
                            // A pause or cancel closes the response from another thread, so a read
                            // returns or throws and this check then reports the stop.
                            if (checkIfStopped("read-success"))
                                return false;
                        } catch (Exception e) {
                            if (checkIfStopped("read-failure"))
                                return false;
                            else if (shouldAutoReconnect() && isConnectionChanging()) {
                                status = onFinished(MetaFsHelper.ERR_OP_PAUSED);
                                return true;
                            } else
                                throw e;
                        }

                        if (bytesRead != 0) {
                            outputStream.write(buffer, 0, bytesRead);
                            if (local)
                                onDataWritten(bytesRead);
                        }
                    } while (bytesRead == blockSize);
                    outputStream.flush();

                    // finish
                    status = onFinished(0);
                    return false;
                } catch (Exception e) {
                    status = onFinished(MetaFsHelper.ERR_EXCEPTION);
                } finally {
                    // Runs on every return, pauses included, so the response is closed and
                    // finalizeDownload records the final status each time.
                    closeInput();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    finalizeDownload();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                executeDownloadEpilogue(success);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private void executeDownloadCooldown() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... args) {
                // Waits up to COOLDOWN_MILLIS unless signalAsyncStop counts the latch down first;
                // a stop seen afterwards wins over the pause result.
                cooldownLatch = new CountDownLatch(1);
                try {
                    // can be interrupted by signalAsyncStop()
                    cooldownLatch.await(COOLDOWN_MILLIS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignored) {
                } finally {
                    cooldownLatch = null;
                }
                if (checkIfStopped("cool-down"))
                    return false;
                // finish
                status = onFinished(MetaFsHelper.ERR_OP_PAUSED);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                executeDownloadEpilogue(success);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @MainThread
    private void executeDownloadEpilogue(boolean success) {
        // false means the download ended for good, so network events are no longer needed; true
        // keeps the listener so a later reconnect can resume.
        if (!success)
            unregisterNetworkListener();
        tunneller.finished();
        autoResume = success;
        // Resumes at once when auto-reconnect is on and the device is already connected.
        if (autoResume && shouldAutoReconnect() && NetworkStatusReceiver.isConnected(context))
            resume();
    }

    private void interruptCoolDown() {
        if (cooldownLatch != null) {
            cooldownLatch.countDown();
            cooldownLatch = null;
        }
    }

    @Override
    public void onDataWritten(int count) {
        downloadedSize += count;
        // For 512 of 2048 bytes, 512 * 100 / 2048.0 gives 25.
        int progress = totalSize < 0 ? (int)totalSize :
            (int)((downloadedSize * 100 / (float)totalSize));
        onUpdated(progress, downloadedSize);
    }

    private boolean checkIfStopped(@NonNull String where) {
        if (stopped > 0) {
            // Cancel maps to -200 and pause to ERR_OP_PAUSED; the status onFinished returns is
            // stored.
            status = onFinished(stopped == STOP_CANCEL ?
                -200 : AMetaFsHelper.ERR_OP_PAUSED);
            return true;
        }
        return false;
    }

    private void closeInput() {
        // Reads the shared field once, since another thread may close and clear it at the same
        // time.
        HttpResponse input = in;
        if (input != null) {
            try {
                input.close();
            } catch (Exception ignored) {}
            in = null;
        }
    }

    private void signalAsyncStop() {
        // Covers both places a background thread can block: reading the response and the cooldown
        // wait.
        closeInput();
        interruptCoolDown();
    }

    private boolean shouldAutoReconnect() {
        // Auto-reconnect is on unless the "ds.autoreconnect" preference is set false.
        return PrefProps.getBoolean(context, "ds.autoreconnect", true);
    }

    private void registerNetworkListener() {
        // The flag keeps repeated resumes from registering this listener twice.
        if (!networkListenerRegistered) {
            NetworkStatusReceiver.registerNetworkListener(this);
            networkListenerRegistered = true;
        }
    }

    private void unregisterNetworkListener() {
        if (networkListenerRegistered) {
            NetworkStatusReceiver.unregisterNetworkListener(this);
            networkListenerRegistered = false;
        }
    }

    /**
     * Runs on the download thread: true at once if a change was already seen, else waits up to
     * CONNECTION_CHANGE_WAIT_MILLIS for onConnectionChanged; a timeout or interrupt gives false
     * and the error is rethrown.
     */
    private boolean isConnectionChanging() {
        if (hadConnectionChange)
            return true;

        try {
            connectionChangeLatch = new CountDownLatch(1);
            if (!connectionChangeLatch.await(CONNECTION_CHANGE_WAIT_MILLIS, TimeUnit.MILLISECONDS))
                return false;
        } catch (InterruptedException e) {
            return false;
        } finally {
            connectionChangeLatch = null;
        }
        return true;
    }

    private void onConnectionChanged(boolean connected) {
        // Read once, since isConnectionChanging clears the field in its finally block.
        CountDownLatch latch = connectionChangeLatch;
        hadConnectionChange = true;
        // A waiting download thread is woken; with no waiter, a download left paused for
        // auto-resume restarts when the connection returns.
        if (latch != null)
            latch.countDown();
        else if (connected && autoResume && shouldAutoReconnect())
            resume();
    }

    @Override
    public void onNetworkChanged(@NonNull SavedNetworkInfo savedInfo, @Nullable NetworkInfo info) {
        boolean connected = savedInfo.connected;
        // The tunneller is told first so it can react before the download state changes.
        tunneller.networkChanged(connected);
        onConnectionChanged(connected);
    }

    private void setMetadata(@NonNull String path) {
        if (local)
            return;

        // Vault files get zone and origin parameters only when the zone id is positive and the
        // origin is not empty.
        if (zoneId > 0)
            setMetadata(path, "zone", Integer.toString(zoneId));
        if (!StringUtils.isEmpty(origin))
            setMetadata(path, "origin", origin);
    }

    private void setMetadata(@NonNull String path, @NonNull String key, @Nullable String value) {
        mfs.setFileParam(path, key, value);
    }

    private void finalizeDownload() {
        // Saves the current status every time; a paused download keeps its partial file for a
        // later Range request.
        logDownloadInDb();

        if (status == MetaFsOperation.Status.SUCCEEDED) {
            setMetadata(destFile);
            // Only vault downloads add to the recent-downloads count.
            if (!local)
                MetaFsRecentCount.addDownloads(context, 1);
            // Files with thumbnails go to the media scanner when local or get an encrypted
            // thumbnail in the vault.
            if (MediaUtils.hasThumbnail(new File(destFile).getName())) {
                if (local)
                    ThumbnailUtils.sendToMediaScanner(context, destFile);
                else
                    ThumbnailUtils.encryptThumbnail(context, mfs, destFile);
            }
        } else if (status == MetaFsOperation.Status.FAILED ||
            status == MetaFsOperation.Status.CANCELLED) {
            deleteFile(destFile);
        }
    }

    private void deleteFile(String filePath) {
        if (local)
            new File(filePath).delete();
        else {
            ACancellableProgress cancellableProgress = new ACancellableProgress() {
                @Override
                public void onStart(String operation, int count) {

                }

                @Override
                public void onDone(int result) {

                }
            };
            // Any result from deleteFile other than -201 leads to onDone with ERR_FAILED_RESULT on
            // the progress object.
            if (mfs.deleteFile(filePath, cancellableProgress) != -201)
                cancellableProgress.onDone(MetaFsHelper.ERR_FAILED_RESULT);
        }
    }

    private void logDownloadInDb() {
        // Locking on the shared SqLiteHelper instance lets only one of these updates run at a
        // time.
        synchronized (SqLiteHelper.getInstance(context)) {
            DBContext dbContext = new DBContext(this.context, "logDownloadInDb");
            try {
                if (log == null) {
                    // The first call inserts both the operation log and a MetaFsDownload row
                    // holding URL, cookie, zone, origin, size and validator for a later resume.
                    log = ATentaDataSource.insertData(dbContext,
                        new MetaFsLog(0, new File(destFile).getName(), destFile, local,
                            downloadedSize, status, MetaFsLog.MetaFsLogOpType.DOWNLOAD));

                    ATentaDataSource.insertData(dbContext, new MetaFsDownload(log.getId(), sourceUrl,
                        cookie, zoneId, origin, totalSize, validator));
                } else {
                    log.setFileSize(downloadedSize);
                    log.setOperationStatus(status);
                    log = ATentaDataSource.updateData(dbContext, log);
                }

                // A successful download also gets a RECENT log entry.
                if (status == MetaFsOperation.Status.SUCCEEDED) {
                    // add to recent
                    ATentaDataSource.insertData(dbContext, new MetaFsLog(0, new File(destFile).getName(),
                        destFile, local, downloadedSize, status, MetaFsLog.MetaFsLogOpType.RECENT));
                }

                ATentaDataSource.endTransaction(dbContext.transactionName, true);
            } catch (Exception ex) {
                // Any failure rolls back the transaction and rethrows to the caller.
                ATentaDataSource.endTransaction(dbContext.transactionName, false);
                throw ex;
            }
        }
    }

    private String assureNewFile(@NonNull String filePath) {
        if (!fileExists(filePath))
            return filePath;

        File file = new File(filePath);

        String[] nameParts = TentaUtils.splitFileName(file.getName());
        String nameWithoutExt = nameParts[0];
        String ext = nameParts[1];
        String dir = file.getParent();

        String newName;
        int i = 0;
        // Tries the name with " (1)", then " (2)" and so on before the extension until fileExists
        // reports no such file.
        do {
            String fmt = "%s (%d)%s";
            newName = String.format(Locale.US, fmt, nameWithoutExt, ++i, ext);
            filePath = new File(dir, newName).getPath();
        } while (fileExists(filePath));

        // The subclass learns the new path only when a rename happened.
        onDestFileUpdated(filePath);

        return filePath;
    }

    private boolean fileExists(@NonNull String filePath) {
        return local ?
            new File(filePath).exists() :
            MiscUtils.fileExists(mfs, filePath);
    }

    private long getFileSize(@NonNull String filePath) throws IOException {
        if (local)
            return new File(filePath).length();

        // A vault file's size comes from a read stream, which try-with-resources closes.
        try (MetaFsReadStream fis = new MetaFsReadStream(mfs, filePath)) {
            return fis.getSize();
        }
    }

    private String logId() {
        return String.format("[download %x]", hashCode());
    }

    /**
     * onStarted and onFinished return the status this task then stores; onFinished gets 0 on
     * success, -200 on cancel or an error code.
     */
    protected abstract void onInit(@NonNull ACancellable cancellable, @NonNull MetaFsOperationController ctrl);
    protected abstract MetaFsOperation.Status onStarted();
    protected abstract void onSizeEstablished(long totalSize);
    protected abstract void onUpdated(int progress, long downloadedSize);
    protected abstract MetaFsOperation.Status onFinished(int result);
    protected abstract void onLoggedInDb(int id);
    protected abstract void onDestFileUpdated(@NonNull String newFilePath);
}
