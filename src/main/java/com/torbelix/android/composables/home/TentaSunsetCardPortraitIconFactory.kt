/*
 * Builds the view for an AndroidView: each call makes a new AppCompatImageView and hands it to
 * TentaImageUtils with the tenta_to_asb animation drawable.
 */
package com.torbelix.android.composables.home

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import com.torbelix.android.R
import com.torbelix.android.utils.TentaImageUtils

@Suppress("ObjectLiteralToLambda")
internal object TentaSunsetCardPortraitIconFactory : Function1<Context, AppCompatImageView> {
    override fun invoke(context: Context): AppCompatImageView {
        return AppCompatImageView(context).apply {
            TentaImageUtils.setAnimationDrawable(this, R.drawable.tenta_to_asb, false, null)
        }
    }
}
