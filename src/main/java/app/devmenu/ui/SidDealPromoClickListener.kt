/*
 * Click handler that passes the fixed JSON path below to the developers fragment's
 * applyPromoAsset.
 */
package app.devmenu.ui

import android.view.View
import com.torbelix.android.fragments.main.settings.DevelopersFragment

class SidDealPromoClickListener(private val fragment: DevelopersFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.applyPromoAsset("promo/sid-deal-2022.json")
    }
}
