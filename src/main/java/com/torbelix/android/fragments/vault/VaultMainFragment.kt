/*
 * Browses either the encrypted vault or local storage, picking the file system from the root of
 * the navigation path in onCreate, and shows the folder in a MediaListView that an AMediaOpener
 * subclass fills and opens. Edits such as rename, new folder, delete, copy, move, encrypt and
 * decrypt go through FileManager with small callback classes. Long-running ones report back
 * through PendingOperationHandler into onPendingOperationFinished. Dialog answers return to
 * onNavigationResult under string keys. A picker mode is driven either by a requestCode, which
 * picks a folder and returns its path, or by a FileOperation taken from navSharedState; it shows a
 * bottom bar and hides the usual menu, tabs and selection. Many members are dereferenced with !!,
 * so onCreate, onActivityCreated and onViewCreated must run before menus, callbacks or list events
 * use them.
 */
package com.torbelix.android.fragments.vault

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SearchView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.torbelix.android.R
import com.torbelix.android.activities.ATentaActivity
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CM
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.widgets.ActionBottomBar
import com.torbelix.android.components.widgets.SectionedListAdapter
import com.torbelix.android.components.widgets.settings.ActionWidget
import com.torbelix.android.fragments.vault.MediaListAdapter.SortBy
import com.torbelix.android.fragments.vault.MediaListAdapter.SortDirection
import com.torbelix.android.fragments.vault.MediaListAdapter.ViewAs
import com.torbelix.android.fragments.vault.recents.RecentListView
import com.torbelix.android.fragments.vault.utils.NavigationBar
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler.OperationType
import com.torbelix.android.fragments.vault.viewers.utils.ViewUtil
import com.torbelix.android.metafs.repo.models.MetaFsDownloadCounter
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.MetaFsViewModel
import com.torbelix.android.utils.SnackbarUtils
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.fileinfo.FileInfo.Type
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.filemanager.FileManager.FileSystem
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.utils.ShareUtil
import com.torbelix.fs.MetaFileSystem
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

/**
 * Acts as the navigator for the path bar and the recent list, as the heading provider for the
 * sectioned list, as the list's selection listener and as the callback for finished pending
 * operations.
 */
