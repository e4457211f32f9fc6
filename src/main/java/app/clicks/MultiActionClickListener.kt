package app.clicks

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ui.PasswordToggleHelper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Util
import com.torbelix.android.fragments.main.settings.DevelopersFragment

// Click listener shared by several views; the variant selects which action runs on the outer object.
//
// Variants:
//   0 -> reset the audio track selection to automatic
//   1 -> toggle password visibility, keeping the cursor position
//   else -> load the "spd-deal-2022" promo asset
class MultiActionClickListener(val outer: Any, val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                // The library's own settings row and popup are private to it; the selection itself
                // goes through the view's public player.
                val controlView = outer as StyledPlayerControlView
                val player: Player? = controlView.player
                if (player != null) {
                    val trackSelectionParameters = player.trackSelectionParameters
                    Util.castNonNull(controlView.player)
                        .trackSelectionParameters =
                        trackSelectionParameters
                            .buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                            .build()
                }
            }
            1 -> {
                val helper = outer as PasswordToggleHelper
                helper.editText?.let { it.getSelectionEnd().also { selectionEnd ->
                        if (it.getTransformationMethod() is PasswordTransformationMethod) {
                            it.setTransformationMethod(null)
                        } else {
                            it.setTransformationMethod(PasswordTransformationMethod.getInstance())
                        }
                        if (selectionEnd >= 0) {
                            it.setSelection(selectionEnd)
                        }
                        helper.refreshState()
                    } }
            }
            else -> {
                (outer as DevelopersFragment).applyPromoAsset("promo/spd-deal-2022.json")
            }
        }
    }
}
