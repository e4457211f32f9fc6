package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper as ConstrainScopeUtils

internal class InfectedFilesEmptyLambda3 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        ConstrainScopeUtils.applyDimension(Dimension.Companion, scope)
    }
    internal companion object {
        val Instance = InfectedFilesEmptyLambda3()
    }
}
