/*
 * Shows an OK/Cancel dialog whose body carries the icon of the file's type. The requestCode and
 * fileInfo come from ViewerDecryptWarningDialogArgs. Each button gets its own listener object,
 * which receives this fragment and the requestCode, and the OK listener also receives the
 * fileInfo.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.R
import com.torbelix.android.navigation.NavSharedState
import listeners.DecryptWarningCancelListener
import listeners.DecryptWarningConfirmListener

class ViewerDecryptWarningDialog : DialogFragment() {
   private var navSharedState: NavSharedState? = null
   override fun onCreateDialog(
      savedInstanceState: Bundle?,
   ): Dialog {
      // Fetched once per fragment instance. Because it is scoped to the activity, every fragment
      // in that activity shares the same NavSharedState.
      if (navSharedState == null) {
         navSharedState = ViewModelProvider(requireActivity())[NavSharedState::class.java]
      }
      val ctx = requireContext()
      // Wraps the context with the dialog style so the builder, and the dialog it creates, use
      // that theme.
      val mainContext = ContextThemeWrapper(ctx, R.style.TentaTheme_Dialog)
      // Throws IllegalArgumentException if the requestCode or fileInfo argument is absent.
      val args = ViewerDecryptWarningDialogArgs.fromBundle(requireArguments())
      val requestCode = args.requestCode
      val fileInfo = args.fileInfo
      // Inflated with no parent, since the AlertDialog supplies the container once the view is set
      // on it.
      val layout = layoutInflater.inflate(R.layout.vault_viewer_warning, null).apply {
         val icon = findViewById<ImageView>(R.id.iv_icon).apply { setImageDrawable(null) }
         // The icon comes from the file type's iconResource, so each file type shows its own
         // image.
         icon.setImageResource(fileInfo.type.iconResource)
      }
      return AlertDialog.Builder(mainContext)
         .setView(layout)
         .setNegativeButton(android.R.string.cancel, DecryptWarningCancelListener(this,requestCode))
         .setPositiveButton(android.R.string.ok, DecryptWarningConfirmListener(fileInfo, this,requestCode))
         .create()
   }
}
