/*
 * Base for vault list screens: it keeps the current path within one file system, wires the app
 * bar's tabs and navigation bar, and drives a MediaListView. Subclasses set mPath and then call
 * setupView, which registers listeners, restores selection mode from saved state, reloads the list
 * and enters pick mode when the shared state holds a pick operation. Selection mode is an
 * ActionMode whose callback inflates the subclass menu and a select-all checkbox, and
 * updateSelectMode keeps that ActionMode and the list's select flag in step. Pick mode shows a
 * bottom bar whose pick action sends the current path to onPathPicked, which acts on the shared
 * state's operation. Deletions wait behind an undo snackbar and run when it is dismissed other
 * than by its action.
 */
package com.torbelix.android.fragments.vault;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.torbelix.android.R;
import com.torbelix.android.components.SectionedListAdapter;
import com.torbelix.android.components.VaultAppBar;
import com.torbelix.android.components.widgets.ActionBottomBar;
import com.torbelix.android.fragments.vault.recents.RecentListView;
import com.torbelix.android.fragments.vault.utils.NavigationBar;
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.metafs.MetaFsFileArgs;
import com.torbelix.android.utils.SnackbarUtils;
import com.torbelix.android.vault.FileInfo;
import com.torbelix.android.vault.FileManager;
import com.torbelix.android.vault.utils.PathUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Vault list fragments operations - common code for list fragments.
 */
