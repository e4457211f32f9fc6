/*
 * Shows a single-choice dialog of bookmark folders and passes the id of the chosen folder to a
 * Callback. onCreateDialog observes the repository's folder list as LiveData for as long as the
 * fragment lives, turns each folder into a Category holding its id and title, and hands the list
 * to CategoryAdapter, which the AlertDialog displays. Picking a row dismisses the dialog and
 * passes that row's id on. The callback must be set through newInstance or setCallback before a
 * row is picked.
 */
package com.torbelix.android.fragments.main.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.FlowLiveDataConversions;

import com.torbelix.android.R;
import com.torbelix.android.sync.models.Bookmark;
import com.torbelix.android.repo.main.models.Category;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class GoToFolderDialog extends DialogFragment {
    /**
     * Held in a plain field rather than in the fragment arguments.
     */
    private Callback callback;

    public static GoToFolderDialog newInstance(Callback callback) {
        GoToFolderDialog dialog = new GoToFolderDialog();
        dialog.callback = callback;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The same themed context both inflates the rows and builds the dialog, so they share the
        // dialog style.
        Context ctx = new ContextThemeWrapper(getContext(), R.style.TentaTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        CategoryAdapter adapter = new CategoryAdapter(inflater);
        // Observed with the dialog fragment as owner, so the list keeps refreshing while the
        // dialog is alive.
        // Bookmark folders stand where categories stood: each folder is offered by its id and title.
        FlowLiveDataConversions.asLiveData(HiltRepositoriesInjectionUtilsKt.retrieveBookmarkRepository().getDao().loadBookmarkFolders()).observe(this, folders -> {
            // Null lists and null entries are skipped, so a null emission shows an empty list.
            List<Category> categories = new ArrayList<>();
            if (folders != null) for (Bookmark folder : folders) if (folder != null) categories.add(new Category(folder.getId(), folder.getTitle()));
            adapter.setCategories(categories);
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setSingleChoiceItems(adapter, 1,
                (di, i) -> {
                    // i is the position in the adapter's current list and maps directly to that
                    // row's Category. The dialog is dismissed before the callback runs.
                    di.dismiss();
                    Category category = adapter.categories.get(i);
                    callback.goToFolder(category.getId());
                });
        builder.setTitle(R.string.goto_folder_title);
        return builder.create();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Backs the dialog list, and its contents are replaced in full on each emission.
     */
    private static class CategoryAdapter extends BaseAdapter {
        private final List<Category> categories = new ArrayList<>();
        private final LayoutInflater inflater;

        private CategoryAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Copies the given list into the adapter's own list, then notifies so the dialog redraws
         * with the new rows.
         */
        private void setCategories(List<Category> categories) {
            this.categories.clear();
            this.categories.addAll(categories);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; the folder id is read from the Category in the
            // click handler.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Category category = categories.get(position);
            TextView view;
            // Reuses a recycled row when it is a TextView and otherwise inflates a new one, so the
            // layout root must be a TextView for the cast.
            if (convertView instanceof TextView) {
                view = (TextView) convertView;
            } else {
                view = (TextView) inflater.inflate(R.layout.list_item_category, parent, false);
            }
            view.setText(category.getName());
            return view;
        }
    }

    public interface Callback {
        /**
         * Receives the id of the chosen folder.
         */
        void goToFolder(long categoryId);
    }
}