@AndroidEntryPoint
class VaultMainFragment : Hilt_VaultMainFragment(), NavigationBar.IMediaNavigator, SectionedListAdapter.Heading,
    MediaListView.MediaListSelectListener, PendingOperationHandler.Callback {
    /**
     * Created only in the local-storage branch of onViewCreated, so it stays null for the vault;
     * onStoragePermissionChanged dereferences it with !! and is reached only from that branch.
     */
    private var localSavedStateVM: LocalSavedStateVM? = null

    // View fields
    internal var mediaListView: MediaListView? = null
    /**
     * Looked up in onCreateHeaderView from whichever header layout was inflated; stays null if
     * that layout has no recent_list.
     */
    private var recentListView: RecentListView? = null

    /**
     * Assigned in onCreate and read in onCreateHeaderView for the live download counter.
     */
    private lateinit var metaFsViewModel: MetaFsViewModel

    // Vault fields
    private var fileSystem: FileSystem? = null
    /**
     * Bound in onCreate to the same file system as fileSystem; almost every operation dereferences
     * it with !!.
     */
    private var fileManager: FileManager? = null

    /**
     * NoopMediaOpener for local storage until the storage permission is granted, then
     * LocalMediaOpener; VaultMediaListListener for the vault. It is handed to both the media list
     * and the recent list.
     */
    private var mediaOpener: AMediaOpener? = null
    /**
     * Created in onActivityCreated; OperationCallback.onSuccess dereferences it, so no file
     * operation may finish before that point.
     */
    private var pendingOperations: PendingOperationHandler? = null
    /**
     * Non-null exactly while the contextual selection bar is shown; onSelectionChanged does
     * nothing without it.
     */
    private var actionMode: ActionMode? = null
    /**
     * Created lazily when selection mode starts and dropped when it ends, so each selection
     * session gets a fresh callback.
     */
    private var selectionCallback: SelectionModeCallback? = null
    /**
     * Holds the callback of the latest delete snackbar, which performs the real deletion once the
     * snackbar goes away without an undo.
     */
    private var deleteSnackCallback: Snackbar.Callback? = null
    /**
     * True while a copy or move picker bar opened in this instance is showing. It is saved in
     * onSaveInstanceState and makes onBackPressed close the bar instead of navigating.
     */
    private var pickerInitialised = false
    /**
     * Message for folder-pick requests. showPickerBar dereferences it with !! whenever requestCode
     * is set, and goTo forwards it to each child folder.
     */
    private var pickerMessage: String? = null
    /**
     * Set when the pick action has already posted a result, so exitPickMode does not overwrite it
     * with the cancel result.
     */
    private var resultDelivered = false
    /**
     * Built from navSharedState in onViewCreated. Its type is non-null only while a copy, move,
     * encrypt or decrypt target is being chosen. Menus, back handling and view setup read it with
     * !!, so they rely on navSharedState being available when the view is created.
     */
    private var fileOperation: FileOperation? = null

    override val screen: TrackedScreen = TrackedScreen.MediaVaultHome

    override val titleResource: Int = R.string.media_vault

    override val layoutResource: Int = R.layout.fr_vault_main

    override val currentDestinationId: Int = R.id.vaultMain

    override fun getAccessibilityTitle(): String =
        currentPath

    override fun getViewType(): Int {
        return -3
    }

    /**
     * Logical path shown by this screen: the vault root by default, replaced by the navigation
     * argument in onCreate. It may hold the downloads action string, which onViewCreated swaps for
     * the root. FileManager calls convert it with PathUtil.getPhysicalPath first.
     */
    private var currentPath = FileSystem.VAULT.rootPath

    /**
     * Reads the navigation arguments and fixes the file system, file manager and opener for the
     * life of this instance.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val args = VaultMainFragmentArgs.fromBundle(requireArguments())
        val path = args.path
        // A missing path argument means the vault root.
        currentPath = path ?: FileSystem.VAULT.rootPath
        pickerMessage = args.pickerMessage
        // The path's root decides the file system, compared without case. A local path starts with
        // NoopMediaOpener, which lists nothing until the storage permission is granted; every
        // other root is treated as the vault.
        if (FileSystem.LOCAL.rootPath.equals(PathUtil.getPathRoot(currentPath), ignoreCase = true)) {
            fileSystem = FileSystem.LOCAL
            mediaOpener = NoopMediaOpener()
        } else {
            fileSystem = FileSystem.VAULT
            mediaOpener = VaultMediaListListener()
        }
        // fileSystem is set in both branches above, so the !! holds here.
        fileManager = FileManager.getFor(requireContext(), fileSystem!!)
        
        // Scoped to this fragment, so each folder screen gets its own instance.
        metaFsViewModel = ViewModelProvider(this).get(MetaFsViewModel::class.java)
    }

    /**
     * Dispatches dialog and child-picker results by request key and returns true when it consumes
     * one. The dialogs here act only on result code 0 with a non-null bundle; any other code is
     * consumed without action.
     */
    override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
        if ("vault.operation.rename" == requestCode) {
            if (resultCode == 0 && result != null) {
                val newName = result.getString("result")
                // Rename is offered only while selection mode is active, and in the vault only
                // with exactly one item selected, so the first selected file is the one the dialog
                // was opened for. Selection mode stays on until RenameCallback succeeds.
                val fileToRename = mediaListView!!.selectedFiles!![0] as FileInfo?
                if (newName != null && fileToRename != null) {
                    fileManager!!.rename(fileToRename, newName, RenameCallback(fileToRename, newName))
                }
            }
            return true
        } else if ("vault.operation.new.folder" == requestCode) {
            if (resultCode == 0 && result != null) {
                val folderName = result.getString("result")
                // Shadows the field with the physical form of the path, which is what
                // FileManager.createFolder expects.
                val currentPath = PathUtil.getPhysicalPath(currentPath)
                fileManager!!.createFolder(currentPath, folderName!!, CreateFolderCallback(folderName))
            }
            return true
        } else if ("vault.mediaList.view.options" == requestCode) {
            if (resultCode == 0 && result != null) {
                // Both the view-as and sort-by dialogs answer under this key with a full
                // MediaListViewOptions, so one handler serves both.
                val viewOptions: MediaListViewOptions? =
                    result.getParcelable("result")
                if (viewOptions != null) {
                    // Options are applied first and the list is then laid out again so that a grid
                    // or list switch takes effect.
                    mediaListView!!.setViewOptions(viewOptions)
                    mediaListView!!.relayout()
                }
            }
            return true
        } else if ("vault.operation.decrypt.warning" == requestCode) {
            // The user accepted the warning for a file type with no viewer. A single file is
            // decrypted into the share directory, and onPendingOperationFinished opens it under
            // DECRYPT_OPEN.
            if (resultCode == 0 && result != null) {
                val files: MutableList<FileInfo> = ArrayList()
                val fileInfo: FileInfo = result.getParcelable("fileInfo")!!
                files.add(fileInfo)
                val cacheDir = ShareUtil.getShareDir(
                    requireContext()
                ).path
                fileManager!!.decrypt(
                    currentPath,
                    files,
                    cacheDir,
                    OperationCallback(OperationType.DECRYPT_OPEN)
                )
            }
            return true
        } else if (
            this.requestCode != null &&
                requestCode == this.requestCode + currentPath.hashCode()
        ) {
            // Matches the key goTo builds for a child picker. Kotlin String + Int concatenates, so
            // requestCode "pick" with a path hash of 12345 gives "pick12345". The child's result
            // is passed up unchanged and this screen is popped, so the chain of folder screens
            // unwinds back to the original requester.
            setNavigationResult(resultCode, result)
            popBackStack()
            return true
        }
        // Keys not handled here go to the base class.
        return super.onNavigationResult(requestCode, resultCode, result)
    }

    /**
     * The vault header carries download settings, the download manager entry and a live counter;
     * the local header has neither. Both are expected to hold the recent-files strip set up at the
     * end.
     */
    override fun onCreateHeaderView(inflater: LayoutInflater, container: ViewGroup): View {
        val view: View
        if (isVaultFileSystem) {
            view = inflater.inflate(R.layout.vault_home_media_list_header, container, false)
            val settingsWidget = view.findViewById<ActionWidget>(R.id.download_settings)
            val downloadManager = view.findViewById<ActionWidget>(R.id.download_manager)

            settingsWidget.setOnClickListener {
                navigate(
                    VaultMainFragmentDirections.actionVaultMainToVaultDownloadSettings()
                )
            }
            downloadManager.setOnClickListener { navigate(VaultMainFragmentDirections.actionVaultMainToVaultDownloadManager()) }
            // Collects only while the view lifecycle is at least STARTED. repeatOnLifecycle
            // cancels the collection when the view drops below that state and restarts it when it
            // returns, so updateDownloadCounter never runs without a view.
            val downloadCounter = metaFsViewModel.downloadCounter
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    downloadCounter.collect { counter: MetaFsDownloadCounter? ->
                        updateDownloadCounter(counter)
                    }
                }
            }
        } else {
            view = inflater.inflate(R.layout.vault_local_media_list_header, container, false)
        }
        // The safe calls let a header without recent_list skip this setup. fileSystem and
        // mediaOpener come from onCreate, which runs before the header is built.
        recentListView = view.findViewById<RecentListView>(R.id.recent_list)
        recentListView?.navigator = this
        recentListView?.setFileSystem(fileSystem!!)
        recentListView?.setListener(mediaOpener!!)
        recentListView?.container = view.findViewById<View>(R.id.recent_files)
        recentListView?.reload(false, fileSystem!!)
        return view
    }

    /**
     * Fills the download manager entry's description from the counter; a null counter counts as
     * zero in progress and zero complete. For a counter of 2 in progress and 5 complete, each
     * plural is resolved with its own count and both are merged into one HTML summary. A nullable
     * lookup keeps this a no-op when the local header, which lacks the widget, is shown.
     */
    internal fun updateDownloadCounter(downloadCounter: MetaFsDownloadCounter?) {
        val counter = downloadCounter ?: MetaFsDownloadCounter(0, 0)
        val inProgress = resources.getQuantityString(
            R.plurals.dm_title_inprogress,
            counter.progressCount,
            counter.progressCount
        )
        val completed = resources.getQuantityString(
            R.plurals.dm_title_completed,
            counter.completeCount,
            counter.completeCount
        )
        requireView().findViewById<ActionWidget?>(R.id.download_manager)?.setDescription(
            HtmlCompat.fromHtml(
                getString(R.string.dm_progress_and_complete_summary, inProgress, completed),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
    }

    /**
     * Inflates the normal menu only outside both picker modes; while picking, the menu stays
     * empty. The recents check comes first, so a recent-files view in either file system gets the
     * recent menu rather than the folder menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        if (requestCode == null && fileOperation!!.type == null) {
            if (isRecentFiles) {
                inflater.inflate(R.menu.vault_recent_files, menu)
            } else if (isVaultFileSystem) {
                if (isRootFolder) inflater.inflate(R.menu.vault_home, menu)
                else inflater.inflate(R.menu.vault_folder, menu)
            } else {
                if (isRootFolder) inflater.inflate(R.menu.vault_local_root, menu)
                else inflater.inflate(R.menu.vault_local_folder, menu)
            }

            // Only some menus contain a search item. Each text change filters the list live, and
            // returning false leaves submit and change handling to SearchView's defaults.
            menu.findItem(R.id.action_search)?.let {
                (it.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        mediaListView!!.search(newText)
                        return false
                    }
                })
            }
        }
    }

    /**
     * Handles the app bar and menu actions. Up from the vault root leaves the vault, up from the
     * local root returns to the vault root, and up anywhere else goes to the parent that
     * PathUtil.extractFileFolder derives from currentPath.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            if (isRootFolder) {
                if (isVaultFileSystem) {
                    exitVault()
                } else {
                    goTo(FileSystem.VAULT.rootPath)
                }
            } else {
                goTo(PathUtil.extractFileFolder(currentPath))
            }
            return true
        } else if (id == R.id.action_clear_recent) {
            // After clearing the recent entries, the header strip is reloaded so that it empties
            // at once.
            fileManager!!.clearRecent(0)
            recentListView?.reload(false, fileSystem!!)
            return true
        } else if (id == R.id.action_edit) {
            // Switches the list into selection; onSelectModeChanged is where the contextual action
            // bar is started.
            mediaListView!!.isSelectMode = true
            return true
        } else if (id == R.id.action_create_folder) {
            val title = getString(R.string.mv_folder_create)
            val message = getString(R.string.mv_folder_create_name)
            // The entered name comes back to onNavigationResult under the new-folder key and is
            // created in the current folder.
            startNavigationForResult(
                VaultMainFragmentDirections.actionGlobalInputDialog(
                    title,
                    message,
                    "vault.operation.new.folder"
                )
            )
            return true
        } else if (id == R.id.action_viewas) {
            val lastViewOptions = mediaListView!!.viewOptions
            // The view-as and sort-by entries open the same options dialog with the current
            // options, differing only in the first argument; both answers return under the same
            // key.
            startNavigationForResult(
                VaultMainFragmentDirections.actionGlobalViewOptionsDialog(
                    0,
                    lastViewOptions,
                    "vault.mediaList.view.options"
                )
            )
            return true
        } else if (id == R.id.action_sortby) {
            val lastViewOptions = mediaListView!!.viewOptions
            startNavigationForResult(
                VaultMainFragmentDirections.actionGlobalViewOptionsDialog(
                    1,
                    lastViewOptions,
                    "vault.mediaList.view.options"
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The handler is tied to the activity and must exist before any OperationCallback reports
     * success.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pendingOperations = PendingOperationHandler(requireActivity(), this)
    }

    /**
     * Sets up the path bar, the list with default view options, tabs, the local storage permission
     * flow and any picker bar, then loads the list. The order matters: fileOperation is created
     * before anything reads its type, and tabs are selected before their listener is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The downloads action string is not a real folder. The screen falls back to the root, the
        // argument is cleared so that recreation does not reopen the download manager, and the
        // manager is opened at the very end.
        val open = currentPath.equals("action.downloads", ignoreCase = true)
        if (open) {
            requireArguments().putString("path", null)
            currentPath = fileSystem!!.rootPath
        }
        // Restores whether this instance had its own copy or move picker bar open.
        if (savedInstanceState != null) {
            pickerInitialised = savedInstanceState.getBoolean("picker.initialised")
        }

        val sharedState = navSharedState
        // Built only once per instance, since onViewCreated can run again after the view is
        // destroyed.
        if (fileOperation == null && sharedState != null) {
            fileOperation = FileOperation(requireContext(), sharedState)
        }
        navigationBar.navigator = this
        navigationBar.setPath(currentPath)
        // At the root the tabs take the place of the path bar.
        navigationBar.visibility = if (isRootFolder) View.GONE else View.VISIBLE
        // accessibilityPaneTitle exists only from API 28 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.accessibilityPaneTitle = if (isRootFolder) getString(titleResource) else currentPath
        }

        // Initialise media list view
        mediaListView = view.findViewById<MediaListView>(R.id.media_list)
        mediaListView?.setListener(mediaOpener)
        mediaListView?.setFileSystem(fileSystem!!)
        var viewOptions: MediaListViewOptions
        // Chooses default view options. Recent files are listed newest first, ordinary folders by
        // name ascending in a detailed list, and the vault root is shown as a grid sorted by
        // VAULT_ROOT_TYPE.
        if (fileSystem === FileSystem.LOCAL) {
            viewOptions = if (isRecentFiles) {
                MediaListViewOptions(
                    ViewAs.DEFAULT_LIST,
                    SortBy.TIME,
                    SortDirection.DESCENDING
                )
            } else {
                MediaListViewOptions(
                    ViewAs.DETAILED_LIST,
                    SortBy.NAME,
                    SortDirection.ASCENDING
                )
            }
        } else {
            if (isRootFolder) {
                viewOptions = MediaListViewOptions(
                    ViewAs.VAULT_GRID,
                    SortBy.VAULT_ROOT_TYPE,
                    SortDirection.ASCENDING
                )
            } else if (isRecentFiles) {
                viewOptions = MediaListViewOptions(
                    ViewAs.DEFAULT_LIST,
                    SortBy.TIME,
                    SortDirection.DESCENDING
                )
            } else {
                viewOptions = MediaListViewOptions(
                    ViewAs.DETAILED_LIST,
                    SortBy.NAME,
                    SortDirection.ASCENDING
                )
            }
        }
        mediaListView?.setViewOptions(viewOptions)
        // Selection is allowed everywhere except the vault root, and never while a folder is being
        // picked or a file operation is pending.
        if ((!isVaultFileSystem || !isRootFolder) && requestCode == null && fileOperation!!.type == null) {
            mediaListView?.setSelectEnabled(true)
            mediaListView?.setSelectListener(this)
        } else {
            mediaListView?.setSelectEnabled(false)
        }
        // Tabs and the section heading appear only at a root; both are hidden while an operation
        // picks its target, and the heading is also hidden for folder-pick requests.
        tabLayout.visibility = if (isRootFolder && fileOperation!!.type == null) View.VISIBLE else View.GONE
        mediaListView?.setViewHeading(if (isRootFolder && requestCode == null && fileOperation!!.type == null) this else null)

        // Initialise tabs
        if (isVaultFileSystem) {
            tabLayout.selectTab(tabLayout.getTabAt(0))
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(1))
            // SavedStateViewModelFactory keeps the permission flags in a SavedStateHandle, so they
            // survive recreation and the launcher below does not ask again.
            localSavedStateVM = getVMProvider(SavedStateViewModelFactory(AppVM.app, this, savedInstanceState))!!
                .get(LocalSavedStateVM::class.java)
            // registerForActivityResult has to be called before the fragment is STARTED.
            // onViewCreated is still early enough. It is registered on every creation, so a
            // result that arrives after recreation is still delivered.
            val requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { isGranted: Map<String, Boolean> ->
                onStoragePermissionChanged(
                    isGranted[Manifest.permission.READ_EXTERNAL_STORAGE] == true && isGranted[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                )
            }
            // Permission flow for local storage. If both permissions are already granted, the list
            // can load at once. Otherwise, when no request has been made yet in this saved state,
            // a denied count of at most 1, or an intercept already handled, leads to the system
            // request. A higher count with no intercept handled goes through CM.PERM_STORAGE
            // instead. For example, a count of 0 requests, while a count of 2 with no handled
            // intercept intercepts.
            val activity = requireActivity() as ATentaActivity
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                onStoragePermissionChanged(true)
            } else if (!localSavedStateVM!!.isStoragePermissionRequested) {
                    if (localSavedStateVM!!.permCmHelper.getDeniedCount(Manifest.permission.READ_EXTERNAL_STORAGE) <= 1 ||
                        localSavedStateVM!!.isPermissionCmHandled
                    ) {
                        // The flag is set before launching so that a recreation while the system
                        // dialog is up does not launch a second request.
                        localSavedStateVM!!.isStoragePermissionRequested = true
                        requestPermissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        )
                    } else {
                        // Whether the intercept was handled is stored so that a later pass takes
                        // the request branch.
                        CM.PERM_STORAGE.tryIntercept(this).onFirst { handled: Boolean? ->
                            localSavedStateVM!!.isPermissionCmHandled = handled == true
                        }
                    }
            }
        }
        // Attached only after the initial tab selection so that it reacts to user taps alone.
        tabLayout.addOnTabSelectedListener(TabSelectionListener())
        // Folder-pick request mode shows the bar with the caller's message.
        if (requestCode != null) {
            showPickerBar(pickerMessage!!, isRootFolder)
        }
        // A copy, move, encrypt or decrypt target is being chosen. The pick action is hidden in
        // the source folder, at a root, and when the decrypt probe below finds the folder
        // unwritable.
        if (fileOperation!!.type != null) {
            val sourcePicker = currentPath == fileOperation!!.sourcePath
            var denyNewFolder = false
            // On Android 11 and later, a decrypt target is probed by trying each non-folder item's
            // would-be path in the current folder. If that path is writable, or a new file can be
            // created there (and is deleted again), the folder may be picked. For a file list of a
            // folder X and a.jpg, X is skipped and the result rests on currentPath/a.jpg.
            if (!StringUtils.equals("Brightfield", "Coldwater") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                fileOperation!!.type == OperationType.DECRYPT
            ) {
                // Stays set until a target file turns out to be writable or creatable
                denyNewFolder = true
                var i = 0
                // The loop stops at the first file that shows the folder is usable.
                while (i < fileOperation!!.fileList.size && denyNewFolder) {
                    val fileInfo = fileOperation!!.fileList[i] as FileInfo
                    if (!fileInfo.isFolder) {
                        val filePath = PathUtil.getPhysicalPath(currentPath) + File.separator + fileInfo.name
                        val file = File(filePath)
                        // Any exception while probing leaves that file counted as unwritable.
                        try {
                            if (file.canWrite()) {
                                denyNewFolder = false
                            } else if (file.createNewFile()) {
                                try {
                                    file.delete()
                                } catch (e: Exception) { }
                                denyNewFolder = false
                            }
                        } catch (e: Exception) { }
                    }
                    i++
                }
            }
            // FileOperation is expected to provide a message once its type is set.
            showPickerBar(fileOperation!!.message!!, sourcePicker || isRootFolder || denyNewFolder)
        }

        // Loads the folder contents now that the opener, view options and selection settings are
        // in place.
        mediaListView?.reload(false, fileSystem!!)
        metaFsManager.recentCount.clearDownloads()

        // Opened last, after the screen has switched to the root.
        if (open) navigate(
            VaultMainFragmentDirections.actionVaultMainToVaultDownloadManager(true),
        )
    }

    /**
     * Reacts to the storage permission result or to an existing grant. A grant clears the denied
     * count and, for local storage, swaps the no-op opener for LocalMediaOpener and reloads, since
     * the no-op opener lists nothing. A denial raises the stored count. Because deniedCount is the
     * old count plus 1 whenever permission is denied, the intercept runs whenever none has been
     * handled yet; once one has been handled, a denial leaves the screen.
     */
    private fun onStoragePermissionChanged(isGranted: Boolean) {
        var deniedCount = 0

        if (!isGranted) deniedCount =
            localSavedStateVM!!.permCmHelper.getDeniedCount(Manifest.permission.READ_EXTERNAL_STORAGE) + 1

        if (isGranted) {
            localSavedStateVM!!.permCmHelper.clearDeniedCount(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (!isVaultFileSystem) {
                mediaOpener = LocalMediaOpener()
                mediaListView?.setListener(mediaOpener)
                mediaListView?.reload(false, fileSystem!!)
            }
        } else {
            localSavedStateVM!!.permCmHelper.increaseDeniedCount(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (deniedCount > 0 && !localSavedStateVM!!.isPermissionCmHandled) {
                CM.PERM_STORAGE.tryIntercept(this).onFirst { handled: Boolean? ->
                    localSavedStateVM!!.isPermissionCmHandled = handled == true
                }
                return
            }
            if (localSavedStateVM!!.isPermissionCmHandled) popBackStack()
        }
    }

    /**
     * Deletion is deferred: the caller has already removed the items from the list, and the real
     * delete runs when the snackbar is dismissed by anything other than its undo action (timeout,
     * swipe or replacement). Undo only runs undoHandler, which restores the items. A failed delete
     * puts the items back into the list.
     */
    fun showDeleteSnack(selectedFiles: List<FileInfo>, undoHandler: View.OnClickListener) {
        deleteSnackCallback = object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                if (event != DISMISS_EVENT_ACTION) fileManager!!.delete(
                    selectedFiles,
                    object : FileManager.Callback<List<FileInfo>> {
                        override fun onSuccess(result: List<FileInfo>?) {
                        }

                        override fun onFailure() {
                            mediaListView?.add(selectedFiles)
                        }
                    }
                )
            }
        }
        // The snackbar hangs off the list view and its text shows how many items were removed.
        SnackbarUtils.show(
            mediaListView!!,
            getString(R.string.mv_delete_result, selectedFiles.size),
            Snackbar.LENGTH_LONG,
            R.string.undo,
            undoHandler
        )
            .addCallback(deleteSnackCallback)
    }

    /**
     * Returns silently when the view is gone, since file-manager callbacks can arrive after the
     * view is destroyed. With asHtml the formatted string is parsed as HTML markup.
     */
    fun showSnack(asHtml: Boolean, message: Int, vararg formatArgs: Any?) {
        val view = view ?: return
        val messageText: CharSequence =
            if (asHtml) HtmlCompat.fromHtml(
                getString(message, *formatArgs),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ) else getString(message, *formatArgs)
        Snackbar.make(view, messageText, Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Leaves any picker mode first, so that a pending request gets its cancel result or the file
     * operation is closed, then pops the whole vault graph including nav_vault. fileOperation is
     * read only when requestCode is null.
     */
    private fun exitVault() {
        if (requestCode == null && fileOperation!!.type != null) {
            exitPickMode()
        } else if (requestCode != null) {
            exitPickMode()
        }
        popBackStack(R.id.nav_vault, true)
    }

    /**
     * An open picker bar is closed first; its close listener runs exitPickMode. Outside the vault
     * root one level is popped, and at the vault root the vault is left.
     */
    override fun onBackPressed() {
        if (pickerInitialised) {
            requireView().findViewById<ActionBottomBar>(R.id.picker_bar).close()
        } else if (!isVaultFileSystem || !isRootFolder) {
            popBackStack()
        } else {
            exitVault()
        }
    }

    /**
     * picker.initialised is read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {   super.onSaveInstanceState(outState)
        outState.putBoolean("selectMode", actionMode != null)
        outState.putBoolean("picker.initialised", pickerInitialised)
    }

    /**
     * Restores the normal screen after picking. The menu is rebuilt, and at a root the tabs and
     * heading come back. A folder-pick request that never delivered a path sends result code -1
     * with no data, which the handlers in onNavigationResult ignore because they act only on 0,
     * and then pops this screen. Otherwise the pending FileOperation is closed.
     */
    private fun exitPickMode() {
        requireActivity().invalidateOptionsMenu()
        if (isRootFolder) {
            appBar.tabLayout.visibility = View.VISIBLE
            appBar.navigationBar.visibility = View.GONE
            mediaListView!!.setViewHeading(this)
            mediaListView!!.relayout()
        }
        if (requestCode != null) {
            if (!resultDelivered) setNavigationResult(-1, null)
            popBackStack()
        } else {
            fileOperation!!.close()
        }
        pickerInitialised = false
    }

    /**
     * Shows the picker bar with title, actions and listeners. New folder is offered only inside a
     * non-root vault folder that is not recent files, and the pick action is hidden when
     * sourcePicker is true. Closing the bar, whether from the pick action, back or the bar itself,
     * always ends in exitPickMode.
     */
    private fun showPickerBar(title: CharSequence, sourcePicker: Boolean) {
        val actionBottomBar = requireView().findViewById<ActionBottomBar>(R.id.picker_bar)
        val pickerCreateFolder = actionBottomBar.findViewById<View?>(R.id.action_create_folder)
        val pickerAction = actionBottomBar.findViewById<View?>(R.id.action_pick)
        pickerCreateFolder?.visibility = if (isRootFolder || isRecentFiles || !isVaultFileSystem) View.GONE else View.VISIBLE
        pickerAction?.visibility =
            if (sourcePicker) View.GONE else View.VISIBLE
        actionBottomBar.setTitle(title.toString())
        actionBottomBar.setActionItemListener(object : ActionBottomBar.ActionItemListener {
            override fun onItemClicked(id: Int) {
                if (id == R.id.action_create_folder) {
                    val title = getString(R.string.mv_folder_create)
                    val message = getString(R.string.mv_folder_create_name)
                    startNavigationForResult(
                        VaultMainFragmentDirections.actionGlobalInputDialog(
                            title,
                            message,
                            "vault.operation.new.folder"
                        )
                    )
                } else if (id == R.id.action_pick) {
                    // In request mode the current path is the answer, sent with code 0;
                    // resultDelivered stops exitPickMode from replacing it with a cancel.
                    if (requestCode != null) {
                        val resultData = Bundle()
                        resultData.putString("result", currentPath)
                        setNavigationResult(0, resultData)
                        resultDelivered = true
                    } else {
                        when (fileOperation!!.type) {
                            // Copy and move call the same move method and differ only in the
                            // boolean third argument; both overwrite existing targets and finish
                            // through pendingOperations.
                            OperationType.COPY -> fileManager!!.move(
                                fileOperation!!.fileList!!,
                                currentPath,
                                true,
                                MetaFileSystem.OWP_OVERWRITE,
                                OperationCallback(
                                    OperationType.COPY
                                )
                            )
                            OperationType.MOVE -> fileManager!!.move(
                                fileOperation!!.fileList!!,
                                currentPath,
                                false,
                                MetaFileSystem.OWP_OVERWRITE,
                                OperationCallback(
                                    OperationType.MOVE
                                )
                            )
                            // The picker is in the vault but the sources are local files, so the
                            // local file manager runs the encryption. The target is currentPath
                            // with its root trimmed and a leading separator added.
                            OperationType.ENCRYPT -> {
                                val fileManager = FileManager.getFor(
                                    requireContext(),
                                    FileSystem.LOCAL
                                )
                                fileManager.encrypt(
                                    fileOperation!!.fileList!!,
                                    File.separator + PathUtil.trimPathRoot(currentPath),
                                    OperationCallback(OperationType.ENCRYPT)
                                )
                            }
                            // The sources are vault files, so the vault file manager decrypts from
                            // the recorded source folder into the physical form of the current
                            // local folder.
                            OperationType.DECRYPT -> {
                                val vaultFileManager = FileManager.getFor(
                                    requireContext(),
                                    FileSystem.VAULT
                                )
                                vaultFileManager.decrypt(
                                    fileOperation!!.sourcePath!!,
                                    fileOperation!!.fileList!!,
                                    PathUtil.getPhysicalPath(currentPath),
                                    OperationCallback(OperationType.DECRYPT)
                                )
                            }
                            else -> {}
                        }
                    }
                    // Closing the bar triggers the close listener, so exitPickMode pops the screen
                    // in request mode or closes the FileOperation otherwise.
                    requireView().findViewById<ActionBottomBar>(R.id.picker_bar).close()
                }
            }
        })
        actionBottomBar.setCloseListener(object : ActionBottomBar.ActionCloseListener {
            override fun onActionBottomBarClosed(animated: Boolean) {
                exitPickMode()
            }
        })
        actionBottomBar.show()
        // Rebuilds the menu, which onCreateOptionsMenu leaves empty while picking.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * An exact string comparison, so a path that differs from the root only by a trailing
     * separator does not count as the root.
     */
    val isRootFolder: Boolean get() = (fileSystem!!.rootPath == currentPath)

    private val isVaultFileSystem: Boolean
        get() = (fileSystem === FileSystem.VAULT)

    /**
     * Recent files is a virtual folder: the localized recent-files name rooted in the current file
     * system. goToRecentFiles builds the same path.
     */
    private val isRecentFiles: Boolean
        get() = currentPath == PathUtil.getRootedPath(fileSystem!!, getString(R.string.mv_recent_files))

    /**
     * Starts the contextual action bar when selection begins, and finishes and forgets it when
     * selection ends.
     */
    override fun onSelectModeChanged(active: Boolean) {
        if (active) {
            if (selectionCallback == null) selectionCallback = SelectionModeCallback()
            actionMode = (requireActivity() as AppCompatActivity).startSupportActionMode(
                selectionCallback!!
            )
        } else {
            if (actionMode != null) actionMode!!.finish()
            actionMode = null
            selectionCallback = null
        }
    }

    /**
     * Updates the select-all checkbox and the action menu after each selection change. The label
     * shows the count, or a prompt when it is zero. The box is checked only when every listed file
     * is selected and there is at least one: 3 of 3 is checked, while 0 of 0 is not. The listener
     * is detached while isChecked is set so that this change does not feed back into
     * onCheckAllChanged.
     */
    override fun onSelectionChanged() {
        if (actionMode != null) {
            val selectedFiles = mediaListView!!.selectedCount
            val fileCount = if (mediaListView!!.fileInfoList != null) mediaListView!!.fileInfoList!!
                .size else 0
            val customView = actionMode!!.customView
            if (customView != null) {
                val selectAll = customView.findViewById<CheckBox>(R.id.cb_select_all)
                selectAll.text = if (selectedFiles > 0) "" + selectedFiles else getString(
                    R.string.mv_folder_select_items
                )
                selectAll.setOnCheckedChangeListener(null)
                selectAll.isChecked = selectedFiles == fileCount && selectedFiles != 0
                selectAll.setOnCheckedChangeListener { _, isChecked: Boolean ->
                    onCheckAllChanged(isChecked)
                }
            }

            val menuInflater = actionMode!!.menuInflater
            updateSelectionModeMenu(actionMode!!.menu, menuInflater)
        }
    }

    /**
     * Selects or clears everything, then refreshes the label and menu through onSelectionChanged.
     */
    private fun onCheckAllChanged(isChecked: Boolean) {
        mediaListView!!.selectAll(isChecked)
        onSelectionChanged()
    }

    /**
     * With nothing selected the menu stays empty. Rename appears only in the vault, and only with
     * exactly one item selected.
     */
    private fun updateSelectionModeMenu(outMenu: Menu, inflater: MenuInflater) {
        outMenu.clear()
        if (mediaListView!!.selectedCount == 0) return
        val menuId = if (isVaultFileSystem) R.menu.vault_folder_select else R.menu.vault_local_select
        inflater.inflate(menuId, outMenu)
        if (isVaultFileSystem) {
            val rename = outMenu.findItem(R.id.action_rename)
            rename.isVisible = (mediaListView!!.selectedCount == 1)
        }
    }

    /**
     * Builds the contextual bar. Its custom view, holding the select-all checkbox, is inflated
     * with a dark app-bar overlay theme, and menu items are routed to file actions.
     */
    inner class SelectionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            updateSelectionModeMenu(menu, mode.menuInflater)
            // Add ActionMode bar custom view
            val contextThemeWrapper = ContextThemeWrapper(
                requireContext(),
                R.style.TentaTheme_Overlay_AppBar_Dark
            )
            val inflater = layoutInflater.cloneInContext(contextThemeWrapper)
            mode.customView = inflater.inflate(
                R.layout.vault_folder_select_bar,
                appBar, false
            )
            val selectAll = mode.customView.findViewById<CheckBox>(R.id.cb_select_all)
            selectAll.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onCheckAllChanged(isChecked)
            }
            return true
        }

        /**
         * Returning false means the menu is not refreshed here; updateSelectionModeMenu rebuilds
         * it directly on each selection change.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        /**
         * Decrypt-to and encrypt-to record the operation in fileOperation and open the opposite
         * file system's root, where onViewCreated shows the picker bar. Copy and move show the
         * picker bar right here, with picking hidden in this source folder. Other items that are
         * not handled here go to onOptionsItemSelected.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            val itemId = item.itemId
            if (itemId == R.id.action_decrypt_to) {
                fileOperation!!.initialize(
                    OperationType.DECRYPT,
                    currentPath,
                    mediaListView!!.selectedFiles
                )
                mediaListView!!.isSelectMode = false
                navigate(
                    VaultMainFragmentDirections.actionGlobalVaultMain(
                        FileSystem.LOCAL.rootPath
                    )
                )
                return true
            } else if (itemId == R.id.action_decrypt_share) {
                // Decrypts the selection into the share directory; onPendingOperationFinished then
                // shares the resulting paths under SHARE.
                fileManager!!.decrypt(
                    currentPath,
                    mediaListView!!.selectedFiles,
                    ShareUtil.getShareDir(requireContext()).path,
                    OperationCallback(OperationType.SHARE)
                )
                mediaListView!!.isSelectMode = false
                return true
            } else if (itemId == R.id.action_encrypt_to) {
                fileOperation!!.initialize(
                    OperationType.ENCRYPT,
                    currentPath,
                    mediaListView!!.selectedFiles
                )
                mediaListView!!.isSelectMode = false
                navigate(
                    VaultMainFragmentDirections.actionGlobalVaultMain(
                        FileSystem.VAULT.rootPath
                    )
                )
                return true
            } else if (itemId == R.id.action_encrypt) {
                fileManager!!.encrypt(
                    mediaListView!!.selectedFiles,
                    null,
                    OperationCallback(OperationType.ENCRYPT)
                )
                mediaListView!!.isSelectMode = false
                return true
            } else if (itemId == R.id.action_copy) {
                analyticsManager.record(IT.VAULT_COPY)
                fileOperation!!.initialize(
                    OperationType.COPY,
                    currentPath,
                    mediaListView!!.selectedFiles
                )
                mediaListView!!.isSelectMode = false
                showPickerBar(fileOperation!!.message!!, true)
                pickerInitialised = true
                return true
            } else if (itemId == R.id.action_move) {
                analyticsManager.record(IT.VAULT_MOVE)
                fileOperation!!.initialize(
                    OperationType.MOVE,
                    currentPath,
                    mediaListView!!.selectedFiles
                )
                mediaListView!!.isSelectMode = false
                showPickerBar(fileOperation!!.message!!, true)
                pickerInitialised = true
                return true
            } else if (itemId == R.id.action_rename) {
                analyticsManager.record(IT.VAULT_RENAME)
                // Selection mode stays active so that onNavigationResult can read this same file
                // when the dialog, prefilled with its current name, returns.
                val fileToRename = mediaListView!!.selectedFiles!![0]
                val title = getString(
                    if (fileToRename.isFolder) R.string.mv_rename_folder_title
                    else R.string.mv_rename_file_title
                )
                val message = getString(
                    if (fileToRename.isFolder) R.string.mv_rename_folder_name
                    else R.string.mv_rename_file_name
                )
                startNavigationForResult(
                    VaultMainFragmentDirections.actionGlobalInputDialog(
                        title,
                        message,
                        "vault.operation.rename",
                        fileToRename.name
                    )
                )
                return true
            } else if (itemId == R.id.action_delete) {
                val selection = mediaListView!!.selectedFiles
                // The items leave the list at once; the snackbar's undo handler re-adds the same
                // selection, and its dismissal performs the real delete.
                mediaListView!!.removeSelected()
                mediaListView!!.isSelectMode = false
                showDeleteSnack(selection!!) { v: View? ->
                    mediaListView!!.add(
                        selection!!
                    )
                }
                return true
            } else if (itemId == R.id.action_details) {
                val selection: MutableCollection<FileInfo>? = mediaListView!!.selectedFiles
                // The dialog takes an array, so the selection is copied into one.
                val selectionArray = selection!!.toTypedArray()
                navigate(
                    VaultMainFragmentDirections.actionGlobalDetailsDialog(
                        currentPath,
                        selectionArray
                    )
                )
                return true
            }
            return this@VaultMainFragment.onOptionsItemSelected(item)
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Keeps the list in step when the bar is closed by the user instead of through
            // onSelectModeChanged.
            mediaListView!!.isSelectMode = false
        }
    }

    /**
     * On success the new folder is added to the list; on failure an HTML snackbar names the folder
     * that could not be created.
     */
    private inner class CreateFolderCallback(val folderName: String) :
        FileManager.Callback<FileInfo> {
        override fun onSuccess(file: FileInfo?) {
            mediaListView!!.add(listOf(file))
        }

        override fun onFailure() {
            showSnack(true, R.string.mv_folder_create_error, folderName)
        }
    }

    /**
     * On success the old entry is replaced and selection ends, but only when a new file came back;
     * on failure a snackbar names both the old and the new name.
     */
    private inner class RenameCallback(
        val fileToRename: FileInfo,
        val newName: String
    ) :
        FileManager.Callback<FileInfo> {
        override fun onSuccess(newFile: FileInfo?) {
            if (newFile != null) {
                mediaListView!!.replace(fileToRename, newFile)
                mediaListView!!.isSelectMode = false
            }
        }

        override fun onFailure() {
            showSnack(true, R.string.mv_rename_error, fileToRename.name, newName)
        }
    }

    /**
     * A successful start yields a Long that pendingOperations tracks until
     * onPendingOperationFinished; a null value starts no tracking. Failures show nothing here.
     */
    private inner class OperationCallback(val operationType: OperationType) :
        FileManager.Callback<Long> {
        override fun onSuccess(archivePathHash: Long?) {
            if (archivePathHash != null) {
                pendingOperations!!.start(archivePathHash, operationType)
            }
        }

        override fun onFailure() {
        }
    }

    /**
     * Null entries are dropped, and nothing happens unless this screen is resumed and at least one
     * file succeeded. SHARE builds each shared path from destPath plus the last segment of path:
     * destPath "/share" with path "docs/a.pdf" gives "/share/a.pdf". DECRYPT_OPEN opens the file
     * only when exactly one finished and it exists on disk.
     */
    override fun onPendingOperationFinished(
        operationType: OperationType,
        srcFiles: List<MetaFsFileArgs>,
        succeededFiles: List<MetaFsFileArgs?>?
    ) {
        val files = succeededFiles?.filterNotNull()
        if (!isResumed) {
            return
        }
        if (files == null || files.isEmpty()) return
        when (operationType) {
            OperationType.SHARE -> {
                val paths = Array<String?>(files.size) { files[it].destPath + "/" + files[it].path!!.substringAfterLast("/") }
                ShareUtil.share(requireContext(), paths)
            }
            OperationType.DECRYPT_OPEN -> {
                if (files.size == 1) {
                    val filePath = files[0].destPath + "/" + files[0].path!!.substringAfterLast("/")
                    if ((File(filePath)).exists()) {
                        ViewUtil.view(requireActivity(), filePath)
                    }
                }
            }
            OperationType.ENCRYPT, OperationType.DECRYPT -> {
                // Selection is switched back on because picker mode had turned it off, and the
                // list reloads with the finished files.
                mediaListView!!.setSelectListener(this)
                mediaListView!!.setSelectEnabled(true)
                mediaListView!!.reload(false, fileSystem!!, files)
                // Adds up the sizes of the files that succeeded: 1000 and 2500 bytes give 3500,
                // which is formatted for the summary together with the current path.
                var size: Long = 0
                for (file in files) {
                    size += file.size
                }
                showSnack(
                    true,
                    if (operationType === OperationType.ENCRYPT) R.string.mv_encrypt_done_summary
                    else R.string.mv_decrypt_done_summary,
                    TentaUtils.formatFileSize(size), currentPath
                )
            }
            OperationType.COPY, OperationType.MOVE -> {
                mediaListView!!.setSelectListener(this)
                mediaListView!!.setSelectEnabled(true)
                mediaListView!!.reload(false, fileSystem!!, files)
            }
            else -> { }
        }
    }

    /**
     * Tab 0 is the vault and tab 1 is local storage. Choosing the other file system's tab
     * navigates to its root, while choosing the tab of the current file system does nothing.
     */
    private inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (isVaultFileSystem && tab.position == 1) {
                analyticsManager.record(IT.VAULT_LOCALSTORAGE)
                goTo(FileSystem.LOCAL.rootPath)
            } else if (!isVaultFileSystem && tab.position == 0) {
                analyticsManager.record(IT.VAULT_HOME)
                goTo(FileSystem.VAULT.rootPath)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) { }

        override fun onTabReselected(tab: TabLayout.Tab) { }
    }

    /**
     * Leaves selection mode, then opens the folder. In folder-pick request mode the child is
     * started for a result under requestCode plus this path's hash, and the picker message is
     * forwarded, so the child's answer can be matched and passed back up by onNavigationResult.
     */
    override fun goTo(path: String) {
        mediaListView!!.isSelectMode = false
        if (requestCode == null) {
            navigate(VaultMainFragmentDirections.actionGlobalVaultMain(path))
        } else {
            val code = requestCode + currentPath.hashCode()
            startNavigationForResult(
                VaultMainFragmentDirections.actionGlobalVaultMain(
                    path, code, pickerMessage
                ),
                null,
                null
            )
        }
    }

    override fun goToRecentFiles(fileSystem: FileSystem) {
        val path = PathUtil.getRootedPath(fileSystem, getString(R.string.mv_recent_files))
        navigate(VaultMainFragmentDirections.actionGlobalVaultMain(path))
    }

    /**
     * Loads nothing and opens nothing, so local storage shows an empty list until the storage
     * permission is granted; its thumbnail task is an empty Runnable.
     */
    private inner class NoopMediaOpener : AMediaOpener() {
        override fun loadData(callback: FileManager.Callback<List<FileInfo>>) {}
        override fun loadThumbnail(file: FileInfo, callback: FileManager.Callback<Bitmap>): Runnable = Runnable { }
        override fun openFile(fileInfo: FileInfo) {}
        override fun openFolder(fileInfo: FileInfo) {}
    }

    /**
     * Maps the file type to a viewer route built from the vault-rooted path. Any other type opens
     * the decrypt warning dialog and returns before navigate, so only viewer routes reach it.
     */
    inner class VaultMediaListListener : AMediaOpener() {
        override fun openFile(fileInfo: FileInfo) {
            val it = when (fileInfo.type) {
                Type.IMAGE_FILE -> {
                    analyticsManager.record(IT.VAULT_IMAGEVIEWER)
                    VaultMainFragmentDirections.actionGlobalImageViewer(
                        PathUtil.getRootedPath(
                            FileSystem.VAULT,
                            fileInfo.path
                        )
                    )
                }
                Type.VIDEO_FILE -> {
                    analyticsManager.record(IT.VAULT_VIDEOPLAYER)
                    VaultMainFragmentDirections.actionGlobalExoViewer(
                        PathUtil.getRootedPath(
                            FileSystem.VAULT,
                            fileInfo.path
                        )
                    )
                }
                Type.AUDIO_FILE -> {
                    VaultMainFragmentDirections.actionGlobalExoViewer(
                        PathUtil.getRootedPath(
                            FileSystem.VAULT,
                            fileInfo.path
                        )
                    )
                }
                Type.EBOOK_FILE -> {
                    analyticsManager.record(IT.VAULT_EBOOKREADER)
                    VaultMainFragmentDirections.actionGlobalBookViewer(
                        PathUtil.getRootedPath(
                            FileSystem.VAULT,
                            fileInfo.path
                        )
                    )
                }
                Type.PDF_FILE -> {
                    analyticsManager.record(IT.VAULT_PDFREADER)
                    VaultMainFragmentDirections.actionGlobalPdfViewer(
                        PathUtil.getRootedPath(
                            FileSystem.VAULT,
                            fileInfo.path
                        )
                    )
                }
                else -> {
                    startNavigationForResult(
                        VaultMainFragmentDirections.actionGlobalWarningDialog(
                            "vault.operation.decrypt.warning",
                            fileInfo
                        )
                    )
                    return
                }
            }
            navigate(it)
        }

        /**
         * At the vault root, opening a category folder records an event chosen by the folder type.
         * The child path is then built with File: a current path "X" and name "Y" give "X/Y" on a
         * '/' separator.
         */
        override fun openFolder(fileInfo: FileInfo) {
            if(isRootFolder) {
                when (fileInfo.type) {
                    Type.IMAGE_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDER_IMAGES)
                    }
                    Type.VIDEO_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDER_VIDEOS)
                    }
                    Type.APK_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDER_APPS)
                    }
                    Type.DOCUMENT_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDER_DOCS)
                    }
                    Type.COMIC_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDE_COMICS)
                    }
                    Type.EBOOK_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDER_EBOOKS)
                    }
                    Type.AUDIO_FILE_FOLDER -> {
                        analyticsManager.record(IT.VAULT_FOLDER_AUDIO)
                    }
                    else -> { analyticsManager.record(IT.VAULT_FOLDER_OTHERS)}
                }
            }
            val fullPath = File(currentPath, fileInfo.name).path
            goTo(fullPath)
        }
    }

    /**
     * Opens a local file with ViewUtil only if it still exists on disk, and opens folders by
     * appending the folder name to currentPath.
     */
    private inner class LocalMediaOpener : AMediaOpener() {
        override fun openFile(fileInfo: FileInfo) {
            val file = File(fileInfo.path)
            if (file.exists()) {
                ViewUtil.view(requireActivity(), fileInfo.path)
            }
        }

        override fun openFolder(fileInfo: FileInfo) {
            val fullPath = File(currentPath, fileInfo.name).path
            goTo(fullPath)
        }
    }

    /**
     * Keeps the permission flags in a SavedStateHandle so they survive recreation; a missing key
     * reads as false.
     */
    class LocalSavedStateVM(private val savedStateHandle: SavedStateHandle) :
        ViewModel() {
        val permCmHelper: PermCmHelper = PermCmHelper.newInstance()
        var isPermissionCmHandled: Boolean
            get() {
                val rv: Boolean = savedStateHandle.get<Boolean>(
                    PERMISSION_CM_HANDLED
                ) == true
                return rv
            }
            set(handled) {
                savedStateHandle[PERMISSION_CM_HANDLED] = handled
            }
        var isStoragePermissionRequested: Boolean
            get() = (savedStateHandle.get<Boolean>(KEY_STORAGE_PERMISSION_REQUESTED) == true)
            set(requested) {
                savedStateHandle[KEY_STORAGE_PERMISSION_REQUESTED] = requested
            }

        companion object {
            private const val PERMISSION_CM_HANDLED: String = "Key.LocalStorage.Permission.CM.handled"
            private const val KEY_STORAGE_PERMISSION_REQUESTED: String = "key.LocalStorage.Permission.requested"
        }
    }

    /**
     * Shared loading for all openers. In recent files the top entries from listRecent are passed
     * on, and a null result passes null. Elsewhere the physical folder is listed. loadThumbnail
     * expects FileManager to return a cancel task and asserts it is non-null.
     */
    abstract inner class AMediaOpener : MediaListView.MediaListListener {
        override fun loadData(callback: FileManager.Callback<List<FileInfo>>) {
            if (isRecentFiles) {
                fileManager!!.listRecent(0, object : FileManager.Callback<FileManager.RecentFiles> {
                    override fun onSuccess(result: FileManager.RecentFiles?) {
                        callback.onSuccess(result?.topFiles)
                    }

                    override fun onFailure() {
                        callback.onFailure()
                    }
                })
            } else {
                fileManager!!.list(PathUtil.getPhysicalPath(currentPath), callback)
            }
        }

        override fun loadThumbnail(file: FileInfo, callback: FileManager.Callback<Bitmap>): Runnable {
            return fileManager!!.loadThumbnail(file, callback)!!
        }
    }

    companion object {
        /**
         * The same literal that onViewCreated compares currentPath against to open the download
         * manager.
         */
        const val VAULT_ACTION_DOWNLOADS: String = "action.downloads"
    }
}
