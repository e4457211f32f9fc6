/*
 * Applies the same constraints as ConstrainBetweenRefs: the item is centered horizontally in the
 * parent and placed between topRef and bottomRef.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBetweenRefsB constructor(
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = ref.parent.start)
        ref.end.linkTo(anchor = ref.parent.end)
        // The height stays wrapped, so the item is centered in the gap instead of stretched.
        ref.top.linkTo(anchor = topRef.bottom)
        ref.bottom.linkTo(anchor = bottomRef.top)
    }
}
