/*
 * Lets the user edit a bookmark received in the intent extra "tenta.bookmark" and hands the edited
 * bookmark back to the caller as the activity result, without storing it. init reads the bookmark
 * and ends the activity at once if there is none. afterResume fills the input fields once, and
 * onBackPressed copies their values back into the bookmark before setting RESULT_OK. The delete
 * menu item opens a confirmation dialog whose DeleteBookmarkListener returns a remove flag
 * instead. The category spinner is backed by CategoryAdapter, which loads all categories from the
 * data source and appends categories created in the add-category dialog to its in-memory list.
 */
package com.torbelix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelix.android.components.AlertDialogFragment;
import com.torbelix.android.components.TentaDialogListener;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.Category;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.util.FaviconUtils;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

/**
 * Allows to edit an existing bookmark or to create a new one.
 * Expects to receive a bookmark via intent.
 */
public class BookmarkEditorActivity extends TentaActivity implements TextView.OnEditorActionListener {

    /**
     * Bookmark being edited; it is updated in place by onBackPressed and put back into the result
     * intent.
     */
    private Bookmark bookmark;
    /**
     * These views are looked up in afterResume, and a non-null etTitle marks that this has already
     * been done.
     */
    private AppCompatSpinner categoryDropdown;
    private EditText etUrl;
    private EditText etTitle;
    private EditText etNote;

    @Override
    public void init(Bundle savedInstanceState) {
        // Extract the bookmark received with the intent
        getIntent().setExtrasClassLoader(Bookmark.class.getClassLoader());
        // The class loader is set first so the parcelled Bookmark can be rebuilt from the extras.
        bookmark = getIntent().getParcelableExtra("tenta.bookmark");
        if(bookmark == null) {
            // Without a bookmark there is nothing to edit, so the caller gets RESULT_CANCELED; the
            // return skips setTitle, which would dereference the null bookmark.
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
            return;
        }

        // An id of 0 or less marks a bookmark not yet stored, for example id 0 gives the create
        // title; the same test hides the delete action and enables the URL field.
        setTitle(bookmark.getId() <= 0 ? R.string.create_bookmark : R.string.edit_bookmark);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Back button in the action bar
    }

    @Override
    public void beforeResume() {
        super.beforeResume();

        // Re-assign the listener of a restored delete bookmark dialog
        FragmentManager fm = getSupportFragmentManager();
        // The tag must match the one passed to show() in onOptionsItemSelected, or a dialog
        // restored after recreation is not found.
        AlertDialogFragment deleteBookmarkDialog =
                (AlertDialogFragment)fm.findFragmentByTag("TentaDeleteBookmark");
        if(deleteBookmarkDialog != null) {
           deleteBookmarkDialog.setListener(new DeleteBookmarkListener());
        }
    }

