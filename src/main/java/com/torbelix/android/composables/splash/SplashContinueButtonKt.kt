/*
 * Draws a circular splash-screen button made of a card that holds an image, with a text label laid
 * over it. Only the image handles taps, and only while enabled is true; each tap calls
 * letsGoBtnClicked. The text is also the image's content description, so the label's own semantics
 * are replaced with just a test tag and the words are not announced twice.
 */
package com.torbelix.android.composables.splash

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.splashScreenType
import unnamed.figmaPrimaryWhite

@Composable
fun SplashContinueButton(
    modifier: Modifier = Modifier, enabled: Boolean,
    text: String = stringResource(id = R.string.splash_button),
    letsGoBtnClicked: () -> Unit
) {
    // The card gets its size from a dimension resource and CircleShape, so the image and label are
    // clipped to a circle of that size.
    Card(
        modifier = modifier
            .size(dimensionResource(id = R.dimen.splash_continue_btn_size)),
        shape = CircleShape) {
        ConstraintLayout {
            val (image, label) = createRefs()
            Image(
                painter = painterResource(id = R.drawable.btn_splash_letsgo),
                contentDescription = text,
                modifier = Modifier
                    .constrainAs(image) {
                        // Linking all four edges to the parent centres the image inside the card.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable(enabled = enabled) { letsGoBtnClicked() }
                    .testTag("splash-continue-image")
            )
            // Label is laid over the button image
            SplashText(
                modifier = Modifier.constrainAs(label) {
                    // The label is linked to the image's edges, not the parent's, so it stays
                    // centred on the image even if the image's bounds change.
                    start.linkTo(image.start)
                    end.linkTo(image.end)
                    top.linkTo(image.top)
                    bottom.linkTo(image.bottom)
                }
                    .clearAndSetSemantics { testTag = "splash-continue-text" },
                text = text,
                style = splashScreenType.button,
                color = figmaPrimaryWhite
            )
        }
    }
}

@Preview
@Composable
fun SplashContinueButtonPreview() {
    Surface(
        color = ASBTheme.colors.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // enabled is true, so the preview shows the tappable state, and its click lambda does
            // nothing.
            SplashContinueButton(Modifier, true, letsGoBtnClicked = {})
        }
    }
}
