/*
 * Click handler that tells the developers fragment to apply the upsell variation with key "2".
 */
package app.devmenu.ui

import android.view.View
import com.torbelix.android.fragments.main.settings.DevelopersFragment

class OptionTwoClickListener(private val fragment: DevelopersFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.applyUpsellVariation(variationKey = "2")
    }
}
