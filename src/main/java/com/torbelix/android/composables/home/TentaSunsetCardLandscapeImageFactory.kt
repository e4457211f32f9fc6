/*
 * Builds a classic Android image view that shows the landscape card's drawable. The object is a
 * (Context) -> AppCompatImageView function, so each invoke returns a new view.
 */
package com.torbelix.android.composables.home

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.R
import com.torbelix.android.utils.TentaImageUtils

//---------------------------------------------------------------------------------------------------------------------
internal object TentaSunsetCardLandscapeImageFactory : Function1<Context, AppCompatImageView> {
	
	//-----------------------------------------------------------------------------------------------------------------
	override fun invoke(context: Context): AppCompatImageView =
		AppCompatImageView(context).apply {
			// The drawable is set on the new view through TentaImageUtils, with the false and null
			// arguments passed as they stand.
			TentaImageUtils.setAnimationDrawable(this, R.drawable.tenta_to_asb, false, null)
			// FIT_CENTER scales the drawable uniformly to fit inside the view and centers it, so
			// its aspect ratio is kept at any card size.
			scaleType = ImageView.ScaleType.FIT_CENTER
		}
	//-----------------------------------------------------------------------------------------------------------------
}
//---------------------------------------------------------------------------------------------------------------------
