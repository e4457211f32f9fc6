/*
 * Lays out the portrait action region of the cm page inside a caller's ConstraintLayout. It holds
 * a green rounded button pinned to the parent's top, plus an animated label block and an animated
 * mute checkbox. Each part is shown or hidden from nullable inputs. Callers build it with the
 * layout scope, then call it like a function from composable code.
 */
package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

class CmPagePortraitContent(
    private val scope: ConstraintLayoutScope,
    private val label: String?,
    private val secondaryVisible: Boolean?,
    private val buttonText: String?,
    private val onButtonClick: () -> Unit,
    private val onAction: () -> Unit
) {

    @Composable
    operator fun invoke() {

        // desc anchors the green button, bar anchors the label block and button anchors the
        // checkbox, so the other two constraints hang off desc and bar.
        val (bar, desc, button) = scope.createRefs()

        // Keyed on desc, so the constraint object is rebuilt only when that reference changes, not
        // on every recomposition.
        val labelConstraints = remember(desc) { CmPagePortraitBottomConstraint(desc) }
        // A null label hides the block, while an empty string still shows it.
        val labelVisible = label != null

        AnimatedVisibility(
            modifier = with(scope) { Modifier.constrainAs(bar, labelConstraints) },
            visible = labelVisible,
            content = { with(CmPagePortraitButton(label, onAction)) { invoke() } }
        )

        // Mute checkbox
        val secondaryConstraints = remember(bar) { CmPagePortraitReferenceConstraint(bar) }
        // A null secondaryVisible counts as false, so the checkbox stays hidden until true is
        // passed.
        AnimatedVisibility(
            modifier = with(scope) { Modifier.constrainAs(button, secondaryConstraints) },
            visible = secondaryVisible ?: false,
            content = ComposableSingletonsCmPage.lambda1
        )

        // Button value
        val text = buttonText ?: ""
        // This is used as the button's inner vertical padding, separate from the top inset applied
        // below.
        val padding = dimensionResource(R.dimen.actionbutton_padding)

        GreenRoundedButton(
            modifier = with(scope) {
                // With start and end both linked to the parent, the button sits centred
                // horizontally, and cm_page_button_vpad sets its top inset.
                Modifier.padding(top = dimensionResource(R.dimen.cm_page_button_vpad)).constrainAs(desc) {
                    // The button heads the region; the label and the mute checkbox hang below it.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
            text = text,
            verticalPadding = padding,
            shape = RoundedCornerShape(dimensionResource(R.dimen.cm_page_radius)),
            onClick = onButtonClick
        )

    }
}
