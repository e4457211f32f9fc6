package com.torbelix.android.fragments.vault;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.torbelix.android.R;
import com.torbelix.android.components.SectionedListAdapter;
import com.torbelix.android.components.widgets.settings.ActionWidget;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.metafs.util.MetaFsRecentCount;
import com.torbelix.android.repo.main.MetaFsBridge;
import com.torbelix.android.repo.main.models.MetaFsDownloadCounter;
import com.torbelix.android.vault.FileInfo;
import com.torbelix.android.vault.FileManager;
import com.torbelix.android.vault.FileManager.FileSystem;
import com.torbelix.android.vault.utils.PathUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Vault Home Fragment: Shows the Vault MediaList View with a customized Header.
 */
public class VaultHomeFragment extends VaultListFragment implements SectionedListAdapter.Heading {

    /**
     * Path / page argument value that redirects to the download manager.
     */
    public static final String VAULT_ACTION_DOWNLOADS = "action.downloads";

    /**
     * The one and only VaultHome {@link MediaListView.MediaListListener} implementation.
     */
    private final MediaListView.MediaListListener defaultMediaListListener = new VaultMediaListListener();

    public VaultHomeFragment() {
        super(FileSystem.VAULT);
    }

    /**
     * @return The Vault Home {@link MediaListView.MediaListListener}
     */
    @Override
    protected MediaListView.MediaListListener getMediaListListener() {
        return defaultMediaListListener;
    }


    /**
     * @return Default Vault ViewOptions: Grid By Type on Vault Home, List By Time on the recent files list and Detailed List By Name on any other directory under it.
     */
    @Override
    protected MediaListAdapter.ViewOptions getDefaultViewOptions() {
        if (isRoot()) {
            return new MediaListAdapter.ViewOptions(MediaListAdapter.ViewAs.VAULT_GRID, MediaListAdapter.SortBy.VAULT_ROOT_TYPE, MediaListAdapter.SortDirection.ASCENDING);
        } else {
            if(isRecentFilesList()) {
                return new MediaListAdapter.ViewOptions(MediaListAdapter.ViewAs.DEFAULT_LIST, MediaListAdapter.SortBy.TIME, MediaListAdapter.SortDirection.DESCENDING);
            }

            return new MediaListAdapter.ViewOptions(MediaListAdapter.ViewAs.DETAILED_LIST, MediaListAdapter.SortBy.NAME, MediaListAdapter.SortDirection.ASCENDING);
        }
    }


