/*
 * Shows a cancelable bottom-sheet confirmation with an optional icon, a title, an optional
 * linkable body and one or two buttons, all read from the arguments bundle under "ConfirmBS."
 * keys. newInstance sets the content layout and fills that bundle, which setArguments merges into
 * the bundle from getBundle; onViewCreated then binds the views. Button taps, cancel and dismiss
 * report to the optional listener, which is cleared after a button or cancel callback. The chained
 * setters should be called before show, since the theme and link handling are read when the dialog
 * and its view are built.
 */
package com.torbelix.android.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import android.widget.Button

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.torbelix.android.logic.TentaDialogListener
import com.torbelix.android.ui.R
import com.torbelix.android.utils.LinkSpan
import com.torbelix.android.utils.UIUtils

import org.apache.commons.lang3.StringUtils

/**
 * Composed of a title, optional body text (with Span support) and a set of up to two buttons
 * (positive and negative).
 *
 * Launch usage:
 *
 * ```
 * ConfirmBottomFragment.newInstance(title, desc, pPos, pNeg)
 *      .show(fragmentManager, tag);
 * ```
 *
 * Interaction is optionally handled through a [TentaDialogListener] set with [setListener].
 */
class ConfirmBottomFragment : BottomSheetFragment() {

    private var listener: TentaDialogListener? = null
    private var emphasized = false
    private var linkHandler: DialogLinkHandler? = null

    
    init {
        isCancelable = true
    }

    
    /**
     * Picks the callback by the tapped view's id. It then clears the listener so the onDismiss
     * that follows dismiss() sends no extra onDismissed. The sheet closes even when no listener is
     * set.
     */
    fun handleButtonClick(v: View) {
        if (listener != null) {
            when (v.id) {
                R.id.btn_positive ->
                    listener!!.onPositiveClicked(this)

                R.id.btn_negative ->
                    listener!!.onNegativeClicked(this)
            }

            listener = null
        }

        dismiss()
    }

    
    /**
     * Uses the sheet's slide-out animation when the dialog is a BottomSheetDialog, otherwise the
     * plain fragment dismissal.
     */
    override fun dismiss() {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            dialog.dismissWithAnimation()
        } else {
            super.dismiss()
        }
    }

    
    /**
     * Read when the dialog is built, so setEmphasized after show has no visible effect.
     */
    override fun getTheme(): Int {
        return if (emphasized) R.style.TentaTheme_BottomSheetDialog_Confirm_Emphasized
               else R.style.TentaTheme_BottomSheetDialog_Confirm
    }

    
    /**
     * A cancel is followed by onDismiss, so clearing the listener here keeps onDismissed from
     * being sent twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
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

        // Icon
        //
        val icon = v.findViewById<AppCompatImageView>(R.id.dialog_icon)
        // 0 is the default from newInstance and means no icon, which hides the image view.
        @DrawableRes val resIcon = b.getInt("ConfirmBS.Icon")
        icon.setImageResource(resIcon)
        icon.visibility = if (resIcon == 0) View.GONE else View.VISIBLE

        // Title
        //
        val title = v.findViewById<AppCompatTextView>(R.id.dialog_title)
        title.text = b.getString("ConfirmBS.Title")

        // Body
        //
        val body = v.findViewById<AppCompatTextView>(R.id.dialog_body)
        val bodyText = b.getCharSequence("ConfirmBS.Body")
        body.text = bodyText

        // A null or blank body hides the view. Only a nonblank body is linkified, and only when a
        // link handler was set before the view was created.
        when {
            StringUtils.isBlank(bodyText) ->
                body.visibility = View.GONE

            // Handle link event
            //
            linkHandler != null -> {
                UIUtils.linkify(body, object : LinkSpan.LinkSpanHandler {
                    
                    override fun onClick(v: View, link: URLSpan) {
                        // Passes this fragment along so the handler can act on the sheet, for
                        // example dismiss it.
                        linkHandler!!.onClick(this@ConfirmBottomFragment, v, link)
                    }
                })
            }
        }

        // Positive
        //
        val positive = v.findViewById<Button>(R.id.btn_positive)
        positive.text = b.getString("ConfirmBS.Positive")
        positive.setOnClickListener { handleButtonClick(it) }

        // Negative
        //
        val negative = v.findViewById<Button>(R.id.btn_negative)
        val negativeTag = b.getString("ConfirmBS.Negative")

        // A null or blank negative text, which newInstance accepts, hides the negative button and
        // leaves a single-button dialog.
        when {
            StringUtils.isBlank(negativeTag) ->
                negative.visibility = View.GONE

            else -> {
                negative.text = negativeTag
                negative.visibility = View.VISIBLE
                negative.setOnClickListener { handleButtonClick(it) }
            }
        }

        // The drag handle from the base sheet layout is always hidden for this dialog.
        val handle = requireView().findViewById<AppCompatImageView>(R.id.bottomsheet_handle)
        handle.visibility = View.GONE
    }

    
    /**
     * A null bundle is ignored and the current arguments stay. Otherwise the given keys are merged
     * over the bundle from getBundle, and keys in b replace matching ones.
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

    fun setEmphasized(emphasized: Boolean): ConfirmBottomFragment {
        this.emphasized = emphasized
        return this
    }

    fun setLinkHandler(linkHandler: DialogLinkHandler?): ConfirmBottomFragment {
        this.linkHandler = linkHandler
        return this
    }

    fun setListener(listener: TentaDialogListener?): ConfirmBottomFragment {
        this.listener = listener
        return this
    }

    companion object {

        /**
         * Returns a new ConfirmBottomFragment instance with basic information.
         *
         * @param title Dialog title
         * @param body Dialog body. A blank body hides the body view.
         * @param positiveText Confirm text
         * @param negativeText Alternative text
         * @param iconRes Title icon resource
         */
        @JvmOverloads
        fun newInstance(
                title: String,
                body: CharSequence,
                positiveText: String,
                negativeText: String?,
                @DrawableRes iconRes: Int = 0): ConfirmBottomFragment {
            val fragment = ConfirmBottomFragment()

            // Set base layout
            fragment.setContentLayout(R.layout.fr_confirm_content)

            // Set dynamic fields
            val bundle = Bundle()
            bundle.putString("ConfirmBS.Title", title)
            bundle.putCharSequence("ConfirmBS.Body", body)
            bundle.putString("ConfirmBS.Positive", positiveText)
            bundle.putString("ConfirmBS.Negative", negativeText)
            bundle.putInt("ConfirmBS.Icon", iconRes)
            // Goes through the overriding setArguments, so these keys are merged with the base
            // values rather than replacing them.
            fragment.setArguments(bundle)

            return fragment
        }
    }
}
