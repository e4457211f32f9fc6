/*
 * Shows the user's downloads in a list and lets them pause, resume, cancel, retry, open or clear
 * them. UpdateDownloadListCallback loads the full list from DownloadFileManager into the adapter
 * when the view is created and again after a retry or a history clear. While the view is started,
 * download snapshots from MetaFsRepository either update matching rows in place or add new ones at
 * the top. Row actions arrive as adapter indices and are resolved back to DownloadFileInfo entries
 * before any manager call. The targeted argument decides how far back navigation pops the back
 * stack.
 */
package com.torbelix.android.fragments.vault.downloads

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator
import com.torbelix.android.R
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.fragments.vault.utils.NavigationBar
import com.torbelix.android.metafs.data.MetaFsRepository
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor
import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.fileinfo.DownloadFileInfo
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.DownloadFileManager
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.filemanager.FileManager.Companion.getFor
import com.torbelix.android.vault.filemanager.FileManager.FileSystem.LOCAL
import com.torbelix.android.vault.filemanager.FileManager.FileSystem.VAULT
import com.torbelix.android.vault.retrieveMediaVaultManager
import com.torbelix.android.vault.utils.PathUtil.getRootedPath
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * A fragment for managing the download items
 */
@AndroidEntryPoint
class VaultDownloadManagerFragment : Hilt_VaultDownloadManagerFragment(), VaultDownloadListAdapter.DownloadItemClickListener,
    VaultDownloadListAdapter.DownloadItemThumbnailLoader, NavigationBar.IMediaNavigator {

    private var downloadFileManager: DownloadFileManager? = null
    /**
     * Internal so UpdateDownloadListCallback can fill it. It is set in onViewCreated, which must
     * run before any row callback because those dereference it.
     */
    internal var adapter: VaultDownloadListAdapter? = null
    /**
     * Read from the navigation arguments. When true, going back pops through nav_vault instead of
     * one step.
     */
    private var targeted = false

    @Inject
    lateinit var metaFsRepository: MetaFsRepository

    override val screen: TrackedScreen
        get() = TrackedScreen.MediaVaultDownloadManager

    override val layoutResource: Int
        get() = R.layout.fr_vault_downloadmanager

    /**
     * This is an initializer, not a getter, so vault availability is checked only once, when the
     * fragment object is built.
     */
    override val titleResource: Int = if (retrieveMediaVaultManager(AppVM.app).available) {
        R.string.dm_title
    } else {
        R.string.bm_downloads
    }

    override val currentDestinationId: Int
        get() = R.id.vaultDownloadManager

    override fun onBackPressed() {
        popBackStack()
    }

    /**
     * The pause, resume and cancel handlers do nothing when the index no longer maps to an entry.
     */
    override fun onPause(downloadItemIndex: Int) {
        adapter!!.getDownloadFileInfo(downloadItemIndex)?.let { downloadFileManager!!.pause(it) }
    }

    override fun onResume(downloadItemIndex: Int) {
        adapter!!.getDownloadFileInfo(downloadItemIndex)?.let { downloadFileManager!!.resume(it) }
    }

    override fun onCancel(downloadItemIndex: Int) {
        adapter!!.getDownloadFileInfo(downloadItemIndex)?.let { downloadFileManager!!.cancel(it) }
    }

    override fun onRetry(downloadItemIndex: Int) {
        // The list is reloaded only when a retry was issued, so the retried entry shows its new
        // state.
        adapter!!.getDownloadFileInfo(downloadItemIndex)
            ?.also { downloadFileManager!!.retry(it) }
            ?.also { downloadFileManager!!.getFiles(UpdateDownloadListCallback(this))}
    }

    override fun loadThumbnail(downloadItemIndex: Int, callback: FileManager.Callback<Bitmap>): Runnable {
        // When the index has no entry, a no-op Runnable is returned so callers always get a
        // non-null value. Otherwise the thumbnail comes from the local or vault manager, chosen by
        // isLocal.
        return adapter!!.getDownloadFileInfo(downloadItemIndex)?.let {
            getFor(
                requireContext(),
                if (it.isLocal) LOCAL else VAULT
            ).loadThumbnail(toFileInfo(it), callback)!!
        } ?: Runnable { }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.vault_download_manager, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_clear_download_history) {
            // After clearing, the whole list is reloaded rather than edited row by row.
            downloadFileManager!!.clearHistory(0)
            downloadFileManager!!.getFiles(UpdateDownloadListCallback(this))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun goTo(path: String) {
        // Reset first so popBackStack goes back one step even if the screen was opened as
        // targeted.
        targeted = false
        popBackStack()
    }

    override fun goToRecentFiles(fileSystem: FileManager.FileSystem) {
        // not supported in the download manager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Registers this fragment as the bar's navigator, so the bar's goTo calls come back here,
        // and shows the download title as a rooted vault path.
        appBar.navigationBar
            .apply { navigator = this@VaultDownloadManagerFragment }
            .apply { setPath(getRootedPath(VAULT, getString(R.string.dm_title))!!) }

        val args = VaultDownloadManagerFragmentArgs.fromBundle(requireArguments())
        targeted = args.targeted

        val context = requireContext()

        // This fragment serves as both the click listener and the thumbnail loader.
        adapter = VaultDownloadListAdapter(context,  this, this)
        val layoutManager = LinearLayoutManager(context)

        val list = view.findViewById<RecyclerView>(R.id.download_list)
        list.layoutManager = layoutManager
        list.adapter = adapter
        val divider: Drawable? = AppCompatResources.getDrawable(context, R.drawable.vault_list_divider)
        list.addItemDecoration(SimpleListDividerDecorator(divider, false))

        // disable change animation
        (list.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false

        downloadFileManager = DownloadFileManager(context)
        // First load of the list. Later changes come from the operation flow below or from
        // explicit reloads.
        downloadFileManager!!.getFiles(UpdateDownloadListCallback(this))

        // Keeps only the snapshot half of each emitted pair and drops null states, so the
        // collector never receives null.
        val operationFlow = metaFsRepository.operationStateFlow
            .mapNotNull { it?.second }

        val lifecycleOwner = viewLifecycleOwner
        // Bound to the view lifecycle, so collection starts on STARTED, is cancelled on stop and
        // ends when the view is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                operationFlow.cancellable().collect { snapshot: MetaFsOperationSnapshot ->
                    snapshot.descriptor?.also {
                        // Only download operations touch the list; other operation types are
                        // ignored.
                        if (it.type == MetaFsOperationDescriptor.Type.DOWNLOAD) {
                            val file = DownloadFileManager.createPendingDownloadFile(snapshot)
                            Logger.METAFS.d { "updating download: $file" }
                            if (file != null && adapter != null) {
                                // For example, if the snapshot's file sits at index 3, row 3 is
                                // replaced and redrawn. If the file is absent but passes the
                                // current search query, it is inserted at the top. Otherwise
                                // nothing changes.
                                val index = adapter!!.getIndexOf(file)
                                if (index >= 0) { // already in the list so update item
                                    adapter!!.setDownloadFileInfo(index, file)
                                    adapter!!.notifyItemChanged(index)
                                } else if (adapter!!.matchesSearchQuery(file)) {
                                    // Index 0 puts a newly seen download first, and
                                    // notifyItemInserted redraws just that row.
                                    adapter!!.insertDownloadFIleInfo(0, file)
                                    adapter!!.notifyItemInserted(0)
                                } else {
                                    // not matching the search query, so it is not shown
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun openFile(downloadItemIndex: Int) {
        // A missing entry yields null, and a null status differs from SUCCEEDED, so both
        // unfinished and missing items return early.
        val file: DownloadFileInfo? = adapter!!.getDownloadFileInfo(downloadItemIndex)
        if (file?.status != IMetaFsOperation.Status.SUCCEEDED) {
            return
        }

        val vaultFileInfo = toFileInfo(file)
        if (file.isLocal) {
            // local files are not opened
        } else {
            // toFileInfo derives the type from the file name, and each supported type opens its
            // viewer with the vault-rooted path. Other types do nothing.
            when (vaultFileInfo.type) {
                FileInfo.Type.IMAGE_FILE -> {
                    analyticsManager.record(IT.VAULT_IMAGEVIEWER)
                    val action =
                        VaultDownloadManagerFragmentDirections.actionGlobalImageViewer(
                            getRootedPath(
                                VAULT,
                                vaultFileInfo.path
                            )
                        )
                    navigate(action)
                }

                FileInfo.Type.VIDEO_FILE -> {
                    analyticsManager.record(IT.VAULT_VIDEOPLAYER)
                    val action =
                        VaultDownloadManagerFragmentDirections.actionGlobalExoViewer(
                            getRootedPath(
                                VAULT,
                                vaultFileInfo.path
                            )
                        )
                    navigate(action)
                }

                // Audio uses the same viewer destination as video.
                FileInfo.Type.AUDIO_FILE -> {
                    val action =
                        VaultDownloadManagerFragmentDirections.actionGlobalExoViewer(
                            getRootedPath(
                                VAULT,
                                vaultFileInfo.path
                            )
                        )
                    navigate(action)
                }

                FileInfo.Type.EBOOK_FILE -> {
                    analyticsManager.record(IT.VAULT_EBOOKREADER)
                    val action =
                        VaultDownloadManagerFragmentDirections.actionGlobalBookViewer(
                            getRootedPath(
                                VAULT,
                                vaultFileInfo.path
                            )
                        )
                    navigate(action)
                }

                FileInfo.Type.PDF_FILE -> {
                    analyticsManager.record(IT.VAULT_PDFREADER)
                    val action =
                        VaultDownloadManagerFragmentDirections.actionGlobalPdfViewer(
                            getRootedPath(
                                VAULT,
                                vaultFileInfo.path
                            )
                        )
                    navigate(action)
                }

                else -> Unit
            }
        }
    }

    override fun popBackStack(): Boolean {
        // A targeted screen pops up to and including nav_vault; otherwise the default single pop
        // is used.
        return if (targeted) {
            popBackStack(R.id.nav_vault, true)
        } else {
            super.popBackStack()
        }
    }

    companion object {
        /**
         * Builds a vault FileInfo from the download entry. A missing finish time falls back to the
         * current time.
         */
        private fun toFileInfo(file: DownloadFileInfo): FileInfo {
            return FileInfo(
                file.path,
                FileInfo.getFileType(file.name),
                file.name,
                file.size,
                file.finishTime ?: Date()
            )
        }
    }
}
