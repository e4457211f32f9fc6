/*
 * A bottom sheet that cannot be cancelled and shows a progress title, an optional "please wait"
 * subtitle and an animated handle icon. newInstance writes the title, the subtitle flag and the
 * icon resource into the fragment's own bundle. The overridden setArguments merges any later
 * arguments into that same bundle instead of replacing it. onViewCreated then reads the title and
 * flag back to fill the layout set by setContentLayout.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.torbelix.android.fragments.dialogs.BottomSheetFragment
import com.torbelix.android.ui.R
import com.torbelix.android.utils.TentaImageUtils

class ProgressBottomFragment : BottomSheetFragment() {

    /**
     * The sheet is made non-cancelable from construction, so it stays shown until code dismisses
     * it.
     */
    init {
        setCancelable(false)
    }

    // Falls back to the default handle icon when the animation can't be applied.
    override fun setHandleIcon(handle: AppCompatImageView, srcId: Int) {
        // A srcId of 0 means no icon was chosen, so the spinning loader is used instead. For
        // example, newInstance(title) stores 0 and ends up here with the spinner.
        val idToUse = if (srcId == 0) R.drawable.spinning_loader else srcId
        // If the animation cannot be applied, the base class receives the original srcId, not
        // idToUse, so a 0 stays 0 on that path.
        if (!TentaImageUtils.setAnimationDrawable(handle, idToUse, true))
            super.setHandleIcon(handle, srcId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()

        // The flag defaults to true when the key is missing. INVISIBLE rather than GONE keeps the
        // subtitle's space in the layout.
        view.findViewById<View>(R.id.progress_subtitle)
            .visibility = if (bundle.getBoolean(ARG_PLEASE_WAIT, true)) View.VISIBLE else View.INVISIBLE

        view.findViewById<AppCompatTextView>(R.id.progress_title)
            .text = bundle.getString(ARG_TITLE)
    }

    // Merges the given arguments into the fragment's existing bundle.
    override fun setArguments(args: Bundle?) {
        // Null arguments are ignored, so the bundle already filled by newInstance survives. Keys
        // present in args overwrite existing keys of the same name.
        if (args == null) return
        val bundle = getBundle()
        bundle.putAll(args)
        super.setArguments(bundle)
    }

    companion object {
        private const val ARG_TITLE = "ProgressBS.Title"
        private const val ARG_PLEASE_WAIT = "ProgressBS.PLEASE_WAIT"

        /**
         * Two-argument form used when an icon is given. It always shows the subtitle.
         */
        fun newInstance(title: String, @DrawableRes iconRes: Int): ProgressBottomFragment {
            return newInstance(title, showPleaseWait = true, iconRes)
        }

        @JvmOverloads
        fun newInstance(title: String, showPleaseWait: Boolean? = true, @DrawableRes iconRes: Int = 0): ProgressBottomFragment {
            return ProgressBottomFragment().apply {
                setContentLayout(R.layout.fr_progress_content)
                getBundle().putString(ARG_TITLE, title)
                getBundle().putBoolean(ARG_PLEASE_WAIT, showPleaseWait!!)

                // The icon resource is stored under a key not defined in this class. The default 0
                // is what setHandleIcon replaces with the spinning loader.
                getBundle().putInt("dialog_handle_icon_res", iconRes)
            }
        }
    }
}
