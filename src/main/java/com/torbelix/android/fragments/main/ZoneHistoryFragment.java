/*
 * Shows the browsing history of one zone, whose id comes from the navigation arguments. setupList
 * builds an adapter whose binder fills each popup row and wires the row click and the dropdown
 * choices. It also observes the zone's history LiveData, so the rows and the empty-list text
 * follow the data for as long as the view lives. The overflow menu clears the whole history.
 * Opening an entry passes its URL to the main content view model and returns to the main
 * destination.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.torbelix.android.R;
import com.torbelix.android.components.widgets.ModelAdapter;
import com.torbelix.android.components.widgets.SettingsModelAdapter;
import com.torbelix.android.components.widgets.settings.ActionPopupWidget;
import com.torbelix.android.components.widgets.settings.SettingsWidget;
import com.torbelix.android.logic.TentaAttendant;
import com.torbelix.android.repo.main.ZoneBridge;
import com.torbelix.android.repo.main.models.ZoneHistory;
import com.torbelix.android.utils.FaviconUtils;
import com.torbelix.android.utils.TentaUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public class ZoneHistoryFragment extends SelectorFragment {

    /**
     * The public no-argument constructor lets the fragment framework recreate this fragment.
     */
    public ZoneHistoryFragment() {}

    @UiThread
    @Override
    public void onViewCreated(@NonNull final View root, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The overflow menu is wired after the base class has set up the title and the list.
        setupMainMenu(root);
    }

    @UiThread
    @Override
    public void setupList(@NonNull final Context ctx, @NonNull final RecyclerView list, @NonNull final View root) {
        final Resources res = ctx.getResources();
        final int favico_dim = res.getDimensionPixelSize(R.dimen.icon_size_med);
        // fromBundle throws IllegalArgumentException when zone_id is missing, so this screen
        // cannot open without it.
        final ZoneHistoryFragmentArgs args = ZoneHistoryFragmentArgs.fromBundle(requireArguments());
        final long zone_id = args.getZoneId();

        // Dropdown positions matter: choice 0 opens the entry, choice 1 clears the domain, and any
        // other index is ignored by the listener.
        final String[] popup_menu = getResources().getStringArray(R.array.history_popup_titles);
        final HistoryAdapter adapter = new HistoryAdapter((v, history, position) -> {
            final ActionPopupWidget row = (ActionPopupWidget) v;
            row.setTitle(history.getTitle());
            // The URL is shortened by StringUtils.abbreviate to at most 80 characters and shown
            // with the formatted last access time.
            row.setDescription(getString(R.string.history_item_desc, StringUtils.abbreviate(history.getUrl(), 80),
                                         TentaUtils.DF_LASTACCESS.format(history.getLastAccessTime())));
            // Rows are reused, so the icon is reset on every bind before FaviconUtils.load targets
            // the same icon view.
            row.setIcon(R.drawable.ic_empty_med);
            FaviconUtils.load(history.getUrl(), history.getTitle(), history.getFavicon(), row.getIconView(), false);
            row.setOnClickListener((vv) -> openEntry(zone_id, history));
            // A new ArrayAdapter over the same titles is attached on every bind.
            row.getDropdown().setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, popup_menu));
            row.setListener((c) -> {
                if (c == 0) {
                    openEntry(zone_id, history);
                } else if (c == 1) {
                    nukeDomain(zone_id, history);
                }
            });
        });
        list.setAdapter(adapter);
        final LiveData<List<ZoneHistory>> live = ZoneBridge.loadZoneHistory(zone_id);
        // Observing with the view lifecycle owner stops updates once this fragment's view is
        // destroyed.
        live.observe(getViewLifecycleOwner(), (entries) -> {
            adapter.setItems(entries);
            ((TextView) requireView().findViewById(R.id.empty_list_indicator))
                    .setText(null == entries || entries.isEmpty() ? getString(R.string.history_empty_list) : null);
        });
    }

    /**
     * The popup uses a themed context and is shown from the menu_more anchor. Only menu_delete_all
     * is handled and consumed by returning true; any other item returns false.
     */
    private void setupMainMenu(@NonNull final View root) {
        final View anchor = root.findViewById(R.id.menu_more);
        final Context menu_context = new ContextThemeWrapper(requireContext(), R.style.TentaTheme_Overlay_PopupTheme);
        final PopupMenu menu_popup = new PopupMenu(menu_context, anchor);
        final MenuInflater menu_inflater = menu_popup.getMenuInflater();
        menu_inflater.inflate(R.menu.zonehistory_popup, menu_popup.getMenu());
        menu_popup.setOnMenuItemClickListener((item) -> {
            final int item_id = item.getItemId();
            if (item_id == R.id.menu_delete_all) {
                // The zone id is read again from the arguments at click time rather than captured
                // earlier.
                final long zone_id = ZoneHistoryFragmentArgs.fromBundle(requireArguments()).getZoneId();
                ZoneBridge.clearZoneHistory(zone_id);
                return true;
            }
            return false;
        });
        anchor.setOnClickListener((v) -> menu_popup.show());
    }

    private void openEntry(final long zone_id, ZoneHistory history) {
        getMainContentViewModel().proposeContent(zone_id, history.getUrl());
        // With false, nav_main itself stays on the stack and everything above it is popped.
        popBackStack(R.id.nav_main, false);
    }

    private void nukeDomain(final long zone_id, final ZoneHistory history) {
        final Bundle args = new Bundle();
        // The URL is passed under the "TA.Domain" key that the NUKE_DOMAIN job receives in its
        // arguments.
        args.putString("TA.Domain", history.getUrl());
        TentaAttendant.execute(requireContext(), TentaAttendant.Job.NUKE_DOMAIN, args);
        // The snackbar appears as soon as execute returns.
        Snackbar.make(requireView(), R.string.snack_zone_nuke_domain_done, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_zonehistory;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_zonehistory;
    }


    @Override
    protected int getTitleResource() {
        return R.string.history_title;
    }

    @Override
    protected boolean useTopItemDecoration() {
        // This screen shows no top decoration.
        return false;
    }

    /**
     * Every view type gets an ActionPopupWidget, and sort returns the list unchanged, so rows keep
     * the order delivered by ZoneBridge.
     */
    private static final class HistoryAdapter extends SettingsModelAdapter<ZoneHistory> {
        public HistoryAdapter(@NonNull final SettingsItemBinder<ZoneHistory> itemBinder) {
            super(itemBinder);
        }

        @NonNull
        @Override
        public ModelAdapter.ItemHolder<SettingsWidget<?>> onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final SettingsWidget<?> item = new ActionPopupWidget(parent.getContext());
            return new ModelAdapter.ItemHolder<>(item);
        }

        @NonNull
        @Override
        protected List<ZoneHistory> sort(@NonNull final List<ZoneHistory> list) {
            return list;
        }
    }
}
