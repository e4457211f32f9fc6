/*
 * Carries the bookmark editor's single optional bookmark argument between a Bundle and a typed
 * object. fromBundle reads the bookmark from navigation arguments, and toBundle writes it back.
 * The Builder assembles an instance from scratch or from an existing one. The value lives in a
 * private untyped map, and equals compares whether the key is present, not just its value.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.torbelix.android.repo.main.models.BookmarkModel;

import java.io.Serializable;
import java.util.HashMap;

public class BookmarkEditorFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private BookmarkEditorFragmentArgs() {
    }

    private BookmarkEditorFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static BookmarkEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BookmarkEditorFragmentArgs __result = new BookmarkEditorFragmentArgs();
        // Points the Bundle at this app's class loader so it can recreate the stored bookmark
        // object when reading it.
        bundle.setClassLoader(BookmarkEditorFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("bookmark")) {
            // Reading is allowed only if the bookmark type is Parcelable or Serializable;
            // otherwise an UnsupportedOperationException is thrown.
            if (Parcelable.class.isAssignableFrom(BookmarkModel.class) || Serializable.class.isAssignableFrom(BookmarkModel.class)) {
                BookmarkModel bookmark = (BookmarkModel) bundle.get("bookmark");
                __result.arguments.put("bookmark", bookmark);
            } else {
                throw new UnsupportedOperationException(BookmarkModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key is stored as an explicit null, so an instance from fromBundle always
            // has the key, unlike one built without setBookmark.
            __result.arguments.put("bookmark", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BookmarkModel getBookmark() {
        return (BookmarkModel) arguments.get("bookmark");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("bookmark")) {
            BookmarkModel bookmark = (BookmarkModel) arguments.get("bookmark");
            // A null bookmark takes the Parcelable branch whatever the type, and its key is still
            // written.
            if (Parcelable.class.isAssignableFrom(BookmarkModel.class) || bookmark == null) {
                __result.putParcelable("bookmark", (Parcelable) Parcelable.class.cast(bookmark));
            } else if (Serializable.class.isAssignableFrom(BookmarkModel.class)) {
                __result.putSerializable("bookmark", (Serializable) Serializable.class.cast(bookmark));
            } else {
                throw new UnsupportedOperationException(BookmarkModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An instance that never had the key still writes an explicit null, so reading this
            // Bundle back through fromBundle yields an instance that does have the key.
            __result.putSerializable("bookmark", null);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BookmarkEditorFragmentArgs that = (BookmarkEditorFragmentArgs) object;
        // Because presence is compared, Builder().build() and fromBundle(new Bundle()) are
        // unequal, although both return a null bookmark; their hash codes still agree at 31 * 1 +
        // 0 = 31.
        if (arguments.containsKey("bookmark") != that.arguments.containsKey("bookmark")) {
            return false;
        }
        if (getBookmark() != null ? !getBookmark().equals(that.getBookmark()) : that.getBookmark() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getBookmark() != null ? getBookmark().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookmarkEditorFragmentArgs{"
            + "bookmark=" + getBookmark()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public Builder(@NonNull BookmarkEditorFragmentArgs original) {
            // Copies the entries, so later setter calls do not change the original args.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public BookmarkEditorFragmentArgs build() {
            // The constructor copies the map again, so the built object does not change if the
            // builder is modified afterwards.
            BookmarkEditorFragmentArgs result = new BookmarkEditorFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setBookmark(@Nullable BookmarkModel bookmark) {
            this.arguments.put("bookmark", bookmark);
            return this;
        }

        @Nullable
        public BookmarkModel getBookmark() {
            return (BookmarkModel) arguments.get("bookmark");
        }
    }
}
