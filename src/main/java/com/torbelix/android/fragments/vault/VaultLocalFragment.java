/*
 * Shows the device's local storage on top of the shared list base. Until the activity reports file
 * permission granted, the list uses a listener that loads nothing and ignores opens. On grant it
 * swaps in a listener that opens existing files in a viewer and moves into folders, then reloads.
 * Folder moves navigate to this same destination with a path argument, while back, home and the
 * first tab at root lead to the vault destination. The options menu differs for root, recent files
 * and other folders, and each search box filters the list as text is typed.
 */
package com.torbelix.android.fragments.vault;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.torbelix.android.R;
import com.torbelix.android.activities.ATentaActivity;
import com.torbelix.android.fragments.vault.viewers.utils.ViewUtil;
import com.torbelix.android.vault.FileInfo;
import com.torbelix.android.vault.FileManager;
import com.torbelix.android.vault.utils.PathUtil;

import java.io.File;
import java.util.List;

/**
 * Fragment to show local device file system.
 */
public class VaultLocalFragment extends VaultListFragment {

	/**
	 * Starts as the no-permission listener and is replaced in onStoragePermissionChanged.
	 */
	private MediaListView.MediaListListener defaultMediaListListener = new NoPermissionMediaListener();

	public VaultLocalFragment() {
		super(FileManager.FileSystem.LOCAL);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fr_vault_local;
	}

	@Override
	protected int getTitleResource() {
		return R.string.media_vault;
	}

	@Override
	public int getCurrentDestinationId() {
		return R.id.nav_vault_local;
	}

	@Override
	protected int getSelectionMenuResource() {
		return R.menu.vault_local_select;
	}

	@Override
	protected MediaListView.MediaListListener getMediaListListener() {
		return defaultMediaListListener;
	}

