/*
 * Shows a Compose page inside the fragment's inflated layout and records the user's choices on it.
 * createView inflates the layout through the superclass, then sets the ComposeView content, which
 * observes four LiveData streams from the view-model and draws CmPage only when a subclass
 * supplies pageData. Subclasses provide the page data, the tracked screen and the element names
 * used for analytics. Button taps call back into onPositive, onNegative and onClose, and setResult
 * passes an integer back through setNavigationResult.
 */
package com.torbelix.android.fragments.main.cm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.composables.cm.CmPage
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class CmPageFragment : Hilt_CmPageFragment() {

    /**
     * Defaults to null, and then the Compose content draws nothing, so a subclass must override it
     * to show a page.
     */
    open val pageData: CmPageData?
        get() = null

    /**
     * Used as the element name when the ignored and cta interactions are recorded; null unless a
     * subclass overrides it.
     */
    open val negativeElementName: String?
        get() = null
    open val positiveElementName: String?
        get() = null

    abstract override val screen: TrackedScreen

    override val layoutResource: Int
        get() = R.layout.fr_cm_page

    /**
     * viewModels() scopes this view-model to this fragment instance, so its LiveData outlives
     * configuration changes.
     */
    val cmPageVm: CmPageViewModel by viewModels()

    override val themeResource: Int
        get() = R.style.TentaTheme_Overlay_CM_Default

    /**
     * Final, so subclasses shape the page only through pageData, the element names and the
     * callbacks.
     */
    final override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        view.findViewById<ComposeView>(R.id.compose_view_cm_page).setContent {
            // Each observed value starts from the LiveData's current value, which may be null, and
            // a change recomposes the page.
            val title = cmPageVm.cmPageTitleLiveData.observeAsState()
            val spannedBody = cmPageVm.cmPageSpannedBodyLiveData.observeAsState()
            val linkyfiedBody = cmPageVm.cmPageLinkyfiedBodyLiveData.observeAsState()
            val headerColor = cmPageVm.headerColor.observeAsState()
            // Remembered description of the body states; not used further.
            remember(spannedBody, linkyfiedBody) {
                { "cmBody ${spannedBody.value} cmLinkyfiedBody ${linkyfiedBody.value}" }
            }

            if (pageData != null) {
                ASBTheme {
                    // The subtitle falls back to the title string from pageData when the
                    // view-model title is null, and a negativeText of 0 leaves out the secondary
                    // button.
                    CmPage(
                        title = stringResource(id = pageData?.headerText!!),
                        icon = painterResource(id = pageData?.headerImage!!),
                        subtitle = title.value ?: "${getString(pageData!!.title)}",
                        description = "${getString(pageData!!.body)}",
                        richText = spannedBody.value,
                        linkTextRes = linkyfiedBody.value,
                        secondaryLabel = if (pageData?.negativeText!! != 0) getString(pageData?.negativeText!!) else null,
                        actionLabel = getString(pageData?.positiveText!!),
                        checked = pageData?.muteable!!,
                        dismissable = pageData?.closeable!!,
                        color = headerColor.value,
                        onNegativeBnt = ::onNegative,
                        onPositiveBnt = ::onPositive,
                        onClose = ::onClose,
                        onLinkPressed = ::onLinkPressed
                    )
                }
            }
        }
        return view
    }

    open fun onPositive() {
        analyticsManager.recordInteraction(screen, "cta", positiveElementName)
    }

    open fun onNegative() {
        analyticsManager.recordInteraction(screen, "ignored", negativeElementName)
    }

    private fun onClose() {
        // A subclass override of onNegative also runs here, before the closed interaction is
        // recorded with btn-x.
        onNegative()
        analyticsManager.recordInteraction(screen, "closed", "btn-x")
    }

    private fun onLinkPressed(link: String) {
        // Links are not handled on this page.
    }

    fun setResult(result: Int) {
        val cmResult = Bundle()
        cmResult.putInt("result", result)
        // For example, setResult(1) sends a Bundle holding result=1, with 0 as the first argument.
        setNavigationResult(0, cmResult)
    }
}
