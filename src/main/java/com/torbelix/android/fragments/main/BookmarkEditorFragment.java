/*
 * Shows a form for creating or editing one bookmark and saves it through BookmarkBridge. A single
 * bookmark object is mutated by the category spinner, the add-category dialog and the toolbar save
 * action. That object is the one passed in the navigation arguments, or, if none is passed, a
 * blank model with id 0 and the default category. An id of 0 marks a new bookmark: it picks the
 * toolbar title, skips pre-filling the inputs and makes saving insert rather than update.
 * Categories load asynchronously into a shared list that the spinner listener indexes by position.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.torbelix.android.R;
import com.torbelix.android.components.widgets.Spinner;
import com.torbelix.android.repo.main.BookmarkBridge;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.Category;
import com.torbelix.android.utils.FaviconUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class BookmarkEditorFragment extends AMainFragment {

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fromBundle always stores the bookmark key, so a missing argument yields null here and
        // the blank model below is used instead.
        final BookmarkEditorFragmentArgs args = BookmarkEditorFragmentArgs.fromBundle(requireArguments());
        final BookmarkModel bookmark = args.getBookmark() != null ? args.getBookmark() :
            new BookmarkModel(0L, Category.DEFAULT.getId(), "", "", 0L, Category.DEFAULT.getName(), null, null,
                null, null, null, new Date());

        // Toolbar
        setupToolbar(view.findViewById(R.id.toolbar), bookmark);

        // Inputs
        final AppCompatImageView icFavicon = view.findViewById(R.id.ic_favicon);
        final TextInputEditText editTextName = view.findViewById(R.id.name_input);
        final TextInputEditText editTextUrl = view.findViewById(R.id.url_input);
        final TextInputEditText editTextNotes = view.findViewById(R.id.notes_input);
        final Spinner spinnerCategory = view.findViewById(R.id.category_spinner);
        // Only an existing bookmark has stored values to show; a new one keeps the empty inputs
        // and the default icon.
        if(bookmark.getId() != 0) {
            FaviconUtils.load(bookmark, icFavicon);
            editTextName.setText(bookmark.getTitle());
            editTextUrl.setText(bookmark.getBrowserUrl());
            editTextNotes.setText(bookmark.getNote());
        }

        // Category
        final ArrayList<Category> categories = new ArrayList<>();
        spinnerCategory.setItemSelectionListener((position, item) -> {
            // A selection that arrives while the list is empty or shorter than the position throws
            // here. The exception is ignored, so the bookmark's category stays unchanged.
            try {
                bookmark.setCategoryId(categories.get(position).getId());
            } catch(@NonNull final Exception ignored) {}
        });
        // Each emission replaces the list contents, rebinds the spinner and then reselects the
        // bookmark's current category. The observer is tied to the view lifecycle, so updates stop
        // when the view is destroyed.
        BookmarkBridge.loadCategories().observe(getViewLifecycleOwner(), result -> {
            categories.clear();
            categories.addAll(result);
            spinnerCategory.setSpinnerData(categories, Category::getName);
            updateCategorySelection(spinnerCategory, bookmark, categories);
        });
        view.findViewById(R.id.btn_add_category).setOnClickListener(v -> {
            // Wraps the context in the dialog style so the inflated layout and the dialog use that
            // theme; the fragment root is passed only for layout parameters and is not attached.
            final Context context = new ContextThemeWrapper(requireContext(), R.style.TentaTheme_Dialog_Default);
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.bookmark_addfolder_dialog, (ViewGroup)view, false);
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(dialogView);
            final EditText editText = dialogView.findViewById(R.id.input);
            dialogBuilder.setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                    // trimToNull turns blank or whitespace-only names into null, so nothing is
                    // inserted for them, and strips surrounding spaces from accepted names.
                    final String categoryName = StringUtils.trimToNull(editText.getText().toString());
                    if(categoryName != null) {
                        BookmarkBridge.insertCategory(categoryName).onFirst(category -> {
                            if(category != null) {
                                // The new category becomes the bookmark's category at once. If the
                                // shared list does not yet contain it, updateCategorySelection
                                // finds no match, and the spinner only moves once the categories
                                // observer receives a list that includes it.
                                bookmark.setCategoryId(category.getId());
                                updateCategorySelection(spinnerCategory, bookmark, categories);
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, id) -> dialog.cancel());
            dialogBuilder.show();
        });
    }


    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_bookmarkeditor;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fr_bookmarkeditor;
    }


    @Override
    protected int getThemeResource() {
        return R.style.TentaTheme_DarkActionBar;
    }


    private void setupToolbar(@NonNull final MaterialToolbar toolbar, @NonNull final BookmarkModel bookmark) {
        // Navigating up discards edits, because only the save item writes the form back into the
        // bookmark.
        toolbar.setNavigationOnClickListener(v -> popBackStack());
        toolbar.setTitle(bookmark.getId() == 0 ? R.string.create_bookmark : R.string.edit_bookmark);
        toolbar.inflateMenu(R.menu.menu_bookmark_editor);
        toolbar.setOnMenuItemClickListener(item -> {
            // Leaves the screen only when saving succeeded; on invalid input the editor stays open
            // with the entered values. Every menu click is reported as handled.
            if(item.getItemId() == R.id.action_save && saveBookmark(bookmark)) {
                popBackStack();
            }
            return true;
        });
    }


    private void updateCategorySelection(@NonNull final Spinner spinner, @NonNull final BookmarkModel bookmark, @NonNull final ArrayList<Category> categories) {
        // Selects the first category whose id matches the bookmark's; when none matches, the
        // spinner keeps its current selection.
        for(int i = 0; i < categories.size(); ++i) {
            if(categories.get(i).getId() == bookmark.getCategoryId()) {
                spinner.setSelectedIndex(i);
                break;
            }
        }
    }


    private boolean saveBookmark(@NonNull final BookmarkModel bookmark) {
        // Reads the inputs from the view at the moment save is pressed, so the values reflect what
        // the user typed.
        final View view = requireView();
        final TextInputEditText editTextName = view.findViewById(R.id.name_input);
        final TextInputEditText editTextUrl = view.findViewById(R.id.url_input);
        final TextInputEditText editTextNotes = view.findViewById(R.id.notes_input);
        final Spinner spinnerCategory = view.findViewById(R.id.category_spinner);
        try {
            // defaultIfBlank maps null, empty and whitespace-only text to an empty string, so the
            // blank check below treats them all alike. For example, a name of three spaces becomes
            // empty and the save is rejected.
            final CharSequence title = StringUtils.defaultIfBlank(editTextName.getText(), StringUtils.EMPTY);
            final CharSequence url = StringUtils.defaultIfBlank(editTextUrl.getText(), StringUtils.EMPTY);
            final CharSequence note = StringUtils.defaultIfBlank(editTextNotes.getText(), StringUtils.EMPTY);
            final Spinner.SpinnerData category = spinnerCategory.getSelection();

            // Name, URL and a selected category title are required; the note may be empty. The
            // category id was already set by the spinner listener or the dialog, so only the
            // category name is copied here.
            if(category != null && StringUtils.isNoneBlank(title, url, category.title)) {
                bookmark.setTitle(StringUtils.trim(title.toString()));
                bookmark.setUrl(StringUtils.trimToEmpty(url.toString()));
                bookmark.setNote(StringUtils.trimToEmpty(note.toString()));
                bookmark.setCategoryName(category.title);
                // Id 0 marks a bookmark not yet stored, which takes the insert path; any other id
                // updates the existing record.
                if(bookmark.getId() == 0) {
                    BookmarkBridge.insertBookmark(bookmark);
                }
                else {
                    BookmarkBridge.updateBookmark(bookmark);
                }
                return true;
            }
            else {
                Toast.makeText(requireContext(), "Invalid input", Toast.LENGTH_LONG).show();
            }
        }
        catch(@NonNull final Exception ignored) {}
        // Reached on invalid input or when any step inside the try threw, so the toolbar keeps the
        // editor open.
        return false;
    }
}
