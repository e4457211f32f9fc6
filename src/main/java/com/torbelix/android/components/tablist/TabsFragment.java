/*
 * Shows the active zone's tabs as a swipeable grid through TabsAdapter and handles closing with
 * undo. The view is inflated once and kept in content. Later onCreateView calls only refresh the
 * span count and reattach the adapter. Tabs load on resume when the adapter is empty, and stay in
 * sync through a local DataChanged broadcast registered in onResumedFragments and unregistered in
 * onPause. A close removes the card at once but defers HomeActivity.closeTab until the snackbar
 * times out, is swiped or replaced, another close starts, or the fragment pauses. Until then
 * closingTab holds the tab, and getDisplayedTabCount leaves it out.
 */
package com.torbelix.android.components.tablist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.transition.Slide;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torbelix.android.ATentaFragment;
import com.torbelix.android.HomeActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.data.ATentaData;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.TabDatasource;
import com.torbelix.android.util.SnackbarUtils;

import java.util.Collections;
import java.util.List;

public class TabsFragment extends ATentaFragment implements PopupMenu.OnMenuItemClickListener, TabsAdapter.Listener {

    private RecyclerView recycler;
    private TabsAdapter adapter;
    private DataChangedReceiver receiver;

    /**
     * Tab already removed from the grid whose close in HomeActivity is still pending. There is at
     * most one, because each new close commits the previous one first.
     */
    private Tab closingTab;
    /**
     * Snackbar offering undo for closingTab. onDismissed compares against it to ignore stale
     * snackbars.
     */
    private Snackbar closingSnack;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the views and adapter are built, and the slide-in is posted so it runs
        // after layout. On later calls the kept view only refreshes its span count, for example
        // after a rotation changes tabs_col_count, and shows without animation.
        if (content == null) {
            content = (ViewGroup) inflater.inflate(R.layout.fragment_tabs, container, false);
            init(inflater.getContext());
            content.post(new Runnable() {
                @Override
                public void run() {
                    toggleView(true, true);
                }
            });
        } else {
            update();
            toggleView(true, false);
        }
        // Reattached on every call because onDestroyView detaches both the adapter and its
        // listener.
        adapter.setListener(this);
        recycler.setAdapter(adapter);
        return content;
    }

    @Override
    protected boolean init(@Nullable Bundle savedState) {
        // When the base init fails, the app bar and bottom bar setup is skipped and false is
        // passed on.
        if (!super.init(savedState)) {
            return false;
        }
        appBar.setTarget(AppbarTarget.TABS);
        appBar.setThemeColor(getHomeActivity(), Color.WHITE);
        bottomBar.setBackgroundResource(R.color.color_primary_dark);
        bottomBar.showTabsButtons();
        getHomeActivity().setContentBackground(R.color.statusbar_background);
        return true;
    }

    /**
     * Overload taking a Context, distinct from the Bundle one. It builds the adapter, the grid,
     * the card decoration and the swipe helper once per kept view.
     */
    private void init(@NonNull Context context) {
        adapter = new TabsAdapter();
        int spans = getResources().getInteger(R.integer.tabs_col_count);
        RecyclerView.LayoutManager layout = new GridLayoutManager(context, spans);
        recycler = (RecyclerView) content.findViewById(R.id.recycler);
        recycler.setLayoutManager(layout);
        recycler.addItemDecoration(new TabCardDecoration(context));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabTouchCallback());
        itemTouchHelper.attachToRecyclerView(recycler);
    }

    private void update() {
        int cols = getResources().getInteger(R.integer.tabs_col_count);
        GridLayoutManager layout = (GridLayoutManager) recycler.getLayoutManager();
        layout.setSpanCount(cols);
    }

    /**
     * The datasource list is reversed before display. indexOf gives -1 when the active tab is
     * absent, which matches POSITION_NONE. notifyDataSetChanged then redraws every card.
     */
    private void loadData() {
        int id = getHomeActivity().getActiveZone().getId();
        List<Tab> tabs = TabDatasource.getZoneTabsForGrid(new DBContext(getContext(), null), id);
        Collections.reverse(tabs);
        adapter.getTabs().clear();
        adapter.getTabs().addAll(tabs);
        adapter.setActivePosition(tabs.indexOf(getHomeActivity().getActiveTab()));
        adapter.notifyDataSetChanged();
        recycler.scrollToPosition(adapter.getActivePosition());
    }

    @Override
    public void onDestroyView() {
        // Undoes the bottom bar and background changes made in init, and detaches the adapter so
        // the kept adapter no longer refers to this fragment.
        bottomBar.setBackgroundColor(Color.WHITE);
        bottomBar.showMainButtons();
        getHomeActivity().resetContentBackground();
        toggleView(false, false);
        recycler.setAdapter(null);
        adapter.setListener(null);
        super.onDestroyView();
    }

    /**
     * With smooth, the visibility change animates as a Slide on content. INVISIBLE keeps the
     * grid's layout space.
     */
    private void toggleView(boolean toShow, boolean smooth) {
        if (smooth) {
            Transition transition = new Slide();
            transition.setInterpolator(new AccelerateDecelerateInterpolator());
            TransitionManager.beginDelayedTransition(content, transition);
        }
        recycler.setVisibility(toShow? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onResumedFragments() {
        super.onResumedFragments();
        // Loads only when the adapter holds no tabs, so returning to the fragment keeps the list
        // already shown.
        if (adapter.getTabs().isEmpty()) {
            loadData();
        }
        // A fresh receiver on each resume, paired with the unregister in onPause.
        receiver = new DataChangedReceiver();
        IntentFilter filter = new IntentFilter("com.torbelix.android.event.DataChanged");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Commits any pending close before the fragment leaves the foreground, even if the
        // snackbar has not ended yet.
        finishClosingTab();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }


    @Override
    public void onClick(View v) {
        HomeActivity home = getHomeActivity();
        if (!isHomeAlive(home)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_addtab: {
                home.addNewTab();
            } break;
            case R.id.btn_tabsopts: {
                PopupMenu menu = new PopupMenu(home, bottomBar.findViewById(R.id.btn_tabsopts));
                menu.getMenuInflater().inflate(R.menu.browser_tabs_popup, menu.getMenu());
                menu.setOnMenuItemClickListener(this);
                menu.show();
            } break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        HomeActivity home = getHomeActivity();
        if (!isHomeAlive(home)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.close_all_tabs: {
                // Closes every tab in the active zone.
                home.closeAllTabs(getHomeActivity().getActiveZone());
            } break;
            case R.id.save_session: {
                // Session saving only shows a short message here.
                showSnack(Snackbar.make(appBar, getString(R.string.uc), Snackbar.LENGTH_SHORT));
            } break;
        }
        return true;
    }

    @Override
    public void onTabClicked(@NonNull Tab tab) {
        getHomeActivity().onTabClicked(tab);
    }

    /**
     * Called after the adapter has already removed the card. The previous pending close is
     * committed first. onTabCountChanged then reflects the count without the closing tab.
     */
    @Override
    public void onTabCloseClicked(final int position, @NonNull final Tab tab) {
        final Tab addedTab;

        finishClosingTab();

        closingTab = tab;
        onTabCountChanged();

        // When the last card is closed, a new tab fills the grid. Undo removes and closes that new
        // tab again.
        if (adapter.getItemCount() == 0) {
            Tab newTab = getHomeActivity().createTab(null);
            adapter.add(0, newTab);
            addedTab = newTab;
        } else {
            addedTab = null;
        }

        // Long duration gives undo its window, and the message carries the closed tab's title.
        closingSnack = Snackbar.make(appBar, getString(R.string.msg_deleted, tab.getDisplayTitle(getContext())), Snackbar.LENGTH_LONG);
        closingSnack.setAction(R.string.undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addedTab != null) {
                            adapter.remove(adapter.getTabs().indexOf(addedTab));
                            getHomeActivity().closeTab(addedTab);
                        }
                        // Reinserts at the index the tab had before it was removed. The remove
                        // moved or cleared the highlight, so it is set again from the active tab.
                        adapter.add(position, closingTab);
                        adapter.setActivePosition(
                                adapter.getTabs().indexOf(getHomeActivity().getActiveTab()));
                        // Cleared so the pending close is dropped. The action's dismissal is not
                        // one of the events that commit a close.
                        closingTab = null;
                        onTabCountChanged();
                    }
                })
                .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Only a timeout, a swipe or being replaced by another snackbar commits the
                        // close. An undo has already cleared closingTab. A snackbar that is no
                        // longer closingSnack was already committed by finishClosingTab, and its
                        // late replaced event must not commit the next close. closingSnack is
                        // nulled first so finishClosingTab does not dismiss the snackbar again.
                        if (snackbar == closingSnack && (event == DISMISS_EVENT_TIMEOUT
                                || event == DISMISS_EVENT_SWIPE
                                || event == DISMISS_EVENT_CONSECUTIVE)) {
                            closingSnack = null;
                            finishClosingTab();
                        }
                    }
                });

        // The title may be long, so the message is limited to one line.
        SnackbarUtils.setMaxLines(closingSnack, 1);

        showSnack(closingSnack);
    }

    /**
     * Commits the pending close, then dismisses the snackbar. The manual dismissal this causes is
     * ignored by onDismissed, and closingTab is already null by then.
     */
    private void finishClosingTab() {
        if (closingTab != null) {
            getHomeActivity().closeTab(closingTab);
            closingTab = null;
            onTabCountChanged();
        }
        if (closingSnack != null) {
            closingSnack.dismiss();
            closingSnack = null;
        }
    }

    /**
     * Subtracts one while a close is pending, so five tabs with one closing show as four.
     */
    @Override
    protected int getDisplayedTabCount() {
        int count = super.getDisplayedTabCount();
        count -= (closingTab != null? 1 : 0);
        return count;
    }

    @Override
    protected int getAddressOffset() {
        return 0;
    }

    @Override
    protected boolean isReadyToTriggerKeypad() {
        return true;
    }

    @Override
    protected void triggerAddressbarKeypad(@NonNull Rect buttonRect) {

    }


    /**
     * Allows no drag directions, only left and right swipes, so onMove never reorders.
     */
    private static class TabTouchCallback extends ItemTouchHelper.SimpleCallback {

        TabTouchCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            ((TabsAdapter.ViewHolder)viewHolder).close();
        }
    }

    private class DataChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the changed item from an extra stored under the same key as the action.
            // Anything other than a tab or an address is ignored.
            ATentaData data = intent.getParcelableExtra("com.torbelix.android.event.DataChanged");
            if (data == null || (data.getType() != ITentaData.Type.TAB && data.getType() != ITentaData.Type.ADDRESS)) {
                return;
            }

            List<Tab> tabs = adapter.getTabs();

            // check if any updated tabshot of a blank tab
            if (data.getType() == ITentaData.Type.TAB && ((Tab)data).isBlank()) {
                // Blank tabs share one cached image, so the cache is cleared and every blank card
                // gets a tabshot rebind.
                adapter.blankTabImageChanged();
                for (int i = 0; i < tabs.size(); i++) {
                    if (!tabs.get(i).isBlank()) {
                        continue;
                    }
                    adapter.notifyItemChanged(i, TabsAdapter.PAYLOAD_TABSHOT_CHANGED);
                }
                return;
            }

            // Finds the tab the change belongs to. Address changes carry their tab's id.
            final int id = (data.getType() == ITentaData.Type.ADDRESS? ((Address)data).getTabId() : ((Tab)data).getId());
            for (int i = 0; i < tabs.size(); i++) {
                Tab tab = tabs.get(i);
                if (tab.getId() != id) {
                    continue;
                }
                // A tab change replaces the stored object and refreshes only the image. An address
                // change leaves the payload null, which gives a full rebind with a new title and
                // image.
                Integer payload = null;
                if (data.getType() == ITentaData.Type.TAB) {
                    tabs.set(i, (Tab) data);
                    payload = TabsAdapter.PAYLOAD_TABSHOT_CHANGED;
                } else {
                    tab.setCurrentAddress(null, (Address) data);
                }
                adapter.notifyItemChanged(i, payload);
                // Ids are matched one-to-one, so the loop stops at the first card found.
                break;
            }
        }
    }

}
