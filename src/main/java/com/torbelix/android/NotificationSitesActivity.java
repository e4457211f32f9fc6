package com.torbelix.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.NotificationSite;
import com.torbelix.android.data.NotificationSiteDataSource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.notification.adapter.NotificationAdapter;
import com.torbelix.android.notification.adapter.NotificationSiteAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Notifications Sites activity for a specific {@link com.torbelix.android.data.Zone Zone}.
 */
public class NotificationSitesActivity extends TentaActivity {

    /** The {@link com.torbelix.android.data.Zone Zone} to display site notifications for. */
    private Zone zone;

    /** Data backing-store: list of {@link NotificationSite NotificationSite}s. */
    private final ArrayList<NotificationSite> sites = new ArrayList<>();

    /** List to hold pending {@link #removeAllNotifications removed} notifications. */
    private final ArrayList<NotificationSite> removed = new ArrayList<>();

    /** The {@link RecyclerView RecyclerView} that will display our notifications. */
    private RecyclerView siteList;

    /** The {@link NotificationSiteAdapter Adapter} for our {@link #siteList RecyclerView}. */
    private NotificationSiteAdapter siteAdapter;

    /** Support {@link Snackbar Snackbar} for pending {@link #removeNotification removed} site notifications. */
    private Snackbar removalSnack;

    /** The {@link LinearLayoutManager LinearLayoutManager} instance for {@link RecyclerView RecyclerView}. */
    private LinearLayoutManager layoutManager;

    /**
     * Scroll-paging state. The counts are refreshed on each downward scroll. mayLoadMore is
     * cleared while a page is being fetched and stays false once a fetch returns no rows, so a
     * fully loaded list stops querying.
     */
    private int renderedCount, totalCount, firstVisiblePosition;
    private boolean mayLoadMore = true;

