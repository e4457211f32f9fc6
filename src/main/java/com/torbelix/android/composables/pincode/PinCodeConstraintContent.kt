package com.torbelix.android.composables.pincode

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.ui.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.pinCodeType
import unnamed.figmaAuxPurple4
import unnamed.figmaStatusPink

/**
 * Defines and composes the constraint-based layout for the PIN code screen.
 *
 * Each widget's constraint block is memoized with [remember], keyed by the
 * [ConstraintLayoutScope.createRefs] references and values it depends on.
 */
internal class PinCodeConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onComplete: () -> Unit,
    private val biometricEnabled: Boolean,
    private val context: Context,
    private val onDigitEntered: (Char, Boolean, Boolean, Boolean) -> Unit,
    private val pinState: MutableState<AsbPinCode.PinCodeUiState>,
    private val pinText: MutableState<String>,
    private val unused: Int,
    private val screen: TrackedScreen,
    private val titleState: State<String>,
    private val subtitleState: State<String>,
    private val errorState: State<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = with(scope) {
        // Capture the helper hash before reset() so the check at the end compares this pass's
        // helpers with the previous pass's. Taking it after reset would compare against the
        // freshly cleared value instead.
        val internalChange = helpersHashCode
        // Clears the helpers recorded on the previous pass before they are created again below.
        // Without this, each recomposition would add the guideline once more.
        reset()

        // createRefs() destructures into at most sixteen references, so the nineteen widgets are
        // split across two calls.
        val (display, dividerTop, title, subtitle, dividerBottom, disclaimer, logo) = createRefs()
        val (digit1, digit2, digit3, digit4, digit5, digit6,
            digit7, digit8, digit9, clear, digit0, submit) = createRefs()
        // The guideline sits at 40% of the width from the absolute left, so it does not move in
        // right-to-left layouts. For example, on a 360dp wide layout it lands at 144dp.
        val verticalGuide = createGuidelineFromAbsoluteLeft(0.4f)

        val pipTopPadding = dimensionResource(R.dimen.pip_top_padding)
        val contentMargin = dimensionResource(R.dimen.pin_content_margin)
        val contentPadding = dimensionResource(R.dimen.pin_content_padding)
        val defaultMargin = dimensionResource(R.dimen.pin_margin_default)

        // PIN display area
        val displayConstraint = remember(biometricEnabled, verticalGuide) {
            // The block is rebuilt only when biometricEnabled or the guideline changes. Any new
            // value the block reads must also be added to the remember keys, or a stale block will
            // be kept.
            displayConstraint(biometricEnabled, verticalGuide)
        }
        // One line, no wrapping and clipped overflow keep a long PIN display from pushing the
        // divider and keypad down.
        Text(
            modifier = Modifier
                .constrainAs(display, displayConstraint)
                .padding(start = contentMargin, top = pipTopPadding, end = contentMargin)
                .fillMaxWidth(),
            text = pinDisplayText(pinText),
            color = ASBTheme.colors.colorAccent,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            textAlign = TextAlign.Center,
            style = pinCodeType.body1
        )

        // Top divider
        val topDividerConstraint = remember(biometricEnabled, verticalGuide, display) {
            dividerConstraint(display, verticalGuide, biometricEnabled)
        }
        Divider(
            modifier = Modifier
                .constrainAs(dividerTop, topDividerConstraint)
                .padding(horizontal = contentMargin),
            color = ASBTheme.colors.colorAccentLow,
            thickness = dimensionResource(R.dimen.pin_divider_thickness)
        )

        // Title
        val titleConstraint = remember(biometricEnabled, verticalGuide, dividerTop) {
            titleConstraint(dividerTop, verticalGuide, biometricEnabled)
        }
        PinTitle(
            modifier = Modifier
                .constrainAs(title, titleConstraint)
                .padding(top = contentPadding),
            titleText(titleState)
        )

        // Subtitle
        val subtitleConstraint = remember(biometricEnabled, verticalGuide, disclaimer, title) {
            subtitleConstraint(disclaimer, title, verticalGuide, biometricEnabled)
        }
        PinSubtitle(
            modifier = Modifier
                .constrainAs(subtitle, subtitleConstraint)
                .padding(horizontal = contentMargin),
            text = subtitleText(subtitleState),
            textColor = when {
                // The error flag wins first. After it, the two fingerprint messages are matched by
                // their localized text, so they are pink only when the subtitle is exactly that
                // string resource.
                hasError(errorState) -> figmaStatusPink
                subtitleText(subtitleState) == context.getString(R.string.strength_fingerprint_error) -> {
                    figmaStatusPink
                }

                subtitleText(subtitleState) == context.getString(R.string.strength_fingerprint_failed) -> {
                    figmaStatusPink
                }

                else -> ASBTheme.colors.onBackground
            }.toArgb()
        )

        // Digit keys
        val key1Constraint = remember(biometricEnabled, subtitle, digit2, digit4) {
            key1Constraint(subtitle, digit2, digit4, biometricEnabled)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit1, key1Constraint),
            keypadText = "1",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '1')
            },
        )

        // Keys 2, 5, 8 and 0 depend only on their neighbours, so biometricEnabled and the
        // guideline are not among their keys.
        val key2Constraint = remember(digit1, digit3) {
            key2Constraint(digit1, digit3)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit2, key2Constraint),
            keypadText = "2",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '2')
            },
        )

        val key3Constraint = remember(biometricEnabled, verticalGuide, digit2, digit1) {
            key3Constraint(digit2, digit1, verticalGuide, biometricEnabled)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit3, key3Constraint),
            keypadText = "3",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '3')
            },
        )

        val key4Constraint = remember(digit5, digit1, digit7) {
            key4Constraint(digit5, digit1, digit7)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit4, key4Constraint),
            keypadText = "4",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '4')
            },
        )

        val key5Constraint = remember(digit4, digit6) {
            key5Constraint(digit4, digit6)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit5, key5Constraint),
            keypadText = "5",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '5')
            },
        )

        val key6Constraint = remember(biometricEnabled, verticalGuide, digit5, digit4) {
            key6Constraint(digit5, digit4, verticalGuide, biometricEnabled)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit6, key6Constraint),
            keypadText = "6",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '6')
            },
        )

        val key7Constraint = remember(digit8, digit4, clear) {
            key7Constraint(digit8, digit4, clear)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit7, key7Constraint),
            keypadText = "7",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '7')
            },
        )

        val key8Constraint = remember(digit7, digit9) {
            key8Constraint(digit7, digit9)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit8, key8Constraint),
            keypadText = "8",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '8')
            },
        )

        val key9Constraint = remember(biometricEnabled, verticalGuide, digit8, digit7) {
            key9Constraint(digit8, digit7, verticalGuide, biometricEnabled)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit9, key9Constraint),
            keypadText = "9",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '9')
            },
        )

        // The clear key is tied to the bottom divider, which anchors the bottom keypad row above
        // it.
        val clearConstraint = remember(digit0, digit7, biometricEnabled, dividerBottom) {
            clearConstraint(digit0, digit7, biometricEnabled, dividerBottom)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(clear, clearConstraint),
            keypadText = stringResource(R.string.acc_pin_clear),
            iconResId = R.drawable.ic_pinpad_close,
            onClick = remember(onDigitEntered, pinState, pinText) {
                clearAction(onDigitEntered, pinState, pinText)
            }
        )

        val key0Constraint = remember(clear, submit) {
            key0Constraint(clear, submit)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit0, key0Constraint),
            keypadText = "0",
            onClick = remember(onDigitEntered, pinState, pinText) {
                digitAction(onDigitEntered, pinState, pinText, '0')
            },
        )

        val submitConstraint = remember(biometricEnabled, verticalGuide, digit0, clear) {
            submitConstraint(digit0, clear, verticalGuide, biometricEnabled)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(submit, submitConstraint),
            keypadText = stringResource(R.string.acc_pin_submit),
            iconResId = R.drawable.ic_pinpad_checkmark,
            onClick = remember(screen, onDigitEntered, pinState, pinText) {
                submitAction(screen, onDigitEntered, pinState, pinText)
            },
        )

        // Bottom divider
        val bottomDividerConstraint = remember(
            biometricEnabled,
            verticalGuide,
            logo,
            clear,
            disclaimer
        ) {
            bottomDividerConstraint(logo, clear, disclaimer, verticalGuide, biometricEnabled)
        }
        Divider(
            modifier = Modifier
                .constrainAs(dividerBottom, bottomDividerConstraint)
                .padding(horizontal = contentMargin),
            color = figmaAuxPurple4
        )

        // Disclaimer
        val disclaimerConstraint = remember(biometricEnabled, dividerBottom, verticalGuide) {
            disclaimerConstraint(dividerBottom, verticalGuide, biometricEnabled)
        }
        Text(
            modifier = Modifier
                .constrainAs(disclaimer, disclaimerConstraint)
                .padding(bottom = defaultMargin),
            text = stringResource(R.string.pin_set_disclaimer),
            color = ASBTheme.colors.pinColors.textToolTip,
            style = pinCodeType.h6
        )

        // The logo reference is always created, but the logo is only composed and placed when
        // biometrics are enabled.
        if (biometricEnabled) {
            val logoConstraint = remember(verticalGuide) {
                logoConstraint(verticalGuide)
            }
            Image(
                modifier = Modifier
                    .constrainAs(logo, logoConstraint)
                    .padding(defaultMargin),
                painter = painterResource(R.drawable.ic_icon_brandname),
                contentDescription = null,
            )
        }

        // Notify when the layout helpers changed during this pass
        if (helpersHashCode != internalChange) {
            // Runs only when the helpers produced in this pass hash differently from the previous
            // pass, such as a changed guideline.
            onComplete()
        }
    }
}
