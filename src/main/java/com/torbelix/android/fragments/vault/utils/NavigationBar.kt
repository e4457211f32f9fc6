package com.torbelix.android.fragments.vault.utils

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.torbelix.android.R
import com.torbelix.android.vault.filemanager.FileManager
import java.io.File
import kotlin.jvm.JvmOverloads

/**
 * Special view that shows current path as a button-like set of clickable folders
 */
class NavigationBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0, defStyleRes: Int = R.style.TentaWidget_Vault_NavigationBar)
    : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val pathView   : TextView
    private val scrollView : HorizontalScrollView
    var navigator         : IMediaNavigator? = null

    /**
     * Navigation listener interface
     */
    interface IMediaNavigator {
        fun goTo(path: String)
        fun goToRecentFiles(fileSystem: FileManager.FileSystem)
    }

    /**
     * Custom filesystem path span that navigates to a folder when clicking on it
     */
    inner class NavigationPathSpan(private val path: String) : ClickableSpan() {
        override fun onClick(v: View) {
            // With no navigator set, clicks are ignored.
            navigator?.goTo(path)
        }

        override fun updateDrawState(textPaint: TextPaint){
            super.updateDrawState(textPaint)
            // Links are drawn without underline, in the root text color, so they look like plain
            // breadcrumbs.
            textPaint.isUnderlineText = false
            textPaint.color = context.getColor(R.color.vault_nav_root_text)
        }
    }

    //region Interface
    /**
     * Sets breadcrumb-style navigational path clickable links
     */
    fun setPath(path: String) {
        // Build HTML with clickable links for each path component
        val components = Regex(File.separator).split(path)
        val builder = StringBuilder()
        var cumulativePath = ""
        components.forEachIndexed { index, component ->
            val displayText = when (index) {
                0    -> context.getString(FileManager.FileSystem.getFor(component).nameResource) // map to system name resource
                else -> Html.escapeHtml(component) // escape everything else
            }
            cumulativePath = if (index == 0) component else File(cumulativePath, component).path // build cumulative path (File("", x) would be "/x")

            if (index != 0) { // navigation path separator (except for first component)
                builder.append(" <font face=\"sans-serif-condensed\">&gt;</font> ")
            }
            if (index < components.size - 1) { // decide clickable link vs. bold HTML text:
                // The href is HTML-encoded so quotes or ampersands in folder names cannot break
                // the anchor markup.
                builder.append("<a href=\"").append(TextUtils.htmlEncode(cumulativePath))
                    .append("\"><font face=\"sans-serif-thin\">").append(displayText)
                builder.append("</font></a>")
            } else {
                builder.append("<b>").append(displayText).append("</b>")
            }
        }
        pathView.text = HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT).let { text ->
            val spannableText = SpannableString(text)
            // Each URLSpan from fromHtml is replaced by a NavigationPathSpan. The click then goes
            // to the navigator with the decoded path instead of being opened as a URL.
            spannableText.getSpans(0, spannableText.length, URLSpan::class.java).forEach { span ->
                val thisPath = span.url
                val start = spannableText.getSpanStart(span)
                val end = spannableText.getSpanEnd(span)
                spannableText.removeSpan(span)
                spannableText.setSpan(NavigationPathSpan(thisPath), start, end, 0)
                if (path.isNotEmpty()) spannableText
                    .setSpan(ForegroundColorSpan(context.getColor(R.color.vault_nav_root_text)),
                        start, end, 0)
            }
            spannableText
        }
        // Posting defers the scroll until the new text has been laid out, so the rightmost
        // position is known.
        scrollView.post { scrollView.fullScroll(FOCUS_RIGHT) } // Ensure we end up scrolled all the way to the right
    }
    //endregion

    //region C'tors
    init {
        inflate(context, R.layout.vault_navigation_bar, this)
        pathView   = findViewById(R.id.tv_path)
        // Without LinkMovementMethod, the ClickableSpans in the path text would not receive taps.
        pathView.movementMethod = LinkMovementMethod.getInstance()
        scrollView = findViewById(R.id.sv_path)
    }
    //endregion
}