    @Override
    public void afterResume() {
        // The views are filled and the layout listener added only on the first resume
        if(etTitle != null) {
            // Returning here keeps later resumes from overwriting the user's edits with the
            // original bookmark data and from adding a second layout listener.
            return;
        }

        boolean isNewBookmark = (bookmark.getId() <= 0);

        // Fill the input fields with the bookmark data to be edited
        etTitle = findViewById(R.id.et_title);
        etTitle.setText(bookmark.getTitle());
        etTitle.setOnEditorActionListener(this);

        etUrl = findViewById(R.id.et_url);
        etUrl.setText(bookmark.getUrl());
        // The URL is editable for a new bookmark or one without instant login; an existing
        // instant-login bookmark shows it read-only, matching the check in onBackPressed that then
        // skips copying the URL back.
        etUrl.setEnabled(isNewBookmark || !bookmark.isInstantLogin());

        final CategoryAdapter adapter = new CategoryAdapter(this);
        categoryDropdown = findViewById(R.id.et_folder);
        categoryDropdown.setAdapter(adapter);
        // The position comes from indexOf on the loaded list, so it depends on how Category
        // defines equality.
        categoryDropdown.setSelection(adapter.getIndexOf(bookmark.getCategory()));

        etNote = findViewById(R.id.et_note);
        etNote.setText(bookmark.getNote());
        etNote.setOnEditorActionListener(this);

        View addCat = findViewById(R.id.btn_addcategory);
        // The click is routed to this activity's onClick, whose switch handles btn_addcategory.
        addCat.setOnClickListener(this);

        View secureLayout = findViewById(R.id.secure_layout);
        if(bookmark.isInstantLogin()) {
            secureLayout.setVisibility(View.VISIBLE);
            // The secure layout becomes clickable only when a non-empty browser URL exists; the
            // click opens it and finishes without setting a result here.
            if(bookmark.getBrowserUrl() != null && !bookmark.getBrowserUrl().isEmpty()) {
                secureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TentaUtils.openBrowser(v.getContext(), bookmark.getBrowserUrl());
                        BookmarkEditorActivity.this.finish();
                    }
                });
            }
        } else {
            secureLayout.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.txt_secure_url)).setText(bookmark.getUrl());

        // Load favicon
        final SimpleDraweeView imgFavicon = findViewById(R.id.img_bookmark_favicon);
        FaviconUtils.load(bookmark, imgFavicon);

        // When the soft keyboard is hidden, move the focus away from the input fields
        final View content = findViewById(R.id.editor_content);
        // This runs on every layout pass. Example: root height 2000 and r.bottom 1200 give 800,
        // which exceeds 300 (0.15 × 2000), so the keyboard counts as visible. r.bottom 1950 gives
        // 50, so it counts as hidden and focus moves to the favicon image.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int screenHeight = content.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // If keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // 0.15 ratio is perhaps enough to determine keypad height.
                boolean keyboardVisible = (keypadHeight > screenHeight * 0.15);
                if (!keyboardVisible) {
                    imgFavicon.requestFocus();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tabs, menu);

        // The shared tabs menu is reused, so items this screen does not offer are removed after
        // inflating.
        menu.removeItem(R.id.action_settings);
        if(bookmark.getId() <= 0) {
            // New bookmark: hide delete action
            menu.removeItem(R.id.action_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Anything other than delete, such as the up button, is left to the superclass.
        if (itemId != R.id.action_delete) {
            return super.onOptionsItemSelected(item);
        }

        String title = getString(R.string.dlg_title_deletebookmark);
        String message = getString(R.string.dlg_body_deletebookmark, bookmark.getTitle());

        // Ask for confirmation
        DialogFragment fragment = AlertDialogFragment.newInstance(
                new DeleteBookmarkListener(),
                title, message, true,
                R.string.yes,
                R.string.no);

        // This tag is the one beforeResume looks up to reattach the listener.
        fragment.show(getSupportFragmentManager(), "TentaDeleteBookmark");
        return true;
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override
    public void onBackPressed() {

        // Extract the modified bookmark data
        final Category oldCategory = bookmark.getCategory();
        // Field values are copied into the bookmark only here, so leaving through delete or the
        // secure-layout click returns none of the edits.
        bookmark.setTitle(null, etTitle.getText().toString());

        // If there is an instant login associated to the bookmark with a secure url
        // the url can not be modified but just viewed (as readonly)
        if(!(bookmark.getId() > 0 && bookmark.isInstantLogin())) {
            Uri uri = Uri.parse(etUrl.getText().toString());
            final String prefix = uri.getScheme() == null ? "http://" : "";
            bookmark.setUrl(null, prefix + uri.toString().trim());
        }

        bookmark.setNote(null, etNote.getText().toString());
        // The spinner's selected item is the Category object held by CategoryAdapter.
        bookmark.setCategory(null, (Category)categoryDropdown.getSelectedItem());

        // Return bookmark with intent
        // NOTE: the bookmark has NOT been saved into the DB
        final Intent intent = getIntent();
        intent.putExtra("tenta.bookmark", bookmark);
        // The old category is captured before setCategory, so the caller receives both the old and
        // the new category.
        intent.putExtra("tenta.bookmark.oldcategory", oldCategory);
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_OK, intent);

        // Go back to previous activity
        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        InputMethodManager imm = (InputMethodManager)getSystemService
                (Activity.INPUT_METHOD_SERVICE);
        // Returning true consumes the editor action, so pressing the keyboard action only hides
        // the keyboard; the layout listener then moves focus away.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Handles all clicks for this activity:
     * - Add new category
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            // The add-category button is currently the only view that routes clicks here.
            case R.id.btn_addcategory:
                ContextThemeWrapper style =
                        new ContextThemeWrapper(this,R.style.TentaTheme_Dialog_Dark);

                LayoutInflater inflater = LayoutInflater.from(style);
                @SuppressLint("InflateParams") View dialogView =
                        inflater.inflate(R.layout.bookmark_addfolder_dialog, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(style);
                builder.setView(dialogView);

                final EditText input = dialogView.findViewById(R.id.input);
                builder.setCancelable(true).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    String value = input.getText().toString().trim();
                                    // An empty or whitespace-only name adds nothing.
                                    if (!value.isEmpty()) {
                                        Category category = new Category(value);
                                        // The new category is only appended to the adapter's list
                                        // in memory; it is not written to the data source here,
                                        // and the spinner then selects its position.
                                        int pos = ((CategoryAdapter)categoryDropdown.getAdapter())
                                                .addItem(category);
                                        categoryDropdown.setSelection(pos);
                                    }
                                } catch (Exception e) {
                                    // Nothing to do...
                                    // We do not want to generate an exception because only the
                                    // category will be not added but the editor must continue working
                                }
                                // The dialog is dismissed even when adding the category threw.
                                dialog.dismiss();
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder.show();
            break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bookmark_editor;
    }

    // Manages clicks on the positive button of the delete bookmark dialog
    private class DeleteBookmarkListener implements TentaDialogListener {
        @Override
        public void onPositiveClicked(DialogFragment dialog) {
            Intent intent = getIntent();
            // The remove flag tells the caller to delete; the intent still carries the original
            // bookmark extra.
            intent.putExtra("tenta.bookmark.remove", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        @Override
        public void onNegativeClicked(DialogFragment dialog) { /** Nothing to do */ }
        @Override
        public void onDismissed(DialogFragment dialog) { /** Nothing to do */ }
    }

    // Spinner adapter listing the available categories
    private static class CategoryAdapter implements ThemedSpinnerAdapter {

        /**
         * Supplies the themed inflater used by both getView and getDropDownView.
         */
        private final ThemedSpinnerAdapter.Helper ddHelper;
        /**
         * Loaded once in the constructor; list positions double as item ids.
         */
        private final ArrayList<Category> categories;

        public CategoryAdapter(@NonNull Context context) {
            DBContext dbContext = new DBContext(context, null);
            categories = ATentaDataSource.getAllData(dbContext, ITentaData.Type.CATEGORY);
            ddHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        public int getIndexOf(Category category) {
            return categories.indexOf(category);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids and stay stable because addItem only appends at the end.
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Observers are not stored, so no change notifications are sent when addItem appends.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public void setDropDownViewTheme(@Nullable Resources.Theme theme) {
            ddHelper.setDropDownViewTheme(theme);
        }

        @Nullable
        @Override
        public Resources.Theme getDropDownViewTheme() {
            return ddHelper.getDropDownViewTheme();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v;
            // A recycled view is reused only if it is a TextView; otherwise a new one is inflated.
            if (convertView == null || !(convertView instanceof TextView)) {
                LayoutInflater inflater = ddHelper.getDropDownViewInflater();
                v = (TextView)inflater.inflate(R.layout.spinner_item, parent, false);
            } else {
                v = (TextView)convertView;
            }
            Category item = getItem(position);
            v.setText(item.getName());
            return v;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Category getItem(int i) {
            return categories.get(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v;
            if (convertView == null || !(convertView instanceof TextView)) {
                LayoutInflater inflater = ddHelper.getDropDownViewInflater();
                // The closed spinner uses the platform's simple_spinner_item, while the open list
                // uses the app's spinner_item layout.
                v = (TextView)inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            } else {
                v = (TextView)convertView;
            }
            Category item = getItem(position);
            v.setText(item.getName());
            return v;
        }

        @Override
        public int getItemViewType(int position) {
            // With a single view type, any recycled TextView can be reused at any position.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return categories.isEmpty();
        }

        public int addItem(Category category) {
            // The old size is the new item's index, for example three categories put the new one
            // at position 3.
            final int position = categories.size();
            categories.add(category);
            return position;
        }
    }
}