public abstract class VaultListFragment extends VaultBaseFragment
	implements FileOperatorUI, MediaListView.MediaListSelectListener,
			NavigationBar.IMediaNavigator, TabLayout.OnTabSelectedListener,
			SectionedListAdapter.Heading {

	/**
	 * Bundle key that onSaveInstanceState uses to record whether the selection ActionMode was
	 * active; setupView reads it back.
	 */
	private static final String KEY_SELECT_MODE = "selectMode";
	private static final String KEY_PICK_MODE = "pickMode";

	private SelectionModeCallback selectionModeCallback;
	/**
	 * Non-null from startSelectionMode until closeSelectionMode; other code tests it to know
	 * whether selection mode is active.
	 */
	protected ActionMode selectionMode = null;
	protected final FileManager.FileSystem fileSystem;
	/**
	 * Current path in rooted form; it starts at the file system root and subclasses may replace it
	 * before calling setupView.
	 */
	protected String mPath;
	protected MediaListView mediaListView;
	protected RecentListView recentListView;
	/**
	 * The last delete snackbar and its dismiss callback are kept so onDestroyView can detach the
	 * callback from the snackbar.
	 */
	protected Snackbar mSnackBarDelete;
	protected Snackbar.Callback mDismissHandler;
	/**
	 * Created in onActivityCreated, so getPendingOperationHandler returns null before that
	 * callback has run.
	 */
	protected PendingOperationHandler pendingOperationHandler;

	protected VaultListFragment(FileManager.FileSystem fileSystem) {
		super();
		this.fileSystem = fileSystem;
		mPath = fileSystem.getRootPath();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pendingOperationHandler = new PendingOperationHandler(requireActivity(), this);
	}

	@Override
	public void onDestroyView() {
		if (mSnackBarDelete != null) {
			mSnackBarDelete.removeCallback(mDismissHandler);
		}
		// Undoes the addOnTabSelectedListener call made in setupView.
		getAppBar().getTabLayout().removeOnTabSelectedListener(this);
		super.onDestroyView();
	}

	protected boolean isRoot() {
		// Plain string equality, so a path counts as root only if it matches getRootPath exactly.
		return fileSystem.getRootPath().equals(mPath);
	}

	protected boolean isRecentFilesList() {
		// The recent-files list is a virtual path: the localized recent-files name rooted in this
		// file system.
		String recentPath = PathUtil.getRootedPath(fileSystem, getString(R.string.mv_recent_files));
		return mPath.equals(recentPath);
	}

	/**
	 * Reads mPath throughout, so subclasses must set the path before calling this.
	 */
	protected void setupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
		VaultAppBar appBar = getAppBar();
		TabLayout tabLayout = appBar.getTabLayout();
		tabLayout.addOnTabSelectedListener(this);
		NavigationBar navigationBar = appBar.getNavigationBar();
		navigationBar.setNavigator(this);
		navigationBar.setPath(mPath);
		navigationBar.setVisibility(isRoot() ? View.GONE : View.VISIBLE);

		mediaListView = view.findViewById(R.id.media_list);
		mediaListView.setListener(getMediaListListener());
		mediaListView.setViewOptions(getDefaultViewOptions());
		// At the vault root, selection is disabled and the visit is recorded; every other folder
		// gets selection with this fragment as the select listener.
		if (fileSystem.equals(FileManager.FileSystem.VAULT) && isRoot()) {
			InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_HOME));
			mediaListView.setSelectEnabled(false);
		} else {
			mediaListView.setSelectEnabled(true);
			mediaListView.setSelectListener(this);
		}

		if (isRoot() && !sharedState.isPickMode()) {
			mediaListView.setViewHeading(this);
		}

		// With no saved state this is false; force=true makes the list's select flag match even if
		// it already has that value.
		boolean wantsSelectMode = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SELECT_MODE, false);
		updateSelectMode(wantsSelectMode, true);
		mediaListView.reload(false);
		PickOp op = sharedState.getOperation();
		// Tabs show only at root and only when the operation is not COPY, MOVE, DECRYPT or
		// ENCRYPT, so NONE and JUSTPICK keep them.
		tabLayout.setVisibility(isRoot() && !op.equals(PickOp.COPY) && !op.equals(PickOp.MOVE) &&
				!op.equals(PickOp.DECRYPT) && !op.equals(PickOp.ENCRYPT) ? View.VISIBLE : View.GONE);
		// Empty arguments make both helpers fall back to text stored in the shared state, then to
		// the operation's resources.
		final String title = retrievePickerTitle(op, "");
		final String message = retrievePickerMessage(op, "");
		if (op != PickOp.NONE) {
			startPickMode(title, message);
		}
		// A picker that already finished, whether canceled or picked, leaves this screen straight
		// away.
		if (sharedState.getStatus() == PickerStatus.CANCELED || sharedState.getStatus() == PickerStatus.PICKED) {
			popBackStack();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only whether the ActionMode is active is saved here, not which items are selected.
		outState.putBoolean(KEY_SELECT_MODE, selectionMode != null);
	}

	@Override
	public void onSelectionChanged() {
		if (selectionMode != null) {
			int count = mediaListView.getSelectedCount();
			List<FileInfo> sourceList = mediaListView.getFileInfoList();
			// With no list loaded, allCount is 0.
			int allCount = sourceList != null ? mediaListView.getFileInfoList().size() : 0;

			View customView = selectionMode.getCustomView();
			if (customView != null) {
				CheckBox cbSelectAll = customView.findViewById(R.id.cb_select_all);
				cbSelectAll.setText(count > 0 ? "" + count : getString(R.string.mv_folder_select_items));
				cbSelectAll.setOnCheckedChangeListener(null); //avoid triggering select-all while syncing the state
				// Checked only when every item is selected and there is at least one; for example,
				// 3 of 3 is checked, while 0 of 0 stays unchecked.
				cbSelectAll.setChecked(count == allCount && count != 0);
				cbSelectAll.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckAllChanged(compoundButton, isChecked));
			}
			MenuItem item = selectionMode.getMenu().findItem(R.id.action_rename);
			if (item != null) {
				// Rename applies to exactly one selected item.
				item.setVisible(count == 1);
			}
		}
	}

	protected void initRecentList(View view) {
		recentListView = view.findViewById(R.id.recent_list);
		recentListView.setNavigator(this);
		recentListView.setFileSystem(fileSystem);
		recentListView.setListener(getMediaListListener());
		recentListView.setContainer(view.findViewById(R.id.recent_files));
		recentListView.reload(false);
	}

	@NonNull
	@Override
	public String getPath() {
		return mPath;
	}

	@Override
	public MediaListView getMediaListView() {
		return mediaListView;
	}

	@NonNull
	@Override
	public VaultSharedState getSharedState() {
		return sharedState;
	}

	@NonNull
	@Override
	public PendingOperationHandler getPendingOperationHandler() {
		return pendingOperationHandler;
	}

	@SuppressLint("ShowToast")
	@Override
	public void showSnack(boolean html, int resId, Object... args) {
		View view = getView();
		if (view == null) {
			return;
		}
		// With no view there is no snackbar; when html is true, the formatted string goes through
		// Html.fromHtml.
		Snackbar.make(view, html ? Html.fromHtml(getString(resId, args)) : getString(resId, args), Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showDeleteSnack(List<FileInfo> result, View.OnClickListener onUndoClick) {
		// Deletion is deferred to the dismiss. DISMISS_EVENT_ACTION means Undo was pressed and the
		// files stay. Timeout, swipe, a manual dismiss or being replaced all call delete(result).
		mDismissHandler = new Snackbar.Callback() {
			@Override
			public void onDismissed(Snackbar snackbar, int event) {
				super.onDismissed(snackbar, event);
				if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
					delete(result);
				}
			}
		};

		mSnackBarDelete = SnackbarUtils.show(getMediaListView(),
				getString(R.string.mv_delete_result, result.size()),
				Snackbar.LENGTH_LONG, R.string.undo, onUndoClick)
				.addCallback(mDismissHandler);

	}

	@Override
	public void onPendingOperationFinished(@NonNull PendingOperationHandler.OperationType op, @NonNull List<MetaFsFileArgs> source, @NonNull List<MetaFsFileArgs> dest) {
		// Results that arrive while the fragment is not resumed skip the default handling in
		// FileOperatorUI.
		if (isResumed()) {
			FileOperatorUI.super.onPendingOperationFinished(op, source, dest);
		}
	}

	@Override
	public void onPathPicked(String path) {
		PickOp op = sharedState.getOperation();
		// NONE and any other operation not listed here do nothing.
		switch (op) {
			case ENCRYPT:
				encrypt(sharedState.getFiles(), path);
				break;
			case COPY:
			case MOVE:
				// Copy and move share move(), and the flag is true for copy.
				move(sharedState.getFiles(), path, op.equals(PickOp.COPY));
				break;
			case DECRYPT:
				decrypt(sharedState.getFiles(), PendingOperationHandler.OperationType.DECRYPT, path);
				break;
			case JUSTPICK:
				sharedState.setPickedPath(path);
				break;
		}
	}

	/**
	 * A non-blank title is stored in the shared state and returned. A blank one uses the stored
	 * title, then op.titleRes. For example, COPY with "" and nothing stored returns
	 * getString(COPY.titleRes).
	 */
	protected String retrievePickerTitle(PickOp op, String title) {
		if (StringUtils.isNotBlank(title)) {
			sharedState.setPickTitle(title);
		} else {
			if (StringUtils.isNotBlank(sharedState.getPickTitle())) {
				title = sharedState.getPickTitle();
			} else {
				title = getString(op.titleRes);
			}
		}
		return title;
	}

	protected String retrievePickerMessage(PickOp op, String message) {
		if (StringUtils.isNotBlank(message)) {
			sharedState.setPickMessage(message);
		} else {
			if (StringUtils.isNotBlank(sharedState.getPickMessage())) {
				message = sharedState.getPickMessage();
			} else {
				// NONE formats a plain string with the count and path. Other operations use a
				// plural resource, where the count both picks the quantity form and fills the
				// first format argument.
				message = op == PickOp.NONE ? getString(op.messageRes, sharedState.getSelectedFielCount(), mPath) :
						getResources().getQuantityString(op.messageRes, sharedState.getSelectedFielCount(), sharedState.getSelectedFielCount(), mPath);
			}
		}
		return message;
	}

	@Override
	public void startPickMode(String title, String message) {
		// A null title closes the picker bar instead of opening it.
		if (title == null) {
			closePickMode();
			return;
		}
		// Selection mode is ended before the picker bar is shown.
		if (selectionMode != null) {
			selectionMode.finish();
		}
		boolean isRoot = isRoot();
		boolean isSource = mPath.equals(sharedState.getSourcePath());
		ActionBottomBar bar = requireView().findViewById(R.id.picker_bar);

		View createButton = bar.findViewById(R.id.action_create_folder);
		View pickButton = bar.findViewById(R.id.action_pick);
		// At root the create-folder and pick actions are hidden; they appear in any subfolder.
		if (createButton != null) {
			createButton.setVisibility(isRoot ? View.GONE : View.VISIBLE);
		}
		if (pickButton != null) {
			pickButton.setVisibility(isRoot ? View.GONE : View.VISIBLE);
		}

		bar.setTitle(message);
		bar.setActionItemListener(this::onPickActionClicked);
		bar.setCloseListener(this::onPickActionClosed);
		bar.show();
		setTitle(title);
		// Rebuilds the options menu so it reflects pick mode.
		requireActivity().invalidateOptionsMenu();
	}

	@Override
	public void closePickMode() {
		ActionBottomBar bar = requireView().findViewById(R.id.picker_bar);
		bar.close();
	}

	private void onPickActionClicked(int actionId) {
		if (actionId == R.id.action_pick) {
			// Picks the folder currently shown, then closes the bar.
			onPathPicked(mPath);
			closePickMode();
		} else if (actionId == R.id.action_create_folder) {
			createFolder();
		}
	}

	/**
	 * Restores the normal title and menu, and at root brings back the tabs and list heading. For
	 * JUSTPICK, a null picked path means the user closed the picker, so it is canceled before
	 * popping to the requested destination or to the previous entry. Other operations only clean
	 * up the picker state.
	 */
	private void onPickActionClosed(boolean userIntention) {
		setTitle(getString(getTitleResource()));
		requireActivity().invalidateOptionsMenu();
		if (isRoot()) {
			TabLayout tabLayout = getAppBar().getTabLayout();
			NavigationBar navigationBar = getAppBar().getNavigationBar();
			navigationBar.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			mediaListView.setViewHeading(this);
			mediaListView.relayout();
		}
		if (sharedState.getOperation() == PickOp.JUSTPICK) {
			if (sharedState.getPickedPath() == null) { //the picker fragment was closed by user
				sharedState.cancelPicker();
			}
			Integer popupdestination = sharedState.getPickerPopupTo();
			if (popupdestination == null) {
				popBackStack();
			} else {
				popBackStack(popupdestination, false);
			}
		} else {
			sharedState.cleanupPicker();
		}
	}

	@Override
	public void onSelectModeChanged(boolean on) {
		updateSelectMode(on, false);
	}

	private void onCheckAllChanged(CompoundButton compoundButton, boolean checked) {
		// Refreshes the count label and checkbox after every item changes.
		mediaListView.selectAll(checked);
		onSelectionChanged();
	}

	private void startSelectionMode() {
		// Created lazily and dropped in closeSelectionMode, so each selection session gets a fresh
		// callback.
		if (selectionModeCallback == null) {
			selectionModeCallback = new SelectionModeCallback();
		}
		selectionMode = ((AppCompatActivity) requireActivity())
				.startSupportActionMode(selectionModeCallback);
	}

	private void closeSelectionMode() {
		if (selectionMode != null) {
			selectionMode.finish();
			selectionMode = null;
			selectionModeCallback = null;
		}
	}

	@Override
	public void updateSelectMode(boolean select, boolean force) {
		boolean old = mediaListView.isSelectMode();
		boolean nochange = select == old;
		if (select && selectionMode == null) {
			startSelectionMode();
		} else if (!select) {
			closeSelectionMode();
		}

		if (!force && nochange) {
			return;
		}

		// If starting the ActionMode left selectionMode null, the list stays out of select mode.
		select = select && selectionMode != null;
		mediaListView.setSelectMode(select);
	}

	@Override
	public final void goTo(@NonNull String path) {
		// Leaves selection mode before navigating; the base navigateTo does nothing, so subclasses
		// supply the navigation.
		updateSelectMode(false, true);
		navigateTo(path);
	}

	protected void navigateTo(@NonNull String path) {
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
	}

	protected abstract MediaListView.MediaListListener getMediaListListener();

	protected abstract MediaListAdapter.ViewOptions getDefaultViewOptions();

	protected abstract int getSelectionMenuResource();

	/**
	 * Return true if the selection menu was adjusted for the current selection.
	 */
	protected boolean prepareSelectionMode(ActionMode mode, Menu menu) {
		// The default leaves the menu as inflated.
		return false;
	}

	protected final class SelectionModeCallback implements ActionMode.Callback {
		/**
		 * Called when action mode is first created. The menu supplied will be used to
		 * generate action buttons for the action mode.
		 *
		 * @param mode ActionMode being created
		 * @param menu Menu used to populate action buttons
		 * @return true if the action mode should be created, false if entering this
		 * mode should be aborted.
		 */
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// The menu and custom view are inflated through the dark app-bar overlay theme so they
			// match the action mode bar.
			ContextThemeWrapper themed = new ContextThemeWrapper(requireContext(), R.style.TentaTheme_Overlay_AppBar_Dark);
			SupportMenuInflater inflater = new SupportMenuInflater(themed);
			inflater.inflate(getSelectionMenuResource(), menu);
			VaultAppBar appBar = getAppBar();
			// appBar supplies the layout params only; the view is not attached to it.
			mode.setCustomView(getLayoutInflater().cloneInContext(themed)
					.inflate(R.layout.vault_folder_select_bar, appBar, false));
			CheckBox selectAll = mode.getCustomView().findViewById(R.id.cb_select_all);
			selectAll.setOnCheckedChangeListener((compoundButton, isChecked) ->
					onCheckAllChanged(compoundButton, isChecked));
			return true;
		}

		/**
		 * Called to refresh an action mode's action menu whenever it is invalidated.
		 *
		 * @param mode ActionMode being prepared
		 * @param menu Menu used to populate action buttons
		 * @return true if the menu or action mode was updated, false otherwise.
		 */
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return mode != null && menu != null && prepareSelectionMode(mode, menu);
		}

		/**
		 * Called when an action item is clicked.
		 *
		 * @param mode The current ActionMode
		 * @param menuItem The item that was clicked
		 * @return true if this callback handled the event, false if the standard MenuItem
		 * invocation should continue.
		 */
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
			// Action items go through the fragment's onOptionsItemSelected, so the same item ids
			// are handled in one place.
			return onOptionsItemSelected(menuItem);
		}

		/**
		 * Called when an action mode is about to be exited and destroyed.
		 *
		 * @param mode The current ActionMode being destroyed
		 */
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// dismiss() is not the snackbar's action event, so a pending delete is carried out
			// through mDismissHandler when selection mode ends.
			if (mSnackBarDelete != null && mSnackBarDelete.isShownOrQueued()) {
				mSnackBarDelete.dismiss();
			}
			// Turns off the list's select flag and clears selectionMode and its callback.
			updateSelectMode(false, false);
		}
	}

	/**
	 * Loads list data and thumbnails through the FileManager for this fragment's file system;
	 * subclasses add the open handlers.
	 */
	protected abstract class MediaOpener implements MediaListView.MediaListListener {

		@Override
		public void loadData(final FileManager.Callback<List<FileInfo>> callback) {
			FileManager fileManager = FileManager.getFor(requireContext(), fileSystem);

			if (isRecentFilesList()) {
				//throughout fs
				fileManager.listRecent(0, new FileManager.Callback<FileManager.RecentFiles>() {
					@Override
					public void onSuccess(FileManager.RecentFiles recentFiles) {
						//only the top files
						callback.onSuccess(recentFiles.getTopFiles());
					}

					@Override
					public void onFailure() {
						callback.onFailure();
					}
				});
			} else {
				// Ordinary folders are converted from rooted to physical paths before listing.
				fileManager.list(PathUtil.getPhysicalPath(mPath), callback);
			}
		}

		@Override
		public Runnable loadThumbnail(FileInfo fileInfo, FileManager.Callback<Bitmap> callback) {
			return FileManager.getFor(requireContext(), fileSystem)
					.loadThumbnail(fileInfo, callback);
		}
	}


}
