/*
 * Inflates the download settings layout and wires its two controls: taps on the download-paths row
 * are handled in onClick, which opens MediaVaultSettingsActivity with an extra naming its
 * download-paths page, and the auto-reconnect switch is bound to a stored preference when the view
 * is created.
 */
package com.torbelix.android.media.downloadmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.MediaVaultSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.settings.SwitchSetting;
import com.torbelix.android.widgets.settings.PrefLiterals;

/**
 * The download settings: a row that opens the default download paths and the switch that lets
 * interrupted downloads reconnect on their own.
 */
public class DownloadSettingsFragment extends Fragment implements View.OnClickListener
{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would fail when the view is added.
        return inflater.inflate(R.layout.fragment_media_settings_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is the listener, so onClick has to sort taps by view id.
        view.findViewById(R.id.settings_download_paths).setOnClickListener(this);
        // The switch reads and writes the same preference as the live download settings.
        SwitchSetting autoReconnect = view.findViewById(R.id.settings_auto_reconnect);
        // The setting uses the DATABASE backing under DS_AUTO_RECONNECT, and the default goes in
        // as text, "true" or "false", from Boolean.toString.
        autoReconnect.setBacking(PrefLiterals.Backing.DATABASE, PrefLiterals.DS_AUTO_RECONNECT,
                Boolean.toString(PrefLiterals.DS_AUTO_RECONNECT_DEFAULT));
    }

    @Override
    public void onClick(View v)
    {
        // Only the paths row is registered with this listener; any other id is ignored.
        if (v.getId() == R.id.settings_download_paths)
        {
            Intent paths = new Intent(getContext(), MediaVaultSettingsActivity.class);
            // The extra tells MediaVaultSettingsActivity to go to its download-paths page.
            paths.putExtra(MediaVaultSettingsActivity.GO_TO_FRAGMENT, MediaVaultSettingsActivity.GO_TO_DOWNLOAD_PATHS);
            startActivity(paths);
        }
    }
}
