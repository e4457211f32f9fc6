package com.torbelix.android.composables.pincode

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Action pin button (Backspace, Fingerprint, etc.).
 * If [iconResId] is provided, display the found icon. (Backspace button for example)
 * If [iconResId] is NOT provided, display [keypadText] string value. (0-9 digits for example)
 *
 * @param modifier Pin button modifier.
 * @param keypadText Pin button action text.
 * @param iconResId Action icon resource id. (Backspace button for example)
 * @param onClick Action callback.
 */
@Composable
fun PinActionButton(modifier: Modifier, keypadText: String, iconResId: Int? = null, onClick: () -> Unit) {
    // Read here because the click lambda is not composable and cannot read LocalView itself.
    val view = LocalView.current
    Box(modifier = modifier
        .clickable {
            // Feedback runs before the action, so every tap gets it whatever onClick does.
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            onClick()
        },
        contentAlignment = Alignment.Center
    ) {
        if (iconResId != null) {
            // keypadText is not drawn for icon buttons, but it still serves as their accessibility
            // label.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = keypadText
            )
        } else {
            Text(
                text = keypadText,
                color = ASBTheme.colors.pinColors.pinCardContent,
                fontSize = 24.sp
            )
        }
    }
}
