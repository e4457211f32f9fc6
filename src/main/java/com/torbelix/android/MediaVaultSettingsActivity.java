/*
 * Shows one download settings screen below a toolbar with an up button, chosen by the
 * GO_TO_FRAGMENT int extra. 0 shows download settings and 1 shows default download paths, each
 * with a matching title. Any other value, or no extra (read as -1), leaves the container empty.
 */
package com.torbelix.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torbelix.android.media.downloadmanager.DefaultDownloadPathsFragment;
import com.torbelix.android.media.downloadmanager.DownloadSettingsFragment;

public class MediaVaultSettingsActivity extends TentaActivity
{
    public static final String GO_TO_FRAGMENT = "media.vault.settings.go.to.fragment";
    public static final int GO_TO_DOWNLOAD = 0;
    public static final int GO_TO_DOWNLOAD_PATHS = 1;
    
    
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_media_vault_settings;
    }
    
    
    @Override
    public boolean mustValidate()
    {
        return true;
    }
    
    
    @Override
    public void onClick(final View view)
    {
        // Empty because no need for click listener
    }
    
    
    @Override
    public void init(@Nullable Bundle savedInstanceState)
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was installed just above.
        ab.setDisplayHomeAsUpEnabled(true);

        Fragment fragment;
        int fragmentOption = getIntent().getIntExtra(MediaVaultSettingsActivity.GO_TO_FRAGMENT, -1);
        // The choice ignores savedInstanceState, so each init call commits a fresh fragment into
        // the container.
        switch (fragmentOption)
        {
            case GO_TO_DOWNLOAD:
                setTitle(getString(R.string.ds_title));
                fragment = new DownloadSettingsFragment();

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            break;

            case GO_TO_DOWNLOAD_PATHS:
                setTitle(getString(R.string.ds_default_download_paths));
                fragment = new DefaultDownloadPathsFragment();

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            break;
            
            // Unknown options add no fragment and keep the default title.
            default:
            break;
        }
    }
}
