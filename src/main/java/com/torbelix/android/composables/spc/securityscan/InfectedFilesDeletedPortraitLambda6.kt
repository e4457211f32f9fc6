package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper as ConstrainScopeUtils

/**
 * Pins the element to the parent's bottom edge between start and end; the top is left unlinked.
 */
internal class InfectedFilesDeletedPortraitLambda6 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        ConstrainScopeUtils.applyDimension(Dimension.Companion, scope)
    }
    internal companion object {
        val Instance = InfectedFilesDeletedPortraitLambda6()
    }
}