    /**
     * Builds the screen only for an existing zone. Anything else finishes the activity before any
     * list is created.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //
        // grab zone data from extra...
        //

        int zoneId = getIntent().getIntExtra("tenta.zone", 0);
        // A missing extra reads as 0, so a non-positive id, or an id with no stored zone, falls
        // through to finish().
        if (zoneId > 0) {
            zone = (Zone) ATentaDataSource.getData(new DBContext(this, null), ITentaData.Type.ZONE, zoneId);
            if (zone != null) {
                setTitle(getResources().getString(R.string.sites_activity_title));

                //
                // set up recycler view:
                //

                initRecyclerView();
                // The first load is bounded by the current time. Later pages use the creation time
                // of the last loaded item as their bound.
                reloadList();
                return; // done
            }
        }
        // bailout...
        finish();
    }

    //<<<---------------------------------- Life-Cycle


    @Override
    protected void onPause() {
        // Dismissing a pending snackbar here fires its onDismissed with a non-action event. That
        // commits the database delete before the activity leaves the screen.
        super.onPause();
        //
        // commit any pending removals on list...
        //
        try {
            finishPendingRemoval();
        } catch (Exception ignore) { /* paranoia */ }
    }

    //<<<---------------------------------- Back



    @Override
    public void onBackPressed() {
        // Only items still in removed are reported; undone items were taken out of it. Removals
        // whose snackbar is still up at this point are committed when onPause dismisses it.
        if (!removed.isEmpty()) {
            //
            // we have removed notifications, let the calling activity know...
            //
            Intent out = new Intent();
            // copy removed items as their integer ids...
            ArrayList<Integer> list = new ArrayList<>();
            for (NotificationSite site : removed) {
                list.add(site.getId());
            }
            out.putExtra("tenta.zone", zone.getId());
            out.putExtra("com.torbelix.android.notification.site.REMOVED", list);
            setResult(RESULT_OK, out);
        }
        super.onBackPressed();
    }

    //<<<---------------------------------- Up Menu


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sites, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_delete_all) {
            removeAllNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sets up the list, swipe-to-delete and scroll paging. reloadList calls this when siteList is
     * still null.
     */
    public void initRecyclerView() {
        //
        // set up recycler view:
        //
        layoutManager = new LinearLayoutManager(this);
        siteList = (RecyclerView) findViewById(R.id.sites_list);
        siteList.setLayoutManager(layoutManager);
        siteAdapter = new NotificationSiteAdapter(sites, this);
        siteList.setAdapter(siteAdapter);

        //
        // swipe callback, we want to enable left and right swipes...
        //
        ItemTouchHelper.SimpleCallback callback =
                new ItemTouchHelper.SimpleCallback(0,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        // The position is read at swipe time rather than cached, so it matches the
                        // index into sites after earlier inserts and removals. A detached view
                        // yields NO_POSITION (-1), which removeNotification's catch absorbs.
                        int position = siteList.getChildAdapterPosition(viewHolder.itemView);
                        removeNotification(position);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder viewHolder,
                                          RecyclerView.ViewHolder target) {
                        // Drag-to-reorder is off; returning false never moves an item.
                        return false;
                    }

                    @Override
                    public int getSwipeDirs(RecyclerView recyclerView,
                                            RecyclerView.ViewHolder viewHolder) {
                        //
                        // we don't want separator items to show swipe gesture...
                        //
                        if (viewHolder instanceof NotificationAdapter.SeparatorViewHolder) {
                            // Zero swipe directions keeps separator rows from being swiped away.
                            return 0;
                        }
                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }
                };

        //
        // and then finally attach swipe helper and its callback to our recycler view.
        //
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(siteList);
        siteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    // Scrolling downward, we are approaching the bottom...
                    if (mayLoadMore) {
                        renderedCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // Example: 8 rows rendered, first visible at 12, 20 items in the adapter.
                        // 8 + 12 >= 20, so the end of the list is on screen and the next page is
                        // requested.
                        if ((renderedCount + firstVisiblePosition) >= totalCount) {
                            // Cleared first so further scroll events in the same gesture queue no
                            // duplicate load. The load is posted because RecyclerView throws if
                            // the adapter is notified from inside a scroll callback.
                            mayLoadMore = false;
                            //
                            // queue up the loading of more items
                            //
                            new Handler().post(new Runnable() {
                                public void run() {
                                    //
                                    // add items to list starting from current count.
                                    //
                                    int from = sites.size();
                                    //
                                    // time-stamp of last notification acts as delimiter for new data.
                                    //
                                    long timeStamp = sites.isEmpty()? 0L : sites.get(sites.size() - 1).getCreationTime();
                                    //
                                    // get new site notifications from zone...
                                    //
                                    ArrayList<NotificationSite> newSites =
                                            NotificationSiteDataSource.getSitesForZone(new DBContext(NotificationSitesActivity.this, null), zone.getId(), timeStamp);
                                    // The last loaded item's creation time is the cutoff for this
                                    // page; an empty list passes 0.
                                    int added = newSites.size();
                                    sites.addAll(newSites);
                                    // Inserting at the old size appends the page at the end. An
                                    // empty page notifies an empty range.
                                    siteAdapter.notifyItemRangeInserted(from, added);
                                    // An empty page ends paging; a non-empty one re-arms it for
                                    // the next scroll.
                                    mayLoadMore = added > 0;
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void reloadList() {

        // Lets reloadList run before init has built the view.
        if (siteList == null)
            initRecyclerView();

        ArrayList<NotificationSite> newSites =
                NotificationSiteDataSource.getSitesForZone(new DBContext(getApplicationContext(), null), zone.getId(), System.currentTimeMillis());
        // Rows are appended to sites, and the whole adapter is redrawn.
        sites.addAll(newSites);
        siteAdapter.notifyDataSetChanged();
    }


    private void removeAllNotifications() {
        //
        // commit any pending removal on list...
        //
        finishPendingRemoval();
        // Any single-item removal is committed first. An already empty list gets only a notice: no
        // undo snackbar and no delete.
        if (sites.isEmpty()) {
            Snackbar.make(siteList, getString(R.string.sites_already_empty), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // copy data to temp holder...
        final ArrayList<NotificationSite> backup = new ArrayList<>(sites);
        // backup holds exactly the items taken off screen, so undo restores them and drops only
        // them from removed.
        Collections.copy(backup, sites);
        // mark for deletion...
        removed.addAll(backup);
        // Items stay in removed until undone, so onBackPressed reports them even before the delete
        // is committed.
        sites.clear();
        // and update...
        siteAdapter.notifyDataSetChanged();
        //
        // and an undo snack bar...
        //
        removalSnack = Snackbar.make(siteList,
                getString(R.string.site_deleted_all),
                Snackbar.LENGTH_LONG);
        removalSnack.setAction(R.string.undo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removed.removeAll(backup);
                // Undo re-adds the batch after any rows loaded since, not at the old positions.
                sites.addAll(backup);
                siteAdapter.notifyDataSetChanged();
            }
        });
        removalSnack.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Any dismissal other than the Undo action commits: timeout, swipe, a newer
                // removal or onPause. The delete goes through removeAllSitesFromZone for the zone,
                // not item by item.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    // user hasn't undone deletion...
                    NotificationSiteDataSource.removeAllSitesFromZone(new DBContext(NotificationSitesActivity.this, null), zone);
                }
            }
        });
        removalSnack.show();
    }


    /**
     * Marks the given {@link NotificationSite NotificationSite} for
     * removal and clears it from the {@link #siteList notification list}.
     *
     * @param position the position of the {@link NotificationSite site} within the
     *                 {@link #siteList notification list}.
     */
    private void removeNotification(final int position) {
        //
        // commit any pending removal on list...
        //
        finishPendingRemoval();
        // An out-of-range position, such as -1 from a detached view, throws inside this block, and
        // nothing is removed or shown.
        try {
            // The site is captured before removal so the undo and commit callbacks act on the same
            // object.
            final NotificationSite site = sites.get(position);
            // mark for deletion...
            removed.add(site);
            // clear from display...
            sites.remove(position);
            // and update...
            siteAdapter.notifyItemRemoved(position);
            //
            // and an undo snack bar...
            //
            removalSnack = Snackbar.make(siteList,
                    getString(R.string.msg_deleted, site.getHost()),
                    Snackbar.LENGTH_LONG);
            removalSnack.setAction(R.string.undo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removed.remove(site);
                    // Undo re-inserts at the index captured when the swipe happened.
                    sites.add(position, site);
                    siteAdapter.notifyItemInserted(position);
                }
            });
            removalSnack.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    // Tapping Undo dismisses with DISMISS_EVENT_ACTION and leaves the row stored.
                    // Every other dismissal deletes it.
                    if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                        // user hasn't undone deletion...
                        ATentaDataSource.removeData(new DBContext(NotificationSitesActivity.this, null), site);
                    }
                }
            });
            removalSnack.show();
        } catch (Exception e) {
            // ignore, paranoia
        }
    }

    /**
     * Sends pending removal notifications 'on their way'; this method
     * is invoked by {@link #onPause} and before a new removal is started.
     *
     * @see {@link #removeNotification} and {@link #removeAllNotifications}.
     */
    private void finishPendingRemoval() {
        //
        // commit any pending removal on list...
        //
        if (removalSnack != null && removalSnack.isShownOrQueued()) {
            // Dismissing fires the current snackbar's callback with a non-action event, which
            // performs its delete. A snackbar no longer shown or queued is left alone.
            removalSnack.dismiss();
        }
    }


    //<<<---------------------------------- Abstracts


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notification_sites;
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean mustValidate() {
        return true;
    }
}
