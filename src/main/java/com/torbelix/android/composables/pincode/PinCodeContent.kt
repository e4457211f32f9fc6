package com.torbelix.android.composables.pincode

import android.content.Context

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.torbelix.android.analytics.TrackedScreen

/**
 * Composable that lays out the PIN components using the
 * ConstraintLayout API.
 *
 * @param isEnabled Landscape flag passed on to the layout content: the keypad takes the start
 *   40% and the texts the rest
 * @param context Android context for the layout
 * @param onSubmit Callback receiving the PIN digits and the pressed digit
 * @param pinDigits State holding the collected PIN digits
 * @param maskedPin State holding the masked PIN display
 * @param screen Analytics tracking information
 * @param titleText State holding the title text
 * @param pinText State holding the PIN label text
 * @param errorState State holding the error flag
 */
class PinCodeContent(
    isEnabled: Boolean,
    context: Context,
    onSubmit: (ArrayList<Byte>, Byte?, Boolean, Boolean) -> Unit,
    pinDigits: MutableState<ArrayList<Byte>>,
    maskedPin: MutableState<String>,
    screen: TrackedScreen,
    titleText: State<String?>,
    pinText: State<String?>,
    errorState: State<Boolean?>
) : @Composable () -> Unit {

    /** Display state properties */
    private val isEnabled = isEnabled
    private val context = context
    private val onSubmit = onSubmit
    private val pinDigits = pinDigits
    private val maskedPin = maskedPin
    private val screen = screen
    private val titleText = titleText
    private val pinText = pinText
    private val errorState = errorState

    /**
     * Composes the PIN code content with ConstraintLayout.
     */
    @Composable
    override fun invoke() {
        // The layout takes all the space the parent gives it.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            PinCodeConstraintContent(
                scope = this,
                isLandscape = isEnabled,
                context = context,
                onSubmit = onSubmit,
                pinDigits = pinDigits,
                maskedPin = maskedPin,
                screen = screen,
                titleState = titleText,
                subtitleState = pinText,
                errorState = errorState
            )()
        }
    }
}
