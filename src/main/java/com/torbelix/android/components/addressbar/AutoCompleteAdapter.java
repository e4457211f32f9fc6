/*
 * Builds the rows of the address-bar autocomplete list. A typed query is lowercased, trimmed and
 * split into word tokens, which become a prefix full-text query on this zone's history. That
 * history is merged with backend autocomplete strings into one paged source, observed as LiveData
 * and submitted to the RecyclerView. Each row shows a Suggestion with every token occurrence in
 * bold, and taps, copy-up taps and long presses pass its value to the listener. filter() and
 * clear() share the current LiveData and its observer, so each new filter first detaches the
 * previous one.
 */
package com.torbelix.android.components.addressbar;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.components.AppBarTheme;
import com.torbelix.android.jobs.AutoCompleteController;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.sync.models.ZoneHistory;
import com.torbelix.android.utils.paging.PrefixedPositionalDataSource;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends PagedListAdapter<AutoCompleteAdapter.Suggestion, AutoCompleteAdapter.ViewHolder> {

    /**
     * Page size given to LivePagedListBuilder for the merged source.
     */
    private static final int HISTORY_PAGE_SIZE = 10;
    /**
     * Number of results asked of AutoCompleteController for each query.
     */
    private static final int AUTOCOMPLETE_RESULTS_FULL = 10;
    private static final int AUTOCOMPLETE_RESULTS_SHORT = 3;
    // Minimun length of a (trimmed) query for which autocomplete will be performed.
    private static final int QUERY_THRESHOLD = 3;

    /**
     * Rows are matched by their value string (the URL for history rows, the suggestion text for
     * backend rows), so two rows with the same value count as the same item when diffing.
     */
    private static final DiffUtil.ItemCallback<Suggestion> DIFF_CALLBACK = new DiffUtil.ItemCallback<Suggestion>() {
        @Override
        public boolean areItemsTheSame(Suggestion oldItem, Suggestion newItem) {
            return oldItem.value.equals(newItem.value);
        }
        @Override
        public boolean areContentsTheSame(Suggestion oldItem, Suggestion newItem) {
            return false;
        }
    };

    /**
     * Zone whose history is searched; fixed for the adapter's lifetime.
     */
    private final long zoneId;
    private AutoCompleteView.Listener listener;
    private AppBarTheme theme;
    private int textColor;
    private LiveData<PagedList<Suggestion>> suggestions;
    /**
     * Kept in a field so clear() can pass the exact instance that was registered to
     * removeObserver; a fresh method reference would be a different object and would not be
     * removed.
     */
    private final Observer<PagedList<Suggestion>> suggestionObserver = this::submitList;

    public AutoCompleteAdapter(long zoneId) {
        super(DIFF_CALLBACK);
        this.zoneId = zoneId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.addressbar_autocomplete_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public AutoCompleteView.Listener getListener() {
        return listener;
    }

    public void setListener(AutoCompleteView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Stores the values ViewHolder.bind compares against, then rebinds every row so each one picks
     * them up.
     */
    void setThemeColor(AppBarTheme theme, int textColor) {
        this.theme = theme;
        this.textColor = textColor;
        notifyDataSetChanged();
    }

    public void filter(String rawQuery) {
        // Detaches the previous query's LiveData first, so its late results cannot be submitted
        // over the new ones.
        clear();
        String query = rawQuery.toLowerCase().trim();
        // Example: "  Foo.com " becomes "foo.com", length 7, and is searched; "ab" submits null,
        // which empties the list.
        if (query.length() < QUERY_THRESHOLD) {
            submitList(null);
            return;
        }
        String[] tokens = tokenizeQuery(query);
        String query_fts = buildQueryFts(tokens);
        // For "foo bar" the full-text string is "foo* bar*".
        DataSource.Factory<Integer, ZoneHistory> historyInt = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository().searchZoneHistory(zoneId, query_fts);
        // A null factory leaves the list empty instead of building a paged list.
        if (historyInt == null) {
            submitList(null);
            return;
        }
        // History rows take the stored title and URL; the tokens are captured so both can be
        // highlighted.
        DataSource.Factory<Integer, Suggestion> history = historyInt.map(
                item -> new Suggestion(item.getTitle(), item.getUrl(), tokens));
        // Backend autocomplete suggestions are placed before the history results.
        DataSource.Factory<Integer, Suggestion> merged = new PrefixedPositionalDataSource.Factory<>(
                () -> getAutoCompleteSuggestions(query, tokens), QUERY_THRESHOLD, history);
        // observeForever needs no lifecycle owner, so the observer stays registered until clear()
        // or the next filter() removes it.
        suggestions = new LivePagedListBuilder<>(merged, HISTORY_PAGE_SIZE).build();
        suggestions.observeForever(suggestionObserver);
    }

    /**
     * Word characters are a–z, 0–9 and any code point at or above 128; everything else separates
     * words, and runs of separators add no empty tokens. Example: "foo.bar--9" gives ["foo",
     * "bar", "9"]. Uppercase ASCII would act as a separator, but filter() lowercases first.
     */
    private String[] tokenizeQuery(String query) {
        List<String> terms = new ArrayList<>();
        StringBuilder currentWord = new StringBuilder();
        boolean currentIsWord = false;
        int i = 0;
        int l = query.length();
        while (i < l) {
            int c = query.codePointAt(i);
            if (('a' <= c && c <= 'z') || ('0' <= c && c <= '9') || (c >= 128)) {
                currentWord.appendCodePoint(c);
                currentIsWord = true;
            } else if (currentIsWord) {
                terms.add(currentWord.toString());
                currentWord.setLength(0);
                currentIsWord = false;
            }
            // Advances by the code point's char count, so a character outside the Basic
            // Multilingual Plane is consumed as one unit.
            i += Character.charCount(c);
        }
        // Adds a word that runs to the end of the query, which no separator has closed.
        if (currentIsWord) {
            terms.add(currentWord.toString());
        }
        return terms.toArray(new String[0]);
    }

    /**
     * Joins the tokens with spaces and appends '*' to each: ["foo", "bar"] gives "foo* bar*". A
     * query made only of separators, such as "...", passes the length check but yields no tokens
     * and an empty string.
     */
    private String buildQueryFts(String[] tokens) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            if (i != 0) {
                s.append(' ');
            }
            s.append(tokens[i]);
            s.append('*');
        }
        return s.toString();
    }

    // Retrieve from the backend, wrap into Suggestion class and return.
    private List<Suggestion> getAutoCompleteSuggestions(String query, String[] tokens) {
        String[] results = AutoCompleteController.getInstance()
                .performAutoComplete(query, AUTOCOMPLETE_RESULTS_FULL);
        List<Suggestion> out = new ArrayList<>();
        // A null backend result gives an empty list, so only history rows appear.
        if (results != null) {
            for (String s : results) {
                // Backend strings have no separate title, so the same text serves as both title
                // and value.
                out.add(new Suggestion(s, s, tokens));
            }
        }
        return out;
    }

    /**
     * Calling this when nothing is observed does nothing.
     */
    public void clear() {
        if (suggestions != null) {
            suggestions.removeObserver(suggestionObserver);
            suggestions = null;
        }
    }

    // =============================================================================================

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView title;
        private final TextView value;
        private final ImageView copyUp;
        /**
         * This holder's copy of the colour and theme it last applied, compared in bind() to skip
         * redundant restyling.
         */
        private int textColor;
        private AppBarTheme theme;
        private Suggestion suggestion;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
            copyUp = itemView.findViewById(R.id.copy_up);
            // The copy-up icon gets its own click handling; onClick tells it apart from the row by
            // view id.
            itemView.findViewById(R.id.copy_up).setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(Suggestion suggestion) {
            // The theme is reapplied only when the adapter's color or theme differs from the one
            // this holder last applied. setThemeColor() rebinds all rows through
            // notifyDataSetChanged().
            if (textColor != AutoCompleteAdapter.this.textColor
                    || theme != AutoCompleteAdapter.this.theme) {
                textColor = AutoCompleteAdapter.this.textColor;
                theme = AutoCompleteAdapter.this.theme;
                bindTheme();
            }
            this.suggestion = suggestion;
            // getItem can return null for a position the paged list has not loaded yet, so the row
            // is blanked instead of keeping old text.
            if (suggestion != null) {
                title.setText(suggestion.prettyTitle);
                value.setText(suggestion.prettyValue);
            } else {
                title.setText(null);
                value.setText(null);
            }
        }

        private void bindTheme() {
            title.setTextColor(textColor);
            value.setTextColor(textColor);
            int styleRes;
            // Any theme other than LIGHT or DARK falls back to the default style.
            switch (AutoCompleteAdapter.this.theme) {
                case LIGHT:
                    styleRes = R.style.AddressBarWidget_Light;
                    break;
                case DARK:
                    styleRes = R.style.AddressBarWidget_Dark;
                    break;
                default:
                    styleRes = R.style.AddressBarWidget_Default;
                    break;
            }
            // Wraps the context in the chosen style so the copy-up drawable resolves its themed
            // attributes from that style.
            ContextThemeWrapper context = new ContextThemeWrapper(title.getContext(), styleRes);
            copyUp.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_autocomplete_copyup));
        }

        @Override
        public void onClick(View v) {
            // Tapping the copy-up icon selects without committing; tapping elsewhere on the row
            // commits.
            if (v.getId() == R.id.copy_up) {
                onSelected(false);
            } else {
                onSelected(true);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            onSelected(false);
            // Returning true consumes the long press so no click is delivered afterwards.
            return true;
        }

        private void onSelected(boolean commit) {
            // Ignored when no listener is set or the row is still blank.
            if (AutoCompleteAdapter.this.listener != null && suggestion != null) {
                AutoCompleteAdapter.this.listener.onAutoCompletionSelected(suggestion.value, commit);
            }
        }
    };

    // =============================================================================================

    public static class Suggestion {
        /**
         * The string handed to the listener on selection; the spannable fields are for display
         * only.
         */
        private final String value;
        private final SpannableString prettyTitle;
        private final SpannableString prettyValue;

        private Suggestion(String title, String value, String[] tokens) {
            this.value = value;
            this.prettyTitle = prettify(title, tokens);
            this.prettyValue = prettify(value, tokens);
        }

        // Marks every occurrence of each token in bold.
        private static SpannableString prettify(String text, String[] tokens) {
            SpannableString out = new SpannableString(text);
            for (String token : tokens) {
                int i = -1;
                // Indexes come from the lowercased text, and the tokens are already lowercase, so
                // matching ignores case: in "FooBar" the token "bar" bolds 3 to 6. Restarting at i
                // + 1 also catches overlapping matches: "aa" in "aaa" is found at 0 and at 1.
                while ((i = text.toLowerCase().indexOf(token, i + 1)) >= 0) {
                    out.setSpan(new StyleSpan(Typeface.BOLD), i, i + token.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return out;
        }
    }

}
