/*
 * Draws the trailing icons of a password manager field inside an existing ConstraintLayout scope:
 * a copy icon at the parent's end and, optionally, a toggle icon just to its left. Both icons are
 * centred vertically on buttonReference. Tapping copy passes the field's current text to onCopy.
 * Tapping the toggle flips visibleState, which the caller owns and which also picks the toggle's
 * spoken description. All references must come from the same scope.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

internal class AccountFieldTrailingContent(
    private val scope: ConstraintLayoutScope,
    private val iconReference: ConstrainedLayoutReference,
    private val buttonReference: ConstrainedLayoutReference,
    private val onCopy: (String) -> Unit,
    private val value: TextFieldValue,
    private val showToggle: Boolean,
    private val toggleReference: ConstrainedLayoutReference,
    private val visibleState: MutableState<Boolean>,
    private val toggleIcon: ImageVector,
) {

    @Composable
    operator fun invoke() {
        // constrainAs and parent can only be reached inside the ConstraintLayoutScope, so both
        // icons are built within it.
        with(scope) {
            Icon(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = stringResource(id = R.string.acc_pass_manager_copy),
                modifier = Modifier
                    .constrainAs(iconReference) {
                        // Linking top and bottom to buttonReference centres the icon vertically on
                        // that element.
                        end.linkTo(parent.end)
                        top.linkTo(buttonReference.top)
                        bottom.linkTo(buttonReference.bottom)
                    }
                    .clickable(enabled = true, role = Role.Button) { onCopy(value.text) },
                tint = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor
            )
            // When showToggle is false, toggleReference is never constrained and only the copy
            // icon is drawn.
            if (showToggle) {
                Icon(
                    imageVector = toggleIcon,
                    contentDescription = stringResource(
                        id = if (visibleState.value) R.string.acc_pass_manager_hide
                        else R.string.acc_pass_manager_show
                    ),
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen.pass_manager_padding_small)
                        )
                        .constrainAs(toggleReference) {
                            // Anchoring the toggle to the copy icon's start keeps it directly to
                            // the left of that icon, with the small end padding as the gap.
                            end.linkTo(iconReference.start)
                            top.linkTo(buttonReference.top)
                            bottom.linkTo(buttonReference.bottom)
                        }
                        .clickable(enabled = true, role = Role.Button) {
                            // Flips the shared state, and recomposition then swaps the description
                            // between the hide and show strings.
                            visibleState.value = !visibleState.value
                        },
                    tint = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor
                )
            }
        }
    }
}
