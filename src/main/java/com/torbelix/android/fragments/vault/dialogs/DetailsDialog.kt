/*
 * Shows a details dialog for one or more vault items, reading the path and file list from its
 * navigation arguments. With one item it fills a single-item layout with the name, modification
 * date, localized path and size. For paths on the vault file system it also asks the file manager
 * for zone and origin metadata. With any other count it shows only the total size and the file
 * count. Folder and multi-item totals come from an asynchronous recursive listing, so those views
 * first show a calculating text and are updated in the callbacks, after the dialog has already
 * been returned.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.torbelix.android.R
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.utils.PathUtil
import java.text.NumberFormat
import java.util.Arrays
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
class DetailsDialog : DialogFragment() {
  /**
   * Set from the arguments each time onCreateDialog runs and read with !! afterwards, so it must
   * be assigned before any of the file manager calls below.
   */
  private var path: String? = null

  public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context: Context = ContextThemeWrapper(requireContext(), R.style.TentaTheme_Dialog)
    val args: DetailsDialogArgs = DetailsDialogArgs.fromBundle(requireArguments())
    // Copies the argument array into a mutable list, which the multi-item branch passes to
    // listRecursively.
    val fileList: MutableList<FileInfo> = Arrays.asList(*args.fileList).toMutableList()
    path = args.path
    // Exactly one item uses the detailed layout; any other count, including zero, takes the
    // totals-only branch.
    if (fileList.size == 1) {
      val fileInfo: FileInfo = fileList[0]
      val dialogView: View = LayoutInflater.from(context).inflate(R.layout.vault_details_single,
          null)
      // Date and time are each formatted by the device's locale settings and joined with a single
      // space.
      val lastmodified: String =
          DateFormat.getDateFormat(context).format(fileInfo.modificationTime) +
          " " + DateFormat.getTimeFormat(context).format(fileInfo.modificationTime)
      (dialogView.findViewById<View>(R.id.tv_name) as TextView).text = fileInfo.name
      (dialogView.findViewById<View>(R.id.tv_lastmodified) as TextView).text = lastmodified
      (dialogView.findViewById<View>(R.id.tv_path) as TextView).text =
          PathUtil.localizePath(context, path!!)
      val totalSizeTv = dialogView.findViewById<TextView>(R.id.tv_size)
      // A folder's size is not read from its own entry; it is the sum over everything a recursive
      // listing of the folder returns.
      if (fileInfo.isFolder) {
        var totalFilesTv: TextView? = null
        val list: List<FileInfo> = listOf(fileInfo)
        if (totalSizeTv != null) {
          totalSizeTv.setText(R.string.mv_details_calculating)
        }
        FileManager.getFor(context, path!!).listRecursively(list, object : FileManager.Callback<List<FileInfo>> {
          public override fun onSuccess(filteredFileList: List<FileInfo>?) {
            // The callback can arrive later, so results are applied only while the fragment still
            // has both a context and its dialog.
            if (filteredFileList != null && getContext() != null && getDialog() != null) {
              if (totalSizeTv != null) {
                // Null entries add 0; for example, sizes 1024, null and 2048 give 3072, which is
                // shown both as a formatted file size and as a grouped plain number.
                var totalSize: Long = 0
                for (fi: FileInfo? in filteredFileList) {
                  totalSize += fi?.size ?: 0L
                }
                totalSizeTv.setText(
                    getString(R.string.mv_details_size_value, TentaUtils.formatFileSize(
                        totalSize),
                        NumberFormat.getNumberInstance().format(totalSize)))
              }
              if (totalFilesTv != null) {
                val totalFiles: Int = filteredFileList.size
                totalFilesTv.setText(getResources().getQuantityString(R.plurals.mv_details_totalfiles_value,
                        totalFiles,
                        NumberFormat.getIntegerInstance().format(totalFiles.toLong())))
              }
            }
          }

          public override fun onFailure() {
          }
        })
      } else {
        // A plain file uses its own size at once, in the same two forms as the folder total, with
        // no callback involved.
        totalSizeTv.setText(
            getString(R.string.mv_details_size_value, TentaUtils.formatFileSize(
                fileInfo.size),
                NumberFormat.getNumberInstance().format(fileInfo.size)))
      }
      // The zone and origin rows are made visible only when the path belongs to the VAULT file
      // system; otherwise they keep the visibility the layout gives them.
      if (FileManager.FileSystem.getFor(path!!) === FileManager.FileSystem.VAULT) {
        val zoneTv2 = dialogView.findViewById<TextView>(R.id.tv_zone_label)
        val zoneTv = dialogView.findViewById<TextView>(R.id.tv_zone)
        zoneTv2.setVisibility(View.VISIBLE)
        zoneTv.setVisibility(View.VISIBLE)
        zoneTv.setText(R.string.mv_details_calculating)
        FileManager.getFor(context, path!!).getMetadata(fileInfo, "zone", object : FileManager.Callback<String?> {
          public override fun onSuccess(zoneIDStr: String?) {
          }

          public override fun onFailure() {
            // When the lookup fails, the label and the value are both hidden, so no half-filled
            // row is left showing.
            zoneTv2.setVisibility(View.GONE)
            zoneTv.setVisibility(View.GONE)
          }
        })
        val originTv2 = dialogView.findViewById<TextView>(R.id.tv_origin_label)
        val originTv = dialogView.findViewById<TextView>(R.id.tv_origin)
        originTv2.setVisibility(View.VISIBLE)
        originTv.setVisibility(View.VISIBLE)
        originTv.setText(R.string.mv_details_calculating)
        FileManager.getFor(context, path!!).getMetadata(fileInfo, "origin", object : FileManager.Callback<String?> {
          public override fun onSuccess(origin: String?) {
            // A null or empty origin shows the unknown text instead of a link.
            if (!StringUtils.isEmpty(origin)) {
              // Shown as a clickable link; the value is escaped before it goes into the markup
              val escaped: String = TextUtils.htmlEncode(origin)
              // The repeated first argument puts the same escaped value into both the link target
              // and its visible text.
              val html: String = String.format("<a href=\"%1\$s\">%1\$s</a>", escaped)
              originTv.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
              // Without a LinkMovementMethod the link would be displayed but would not respond to
              // taps.
              originTv.setMovementMethod(LinkMovementMethod.getInstance())
            } else {
              originTv.setText(R.string.mv_details_origin_unknown)
            }
          }

          public override fun onFailure() {
            originTv2.setVisibility(View.GONE)
            originTv.setVisibility(View.GONE)
          }
        })
      }
      // The OK button has no listener, so pressing it only dismisses the dialog.
      return AlertDialog.Builder(context).setTitle(R.string.mv_details_title).setNegativeButton(
          android.R.string.ok, null).setView(
          dialogView).create()
    } else {
      val multipleItems: View = LayoutInflater.from(context).inflate(
          R.layout.vault_details_multiple, null)
      val totalSize = multipleItems.findViewById<TextView>(R.id.tv_total_size)
      val totalFiles = multipleItems.findViewById<TextView>(R.id.tv_total_files)
      if (totalSize != null) {
        totalSize.setText(R.string.mv_details_calculating)
      }
      if (totalFiles != null) {
        totalFiles.setText(R.string.mv_details_calculating)
      }
      // All selected items are listed in one call, so the size and the count cover every file the
      // listing returns for all of them together.
      FileManager.getFor(context, path!!).listRecursively(fileList, object : FileManager.Callback<List<FileInfo>> {
        public override fun onSuccess(files: List<FileInfo>?) {
          // Same guard as in the single-folder case, because the result can arrive after the
          // fragment has lost its context or dialog.
          if (files != null && getContext() != null && getDialog() != null) {
            if (totalSize != null) {
              var size: Long = 0
              for (inf: FileInfo? in files) {
                size += inf?.size ?: 0L
              }
              totalSize.setText(getString(R.string.mv_details_size_value,
                  TentaUtils.formatFileSize(
                      size), NumberFormat.getNumberInstance().format(size)))
            }
            if (totalFiles != null) {
              val number: Int = files.size
              totalFiles.setText(
                  getResources().getQuantityString(R.plurals.mv_details_totalfiles_value,
                      number,
                      NumberFormat.getIntegerInstance().format(
                          number.toLong())))
            }
          }
        }

        public override fun onFailure() {
        }
      })
      return AlertDialog.Builder(context).setTitle(R.string.mv_details_title).setNegativeButton(
          android.R.string.ok, null).setView(
          multipleItems).create()
    }
  }
}
