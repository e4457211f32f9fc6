/*
 * Lets the user pick one category from a dark-themed single-choice dialog and reports its id
 * through Callback.goToFolder. The categories are read once from the data source when the dialog
 * is created. That same list backs both the row adapter and the click handler, so a clicked
 * position maps directly to a category. The callback is held only in a field, set by newInstance
 * or setCallback.
 */
package com.torbelix.android.components.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Category;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;

import java.util.List;

/**
 * Dialog to select a folder from the displayed list and go there
 */

public class GoToFolderDialog extends DialogFragment {
    private Callback callback;

    public static GoToFolderDialog newInstance(@NonNull Callback callback){
        GoToFolderDialog dialog = new GoToFolderDialog();
        dialog.callback = callback;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The themed context feeds both the inflater and the builder, so the rows and the dialog
        // share the dark style.
        Context context = new ContextThemeWrapper(getContext(), R.style.TentaTheme_Dialog_Dark);
        final LayoutInflater inflater = LayoutInflater.from(context);

        DBContext dbContext = new DBContext(context, null);
        final List<Category> categories = ATentaDataSource.getAllData(dbContext, ITentaData.Type.CATEGORY);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Position 1 starts out checked.
        builder.setSingleChoiceItems(new BaseAdapter() {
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
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                Category category = categories.get(position);

                // Rows are inflated without a parent and cast straight to TextView, so the
                // category row layout's root must be a TextView.
                View root = convertView == null ? inflater.inflate(R.layout.list_item_category, null) : convertView;
                TextView title = (TextView) root;
                title.setText(category.getName());

                return root;
            }
        }, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses before notifying, then maps the tapped position back to the category
                // loaded above.
                dialog.dismiss();
                Category category = categories.get(which);
                callback.goToFolder(category.getId());
            }
        });

        builder.setTitle(R.string.goto_folder_title);

        return builder.show();
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public interface Callback {
        void goToFolder(int categoryId);
    }
}
