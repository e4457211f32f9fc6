/*
 * Routes download-log and download-history calls through one static bridge instance to whichever
 * IMetaFsDao it currently holds. It starts with the stub from createStub. The static block asks
 * AppVM to swap in MainRepository's real DAO once the repositories are ready. Before that, the
 * stub answers synchronous reads with empty lists, zero or null. It records LiveData reads and the
 * non-synchronous writes as deferred actions in its cache, each a lambda that needs a DAO to run
 * against.
 */
package com.torbelix.android.repo.main;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.data.IMetaFsOperation;
import com.torbelix.android.repo.main.dao.IMetaFsDao;
import com.torbelix.android.metafs.repo.models.MetaFsDownload;
import com.torbelix.android.repo.main.models.MetaFsDownloadCounter;
import com.torbelix.android.metafs.repo.models.MetaFsLog;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MetaFsBridge extends ABridge<IMetaFsDao> {

    // Assigned before the static block runs, since static initializers execute in textual order,
    // so the registered lambda never sees a null instance.
    private static final MetaFsBridge instance = new MetaFsBridge();

    static {
        // Runs at class initialization, triggered by the first static call; metaFsDao reads
        // MainRepository's instance and database, so it must only be invoked after init.
        AppVM.onReposReady(() -> instance.swapDao(MainRepository.metaFsDao()));
    }

    private MetaFsBridge() {}

    @Override
    protected IMetaFsDao createStub() {
        return new MetaFsDaoStub();
    }


    // Forwards to instance.dao as read at call time; before the swap the stub below answers with
    // an empty list.
    public static List<MetaFsLog> getLogs(int module, int[] types, int[] states, int limit) {
        return instance.dao.getLogs(module, types, states, limit);
    }
    // Before the swap this reports 0, which callers cannot tell apart from a real count of zero.
    public static int countLogs(int module, int[] types, boolean onlyDone) {
        return instance.dao.countLogs(module, types, onlyDone);
    }
    public static LiveData<MetaFsDownloadCounter> loadDownloadCounter() {
        return instance.dao.loadDownloadCounter();
    }
    public static List<MetaFsDownload> getDownloads(int module, int[] locations) {
        return instance.dao.getDownloads(module, locations);
    }
    public static LiveData<List<MetaFsDownload>> loadDownloads(int module, int[] locations) {
        return instance.dao.loadDownloads(module, locations);
    }
    public static MetaFsDownload getDownload(long logId) {
        return instance.dao.getDownload(logId);
    }
    public static void insertLog(MetaFsLog log) {
        instance.dao.insertLog(log);
    }
    // Before the swap the caller still gets a LiveData that fills in once the deferred start runs,
    // whereas startDownloadSync returns null then.
    public static SingleFireLiveData<MetaFsLog> startDownload(MetaFsDownload download) {
        return instance.dao.startDownload(download);
    }
    public static MetaFsLog startDownloadSync(MetaFsDownload download) {
        return instance.dao.startDownloadSync(download);
    }
    public static SingleFireLiveData<MetaFsLog> updateDownload(MetaFsLog log, long rowsFetched, IMetaFsOperation.Status status) {
        return instance.dao.updateDownload(log, rowsFetched, status);
    }
    public static void removeRecents(boolean forTest, int module) {
        instance.dao.removeRecents(forTest, module);
    }
    public static void removeDownloadHistory(int module) {
        instance.dao.removeDownloadHistory(module);
    }
    public static void removeLogs(boolean forTest, String path) {
        instance.dao.removeLogs(forTest, path);
    }
    public static void removeLogsLike(boolean forTest, String path) {
        instance.dao.removeLogsLike(forTest, path);
    }
    public static void renameLogFile(boolean forTest, String root, String nName, String oName) {
        instance.dao.renameLogFile(forTest, root, nName, oName);
    }
    public static void renameLogPath(boolean forTest, String oPath, String nPath) {
        instance.dao.renameLogPath(forTest, oPath, nPath);
    }



    // Stub used until swapDao is called. Synchronous methods have nothing to wait on, so they
    // return neutral values, while the rest keep their arguments in lambdas added to cache.
    private static class MetaFsDaoStub extends DaoStub<IMetaFsDao> implements IMetaFsDao {

        @Override
        public List<MetaFsLog> getLogs(int module, int[] types, int[] states, int limit) {
            return Collections.emptyList();
        }
        @Override
        public int countLogs(int module, int[] types, boolean onlyDone) {
            return 0;
        }
        @Override
        public LiveData<MetaFsDownloadCounter> loadDownloadCounter() {
            // MediatingFutureCallback wraps the same query as a lambda over a DAO, and forCache
            // ties the LiveData it returns to the stub's cache.
            return new MediatingFutureCallback<MetaFsDownloadCounter, IMetaFsDao>(IMetaFsDao::loadDownloadCounter)
                    .forCache(cache);
        }
        @Override
        public List<MetaFsDownload> getDownloads(int module, int[] locations) {
            return Collections.emptyList();
        }
        @Override
        public LiveData<List<MetaFsDownload>> loadDownloads(int module, int[] locations) {
            // The lambda captures the locations array by reference, so changing the array before
            // the deferred query runs changes what it asks for.
            return new MediatingFutureCallback<List<MetaFsDownload>, IMetaFsDao>(dao -> dao.loadDownloads(module, locations))
                    .forCache(cache);
        }
        @Override
        public MetaFsDownload getDownload(long logId) {
            return null;
        }
        @Override
        public void insertLog(MetaFsLog log) {
            cache.add(new CachedFuture<>(dao -> dao.insertLog(log)));
        }
        @Override
        public SingleFireLiveData<MetaFsLog> startDownload(MetaFsDownload download) {
            // Returned at once; when the queued action runs with a DAO, the real startDownload
            // LiveData becomes its source and each value it emits is posted onto this one.
            SingleFireLiveData<MetaFsLog> live = new SingleFireLiveData<>();
            cache.add(new CachedFuture<>(dao -> live.addSource(dao.startDownload(download), live::postValue)));
            return live;
        }
        @Override
        public MetaFsLog startDownloadSync(MetaFsDownload download) {
            // A synchronous call cannot be deferred, so before the swap no log is created and null
            // is returned.
            return null;
        }
        @Override
        public SingleFireLiveData<MetaFsLog> updateDownload(MetaFsLog log, long rowsFetched, IMetaFsOperation.Status status) {
            SingleFireLiveData<MetaFsLog> live = new SingleFireLiveData<>();
            // Same pattern as startDownload: log, rowsFetched and status are captured now and
            // applied only when the action runs.
            cache.add(new CachedFuture<>(dao -> live.addSource(dao.updateDownload(log, rowsFetched, status), live::postValue)));
            return live;
        }
        @Override
        public void removeRecents(boolean forTest, int module) {
            // Deletions and renames from here on return no result, so the stub only queues them
            // and returns immediately.
            cache.add(new CachedFuture<>(dao -> dao.removeRecents(forTest, module)));
        }
        @Override
        public void removeDownloadHistory(int module) {
            cache.add(new CachedFuture<>(dao -> dao.removeDownloadHistory(module)));
        }
        @Override
        public void removeLogs(boolean forTest, String path) {
            cache.add(new CachedFuture<>(dao -> dao.removeLogs(forTest, path)));
        }
        @Override
        public void removeLogsLike(boolean forTest, String path) {
            cache.add(new CachedFuture<>(dao -> dao.removeLogsLike(forTest, path)));
        }
        @Override
        public void renameLogFile(boolean forTest, String root, String nName, String oName) {
            cache.add(new CachedFuture<>(dao -> dao.renameLogFile(forTest, root, nName, oName)));
        }
        @Override
        public void renameLogPath(boolean forTest, String oPath, String nPath) {
            cache.add(new CachedFuture<>(dao -> dao.renameLogPath(forTest, oPath, nPath)));
        }
    }
}
