package com.torbelix.android.composables.pincode

import android.content.Context

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import androidx.constraintlayout.compose.designInfoProvider

import com.torbelix.android.analytics.TrackedScreen

/**
 * Composable that lays out the PIN components using the
 * ConstraintLayout API.
 *
 * @param isEnabled Flag passed on to the layout content
 * @param context Android context for the layout
 * @param onSubmit Callback receiving the PIN digits and the pressed digit
 * @param pinDigits State holding the collected PIN digits
 * @param maskedPin State holding the masked PIN display
 * @param pinLength PIN length passed on to the layout content
 * @param screen Analytics tracking information
 * @param titleText State holding the title text
 * @param pinText State holding the PIN label text
 * @param errorState State holding the error flag
 */
class PinCodeContent(
    isEnabled: Boolean,
    context: Context,
    onSubmit: (ArrayList<Byte>, Byte, Boolean, Boolean) -> Unit,
    pinDigits: MutableState<ArrayList<Byte>>,
    maskedPin: MutableState<String>,
    pinLength: Int,
    screen: TrackedScreen,
    titleText: State<String>,
    pinText: State<String>,
    errorState: State<Boolean>
) : @Composable () -> Unit {

    /** Display state properties */
    private val isEnabled = isEnabled
    private val context = context
    private val onSubmit = onSubmit
    private val pinDigits = pinDigits
    private val maskedPin = maskedPin
    private val pinLength = pinLength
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
        val modifier = Modifier.fillMaxSize()
        // Kept across recompositions so the same Measurer serves every measure pass.
        val measurer = remember { Measurer() }
        // The same scope instance goes to both the measure policy and the content, so they work on
        // the same constraint set.
        val scope = remember { ConstraintLayoutScope() }
        val remeasureState = remember { mutableStateOf(false) }
        // Returns a pair: the first element is the measure policy, the second is passed to the
        // content as resolveRefs.
        val measurePolicy = rememberConstraintLayoutMeasurePolicy(
            257,
            scope,
            remeasureState,
            measurer
        )

        // Compose the PIN code layout
        MultiMeasureLayout(
            modifier = modifier.semantics {
                // Expose the measurer's design info to tooling
                designInfoProvider = measurer
            },
            content = ConstraintLayoutContent(
                scope = scope,
                digits = 6,
                resolveRefs = measurePolicy.second,
                isEnabled = isEnabled,
                context = context,
                onSubmit = onSubmit,
                pinDigits = pinDigits,
                maskedPin = maskedPin,
                pinLength = pinLength,
                screen = screen,
                titleText = titleText,
                pinText = pinText,
                errorState = errorState
            ),
            measurePolicy = measurePolicy.first,
        )
    }
}
