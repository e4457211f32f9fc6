package com.torbelix.android.media.downloadmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.media.data.DownloadFileInfo;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.services.metafs.MetaFsOperation;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for a RecyclerView that shows a list of {@link DownloadFileInfo} items.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadItemHolder>
{
    /**
     * Holds only the items that matched searchQuery when they were added. The positions passed to
     * the click listener and the thumbnail loader are indexes into this list.
     */
    private final List<DownloadFileInfo> downloadFileInfoList;
    /*
     * This field contains a reference for the {@link Context} of the running activity using this
     * adapter.
     */
    private final Context               context;
    /*
     * This field contains a reference for the {@link DownloadItemClickListener} whose methods
     * are executed when an item on the download manager gets clicked.
     */
    private final DownloadItemClickListener clickListener;
    /*
     * This field contains a reference to a thumbnail loader that serves as an uniform mechanism for
     * loading the thumbnail of a download item of type of an image.
     */
    private final DownloadItemThumbnailLoader thumbnailLoader;
    /*
     * This field is responsible for representing the search query of the Download Manager search
     * bar. By default it is any empty string for representing that no search query has been done.
     * If any search query occurs, this string gets overwritten by that query and the items on the
     * {@link DownloadListAdapter#downloadFileInfoList} get filtered according to it.
     */
    private String                      searchQuery;

    /**
     * Overloaded constructor for this adapter, it initiates the
     * {@link DownloadListAdapter#downloadFileInfoList} empty array list and it sets default values
     * for all the private fields of this adapter.
     *
     * @param context Context if the caller activity using this adapter.
     * @param clickListener Listener implemented by the {@link DownloadManagerFragment} for
     *                      listening to download item clicks.
     * @param thumbnailLoader Loader implemented by the {@link DownloadManagerFragment} that loads
     *                        thumbnails for finished downloads when needed.
     */
    public DownloadListAdapter(@NonNull Context context, @NonNull final DownloadItemClickListener clickListener, @NonNull final DownloadItemThumbnailLoader thumbnailLoader)
    {
        this.downloadFileInfoList = new ArrayList<>(0);
        this.context = context;
        this.clickListener = clickListener;
        this.thumbnailLoader = thumbnailLoader;
        this.searchQuery = "";
    }

    /**
     * @return Length of the {@link DownloadListAdapter#downloadFileInfoList} represented by the
     * size() method.
     */
    @Override
    public int getItemCount()
    {
        return downloadFileInfoList.size();
    }

    /**
     * Changes the visibility of the {@link DownloadItemHolder#mProgressbar #mCancel}
     * and the {@link DownloadItemHolder#mState #mLastModified} UI elements according
     * to the current state of the item.
     *
     * @param holder Item holder whose item state will get updated.
     * @param isDownloading Indicates if the download item is in progress or completed and changes
     *                      the appearance of the element accordingly. (i.e item that is being
     *                      downloaded represents it as a progress bar, but item that is finished
     *                      represents it as a state and last modified date).
     */
    private void setItemAppearance(DownloadItemHolder holder, Boolean isDownloading)
    {
        // Running and paused items show the progress bar and the cancel button. Every other state
        // shows the state text and the finish time.
        if(isDownloading)
        {
            holder.mState.setVisibility(View.GONE);
            holder.mLastModified.setVisibility(View.GONE);
            holder.mProgressbar.setVisibility(View.VISIBLE);
            holder.mCancel.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mState.setVisibility(View.VISIBLE);
            holder.mLastModified.setVisibility(View.VISIBLE);
            holder.mProgressbar.setVisibility(View.GONE);
            holder.mCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any pending thumbnail loading being done by the {@link DownloadListAdapter#thumbnailLoader}
     * for a particular item.
     *
     * @param holder The holder of the item that possibly had a thumbnail loading started.
     */
    private void resetItemThumbnailLoading(DownloadItemHolder holder)
    {
        // Must run before a holder is rebound. A recycled holder may still have a load running for
        // its previous item, and that bitmap would otherwise land on the new item. Clearing the
        // field stops the canceller from running twice.
        if(holder.thumbnailLoadCanceller != null)
        {
            holder.thumbnailLoadCanceller.run();
            holder.thumbnailLoadCanceller = null;
        }
    }

    /**
     * Uses the passed {@link DownloadItemThumbnailLoader} to load an item thumbnail.
     *
     * @param holder The holder of the item whose thumbnail will get loaded.
     * @param position The position at the {@link DownloadListAdapter#downloadFileInfoList} which
     *                 indicates the current item that will get rendered on the download manager.
     */
    private void initItemThumbnailLoading(DownloadItemHolder holder, int position)
    {
        // The loader may return null when it starts nothing, and resetItemThumbnailLoading then
        // has nothing to cancel. Both callbacks clear the field, so a finished load is never
        // cancelled later.
        holder.thumbnailLoadCanceller = thumbnailLoader.loadThumbnail(position, new FileManager.Callback<Bitmap>(){
            @Override public void onSuccess(@Nullable Bitmap data)
            {
                // Replaces the type icon that onBindViewHolder set.
                holder.mIcon.setImageBitmap(data);
                holder.thumbnailLoadCanceller = null;
            }
            @Override public void onFailure()
            {
                holder.thumbnailLoadCanceller = null;
            }
        });
    }

    /**
     * Binds the data of the indicated position on the {@link DownloadListAdapter#downloadFileInfoList}
     * list to an item in the {@link DownloadListAdapter.DownloadItemHolder} layout.
     *
     * @param holder A DownloadItemHolder instance that represents the current instance of the
     *               item.
     * @param position The position on the {@link DownloadListAdapter#downloadFileInfoList} list
     *                 which indicates the current item that will get rendered on the download
     *                 manager.
     */
    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position)
    {
        DownloadFileInfo fileInfo = downloadFileInfoList.get(position);
        // The type icon is set on every bind, so a recycled row never shows another item's
        // thumbnail while a new one loads.
        holder.mIcon.setImageResource(FileInfo.getFileType(fileInfo.getName()).getIconResource());
        holder.mName.setText(fileInfo.getName());
        // Only RUNNING and PAUSED count as in progress. An AWAITING item shows its state text, as
        // a finished item does.
        setItemAppearance(holder, (fileInfo.getStatus() == MetaFsOperation.Status.RUNNING) || (fileInfo.getStatus() == MetaFsOperation.Status.PAUSED));
        holder.mResume.setVisibility((fileInfo.getStatus() == MetaFsOperation.Status.PAUSED ? View.VISIBLE : View.GONE));
        holder.mPause.setVisibility((fileInfo.getStatus() == MetaFsOperation.Status.RUNNING ? View.VISIBLE : View.GONE));
        holder.mRetry.setVisibility((fileInfo.getStatus() == MetaFsOperation.Status.FAILED || fileInfo.getStatus() == MetaFsOperation.Status.CANCELLED ? View.VISIBLE : View.GONE));
        // Cancels the old load before the switch, which may start a new load for a SUCCEEDED item.
        resetItemThumbnailLoading(holder);

        switch(fileInfo.getStatus())
        {
            case AWAITING:
                holder.mState.setText(context.getString(R.string.dm_download_status_awaiting));
                break;
            case RUNNING:
            case PAUSED:
                // A negative percentage means the progress is unknown, and the bar becomes
                // indeterminate. A value of 0 or more is shown as a determinate progress value.
                if(fileInfo.getPercentage() >= 0)
                {
                    holder.mProgressbar.setIndeterminate(false);
                    holder.mProgressbar.setProgress(fileInfo.getPercentage());
                }
                else
                {
                    holder.mProgressbar.setIndeterminate(true);
                }
                break;
            case SUCCEEDED:
                holder.mState.setText(TentaUtils.formatFileSize(fileInfo.getSize()));
                // Thumbnails are loaded only for finished downloads whose file type supports one.
                if(FileInfo.hasThumbnail(FileInfo.getFileType(fileInfo.getName())))
                    initItemThumbnailLoading(holder, position);
                break;
            case FAILED:
                holder.mState.setText(context.getString(R.string.dm_download_status_failed));
                break;
            case CANCELLED:
                holder.mState.setText(context.getString(R.string.dm_download_status_cancelled));
                break;
        }

        Date finishTime = fileInfo.getFinishTime();
        if(finishTime != null)
        {
            // Shown as the locale's date format and then its time format, with a space between
            // them.
            String date = DateFormat.getDateFormat(context).format(finishTime), time = DateFormat.getTimeFormat(context).format(finishTime);
            holder.mLastModified.setText(date + " " + time);
        }
        else
        {
            holder.mLastModified.setText("");
        }
    }

    /**
     * Overrides the {@link DownloadListAdapter#searchQuery} whenever the user performs a new search
     * query on the search bar of the download manager.
     */
    public void setSearchQuery(String query)
    {
        // Does not refilter the current list; the caller reloads it through
        // setDownloadFileInfoList. matchesSearchQuery lower-cases only the file name, so the
        // caller passes the query already lower-cased.
        searchQuery = query;
    }

    /**
     * Validates if a certain {@link DownloadFileInfo} item match the current
     * {@link DownloadListAdapter#searchQuery}.
     *
     * @param fileInfo Item that may or not match the {@link DownloadListAdapter#searchQuery}.
     *
     * @return True if the file name contains the {@link DownloadListAdapter#searchQuery}, false
     * otherwise.
     */
    public boolean matchesSearchQuery(@NonNull DownloadFileInfo fileInfo)
    {
        // The match ignores case only if searchQuery is lower case. The name is lower-cased with
        // the default locale.
        return (fileInfo.getName().toLowerCase().contains(searchQuery));
    }

    /**
     * Fills the {@link DownloadListAdapter#downloadFileInfoList} list with the contents of a given
     * array list of {@link DownloadFileInfo} and only if they matches the current
     * {@link DownloadListAdapter#searchQuery}.
     *
     * @param list An intermediary list that carries the items that need to be rendered on the
     *             downloads manager.
     */
    public void setDownloadFileInfoList(List<DownloadFileInfo> list)
    {
        // Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards.
        // Matching items keep the order of the given list.
        downloadFileInfoList.clear();
        for(DownloadFileInfo fileInfo : list)
            if(matchesSearchQuery(fileInfo))
                downloadFileInfoList.add(fileInfo);
    }

    /**
     * Inserts a new item at the given position of the {@link DownloadListAdapter#downloadFileInfoList}
     * list and shifts the current item that was on that position to the next one.
     *
     * @param position Index where the item will be inserted.
     * @param fileInfo Item that will get inserted on the {@link DownloadListAdapter#downloadFileInfoList}
     *                 list.
     */
    public void insertDownloadFIleInfo(int position, DownloadFileInfo fileInfo)
    {
        // Does not notify; the caller must call notifyItemInserted. The position must be between 0
        // and the current size.
        downloadFileInfoList.add(position, fileInfo);
    }

    /**
     * Substitutes a certain element on the {@link DownloadListAdapter#downloadFileInfoList} list
     * with another element.
     *
     * @param position Index where the element will be substituted.
     * @param fileInfo Item that will get substituted on the {@link DownloadListAdapter#downloadFileInfoList}
     *                 list.
     */
    public void setDownloadFileInfo(int position, DownloadFileInfo fileInfo)
    {
        // Does not notify; the caller must call notifyItemChanged.
        downloadFileInfoList.set(position, fileInfo);
    }

    /**
     * @return Index of an item on the {@link DownloadListAdapter#downloadFileInfoList} list.
     */
    public int getIndexOf(DownloadFileInfo fileInfo)
    {
        // Uses equals, so which row an update replaces depends on how DownloadFileInfo defines
        // equality. Returns -1 when the item is not in the list.
        return downloadFileInfoList.indexOf(fileInfo);
    }

    /**
     * @return DownloadFileInfo item stored on the download file list of this adapter if the given
     * position matches an item position of the list and if the position is not out of bounds,
     * otherwise returns null.
     */
    @Nullable
    public DownloadFileInfo getDownloadFileInfo(int position)
    {
        // Any failure yields null. This covers the -1 that getAdapterPosition returns for a row no
        // longer in the adapter, and every caller checks for null.
        try
        {
            return downloadFileInfoList.get(position);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Inflates the layout {@link R.layout#download_list_item} and creates a
     * {@link DownloadItemHolder} for it, whose clicks perform the following options:
     *
     * <ul>
     *     <li>The click on the item itself opens the item file.</li>
     *
     *     <li>Pause an on-going download operation.</li>
     *
     *     <li>Resume a paused download operation.</li>
     *
     *     <li>Retry a failed or canceled download operation.</li>
     *
     *     <li>Cancel an on-going or paused download operation.</li>
     * </ul>
     *
     * @param viewGroup The parent ViewGroup of the new item view.
     *
     * @param position The view type of the new item view.
     *
     * @return A DownloadItemHolder instance that represents the current instance of the item.
     */
    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_list_item, null);
        return new DownloadItemHolder(view);
    }

    /**
     * Holds the views of one row and handles clicks on the row itself and on its four action
     * buttons.
     */
    public class DownloadItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ImageView mIcon;
        private TextView mName, mState, mLastModified;
        private ImageView mResume, mPause, mCancel, mRetry;
        private ProgressBar mProgressbar;
        /**
         * Cancels the thumbnail load started for the item currently bound; null when no load is
         * pending.
         */
        private Runnable thumbnailLoadCanceller;

        public DownloadItemHolder(View itemView)
        {
            super(itemView);
            mIcon           = itemView.findViewById(R.id.iv_icon);
            mName           = itemView.findViewById(R.id.tv_name);
            mResume         = itemView.findViewById(R.id.iv_resume);
            mPause          = itemView.findViewById(R.id.iv_pause);
            mCancel         = itemView.findViewById(R.id.iv_cancel);
            mRetry          = itemView.findViewById(R.id.iv_retry);
            mProgressbar    = itemView.findViewById(R.id.pb_progress);
            mState          = itemView.findViewById(R.id.tv_state);
            mLastModified   = itemView.findViewById(R.id.tv_lastmodified);
            itemView.setOnClickListener(this);
            mResume.setOnClickListener(this);
            mPause.setOnClickListener(this);
            mCancel.setOnClickListener(this);
            mRetry.setOnClickListener(this);
        }

        @Override public void onClick(View view)
        {
            // Read when the click happens rather than stored at bind time, because rows shift when
            // items are inserted at the top. The value can be NO_POSITION, which
            // getDownloadFileInfo turns into null.
            final int position = getAdapterPosition();

            switch(view.getId())
            {
                case R.id.iv_pause:
                    clickListener.onPause(position);
                    break;
                case R.id.iv_resume:
                    clickListener.onResume(position);
                    break;
                case R.id.iv_retry:
                    clickListener.onRetry(position);
                    break;
                case R.id.iv_cancel:
                    clickListener.onCancel(position);
                    break;
                // click on item performs the open file action
                default:
                    clickListener.openFile(position);
            }
        }
    }

    /**
     * Listener for the clicks on the download items and their action buttons.
     */
    public interface DownloadItemClickListener
    {
        void onResume(int position);
        void onPause(int position);
        void onRetry(int position);
        void onCancel(int position);

        void openFile(int position);
    }

    /**
     * Loads the thumbnail of a download item; the returned Runnable cancels the loading.
     */
    public interface DownloadItemThumbnailLoader
    {
        /**
         * May return null when no load was started.
         */
        Runnable loadThumbnail(int position, @NonNull FileManager.Callback<Bitmap> callback);
    }
}
