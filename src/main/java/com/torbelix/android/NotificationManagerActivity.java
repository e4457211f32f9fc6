package com.torbelix.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.torbelix.android.data.Notification;
import com.torbelix.android.data.NotificationDataSource;
import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.notification.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationManagerActivity extends TentaActivity
{
	public static final int REQ_NOTIFICATION_SETTINGS = 200;
	public static final String KEY_REMOVED_ALL = "com.torbelix.android.notification.site.REMOVEDALL";
	public static final String KEY_REMOVED_SITES = "com.torbelix.android.notification.site.REMOVED";

	private final ArrayList<Notification> notifications = new ArrayList<>();
	private final NotificationReceiver notificationReceiver = new NotificationReceiver();
	private LinearLayoutManager layoutManager;
	private RecyclerView notificationList;
	private NotificationAdapter notificationAdapter;
	private Snackbar removalSnack;

	private boolean mayLoadMore = true;
	private int renderedCount;
	private int totalCount;
	private int firstVisiblePosition;


	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_notification_manager;
	}

	@Override
	public boolean mustValidate()
	{
		return true;
	}

	@Override
	public void init(Bundle savedInstanceState)
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.notification_activity_title));
		initRecyclerView();
		reloadList();
	}

	@Override
	public void beforeResume()
	{
		super.beforeResume();
		// Paired with unregisterReceiver in onPause.
		registerReceiver(notificationReceiver, new IntentFilter("com.torbelix.android.notification.NEW"));
	}

	@Override
	protected void onPause()
	{
		// Dismissing the pending snackbar sends a non-undo event, which commits the removal. The
		// catch also absorbs unregistering a receiver that is not registered.
		super.onPause();
		try {
			finishPendingRemoval();
			unregisterReceiver(notificationReceiver);
		}
		catch (Exception e) { /* empty */ }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.notifications, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.action_delete_all) {
			removeAllNotifications();
			return true;
		}
		// otherwise, do nothing and use the core event handling
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// None
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQ_NOTIFICATION_SETTINGS && data != null) {
			// Find the zoneId sent back
			int zoneId = data.getIntExtra("tenta.zone", 0);
			// Results without a positive zone are ignored.
			if (zoneId <= 0) return;

			// If anything was removed
			if (data.getBooleanExtra(KEY_REMOVED_ALL, false) || data.hasExtra(KEY_REMOVED_SITES)) {
				// Simply remove everything associated and not read from memory
				final ArrayList<Integer> deletedSites = data.getIntegerArrayListExtra(KEY_REMOVED_SITES);
				final boolean removedAll = data.getBooleanExtra(KEY_REMOVED_ALL, false);
				// Nothing is pruned unless all were removed or a non-empty site list is sent.
				if (!removedAll && (deletedSites == null || deletedSites.isEmpty())) return;

				// Walks backwards so that removals do not shift indexes still to be visited. When
				// a header is checked, the items after it are already pruned.
				for (int i = notifications.size() - 1; i >= 0; i--) {
					Notification notification = notifications.get(i);
					// Null items and entries for removed sites of that zone are dropped. Real
					// entries are those with getId() > 0.
					if (notification == null || (notification.getZoneId() == zoneId && (removedAll || deletedSites.contains(notification.getSiteId())))) {
						notifications.remove(i);
						notificationAdapter.notifyItemRemoved(i);
					} else if (notification.getId() > 0) {
						// For the real entries, do nothing
					} else if (i != notifications.size() - 1 && notifications.get(i + 1).getId() > 0) {
						// For the header, keep it if the next item is a real entry
					} else {
						// In any other situation, just remove the item from memory
						notifications.remove(i);
						notificationAdapter.notifyItemRemoved(i);
					}
				}
			}
		}
	}


	public void initRecyclerView()
	{
		layoutManager = new LinearLayoutManager(this);
		notificationList = findViewById(R.id.notification_list);
		notificationList.setLayoutManager(layoutManager);
		notificationAdapter = new NotificationAdapter(notifications, this);
		notificationList.setAdapter(notificationAdapter);
		// Prepare the touch helper to listen for item removal swipe action
		ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
			ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
			{
				// don't allow reordering
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
			{
				// Can be NO_POSITION. The outer catch in removeNotification then skips the
				// removal.
				int position = notificationList.getChildAdapterPosition(viewHolder.itemView);
				removeNotification(position);
			}

			@Override
			public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
			{
				// Headers cannot be swiped away.
				if (viewHolder instanceof NotificationAdapter.SeparatorViewHolder) {
					// No swipe on grouping separator
					return 0;
				} else {
					return super.getSwipeDirs(recyclerView, viewHolder);
				}
			}
		};

		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
		itemTouchHelper.attachToRecyclerView(notificationList);

		notificationList.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				if (dy > 0 && mayLoadMore) {
					renderedCount = layoutManager.getChildCount();
					totalCount = layoutManager.getItemCount();
					firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
					// Load more archived entries when the end of the list is reached
					if (renderedCount + firstVisiblePosition >= totalCount) {
						// Blocks further page requests until this one finishes.
						mayLoadMore = false;
						// Moves the adapter change out of the scroll callback, where RecyclerView
						// warns against changing its data.
						new Handler().post(new Runnable()
						{
							@Override
							public void run()
							{
								int start = notifications.size();
								// The creation time of the last loaded item is the paging cursor.
								// An empty list starts from 0.
								long lastCreationTime = notifications.isEmpty() ? 0L
									: notifications.get(notifications.size() - 1).getCreationTime();
								ArrayList<Notification> readNotifications = NotificationDataSource.getReadNotifications(
									new DBContext(NotificationManagerActivity.this, null), lastCreationTime);
								int count = readNotifications.size();
								notifications.addAll(readNotifications);
								notificationAdapter.notifyItemRangeInserted(start, count);
								// An empty page stops paging for good.
								mayLoadMore = count > 0;
							}
						});
					}
				}
			}
		});
	}

	public void reloadList()
	{
		if (notificationList == null) {
			initRecyclerView();
		}

		// Load history
		buildList(NotificationDataSource.getNotifications(new DBContext(getApplicationContext(), null)));

		for (int i = notifications.size() - 1; i >= 0; i--) {
		}

		notificationAdapter.notifyDataSetChanged();
		hideNotification();
	}

	/**
	 * Build the list with special read items
	 */
	private void buildList(@NonNull ArrayList<Notification> archive)
	{
		// Copy the unread list
		ArrayList<Notification> unReadList = new ArrayList<>(notifications);
		Collections.copy(unReadList, notifications);
		notifications.clear();

		// Insert the unread elements first
		int prevZoneId = -2;
		// Only the first non-ACTIVE entry opens the archive section, so the archive is expected to
		// follow all ACTIVE entries.
		boolean createArchive = true;
		for (Notification notification : archive) {
			if (notification.getState().equals(ITentaData.State.ACTIVE)) {
				// If this is the start of a new zone, add a header
				if (notification.getZoneId() != prevZoneId) {
					prevZoneId = notification.getZoneId();
					String zoneName = notification.getZoneName();
					try {
						Notification unreadHeader = new Notification(0, 0, prevZoneId, "", zoneName, "", "", "", "", "", "", 0);
						notifications.add(unreadHeader);
					}
					catch (UninitializedException ignored) { /* Ignored */ }
				}
			} else if (createArchive) {
				createArchive = false;
				// Mark the start of the archive
				try {
					Notification unreadHeader = new Notification(0, 0, -1, "", getString(R.string.notification_archive), "", "", "", "", "", "", 0);
					// Forcing read state as some values would be empty
					unreadHeader.markAsRead(null, true);
					notifications.add(unreadHeader);
				}
				catch (UninitializedException ignored) { /* Ignored */ }
			}
			notifications.add(notification);
		}
		// Items already in the list before the rebuild are appended after the loaded history.
		notifications.addAll(unReadList);
	}

	/**
	 * Hide the notification when entering the activity or when reloading list manually
	 */
	private void hideNotification()
	{
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			// Tag and id must match those used when the notification was posted, or it stays
			// visible.
			manager.cancel("com.torbelix.android.NOTIFICATION", 955);
		}
	}

	/**
	 * Notify that number of unread has changed
	 */
	private void notifyUnreadChange(int added)
	{
		Intent intent = new Intent("com.torbelix.android.notification.UNREAD");
		intent.putExtra("tenta.notifications", added);
		sendBroadcast(intent);
	}




	/**
	 * Show a snackbar for deleting all notifications, including archived, with undo support
	 */
	private void removeAllNotifications()
	{
		// Finish previous deletion if any
		finishPendingRemoval();

		// An empty list only shows a message. No snackbar is created, so nothing is left pending.
		if (notifications.isEmpty()) {
			// No removal will be made
			Snackbar.make(notificationList, getString(R.string.notifications_already_empty), Snackbar.LENGTH_SHORT).show();

		} else {
			// Copy the current list
			final ArrayList<Notification> backup = new ArrayList<>(notifications);
			// Undo restores the full list from this snapshot.
			Collections.copy(backup, notifications);
			notifications.clear();
			notificationAdapter.notifyDataSetChanged();

			// Create a snackbar with undo
			removalSnack = Snackbar.make(notificationList, getString(R.string.notification_deleted_all), Snackbar.LENGTH_LONG);
			removalSnack.setAction(R.string.undo, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Restore the element
					notifications.addAll(backup);
					notificationAdapter.notifyDataSetChanged();
				}
			});

			// Listen for the dismissal of the snackbar to finish the deletion
			removalSnack.setCallback(new Snackbar.Callback()
			{
				@Override
				public void onDismissed(Snackbar snackbar, int event)
				{
					super.onDismissed(snackbar, event);
					if (event != DISMISS_EVENT_ACTION) {
						// Really remove
						ATentaDataSource.truncate(new DBContext(getApplicationContext(), null), ITentaData.Type.NOTIFICATION);
						notifyUnreadChange(0);
					}
				}
			});

			// Show the snackbar
			removalSnack.show();
		}
	}

	/**
	 * Show a snackbar asking for deleting a single notification with undo support
	 */
	private void removeNotification(final int position)
	{
		// Finish previous deletion if any
		finishPendingRemoval();
		try {
			final Notification notification = notifications.get(position);
			// The item before the removed one, used to find the slot again when the removal is committed
			final Notification previous = position > 0 ? notifications.get(position - 1) : null;

			// Remove visually the item
			notifications.remove(position);
			notificationAdapter.notifyItemRemoved(position);

			// Create a snackbar with undo
			removalSnack = Snackbar.make(notificationList, getString(R.string.msg_deleted, notification.getTitle()), Snackbar.LENGTH_LONG);
			removalSnack.setAction(R.string.undo, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Restore the element
					notifications.add(position, notification);
					notificationAdapter.notifyItemInserted(position);
				}
			});

			// Listen for the dismissal of the snackbar to finish the deletion
			removalSnack.setCallback(new Snackbar.Callback()
			{
				@Override
				public void onDismissed(Snackbar snackbar, int event)
				{
					super.onDismissed(snackbar, event);
					if (event != DISMISS_EVENT_ACTION) {
						// Really remove
						ATentaDataSource.removeData(new DBContext(NotificationManagerActivity.this, null), notification);

						// When finishing, only the unread-count broadcast is sent. The header
						// cleanup below is skipped.
						if (isFinishing()) {
							// Leaving the activity, simply tell that the unread count changed
							if (notification.getState().equals(ITentaData.State.ACTIVE)) {
								notifyUnreadChange(-10);
							}
						} else {
							// Remove the header when no other entry precedes or follows it
							try {
								int current = 0;
								for (int j = 0; previous != null && j < notifications.size(); j++) {
									if (notifications.get(j) == previous) {
										current = j + 1;
										break;
									}
								}
								// current - 1 is the preceding item and current is the item that
								// followed. Without a preceding item, get(-1) throws and the
								// catch keeps the list unchanged.
								if (notifications.get(current - 1).getId() > 0) {
									// Previous is a real entry and was not deleted
									return;
								} else if (current != notifications.size()) {
									// Not the last item
									Notification next = notifications.get(current);
									if (next == null || next.getId() > 0) {
										// Next is missing or a real entry that was not deleted
										return;
									}
								}
								// If we reach here, the item that was just deleted was alone in its group
								// --> Remove the header
								notifications.remove(current-1);
								notificationAdapter.notifyItemRemoved(current-1);
							}
							catch (Exception e) { /* None, just a sanity check */ }
						}
					}
				}
			});

			// Show the snackbar
			removalSnack.show();
		}
		catch (Exception e) { /* Nothing */ }
	}

	private void finishPendingRemoval()
	{
		// Only one snackbar is pending at a time. Dismissing it runs its commit callback before a
		// new removal starts.
		if (removalSnack != null && removalSnack.isShownOrQueued()) {
			removalSnack.dismiss();
		}
	}


	private final class NotificationReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null || intent.getAction() == null) {
				// No actual data, simply return
				return;
			}

			if (intent != null && intent.getAction().equals("com.torbelix.android.notification.NEW") &&
				intent.hasExtra("tenta.notifications")) {
				final ArrayList<Notification> newNotifications = intent.getParcelableArrayListExtra("tenta.notifications");

				// If not empty
				if (newNotifications == null || newNotifications.isEmpty()) return;

				// If multiple items, sort
				if (newNotifications.size() > 1) {
					// Sorted so that insertion can move forward through the list in a single pass.
					Collections.sort(newNotifications, Notification.NOTIFICATION_COMPARATOR);
				}

				// Insert at first
				if (notifications.isEmpty()) {
					// Nothing is shown yet, so the full grouped list is built instead of inserting
					// entry by entry.
					buildList(newNotifications);
					notificationAdapter.notifyDataSetChanged();

				} else {
					int prevZoneId = -2;
					int previousFoundIndex = 0;

					while (!newNotifications.isEmpty()) {
						Notification notification = newNotifications.remove(0);
						// Entries with id <= 0 are header-like and are skipped.
						if (notification == null || notification.getId() <= 0) {
							// Ignore entry
							continue;
						}
						// Find the spot where the new entry can be inserted
						for (int i = previousFoundIndex; i <= notifications.size(); i++) {
							Notification tmp = i < notifications.size() ? notifications.get(i) : null;
							// Steps past ACTIVE headers whose zone is not above the new entry's
							// zone, and past entries that compare lower. The first other position
							// is the slot. The archive header is marked read, so new entries
							// always land before it. If the scan reaches the end, the entry is
							// appended.
							if (i < notifications.size() && ((tmp.getId() <= 0 && tmp.getState().equals(ITentaData.State.ACTIVE) && tmp.getZoneId() <= notification.getZoneId())
								|| tmp.compareTo(notification) < 0)) {
								prevZoneId = tmp.getZoneId();
							} else {
								// The zone differs from the last item passed, so the entry needs
								// its own header. i is advanced so the entry goes after that
								// header.
								if (notification.getZoneId() != prevZoneId) {
									prevZoneId = notification.getZoneId();
									String zoneName = notification.getZoneName();
									// A header is needed, insert now
									try {
										Notification unreadHeader = new Notification(0, 0, prevZoneId, "", zoneName, "", "", "", "", "", "", 0);
										notifications.add(i, unreadHeader);
										notificationAdapter.notifyItemInserted(i);
										i++;
									}
									catch (UninitializedException ignored) { /* Ignored */ }
								}

								notifications.add(i, notification);
								notificationAdapter.notifyItemInserted(i);
								// Entries are sorted beforehand, so the next scan can resume after
								// this slot.
								previousFoundIndex = i + 1;
								break;
							}
						}
					}
					hideNotification();
				}
			}
		}
	}
}
