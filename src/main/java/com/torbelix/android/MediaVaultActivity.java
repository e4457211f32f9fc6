/*
 * Hosts media vault navigation in a single container whose fragment is replaced on each move:
 * folders, root, recent files, download manager and viewers. Back presses walk up through each
 * fragment's parent instance. Launch extras choose the mode: download manager only, pick mode
 * given as a PickMode ordinal, a start path, or decrypted files to open or share. The activity
 * owns the options-menu SearchView, forwards query changes to the current media fragment and
 * restores the query across recreation through saved state. It also runs the storage permission
 * request and reports the outcome to the root folder fragment. A per-activity ThumbnailCache is
 * handed to fragments through a static accessor.
 */
package com.torbelix.android;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.torbelix.android.media.AMediaFragment;
import com.torbelix.android.media.AMediaListFragment;
import com.torbelix.android.media.IMediaNavigator;
import com.torbelix.android.media.MediaFolderFragment;
import com.torbelix.android.media.MediaRootFolderFragment;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.downloadmanager.DownloadManagerFragment;
import com.torbelix.android.media.recent.RecentFolderFragment;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.ShareUtil;
import com.torbelix.android.media.util.ThumbnailCache;
import com.torbelix.android.media.util.ViewUtil;
import com.torbelix.android.media.viewer.AViewerFragment;
import com.torbelix.android.media.viewer.audiovideo.AudioViewerFragment;
import com.torbelix.android.media.viewer.audiovideo.VideoViewerFragment;
import com.torbelix.android.media.viewer.book.BookViewerFragment;
import com.torbelix.android.media.viewer.image.ImageViewerFragment;
import com.torbelix.android.util.InteractionUtils;

