package com.torbelix.android.widgets.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torbelix.android.R;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.ArrayList;

/**
 * The VPN adapter for handling applications selected and configured for VPN coverage
 */
class AppVpnAdapter extends AppAdapter implements AppAdapter.SelectableAppAdapter {
    /**
     * This value is stored under "dw.apps_logic". "all" preselects every app on load, "some"
     * preselects the stored list, and any other value, such as "one", preselects none.
     */
    private String appLogic = "all";

    /**
     * Constructor
     *
     * @param context The context used to load apps and settings
     */
    AppVpnAdapter(Context context) {
        super(context);

        // Status related to the app list
        this.appLogic = DataManager.getManager(PrefLiterals.Backing.DATABASE, context).getValue(
                "dw.apps_logic", "all"
        );
    }

    @Override
    public AppAdapter.AAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dw_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onAppListReady(@NonNull ArrayList<AppWrapper.App> base) {
        super.onAppListReady(base);
    }

    @Override
    public void selectAll(boolean select) {
        // Marking all selected | not contributes in changing the apps_logic property
        for (AppWrapper.App app : this.base) {
            app.selected = select;
        }

        // Refresh
        this.filter(query);

        // Selecting all stores "all" and selecting none stores "one". The value is written only
        // when it changes.
        String currentLogic = select ? "all" : "one";
        if (!currentLogic.equals(this.appLogic)) {
            this.appLogic = currentLogic;
            PrefProps.put(this.context, "dw.apps_logic", this.appLogic);
        }

        DataManager.getManager(PrefLiterals.Backing.DATABASE, this.context)
                .setList("dw.apps");
    }

    @Override
    public void selectApp(@NonNull AppWrapper.App app, boolean selected) {
        // Flip the select attribute of the app and of its entry in the full list
        app.selected = selected;
        // filtered holds the same instances as base, so this usually re-sets the same object.
        // Headers and separators have no package and are skipped, and only the first match is
        // updated.
        for (AppWrapper.App e : base) {
            if (!e.isHeader && !e.isSeparator && e.pkgName.equals(app.pkgName)
            ) {
                e.selected = selected;
                break;
            }
        }
    }

    /**
     * Recreate the previous list and return as array.
     *
     * @return The existing list of apps
     */
    @NonNull
    private ArrayList<String> preselect() {
        ArrayList<String> list = new ArrayList<>();
        for (AppWrapper.App app : base) {
            if (app.selected) {
                list.add(app.pkgName);
            }
        }

        return list;
    }

    @Override
    protected AppWrapper.App getHeader() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the app layout. getHeader returns null, so no header rows exist.
        return VIEW_TYPE_APP;
    }

    /**
     * The custom app item view holder
     */
    private class AppViewHolder extends BaseAppViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private final CheckBox checkBox;

        private AppViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.chb_vpn);
            this.checkBox.setOnCheckedChangeListener(this);
            this.checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void render(AppWrapper.App app) {
            super.render(app);
            // setChecked fires onCheckedChanged with the item's own value. super.render has
            // already set this.app, so the callback writes back the same state to the newly bound
            // app.
            this.checkBox.setChecked(app.selected);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (this.app != null) {
                selectApp(this.app, isChecked);
            }
        }

        @Override
        public void onClick(View view) {
            if (this.app != null) {
                // Toggling runs onCheckedChanged first, so the model is updated before the stored
                // list below. A row click also switches the logic to "some". A tap on the
                // checkbox has already toggled it.
                if (view != this.checkBox) {
                    this.checkBox.toggle();
                }
                if (!appLogic.equals("some")) {
                    appLogic = "some";
                    PrefProps.put(context, "dw.apps_logic", appLogic);
                }


                // Row clicks and direct taps on the checkbox add or remove package names in
                // "dw.apps".
                if (this.checkBox.isChecked()) {
                    DataManager.getManager(PrefLiterals.Backing.DATABASE, context).addItem(
                            "dw.apps", this.app.pkgName);
                } else {
                    DataManager.getManager(PrefLiterals.Backing.DATABASE, context).removeItem(
                            "dw.apps", this.app.pkgName);
                }
            }
        }
    }
}
