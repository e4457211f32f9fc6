/*
 * Shows a full-screen dialog with a tab's host name and favicon, an optional title, optional
 * content taken from a string or layout resource, and up to two buttons. newInstance packs the
 * arguments into a Bundle, and onCreateView reads them back, hiding each part whose argument is
 * missing or zero. It also collects the tab model for as long as the view is at least STARTED.
 * onShow slides the frame in, and dismiss slides it out before the real dismissal runs. Button
 * clicks go to the listener, while a backdrop click dismisses the dialog.
 */
package com.torbelix.android.activities.modal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AnyRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.R
import com.torbelix.android.logic.browser.BrowserDialogListener
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.utils.bitmap.FaviconUtils
import app.ui.DialogAnimationListener
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@AndroidEntryPoint
class BrowserDialogFragment : Hilt_BrowserDialogFragment(), View.OnClickListener, DialogInterface.OnShowListener
{
	companion object
	{
		/**
		 * Creates a new instance
		 * @param tabId Mandatory TAB ID to use for URL display
		 * @param title Optional dialog title
		 * @param content Optional string or layout resource for center part of dialog.
		 * @param negativeButtonText Optional localized text for negative button
		 * @param positiveButtonText Optional localized text for positive button
		 * @return A new fragment instance
		 */
		@JvmStatic
		fun newInstance(
			listener: BrowserDialogListener?,
			tabId: Long,
			title: String?,
			@AnyRes content: Int,
			@StringRes negativeButtonText: Int,
			@StringRes positiveButtonText: Int
		): BrowserDialogFragment
		{
			val fragment = BrowserDialogFragment()
			// The listener is held only in this field, not in the Bundle, so an instance the
			// system recreates starts with DefaultListener.
			listener?.let { fragment.listener = it }
			val args = Bundle()
			args.putLong(ARG_TAB_ID, tabId)
			args.putString(ARG_TITLE, title)
			args.putInt(ARG_CONTENT, content)
			args.putInt(ARG_NEGATIVE_TEXT, negativeButtonText)
			args.putInt(ARG_POSITIVE_TEXT, positiveButtonText)
			fragment.arguments = args
			return fragment
		}
		// This flag lives in the companion, so every instance shares it: it is true from any view
		// creation until the next view destruction.
		private var opened = false
		val isOpened: Boolean get() = opened
		private const val ARG_TAB_ID = "BDF.TabID"
		private const val ARG_TITLE = "BDF.Title"
		private const val ARG_CONTENT = "BDF.Content"
		private const val ARG_NEGATIVE_TEXT = "BDF.NegativeButtonText"
		private const val ARG_POSITIVE_TEXT = "BDF.PositiveButtonText"
	}

	// By default either button dismisses the dialog, and content setup and dismissal notices are
	// ignored.
	var listener: BrowserDialogListener = DefaultListener()

