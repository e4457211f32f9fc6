package app.clicks

import android.view.View
import app.search.DeferredActionRunnable
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.torbelix.android.components.addressbar.SearchEngineWidget
import com.torbelix.android.fragments.main.settings.DevelopersFragment
import com.torbelix.android.utils.TentaUtils

// Click listener shared by several views; the variant selects which action runs on the outer object.
class DispatchClickListener(val outer: Any, val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Variant 0 needs a StyledPlayerControlView, 1 a SearchEngineWidget, others a
        // DevelopersFragment; a mismatch throws.
        when (variant) {
            0 -> StyledPlayerControlView.a(outer as StyledPlayerControlView)
            1 -> {
                val widget = outer as SearchEngineWidget
                val addressBar = widget.getAddressBar()
                val editor = addressBar?.getEditor()
                if (editor != null && editor.isEditing()) {
                    // Hide the keyboard first and show the popup a little later.
                    TentaUtils.hideSoftKeyboard(widget)
                    // The 100 ms delay lets the keyboard finish hiding first.
                    widget.postDelayed(DeferredActionRunnable(widget, 0), 100)
                } else {
                    // Throws if the popup window is null.
                    widget.popupWindow!!.show()
                }
            }
            else -> {
                (outer as DevelopersFragment).applyPromoAsset("promo/promo-sample.json")
            }
        }
    }
}
