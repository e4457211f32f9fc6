package app.clicks

import android.view.View
import com.torbelix.android.fragments.main.settings.DevelopersFragment

// Click listener shared by several views; the variant selects which action runs on the outer object.
class DevelopersPromoClickListener(val outer: Any, val variant: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The outer must be a DevelopersFragment; a mismatched outer throws. (The player control
        // view's variant 0 called a private member of the library's own view; nothing here passes it.)
        when (variant) {
            else -> {
                (outer as DevelopersFragment).applyPromoAsset("promo/vd-deal-2022.json")
            }
        }
    }
}
