/*
 * Runs the home screen as a grid of cards and speed dials. HomescreenCardAdapter supplies the
 * grid, and SpeedDialSwipeDragHelper calls back into this fragment for grabs, moves and swipes.
 * Card clicks open pages, activities or settings changes. Speed dials picked in the bookmarks
 * picker come back through onActivityResult and are written to the database before the list is
 * rebuilt. A swiped speed dial leaves the adapter at once, but its database delete waits in
 * removingSpeedDial behind an undo snackbar until finishRemovingSpeedDial commits it. The
 * show/hide hooks size the list, track the VPN indicator and snapshot the screen, and a receiver
 * held between onResume and onPause reloads the cards.
 */
package com.torbelix.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.transition.ChangeBounds;
import android.support.transition.ChangeScroll;
import android.support.transition.ChangeTransform;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbelix.android.cards.HomescreenCardAdapter;
import com.torbelix.android.cards.SpeedDialSwipeDragHelper;
import com.torbelix.android.components.BadgedImageButton;
import com.torbelix.android.components.ExtensionsDialog;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.components.settings.VpnCard;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.SpeedDial;
import com.torbelix.android.data.SpeedDialDataSource;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.StaticCardData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.metafs.tasks.SaveFaviconTask;
import com.torbelix.android.util.BitmapSaver;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.Logger;
import com.torbelix.android.util.StateListDrawables;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ATentaFragment
		implements HomescreenCardAdapter.CardClickListener, SpeedDialSwipeDragHelper.Callback
{
	/**
	 * The same view as the inherited content once it is inflated, so a re-created view reuses this
	 * RecyclerView.
	 */
	private RecyclerView cardsView;
	private HomescreenCardAdapter cardAdapter;
	/**
	 * Kept as a single instance so onPause unregisters the same object that onResume registered.
	 */
	private final DynamicCardReceiver dynamicCardReceiver = new DynamicCardReceiver();
	/**
	 * Speed dial already taken out of the adapter but not yet deleted from the database; null when
	 * no deletion is pending.
	 */
	private SpeedDial removingSpeedDial;
	/**
	 * Undo snackbar for the pending deletion; cleared on swipe or timeout, or when the deletion is
	 * finished.
	 */
	private Snackbar removingSnack;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Falls back to the container's context when no activity is attached; with neither there
		// is no context and no view is built.
		final Context ctx = getActivity() == null ? (container != null ? container.getContext() : null) : getActivity();
		if(ctx == null) return null;

		final Resources rs = getResources();
		// Integer division of the screen width by one speed dial cell plus its separator, e.g.
		// 1080 px / (150 + 30) = 6 columns.
		final int spanCount = rs.getDisplayMetrics().widthPixels / (rs.getDimensionPixelSize(R.dimen.speed_dial_width) + rs.getDimensionPixelSize(R.dimen.card_component_separator_huge));
		GridLayoutManager layoutManager = new GridLayoutManager(ctx, spanCount);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				// Speed dials, placeholders and the show-all cell take one column each, and every
				// other card spans the whole row, so with 6 columns six speed dials share a row.
				final int layoutId = cardAdapter.getItemViewType(position);
				return (layoutId == R.layout.homescreen_card_sd_showall || layoutId == R.layout.sd_item || layoutId == R.layout.sd_place_holder)
						? 1
						: spanCount;
			}
		});

		// Inflation and attaching the touch helper happen only while content is null, so
		// re-creating the view never attaches a second helper.
		if(content == null)
		{
			cardsView = (RecyclerView) inflater.inflate(R.layout.fragment_home, container, false);
			new ItemTouchHelper(new SpeedDialSwipeDragHelper(this)).attachToRecyclerView(cardsView);
			content = cardsView;
		}
		else cardsView = (RecyclerView) content;

		// The adapter outlives the view, so its built list is kept across view re-creations.
		if(cardAdapter == null) cardAdapter = new HomescreenCardAdapter(ctx);
		cardsView.setAdapter(cardAdapter);
		cardsView.setLayoutManager(layoutManager);

		cardAdapter.setCardClickListener(this);

		// A negative limit is left alone; otherwise the speed dial limit follows the column count
		// and the list is rebuilt when the column count changes.
		if(cardAdapter.getSpeedDialLimit() >= 0 && cardAdapter.getSpeedDialLimit() != spanCount)
		{
			cardAdapter.setSpeedDialLimit(spanCount);
			cardAdapter.buildList(ctx, true);
		}

		return content;
	}

	@Override
	protected boolean init(@Nullable Bundle savedInstanceState)
	{
		// Nothing else runs unless the base init succeeds.
		if(!super.init(savedInstanceState)) return false;

		// If the Fragment is already visible, manually trigger the shown procedures
		if(!isHidden()) onShown();

		return true;
	}

	@Override
	public void onDestroyView()
	{
		// The adapter is kept in a field past the view's life, so it is detached here and
		// reattached in onCreateView.
		cardsView.setAdapter(null);
		unregisterVpnIndicator();
		super.onDestroyView();
	}

	@Override
	protected void onShown()
	{
		super.onShown();

		updateVpnIndicator();

		if(cardsView != null && cardsView.getMeasuredHeight() <= 0)
		{
			// This fragment height is MATCH_PARENT height but no height was specified for the RecyclerView inside of it
			// calculate the visible size and set it for the RecyclerView
			final Rect visibleGlobalRect = new Rect();
			content.getWindowVisibleDisplayFrame(visibleGlobalRect);
			ViewGroup parent = (ViewGroup) content.getParent();
			// Parent height is added to the visible frame's top, e.g. 1800 + 0 = 1800; the list
			// then gets 1800 - 150 (address bar) - 120 (bottom bar) = 1530, and when the bottom
			// bar measures 0 the address bar height is subtracted a second time.
			visibleGlobalRect.top = parent.getMeasuredHeight() + visibleGlobalRect.top;
			// Nothing is measured yet, so the height is left as it is.
			if(visibleGlobalRect.top <= 0) return;
			int addressBarHeight = addressBar.getMeasuredHeight();
			int bottomBarHeight = bottomBar.getMeasuredHeight();
			cardsView.getLayoutParams().height = visibleGlobalRect.top - addressBarHeight - (bottomBarHeight > 0 ? bottomBarHeight : addressBarHeight);
		}
	}

	@Override
	protected void onHidden()
	{
		super.onHidden();

		// The pending deletion is committed before hiding so it is not lost with the snackbar.
		finishRemovingSpeedDial("onHidden");

		// Takes the snapshot before the VPN indicator is unregistered and the view goes away.
		captureView();

		unregisterVpnIndicator();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Registered on every resume; onPause pairs it with an unregister.
		getActivity().registerReceiver(dynamicCardReceiver, new IntentFilter("com.torbelix.android.dynamiccards.NEW"));
		Context ctx = getApplicationContext();

		updateVpnIndicator();

		// Refresh the homescreen if the tutorial flagged the cards as changed
		if(GlobalProps.getBoolean(ctx, "tutorial.card.changed", false))
		{
			// Reset the flag to false first so it's not looped back again
			GlobalProps.remove(ctx, "tutorial.card.changed");

			cardAdapter.buildList(ctx, true);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The pending deletion is committed before pausing. The unregister is wrapped because
		// unregisterReceiver throws for a receiver that is not registered.
		finishRemovingSpeedDial("onPause");
		try
		{
			getActivity().unregisterReceiver(dynamicCardReceiver);
		}
		catch(Exception e) {}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		final FragmentActivity activity = getActivity();
		if(activity == null) return;

		// Only successful speed dial picks that carry the parcelable extra are handled.
		if(requestCode == ITentaActivity.REQ_SD_PICK && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tenta.speeddial"))
		{
			// The class loader must be set so the SpeedDial parcelable can be unmarshalled from
			// the extras.
			data.setExtrasClassLoader(SpeedDial.class.getClassLoader());
			SpeedDial speedDial = data.getParcelableExtra("tenta.speeddial");
			if(speedDial == null) return;

			addSpeedDial(speedDial);

			// rebuild the list so we can get the updated values from the db
			cardAdapter.buildList(activity, true);
		}
	}

	@Override
	protected void setupBars()
	{
		super.setupBars();

		// Measure the addressBar if it has no height yet and keep the content clear of it
		if(addressBar.getMeasuredHeight() <= 0)
		{
			// measure(0, 0) passes UNSPECIFIED specs, giving the bar's natural height; the margin
			// is 1.5 times that, e.g. 120 px gives 180 px.
			addressBar.measure(0, 0);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			((FrameLayout.LayoutParams) lp).bottomMargin = addressBar.getMeasuredHeight() * 3 / 2;
		}

		// Manually set the appBar target to HOME since it has no way to detect which
		// fragment is shown and act accordingly
		appBar.setTarget(AppbarTarget.HOME);

		// toggle the status bar color
		appBar.setThemeColor(getActivity(), -1);

		registerVpnIndicator();

		addressBar.setOnClickListener(this);

		// Back and forward stay disabled because the home screen has no page history.
		BadgedImageButton back = (BadgedImageButton) bottomBar.findViewById(R.id.btn_back);
		Drawable backDrawable = StateListDrawables.getBtnBack(getContext());
		back.setImageDrawable(backDrawable);
		back.setEnabled(false);

		BadgedImageButton forward = (BadgedImageButton) bottomBar.findViewById(R.id.btn_forward);
		Drawable forwardDrawable = StateListDrawables.getBtnForward(getContext());
		forward.setImageDrawable(forwardDrawable);
		forward.setEnabled(false);

		// On the home screen btn_4 acts as search
		BadgedImageButton newTab = (BadgedImageButton) bottomBar.findViewById(R.id.btn_4);
		newTab.setImageResource(R.drawable.ic_search_cyan_24px);

		((CoordinatorLayout.LayoutParams) bottomBar.getLayoutParams()).setBehavior(null);

		appBar.getContent().toggleSettings(true, true); // reset to Settings
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// The base class gets first claim on the action; otherwise the typed text is always sent
		// to openBrowser and the event is consumed.
		if(super.onEditorAction(v, actionId, event)) return true;

		if(addressBar != null) addressBar.resetKeypadlessState();

		getHomeActivity().openBrowser(v.getText().toString());
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getAddressOffset()
	{
		// The address bar is offset by half its measured height.
		return addressBar.getMeasuredHeight() / 2;
	}

	@Override
	protected boolean isReadyToTriggerKeypad()
	{
		// The keypad is offered only while the app bar is fully expanded.
		return appBar.isExpanded();
	}

	@Override
	protected void triggerAddressbarKeypad(@NonNull Rect windowRect)
	{
		// The keyboard edge is reported as the window bottom less the address bar height, with the
		// window top as the second position.
		addressBar.onKeyboardVisibilityChanged(true, windowRect.bottom - addressBar.getMeasuredHeight(), windowRect.top);
	}

	@Override
	public void onClick(View v)
	{
		HomeActivity ha = getHomeActivity();
		if(!isHomeAlive(ha)) return;

		// Only scan is forwarded to the activity; the other ids are handled here and unknown ids
		// are ignored.
		switch(v.getId())
		{
			case R.id.scan:
				ha.onClick(v);
				break;
			case R.id.extension:
				ExtensionsDialog ed = ExtensionsDialog.newInstance(getHomeActivity().getActiveZone(), 0, 0);
				ed.show(getFragmentManager(), "HomeFragment.ExtensionDialog");
				InteractionUtils.record(InteractionUtils.IT.EXTENSIONS_OPEN, getContext());
				break;
			case R.id.vpn:
				// Shows the card when it is GONE and hides it otherwise, so repeated taps
				// alternate.
				boolean show = appBar.getContent().getVpnCard().getVisibility() == View.GONE;
				toggleVpnCard(show, true);
				break;
			case R.id.btn_4: //new tab (which is search/+btn_4 on home fragment)
				addressBar.toggleEditing();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onHomescreenCardClicked(StaticCardData data, @IdRes int viewId)
	{
		// Returns true on every path except a click elsewhere on card 29995, which opens a page
		// and returns false.
		boolean result = true;
		switch(data.getId())
		{
			case 29995:
				switch(viewId)
				{
					case R.id.btn_action:
						// The action button stores a shared-preferences flag, and the close button
						// does nothing here.
						DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS,
								getContext()).setValue("tenta-app.share-interaction", true);
						break;
					case R.id.btn_close:
						break;
					default:
						// open in new tab
						getHomeActivity().openBrowser("https://browser-maker.example/user-experience-program");
						result = false;
						break;
				}
				break;
			case 29997:
				TentaUtils.openGooglePlay(getHomeActivity());
				break;
			case 29998:
				Intent feedback = TentaUtils.getEmailIntent("support@browser-maker.example",
						getString(R.string.feedback_subject, "3.1.2"),
						getString(R.string.feedback));
				startActivity(feedback);
				break;
			case 29999:
				getHomeActivity().expandAppBar();
				// handle the click on the tutorial card manually
				Intent intent = new Intent(getContext(), TutorialActivity.class);
				// The card's tutorial id tells TutorialActivity which tutorial to open.
				intent.putExtra("TA.TutorialId", data.getTutorialId());
				startActivity(intent);
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	public void onHomescreenCardDismissed(StaticCardData data)
	{
		// Only card 29997 reacts to being dismissed, by opening a URL taken from resources.
		switch(data.getId())
		{
			case 29997:
				getHomeActivity().openBrowser(getString(R.string.homescreen_card_lovetenta_cancel_url));
				break;
			default:
				break;
		}
	}

	@Override
	public void onSpeedDialCardClicked(Bookmark bookmark)
	{
		HomeActivity ha = getHomeActivity();
		if(!isHomeAlive(ha)) return;

		// Null or empty URLs are ignored and nothing opens.
		if(bookmark != null && bookmark.getBrowserUrl() != null && !bookmark.getBrowserUrl().isEmpty())
		{
			ha.openBrowser(bookmark.getBrowserUrl());
		}
	}

	@Override
	public void onSpeedDialCardClicked(@Nullable String content)
	{
		if(content != null)
		{
			getHomeActivity().openBrowser(content);
		}
	}

	@Override
	public void onSpeedDialPlaceHolderClicked(StaticCardData data)
	{
		// Committing first means the count-based sort in addSpeedDial counts only speed dials that
		// are still kept.
		finishRemovingSpeedDial("onSpeedDialPlaceHolderClicked");

		// user clicked on the place holder, open the bookmarks activity in picker mode
		Intent intent = new Intent(getContext(), BookmarksActivity.class);
		intent.putExtra("tenta.zone", getHomeActivity().getActiveZone());
		intent.putExtra("BA.Picker", true);
		// The picker is handed an empty SpeedDial, and its choice comes back under the same extra
		// key in onActivityResult.
		intent.putExtra("tenta.speeddial", new SpeedDial());
		startActivityForResult(intent, ITentaActivity.REQ_SD_PICK);
	}

	@Override
	public void onSpeedDialGrabbed(int position)
	{
		final Context ctx = getContext();
		if(ctx == null) return;

		// Grabbing a speed dial first shows all speed dials in the adapter.
		cardAdapter.showAllSpeedDials(ctx);
	}

	@Override
	public void onSpeedDialMoving(int fromPos, int toPos)
	{
		// Only adapter positions change while dragging; the database is updated once, in
		// onSpeedDialMoved.
		finishRemovingSpeedDial("onSpeedDialMoving");
		// if removing snack is showing, then finish removing previous card
		cardAdapter.moveItem(fromPos, toPos);
	}

	@Override
	public void onSpeedDialMoved(int fromPos, int toPos)
	{
		final Context ctx = getContext();
		if(ctx == null) return;

		// The dropped card still carries its old sort value; shift it by the distance it was dragged
		// and let moveSpeedDial() adjust all of the sorts.
		int offset = ((StaticCardData) cardAdapter.getItem(toPos)).getSpeedDial().getSort();
		// Example: a card with sort 2 dragged from adapter position 5 to 7 gives moveSpeedDial(2,
		// 7 + 2 - 5 = 4), so the database entry moves from index 2 to index 4.
		moveSpeedDial(offset, toPos + offset - fromPos);

		cardAdapter.buildList(ctx, false);
	}

	@Override
	public void onSpeedDialRemoved(int position)
	{
		finishRemovingSpeedDial("onSpeedDialRemoved");

		// Removed from the adapter only; the database row stays until finishRemovingSpeedDial
		// commits the deletion.
		final StaticCardData removed = (StaticCardData) cardAdapter.removeItem(position);
		removingSpeedDial = removed.getSpeedDial();
		removingSnack = Snackbar.make(appBar, getString(R.string.msg_deleted, removed.getSpeedDial().getBookmark().getTitle()), Snackbar.LENGTH_LONG);
		removingSnack.setAction(R.string.undo, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Undo puts the card back at its old position and clears the pending deletion, so
				// a later finish deletes nothing.
				cardAdapter.addItem(position, removed);
				removingSpeedDial = null;
			}
		});

		removingSnack.addCallback(new Snackbar.Callback()
		{
			@Override
			public void onDismissed(Snackbar snackbar, int event)
			{
				// Skip when the fragment is no longer attached
				if(getContext() == null) return;

				// Only swipe and timeout commit the deletion; undo and a manual dismiss from
				// finishRemovingSpeedDial do not, so the callback never loops back into itself.
				if(event == Snackbar.Callback.DISMISS_EVENT_SWIPE || event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT)
				{
					// Cleared first so finishRemovingSpeedDial does not dismiss a snackbar that is
					// already gone.
					removingSnack = null;
					finishRemovingSpeedDial("onDismissed");
				}
			}
		});
		showSnack(removingSnack);
	}

	/**
	 *
	 * @param speedDial The {@link SpeedDial} to add. This will be wrapped to create a new
	 *                  {@link SpeedDial} ONLY with the {@link Bookmark} enclosed.
	 */
	private void addSpeedDial(@NonNull SpeedDial speedDial)
	{
		DBContext dbc = instant();
		final ArrayList<SpeedDial> sds = SpeedDialDataSource.getSpeedDials(dbc);
		// The new sort is the current count, so four existing dials (sorts 0 to 3) put the new one
		// at sort 4, the end.
		SpeedDial converted = new SpeedDial(sds.size());
		converted.setBookmark(null, speedDial.getBookmark());
		SpeedDialDataSource.insertData(dbc, converted);
	}

	/**
	 * @param oldPos int old position of the item in the array
	 * @param newPos int new position of the item in the array
	 */
	private void moveSpeedDial(int oldPos, int newPos)
	{
		final Context ctx = getContext();
		if(ctx == null) return;

		// Only the items between the old and the new position change their sort
		final int min = Math.min(oldPos, newPos);
		final int add = Math.abs(oldPos - newPos);

		// Writes are serialized on the shared SQLite helper; the transaction is committed on
		// success or rolled back and the exception rethrown.
		synchronized(SqLiteHelper.getInstance(ctx))
		{
			final DBContext dbc = new DBContext(ctx, "moveSpeedDial");

			try
			{
				final List<SpeedDial> speedDials = SpeedDialDataSource.getSpeedDials(dbc);

				// move the item first
				speedDials.add(newPos, speedDials.remove(oldPos));

				for(int i = min; i <= min + add; i++)
				{
					SpeedDial speedDial = speedDials.get(i);
					if(speedDial.getSort() == i) continue;
					speedDial.setSort(dbc, i);
				}

				ATentaDataSource.endTransaction(dbc.transactionName, true);
			}
			catch(Exception e)
			{
				ATentaDataSource.endTransaction(dbc.transactionName, false);
				throw e;
			}
		}
	}

	private void removeSpeedDial(@NonNull Context context, @NonNull SpeedDial speedDial)
	{
		synchronized(SqLiteHelper.getInstance(context))
		{
			final DBContext dbc = new DBContext(context, "removeSpeedDial");

			try
			{
				final List<SpeedDial> speedDials = SpeedDialDataSource.getSpeedDials(dbc);
				SpeedDialDataSource.removeData(dbc, speedDial);

				// The list is read before the delete, so it still holds the removed entry; later
				// entries shift down one, e.g. removing sort 1 of 4 sets indices 2 and 3 to sorts
				// 1 and 2.
				for(int i = speedDial.getSort() + 1; i < speedDials.size(); i++)
				{
					SpeedDial sd = speedDials.get(i);
					if(sd.getSort() != i - 1) sd.setSort(dbc, i - 1);
				}

				ATentaDataSource.endTransaction(dbc.transactionName, true);
			}
			catch(Exception e)
			{
				ATentaDataSource.endTransaction(dbc.transactionName, false);
				throw e;
			}
		}
	}

	/**
	 * If the snack is not null, that means that we almost deleted a card, but the deletion was
	 * still in progress. Move this code here to finish up the deletion of the item if need be
	 */
	private void finishRemovingSpeedDial(@NonNull String from)
	{
		// The database delete and rebuild need an attached context, but the pending entry is
		// cleared either way, so a detached fragment drops the deletion.
		if(removingSpeedDial != null)
		{
			final Context ctx = getContext();
			if(ctx != null)
			{
				removeSpeedDial(ctx, removingSpeedDial);
				cardAdapter.buildList(ctx, false);
			}

			removingSpeedDial = null;
		}

		if(removingSnack != null)
		{
			// Dismissing here reports a manual event, which the snackbar callback ignores.
			removingSnack.dismiss();
			removingSnack = null;
		}
	}

	@Override
	protected void toggleVpnCard(boolean expand, boolean force)
	{
		VpnCard vpnCard = appBar.getContent().getVpnCard();
		// Only a forced expand is animated; in every case the app bar ends up expanded, after the
		// transition when animating.
		boolean animate = force && expand;
		if(animate)
		{
			Transition transition =
					new TransitionSet()
							.setOrdering(TransitionSet.ORDERING_TOGETHER)
							.addTransition(new ChangeBounds())
							.addTransition(new ChangeTransform())
							.addTransition(new ChangeScroll());
			transition.addListener(new TransitionListenerAdapter()
			{
				@Override
				public void onTransitionEnd(@NonNull Transition transition)
				{
					appBar.setExpanded(true);
				}
			});
			// The transition must begin before the visibility change below so that change is
			// animated.
			TransitionManager.beginDelayedTransition(appBar, transition);
		}
		else appBar.setExpanded(true);

		vpnCard.setVisibility(expand ? View.VISIBLE : View.GONE);
	}

	private void reloadHomescreenCards()
	{
		cardAdapter.buildList(getHomeActivity(), true);
	}

	private void captureView()
	{
		final HomeActivity activity = getHomeActivity();
		if(!isHomeAlive(activity)) return;

		final Tab tab = activity.getActiveTab();
		// Only a blank tab, the one showing the home screen, gets a snapshot.
		if(!tab.isBlank()) return;

		try
		{
			content.setDrawingCacheBackgroundColor(ContextCompat.getColor(activity, R.color.list_background_light));
			content.buildDrawingCache();
			// The bitmap is copied because the drawing cache is destroyed on the next line.
			Bitmap bitmap = content.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			content.destroyDrawingCache();

			BitmapSaver.BitmapSaverListener bitmapSaver = new BitmapSaver.BitmapSaverListener()
			{
				@Override
				public Context getContext()
				{
					return activity;
				}

				@Override
				public void onBitmapSaved(ITentaData data)
				{
					Intent intent = new Intent();
					// Tells local listeners that the saved data changed, passing that data as the
					// extra.
					intent.setAction("com.torbelix.android.event.DataChanged");
					intent.putExtra("com.torbelix.android.event.DataChanged", data);
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				}
			};

			SaveFaviconTask task = new SaveFaviconTask(tab, bitmapSaver, bitmap, null);
			task.run();
		}
		catch(Exception e)
		{
			Logger.e("Failed to capture home screen", e);
		}
	}

	/**
	 * {@link BroadcastReceiver} for dynamic cards that when it receives an {@link Intent} with
	 * the new dynamic card action, then it will trigger an update of all of the cards.
	 */
	private final class DynamicCardReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Intents with any other action are ignored.
			if(intent == null || !"com.torbelix.android.dynamiccards.NEW".equals(intent.getAction()))
				return;

			intent.getIntExtra("tenta.dynamiccard", 0);
			// just update the entire thing
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					reloadHomescreenCards();
				}
			});
		}
	}
}
