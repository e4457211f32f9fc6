/*
 * Callback that stores the given ImageFilterView in the fragment's doodle property, replacing any
 * earlier value.
 */
package com.torbelix.android.fragments.main

import androidx.constraintlayout.utils.widget.ImageFilterView

class DoodleViewHandler(private val fragment: HomeFragment) : (ImageFilterView) -> Unit {
    override fun invoke(imageView: ImageFilterView) {
        fragment.doodle = imageView
    }
}