	@Override
	protected MediaListAdapter.ViewOptions getDefaultViewOptions() {
		return new MediaListAdapter.ViewOptions(MediaListAdapter.ViewAs.DEFAULT_LIST,
				MediaListAdapter.SortBy.NAME, MediaListAdapter.SortDirection.ASCENDING);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

		((ATentaActivity) requireActivity()).ensureFilePermission().observe(getViewLifecycleOwner(), this::onStoragePermissionChanged);
		super.onViewCreated(view, savedInstanceState);
		VaultLocalFragmentArgs args = VaultLocalFragmentArgs.fromBundle(requireArguments());
		// Falls back to the root when no path argument is given; this has to happen before
		// setupView, which reads mPath.
		mPath = args.getPath() != null ? args.getPath() : fileSystem.getRootPath();
		setupView(view, savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		// In pick mode the existing menu is left untouched.
		if (sharedState.isPickMode()) {
			return;
		}
		menu.clear();
		if (isRoot()) {
			inflater.inflate(R.menu.vault_local_root, menu);
		} else {
			if (isRecentFilesList()) {
				inflater.inflate(R.menu.vault_recent_files, menu);
			} else {
				inflater.inflate(R.menu.vault_local_folder, menu);
			}
		}
		// Each of the three menus is expected to contain an action_search item.
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// Filters on every keystroke; returning false keeps the search view's default
				// handling.
				mediaListView.search(query);
				return false;
			}
		});
	}


	@Override
	public void goToRecentFiles(FileManager.FileSystem fileSystem) {
		// Ignores the fileSystem argument and always uses the LOCAL recent-files path.
		navigateTo(PathUtil.getRootedPath(FileManager.FileSystem.LOCAL, getString(R.string.mv_recent_files)));
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
		int id = menuItem.getItemId();
		// Home goes to the vault at root and to the parent folder elsewhere; if navigation throws,
		// it falls back to the activity's back handling.
		if (id == android.R.id.home) {
			try {
				if (isRoot()) {
					navigate(VaultLocalFragmentDirections.actionLocalToVault());
				} else {
					navigate(VaultLocalFragmentDirections.actionLocalToSelf().setPath(PathUtil.extractFileFolder(mPath)));
				}
			} catch (Exception e) {
				requireActivity().onBackPressed();
			}
			return true;
		} else if (id == R.id.action_clear_recent) {
			FileManager.getFor(requireContext(), FileManager.FileSystem.LOCAL).clearRecent(0);
			if (recentListView != null) {
				recentListView.reload(false);
			}
			return true;
		} else if (id == R.id.action_edit) {
			updateSelectMode(true, false);
			return true;
		} else if (id == R.id.action_viewas) {
			changeViewAs();
			return true;
		} else if (id == R.id.action_sortby) {
			changeSortBy();
			return true;
		} else if (id == R.id.action_encrypt) {
			// Selection mode is finished after encrypting in place, while encryptTo(true) is
			// followed by navigating to the vault destination.
			encryptTo(false);
			if (selectionMode != null) {
				selectionMode.finish();
			}
			return true;
		} else if (id == R.id.action_encrypt_to) {
			encryptTo(true);
			navigate(VaultLocalFragmentDirections.actionLocalToVault());
			return true;
		} else if (id == R.id.action_delete) {
			delete();
			return true;
		} else if (id == R.id.action_details) {
			showDetails();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//handle back key press
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
			/**
			 * Callback for handling the {@link OnBackPressedDispatcher#onBackPressed()} event.
			 */
			@Override
			public void handleOnBackPressed() {
				// Back at root leads to the vault rather than leaving the screen; elsewhere it
				// pops to the previous folder.
				if (isRoot()) {
					navigate(VaultLocalFragmentDirections.actionLocalToVault());
				} else {
					popBackStack();
				}
			}
		});

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Only the first tab (position 0) leads anywhere; other positions do nothing.
		if (tab.getPosition() == 0) {
			navigate(VaultLocalFragmentDirections.actionLocalToVault());
		}

	}

	@Override
	public int getViewType() {
		return -3;
	}

	private void onStoragePermissionChanged(Boolean permitted) {
		// Comparing to Boolean.TRUE also covers a null value. False or null keeps the
		// no-permission listener, and if the list view does not exist yet, setupView picks up the
		// new listener through getMediaListListener.
		if (permitted == Boolean.TRUE) {
			defaultMediaListListener = new LocalMediaListListener();
			if (mediaListView != null) {
				mediaListView.setListener(defaultMediaListListener);
				mediaListView.reload(false);
			}
		}
	}

	@Override
	protected void navigateTo(@NonNull String path) {
		navigate(VaultLocalFragmentDirections.actionLocalToSelf().setPath(path));
	}

	@NonNull
	@Override
	public View onCreateHeaderView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// The header hosts the recent-files strip, which initRecentList wires to this fragment.
		View header = inflater.inflate(R.layout.vault_local_media_list_header, parent, false);
		initRecentList(header);
		return header;
	}

	private final class NoPermissionMediaListener extends MediaOpener {
		private NoPermissionMediaListener() {
			super();
		}

		@Override
		public void loadData(FileManager.Callback<List<FileInfo>> callback) {
			//no-op
		}

		@Override
		public Runnable loadThumbnail(FileInfo fileInfo, FileManager.Callback<Bitmap> callback) {
			return () -> {
			};
		}

		@Override
		public void openFile(@NonNull FileInfo fileInfo) {
			//no-op
		}

		@Override
		public void openFolder(@NonNull FileInfo fileInfo) {
			//no-op
		}
	}

	private final class LocalMediaListListener extends MediaOpener {
		private LocalMediaListListener() {
			super();
		}

		/**
		 * Lets the listener know a specific file should be opened. The listener should know
		 * what to do with it.
		 *
		 * @param fileInfo the selected file to be opened.
		 */
		@Override
		public void openFile(@NonNull FileInfo fileInfo) {
			File file = new File(fileInfo.getPath());
			// Files missing on disk are silently ignored.
			if (file.exists()) {
				ViewUtil.view(requireActivity(), fileInfo.getPath());
			}
		}

		/**
		 * Open a subfolder.
		 *
		 * @param fileInfo the folder to open.
		 */
		@Override
		public void openFolder(@NonNull FileInfo fileInfo) {
			// The child path is the current path joined with the folder name, opened as a new
			// instance of this destination.
			navigateTo((new File(mPath, fileInfo.getName())).getPath());
		}
	}
}
