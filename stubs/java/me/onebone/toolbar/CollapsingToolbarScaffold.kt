// Stand-in for me.onebone's toolbar-compose (CollapsingToolbarScaffold and its state, scopes and scroll
// strategy), which no registry serves: a toolbar above a body; scrolling the body up slides the toolbar away,
// and it comes back once the body is scrolled back to its top.
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints

/**
 * How the toolbar follows the body's scrolling. EnterAlwaysCollapsed: the toolbar leaves as the body scrolls
 * up, and comes back only once the body has scrolled back to its top.
 */
enum class ScrollStrategy {
    EnterAlwaysCollapsed
}

/** Receiver of the toolbar content. */
interface CollapsingToolbarScope

/** Receiver of the body content. */
interface CollapsingToolbarScaffoldScope

@Stable
class CollapsingToolbarScaffoldState(offset: Int = 0) {
    /** How many pixels of the toolbar are scrolled away (0 = fully shown). */
    var offset by mutableIntStateOf(offset)
        internal set

    internal var toolbarHeight by mutableIntStateOf(0)

    /** Takes up to [delta] pixels (negative = upwards) and returns what it took. */
    internal fun consume(delta: Float): Float {
        val target = (offset - delta).toInt().coerceIn(0, toolbarHeight)
        val taken = offset - target
        offset = target
        return taken.toFloat()
    }

    companion object {
        val Saver: Saver<CollapsingToolbarScaffoldState, Int> = Saver(
            save = { it.offset },
            restore = { CollapsingToolbarScaffoldState(it) }
        )
    }
}

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    rememberSaveable(saver = CollapsingToolbarScaffoldState.Saver) { CollapsingToolbarScaffoldState() }

private object ToolbarScopeInstance : CollapsingToolbarScope
private object ScaffoldScopeInstance : CollapsingToolbarScaffoldScope

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbarModifier: Modifier = Modifier,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit
) {
    val connection = remember(state, scrollStrategy) {
        object : NestedScrollConnection {
            // Scrolling up: the toolbar leaves before the body moves.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (available.y < 0) Offset(0f, state.consume(available.y)) else Offset.Zero

            // Scrolling down: the toolbar comes back with what the body, at its top, left over.
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0) Offset(0f, state.consume(available.y)) else Offset.Zero
        }
    }
    Layout(
        content = {
            Box(toolbarModifier) { ToolbarScopeInstance.toolbar() }
            Box { ScaffoldScopeInstance.body() }
        },
        modifier = modifier.nestedScroll(connection)
    ) { measurables, constraints ->
        val loose = constraints.copy(minHeight = 0)
        val toolbarPlaceable = measurables[0].measure(loose)
        state.toolbarHeight = toolbarPlaceable.height
        val offset = state.offset.coerceIn(0, toolbarPlaceable.height)
        val shown = toolbarPlaceable.height - offset
        val bodyHeight = if (constraints.hasBoundedHeight) (constraints.maxHeight - shown).coerceAtLeast(0)
        else Constraints.Infinity
        val bodyPlaceable = measurables[1].measure(
            constraints.copy(minHeight = if (constraints.hasBoundedHeight) bodyHeight else 0, maxHeight = bodyHeight)
        )
        val width = maxOf(toolbarPlaceable.width, bodyPlaceable.width).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (shown + bodyPlaceable.height).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            bodyPlaceable.place(0, shown)
            toolbarPlaceable.place(0, -offset)
        }
    }
}
