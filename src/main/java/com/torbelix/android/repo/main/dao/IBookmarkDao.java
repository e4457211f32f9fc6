/*
 * Declares the bookmark, category and never-save operations layered on IMainDao, with no behavior
 * of its own. Reads come both as plain values returned directly and as LiveData for observing.
 * insertCategory alone returns a SingleFireLiveData for a one-time result. Bookmarks can be
 * inserted either from a Bookmark with a separate state string or from a BookmarkModel. isSavable
 * takes a url, username and password and answers with a boolean.
 */
package com.torbelix.android.repo.main.dao;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.Category;
import com.torbelix.android.repo.main.models.NeverSave;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.List;

public interface IBookmarkDao extends IMainDao {

    BookmarkModel getBookmark(long id);

    LiveData<BookmarkModel> loadBookmark(long id);

    List<BookmarkModel> getBookmarks();

    LiveData<List<BookmarkModel>> loadBookmarks();

    LiveData<List<Category>> loadCategories();

    LiveData<List<NeverSave>> loadNeverSaves();

    void insertNeverSave(NeverSave neverSave);

    void insertBookmark(Bookmark bookmark, String state);

    void insertBookmark(BookmarkModel bookmark);

    SingleFireLiveData<Category> insertCategory(final String title);

    void deleteNeverSave(long id);

    void deleteAllBookmarks();

    void updateBookmark(BookmarkModel bookmarkModel);

    void deleteBookmark(long id);

    void updateTitle(long id, String title);

    boolean isSavable(
        final String url,
        final String username,
        final String password
    );

    void addInstantLogin(long zoneId, String url, String username, String password);

    void updateNeverSave(long id, String host, String username);
}
