/*
 * Draws the back-arrow icon button, whose click pops the navigation back stack through
 * BackClickLambda for the held view. The icon is tinted with the app bar content color, clipped to
 * a circle, and described by a string resource for accessibility.
 */
package com.torbelix.android.composables.history

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torbelix.android.ui.theme.appBarContentColor
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

internal class NavigationIconLambda(private val view: View) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Padding comes before fillMaxSize, so the icon fills only the space left after its 8 dp
        // start inset.
        IconButton(onClick = BackClickLambda(view), content = {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow),
                modifier = Modifier.padding(start = 8.dp)
                    .fillMaxSize()
                    .clip(CircleShape),
                contentDescription = stringResource(
                    R.string.desc_back_arrow
                ),
                tint = ASBTheme.appBarContentColor()
            )
        })
    }
}
