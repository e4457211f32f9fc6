/*
 * Wraps landscapist's GlideImage so callers can pass any model Glide accepts, plus optional
 * loading and failure slots.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.bumptech.glide.Glide
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideImageState

@Composable
fun RemoteGlideImage(
    modifier: Modifier = Modifier,
    remoteUrl: Any,
    index: Int = 0,
    loading: (@Composable (BoxScope.(GlideImageState.Loading) -> Unit))? = null,
    failure: (@Composable (BoxScope.(GlideImageState.Failure) -> Unit))? = null
) {
    GlideImage(
        imageModel = { remoteUrl },
        modifier = modifier,
        requestBuilder = { Glide.with(LocalContext.current).asDrawable() },
        previewPlaceholder = index,
        loading = loading,
        failure = failure
    )
}
