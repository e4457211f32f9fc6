package com.torbelix.android.media.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.media.AMediaListFragment;
import com.torbelix.android.media.IMediaNavigator;
import com.torbelix.android.media.MediaListView;
import com.torbelix.android.media.data.DownloadFileInfo;
import com.torbelix.android.media.data.DownloadFileManager;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.NavigationBar;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.PendingOperationHandler;
import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.services.metafs.MetaFsOperation;
import com.torbelix.android.services.metafs.util.MetaFsRecentCount;

import java.io.File;
import java.util.List;

/**
 * Presents the downloads happening on the application. The Download Manager allows the user to
 * do any of the described options:
 *
 * <ul>
 *     <li>Open a finished download.</li>
 *
 *     <li>Resume, pause, cancel or retry a download operation.</li>
 *
 *     <li>Search for a specific download operation.</li>
 *
 *     <li>Clear the download history.</li>
 * </ul>
 *
 * @see AMediaListFragment
 * @see DownloadListAdapter
 */
public class DownloadManagerFragment extends AMediaListFragment
        implements DownloadListAdapter.DownloadItemClickListener,
                   DownloadListAdapter.DownloadItemThumbnailLoader
{
    /*
     * This field is responsible for representing the rooted path of the download manager
     * that gets shown on the {@link NavigationBar}.
     */
    private String path;
    /*
     * This field represents the adapter of the {@link DownloadManagerFragment#recyclerView} that
     * displays the downloads.
     */
    private DownloadListAdapter downloadListAdapter;
    /*
     * The list view that shows the downloads.
     */
    private RecyclerView recyclerView;
    /*
     * This field represents a {@link TextView} that is shown when there aren't any downloads
     * on the download manager.
     */
    private TextView emptyIndicator;
    /*
     * This field represents the manager that lists the downloads and resumes, pauses, cancels
     * and retries them.
     */
    private DownloadFileManager downloadFileManager;
    /*
     * Receives the updates of the download operations while the fragment is resumed.
     */
    private BroadcastReceiver broadcastReceiver;

    public DownloadManagerFragment()
    {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View layoutView = inflater.inflate(R.layout.fragment_media_download_manager, container, false);

        // Used both as the navigation bar's path and as the value returned by getPath.
        this.path = PathUtil.getRootedPath(FileManager.FileSystem.VAULT, getString(R.string.dm_title));
        Toolbar toolbar = layoutView.findViewById(R.id.toolbar);

        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        NavigationBar navigationBar = layoutView.findViewById(R.id.navigation_bar);
        navigationBar.setNavigator((IMediaNavigator) getActivity());
        navigationBar.setPath(path);

        downloadListAdapter = new DownloadListAdapter(getContext(), this, this);
        recyclerView = layoutView.findViewById(R.id.download_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(downloadListAdapter);
        DividerItemDecoration rowDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rowDivider.setDrawable(getResources().getDrawable(R.drawable.media_list_divider));
        recyclerView.addItemDecoration(rowDivider);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        emptyIndicator = layoutView.findViewById(R.id.empty_list_indicator);

        // Must exist before updateDownloadList, which uses it.
        downloadFileManager = new DownloadFileManager(getContext());
        updateDownloadList();

        return layoutView;
    }

    /*
     * Clears the recent downloads counter and registers a receiver that updates the list
     * whenever a download operation changes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Opening the download manager resets the recent-downloads counter.
        MetaFsRecentCount.clearDownloads(getContext());

        // A new receiver is created on each resume and unregistered in onPause, so live updates
        // reach the list only while the fragment is resumed.
        broadcastReceiver = new DownloadFileManager.DownloadBroadcastReceiver(){
            @Override
            public void onDownloadUpdated(@NonNull DownloadFileInfo fileInfo)
            {
                if(downloadListAdapter == null)
                    return;
                int position = downloadListAdapter.getIndexOf(fileInfo);
                // An operation not yet in the list is new. It goes to the top, but only if it
                // matches the current search, so a filtered list stays filtered.
                if(position < 0)
                {
                    if(downloadListAdapter.matchesSearchQuery(fileInfo))
                    {
                        downloadListAdapter.insertDownloadFIleInfo(0, fileInfo);
                        downloadListAdapter.notifyItemInserted(0);
                    }
                }
                else
                {
                    // An operation already in the list is replaced in place and keeps its row
                    // position.
                    downloadListAdapter.setDownloadFileInfo(position, fileInfo);
                    downloadListAdapter.notifyItemChanged(position);
                }
            }
        };
        // Only local broadcasts with this action reach the receiver.
        IntentFilter filter = new IntentFilter("com.torbelix.android.services.metafs.MetaFsService.OPERATION_UPDATED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, filter);
    }

    /*
     * This method unregisters the {@link DownloadFileManager.DownloadBroadcastReceiver} instance
     * that was registered in {@link DownloadManagerFragment#onResume()}.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Handles the filtering of the downloads list. The
     * {@link DownloadListAdapter#searchQuery} gets overwritten and the list gets reloaded and
     * filtered by it.
     *
     * @param query Search query performed by the user.
     */
    @Override
    public void handleSearch(@NonNull String query)
    {
        // Lower-cased here because DownloadListAdapter.matchesSearchQuery lower-cases only the
        // file name.
        downloadListAdapter.setSearchQuery(query.toLowerCase());
        updateDownloadList();
    }

    @Override
    public String getPath()
    {
        return path;
    }

    /**
     * Retrieves the list of pending and finished downloads and send them in order to let
     * {@link DownloadManagerFragment#downloadListAdapter} to handle it and fill the
     * {@link DownloadManagerFragment#recyclerView} with its adapted values.
     */
    private void updateDownloadList()
    {
        // The list and the empty indicator change only in onSuccess. A failure leaves both as they
        // were.
        downloadFileManager.getFiles(new FileManager.Callback<List<DownloadFileInfo>>(){
            @Override public void onSuccess(@Nullable List<DownloadFileInfo> downloadFileInfoList)
            {
                downloadListAdapter.setDownloadFileInfoList(downloadFileInfoList);
                downloadListAdapter.notifyDataSetChanged();
                // Checked after filtering, so a search with no matches also shows the empty
                // indicator.
                emptyIndicator.setVisibility((downloadListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE));
            }
            @Override public void onFailure() {}
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_download_manager, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() != R.id.action_clear_download_history)
            return super.onOptionsItemSelected(item);
        downloadFileManager.clearHistory(0);
        // Reloads the list so the cleared entries disappear from it.
        updateDownloadList();
        return true;
    }

    /**
     * Resumes the download operation of a {@link DownloadFileInfo}.
     *
     * @param downloadFileInfoPosition The position at the {@link DownloadListAdapter#downloadFileInfoList}
     *                                 which indicates the current item that will get rendered
     *                                 on the download manager.
     *
     * @see DownloadListAdapter.DownloadItemHolder#mResume
     * @see DownloadFileManager#resume(DownloadFileInfo)
     */
    @Override
    public void onResume(int downloadFileInfoPosition)
    {
        DownloadFileInfo fileInfo = downloadListAdapter.getDownloadFileInfo(downloadFileInfoPosition);
        if(fileInfo != null)
            downloadFileManager.resume(fileInfo);
    }

    /**
     * Pauses the download operation of a {@link DownloadFileInfo}.
     *
     * @param downloadFileInfoPosition The position at the {@link DownloadListAdapter#downloadFileInfoList}
     *                                 which indicates the current item that will get rendered
     *                                 on the download manager.
     *
     * @see DownloadListAdapter.DownloadItemHolder#mPause
     * @see DownloadFileManager#pause(DownloadFileInfo)
     */
    @Override
    public void onPause(int downloadFileInfoPosition)
    {
        DownloadFileInfo fileInfo = downloadListAdapter.getDownloadFileInfo(downloadFileInfoPosition);
        if(fileInfo != null)
            downloadFileManager.pause(fileInfo);
    }

    /**
     * Cancels the download operation of a {@link DownloadFileInfo}.
     *
     * @param downloadFileInfoPosition The position at the {@link DownloadListAdapter#downloadFileInfoList}
     *                                 which indicates the current item that will get rendered
     *                                 on the download manager.
     *
     * @see DownloadListAdapter.DownloadItemHolder#mCancel
     * @see DownloadFileManager#cancel(DownloadFileInfo)
     */
    @Override
    public void onCancel(int downloadFileInfoPosition)
    {
        DownloadFileInfo fileInfo = downloadListAdapter.getDownloadFileInfo(downloadFileInfoPosition);
        if(fileInfo != null)
            downloadFileManager.cancel(fileInfo);
    }

    /**
     * Retries the download operation of a {@link DownloadFileInfo}.
     *
     * @param downloadFileInfoPosition The position at the {@link DownloadListAdapter#downloadFileInfoList}
     *                                 which indicates the current item that will get rendered
     *                                 on the download manager.
     *
     * @see DownloadListAdapter.DownloadItemHolder#mRetry
     * @see DownloadFileManager#retry(DownloadFileInfo)
     */
    @Override
    public void onRetry(int downloadFileInfoPosition)
    {
        DownloadFileInfo fileInfo = downloadListAdapter.getDownloadFileInfo(downloadFileInfoPosition);
        if(fileInfo != null)
        {
            downloadFileManager.retry(fileInfo);
            // Reloads the whole list after a retry instead of waiting for the item's next
            // broadcast update.
            updateDownloadList();
        }
    }

    /**
     * Tells the user that a downloaded file could not be found, removes it from the download
     * list and reloads the list.
     *
     * @param facilityProvider Whether the file is on the local file system.
     *
     * @param fileName Path of the file that could not be found.
     */
    public void handleInvalidFile(@NonNull Boolean facilityProvider, @NonNull String fileName)
    {
        // Only the last path segment of fileName appears in the message, and the string resource
        // is parsed as HTML.
        Snackbar.make(recyclerView, Html.fromHtml(getContext().getString(R.string.dm_download_item_notfound, new File(fileName).getName())), Snackbar.LENGTH_LONG).show();
        downloadFileManager.removeInvalidItem(facilityProvider, fileName);
        updateDownloadList();
    }

    /**
     * Handles a view operation that produced no result as a file that is no longer available
     * in the vault; every other case is handled by the parent implementation.
     *
     * @param operationType Defines the type of the media action that was executed.
     *
     * @param src Source files of the operation.
     *
     * @param dst Result files of the operation, possibly null.
     *
     * @see #handleInvalidFile(Boolean, String)
     */
    @Override
    public void onPendingOperationFinished(@NonNull PendingOperationHandler.OperationType operationType, @NonNull List<MetaFsFileArgs> src, @Nullable List<MetaFsFileArgs> dst)
    {
        // A VIEW operation with no result files is treated as the vault file being gone. Only the
        // first source path is reported, so src must not be empty here.
        if(operationType == PendingOperationHandler.OperationType.VIEW && (dst == null || dst.isEmpty()))
            handleInvalidFile(false, src.get(0).getPath());
        else
            super.onPendingOperationFinished(operationType, src, dst);
    }

    @Override public void openFile(int fileInfoPosition)
    {
        DownloadFileInfo downloadFileInfo = downloadListAdapter.getDownloadFileInfo(fileInfoPosition);

        // A stale or out-of-range position yields null, and nothing happens.
        if(downloadFileInfo == null)
            return;
        // Only finished downloads can be opened.
        if(downloadFileInfo.getStatus() != MetaFsOperation.Status.SUCCEEDED)
            return;
        FileInfo fileInfo = getFileInfo(downloadFileInfo);
        // Only local files are checked on disk here. A missing vault file is caught when its VIEW
        // operation returns no result; see onPendingOperationFinished.
        if((downloadFileInfo.isLocal() && !new File(fileInfo.getPath()).exists()))
        {
            handleInvalidFile(true, fileInfo.getPath());
            return;
        }
        openFile(downloadFileInfo.isLocal() ? FileManager.FileSystem.LOCAL : FileManager.FileSystem.VAULT, fileInfo);
    }

    @Override public Runnable loadThumbnail(int fileInfoPosition, @NonNull FileManager.Callback<Bitmap> callback)
    {
        DownloadFileInfo downloadFileInfo = downloadListAdapter.getDownloadFileInfo(fileInfoPosition);

        if(downloadFileInfo != null)
        {
            // The download's isLocal flag chooses the file system, as it does in openFile.
            FileManager fileManager = FileManager.getFor(getContext(), downloadFileInfo.isLocal() ? FileManager.FileSystem.LOCAL : FileManager.FileSystem.VAULT);
            FileInfo fileInfo = getFileInfo(downloadFileInfo);
            return fileManager.loadThumbnail(fileInfo, callback);
        }
        // There is no item at this position, so no load starts and the adapter gets no canceller.
        return null;
    }

    /**
     * Builds a FileInfo from the download's path, name, size and finish time. The file type is
     * derived from the name.
     */
    private FileInfo getFileInfo(DownloadFileInfo downloadFileInfo)
    {
        return new FileInfo(downloadFileInfo.getPath(), FileInfo.getFileType(downloadFileInfo.getName()),
                downloadFileInfo.getName(), downloadFileInfo.getSize(), downloadFileInfo.getFinishTime());
    }

    @Override public MediaListView getMediaList()
    {
        return null;
    }
}
