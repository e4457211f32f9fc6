// Stand-in for org.burnoutcrew's compose reorderable library, which no registry serves: drag-to-reorder for a
// LazyColumn. A drag starts on an item's handle (at once, or after a long press), the held item follows the
// finger, passing over another item moves it there through onMove (where canDragOver allows), the list scrolls
// while the item is held past its edge, and onDragEnd gets the first and the last index.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import kotlinx.coroutines.flow.collectLatest

data class ItemPosition(val index: Int, val key: Any?)

class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
    private val canDragOver: ((ItemPosition, ItemPosition) -> Boolean)?,
    private val onDragEnd: ((Int, Int) -> Unit)?
) {
    /** Index of the held item, or null while nothing is held. */
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    private var draggedDistance by mutableFloatStateOf(0f)
    private var initialOffset = 0
    private var startIndex = -1

    private fun itemInfo(index: Int): LazyListItemInfo? =
        listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

    /** How far the held item is drawn from where the list lays it out. */
    val draggingItemOffset: Float
        get() = draggingItemIndex?.let { itemInfo(it) }?.let { initialOffset + draggedDistance - it.offset } ?: 0f

    internal fun start(index: Int) {
        val info = itemInfo(index) ?: return
        draggingItemIndex = index
        startIndex = index
        initialOffset = info.offset
        draggedDistance = 0f
    }

    internal fun drag(deltaY: Float) {
        val index = draggingItemIndex ?: return
        draggedDistance += deltaY
        val current = itemInfo(index) ?: return
        val top = initialOffset + draggedDistance
        val middle = top + current.size / 2f
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != index && middle.toInt() in it.offset until it.offset + it.size
        } ?: return
        val from = ItemPosition(index, current.key)
        val to = ItemPosition(target.index, target.key)
        if (canDragOver?.invoke(to, from) != false) {
            onMove(from, to)
            draggingItemIndex = target.index
        }
    }

    internal fun end() {
        val index = draggingItemIndex ?: return
        draggingItemIndex = null
        draggedDistance = 0f
        onDragEnd?.invoke(startIndex, index)
    }

    /** Pixels to scroll this frame while the held item is past the top or the bottom of the list. */
    internal fun edgeScroll(): Float {
        val index = draggingItemIndex ?: return 0f
        val size = itemInfo(index)?.size ?: return 0f
        val top = initialOffset + draggedDistance
        val start = listState.layoutInfo.viewportStartOffset
        val end = listState.layoutInfo.viewportEndOffset
        return when {
            top < start -> (top - start) / 10f
            top + size > end -> (top + size - end) / 10f
            else -> 0f
        }
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
    canDragOver: ((draggedOver: ItemPosition, dragging: ItemPosition) -> Boolean)? = null,
    onDragEnd: ((startIndex: Int, endIndex: Int) -> Unit)? = null
): ReorderableLazyListState {
    val move by rememberUpdatedState(onMove)
    val over by rememberUpdatedState(canDragOver)
    val end by rememberUpdatedState(onDragEnd)
    return remember(listState) {
        ReorderableLazyListState(
            listState,
            { from, to -> move(from, to) },
            { a, b -> over?.invoke(a, b) ?: true },
            { a, b -> end?.invoke(a, b) }
        )
    }
}

/**
 * Goes on the list: while an item is held past the list's edge, the list scrolls toward it a frame at a time.
 */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = composed {
    LaunchedEffect(state) {
        snapshotFlow { state.draggingItemIndex != null }.collectLatest { dragging ->
            while (dragging) {
                val step = state.edgeScroll()
                if (step != 0f) {
                    state.listState.scrollBy(step)
                    state.drag(0f)
                }
                withFrameNanos { }
            }
        }
    }
    this
}

private val LocalReorderableIndex = staticCompositionLocalOf { -1 }

@Composable
fun ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    index: Int? = null,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit
) {
    val itemIndex = index ?: reorderableState.listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }?.index ?: -1
    val dragging = reorderableState.draggingItemIndex == itemIndex
    Box(
        modifier
            .zIndex(if (dragging) 1f else 0f)
            .graphicsLayer { translationY = if (dragging) reorderableState.draggingItemOffset else 0f }
    ) {
        CompositionLocalProvider(LocalReorderableIndex provides itemIndex) {
            content(dragging)
        }
    }
}

/** A handle inside a ReorderableItem: dragging it moves the item. */
fun Modifier.detectReorder(state: ReorderableLazyListState): Modifier = composed {
    val index = LocalReorderableIndex.current
    pointerInput(state, index) {
        detectDragGestures(
            onDragStart = { state.start(index) },
            onDragEnd = { state.end() },
            onDragCancel = { state.end() },
            onDrag = { change, amount ->
                change.consume()
                state.drag(amount.y)
            }
        )
    }
}

/** Like [detectReorder], after a long press. */
fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier = composed {
    val index = LocalReorderableIndex.current
    pointerInput(state, index) {
        detectDragGesturesAfterLongPress(
            onDragStart = { state.start(index) },
            onDragEnd = { state.end() },
            onDragCancel = { state.end() },
            onDrag = { change, amount ->
                change.consume()
                state.drag(amount.y)
            }
        )
    }
}
