package com.torbelix.android.components.addressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.components.AppBarTheme;

/**
 * The list of completions under the address bar of the older screens: while the address is
 * edited it shows the zone's history and the backend's suggestions for the typed text
 * ({@link AutoCompleteAdapter}) and hands the chosen one to its {@link Listener}.
 */
public class AutoCompleteView extends RecyclerView implements AddressBarEditor.AutoCompletion {

    /** Told which completion the user chose. */
    public interface Listener {
        /**
         * @param item the chosen value
         * @param shouldSubmit true when the value is to be opened, false when it only goes into
         *                     the editor
         */
        void onAutoCompletionSelected(@NonNull String item, boolean shouldSubmit);

        void onAutoCompletionCancelled();
    }

    @Nullable private AutoCompleteAdapter adapter;
    private long zoneId;
    @Nullable private Listener listener;
    @NonNull private AppBarTheme theme = AppBarTheme.DEFAULT;
    private int textColor;

    public AutoCompleteView(@NonNull Context context) {
        this(context, null);
    }

    public AutoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setVisibility(View.GONE);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
        if (adapter != null) adapter.setListener(listener);
    }

    /** The editor takes the chosen completions. */
    @Override
    public void attach(@NonNull final AddressBarEditor editor) {
        setListener(new Listener() {
            @Override
            public void onAutoCompletionSelected(@NonNull String item, boolean shouldSubmit) {
                editor.onAutoCompletionSelected(item, shouldSubmit);
            }

            @Override
            public void onAutoCompletionCancelled() {
                editor.onAutoCompletionCancelled();
            }
        });
    }

    public void setThemeColor(@NonNull AppBarTheme theme, int textColor) {
        this.theme = theme;
        this.textColor = textColor;
        if (adapter != null) adapter.setThemeColor(theme, textColor);
    }

    /** The text color of the completions, within the current theme. */
    public void setItemTextColor(int textColor) {
        setThemeColor(theme, textColor);
    }

    /** Shows the list, or drops its completions and hides it. */
    public void toggle(boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
        } else {
            hide();
        }
    }

    /** Shows the completions of query in the zone; a new zone starts a new list. */
    @Override
    public void filter(long zoneId, @NonNull String query) {
        if (adapter == null || this.zoneId != zoneId) {
            if (adapter != null) adapter.clear();
            this.zoneId = zoneId;
            adapter = new AutoCompleteAdapter(zoneId);
            adapter.setListener(listener);
            adapter.setThemeColor(theme, textColor);
            setAdapter(adapter);
        }
        adapter.filter(query);
        setVisibility(View.VISIBLE);
    }

    /** Drops the completions and hides the list. */
    @Override
    public void hide() {
        if (adapter != null) {
            adapter.clear();
            adapter.submitList(null);
        }
        setVisibility(View.GONE);
    }
}
