package com.lorvirio.alarmmobile.commonui.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * Drag-to-reorder state of a LazyColumn. A drag starts on the item with a given key (see
 * [dragContainer]); while it moves, the dragged item follows the pointer and each time its middle
 * passes over another visible item, onMove is called with the dragged item's lazy-list index, the
 * dragged item and the item under it. onMove returns true when it reordered the list; the dragged
 * item then takes the target's index.
 */
class DragDropState internal constructor(
    private val lazyListState: LazyListState,
    private val onMove: State<(Int, LazyListItemInfo, LazyListItemInfo) -> Boolean>,
) {

    /** Lazy-list index of the dragged item, null while nothing is dragged. */
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    /** Key of the dragged item, null while nothing is dragged. */
    var draggingItemKey by mutableStateOf<Any?>(null)
        private set

    private var draggingItemInitialOffset by mutableFloatStateOf(0f)
    private var draggingItemDraggedDelta by mutableFloatStateOf(0f)

    private val draggingItemLayoutInfo: LazyListItemInfo?
        get() = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == draggingItemKey }

    /** How far the dragged item is drawn from its laid-out position. */
    internal val draggingItemOffset: Float
        get() = draggingItemLayoutInfo?.let { draggingItemInitialOffset + draggingItemDraggedDelta - it.offset } ?: 0f

    internal fun onDragStart(key: Any) {
        val item = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key } ?: return
        draggingItemKey = key
        draggingItemIndex = item.index
        draggingItemInitialOffset = item.offset.toFloat()
        draggingItemDraggedDelta = 0f
    }

    internal fun onDragInterrupted() {
        draggingItemKey = null
        draggingItemIndex = null
        draggingItemInitialOffset = 0f
        draggingItemDraggedDelta = 0f
    }

    internal fun onDrag(offset: Offset) {
        draggingItemDraggedDelta += offset.y
        val draggingItem = draggingItemLayoutInfo ?: return
        val startOffset = draggingItem.offset + draggingItemOffset
        val middleOffset = (startOffset + draggingItem.size / 2f).toInt()
        val targetItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != draggingItem.index && middleOffset in it.offset until it.offset + it.size
        } ?: return
        if (onMove.value(draggingItem.index, draggingItem, targetItem)) {
            draggingItemIndex = targetItem.index
        }
    }
}

@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    onMove: (Int, LazyListItemInfo, LazyListItemInfo) -> Boolean,
): DragDropState {
    val currentOnMove = rememberUpdatedState(onMove)
    return remember(lazyListState) { DragDropState(lazyListState, currentOnMove) }
}

/**
 * Makes [modifier]'s element a drag handle: dragging it moves the list item with [key].
 */
fun dragContainer(modifier: Modifier, dragDropState: DragDropState, key: Any): Modifier =
    modifier.pointerInput(dragDropState, key) {
        detectDragGestures(
            onDragStart = { dragDropState.onDragStart(key) },
            onDragEnd = { dragDropState.onDragInterrupted() },
            onDragCancel = { dragDropState.onDragInterrupted() },
            onDrag = { change, offset ->
                change.consume()
                dragDropState.onDrag(offset)
            },
        )
    }

/**
 * A list item that can be dragged. While the drag started for [key] is running, the item follows
 * the pointer and is drawn above the others; otherwise it animates to its new place when the list
 * is reordered. [index] is the item's lazy-list index, the index the drag state reports to onMove.
 */
@Composable
fun DraggableItem(
    scope: LazyItemScope,
    dragDropState: DragDropState,
    key: Any,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    // Matched by key: the key stays with the item when a move changes its index.
    val dragging = key == dragDropState.draggingItemKey
    val draggingModifier = if (dragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = dragDropState.draggingItemOffset }
    } else {
        with(scope) { Modifier.animateItem() }
    }
    Column(modifier = modifier.then(draggingModifier)) {
        content(dragging)
    }
}
