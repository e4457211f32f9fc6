/*
 * Static facade for bookmark, category and never-save storage. A single instance holds a stub DAO
 * until the app's repositories are ready, then swaps in MainRepository's bookmark DAO. Every
 * static method forwards to whichever DAO is current. While the stub is active, LiveData queries
 * and writes are queued and replayed against the real DAO in call order, but the synchronous
 * getters answer at once with null or false.
 */
package com.torbelix.android.repo.main;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.main.dao.IBookmarkDao;
import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.Category;
import com.torbelix.android.repo.main.models.NeverSave;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.List;

public class BookmarkBridge extends ABridge<IBookmarkDao> {
    private final static BookmarkBridge instance;

    static {
        instance = new BookmarkBridge();
        // The swap runs when AppVM fires its repos-ready callback. Until then instance.dao is the
        // BookmarkDaoStub created by the ABridge constructor.
        AppVM.onReposReady(() -> instance.swapDao(MainRepository.bookmarkDao()));
    }

    /**
     * Private, so the static instance is the only one.
     */
    private BookmarkBridge() {}

    @Override
    protected IBookmarkDao createStub() { return new BookmarkDaoStub(); }

    // ------------------------------------------------------------------------

    public static LiveData<BookmarkModel> loadBookmark(long id) {
        // Before the swap this returns the stub's pending LiveData rather than a loaded value.
        return instance.dao.loadBookmark(id);
    }

    /**
     * Returns null while the stub is active, because the stub cannot answer synchronously.
     */
    public static BookmarkModel getBookmark(long id) {
        return instance.dao.getBookmark(id);
    }

    public static LiveData<List<BookmarkModel>> loadBookmarks() {
        return instance.dao.loadBookmarks();
    }

    public static List<BookmarkModel> getBookmarks() { return instance.dao.getBookmarks(); }

    /**
     * Reports false until the real DAO is installed.
     */
    public static boolean isSavable(String url, String title, String category) {
        return instance.dao.isSavable(url, title, category);
    }

    public static LiveData<List<Category>> loadCategories() {
        return instance.dao.loadCategories();
    }

    /**
     * Before the swap, the returned LiveData stays empty until the queued insert is replayed and
     * the real DAO's result arrives.
     */
    public static SingleFireLiveData<Category> insertCategory(String title) {
        return instance.dao.insertCategory(title);
    }

    public static void insertBookmark(Bookmark bookmark, String category) {
        instance.dao.insertBookmark(bookmark, category);
    }

    public static void updateTitle(long id, String title) { instance.dao.updateTitle(id, title); }

    public static void insertBookmark(BookmarkModel entry) {
        instance.dao.insertBookmark(entry);
    }

    public static void updateBookmark(BookmarkModel bookmark) { instance.dao.updateBookmark(bookmark); }

    public static void addInstantLogin(long id, String inputId, String usernameId, String passwordId) {
        instance.dao.addInstantLogin(id, inputId, usernameId, passwordId);
    }

    public static void deleteBookmark(long id) { instance.dao.deleteBookmark(id); }

    public static void deleteAllBookmarks() { instance.dao.deleteAllBookmarks(); }

    public static LiveData<List<NeverSave>> loadNeverSaves() { return instance.dao.loadNeverSaves(); }

    public static void insertNeverSave(NeverSave neverSave) { instance.dao.insertNeverSave(neverSave); }

    public static void updateNeverSave(long id, String url, String title) {
        instance.dao.updateNeverSave(id, url, title);
    }

    public static void deleteNeverSave(long id) { instance.dao.deleteNeverSave(id); }

    private static class BookmarkDaoStub extends DaoStub<IBookmarkDao> implements IBookmarkDao {

        @Override
        public LiveData<BookmarkModel> loadBookmark(long id) {
            // The returned MediatorLiveData has no value until the real DAO is swapped in and its
            // loadBookmark(id) LiveData is attached as a source.
            return new MediatingFutureCallback<IBookmarkDao, BookmarkModel>(dao -> dao.loadBookmark(id)).forCache(cache);
        }

        /**
         * Synchronous reads are not queued, and the null answer is never corrected later, so
         * callers must handle it.
         */
        @Override
        public BookmarkModel getBookmark(long id) { return null; }

        @Override
        public LiveData<List<BookmarkModel>> loadBookmarks() {
            return new MediatingFutureCallback<IBookmarkDao, List<BookmarkModel>>(IBookmarkDao::loadBookmarks).forCache(cache);
        }

        @Override
        public List<BookmarkModel> getBookmarks() { return null; }

        /**
         * Like getBookmark, this answers at once with false and is never replayed.
         */
        @Override
        public boolean isSavable(String url, String folder, String category) { return false; }

        @Override
        public LiveData<List<Category>> loadCategories() {
            return new MediatingFutureCallback<IBookmarkDao, List<Category>>(IBookmarkDao::loadCategories).forCache(cache);
        }

        @Override
        public SingleFireLiveData<Category> insertCategory(String title) {
            SingleFireLiveData<Category> single = new SingleFireLiveData<>();
            // Feeds the real insertCategory result into the returned SingleFireLiveData with
            // postValue, which may be called from any thread.
            cache.add(new CachedFuture<>(dao -> single.addSource(dao.insertCategory(title), single::postValue)));
            return single;
        }

        @Override
        public void insertBookmark(Bookmark in, String category) {
            // Writes are captured with their arguments and replayed in the order they were queued.
            // Nothing reaches storage before the real DAO arrives.
            cache.add(new CachedFuture<>(dao -> dao.insertBookmark(in, category)));
        }

        @Override
        public void updateTitle(long id, String newTitle) {
            cache.add(new CachedFuture<>(dao -> dao.updateTitle(id, newTitle)));
        }

        @Override
        public void insertBookmark(BookmarkModel bookmark) {
            cache.add(new CachedFuture<>(dao -> dao.insertBookmark(bookmark)));
        }

        @Override
        public void updateBookmark(BookmarkModel bookmark) {
            cache.add(new CachedFuture<>(dao -> dao.updateBookmark(bookmark)));
        }

        @Override
        public void addInstantLogin(long id, String inputId, String usernameId,String passwordId) {
            cache.add(new CachedFuture<>(dao -> dao.addInstantLogin(id, inputId, usernameId, passwordId)));
        }

        @Override
        public void deleteBookmark(long id) { cache.add(new CachedFuture<>(dao -> dao.deleteBookmark(id))); }

        @Override
        public void deleteAllBookmarks() { cache.add(new CachedFuture<>(IBookmarkDao::deleteAllBookmarks)); }

        @Override
        public LiveData<List<NeverSave>> loadNeverSaves() {
            return new MediatingFutureCallback<IBookmarkDao, List<NeverSave>>(IBookmarkDao::loadNeverSaves).forCache(cache);
        }

        @Override
        public void insertNeverSave(NeverSave neverSave) {
            cache.add(new CachedFuture<>(dao -> dao.insertNeverSave(neverSave)));
        }

        @Override
        public void updateNeverSave(long id, String url, String title) {
            cache.add(new CachedFuture<>(dao -> dao.updateNeverSave(id, url, title)));
        }

        @Override
        public void deleteNeverSave(long id) {
            cache.add(new CachedFuture<>(dao -> dao.deleteNeverSave(id)));
        }

    }
}
