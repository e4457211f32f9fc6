/*
 * Shows a scrolling list of installed apps. The "index" argument picks the adapter: 0 gives the
 * VPN selection adapter, and any other value gives the shortcut adapter. The options menu adds a
 * search view whose text changes re-filter the adapter. It also adds select-all and select-none
 * items, which stay only when the adapter implements SelectableAppAdapter. Build the fragment
 * through newInstance, because onCreateView reads the "index" argument that newInstance puts in.
 */
package com.torbelix.android.widgets.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.torbelix.android.R;

/**
 * A tab that lists installed apps for picking
 */
public class AppPickerTab extends Fragment {
    /**
     * One listener serves both select menu items and tells them apart by item id.
     */
    private final OnSelectMenuListener menuListener = new OnSelectMenuListener();
    private AppAdapter appAdapter;

    public AppPickerTab() {
    }

    public static AppPickerTab newInstance(int index) {
        AppPickerTab fragment = new AppPickerTab();
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        fragment.setHasOptionsMenu(true);

        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_picker, container, false);
        // The adapter constructor uses the app list if it is already loaded; otherwise it
        // registers for the background load and fills in when the load ends.
        this.appAdapter = getArguments().getInt("index") == 0 ?
                new AppVpnAdapter(getActivity()) :
                new AppShortcutAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView list = rootView.findViewById(R.id.app_list);
        list.setLayoutManager(layoutManager);
        list.setAdapter(appAdapter);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_picker, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.onActionViewCollapsed();
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView's default handling,
                        // since filtering already happens as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // The adapter trims and upper-cases the query and looks for it in "NAME
                        // PACKAGE" upper-cased, so case is ignored. For example, "sample" matches
                        // an app packaged as org.sample.notes, and header rows are kept for any
                        // query.
                        appAdapter.filter(newText.toLowerCase());
                        return true;
                    }
                });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Only the VPN adapter implements this interface, so the shortcut list loses both select
        // items.
        if (appAdapter instanceof AppAdapter.SelectableAppAdapter) {
            MenuItem item = menu.findItem(R.id.menu_item_all);
            item.setOnMenuItemClickListener(menuListener);

            item = menu.findItem(R.id.menu_item_none);
            item.setOnMenuItemClickListener(menuListener);
        } else {
            menu.removeItem(R.id.menu_item_all);
            menu.removeItem(R.id.menu_item_none);
        }
    }

    private class OnSelectMenuListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The null check covers a click that arrives before onCreateView has set the adapter.
            if (appAdapter != null && appAdapter instanceof AppAdapter.SelectableAppAdapter) {
                switch (item.getItemId()) {
                    case R.id.menu_item_all:
                        ((AppAdapter.SelectableAppAdapter) appAdapter).selectAll(true);
                        return true;
                    case R.id.menu_item_none:
                        ((AppAdapter.SelectableAppAdapter) appAdapter).selectAll(false);
                        return true;
                }
            }

            // Returning false for any other item lets normal menu handling go on.
            return false;
        }
    }
}
