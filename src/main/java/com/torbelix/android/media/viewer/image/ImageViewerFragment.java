/*
 * Shows the images of one vault folder in a swipeable pager, starting at the file the viewer was
 * opened with, with toolbar actions to share, rename, inspect and delete. onCreateView lists the
 * folder through the file manager, keeps only image files sorted by name ascending, finds the
 * opened file's index and hands the list to ImageViewPagerAdapter. The fragment is the pages'
 * IFullScreen callback. toggleViewMode flips mFullScreen and the full-screen bits of
 * mLocalSystemUiVisibility, and onSystemUiVisibilityChange keeps the overlay in step when the
 * system shows or hides the bars. onResume and onPause switch between the viewer's bar flags and
 * the flags saved at creation, and onPause stores the current file and mode in the arguments. A
 * delete waits behind an undo snackbar, and mWaitForUndo blocks back navigation until it resolves.
 */
package com.torbelix.android.media.viewer.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torbelix.android.R;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.media.MediaListAdapter;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.ImageData;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.ShareUtil;
import com.torbelix.android.media.util.ViewUtil;
import com.torbelix.android.media.viewer.AViewerFragment;
import com.torbelix.android.util.SnackbarUtils;
import com.torbelix.fs.MetaFileSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A viewer fragment displaying an image by its given file & parent location
 */