	var backdrop: View? = null
	var frame: View? = null

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.TentaTheme_FullscreenDialog)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
	{
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.setOnShowListener(this)
		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		val view = inflater.inflate(R.layout.browser_dialog, container, false)

		backdrop = view.findViewById(R.id.dialog_backdrop)
		frame = view.findViewById(R.id.dialog_frame)
		// onClick has no branch for the frame, so a tap on it is consumed and does nothing.
		frame?.setOnClickListener(this)
		backdrop?.setOnClickListener(this)

		// Without arguments the view comes back as inflated, and opened stays unchanged.
		val args = arguments ?: return view
		val frameRef = frame
		//
		//  Domain name.
		//
		val tabId = args.getLong(ARG_TAB_ID)
		val model = ViewModelProvider(this)[ZoneViewModel::class.java]
		val flow: SharedFlow<TabModel?> = model.loadTabModel(tabId)
		val lifecycleOwner = viewLifecycleOwner
		lifecycleOwner.lifecycleScope.launch {
			// Collection stops when the view drops below STARTED and starts again each time it
			// returns to STARTED.
			lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED)
			{
				flow.collect { result: TabModel? ->
					result?.let {
						if (!StringUtils.isBlank(result.url))
						{
							val uri: Uri = Uri.parse(result.url)
							(frame?.findViewById<View>(R.id.tv_header) as TextView).text = uri.getHost()
							(frame?.findViewById<View>(R.id.img_logo) as AppCompatImageView?)?.let {
								FaviconUtils.load(result, it, false)
							}
						}
					}
				}
			}
		}
		//
		//  Title.
		//
		val tv: TextView? = frameRef?.findViewById(R.id.tv_title)
		val title: String? = args.getString(ARG_TITLE)
		// A null or blank title hides the title view rather than showing empty text.
		if (title == null || title.isBlank())
			tv?.visibility = View.GONE
		else
			tv?.text = title
		//
		//  Content.
		//
		val scrollView: RelativeLayout? = frameRef?.findViewById(R.id.dialog_content)
		val content = args.getInt(ARG_CONTENT)
		// A value of 0 means no content, and this check also keeps 0 from reaching
		// getResourceTypeName.
		if (content > 0)
		{
			// Inline text or Layout ID.
			var contentView: View? = null
			val type = resources.getResourceTypeName(content)
			// A string resource is placed in the text content layout, and a layout resource is
			// inflated directly. Any other type leaves contentView null, so nothing is added, the
			// listener is not called, and the content area stays visible.
			if (TentaUtils.RESOURCE_TYPE_STRING == type)
				contentView = inflater.inflate(R.layout.browser_dialog_textcontent, container, false)
				.apply { (this as TextView).setText(content) }
			else if (TentaUtils.RESOURCE_TYPE_LAYOUT == type)
				contentView = inflater.inflate(content, container, false)
			if (contentView != null)
			{
				//
				//  Notify listener.
				scrollView?.addView(contentView)
				// This is called after addView, so the listener gets a view that is already
				// attached to the content area.
				listener.setupContent(contentView)
			}
		}
		else // Nothing.
			scrollView?.visibility = View.GONE
		//
		//  Negative button.
		//
		var button: Button? = frameRef?.findViewById(R.id.btn_negative)
		val btnNegative = args.getInt(ARG_NEGATIVE_TEXT)
		// Text resource 0 hides the button, and then no click listener is set.
		if (btnNegative > 0)
		{
			button?.setText(btnNegative)
			button?.setOnClickListener(this)
		}
		else
			button?.visibility = View.GONE
		//
		//  Positive button.
		//
		button = frameRef?.findViewById(R.id.btn_positive)
		val btnPositive = args.getInt(ARG_POSITIVE_TEXT)
		if (btnPositive > 0)
		{
			button?.setText(btnPositive)
			button?.setOnClickListener(this)
		}
		else
			button?.visibility = View.GONE

		opened = true

		return view
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
		opened = false
	}

	override fun onShow(dialog: DialogInterface)
	{
		// Skips the animation when the fragment is no longer attached to an activity.
		if (activity == null)
			return
		animateFrame(true)
	}

	override fun dismiss()
	{
		// When the activity is gone or finishing, the dialog is dismissed at once with no
		// slide-out.
		if (activity == null || requireActivity().isFinishing)
			super.dismiss()
		else
			animateFrame(false)
	}

	override fun onDismiss(dialog: DialogInterface)
	{
		super.onDismiss(dialog)
		listener.onDismissed(this)
	}

	override fun onClick(view: View)
	{
		when (view.id)
		{
			R.id.btn_positive -> listener.onPositiveClicked(this)
			R.id.btn_negative -> listener.onNegativeClicked(this)
			R.id.dialog_backdrop -> this.dismiss()
			else -> return
		}
	}

	fun animateFrame(show: Boolean)
	{
		// The frame slides from its own height above into place; with a measured height of 600,
		// showing animates from -600 to 0 and hiding from 0 to -600.
		val range = if (show)
			ValueAnimator.ofFloat(-frame!!.measuredHeight.toFloat(), 0f)
		else
			ValueAnimator.ofFloat(0f, -frame!!.measuredHeight.toFloat())
		range.addUpdateListener(DialogAnimationListener(this@BrowserDialogFragment, 1))
		range.duration = 100L
		range.addListener(object : AnimatorListenerAdapter()
		{
			// The backdrop is transparent while the frame moves, and shadow_mid is restored when
			// the animation ends.
			override fun onAnimationStart(animator: Animator) { backdrop!!.setBackgroundResource(android.R.color.transparent) }
			override fun onAnimationEnd(animator: Animator)
			{
				backdrop!!.setBackgroundResource(R.color.shadow_mid)
				//
				//  If just opened then make fully visible.
				//
				if (show)
					return
				//
				//  Otherwise, dismiss the fragment like remove from view and release its resources.
				//
				if (isStateSaved)
					// These super calls go past the overridden dismiss, which would otherwise
					// start the slide-out again. After state is saved, a plain dismiss would throw
					// IllegalStateException, so state loss is allowed instead.
					super@BrowserDialogFragment.dismissAllowingStateLoss()
				else
					super@BrowserDialogFragment.dismiss()
			}
		})
		range.start()
	}

	// Used until a caller supplies its own listener, through newInstance or by setting the field.
	inner class DefaultListener : BrowserDialogListener
	{
		override fun onPositiveClicked(fragment: DialogFragment?)
		{
			this@BrowserDialogFragment.dismiss()
		}

		override fun onNegativeClicked(fragment: DialogFragment?)
		{
			this@BrowserDialogFragment.dismiss()
		}

		override fun setupContent(content: View)
		{
		}

		override fun onDismissed(fragment: DialogFragment?)
		{
		}
	}

}
