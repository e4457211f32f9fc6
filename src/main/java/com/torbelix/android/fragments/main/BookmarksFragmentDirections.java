/*
 * Describes the navigation action from the bookmarks list to the bookmark editor, with one
 * optional "bookmark" argument. BookmarksFragment.openEditor gets an action from the factory
 * method and sets the bookmark, which is null when adding a new one. It then passes the action to
 * navigate, which reads getActionId and getArguments. equals and hashCode cover both the bookmark
 * and the action id.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;
import com.torbelix.android.repo.main.models.BookmarkModel;

import java.io.Serializable;
import java.util.HashMap;

public class BookmarksFragmentDirections {
    private BookmarksFragmentDirections() {}

    public static ActionBookmarksToBookmarkeditor actionBookmarksToBookmarkeditor() {
        return new ActionBookmarksToBookmarkeditor();
    }

    public static class ActionBookmarksToBookmarkeditor implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionBookmarksToBookmarkeditor() {
        }

        @NonNull
        public ActionBookmarksToBookmarkeditor setBookmark(@Nullable BookmarkModel bookmark) {
            this.arguments.put("bookmark", bookmark);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("bookmark")) {
                BookmarkModel bookmark = (BookmarkModel) arguments.get("bookmark");
                // The write method is chosen from the BookmarkModel class, not from the instance.
                // A null bookmark always takes the Parcelable branch, because casting null
                // succeeds.
                if (Parcelable.class.isAssignableFrom(BookmarkModel.class) || bookmark == null) {
                    __result.putParcelable("bookmark", (Parcelable) Parcelable.class.cast(bookmark));
                }
                else if (Serializable.class.isAssignableFrom(BookmarkModel.class)) {
                    __result.putSerializable("bookmark", (Serializable) Serializable.class.cast(bookmark));
                }
                else {
                    // Reached only when the bookmark is non-null and BookmarkModel implements
                    // neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(BookmarkModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            else {
                // Even with no bookmark set, the key is written with a null value, so the editor
                // always finds the "bookmark" key in its arguments.
                __result.putSerializable("bookmark", null);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public BookmarkModel getBookmark() {
            return (BookmarkModel) arguments.get("bookmark");
        }

        @Override
        public int getActionId() {
            return R.id.action_bookmarks_to_bookmarkeditor;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionBookmarksToBookmarkeditor that = (ActionBookmarksToBookmarkeditor) object;
            // An action whose bookmark was set to null is not equal to one where the bookmark was
            // never set, even though getBookmark returns null for both.
            if (arguments.containsKey("bookmark") != that.arguments.containsKey("bookmark")) {
                return false;
            }
            if (getBookmark() != null ? !getBookmark().equals(that.getBookmark()) : that.getBookmark() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A null bookmark contributes 0, so with no bookmark the hash is 31*(31*1+0) plus the
            // action id.
            result = 31 * result + (getBookmark() != null ? getBookmark().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBookmarksToBookmarkeditor(actionId=" + getActionId() + "){"
                    + "bookmark=" + getBookmark()
                    + "}";
        }


    }
}
