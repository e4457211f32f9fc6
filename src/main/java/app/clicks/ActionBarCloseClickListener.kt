package app.clicks

import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.torbelix.android.components.widgets.ActionBottomBar

// Click listener shared by several views; the variant selects which action runs on the outer object.
//
// Variants:
//   0 -> reset the text track selection
//   else -> close the action bottom bar if it can be closed
class ActionBarCloseClickListener(val outer: Any, val variant: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                val textSelection = outer as StyledPlayerControlView.g
                val player: Player? = textSelection.`this$0$`.h0
                if (player != null) {
                    val trackSelectionParameters = player.trackSelectionParameters
                    textSelection.`this$0$`.h0!!
                        .setTrackSelectionParameters(
                            trackSelectionParameters.buildUpon()
                                .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                                .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv())
                                .build()
                        )
                    textSelection.`this$0$`.k.dismiss()
                }
            }
            else -> {
                val bar = outer as ActionBottomBar
                if (bar.isCancelable) {
                    bar.setVisibilityAnimated(View.GONE)
                    val closeListener = bar.closeListener
                    if (closeListener != null) {
                        closeListener.onActionBottomBarClosed(true)
                    }
                }
            }
        }
    }
}
