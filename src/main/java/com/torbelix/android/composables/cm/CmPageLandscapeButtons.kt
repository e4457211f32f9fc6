/*
 * Lays out a button row inside a caller's ConstraintLayout: an optional action label and a green
 * rounded button are joined in a packed horizontal chain, and a secondary element is constrained
 * against the label. The caller builds the class with the scope and data, then calls paint from
 * that layout's content. Each child gets a remembered constraint object keyed on the references or
 * values it captures.
 */
package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

internal class CmPageLandscapeButtons(
    private val scope: ConstraintLayoutScope,
    private val actionUrl: String?,
    private val secondaryVisible: Boolean?,
    private val buttonText: String?,
    private val onButtonClick: () -> Unit,
    private val onActionClick: () -> Unit,
) {
    /**
     * Must run inside the ConstraintLayout content that owns scope, because the references and
     * chain are created from it.
     */
    @Composable
    fun paint() {
        with(scope) {
            // All three references exist before any constrainAs call, so the label can name
            // buttonRef and the button can name actionRef in either order.
            val (actionRef, buttonRef, secondaryRef) = scope.createRefs()

            // Packed keeps the label and button together as a group; secondaryRef is not in the
            // chain.
            scope.createHorizontalChain(actionRef, buttonRef, chainStyle = ChainStyle.Packed)
            // Shown only while actionUrl is non-null; the same actionUrl, null or not, is passed
            // on to CmPageLandscapeLabel.
            AnimatedVisibility(
                visible = actionUrl != null,
                modifier = Modifier.constrainAs(
                    actionRef,
                    remember(buttonRef) { CmPageLandscapeSideBySide(buttonRef) }
                ),
                content = CmPageLandscapeLabel(actionUrl, onActionClick).content,
            )
            // A null secondaryVisible counts as false, so the element starts hidden.
            AnimatedVisibility(
                visible = secondaryVisible ?: false,
                modifier = Modifier.constrainAs(
                    secondaryRef,
                    remember(actionRef) { CmPageLandscapeFillReference(actionRef) }
                ),
                content = ComposableSingletonsCmPage.lambda3,
            )

            val buttonPadding = dimensionResource(id = R.dimen.actionbutton_padding)

            // Its constraint object captures both actionUrl and actionRef, so it is rebuilt when
            // either changes; a null buttonText shows an empty label.
            GreenRoundedButton(
                modifier = Modifier.constrainAs(
                    buttonRef,
                    remember(actionUrl, actionRef) { CmPageLandscapeStartConstraint(actionUrl, actionRef) },
                ),
                text = buttonText ?: "",
                verticalPadding = buttonPadding,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.cm_page_radius)),
                onClick = onButtonClick,
            )
        }
    }
}
