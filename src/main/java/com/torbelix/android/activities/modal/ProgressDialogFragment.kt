/*
 * Shows a modal, non-cancelable progress dialog whose message comes from a string resource id.
 * newInstance stores that id in the arguments under TITLE. onCreateView reads the id back,
 * resolves it with getString and starts the spinning-loader animation. show adds the dialog under
 * TAG and silently skips the cases where it cannot be shown.
 */
package com.torbelix.android.activities.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.torbelix.android.R
import com.torbelix.android.utils.TentaImageUtils

/**
 * ProgressDialogFragment
 * Non-cancelable modal showing a spinning loader and a message given as a string resource.
 */
class ProgressDialogFragment : DialogFragment() {
    override
    fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
                    ): View? {
        val view =
            inflater.inflate(
                R.layout.fragment_modal_progress,
                container, false
                            )
        view.visibility =
            View.VISIBLE
        // With cancelable set to false, back presses and outside touches do not close the dialog;
        // it stays until code dismisses it.
        this@ProgressDialogFragment.isCancelable =
            false
        val tvMessage =
            view.findViewById<TextView>(R.id.tv_message)
        val args =
            arguments
        // Without arguments the message is null and the text view shows nothing; when arguments
        // exist, the TITLE value goes straight to getString, so it must be a valid string resource
        // id.
        val message =
            if (args != null) getString(args.getInt(TITLE)) else null
        tvMessage.text =
            message
        val imgAnimation =
            view.findViewById<AppCompatImageView>(R.id.img_animation)
        TentaImageUtils.setAnimationDrawable(
            imgAnimation,
            R.drawable.spinning_loader,
            true
                            )
        return view
    }

    fun show(fragmentManager: FragmentManager?) {
        // A null manager skips showing, and an IllegalStateException from the commit, such as one
        // thrown after the host has saved its state, is caught so the caller never sees it.
        try {
            if (null != fragmentManager) {
                super.show(
                    fragmentManager,
                    TAG
                          )
            } else {
                // Not showing progress dialog, host and fragment manager null
            }
        } catch (e:
                 IllegalStateException) {
            // Not showing progress dialog, the host can no longer commit the transaction
        }
    }

    companion object {
        const val TAG =
            "ProgressDialogFragment"

        const val TITLE =
            "title"

        /**
         * Use this factory so the resource id sits in the arguments and survives fragment
         * re-creation.
         */
        fun newInstance(title: Int): ProgressDialogFragment {
            val fragment =
                ProgressDialogFragment()
            val args =
                Bundle()
            args.putInt(
                TITLE,
                title
                       )
            fragment.arguments =
                args
            return fragment
        }
    }
}