public class ImageViewerFragment extends AViewerFragment
		implements VaultImageView.IFullScreen,
		View.OnClickListener, View.OnSystemUiVisibilityChangeListener {

	private View view;
	private CoordinatorLayout imageViewerUI;
	private boolean mFullScreen;

	private ViewPager mViewPager;

	/**
	 * The base flags lay content out behind the bars. onCreateView adds IMMERSIVE, and
	 * toggleViewMode adds or removes the full-screen bits.
	 */
	private int mLocalSystemUiVisibility =
			View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	/**
	 * The decor flags as they were before the viewer changed them; toggleDecor(false) restores
	 * them in onPause.
	 */
	private int mSystemUiVisibility;
	/**
	 * Both bits must be present for onSystemUiVisibilityChange to treat the window as full screen.
	 */
	private final int mFullScreenFlag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

	private List<FileInfo> mFileList;
	/**
	 * True from the delete tap until undo or the delete callback; while true, handleBackPressed
	 * consumes back presses.
	 */
	private boolean mWaitForUndo;

	@SuppressLint("PrivateResource")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(getViewerLayout(), container, false);

		imageViewerUI = view.findViewById(R.id.image_viewer_ui);
		imageViewerUI.setStatusBarBackgroundColor(Color.TRANSPARENT);

		/* Toolbar listeners */
		view.findViewById(R.id.iv_share).setOnClickListener(this);
		view.findViewById(R.id.iv_rename).setOnClickListener(this);
		view.findViewById(R.id.iv_info).setOnClickListener(this);
		view.findViewById(R.id.iv_delete).setOnClickListener(this);
		view.setOnSystemUiVisibilityChangeListener(this);

		/* Setup ActionBar */
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

		ActionBar mainToolbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		mainToolbar.setDisplayHomeAsUpEnabled(true);
		mainToolbar.setDisplayShowTitleEnabled(false);
		setHasOptionsMenu(true);

		/* Setup image pager */
		mFullScreen = false;
		mViewPager = view.findViewById(R.id.viewPager);
		mViewPager.setOnClickListener(this);
		final ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(
				getChildFragmentManager(), this);

		/* Populate and display local media images in ViewPager */
		final String currentMediaPath = getPath();
		final String vaultPath =
				PathUtil.getPhysicalPath(PathUtil.extractFileFolder(currentMediaPath));
		// mFileList stays null until onSuccess runs, which is why onPause checks it before reading
		// the current file.
		getFileManager().list(vaultPath, new FileManager.Callback<List<FileInfo>>() {
			@Override
			public void onSuccess(@Nullable List<FileInfo> result) {
				List<FileInfo> imageList = result;
				// Non-image entries are removed in place from the returned list.
				Iterator<FileInfo> iterator = imageList.iterator();
				while (iterator.hasNext()) {
					if (!iterator.next().getType().equals(FileInfo.Type.IMAGE_FILE)) {
						iterator.remove();
					}
				}
				Collections.sort(imageList, MediaListAdapter.getComparator(
						new MediaListAdapter.ViewOptions(
								MediaListAdapter.ViewAs.DEFAULT_LIST,
								MediaListAdapter.SortBy.NAME,
								MediaListAdapter.SortDirection.ASCENDING)));
				/* Get current file index */
				String mPathComparator = File.separator + PathUtil.getPhysicalPath(currentMediaPath);
				int currentFileIndex = 0;
				for (; currentFileIndex < imageList.size(); currentFileIndex++) {
					if (imageList.get(currentFileIndex).getPath().equals(mPathComparator)) {
						break;
					}
				}
				// When no entry matches, the loop ends with the index equal to the size, for
				// example 5 for five images, and back navigation is requested; the pager is still
				// set up afterwards.
				if (currentFileIndex == imageList.size())
					handleBackPressed();
				mFileList = imageList;
				imageViewPagerAdapter.setFileList(mFileList);
				mViewPager.setAdapter(imageViewPagerAdapter);
				// Keeps one neighbouring page on each side loaded, so at most three image
				// fragments hold bitmaps.
				mViewPager.setOffscreenPageLimit(1);
				mViewPager.setCurrentItem(currentFileIndex, false);
			}

			@Override
			public void onFailure() {
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			}
		});

		/* Keep the system bars hidden while the user interacts */
		mLocalSystemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;

		// Captured here, before onResume applies the viewer's flags through toggleDecor(true).
		mSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

		return view;
	}

	@Override
	public boolean handleBackPressed() {
		if (mWaitForUndo) {
			return true;
		} else {
			return super.handleBackPressed();
		}
	}

	/**
	 * Maps the pager's current position to its entry in mFileList.
	 */
	private FileInfo getCurrentFileInfo() {
		return mFileList.get(mViewPager.getCurrentItem());
	}

	protected void shareFile() {

		// The decrypted copy is written into the share directory under the current file's name,
		// and that path is handed to ShareUtil.
		final String[] fileNames = {
				ShareUtil.getShareDir(getContext()).getPath() + File.separator + getCurrentFileInfo().getName()
		};

		File shareFile = new File(fileNames[0]);

		try {
			FileOutputStream outputStream = new FileOutputStream(shareFile);

			final Uri fileUri = Uri.parse(PathUtil.trimPathRoot(getCurrentFileInfo().getPath()));

			final MetaFileSystem finalFileSystem =
					MetaFsHelpers.VAULT.open(getContext());

			ImageData imageData = ViewUtil.decryptImage(finalFileSystem, fileUri);
			outputStream.write(imageData.getImageData(), 0, imageData.getSize());
			outputStream.close();

			// decryptImage reports a failed decryption as size 0 instead of throwing.
			if (imageData.getSize() > 0) {
				ShareUtil.share(getContext(), fileNames);
			}
		} catch (Exception e) {
			// Sharing is skipped if the decrypted copy could not be written.
		}
	}

	protected void deleteFile() {

		final FileInfo fileInfo = getCurrentFileInfo();

		final FileManager fileManager = FileManager.getFor(getContext(), getPath());
		final List<FileInfo> toDelete = new ArrayList<>();
		toDelete.add(fileInfo);

		/* Hide the pager while waiting for undo */
		mViewPager.setVisibility(View.INVISIBLE);

		// Blocks back navigation until the undo or delete callback resets this flag.
		mWaitForUndo = true;

		View.OnClickListener snackbarUndo = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mWaitForUndo = false;
				mViewPager.setVisibility(View.VISIBLE);
			}
		};

		Snackbar.Callback snackBarCallBack = new Snackbar.Callback() {
			@Override
			public void onDismissed(Snackbar snackbar, int event) {
				super.onDismissed(snackbar, event);

				// Any dismissal other than tapping undo, such as a timeout or swipe, performs the
				// delete. After either outcome of the delete, the viewer is left through
				// onBackPressed.
				if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
					fileManager.delete(toDelete, new FileManager.Callback<List<FileInfo>>() {
						@Override
						public void onSuccess(@Nullable List<FileInfo> result) {

							mWaitForUndo = false;
							if (getActivity() != null) {
								getActivity().onBackPressed();
							}
						}

						@Override
						public void onFailure() {
							mWaitForUndo = false;
							if (getActivity() != null) {
								getActivity().onBackPressed();
							}
						}
					});
				}
			}
		};

		// The message is formatted with the count 1. The callback is attached after show, so the
		// dismissal decides whether the delete runs.
		Snackbar makeSnackbar = SnackbarUtils.show(imageViewerUI, getString(R.string.mv_delete_result, toDelete.size()),
				Snackbar.LENGTH_SHORT, R.string.undo, snackbarUndo);

		/* Set callback to Snackbar */
		makeSnackbar.setCallback(snackBarCallBack);
	}

	public static ImageViewerFragment newInstance(@NonNull FileInfo fileInfo, ParentPlace parentPlace) {
		ImageViewerFragment fragment = new ImageViewerFragment();
		// Every viewer starts outside full-screen mode; onPause later rewrites the arguments with
		// the actual mode.
		fragment.setArguments(createArguments(fileInfo, parentPlace, false));
		return fragment;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Search is removed because it has no use in this viewer.
		menu.removeItem(R.id.action_search);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies the viewer's bar flags. Setting mFullScreen to the opposite of the saved value
		// lets toggleViewMode flip it back and apply the matching flags and overlay: a saved true
		// becomes false, then toggles to true and hides the overlay.
		toggleDecor(true);
		/* Hack to keep fullscreen state */
		mFullScreen = !getFullScreen();
		toggleViewMode(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The shown file and the full-screen state are stored in the arguments, which getPath and
		// getFullScreen read back when the fragment returns. Until the listing has arrived they keep
		// the file the viewer was opened with.
		if (mFileList != null) {
			setArguments(createArguments(getCurrentFileInfo(), getParentPlace(), mFullScreen));
		}
		toggleDecor(false);
	}

	private void toggleDecor(boolean toFullScreen) {
		// With no activity attached there is no window to change.
		Window window = getActivity() == null ? null : getActivity().getWindow();
		if (window == null) {
			return;
		}
		if (toFullScreen) {
			window.getDecorView().setSystemUiVisibility(mLocalSystemUiVisibility);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else {
			window.getDecorView().setSystemUiVisibility(mSystemUiVisibility);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	@Override
	public void toggleViewMode(@Nullable Activity activity) {
		// Flipped before the null check, so the flag tracks every call even without an activity.
		mFullScreen = !mFullScreen;
		if (activity == null) {
			return;
		}
		View decorView = activity.getWindow().getDecorView();
		if (mFullScreen) {
			// The OR adds both full-screen bits; the AND-NOT below clears only those bits and
			// keeps the layout and immersive flags.
			mLocalSystemUiVisibility = mLocalSystemUiVisibility | mFullScreenFlag;
			decorView.setSystemUiVisibility(mLocalSystemUiVisibility);
			imageViewerUI.setVisibility(View.GONE);
		} else {
			mLocalSystemUiVisibility = mLocalSystemUiVisibility & ~mFullScreenFlag;
			decorView.setSystemUiVisibility(mLocalSystemUiVisibility);
			imageViewerUI.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// Rename and details are handled by base-class methods working on the file currently shown
		// in the pager.
		switch (view.getId()) {
			case R.id.iv_share:
				shareFile();
				break;
			case R.id.iv_rename:
				renameFile(getCurrentFileInfo());
				break;
			case R.id.iv_info:
				showDetails(getCurrentFileInfo());
				break;
			case R.id.iv_delete:
				deleteFile();
				break;
			default:
				break;
		}
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Both bits must be set; for example, a visibility value with FULLSCREEN but not
		// HIDE_NAVIGATION counts as not full screen and brings the overlay back.
		if ((visibility & mFullScreenFlag) == mFullScreenFlag) {
			mFullScreen = true;
			if (imageViewerUI.getVisibility() == View.VISIBLE) {
				imageViewerUI.setVisibility(View.GONE);
			}
		} else {
			mFullScreen = false;
			if (imageViewerUI.getVisibility() == View.GONE) {
				imageViewerUI.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int getViewerLayout() {
		return R.layout.fragment_media_viewer_image;
	}
}