    /**
     * Resolves the path argument, handles the pick mode and redirects to the local storage or the download manager when asked for.
     *
     * @param view               Inflated Fragment View
     * @param savedInstanceState Saved state, passed on to the view setup
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Args Check.
        VaultHomeFragmentArgs args = VaultHomeFragmentArgs.fromBundle(requireArguments());
        // A missing path opens the Vault root.
        mPath = args.getPath() == null ? FileSystem.VAULT.getRootPath() : args.getPath();

        // Picker flow. On the first pass no status exists yet, so a JUSTPICK operation starts at
        // mPath. When this destination is shown again with a status, the picked path is published
        // only if it is PICKED. The picker is then cleaned up and this screen is popped in both
        // cases.
        if (args.getPickPath()) {
            final VaultBaseFragment.PickerStatus status = sharedState.getStatus();
            if (status == null) {
                sharedState.startOperation(mPath, VaultBaseFragment.PickOp.JUSTPICK, new ArrayList<>(), null);
            } else {
                if (status == VaultBaseFragment.PickerStatus.PICKED) {
                    setResult(sharedState.getPickedPath());
                }
                sharedState.cleanupPicker();
                popBackStack();
            }
        }

        // A path rooted in local storage (root compared case-insensitively) is not listed here.
        // mPath is reset to the Vault root before setupView, so the list underneath shows Vault
        // Home, and the original path is handed on to the local storage screen.
        if (FileSystem.LOCAL.getRootPath().equalsIgnoreCase(PathUtil.getPathRoot(mPath))) {
            final String localPath = mPath;
            mPath = FileSystem.VAULT.getRootPath();
            setupView(view, savedInstanceState);
            navigate(VaultHomeFragmentDirections.actionVaultToLocal().setPath(localPath));
        } else if (VAULT_ACTION_DOWNLOADS.equalsIgnoreCase(mPath)) {
            // The path argument is dropped so that coming back to this destination later, with the
            // same arguments, shows Vault Home instead of redirecting to the download manager
            // again.
            requireArguments().remove("path");
            mPath = FileSystem.VAULT.getRootPath();
            setupView(view, savedInstanceState);
            navigate(VaultHomeFragmentDirections.actionVaultToDownloads().setTargeted(true));
        } else {
            setupView(view, savedInstanceState);

            // Clear any download clicks that has accumulated.
            MetaFsRecentCount.clearDownloads();
        }
    }

    /**
     * Prepares this Fragment Options menu. Overrides default implementation so that it can inflate this Fragment's Menu XML.
     *
     * @param menu     Menu to inflate
     * @param inflater Current Fragment inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In pick mode, this returns before the clear, so the menu is left as it was and no
        // entries from this fragment are added.
        if (sharedState.isPickMode()) {
            return;
        }

        // Cleared first so the inflated menu replaces any entries already present instead of
        // adding to them.
        menu.clear();

        if (isRoot()) {
            inflater.inflate(R.menu.vault_home, menu);
        } else {
            if(isRecentFilesList()) {
                inflater.inflate(R.menu.vault_recent_files, menu);
            } else {
                inflater.inflate(R.menu.vault_folder, menu);
            }

            // Both the recent files menu and the folder menu must contain action_search, or this
            // lookup has nothing to cast.
            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The list is filtered on every keystroke; returning false leaves SearchView's
                    // own handling in place.
                    mediaListView.search(newText);
                    return false;
                }
            });
        }
    }


    /**
     * Leaves the Vault navigation graph.
     */
    public void exitVault() {
        // The picker state is cleared before the whole Vault graph is popped (inclusive), so it
        // does not outlive the Vault.
        sharedState.cleanupPicker();
        popBackStack(R.id.vaultNavigation, true);
    }


    /**
     * If pressed on Vault Home, exit the Vault.
     * Otherwise, go back to the upper directory.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callback is bound to the view's lifecycle, so it is removed with the view and does
        // not pile up when the view is recreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isRoot()) {
                    exitVault();
                } else {
                    popBackStack();
                }
            }
        });
    }


    /**
     * Home on the Vault Home exits the Vault, otherwise it goes back to the upper directory.
     *
     * @param item Menu {@link MenuItem} selected
     * @return True if handled here, otherwise the parent's result
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // If moving up fails for any reason, the activity's back handling is used instead, and
            // the item still counts as handled.
            try {
                if (isRoot()) {
                    exitVault();
                } else {
                    // Goes up one level by opening the folder that contains mPath.
                    navigate(VaultHomeFragmentDirections.actionVaultToSelf().setPath(PathUtil.extractFileFolder(mPath)));
                }
            } catch (Exception ex) {
                requireActivity().onBackPressed();
            }
            return true;

        } else if (itemId == R.id.action_clear_recent) {
            FileManager fileManager = FileManager.getFor(requireContext(), FileSystem.VAULT);
            fileManager.clearRecent(0);

            // The recent list may not exist, for example when no header was built.
            if (recentListView != null) {
                recentListView.reload(false);
            }

            return true;

        } else if (itemId == R.id.action_create_folder) {
            createFolder();
            return true;

        } else if (itemId == R.id.action_edit) {
            updateSelectMode(true, false);
            return true;

        } else if (itemId == R.id.action_viewas) {
            changeViewAs();
            return true;

        } else if (itemId == R.id.action_sortby) {
            changeSortBy();
            return true;

        } else if (itemId == R.id.action_delete) {
            delete();
            return true;

        } else if (itemId == R.id.action_move) {
            InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_MOVE));
            move(false);
            return true;

        } else if (itemId == R.id.action_copy) {
            InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_COPY));
            move(true);
            return true;
        } else if (itemId == R.id.action_decrypt_to) {
            decryptTo();
            // The local storage screen is opened after decryptTo is called.
            navigate(VaultHomeFragmentDirections.actionVaultToLocal());
            return true;

        } else if (itemId == R.id.action_decrypt_share) {
            decryptAndShare();
            return true;

        } else if (itemId == R.id.action_rename) {
            InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_RENAME));
            rename();
            return true;

        } else if (itemId == R.id.action_details) {
            showDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Navigate to the localFragment when the LocalStorage tab is selected
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only the tab at position 1 (local storage) navigates; other tabs are ignored here.
        if (tab.getPosition() == 1) {
            InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_LOCALSTORAGE));
            navigate(VaultHomeFragmentDirections.actionVaultToLocal());
        }
    }


    /**
     * Prepares MediaList Selection Mode Menu, which pops up on long click on an item.
     * {@inheritDoc}
     */
    @Override
    protected boolean prepareSelectionMode(ActionMode mode, Menu menu) {
        final MenuItem rename = menu.findItem(R.id.action_rename);
        boolean wasVisible = rename.isVisible();
        rename.setVisible(1 == mediaListView.getSelectedCount()); // Only for a single selection.
        // True only when the rename item's visibility actually changed. For example, going from
        // one selected item to two hides it and returns true, while going from two to three
        // returns false.
        return wasVisible != rename.isVisible();
    }


