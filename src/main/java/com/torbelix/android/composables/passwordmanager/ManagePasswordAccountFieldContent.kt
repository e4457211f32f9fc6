/*
 * Lays out one account field of the password editing screen in a ConstraintLayout: a header naming
 * the field as username or password, the caller's text field, trailing icons placed by
 * AccountFieldTrailingContent, and a divider underneath. The class is built with the field's
 * states and callbacks, then invoked with the inner text field composable. passwordVisibility and
 * validityState are MutableStates shared with the caller, so reading them here recomposes the
 * field when the caller changes them.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.passwordmanager

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.passwordManagerType

/**
 * isPasswordField chooses the header text and whether the visibility toggle is requested; isError
 * and validityState only decide the divider colour.
 */
internal class ManagePasswordAccountFieldContent(
    private val passwordVisibility: MutableState<Boolean>,
    private val isPasswordField: Boolean,
    private val isError: Boolean,
    private val onValueChange: (String) -> Unit,
    private val value: TextFieldValue,
    private val context: Context,
    private val validityState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {

        // The icon shows what a tap would do: VisibilityOff while the password is visible,
        // Visibility while it is hidden.
        val actionButtonIcon = if (passwordVisibility.value) Icons.Filled.VisibilityOff
        else Icons.Filled.Visibility

        val modifier = Modifier
            .fillMaxWidth()

        ConstraintLayout(modifier = modifier) {

            // header, field and divider are placed here; showPassIcon and imageAction are handed
            // to the trailing content to position.
            val (field, header, divider, showPassIcon, imageAction) = createRefs()

            GlobalHeader(
                modifier = Modifier.constrainAs(header) {
                    width = Dimension.preferredWrapContent
                    start.linkTo(parent.start)
                },
                textRes = if (isPasswordField) R.string.pass_manager_pass
                else R.string.pass_manager_username,
                style = passwordManagerType.subtitle1,
                color = ASBTheme.colors.colorAccent,
                startPadding = dimensionResource(R.dimen.pass_manager_no_padding),
                endPadding = dimensionResource(R.dimen.pass_manager_no_padding)
            )

            // The top padding pushes the text below the header, because field has no vertical link
            // to it.
            Box(modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.manage_pass_text_header_top_padding))
                .constrainAs(field) {
                    width = Dimension.fillToConstraints
                    linkTo(
                        start = header.end,
                        end = if (isPasswordField) showPassIcon.start else parent.end
                    )

                    // These links come after the one above and set the final horizontal span:
                    // password fields end at imageAction's start, which leaves room for the
                    // toggle, while other fields reach the parent end.
                    when (isPasswordField) {
                        true -> {
                            linkTo(
                                start = header.start,
                                end = imageAction.start
                            )
                        }
                        else -> {
                            linkTo(
                                start = header.start,
                                end = parent.end,
                                bias = 0f
                            )
                        }
                    }
                }) {
                innerTextField()
            }

            // GreenRippleTheme applies only to the ripples of the trailing icons inside this
            // provider.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // The trailing content gets this ConstraintLayout scope and the references so it
                // can place its icons against field. The toggle is requested only for password
                // fields, along with passwordVisibility and the icon chosen above.
                AccountFieldTrailingContent(
                    scope = this@ConstraintLayout,
                    iconReference = showPassIcon,
                    buttonReference = field,
                    onCopy = onValueChange,
                    value = value,
                    showToggle = isPasswordField,
                    toggleReference = imageAction,
                    visibleState = passwordVisibility,
                    toggleIcon = actionButtonIcon
                )()
            }

            // The width fills its constraints; vertical placement comes from
            // AccountFieldTitleConstraint, with field as its top reference.
            Divider(modifier = Modifier
                .constrainAs(divider){
                    width = Dimension.fillToConstraints
                    AccountFieldTitleConstraint(topReference = field, context = context)(this)
                },
                color = if (isError) {
                    ASBTheme.colors.error
                } else {
                    when(validityState.value){
                        true -> ASBTheme.colors.colorAccent
                        else -> ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor
                    }
                })
        }
    }
}
