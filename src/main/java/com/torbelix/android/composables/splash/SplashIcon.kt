/*
 * Plays the intro logo animation inside Compose by hosting an AppCompatImageView whose drawable is
 * set through TentaImageUtils. A SplashIconAnimationCallback is attached unless the initial
 * animation is already marked finished.
 */
package com.torbelix.android.composables.splash

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.TentaImageUtils

/**
 * The preview passes null, so a callback is still built but never reports completion.
 */
@Preview
@Composable
fun PreviewSplashIcon(){
    Surface(color = ASBTheme.colors.background) {
        SplashIcon(modifier = Modifier,
            null, {}
        )
    }
}

@Composable
fun SplashIcon(
    modifier: Modifier,
    initialAnimationFinished: Boolean?,
    updateAnimationFinished: (Boolean) -> Unit
){
    // The factory reads initialAnimationFinished only when the view is created, so later changes
    // to the flag do not rebuild it.
    AndroidView(
        factory = {
            AppCompatImageView(it).apply {
                with(TentaImageUtils) {
                    setAnimationDrawable(
                            this@apply,
                            R.drawable.logo_intro_animation,
                            false,
                            if(initialAnimationFinished == true){
                                null
                            } else SplashIconAnimationCallback(initialAnimationFinished, updateAnimationFinished)
                    )
                }
            }
        },
        modifier = modifier
    )
}
