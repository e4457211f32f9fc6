package app.clicks

import android.view.View
import com.torbelix.android.fragments.main.settings.DevelopersFragment

// Click listener shared by several views; the variant selects which action runs on the outer object.
class DispatchClickListener(val outer: Any, val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The outer must be a DevelopersFragment; a mismatch throws. (The player control view's
        // variant 0 and the search engine widget's variant 1 reached private members of those views,
        // which handle their own clicks; nothing here passes them.)
        when (variant) {
            else -> {
                (outer as DevelopersFragment).applyPromoAsset("promo/promo-sample.json")
            }
        }
    }
}
