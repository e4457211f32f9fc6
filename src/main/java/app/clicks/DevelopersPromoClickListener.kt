package app.clicks

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.torbelix.android.fragments.main.settings.DevelopersFragment

// Click listener shared by several views; the variant selects which action runs on the outer object.
class DevelopersPromoClickListener(val outer: Any, val variant: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Variant 0 needs a StyledPlayerControlView, any other a DevelopersFragment; a mismatched
        // outer throws.
        when (variant) {
            0 -> StyledPlayerControlView.a(outer as StyledPlayerControlView)
            else -> {
                (outer as DevelopersFragment).applyPromoAsset("promo/vd-deal-2022.json")
            }
        }
    }
}
