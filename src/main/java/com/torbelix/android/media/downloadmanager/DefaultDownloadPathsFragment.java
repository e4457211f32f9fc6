/*
 * Lists one settings row per FileInfo.HighLevelType, each showing that type's saved download path,
 * and lets the user pick a new path for it. Tapping a row reads the type from the row's tag and
 * opens MediaVaultActivity in path-picking mode, starting at the current path. The type's ordinal
 * is folded into the request code. When the pick returns OK, onActivityResult recovers the type
 * from that code, saves the chosen path through PathUtil and redraws only that row. Row positions
 * match enum ordinals, and both the request code and the row refresh depend on that.
 */
package com.torbelix.android.media.downloadmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.settings.ActionSetting;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.util.PathUtil;

public class DefaultDownloadPathsFragment extends Fragment implements View.OnClickListener
{
    /**
     * Base request code for the path picker; each type gets REQ_PATH plus its ordinal, so ordinal
     * 2 sends 802 and the result handler subtracts 800 to get back to 2.
     */
    private static final int REQ_PATH = 800;

    private Adapter adapter;

    public DefaultDownloadPathsFragment()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_media_settings_download_paths, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        adapter = new Adapter();
        ((RecyclerView) view.findViewById(R.id.recycler)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        if(v instanceof ActionSetting)
        {
            // The tag was set in ViewHolder.bind, so for rows of this adapter it always holds the
            // row's HighLevelType.
            FileInfo.HighLevelType type = (FileInfo.HighLevelType) v.getTag();
            String path = PathUtil.getDownloadPathByType(getContext(), type);
            Intent publicPicker = new Intent(getContext(), MediaVaultActivity.class);
            // The pick mode is sent as an ordinal int rather than the enum itself.
            publicPicker.putExtra("MVA.Pick", MediaVaultActivity.PickMode.PICK_PATH.ordinal());
            publicPicker.putExtra("MVA.Pick.Title", getString(R.string.ds_download_path_picker_title));
            publicPicker.putExtra("MVA.StartPath", path);
            // the request code encodes the type whose path is being picked
            startActivityForResult(publicPicker, REQ_PATH + type.ordinal());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK)
        {

            String resultPath = data.getStringExtra("AMF.Pick.ResultPath");
            // Undoes the request-code encoding: 802 - REQ_PATH = 2 selects values()[2].
            FileInfo.HighLevelType type = FileInfo.HighLevelType.values()[requestCode-REQ_PATH];
            PathUtil.saveDownloadPathByType(getContext(), type, resultPath);
            // Only the changed row is rebound, so its summary re-reads the newly saved path.
            adapter.notifyChanged(type);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder
    {
        private final ActionSetting pathSetting;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.pathSetting = itemView.findViewById(R.id.settings_path);
        }

        private void bind(@NonNull FileInfo.HighLevelType type)
        {
            final Context context = itemView.getContext();
            String path = PathUtil.getDownloadPathByType(context, type);
            pathSetting.setTag(type);
            pathSetting.setTitle(context.getString(type.getNameResource()));
            // The stored path is shown in localized form, not as the raw string.
            pathSetting.setSummary(PathUtil.localizePath(context, path));
            // Every row shares the fragment as its click listener; the tag set above tells the
            // rows apart.
            pathSetting.setOnClickListener(DefaultDownloadPathsFragment.this);
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder>
    {
        /**
         * Holds the types in declaration order, so adapter position equals enum ordinal.
         */
        private final FileInfo.HighLevelType[] types = FileInfo.HighLevelType.values();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_media_setting_download_path, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            holder.bind(types[position]);
        }

        @Override
        public int getItemCount()
        {
            return types.length;
        }

        private void notifyChanged(@NonNull FileInfo.HighLevelType type)
        {
            // Uses the ordinal directly as the adapter position, which is valid because types is
            // values() in order.
            notifyItemChanged(type.ordinal());
        }
    }
}
