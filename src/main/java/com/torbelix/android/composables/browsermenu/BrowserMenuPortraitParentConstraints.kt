package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope

internal class BrowserMenuPortraitParentConstraints : (ConstrainScope) -> Unit
{
    // Centers horizontally in the parent and pins to its bottom edge.
    override fun invoke(scope: ConstrainScope)
    {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }

    companion object
    {
        // The class holds no state, so this one shared instance can serve every caller.
        val parentConstraints = BrowserMenuPortraitParentConstraints()
    }
}