    /**
     * Checks arguments to process jump to subsection, on root page (VaultHome) only.
     *
     * @param page page argument to process
     */
    private void processPageArgument(final String page) {
        // The page argument is acted on only at the Vault root. It is removed once seen, whatever
        // its value, so it is processed at most once.
        if (null != page && isRoot()) {
            if (page.equals(VAULT_ACTION_DOWNLOADS)) {
                navigate(VaultHomeFragmentDirections.actionVaultToDownloads().setTargeted(true));
            }
            requireArguments().remove("page");
        }
    }


    /**
     * Navigate to download settings
     */
    private void goToDownloadSettings(final View view) {
        navigate(VaultHomeFragmentDirections.actionVaultToDownloadsettings());
    }


    /**
     * Navigate to download manager
     */
    private void goToDownloadManager(final View view) {
        navigate(VaultHomeFragmentDirections.actionVaultToDownloads());
    }


    /**
     * Updates summary and the download counter.
     * @param dl Update data / or null to reset to zero.
     */
    private void updateDownloadCounter(final @Nullable MetaFsDownloadCounter dl) {
        // A null counter is shown as zero in progress and zero completed.
        final MetaFsDownloadCounter safeDl = dl == null ? new MetaFsDownloadCounter(0, 0) : dl;

        // Each count both selects the plural form and fills in the number.
        final String fileInProgress = getResources().getQuantityString(R.plurals.dm_title_inprogress,
                safeDl.getProgressCount(), safeDl.getProgressCount());
        final String fileCompleted = getResources().getQuantityString(R.plurals.dm_title_completed,
                safeDl.getCompleteCount(), safeDl.getCompleteCount());

        // The widget is looked up in the fragment's view, so the header holding it must already be
        // attached there.
        ActionWidget counter = requireView().findViewById(R.id.download_manager);
        final String summary = getString(R.string.dm_progress_and_complete_summary, fileInProgress, fileCompleted);
        // The summary string carries HTML markup, which is rendered here rather than shown
        // literally.
        counter.setDescription(Html.fromHtml(summary));
    }


    @Override
    protected void navigateTo(final String path) {
        navigate(VaultHomeFragmentDirections.actionVaultToSelf().setPath(path));
    }


    /**
     * Create the header view for Vault Home
     *
     * @return Sectioned List Heading View
     */
    @Override
    public View onCreateHeaderView(LayoutInflater inflater, ViewGroup container) {
        View headerView = inflater.inflate(R.layout.vault_home_media_list_header, container, false);

        final VaultHomeFragment owner = this;
        ActionWidget settings = headerView.findViewById(R.id.download_settings);
        ActionWidget counter = headerView.findViewById(R.id.download_manager);

        settings.setOnClickListener(v -> owner.goToDownloadSettings(v));
        counter.setOnClickListener(v -> owner.goToDownloadManager(v));
        // The observer is tied to the view's lifecycle, so counter updates stop once the view is
        // destroyed.
        MetaFsBridge.loadDownloadCounter().observe(getViewLifecycleOwner(), dl -> owner.updateDownloadCounter(dl));
        initRecentList(headerView);
        return headerView;
    }


