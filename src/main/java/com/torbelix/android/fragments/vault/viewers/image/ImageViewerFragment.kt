/*
 * Shows the image files of one vault folder in a swipeable pager, starting at the path in the
 * fragment arguments, with share, rename, info and delete buttons on an overlay that full screen
 * mode hides. onViewCreated lists the folder through the vault FileManager, keeps only image files
 * sorted by name, finds the starting page and installs the adapter. A page listener keeps
 * currentPath on the shown image, and onPause writes it back into the arguments so a recreated
 * view reopens there. Delete waits behind an undo snackbar, and a delete still pending at
 * onSaveInstanceState is replayed once the list reloads. Rename goes through an input dialog
 * answered in onNavigationResult.
 */
package com.torbelix.android.fragments.vault.viewers.image

import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.fragments.vault.MediaListAdapter
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.fragments.vault.VaultBaseFragment
import com.torbelix.android.fragments.vault.viewers.utils.ViewUtil
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.utils.ShareUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Collections

/**
 * Basic full screen image viewer.
 */
class ImageViewerFragment : VaultBaseFragment(),
    VaultImageView.IFullScreen, View.OnSystemUiVisibilityChangeListener {

  override val screen: TrackedScreen = TrackedScreen.MediaVaultImageViewer
  override val layoutResource: Int = R.layout.fr_vault_viewer_image_pager
  override val titleResource: Int = R.string.media_vault
  override val currentDestinationId: Int = R.id.imageViewer

  /**
   * Rooted vault path of the shown image; set from the arguments, page changes and deletes, and
   * written back into the arguments in onPause.
   */
  private var currentPath: String? = null
  /**
   * True means the bars are hidden and the overlay is gone; onResume reapplies this mode when it
   * is set.
   */
  private var fullscreen = false
  /**
   * Decor visibility captured at the end of onViewCreated and restored by toggleDecor(false) on
   * pause.
   */
  private var savedUiVisibility = 0
  /**
   * Base flags applied by toggleDecor(true); onViewCreated adds IMMERSIVE, and toggleViewMode adds
   * or clears hideUiFlags.
   */
  private var uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
  /**
   * Both bits must be set in a visibility change for it to count as full screen.
   */
  private val hideUiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
  private var uiLayout: ConstraintLayout? = null
  private var viewPager: ViewPager? = null
  internal var pagerAdapter: ImageViewPagerAdapter? = null
  private var snackbar: Snackbar? = null
  private var deleteCallback: Snackbar.Callback? = null
  /**
   * Pager position of the file taken out; undo and a failed delete put it back here.
   */
  internal var deletedFileIndex = 0
  /**
   * File chosen for renaming; kept in saved state so the dialog result can still find it after
   * recreation.
   */
  private var pendingRenameFile: FileInfo? = null

  /**
   * Removes the page at once but defers the real delete until the snackbar is dismissed without
   * undo.
   */
  private fun deleteFile(position: Int) {
    deletedFileIndex = position
    val fm = FileManager.getFor(requireContext(), FileManager.FileSystem.VAULT)

    val files: MutableList<FileInfo> = ArrayList()
    pagerAdapter!!.getFileInfo(deletedFileIndex)?.let {
      files.add(it)
    }
    // Removing before the snackbar shows hides the image immediately, while files still holds it
    // for undo or a failed delete.
    pagerAdapter!!.removeFileInfo(deletedFileIndex)
    // Undo puts the removed file back into the pager.
    val undoListener = View.OnClickListener {
      pagerAdapter!!.addFileInfo(deletedFileIndex, files[0])
    }

    val fragment = this
    // The file is only deleted once the snackbar goes away without its undo action.
    deleteCallback = object : Snackbar.Callback() {
      override fun onDismissed(snackbar: Snackbar, event: Int) {
        super.onDismissed(snackbar, event)
        // DISMISS_EVENT_ACTION means undo was tapped; any other dismissal, such as timeout or a
        // swipe, commits the delete.
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
          fm.delete(files, object : FileManager.Callback<List<FileInfo>> {
            override fun onFailure() {
              pagerAdapter!!.addFileInfo(deletedFileIndex, files[0])
            }

            override fun onSuccess(failedFiles: List<FileInfo>?) {
              // Once the last image is gone the viewer closes, but only while the lifecycle is at
              // least CREATED.
              if (pagerAdapter!!.count == 0) {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                  popBackStack()
                }
              } else {
                // The deleted page is gone, so currentPath moves to whichever image the pager now
                // shows.
                currentPath = PathUtil.getRootedPath(FileManager.FileSystem.VAULT,
                    pagerAdapter!!.getFileInfo(viewPager!!.currentItem)!!.path)
              }
            }
          })
        }
      }
    }

    // Posted to the overlay's message queue, so the snackbar is made and shown later on the UI
    // thread rather than inside this call.
    uiLayout!!.post {
      snackbar = Snackbar.make(uiLayout!!, R.string.mv_file_deleted, Snackbar.LENGTH_LONG)
          .setAction(R.string.mv_undo, undoListener)
          .addCallback(deleteCallback)
      snackbar!!.show()
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.iv_share -> {
        val fileInfo = pagerAdapter!!.getFileInfo(viewPager!!.currentItem)
        // The copy is named after the vault file inside the share directory, so sharing an image
        // with the same name again overwrites the earlier copy.
        val sharePath = ShareUtil.getShareDir(requireContext()).path + File.separator + fileInfo!!.name
        try {
          // Write a decrypted copy of the image into the share directory.
          val written = FileOutputStream(File(sharePath)).use { stream ->
          val data = Uri.parse(PathUtil.trimPathRoot(fileInfo.path))
          // A null helper throws here and lands in the catch, so nothing is shared.
          val system = metaFsManager.vaultHelper.open(requireContext())!!
          val image = ViewUtil.decryptImage(system, data)
          stream.write(image.imageData, 0, image.size)
          // decryptImage reports a failed decryption as size 0 instead of throwing.
          image.size > 0
          }
          // The share sheet opens only when decryption produced at least one byte.
          if (written) ShareUtil.share(requireContext(), arrayOf(sharePath))
        } catch (e: Exception) {
          // Sharing is skipped if the decrypted copy could not be written.
        }
      }
      R.id.iv_rename -> {
        pendingRenameFile = pagerAdapter!!.getFileInfo(viewPager!!.currentItem)
        // The request key is the one onNavigationResult matches to recognise the rename answer.
        startNavigationForResult(ImageViewerFragmentDirections.actionGlobalInputDialog(
            getString(R.string.mv_rename_file_title),
            getString(R.string.mv_rename_file_name),
            "vault.imageViewer.operation.rename",
            pendingRenameFile!!.name
        ), null, null)
      }
      R.id.iv_info -> {
        // Does nothing when no file sits at the current page.
        val fileInfo = pagerAdapter!!.getFileInfo(viewPager!!.currentItem)
                ?: return
        navigate(
            ImageViewerFragmentDirections.actionGlobalDetailsDialog(
                PathUtil.getRootedPath(FileManager.FileSystem.VAULT, fileInfo.path),
                arrayOf(fileInfo))
        )
      }
      R.id.iv_delete -> {
        deleteFile(viewPager!!.currentItem)
      }
    }
  }

  /**
   * Handles only the rename key; a result code of 0 with a bundle counts as confirmed, and every
   * other answer just drops the pending file. Returning true marks the result as handled.
   */
  override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
    if ("vault.imageViewer.operation.rename" == requestCode) {
      if (resultCode == 0 && result != null) {
        val newName = result.getString("result")
        val renameFile = pendingRenameFile!!
        FileManager.getFor(requireContext(), FileManager.FileSystem.VAULT)
            .rename(renameFile, newName!!, object : FileManager.Callback<FileInfo> {
              override fun onFailure() {
                val text: Spanned = HtmlCompat.fromHtml(getString(R.string.mv_rename_error,
                    renameFile.name, newName), HtmlCompat.FROM_HTML_MODE_LEGACY)
                Snackbar.make(uiLayout!!, text, Snackbar.LENGTH_LONG).show()
              }

              override fun onSuccess(renamedFile: FileInfo?) {
                if (renamedFile != null && viewPager!!.adapter != null) {
                  // Replaces the entry at the current page with the renamed file so its new name
                  // and path are shown.
                  pagerAdapter!!.setFileInfo(viewPager!!.currentItem, renamedFile)
                }
              }
            })
      }
      pendingRenameFile = null
      return true
    }
    return super.onNavigationResult(requestCode, resultCode, result)
  }

  override fun onPause() {
    // Puts back the window decor the viewer changed before another screen takes over.
    toggleDecor(false)
    if (currentPath != null) {
      // Saving the current image as the argument path makes a rebuilt view reopen on it rather
      // than on the first image.
      arguments = ImageViewerFragmentArgs(currentPath!!).toBundle()
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    toggleDecor(true)
    // toggleViewMode flips fullscreen, so clearing it first makes the toggle end at true and
    // reapply the hide flags.
    if (fullscreen) {
      fullscreen = false
      toggleViewMode()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    if (snackbar != null) {
      if (snackbar!!.isShown) {
        // The callback is removed so dismissing the snackbar during teardown does not delete; the
        // index is saved and the delete is replayed on recreation.
        snackbar!!.removeCallback(deleteCallback)
        outState.putBoolean("delete", true)
        outState.putInt("deletedFileIndex", deletedFileIndex)
        snackbar = null
        deleteCallback = null
      } else {
        outState.putBoolean("delete", false)
      }
    } else {
      outState.putBoolean("delete", false)
    }
    // Restored in onViewCreated, where a missing value defaults to full screen.
    outState.putBoolean(("fullscreen"), fullscreen)
    outState.putParcelable("file.to.rename", pendingRenameFile)
    super.onSaveInstanceState(outState)
  }

  override fun onSystemUiVisibilityChange(visibility: Int) {
    // Example: a change with only the status bar hidden lacks the navigation bit, so the overlay
    // is shown again.
    if (visibility.and(hideUiFlags) == hideUiFlags) {
      fullscreen = true
      if (uiLayout!!.visibility == View.VISIBLE) {
        uiLayout!!.visibility = View.GONE
      }
    } else {
      fullscreen = false
      if (uiLayout!!.visibility == View.GONE) {
        uiLayout!!.visibility = View.VISIBLE
      }
    }
  }

  override fun onViewCreated(view: View, state: Bundle?) {
    super.onViewCreated(view, state)

    val args = ImageViewerFragmentArgs.fromBundle(requireArguments())
    currentPath = args.path
    // A fresh start (no saved state) opens in full screen.
    fullscreen = state == null || state.getBoolean(("fullscreen"), true)

    pendingRenameFile = if (state != null) state.getParcelable("file.to.rename") else null

    // Transparent bars let the image show behind the toolbar.
    appBar.setBackgroundColor(view.context.getColor(R.color.transparent))
    appBar.toolbar.setBackgroundColor(view.context.getColor(R.color.transparent))

    uiLayout = view.findViewById(R.id.image_viewer_ui)
    view.findViewById<View>(R.id.iv_share).setOnClickListener(this)
    view.findViewById<View>(R.id.iv_rename).setOnClickListener(this)
    view.findViewById<View>(R.id.iv_info).setOnClickListener(this)
    view.findViewById<View>(R.id.iv_delete).setOnClickListener(this)

    view.setOnSystemUiVisibilityChangeListener(this)

    viewPager = view.findViewById(R.id.viewPager)
    if (viewPager != null) {
      viewPager!!.setOnClickListener(this)
    }
    pagerAdapter = ImageViewPagerAdapter(childFragmentManager, this)

    // Lists the folder that holds the starting image, converted to its physical path.
    val containerPhysicalPath = PathUtil.getPhysicalPath(PathUtil.extractFileFolder(currentPath!!))
    FileManager.getFor(requireContext(), FileManager.FileSystem.VAULT)
        .list(containerPhysicalPath, object : FileManager.Callback<List<FileInfo>> {
          override fun onFailure() {
            popBackStack()
          }

          override fun onSuccess(resultBase: List<FileInfo>?) {
            // A null result gives an empty list, so no page matches and the viewer closes.
            val files: MutableList<FileInfo> = resultBase?.filterNotNull()?.toMutableList() ?: ArrayList()
            val iterator = files.iterator()
            while (iterator.hasNext()) {
              val next = iterator.next()
              if (next.type !== FileInfo.Type.IMAGE_FILE) {
                iterator.remove()
              }
            }
            // Name, ascending, with the media list comparator, so swiping follows the name order.
            Collections.sort(files, MediaListAdapter.getComparator(
                MediaListViewOptions(MediaListAdapter.ViewAs.DEFAULT_LIST, MediaListAdapter.SortBy.NAME,
                    MediaListAdapter.SortDirection.ASCENDING)))
            // The starting path is made physical and given a leading separator so it can be
            // compared with each FileInfo.path.
            val currentPhysicalPath = File.separator + PathUtil.getPhysicalPath(currentPath!!)
            var position = 0
            while (position < files.size) {
              if (files[position].path == currentPhysicalPath) {
                break
              }
              position++
            }
            // The loop ran off the end without a match.
            if (position == files.size) {
              // We were unable to determine our current file - abort display.
              popBackStack()
              return
            }

            pagerAdapter!!.setFileList(files)
            viewPager?.adapter = pagerAdapter
            // One page is kept ready on each side of the shown image.
            viewPager?.offscreenPageLimit = 1
            if (viewPager != null) {
              viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                  currentPath = PathUtil.getRootedPath(FileManager.FileSystem.VAULT,
                      pagerAdapter!!.getFileInfo(position)!!.path)
                }

                override fun onPageScrollStateChanged(state: Int) {}
              })
            }
            // Jumps straight to the starting image with no scroll animation.
            viewPager?.setCurrentItem(position, false)

            // A delete that was showing its snackbar at save time is started again on the freshly
            // loaded list, where the file is still present.
            if (state != null && state.getBoolean("delete", false)) {
              deletedFileIndex = state.getInt("deletedFileIndex")
              deleteFile(deletedFileIndex)
            }
          }
        })

    uiFlags = uiFlags or View.SYSTEM_UI_FLAG_IMMERSIVE
    // Captured here, before any full screen flags are applied by onResume, so pausing restores the
    // activity's own decor state.
    savedUiVisibility = requireActivity().window.decorView.systemUiVisibility
  }

  fun toggleDecor(visible: Boolean) {
    // With no activity attached there is no window to change, and the call does nothing.
    val window = if (activity == null) null else requireActivity().window
    window ?: return
    if (visible) {
      window.decorView.systemUiVisibility = uiFlags
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    } else {
      window.decorView.systemUiVisibility = savedUiVisibility
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
  }

  override fun toggleViewMode() {
    // The flag flips even when detached; only applying it to the window and overlay is skipped
    // then.
    fullscreen = !fullscreen

    if (host == null || activity == null) {
      return
    }

    val decorView = requireActivity().window.decorView
    if (fullscreen) {
      uiFlags = uiFlags or hideUiFlags
      decorView.systemUiVisibility = uiFlags
      uiLayout!!.visibility = View.GONE
    } else {
      // Clears just the two hide bits, leaving the layout and immersive bits set.
      uiFlags = uiFlags and hideUiFlags.inv()
      decorView.systemUiVisibility = uiFlags
      uiLayout!!.visibility = View.VISIBLE
    }
  }

  companion object
}
