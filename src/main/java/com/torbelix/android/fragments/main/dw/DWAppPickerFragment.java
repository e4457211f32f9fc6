/*
 * Shows a searchable list of apps, each of which can be allowed or blocked, backed by DWAppsVM.
 * The view model's LiveData supplies the full list, which is kept in apps and re-filtered against
 * the search text on every update or keystroke before being submitted to the adapter. Checkbox
 * toggles, the select-all and select-none menu items, and pull-to-refresh are all passed to the
 * view model, which publishes the resulting list. The search view must exist before the first list
 * arrives, because the filter reads its query. A query saved in the instance state is restored
 * into it when the toolbar is set up.
 */
package com.torbelix.android.fragments.main.dw;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.torbelix.android.R;
import com.torbelix.android.fragments.main.AMainFragment;
import com.torbelix.android.mimic.DWAppsVM;

import java.util.ArrayList;
import java.util.List;

public class DWAppPickerFragment extends AMainFragment implements SearchView.OnQueryTextListener {

    /**
     * Bundle key under which the search text survives recreation.
     */
    private static final String KEY_SEARCH = "Key.Tenta.DWAppPicker.Search";

    private DWAppsVM appsVM;

    private DWAppAdapter adapter;

    private SearchView search;

    /**
     * Holds a restored query only until setupToolbar applies it, then is cleared.
     */
    private CharSequence searchSavedQuery;

    /**
     * Latest unfiltered list from the view model, kept so a new query can be applied without
     * asking the view model again.
     */
    private List<DWAppsVM.DWApp> apps = new ArrayList<>();

    public DWAppPickerFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_dwapps;
    }

    @Override
    protected int getThemeResource() {
        return R.style.TentaTheme_DarkActionBar;
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_dwapps;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final @NonNull MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        if (savedInstanceState != null) {
            searchSavedQuery = savedInstanceState.getCharSequence(KEY_SEARCH);
        }

        // The view model is scoped to this fragment and built by a factory given the activity, so
        // it outlives configuration changes of the view.
        appsVM = new ViewModelProvider(this, new DWAppsVM.Factory(requireActivity())).get(DWAppsVM.class);

        final SwipeRefreshLayout swiper = view.findViewById(R.id.swiper);
        // The spinner stays on until the observer below receives a list. After a pull-to-refresh
        // it is cleared only there too.
        swiper.setRefreshing(true);
        swiper.setOnRefreshListener(appsVM::invalidate);

        final RecyclerView recyclerView = view.findViewById(R.id.list);
        final DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable divDrw = new ColorDrawable(ContextCompat.getColor(recyclerView.getContext(), R.color.dwapps_divider));
        divider.setDrawable(divDrw);
        recyclerView.addItemDecoration(divider);

        // Each checkbox change goes straight to the view model as package name plus allowed flag.
        adapter = new DWAppAdapter(requireActivity(), appsVM::toggle);
        recyclerView.setAdapter(adapter);

        // After the adapter exists, as restoring the saved query filters the list.
        setupToolbar(toolbar);

        // Bound to the view lifecycle, so updates stop when the view is destroyed. Each update
        // replaces the full list and re-applies the current query.
        appsVM.apps().observe(getViewLifecycleOwner(), updated -> {
            this.apps = updated;
            refreshList();
            swiper.setRefreshing(false);
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is null if the view was never created, in which case nothing is saved.
        if (search != null) {
            outState.putCharSequence(KEY_SEARCH, search.getQuery());
        }
    }

    private void setupToolbar(@NonNull final MaterialToolbar toolbar) {
        toolbar.setNavigationOnClickListener(v -> popBackStack());
        toolbar.inflateMenu(R.menu.menu_dwapps);

        // Set up search view.
        //noinspection ConstantConditions
        search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQueryHint(getString(R.string.search));
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Lets the expanded search field take the toolbar's whole width.
        search.setMaxWidth(Integer.MAX_VALUE);
        search.setOnQueryTextListener(this);
        if (searchSavedQuery != null) {
            // Setting the query fires onQueryTextChange. At this point apps is still empty until
            // the first list is observed.
            search.setIconified(false);
            search.setQuery(searchSavedQuery, false);
            searchSavedQuery = null;
        }

        // Sends toolbar menu clicks through the same handler as options menu items.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_item_all) {
            // The view model sets every app to allowed or blocked. The list then updates through
            // the observer.
            appsVM.toggleAll(true);
            return true;
        } else if (item.getItemId() == R.id.menu_item_none) {
            appsVM.toggleAll(false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The list is re-filtered on every edit, so submitting the query adds nothing.
        refreshList();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    private void refreshList() {
        // The ListAdapter diffs the new list against the one it shows, using the package-name
        // identity.
        adapter.submitList(filter(apps, search.getQuery().toString()));
    }

    @NonNull
    private static List<DWAppsVM.DWApp> filter(@NonNull List<DWAppsVM.DWApp> source, @NonNull String query) {
        query = query.trim().toLowerCase();
        if (query.isEmpty()) {
            // An empty query returns the source list itself, not a copy.
            return source;
        } else {
            final List<DWAppsVM.DWApp> searchOut = new ArrayList<>();
            for (DWAppsVM.DWApp it : source) {
                // Matches against the label and package joined by '|'. For example, query " MAP "
                // becomes "map", which matches label "Maps" with package "org.sample.nav" through
                // "maps|org.sample.nav".
                if ((it.displayName + '|' + it.pkgName).toLowerCase().contains(query)) {
                    searchOut.add(it);
                }
            }
            return searchOut;
        }
    }


}
