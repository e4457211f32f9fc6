package app.clicks

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.torbelix.android.fragments.main.settings.DevelopersFragment

/**
 * Apply button of the developer menu's Doodle JSON field: hands the field to DevelopersFragment.applyDoodleConfig. The
 * code is the variant the fragment passes (1); this listener has that one action.
 */
class DoodleApplyListener(private val doodleConfig: AppCompatEditText, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        DevelopersFragment.applyDoodleConfig(doodleConfig)
    }
}