public class MediaVaultActivity extends TentaActivity implements IMediaNavigator
{
    /**
     * Intent extra keys read in init; KEY_PICK carries a PickMode ordinal.
     */
    public static final String KEY_START_PATH = "MVA.StartPath";
    public static final String KEY_DECRYPTED_FILES = "MVA.Decrypted.Files";
    public static final String KEY_PICK = "MVA.Pick";
    public static final String KEY_PICK_TITLE = "MVA.Pick.Title";
    public static final String KEY_PICK_MESSAGE = "MVA.Pick.Message";
    public static final String KEY_DOWNLOAD_MANAGER_ONLY = "MVA.Download.Manager.Only";
    /**
     * Used only in the saved-state bundle, never as an intent extra.
     */
    private static final String KEY_SEARCH = "MVA.Search";
    /**
     * One cache per activity instance; a recreated activity starts with an empty one.
     */
    private final ThumbnailCache thumbnailCache = new ThumbnailCache();
    /**
     * Null means normal vault mode; it also stays null in a first download-manager-only launch,
     * because that branch never assigns it.
     */
    private PickMode pickMode;
    private SearchView search;
    /**
     * Read from saved state in init, then applied and cleared in onCreateOptionsMenu once the
     * SearchView exists.
     */
    private CharSequence searchSavedQuery;
    private boolean downloadManagerOnly;
    
    
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_media_vault;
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
        final String[] decryptedFiles = getIntent().getStringArrayExtra(KEY_DECRYPTED_FILES);
        // Runs only on first creation, so a recreated activity does not reopen or reshare the
        // files; posting defers the work until after init returns.
        if (savedInstanceState == null && decryptedFiles != null && decryptedFiles.length > 0)
        {
            // Open a single decrypted file, share several
            new Handler(Looper.myLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Exactly one path opens a viewer; two or more are shared together.
                    if (decryptedFiles.length == 1)
                    {
                        ViewUtil.view(MediaVaultActivity.this, decryptedFiles[0]);
                    }
                    else
                    {
                        ShareUtil.share(MediaVaultActivity.this, decryptedFiles);
                    }
                }
            });
        }
        
        
        downloadManagerOnly = getIntent().getBooleanExtra(KEY_DOWNLOAD_MANAGER_ONLY, false);
        // On recreation the else branch runs even in download-manager-only mode; the existing
        // fragment is left to the fragment manager, and only pick mode and the saved query are
        // restored.
        if (downloadManagerOnly && savedInstanceState == null)
        {
            goToDownloadManager();
        }
        else
        {
            // Check for pick mode
            int pick = getIntent().getIntExtra(KEY_PICK, -1);
            // The extra is an ordinal: 0 PICK_FILE, 1 PICK_MULTIPLE, 2 PICK_FILEINFO, 3 PICK_PATH;
            // -1 or no extra gives null, and any other value throws
            // ArrayIndexOutOfBoundsException.
            pickMode = pick == -1 ? null : PickMode.values()[pick];
            if (pickMode != null)
            {
                String pickTitle = getIntent().getStringExtra(KEY_PICK_TITLE);
                if (pickTitle != null)
                {
                    setTitle(pickTitle);
                }
            }
            else
            {
                // Log the user entering vault in main vault mode only
                InteractionUtils.record(InteractionUtils.IT.VAULT_OPEN, this);
            }
            
            // Start in requested path or in root if no specific path was requested
            if (savedInstanceState == null)
            {
                String startPath = getIntent().getStringExtra(KEY_START_PATH);
                if (startPath == null)
                {
                    // Defaults to the vault root, expressed as the vault file system with an empty
                    // relative path.
                    startPath = PathUtil.getRootedPath(FileManager.FileSystem.VAULT, "");
                }
                
                goTo(startPath);
            }
            else
            {
                searchSavedQuery = savedInstanceState.getCharSequence(KEY_SEARCH);
            }
        }
    }
    
    
    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The query is saved only while the search is expanded, so a collapsed search is not
        // reopened after recreation.
        outState.putCharSequence(KEY_SEARCH, (search != null && !search.isIconified()) ? search.getQuery().toString() : null);
    }
    
    
    /**
     * @see IMediaNavigator#goBack()
     */
    @Override
    public void goBack()
    {
        onBackPressed();
    }
    
    
    /**
     * @see IMediaNavigator#goTo(String)
     */
    @Override
    public void goTo(@NonNull String path)
    {
        // An empty path after trimming the root selects the root fragment for the file system
        // derived from the path; any other path gets a folder fragment.
        Fragment fragment = PathUtil.trimPathRoot(path).length() > 0 ? MediaFolderFragment.newInstance(path) :
                            MediaRootFolderFragment.newInstance(FileManager.FileSystem.getFor(path));
        goTo(fragment);
    }
    
    
    public void goToDownloadManager()
    {
        goTo(new DownloadManagerFragment());
    }
    
    
    /**
     * @see IMediaNavigator#goToRecentFiles(FileManager.FileSystem)
     */
    @Override
    public void goToRecentFiles(@NonNull FileManager.FileSystem fileSystem)
    {
        goTo(RecentFolderFragment.newInstance(this, fileSystem));
    }
    
    
    @Override
    public boolean openViewer(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo fileInfo,
                              AViewerFragment.ParentPlace parentPlace)
    {
        AViewerFragment viewer = null;
        FileInfo.Type type = fileInfo.getType();
        // Only vault files get viewers, and only for the four listed types; anything else leaves
        // viewer null and returns false.
        if (fileSystem == FileManager.FileSystem.VAULT)
        {
            switch (type)
            {
                case IMAGE_FILE:
                    viewer = ImageViewerFragment.newInstance(fileInfo, parentPlace);
                break;
                
                case VIDEO_FILE:
                    viewer = VideoViewerFragment.newInstance(fileInfo, parentPlace);
                break;
                
                case AUDIO_FILE:
                    viewer = AudioViewerFragment.newInstance(fileInfo, parentPlace);
                break;
                
                case EBOOK_FILE:
                    viewer = BookViewerFragment.newInstance(fileInfo, parentPlace);
                break;
            }
        }
        
        // Go to viewer if available
        boolean isSuccess = viewer != null;
        // True only when a viewer was created and shown; the caller must handle false itself.
        if (isSuccess)
        {
            goTo(viewer);
        }
        
        return isSuccess;
    }
    
    
    /**
     * @see AppCompatActivity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // An expanded search takes the back press first and is collapsed instead of navigating.
        if (search == null || search.isIconified())
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            // In download-manager-only mode, back from the download manager leaves the activity
            // instead of walking up.
            if (fragment instanceof DownloadManagerFragment && downloadManagerOnly)
            {
                super.onBackPressed();
            }
            else
            {
                if (fragment instanceof AMediaFragment)
                {
                    // The fragment may consume the press itself; if not, its parent instance
                    // replaces it, and a null parent means the top has been reached, so default
                    // back handling runs.
                    if (!((AMediaFragment) fragment).handleBackPressed())
                    {
                        AMediaListFragment parentInstance = ((AMediaFragment) fragment).createParentInstance();
                        if (parentInstance == null)
                        {
                            super.onBackPressed();
                        }
                        else
                        {
                            // Moving up is a fragment replacement, because goTo adds no back-stack
                            // entry.
                            this.goTo(parentInstance);
                        }
                    }
                }
                else
                {
                    super.onBackPressed();
                }
            }
        }
        else
        {
            search.onActionViewCollapsed();
        }
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Pick mode shows no menu, so search stays null and back presses go straight to fragment
        // handling.
        if (this.getPickMode() != null)
        {
            return true;
        }
        else
        {
            // Prepare search
            this.getMenuInflater().inflate(R.menu.menu_media_vault, menu);
            this.search = (SearchView) menu.findItem(R.id.action_search).getActionView();
            this.search.setQueryHint(this.getString(R.string.search));
            this.search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            this.search.setMaxWidth(Integer.MAX_VALUE); // Fill parent width
            this.search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // Returning false leaves submit to the SearchView's default action; filtering
                    // already happens on each text change.
                    return false;
                }
                
                
                @Override
                public boolean onQueryTextChange(String query)
                {
                    // Every text change is forwarded to the current fragment; fragments that are
                    // not AMediaFragment ignore it.
                    Fragment currentFragment = MediaVaultActivity.this.getSupportFragmentManager().findFragmentById(R.id
                                                                                                                            .fragment_container);
                    if (currentFragment instanceof AMediaFragment)
                    {
                        ((AMediaFragment) currentFragment).handleSearch(query);
                    }
                    
                    return true;
                }
            });
            if (this.searchSavedQuery != null)
            {
                // The view is expanded before setting the query; false means the restored query is
                // not submitted, and clearing the field prevents a later menu rebuild from
                // restoring it again.
                this.search.setIconified(false);
                this.search.setQuery(this.searchSavedQuery, false);
                this.searchSavedQuery = null;
            }
            
            return true;
        }
    }
    
    
    /**
     * Helper method to replace the current fragment.
     */
    private void goTo(@NonNull Fragment newFragment)
    {
        // Replaces without adding to the back stack; committing after state has been saved throws
        // IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment).commit();
    }
    
    
    public void ensureStoragePermission()
    {
        // Both read and write are required; write is checked only when read is granted.
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (granted)
        {
            granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted)
        {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Requests when no request has been recorded yet or when the system advises a
            // rationale; otherwise, as after a permanent refusal, the root fragment is told
            // directly.
            boolean firstRunFlag = !mPrefs.getBoolean("Tenta.REQ.StoragePermission", false) ||
                                   ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                   ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (firstRunFlag)
            {
                // 16362 is matched in onRequestPermissionsResult; write is listed first, read
                // second.
                ActivityCompat.requestPermissions(this,
                                                  new String[]{
                                                          Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                          Manifest.permission.READ_EXTERNAL_STORAGE},
                                                  16362);
            }
            else
            {
                Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (!(fragment instanceof MediaRootFolderFragment))
                {
                    return;
                }
                
                ((MediaRootFolderFragment) fragment).onStoragePermissionDenied(true);
            }
        }
    }
    
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        if (requestCode == 16362)
        {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Recorded whatever the outcome, so the next ensureStoragePermission treats the
            // request as already made.
            mPrefs.edit().putBoolean("Tenta.REQ.StoragePermission", true).apply();
            
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The result is dropped unless the root folder fragment is showing.
            if (!(fragment instanceof MediaRootFolderFragment))
            {
                return;
            }
            
            // Both entries must be granted, in the order requested; an empty result array, as
            // after an interrupted request, counts as denied.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                
                ((MediaRootFolderFragment) fragment).onStoragePermissionAccepted();
            }
            else
            {
                ((MediaRootFolderFragment) fragment).onStoragePermissionDenied(false);
            }
        }
    }
    
    
    public static ThumbnailCache getThumbnailCache(@NonNull Context context)
    {
        // The context must be a MediaVaultActivity, otherwise the cast throws ClassCastException.
        return ((MediaVaultActivity) context).thumbnailCache;
    }
    
    
    public PickMode getPickMode()
    {
        return this.pickMode;
    }
    
    
    public String getPickMessage()
    {
        // Read from the intent on each call; null when the extra is absent.
        return this.getIntent().getStringExtra(KEY_PICK_MESSAGE);
    }
    
    
    /**
     * Ordinals are the values passed under KEY_PICK, so reordering changes what existing callers
     * request.
     */
    public enum PickMode
    {
        PICK_FILE, PICK_MULTIPLE, PICK_FILEINFO, PICK_PATH
    }
}
