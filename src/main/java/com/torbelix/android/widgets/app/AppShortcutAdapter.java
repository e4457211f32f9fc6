/*
 * Lists apps under a header row. getHeader supplies a header item that the base onAppListReady
 * inserts at index 0. getItemViewType maps header and separator items to VIEW_TYPE_HEADER and
 * every other item to VIEW_TYPE_APP, and onCreateViewHolder inflates the matching layout. App rows
 * show a name and icon through BaseAppViewHolder, plus an underlined button that only pops a short
 * Snackbar. The header row fetches its image through BitmapLoader each time it is bound.
 */
package com.torbelix.android.widgets.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.torbelix.android.R;
import com.torbelix.android.util.BitmapLoader;

/**
 * The adapter that lists applications with a shortcut button per item
 */
class AppShortcutAdapter extends AppAdapter {

    /**
     * Constructor
     *
     * @param context The context used to load apps and resources
     */
    AppShortcutAdapter(Context context) {
        super(context);
    }

    @Override
    protected AppWrapper.App getHeader() {
        // The header label is never displayed; isHeader is what counts, and the filter keeps
        // header items for any query.
        return AppWrapper.App.createHeader("shortcut-header");
    }

    @Override
    public int getItemViewType(int position) {
        // Separators and headers share the header view type
        AppWrapper.App app = filtered.get(position);
        // Unlike the base class, separators get no view type of their own, so any separator would
        // be bound with the header holder.
        return app.isSeparator || app.isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_APP;
    }

    @Override
    public AAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dw_shortcut_header, parent, false);
                return new HeaderViewHolder(headerView);

            // Every type other than VIEW_TYPE_HEADER, in practice VIEW_TYPE_APP, gets the shortcut
            // row layout.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dw_shortcut, parent, false);
                return new ShortcutViewHolder(view);
        }
    }

    /**
     * The custom shortcut item view holder
     */
    private class ShortcutViewHolder extends BaseAppViewHolder implements View.OnClickListener {
        private final Button button;

        private ShortcutViewHolder(View itemView) {
            super(itemView);
            this.button = itemView.findViewById(R.id.btn_shortcut);

            // The button's existing text is underlined over its full length. This runs once per
            // holder, because holders are reused across rows.
            SpannableString mSpannableString = new SpannableString(this.button.getText());
            mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.button.setText(mSpannableString);

            this.button.setOnClickListener(this);
        }

        @Override
        public void render(AppWrapper.App app) {
            super.render(app);
        }

        @Override
        public void onClick(View v) {
            // The Snackbar is anchored to the button so it can find a parent view to show in.
            Snackbar.make(this.button, R.string.uc, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The custom header view holder
     */
    private class HeaderViewHolder extends AAppViewHolder {
        private final ImageView headerIcon;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerIcon = itemView.findViewById(R.id.ic_header);
        }

        @Override
        public void render(AppWrapper.App app) {
            // Attempt to load the header icon image
            BitmapLoader.load(context,
                    "https://static.example/client-images/public/tour-images/header-shield.png",
                    new BitmapLoader.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(@NonNull String path, @NonNull Bitmap bitmap) {
                            headerIcon.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(@Nullable String path) {}
                    });


        }
    }
}
