/*
 * Lays out a themed Material card as one vertical stack and passes each button tap straight to the
 * lambda the caller gave. It keeps no state of its own, so what it shows changes only when the
 * caller passes new arguments.
 */
package com.torbelix.android.composables.cm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.cmCardType

/**
 * Contextual-message card on the home screen: a header image, a title, a body and two actions.
 * The positive action confirms the message, the negative one dismisses it.
 */
@Composable
fun CmCard(
    modifier: Modifier = Modifier,
    image: Painter,
    title: String,
    body: String,
    positiveText: String,
    negativeText: String,
    onPositiveCallback: () -> Unit,
    onNegativeCallback: () -> Unit,
) {
    // The caller's modifier comes first, so fillMaxWidth and the 16dp padding are chained after
    // it; the padding lies outside the card's background and acts as a margin around it.
    Card(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        backgroundColor = ASBTheme.colors.cmColors.cardBackground,
    ) {
        Column {
            // FillWidth scales the image to the card's width and keeps its aspect ratio; the null
            // contentDescription treats it as decoration.
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // The title gets 16dp of top padding and the body below gets only 8dp, which groups
            // the body with its title.
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                color = ASBTheme.colors.cmColors.header,
                style = cmCardType.h5,
            )
            Text(
                text = body,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp),
                color = ASBTheme.colors.cmColors.text,
                style = cmCardType.body1,
            )
            // Neither text has bottom padding, so this row's 8dp padding makes the gap under the
            // body; Arrangement.End packs both buttons at the end edge.
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // Declared first, so in a left-to-right layout the negative button sits to the
                // left of the positive one.
                TextButton(onClick = onNegativeCallback) {
                    Text(
                        text = negativeText,
                        color = ASBTheme.colors.cmColors.negativeText,
                        style = cmCardType.button,
                    )
                }
                // Uses the shared accent colour, not a cmColors entry, which sets it apart from
                // the negative label.
                TextButton(onClick = onPositiveCallback) {
                    Text(
                        text = positiveText,
                        color = ASBTheme.colors.colorAccent,
                        style = cmCardType.button,
                    )
                }
            }
        }
    }
}
