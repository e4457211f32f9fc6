/*
 * Shows a dialog where the user edits a file name, sees the target folder and confirms or cancels.
 * Every navigation call runs only when the nav controller's current destination is nav_downloadTo.
 * Each navigation method resolves the controller from the hosting activity, logs and returns early
 * if the controller is missing or another destination is on top, and otherwise delegates to
 * NavController. onCreateDialog prefers values saved by onSaveInstanceState over the arguments,
 * fills the views and hands the fields, request code and title to the click listeners.
 */
package com.torbelix.android.activities.modal

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation

import com.torbelix.android.R
import com.torbelix.android.navigation.NavSharedState
import com.torbelix.android.navigation.Navigable
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.utils.PathUtil

import listeners.FolderPickListener
import listeners.SaveClickListener

class DownloadToDialog : DialogFragment(), Navigable {

    override val currentDestinationId: Int
        get() = R.id.nav_downloadTo
    /**
     * Looked up from the activity's main nav host on each access, so it is null whenever the
     * fragment has no activity.
     */
    override val navController: NavController?
        get() = activity?.let {
            Navigation.findNavController(it, R.id.main_nav_host_fragment)
        }

    /**
     * True only when a controller exists and its current destination has the given id; with no
     * controller or no current destination the result is false.
     */
    override fun isCurrentDestination(destinationId: Int): Boolean {
        val currentDestination: NavDestination? = navController?.currentDestination
        return currentDestination != null && currentDestination.id == destinationId
    }

    override fun navigate(directions: NavDirections, navOptions: NavOptions?) {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "not navigating to ${directions.javaClass.simpleName}, nav controller is null in ${javaClass.simpleName}!" }
            return
        }
        // Checks this dialog's own id, not the target's, so a call made after another screen was
        // pushed on top is dropped instead of navigating from the wrong place.
        if (isCurrentDestination(currentDestinationId)) {
            controller.navigate(directions, navOptions)
        } else {
            Logger.NAV.w { "not navigating to ${directions.javaClass.simpleName}, current destination is not the tip (in ${javaClass.simpleName})!" }
        }
    }

    override fun navigateUp(): Boolean {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "not navigating up, nav controller is null in ${javaClass.simpleName}!" }
            return false
        }
        return if (isCurrentDestination(currentDestinationId)) {
            navController?.navigateUp() ?: false
        } else {
            Logger.NAV.w { "not navigating up, current destination is not the tip (in ${javaClass.simpleName})!" }
            false
        }
    }

    /**
     * A null destinationId pops just the top entry; otherwise entries are popped back to
     * destinationId, and a null inclusive counts as false, so that destination itself stays.
     */
    override fun popBackStack(destinationId: Int?, inclusive: Boolean?): Boolean {
        val controller = navController
        if (controller == null) {
            Logger.NAV.w { "not popping backstack, nav controller is null in ${javaClass.simpleName}!" }
            return false
        }
        return if (isCurrentDestination(currentDestinationId)) {
            if (destinationId == null) {
                controller.popBackStack()
            } else {
                controller.popBackStack(destinationId, inclusive ?: false)
            }
        } else {
            Logger.NAV.w { "not popping backstack, current destination is not the tip (in ${javaClass.simpleName})!" }
            false
        }
    }

    fun navigate(directions: NavDirections) {
        navigate(directions, null)
    }

    fun popBackStack(): Boolean {
        return popBackStack(null, null)
    }

    /**
     * Activity-scoped, so other screens of the same activity get the same instance; fetched only
     * on the first dialog creation.
     */
    private lateinit var navSharedState: NavSharedState

    private var filename: String? = null

    private var folderPath: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!::navSharedState.isInitialized) {
            navSharedState =
                ViewModelProvider(requireActivity()).get(NavSharedState::class.java)
        }

        val ctx: Context = requireContext()
        val tcs = ContextThemeWrapper(ctx, R.style.TentaTheme_Dialog)

        // The view has no parent yet because the AlertDialog attaches it through setView, so
        // inflating with a null root is intended.
        @SuppressLint("InflateParams")
        val linearLayout = LayoutInflater.from(tcs).inflate(R.layout.browser_download_to_popup, null)

        val args = DownloadToDialogArgs.fromBundle(requireArguments())

        // After recreation the saved values win; a key missing from the bundle yields null, which
        // the checks below fill from the arguments.
        if (savedInstanceState != null) {
            filename = savedInstanceState.getString("DTD.Filename")
            folderPath = savedInstanceState.getString("DTD.FolderPath")
        }

        if (filename == null) {
            filename = args.filename
        }

        if (folderPath == null) {
            folderPath = args.downloadPath
        }

        val filenameEd = linearLayout.findViewById<EditText>(R.id.et_filename) as EditText
        filenameEd.setText(filename)

        val folderIn = linearLayout.findViewById<EditText>(R.id.et_folder) as EditText
        // The non-null assertion holds because fromBundle rejects a missing or null downloadPath.
        // The view shows the localized form, while folderPath keeps the raw path.
        folderIn.setText(PathUtil.localizePath(ctx, folderPath!!))
        // the folder is not typed in, it is picked on click
        folderIn.keyListener = null
        // The picker gets the file-name field and the original argument values, not the restored
        // folderPath.
        folderIn.setOnClickListener(

            FolderPickListener(
                filenameEd,
                this,
                args.requestCode,
                args.downloadPath,
                args.title
            )
        )

        val dialog: Dialog = AlertDialog.Builder(tcs).apply {
            setView(linearLayout)
            setTitle(args.title)
            setNegativeButton(android.R.string.cancel, null)
            // The negative button has no listener and only dismisses the dialog; the positive
            // button hands the file-name field and the request code to SaveClickListener.
            setPositiveButton(
                R.string.save,
                SaveClickListener(filenameEd, this@DownloadToDialog, args.requestCode)
            )
        }.show()

        return dialog
    }

    /**
     * Saves the fragment's fields, not the text now in the views, so the next onCreateDialog
     * restores these values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("DTD.Filename", filename)
        outState.putString("DTD.FolderPath", folderPath)
    }

    companion object
}
