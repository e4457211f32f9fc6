/*
 * Hosts two tabbed pages in a ViewPager: page 0 lists the vault file system root and page 1 the
 * local one, and each page is a RootPageFragment with a header that holds recent files. The outer
 * fragment sends search queries to the current page and clears the other page's filter when the
 * tab changes. Whenever the local page becomes current, it asks the hosting MediaVaultActivity for
 * storage permission, and the activity answers through onStoragePermissionAccepted or
 * onStoragePermissionDenied. Child fragment tags are saved so the same page instances are found
 * again after recreation. The vault page also counts in-progress and completed downloads, seeding
 * the counts from stored downloads and updating them from local broadcasts while resumed.
 */
package com.torbelix.android.media;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.MediaVaultSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.ListFragmentPagerAdapter;
import com.torbelix.android.media.data.DownloadFileInfo;
import com.torbelix.android.media.data.DownloadFileManager;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.data.FileManager.FileSystem;
import com.torbelix.android.media.recent.RecentListView;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.PendingOperationHandler;
import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.services.metafs.MetaFsOperation;
import com.torbelix.android.services.metafs.util.MetaFsRecentCount;
import com.torbelix.android.util.SnackbarUtils;
import com.torbelix.android.widgets.SectionedListAdapter;

import java.util.List;

/**
 * Root with 2 tabs: vault and local
 */