    /**
     * Navigates to the Vault recent files list.
     *
     * @param fs Not in use, the Vault recent files list is always opened
     */
    @Override
    public void goToRecentFiles(FileSystem fs) {
        // The argument is ignored. The recent files folder name comes from a string resource and
        // is rooted in the Vault.
        String recentFilesPath = PathUtil.getRootedPath(FileSystem.VAULT, getString(R.string.mv_recent_files));
        navigate(VaultHomeFragmentDirections.actionVaultToSelf().setPath(recentFilesPath));
    }


    /**
     * @return View type of the Vault Home list
     */
    @Override
    public int getViewType() {
        return -3;
    }


    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_vault_home;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_vault_home;
    }

    @Override
    protected int getSelectionMenuResource() {
        return R.menu.vault_folder_select;
    }

    @Override
    protected int getTitleResource() {
        return R.string.media_vault;
    }

    /**
     * Customized MediaListListener implementation for the Vault Home Screen.
     */
    private final class VaultMediaListListener extends MediaOpener {

        /**
         * Navigates to {@link VaultHomeFragment} with the selected folder Vault Path.
         * On Vault Home, the folder type is recorded as an interaction.
         * <p>
         * {@inheritDoc}
         *
         * @param folder Selected Vault Folder {@link FileInfo}
         */
        @Override
        public void openFolder(FileInfo folder) {
            sharedState.isPickMode();
            if (isRoot()) {
                // The folder type is recorded only for folders opened from Vault Home.
                InteractionManager.record(new InteractionManager.TEvent(getFolderEvent(folder.getType())));
            }
            // The folder name is joined to the current path with the platform separator.
            navigateTo(new File(mPath, folder.getName()).getPath());
        }


        private InteractionManager.IT getFolderEvent(FileInfo.Type type) {
            switch (type) {
                case IMAGE_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDER_IMAGES;
                case VIDEO_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDER_VIDEOS;
                case APK_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDER_APPS;
                case DOCUMENT_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDER_DOCS;
                case COMIC_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDE_COMICS;
                case EBOOK_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDER_EBOOKS;
                case AUDIO_FILE_FOLDER:
                    return InteractionManager.IT.VAULT_FOLDER_AUDIO;
                // Any type not listed above is recorded as another folder.
                default:
                    return InteractionManager.IT.VAULT_FOLDER_OTHERS;
            }
        }


        /**
         * Opens the matching viewer: images, video and audio, ebooks and PDFs.
         *
         * @param file Selected Vault File (not a folder) {@link FileInfo}
         */
        @Override
        public void openFile(FileInfo file) {
            switch (file.getType()) {
                case IMAGE_FILE:
                    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_IMAGEVIEWER));
                    navigate(VaultHomeFragmentDirections.actionVaultToImageviewer(PathUtil.getRootedPath(FileSystem.VAULT, file.getPath())));
                    break;

                case VIDEO_FILE:
                    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_VIDEOPLAYER));
                // VIDEO_FILE falls through to here after recording its event, so video and audio
                // share the same player; audio records no interaction.
                case AUDIO_FILE:
                    navigate(VaultHomeFragmentDirections.actionVaultToExoviewer(PathUtil.getRootedPath(FileSystem.VAULT, file.getPath())));
                    break;

                case EBOOK_FILE:
                    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_EBOOKREADER));
                    navigate(VaultHomeFragmentDirections.actionVaultToBookviewer(PathUtil.getRootedPath(FileSystem.VAULT, file.getPath())));
                    break;

                case PDF_FILE:
                    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_PDFREADER));
                    navigate(VaultHomeFragmentDirections.actionVaultToPdfviewer(PathUtil.getRootedPath(FileSystem.VAULT, file.getPath())));
                    break;
            }
        }
    }

}
