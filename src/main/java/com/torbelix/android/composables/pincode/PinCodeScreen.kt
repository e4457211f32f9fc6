/*
 * Builds the PIN entry screen as a ConstraintLayout with three parts: a card holding the PIN
 * prompt and digits, a logo above the card, and below it either a biometric button or a brand
 * image. The entered digits start from PinManager.currentPin, and a masked copy is kept beside
 * them. Both are remembered states, passed to PinCodeContent together with the view model's title,
 * subtitle and error flows. The card's top guideline, its bottom anchor and what fills the bottom
 * slot all depend on the orientation and on PinUtils.shouldDisplayBiometricCheck. maskPin turns a
 * digit count into the masked string.
 */
package com.torbelix.android.composables.pincode

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.PinViewModel
import com.torbelix.android.pincode.PinManager
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.R

@ExperimentalAnimationApi
@Composable
fun PinCode(
    screen: TrackedScreen,
    pinViewModel: PinViewModel,
    updateScreen: (fullPin: ArrayList<Byte>, lastEnteredKey: Byte?, isAccepted: Boolean,
                   isFullPin: Boolean) -> Unit,
    onFingerprintClicked: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .background(ASBTheme.colors.background)
            .fillMaxSize()
    ) {
        // The fingerprint reference is shared. It constrains the biometric button when one is
        // shown and the brand image in portrait otherwise. In landscape without biometrics it is
        // left unplaced.
        val (logo, leftMidBottom, fingerprint) = createRefs()
        // Portrait puts the card's top at 15% of the height. Landscape uses the 10% guideline
        // below, so the card starts higher there.
        val topGuideline = createGuidelineFromTop(0.15f)
        val topGuidelineWithoutLogo = createGuidelineFromTop(0.1f)
        val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)
        val context = LocalContext.current
        // This is read only on first composition, so later changes to PinManager.currentPin are
        // not picked up unless this state itself is written.
        val pin = remember {
            mutableStateOf(PinManager.currentPin)
        }
        val pinMask = remember {
            // Derived once from the initial digit count, so three stored digits give three mask
            // symbols. It does not follow pin on its own.
            mutableStateOf(maskPin(pin.value.size))
        }
        val title = pinViewModel.titleStateFlow.collectAsState()
        val subtitle = pinViewModel.subtitleStateFlow.collectAsState()
        // This flow needs an explicit initial value, so the error flag reads false until the flow
        // emits.
        val isSubtitleError = pinViewModel.subtitleErrorStateFlow.collectAsState(false)
        Card(modifier = Modifier
            .constrainAs(leftMidBottom) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Only landscape without biometrics leaves nothing below the card, so the card
                // stretches to the parent bottom. In every other case it stops at the top of
                // whatever fills the fingerprint slot.
                bottom.linkTo(
                    if (PinUtils.shouldDisplayBiometricCheck(context).not() && isLandscape) {
                        parent.bottom
                    } else {
                        fingerprint.top
                    }
                )
                top.linkTo(if (isLandscape) topGuidelineWithoutLogo else topGuideline)
                // fillToConstraints makes the card's height span exactly from the chosen guideline
                // to the chosen bottom anchor.
                height = Dimension.fillToConstraints
            }
            .padding(
                start = dimensionResource(R.dimen.pin_margin_default),
                top = 0.dp,
                end = dimensionResource(R.dimen.pin_margin_default),
                bottom = if (isLandscape && PinUtils.shouldDisplayBiometricCheck(context)) {
                    dimensionResource(R.dimen.no_elevation_card)
                } else {
                    dimensionResource(R.dimen.pin_margin_default)
                }
            ),
            backgroundColor = ASBTheme.colors.pinColors.pinCard,
            elevation = dimensionResource(com.torbelix.android.logic.R.dimen.elevation_high)
        ) {
            // PinCodeContent builds a lambda, and the trailing () invokes it as the card's
            // content.
            PinCodeContent(
                isEnabled = isLandscape,
                context = context,
                onSubmit = updateScreen,
                pinDigits = pin,
                maskedPin = pinMask,
                screen = screen,
                titleText = title,
                pinText = subtitle,
                errorState = isSubtitleError
            )()
        }
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(logo) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // Linking to both the parent top and the card top centres the logo in the
                    // space above the card.
                    bottom.linkTo(leftMidBottom.top)
                }
                .size(dimensionResource(R.dimen.pin_handle_size))
        )
        // This is the same check that chooses the card's bottom anchor, and the two must agree for
        // the card to anchor to a placed element.
        if (PinUtils.shouldDisplayBiometricCheck(context)) {
            PinFingerprint(
                modifier = Modifier
                    .constrainAs(fingerprint, PinCodeTopConstraint(leftMidBottom))
                    .padding(
                        if (isLandscape) {
                            dimensionResource(R.dimen.no_elevation_card)
                        } else {
                            dimensionResource(R.dimen.pin_margin_default)
                        }
                    ),
                onClick = onFingerprintClicked
            )
        } else {
            // In landscape without biometrics the bottom slot stays empty, which matches the
            // card's parent-bottom anchor.
            if (!isLandscape) {
                Image(
                    painter = painterResource(R.drawable.ic_icon_brandname),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(fingerprint, PinCodeBottomConstraint)
                        .padding(dimensionResource(R.dimen.pin_margin_default))
                )
            }
        }
    }
}

@ExperimentalAnimationApi
@Composable
@Preview
fun PreviewPinCodePortrait() {
    // Never initialized, so reading it throws before PinCode is called
    lateinit var pinViewModel: PinViewModel
    PinCode(
        TrackedScreen.PINScreen, pinViewModel,
        PreviewPinCodeIgnoredInput,
        PreviewPinCodeNoOpAction
    )
}

// One mask symbol per entered digit
fun maskPin(size: Int): String {
    // A size of zero or less gives an empty string, since repeat then runs no iterations.
    var string = ""
    repeat(size) {
        string += "◉"
    }
    return string
}
