/*
 * Deletes stored tab screenshots and favicons that no database record still refers to. cleanup
 * runs the work on an AsyncTask and folds requests made during a run into one follow-up run, while
 * cleanupSync does the work on the calling thread. It collects the paths still in use, then gives
 * each set to a Crawler that walks one MetaFs store from its root and deletes every file whose
 * path is not in the set. When asked to wait, both crawlers count down one shared latch as their
 * listings and deletions finish.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.callback.MetaFsListCallback;
import com.torbelix.fs.data.AVaultItem;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImageCleanupHelper {
    /**
     * The current background run, or null once onPostExecute has cleared it.
     */
    private static CleanupTask task;
    /**
     * Set when cleanup is called during a run so that one more run follows; several calls in that
     * window still give a single extra run.
     */
    private static boolean pending;

    public static void cleanup(Context c) {
        if (c == null)
            return;
        if (task == null)
            task = new CleanupTask();

        // An AsyncTask can execute only once, so a FINISHED task is replaced; a PENDING task has
        // not started yet and is run as it is.
        switch (task.getStatus()) {
            case RUNNING:
                pending = true;
                break;
            case PENDING:
                task.execute(c);
                break;
            case FINISHED:
                task = new CleanupTask();
                task.execute(c);
                break;
        }
    }

    public static void cleanupSync(@NonNull Context c, boolean wait) {
        final DBContext db = new DBContext(c, null);
        try {
            CountDownLatch latch = null;
            // One count per crawler. Without wait the callback stays null, the crawlers track no
            // progress and the method returns once both crawls have started.
            if (wait)
                latch = new CountDownLatch(2);
            Runnable cb = null;
            final CountDownLatch finalLatch = latch;
            if (wait)
                cb = new Runnable() {
                    @Override
                    public void run() {
                        finalLatch.countDown();
                    }
                };
            final Set<String> tabshots = new HashSet<>();
            for (Tab tab : ATentaDataSource.<Tab>getAllData(db, ITentaData.Type.TAB))
                tabshots.add(tab.getTabImage());
            // Each zone's new-tab shot is kept under a path built from its id, so zone 7 keeps
            // "/newtab_7".
            for (Zone zone : ATentaDataSource.<Zone>getAllData(db, ITentaData.Type.ZONE))
                tabshots.add("/" + String.format(Locale.US, "newtab_%d", zone.getId()));
            new Crawler(c, MetaFsHelpers.TABSHOTS, tabshots, cb).crawl(null);

            final Set<String> favicons = new HashSet<>();
            for (Address addr : ATentaDataSource.<Address>getAllData(db, ITentaData.Type.ADDRESS)) {
                if (addr.getFavicon() != null && !addr.getFavicon().isEmpty())
                    favicons.add(addr.getFavicon());
            }
            for (Bookmark bookmark : ATentaDataSource.<Bookmark>getAllData(db, ITentaData.Type.BOOKMARK)) {
                if (bookmark.getFavicon() != null && !bookmark.getFavicon().isEmpty())
                    favicons.add(bookmark.getFavicon());
            }
            new Crawler(c, MetaFsHelpers.FAVICONS, favicons, cb).crawl(null);

            // Waits at most five minutes and returns on timeout too; any exception, including an
            // interrupt, is swallowed below.
            if (wait)
                latch.await(5, TimeUnit.MINUTES);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Walks one MetaFs store recursively and deletes files missing from validFiles; the two
     * counters hold listings and deletions still in flight and change only when a callback is set.
     */
    private static class Crawler {
        private final Context context;
        private final MetaFsHelper mfsHelper;
        private final Set<String> validFiles;
        private final Runnable callback;
        private int pendingFolders = 0;
        private int pendingDeletes = 0;

        private Crawler(@NonNull Context c, @NonNull MetaFsHelper helper,
                        @NonNull Set<String> validFiles, @Nullable Runnable callback) {
            context = c;
            mfsHelper = helper;
            this.validFiles = validFiles;
            this.callback = callback;
        }

        private void crawl(@Nullable final String path) {
            // The folder is counted before its listing starts, and each subfolder's crawl adds to
            // the count from onNewEntry, so the total cannot reach zero early as long as entries
            // arrive before the parent's onDone.
            if (callback != null)
                updateProgress(1, 0);
            final IMetaFsService service = MetaFsService.with(context, mfsHelper);
            service.list(path, new MetaFsListCallback() {
                @Override
                public void onNewEntry(@NonNull AVaultItem item) {
                    if (item.getType() == AVaultItem.TYPE_FILE) {
                        if (!validFiles.contains(item.getPath())) {
                            if (callback != null)
                                updateProgress(0, 1);
                            service.deleteFile(item.getPath(), new MetaFsCallback() {
                                @Override
                                public void onDone(int values) {
                                    if (callback != null)
                                        updateProgress(0, -1);
                                }
                            });
                        }
                    } else if (item.getType() == AVaultItem.TYPE_FOLDER)
                        crawl(item.getPath());
                }

                @Override
                public void onDone(int items) {
                    if (callback != null)
                        updateProgress(-1, 0);
                }
            });
        }

        /**
         * Synchronized so that concurrent callbacks update both counters together; the callback
         * runs each time both totals come back to zero.
         */
        private synchronized void updateProgress(int folders, int deletes) {
            pendingFolders += folders;
            pendingDeletes += deletes;
            if (pendingFolders == 0 && pendingDeletes == 0 && callback != null)
                callback.run();
        }
    }

    private final static class CleanupTask extends AsyncTask<Context, Void, Context> {
        @Override
        protected Context doInBackground(Context... c) {
            final Context context = c[0];
            cleanupSync(context, false);
            return context;
        }

        @Override
        protected void onPostExecute(@NonNull Context c) {
            // Clearing task first lets the follow-up cleanup call build a fresh task.
            task = null;
            if (pending) {
                cleanup(c);
                pending = false;
            }
        }
    }
}
