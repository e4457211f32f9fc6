package com.torbelix.android.widgets.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;

import java.util.ArrayList;

/**
 * Common ancestor across different app adapters
 */
abstract class AppAdapter extends RecyclerView.Adapter<AppAdapter.AAppViewHolder> implements AppWrapper.AppsLoadedListener {
    /**
     * These type values are returned from getItemViewType, and subclasses branch on them in
     * onCreateViewHolder.
     */
    static final int VIEW_TYPE_APP = 0;
    static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_SEPARATOR = 2;
    /**
     * The %S conversion upper-cases both the name and the package, so matching ignores case. For
     * example, "Mail" and "com.example.mail" become "MAIL COM.EXAMPLE.MAIL", which contains the
     * query "MAIL".
     */
    private static final String APP_FILTER_TEMPLATE = "%1$S %2$S";

    ArrayList<AppWrapper.App> filtered = new ArrayList<>();
    protected Context              context;
    /**
     * This list is a copy handed over by AppWrapper, so inserting a header here leaves the shared
     * list untouched.
     */
    protected ArrayList<AppWrapper.App> base     = new ArrayList<>();   // The entire application list
    protected String                    query    = null;                // The current query

    private final Drawable       DEFAULT_APP_ICON;
    private final PackageManager packageManager;

    AppAdapter(Context context) {
        this.context = context;
        this.DEFAULT_APP_ICON = ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon);
        this.packageManager = context.getPackageManager();

        // Get the existing list of apps if it is already built
        ArrayList<AppWrapper.App> base = AppWrapper.getApps(context);
        // An empty list means no load has finished yet. The adapter then waits for the listener
        // callback, and until that arrives it shows zero rows.
        if (base.isEmpty()) {
            AppWrapper.registerListener(context, this);
        } else
            // Present the on-load result as a virtual result of the load process
            onAppListReady(base);
    }

    @Override
    public void onBindViewHolder(AAppViewHolder holder, int position) {
        holder.render(filtered.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (filtered.get(position).isSeparator)
            return VIEW_TYPE_SEPARATOR;
        else if (filtered.get(position).isHeader)
            return VIEW_TYPE_HEADER;
        // The base implementation returns 0, which equals VIEW_TYPE_APP.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return filtered == null ? 0 : filtered.size();
    }

    @Override
    public void onAppListReady(@NonNull ArrayList<AppWrapper.App> base) {
        this.base = base;

        // Add header if any
        AppWrapper.App header = getHeader();
        if (header != null) {
            // The header goes at index 0 so it stays first. filter() keeps headers whatever the
            // query is, so it never disappears.
            this.base.add(0, header);
        }

        // Adjust filters and refresh the view
        this.filtered = filter(this.base, query);

        // Refresh view now
        notifyDataSetChanged();

        // Unregister the listener as we got what we need
        AppWrapper.unregisterListener(context, this);
    }

    ArrayList<AppWrapper.App> getDataSet() {
        return this.base;
    }

    public boolean isEmpty() {
        return this.filtered.isEmpty();
    }

    public void filter(String query) {
        this.filtered = filter(this.base, query);
        this.notifyDataSetChanged();
    }

    private ArrayList<AppWrapper.App> filter(@NonNull ArrayList<AppWrapper.App> base, @Nullable String query) {
        // This also stores the normalised query, which onAppListReady and callers that pass it
        // back reuse. Normalising is idempotent: " mail " becomes "MAIL" and stays "MAIL".
        this.query = query == null ? "" : query.trim().toUpperCase();
        ArrayList<AppWrapper.App> list = new ArrayList<>();
        for (AppWrapper.App app : base) {
            // An empty or null query keeps every item, and headers are kept regardless of the
            // query.
            if (this.query.isEmpty() || app.isHeader ||
                    String.format(APP_FILTER_TEMPLATE,
                            app.displayName, app.pkgName).contains(this.query)) {
                list.add(app);
            }
        }

        return list;
    }

    /**
     * The common base View Holder class for app items
     */
    abstract class AAppViewHolder extends RecyclerView.ViewHolder {
        AAppViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void render(AppWrapper.App app);
    }

    /**
     * The common base View Holder class for app item with a title & icon
     */
    class BaseAppViewHolder extends AAppViewHolder {
        protected final TextView  title;
        protected final ImageView icon;

        protected AppWrapper.App app;

        /**
         * @param itemView The item's view handle
         */
        BaseAppViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.app_name);
            this.icon = itemView.findViewById(R.id.app_icon);
        }

        @Override
        public void render(AppWrapper.App app) {
            this.title.setText(app.displayName);
            // The bound item is kept because holders are recycled, and click and check listeners
            // must act on the current row.
            this.app = app;

            // Load the app icon and handle platform load errors
            Drawable ic = null;
            try {
                // This throws when the package has been removed since the list was loaded. In that
                // case the default icon is shown.
                ic = packageManager.getApplicationIcon(app.pkgName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (ic == null)
                ic = DEFAULT_APP_ICON;
            this.icon.setImageDrawable(ic);
        }
    }

    /**
     * The separator View Holder class for app items
     */
    class SeparatorViewHolder extends AAppViewHolder {
        SeparatorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void render(AppWrapper.App app) {
        }
    }

    /**
     * An interface that adapters implement to support app selection
     */
    interface SelectableAppAdapter {
        void selectAll(boolean select);

        void selectApp(@NonNull AppWrapper.App app, boolean select);
    }

    /**
     * Provide a header for the app list
     *
     * @return The header item, or null when the list has no header
     */
    protected abstract AppWrapper.App getHeader();
}
