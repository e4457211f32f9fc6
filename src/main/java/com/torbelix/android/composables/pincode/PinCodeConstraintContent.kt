/*
 * Builds a PIN entry screen inside a ConstraintLayout: a masked PIN line, two dividers, a title, a
 * subtitle, a twelve-key pad, a disclaimer and, in landscape, a logo. The class is itself a
 * composable lambda, so a caller hands an instance over as layout content. Each key's click object
 * gets the same onSubmit callback and the same pinDigits and maskedPin holders, so every key reads
 * and writes one shared PIN state. Only the submit key also gets the tracked screen. The PIN text,
 * title, subtitle and error flag are read from state here, so changes to them recompose this
 * content.
 */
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
    private val isLandscape: Boolean,
    private val context: Context,
    private val onSubmit: (ArrayList<Byte>, Byte?, Boolean, Boolean) -> Unit,
    private val pinDigits: MutableState<ArrayList<Byte>>,
    private val maskedPin: MutableState<String>,
    private val screen: TrackedScreen,
    private val titleState: State<String?>,
    private val subtitleState: State<String?>,
    private val errorState: State<Boolean?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = with(scope) {
        // References are created before any widget so that a constraint can point at a widget
        // composed later, as the subtitle block does with disclaimer and digit1.
        val (display, dividerTop, title, subtitle, dividerBottom, disclaimer, logo) = createRefs()
        val (digit1, digit2, digit3, digit4, digit5, digit6,
            digit7, digit8, digit9, clear, digit0, submit) = createRefs()
        // The guideline is measured from the absolute left, so it does not flip in right-to-left
        // layouts; on a layout 1000 px wide it sits at 400 px.
        val verticalGuide = createGuidelineFromAbsoluteLeft(0.4f)

        // These sizes come from resources on every composition, so they follow the current
        // configuration, such as orientation or screen size.
        val pipTopPadding = dimensionResource(R.dimen.pip_top_padding)
        val contentMargin = dimensionResource(R.dimen.pin_content_margin)
        val contentPadding = dimensionResource(R.dimen.pin_content_padding)
        val defaultMargin = dimensionResource(R.dimen.pin_margin_default)

        // PIN display area
        val displayConstraint = remember(isLandscape, verticalGuide) {
            // The block is rebuilt only when isLandscape or the guideline changes. Any new
            // value the block reads must also be added to the remember keys, or a stale block will
            // be kept.
            PinCodeStartAnchorConstraint(isLandscape, verticalGuide)
        }
        // Reading maskedPin.value here makes this text recompose whenever a key action writes a
        // new masked string. With one line, no soft wrap and clipping, a long mask is cut at the
        // edges instead of making the row taller.
        Text(
            modifier = Modifier
                .constrainAs(display, displayConstraint)
                .padding(start = contentMargin, top = pipTopPadding, end = contentMargin)
                .fillMaxWidth(),
            text = maskedPin.value,
            color = ASBTheme.colors.colorAccent,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            textAlign = TextAlign.Center,
            style = pinCodeType.body1
        )

        // Top divider
        val topDividerConstraint = remember(isLandscape, verticalGuide, display) {
            TopDividerConstraint(display, verticalGuide, isLandscape)
        }
        Divider(
            modifier = Modifier
                .constrainAs(dividerTop, topDividerConstraint)
                .padding(horizontal = contentMargin),
            color = ASBTheme.colors.colorAccentLow,
            thickness = dimensionResource(R.dimen.pin_divider_thickness)
        )

        // Title
        val titleConstraint = remember(isLandscape, verticalGuide, dividerTop) {
            RowTopConstraint(dividerTop, verticalGuide, isLandscape)
        }
        // A null title is shown as an empty string.
        PinTitle(
            modifier = Modifier
                .constrainAs(title, titleConstraint)
                .padding(top = contentPadding),
            titleState.value ?: ""
        )

        // Subtitle
        val subtitleConstraint = remember(isLandscape, verticalGuide, disclaimer, title) {
            LastRowConstraint(disclaimer, title, digit1, verticalGuide, isLandscape)
        }
        PinSubtitle(
            modifier = Modifier
                .constrainAs(subtitle, subtitleConstraint)
                .padding(horizontal = contentMargin),
            text = (subtitleState.value ?: ""),
            color = when {
                // The first matching branch sets the colour. A true error flag always gives pink,
                // while false and null fall through to the text checks. Example: with the error
                // flag null and the subtitle equal to the localized strength_fingerprint_failed
                // string, the colour is pink.
                errorState.value == true -> figmaStatusPink
                (subtitleState.value ?: "") == context.getString(R.string.strength_fingerprint_error) -> {
                    figmaStatusPink
                }

                (subtitleState.value ?: "") == context.getString(R.string.strength_fingerprint_failed) -> {
                    figmaStatusPink
                }

                else -> ASBTheme.colors.onBackground
            }.toArgb()
        )

        // Digit keys
        val key1Constraint = remember(isLandscape, subtitle, digit2, digit4) {
            // Key 1 takes the orientation as well as the subtitle and its neighbours on the right
            // and below, so its block is rebuilt when the device rotates.
            ConstrainTopDigit(isLandscape, subtitle, digit2, digit4)
        }
        // The click object is remembered on the three shared holders. While the caller passes the
        // same instances, the same handler is reused across recompositions; passing a new holder
        // builds a new handler.
        PinActionButton(
            modifier = Modifier.constrainAs(digit1, key1Constraint),
            keypadText = "1",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PressDigitOne(onSubmit, pinDigits, maskedPin)
            },
        )

        // Keys 2, 5, 8 and 0 depend only on their neighbours, so isLandscape and the
        // guideline are not among their keys.
        val key2Constraint = remember(digit1, digit3) {
            ConstrainCenter(digit1, digit3)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit2, key2Constraint),
            keypadText = "2",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PressDigitTwo(onSubmit, pinDigits, maskedPin)
            },
        )

        // Keys 3, 6, 9 and submit also take the orientation and the guideline, so their blocks are
        // rebuilt on rotation, unlike the blocks of the middle keys.
        val key3Constraint = remember(isLandscape, verticalGuide, digit2, digit1) {
            ConstrainLastDigit(isLandscape, verticalGuide, digit2, digit1)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit3, key3Constraint),
            keypadText = "3",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PinDigit3Action(onSubmit, pinDigits, maskedPin)
            },
        )

        // Keys 4 and 7 use the same constraint class with their arguments in the same order: the
        // neighbour in the same row, the key above, then the key below.
        val key4Constraint = remember(digit5, digit1, digit7) {
            LeftColumnKeyConstraint(digit5, digit1, digit7)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit4, key4Constraint),
            keypadText = "4",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PinDigit4Action(onSubmit, pinDigits, maskedPin)
            },
        )

        val key5Constraint = remember(digit4, digit6) {
            KeyCellConstraint(digit4, digit6)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit5, key5Constraint),
            keypadText = "5",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PinDigit5Action(onSubmit, pinDigits, maskedPin)
            },
        )

        val key6Constraint = remember(isLandscape, verticalGuide, digit5, digit4) {
            RightColumnKeyConstraint(digit5, digit4, verticalGuide, isLandscape)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit6, key6Constraint),
            keypadText = "6",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PinDigit6Action(onSubmit, pinDigits, maskedPin)
            },
        )

        val key7Constraint = remember(digit8, digit4, clear) {
            LeftColumnKeyConstraint(digit8, digit4, clear)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit7, key7Constraint),
            keypadText = "7",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PinDigit7Action(onSubmit, pinDigits, maskedPin)
            },
        )

        // Keys 8 and 0 share this class, each given its left neighbour and then its right
        // neighbour.
        val key8Constraint = remember(digit7, digit9) {
            MiddleColumnKeyConstraint(digit7, digit9)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit8, key8Constraint),
            keypadText = "8",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                PinDigit8Action(onSubmit, pinDigits, maskedPin)
            },
        )

        val key9Constraint = remember(isLandscape, verticalGuide, digit8, digit7) {
            PinDotEndConstraint(digit8, digit7, verticalGuide, isLandscape)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit9, key9Constraint),
            keypadText = "9",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                Key9Action(onSubmit, pinDigits, maskedPin)
            },
        )

        // The clear key is given the bottom divider, which ties the last keypad row to it, and it
        // is also given the orientation.
        val clearConstraint = remember(digit0, digit7, isLandscape, dividerBottom) {
            KeyRowConstraint(digit0, digit7, dividerBottom, isLandscape)
        }
        // Clear and submit show an icon and take their label from a string resource, while the
        // digit keys use literal labels.
        PinActionButton(
            modifier = Modifier.constrainAs(clear, clearConstraint),
            keypadText = stringResource(R.string.acc_pin_clear),
            iconResId = R.drawable.ic_pinpad_close,
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                DeleteAction(onSubmit, pinDigits, maskedPin)
            }
        )

        val key0Constraint = remember(clear, submit) {
            MiddleColumnKeyConstraint(clear, submit)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(digit0, key0Constraint),
            keypadText = "0",
            onClick = remember(onSubmit, pinDigits, maskedPin) {
                Key0Action(onSubmit, pinDigits, maskedPin)
            },
        )

        val submitConstraint = remember(isLandscape, verticalGuide, digit0, clear) {
            PinDotStartConstraint(digit0, clear, verticalGuide, isLandscape)
        }
        PinActionButton(
            modifier = Modifier.constrainAs(submit, submitConstraint),
            keypadText = stringResource(R.string.acc_pin_submit),
            iconResId = R.drawable.ic_pinpad_checkmark,
            onClick = remember(screen, onSubmit, pinDigits, maskedPin) {
                ApplyAction(screen, onSubmit, pinDigits, maskedPin)
            },
        )

        // Bottom divider
        val bottomDividerConstraint = remember(
            isLandscape,
            verticalGuide,
            logo,
            clear,
            disclaimer
        ) {
            // The bottom divider block is built from the orientation, the guideline, the logo
            // reference and the clear key.
            ConstrainFirstDigit(isLandscape, verticalGuide, logo, clear)
        }
        Divider(
            modifier = Modifier
                .constrainAs(dividerBottom, bottomDividerConstraint)
                .padding(horizontal = contentMargin),
            color = figmaAuxPurple4
        )

        // Disclaimer
        val disclaimerConstraint = remember(isLandscape, dividerBottom, verticalGuide) {
            // The disclaimer is placed against the bottom divider, and in landscape it also uses
            // the guideline.
            RowBoundsConstraint(dividerBottom, verticalGuide, isLandscape)
        }
        Text(
            modifier = Modifier
                .constrainAs(disclaimer, disclaimerConstraint)
                .padding(bottom = defaultMargin),
            text = stringResource(R.string.pin_set_disclaimer),
            color = ASBTheme.colors.pinColors.textToolTip,
            style = pinCodeType.h6
        )

        // The logo reference is always created, but the logo is only composed and placed in
        // landscape; in portrait the screen draws the brand below the card.
        if (isLandscape) {
            // This remember call runs only inside the landscape branch. Rotating to portrait drops
            // the remembered block, and rotating back builds a new one.
            val logoConstraint = remember(verticalGuide) {
                ConstrainToStartAnchor(verticalGuide)
            }
            // The logo has no content description, so accessibility services do not read it.
            Image(
                modifier = Modifier
                    .constrainAs(logo, logoConstraint)
                    .padding(defaultMargin),
                painter = painterResource(R.drawable.ic_icon_brandname),
                contentDescription = null,
            )
        }
    }
}