public class MediaRootFolderFragment
    extends AMediaListFragment
    implements ViewPager.OnPageChangeListener {

    /**
     * The argument holds a page index rather than the FileSystem: 0 selects the vault tab and 1
     * the local tab, matching the order pages are added in onCreateView.
     */
    private static final String KEY_INITIAL_PAGE = "MRFF.InitialPage";
    private static final String KEY_VAULT_FRAGMENT_TAG = "vaultFragmentTag";
    private static final String KEY_LOCAL_FRAGMENT_TAG = "localFragmentTag";

    private ViewPager pager;
    private ListFragmentPagerAdapter pagerAdapter;
    private AMediaListFragment vaultFragment;
    private AMediaListFragment localFragment;

    /**
     * Indefinite snackbar shown after repeated denials; the reference is kept so that leaving the
     * local page can dismiss it.
     */
    private Snackbar storagePermissionSnack;

    /**
     * Last query passed to handleSearch; onPageSelected only checks whether it is non-empty to
     * decide if the page just left needs its filter reset.
     */
    private String lastSearched;


    /**
     * For example, FileSystem.VAULT stores 0, and any other value, LOCAL included, stores 1.
     */
    public static MediaRootFolderFragment newInstance(@NonNull FileSystem fileSystem) {
        Bundle args = new Bundle();
        args.putInt(KEY_INITIAL_PAGE, fileSystem == FileSystem.VAULT ? 0 : 1);

        MediaRootFolderFragment fragment = new MediaRootFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_root_folder, container, false);
        
        // Toolbar setup.
        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Recover tab fragments.
        FragmentManager fm = getChildFragmentManager();
        // On first creation new page instances are built; after recreation the child
        // FragmentManager already holds restored ones, so they are looked up by tag instead.
        if (savedInstanceState == null) {
            vaultFragment = new VaultFragment();
            localFragment = new LocalFragment();
        }
        else {
            // The tags come from onSaveInstanceState, and the casts rely on those tags naming the
            // same AMediaListFragment pages.
            vaultFragment = (AMediaListFragment) fm.findFragmentByTag(savedInstanceState.getString(KEY_VAULT_FRAGMENT_TAG));
            localFragment = (AMediaListFragment) fm.findFragmentByTag(savedInstanceState.getString(KEY_LOCAL_FRAGMENT_TAG));
        }

        // Fragments adapter.
        pagerAdapter = new ListFragmentPagerAdapter(fm);
        // The order of addition fixes the page indices (vault 0, local 1), which KEY_INITIAL_PAGE,
        // onPageSelected and onStoragePermissionAccepted all depend on.
        pagerAdapter.addFragment(vaultFragment, getString(R.string.mv_title_root_vault));
        pagerAdapter.addFragment(localFragment, getString(R.string.mv_title_root_local));

        // Configure the pager.
        pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both pages stay alive off screen and keep their
        // lists and search state.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.addOnPageChangeListener(this);

        // The initial page is applied only on first creation; after recreation the pager restores
        // its own current page.
        if (savedInstanceState == null) {
            pager.setCurrentItem(getArguments().getInt(KEY_INITIAL_PAGE));
        }

        // Tab icons.
        final TabLayout tabs = (TabLayout) v.findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        // Only the vault tab gets the custom layout with an icon; the local tab keeps the plain
        // title set by setupWithViewPager.
        tabs.getTabAt(0).setCustomView(R.layout.horizontal_tab);

        ImageView icon = (ImageView) tabs.getTabAt(0).getCustomView().findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_tenta_mini_icon_white_24px);

        return v;
    }

    /* === Save instance state section === */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tags the child FragmentManager gave the two pages are stored so onCreateView can
        // find the same instances again.
        super.onSaveInstanceState(outState);
        
        // Save child fragment tags.
        outState.putString(KEY_VAULT_FRAGMENT_TAG, vaultFragment.getTag());
        outState.putString(KEY_LOCAL_FRAGMENT_TAG, localFragment.getTag());
    }

    /* === Search section === */

    @Override
    public void handleSearch(@NonNull String query) {
        // The query is remembered before forwarding, and only the current page receives it.
        lastSearched = query;
        ((AMediaListFragment) pagerAdapter.getItem(pager.getCurrentItem())).handleSearch(query);
    }

    @Override
    public void onPageSelected(int position) {
        // With exactly two pages, 1 - position is the page just left (selecting 1 clears page 0,
        // selecting 0 clears page 1). lastSearched is never reset, so every later switch sends an
        // empty query to the other page.
        if (lastSearched != null && !lastSearched.isEmpty()) {
            // Reset search of all child fragments, not just the active one.
            ((RootPageFragment) pagerAdapter.getItem(1 - position)).handleSearch("");
        }

        // Selecting the local page triggers the permission check in the host activity, which then
        // calls back into onStoragePermissionAccepted or onStoragePermissionDenied.
        if (position == 1) {
            // Check for external storage permission.
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MediaVaultActivity) {
                ((MediaVaultActivity) activity).ensureStoragePermission();
            }
        }
        else {
            // Remove stuff for storage permission.
            if (storagePermissionSnack != null && storagePermissionSnack.isShownOrQueued()) {
                // Clearing the reference makes the check fail until a new snackbar is shown.
                storagePermissionSnack.dismiss();
                storagePermissionSnack = null;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Reloads the local list only while the local page is still current and its list view exists,
     * since the page's mediaList is null before its onCreateView runs.
     */
    public void onStoragePermissionAccepted() {
        if (pager.getCurrentItem() == 1 && localFragment != null && localFragment.getMediaList() != null) {
            localFragment.getMediaList().reload(false);
        }
    }

    /**
     * When tooManyDenies is true, the pager stays on the local page and shows an indefinite
     * snackbar with a settings action. Otherwise it switches to the vault page, and
     * onPageSelected(0) then dismisses any earlier snackbar.
     */
    public void onStoragePermissionDenied(boolean tooManyDenies) {
        if (tooManyDenies) {
            // Show snack for opening settings screen.
            final Activity activity = getActivity();
            // The snackbar needs this fragment's view and a live activity, so nothing is shown if
            // either is missing.
            if (activity == null || activity.isFinishing() || getView() == null) {
                return;
            }

            final String message = getString(R.string.onramp_tour_headline_stuck_more);
            storagePermissionSnack = SnackbarUtils.show(getView(), message, Snackbar.LENGTH_INDEFINITE, 4,
                    R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // A "package" URI carrying this app's package name makes the system
                            // details settings screen open for this app.
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        }
                    });
        }
        else {
            // Fallback to vault page.
            pager.setCurrentItem(0);
        }
    }

    /**
     * The container has no list or path of its own; both belong to the child pages, so this method
     * and getPath return null.
     */
    @Override
    protected MediaListView getMediaList() {
        return null;
    }

    @Override
    protected String getPath() {
        return null;
    }


    /* === Helper classes === */

    /**
     * Base fragment, encapsulates similar behaviour.
     * Inc. search.
     */
    public static abstract class RootPageFragment
            extends AMediaListFragment
            implements SectionedListAdapter.Heading, SwipeRefreshLayout.OnRefreshListener {
        /**
         * Set in onCreateView and null before it, which callers such as
         * onStoragePermissionAccepted check.
         */
        protected MediaListView mediaList;

        /**
         * Both recent-file fields are set only by initRecentList, which subclasses call from
         * onCreateHeaderView.
         */
        protected View recentFiles;
        protected RecentListView recentList;

        /**
         * Fixed by each subclass (VaultFragment passes VAULT, LocalFragment passes LOCAL); it
         * chooses the root path and the picker menu.
         */
        private final FileSystem fileSystem;

        public RootPageFragment(FileSystem fileSystem) {
            this.fileSystem = fileSystem;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Needed in order to display the menu.
            setHasOptionsMenu(true);

            final View v = inflater.inflate(R.layout.fragment_media_root_list, container, false);

            mediaList = (MediaListView) v.findViewById(R.id.media_list);
            // In PICK_PATH mode no heading is registered, so the list gets no header from this
            // fragment.
            if (getPickMode() != MediaVaultActivity.PickMode.PICK_PATH)
                mediaList.setViewHeading(this);
            mediaList.setListener(defaultMediaListListener);
            // Pull-to-refresh on the list calls onRefresh, which reloads only the recent list.
            mediaList.setRefreshListener(this);
         
            return v;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            createPickerMenu(menu, inflater, fileSystem);
        }

        @Override
        protected String getPath() {
            // An empty relative path gives the root of this page's file system.
            return PathUtil.getRootedPath(fileSystem, "");
        }

        @Override
        public MediaListView getMediaList() {
            return mediaList;
        }

        /* === Search section === */

        @Override
        public void handleSearch(@NonNull String searchPlainText) {
            // The list does the filtering; the parent passes an empty string to clear it.
            mediaList.search(searchPlainText);
        }

        /* === Recent list helpers === */

        protected void initRecentList(@NonNull View v) {
            recentFiles = v.findViewById(R.id.recent_files);

            recentList = (RecentListView) v.findViewById(R.id.recent_list);
            // The page's navigator and list listener are shared so that taps on recent items
            // behave like taps in the main list.
            recentList.setNavigator(getNavigator());
            recentList.setFileSystem(getFileSystem());
            recentList.setListener(defaultMediaListListener);
            recentList.setContainer(recentFiles);
        }

        @Override
        protected void clearRecentFiles() {
            super.clearRecentFiles();

            // Besides the base behaviour, the header section holding the recent list is hidden;
            // initRecentList must have run first, as recentFiles is set only there.
            recentFiles.setVisibility(View.GONE);
        }

        @Override
        public void onPendingOperationFinished(@NonNull PendingOperationHandler.OperationType type,
                                              @NonNull List<MetaFsFileArgs> originals,
                                              @Nullable List<MetaFsFileArgs> results) {
            // A VIEW operation with null or empty results means the opened recent entry could not
            // be resolved, so the recent list is given the path of the first original instead of
            // the default handling.
            if (type == PendingOperationHandler.OperationType.VIEW && (results == null || results.isEmpty())) {
                // Invalid recent file.
                recentList.handleInvalidFile(originals.get(0).getPath());
            }
            else {
                super.onPendingOperationFinished(type, originals, results);
            }
        }

        /* === General data/selection State === */

        @Override
        public void onRefresh() {
            // recentList is null until the header view has been built, so a refresh before that
            // does nothing.
            if (recentList != null) {
                recentList.reload(true);
            }
        }

        @Override
        public int getViewType() {
            return -3;
        }
    }

    public static class VaultFragment
        extends RootPageFragment
        implements View.OnClickListener {

        private DownloadFileManager.DownloadBroadcastReceiver broadcastReceiver;

        private TextView inProgressView;
        private TextView completedView;

        /**
         * The counts shown in the download manager header: loadCounters recomputes them from
         * stored downloads, and the broadcast receiver adjusts them one update at a time.
         */
        private int inProgress;
        private int completed;

        public VaultFragment() {
            super(FileSystem.VAULT);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);

            // Adjust view options.
            mediaList.setViewOptions(new MediaListAdapter.ViewOptions(MediaListAdapter.ViewAs.VAULT_GRID,
                    MediaListAdapter.SortBy.VAULT_ROOT_TYPE, MediaListAdapter.SortDirection.ASCENDING));

            return v;
        }

        @NonNull
        @Override
        public View onCreateHeaderView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            final View v = inflater.inflate(R.layout.fragment_media_root_vault, parent, false);

            // Recent files.
            initRecentList(v);

            // Download manager.
            View downloadManagerView = v.findViewById(R.id.download_manager);
            // The download manager row and the settings button share this fragment as click
            // listener, and onClick tells them apart by view id.
            downloadManagerView.setOnClickListener(this);

            // Pending & completed downloads.
            inProgressView = (TextView) downloadManagerView.findViewById(R.id.tv_dm_inprogress);
            completedView = (TextView) downloadManagerView.findViewById(R.id.tv_dm_completed);

            // updateCounters first shows the current values, which are possibly zero, at once;
            // loadCounters then recounts asynchronously and updates the texts again on success.
            updateCounters();
            loadCounters();

            // Download settings.
            View downloadSettingsView = v.findViewById(R.id.download_settings);
            View downloadSettingsButton = downloadSettingsView.findViewById(R.id.download_settings);

            downloadSettingsButton.setOnClickListener(this);

            return v;
        }

        @Override public void onClick(View v) {
            final int id = v.getId();

            if (id == R.id.download_settings) {
                // Open download settings page.
                final Intent intent = new Intent(getActivity(), MediaVaultSettingsActivity.class);
                intent.putExtra("media.vault.settings.go.to.fragment", 0);
                startActivity(intent);
            }

            // Open download manager.
            if (id == R.id.download_manager) {
                // getActivity returns null once the fragment is detached; the cast assumes the
                // host is MediaVaultActivity.
                final MediaVaultActivity activity = (MediaVaultActivity) getActivity();
                if (activity != null) {
                    activity.goToDownloadManager();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // Clear counter.
            MetaFsRecentCount.clearCount(getContext());

            // A new receiver is created on each resume and unregistered in onPause, so only one is
            // registered while the page is resumed.
            broadcastReceiver = new DownloadFileManager.DownloadBroadcastReceiver() {
                @Override
                public void onDownloadUpdated(@NonNull DownloadFileInfo downloadFileInfo) {
                    // Updates that arrive after the fragment has left its activity are ignored.
                    if (isAdded() && !isDetached() && getActivity() != null) {
                        // An AWAITING update adds a pending download, and a finished one moves one
                        // from in progress to completed; for example, 2 and 0 become 1 and 1. Any
                        // other status leaves both counts unchanged.
                        if (downloadFileInfo.getStatus() == MetaFsOperation.Status.AWAITING) {
                            inProgress++;
                        }
                        else if (downloadFileInfo.getStatus().isFinished()) {
                            inProgress--;
                            completed++;
                        }

                        updateCounters();
                    }
                }
            };

            // LocalBroadcastManager delivers only broadcasts sent within this app's process that
            // carry this action.
            final IntentFilter filter = new IntentFilter("com.torbelix.android.services.metafs.MetaFsService.OPERATION_UPDATED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, filter);
        }

        @Override
        public void onPause() {
            super.onPause();

            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        }

        private void updateCounters() {
            // getResources needs an attached activity, so nothing is updated while the activity is
            // missing or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (inProgressView != null) {
                // The quantity string picks its plural form from the count, so 1 and 3 can produce
                // different wording.
                inProgressView.setText(getResources().getQuantityString(R.plurals.dm_title_inprogress, inProgress, inProgress));
            }

            if (completedView != null) {
                completedView.setText(getResources().getQuantityString(R.plurals.dm_title_completed, completed, completed));
            }
        }

        private void loadCounters() {
            // The callback can run after the view is gone, and updateCounters guards against that;
            // onFailure keeps the previous counts.
            new DownloadFileManager(getContext()).getFiles(new FileManager.Callback<List<DownloadFileInfo>>() {
                @Override
                public void onSuccess(@Nullable List<DownloadFileInfo> result) {
                    // The counters are recounted from the stored downloads. Finished
                    // ones count as completed and all others as in progress.
                    inProgress = 0;
                    completed = 0;
                    for (DownloadFileInfo downloadFileInfo : result) {
                        if (downloadFileInfo.getStatus().isFinished()) {
                            completed++;
                        }
                        else {
                            inProgress++;
                        }
                    }

                    updateCounters();
                }

                @Override
                public void onFailure() {}
            });
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);

            // The vault-specific menu is added only outside PICK_PATH, while the base class still
            // adds the picker menu.
            if (getPickMode() != MediaVaultActivity.PickMode.PICK_PATH) {
                inflater.inflate(R.menu.menu_media_root_vault, menu);
            }
        }
    }


    public static class LocalFragment extends RootPageFragment {

        public LocalFragment() {
            super(FileSystem.LOCAL);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);

            // Adjust view options.
            mediaList.setViewOptions(new MediaListAdapter.ViewOptions(
                    MediaListAdapter.ViewAs.LIST, MediaListAdapter.SortBy.NAME, MediaListAdapter.SortDirection.ASCENDING));

            return v;
        }

        @NonNull
        @Override
        public View onCreateHeaderView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            final View v = inflater.inflate(R.layout.fragment_media_root_local, parent, false);

            initRecentList(v);

            return v;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);

            if (getPickMode() != MediaVaultActivity.PickMode.PICK_PATH) {
                inflater.inflate(R.menu.menu_media_root_local, menu);
            }
        }

        @Override public void onResume() {
            super.onResume();
            
            // Reloads only when the list holds a loaded but empty result; a list that is null or
            // non-empty is left as it is.
            if (mediaList != null && mediaList.getFileInfoList() != null && mediaList.getFileInfoList().isEmpty()) {
                mediaList.reload(false);
            }
        }
    }
}
