package com.torbelix.android.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView

import com.torbelix.android.logic.TentaDialogListener
import com.torbelix.android.ui.R
import com.torbelix.android.utils.LinkSpan
import com.torbelix.android.utils.UIUtils

/**
 * Minimal bottomsheet dialog that leaves all content responsibility to the user. The supplementary
 * layout should contain one view for the positive and one for the negative click listener.
 *
 * Launch usage:
 *
 * ```
 * CustomConfirmBottomFragment
 * .newInstance(R.layout.content)
 * .show(fragmentManager, tag);
 * ```
 *
 * Interaction is optionally handled through a [TentaDialogListener] set with [setListener].
 */
class CustomConfirmBottomFragment : BottomSheetFragment() {

    private var listener: TentaDialogListener? = null
    private var linkHandler: DialogLinkHandler? = null
    private var linkViewIds: IntArray?= null


    init {
        isCancelable = true
    }

    
    /**
     * After a callback fires, the listener is cleared so the onDismiss triggered by dismiss() does
     * not also report onDismissed for the same click.
     */
    fun handleButtonClick(v: View) {
        if (listener != null) {
            val b = requireArguments()
            when (v.id) {
                b.getInt("ConfirmBS.PositiveId") ->
                    listener!!.onPositiveClicked(this)

                b.getInt("ConfirmBS.NegativeId") ->
                    listener!!.onNegativeClicked(this)
            }

            listener = null
        }

        dismiss()
    }

    
    /**
     * A BottomSheetDialog is closed with its dismiss animation. Any other dialog, or none, falls
     * back to the plain fragment dismiss.
     */
    override fun dismiss() {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            dialog.dismissWithAnimation()
        } else {
            super.dismiss()
        }
    }

    
    override fun getTheme(): Int {
        return R.style.TentaTheme_BottomSheetDialog_Confirm
    }

    
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This fires only while a listener is still set. A button click has already cleared it.
        listener?.onDismissed(this)
        listener = null
    }

    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(this)
    }

    
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        val b = requireArguments()

        // Positive
        //
        val positive = v.findViewById<View>(b.getInt("ConfirmBS.PositiveId"))
        // The custom layout may omit either button. A missing view simply gets no listener.
        if (positive != null)
            positive.setOnClickListener { handleButtonClick(it) }

        // Negative
        //
        val negative = v.findViewById<View>(b.getInt("ConfirmBS.NegativeId"))
        if (negative != null)
            negative.setOnClickListener { handleButtonClick(it) }

        // Handle link event
        //
        if (linkHandler != null && linkViewIds != null && linkViewIds!!.isNotEmpty()) {
            // Linkify all specified views
            for (id in linkViewIds!!) {
                // IDs that match nothing, or match a non-TextView, are skipped because null also
                // fails the TextView check.
                val tv = v.findViewById<View>(id)

                if (tv !is TextView) {
                    continue
                }

                UIUtils.linkify(tv, object : LinkSpan.LinkSpanHandler {
                    
                    override fun onClick(v: View, link: URLSpan) {
                        linkHandler!!.onClick(this@CustomConfirmBottomFragment, v, link)
                    }
                })
            }
        }


        val handle = requireView().findViewById<AppCompatImageView>(R.id.bottomsheet_handle)
        handle.visibility = View.GONE
    }

    
    /**
     * A null bundle is ignored. The incoming keys are merged over the base bundle so its existing
     * values survive.
     */
    override fun setArguments(b: Bundle?) {
        if (b == null) {
            return
        }

        // Bundle must include existing base values
        val finalBundle = getBundle()
        finalBundle.putAll(b)

        super.setArguments(finalBundle)
    }

    /**
     * This must be called before the view is created. With no IDs, nothing is linkified even when
     * a handler is given.
     */
    fun setLinkHandler(linkHandler: DialogLinkHandler?,
                       vararg viewIdsWithLink: Int): CustomConfirmBottomFragment {
        this.linkHandler = linkHandler
        this.linkViewIds = viewIdsWithLink
        return this
    }

    fun setListener(listener: TentaDialogListener?): CustomConfirmBottomFragment {
        this.listener = listener
        return this
    }


    companion object {

        /**
         * Returns a new CustomConfirmBottomFragment with custom content (ref. layout resource) and
         * the view IDs for handling confirm (positive) and cancel (negative) clicks.
         *
         * @param contentRes Custom content layout resource
         * @param positiveId Positive view ID, [R.id.btn_positive] by default
         * @param negativeId Negative view ID, [R.id.btn_negative] by default
         */
        @JvmOverloads
        fun newInstance(
                @LayoutRes contentRes: Int,
                @IdRes positiveId: Int = R.id.btn_positive,
                @IdRes negativeId: Int = R.id.btn_negative): CustomConfirmBottomFragment {
            val fragment = CustomConfirmBottomFragment()
            fragment.setContentLayout(contentRes)

            // Set base bundle
            val b = Bundle()
            b.putInt("ConfirmBS.PositiveId", positiveId)
            b.putInt("ConfirmBS.NegativeId", negativeId)
            // This runs after setContentLayout, because setArguments merges into the base bundle
            // rather than replacing it.
            fragment.setArguments(b)
            return fragment
        }
    }
}
