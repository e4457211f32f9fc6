/*
 * Builds the navigation actions that lead away from the vault main screen, each as a NavDirections
 * that holds an action id and, where needed, an argument Bundle. Only the download manager action
 * has its own argument type. The download settings action carries no arguments. The global actions
 * are handed straight to NavVaultDirections, so both places produce the same directions for the
 * same inputs.
 */
package com.torbelix.android.fragments.vault

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.vault.fileinfo.FileInfo

@StabilityInferred(parameters = 0)
class VaultMainFragmentDirections private constructor() {
  /**
   * Direction to the download manager that carries one flag; two instances are equal exactly when
   * their targeted values match, and equals and hashCode below keep that rule consistent.
   */
  public class ActionVaultMainToVaultDownloadManager(
    public val targeted: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_vaultMain_to_vaultDownloadManager

    /**
     * A new Bundle is built on each read, so changing the returned bundle does not change this
     * object; "targeted" is the key the destination reads the argument under.
     */
    public override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putBoolean("targeted", this.targeted)
        return bundle
      }

    /**
     * The no-argument form sets targeted to false, the same default the companion factory uses.
     */
    public constructor() : this(false)

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionVaultMainToVaultDownloadManager) return false

      if (targeted != other.targeted) return false
      return true
    }

    public override fun hashCode(): Int {
      // Maps true to 1 and false to 0, so equal objects share a hash code as equals requires.
      var result = if (targeted) 1 else 0
      return result
    }

    public override fun toString(): String =
        "ActionVaultMainToVaultDownloadManager(targeted=${targeted})"
  }

  /**
   * Factories that callers use instead of the constructors; optional parameters default to null or
   * false.
   */
  public companion object {
    public fun actionVaultMainToVaultDownloadSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_vaultMain_to_vaultDownloadSettings)

    public fun actionVaultMainToVaultDownloadManager(targeted: Boolean = false): NavDirections =
        ActionVaultMainToVaultDownloadManager(targeted)

    /**
     * Global actions are passed unchanged to NavVaultDirections, with the same arguments in the
     * same order.
     */
    public fun actionGlobalVaultMain(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path,
        requestCode, pickerMessage)

    public fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections =
        NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)

    public fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections =
        NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    public fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode,
        defaultValue)

    public fun actionGlobalMessageDialog(
      title: String,
      message: String,
      positiveButtonText: String? = null,
      negativeButtonText: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message,
        positiveButtonText, negativeButtonText)

    public fun actionGlobalViewOptionsDialog(
      viewType: Int,
      viewOptions: MediaListViewOptions,
      requestCode: String,
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions,
        requestCode)

    public fun actionGlobalImageViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalImageViewer(path)

    public fun actionGlobalPdfViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalPdfViewer(path)

    public fun actionGlobalExoViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalExoViewer(path)

    public fun actionGlobalBookViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalBookViewer(path)
  }
}
