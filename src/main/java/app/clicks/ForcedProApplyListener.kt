package app.clicks

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.torbelix.android.fragments.main.settings.DevelopersFragment

/**
 * Apply button of the developer menu's ForcedPro JSON field: hands the field to DevelopersFragment.applyForcedProConfig. The
 * code is the variant the fragment passes (1); this listener has that one action.
 */
class ForcedProApplyListener(private val forcedProConfig: AppCompatEditText, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        DevelopersFragment.applyForcedProConfig(forcedProConfig)
    }
}
