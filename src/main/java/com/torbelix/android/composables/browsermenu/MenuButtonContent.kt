/*
 * Composable content that places a menu icon button along the bottom of a ConstraintLayout and
 * routes its click to the stored function. Unless composition can be skipped, it constrains the
 * given reference through a modifier, remembers a click wrapper keyed on the function, then calls
 * MenuIconButton. Trace events bracket this work only while tracing is on.
 */
package com.torbelix.android.composables.browsermenu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class MenuButtonContent(
    private val scope: ConstraintLayoutScope,
    private val reference: ConstrainedLayoutReference,
    private val function: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((n and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1702966979, n, -1,
                    "com.torbelix.android.composables.browsermenu.BrowserMenuLandscape.<anonymous>.<anonymous> (BrowserMenuLandscape.kt:273)")
            }

            var modifier = Modifier as Modifier
            val constrainedLayoutReference = this.reference
            // Start and end are linked to the parent so the button is centered horizontally, and
            // bottom to the parent bottom; with no top link it rests on the bottom edge.
            val constrainScopeComposalbe =  {cs: ConstrainScope ->
                with (cs) {
                    val start  = this.start
                    val end    = this.end
                    val bottom = this.bottom

                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            }
            // constrainAs is an extension inside ConstraintLayoutScope, hence the with(scope) to
            // call it on the plain Modifier.
            modifier = with(this.scope) { modifier.constrainAs(constrainedLayoutReference, constrainScopeComposalbe as Function1<ConstrainScope, Unit>) }

            // Remember the click handler as long as the wrapped function stays the same
            val action = this.function
            composer.startReplaceableGroup(1157296644)
            val functionChanged = composer.changed(action)
            var onClick = composer.rememberedValue()
            // A wrapper is built on first run, when the slot holds Composer.Empty, or when the
            // function changes; otherwise the remembered one is reused.
            if (functionChanged || onClick === Composer.Empty) {
                onClick = { action() }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()

            MenuIconButton(onClick as () -> Unit, modifier, false, null, `ComposableSingletons$BrowserMenuLandscapeKt`.`lambda-1`, composer, 24576, 12)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
